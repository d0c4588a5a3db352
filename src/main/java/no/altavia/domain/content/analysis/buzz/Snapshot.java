package no.altavia.domain.content.analysis.buzz;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 *  A Snapshot represents a specific reference (snapshot) that is connected to a set of snapshotDatas.
 *  The data are specific for this snapshot, and most of them are generic and constant over the time, but for
 *  each new snapshot generated, anther set of data will be calculated that are connected to this reference to this.
 *  Like BuzzRate, the "timeLine"-data, BrandRate, Topic-pages, etc..
 *
 */
public class Snapshot implements Serializable
{

    /**
     * This stays -1 until an id is set.
     */
    private int snapshotId = -1;
    private String name;
    private String description;
    private Timestamp snapshotDate;
    /**
     * The type of data this snapshot holds, see BUZZRATE and BRANDRATE.
     */
    private int snapshotType = -1;

    /**
     * These are the only type values defined here. Any other int is stored without a check.
     */
    public static final int BUZZRATE = 0;
    public static final int BRANDRATE = 1;

    /**
     *  @return  Returns the description.
     */
    public String getDescription()
    {
        return description;
    }

    /**
     *  @param description  The description to set.
     */

    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     *  @return  Returns the name.
     */
    public String getName()
    {
        return name;
    }

    /**
     *  @param name  The name to set.
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     *  @return  Returns the snapshotDate.
     */
    public Timestamp getSnapshotDate()
    {
        return snapshotDate;
    }

    /**
     *  @param snapshotDate  The snapshotDate to set.
     */
    public void setSnapshotDate(Timestamp snapshotDate)
    {
        this.snapshotDate = snapshotDate;
    }

    /**
     *  @return  Returns the snapshotId.
     */
    public int getSnapshotId()
    {
        return snapshotId;
    }

    /**
     *  @param snapshotId  The snapshotId to set.
     */
    public void setSnapshotId(int snapshotId)
    {
        this.snapshotId = snapshotId;
    }

    /**
     *  @return  Returns the snapshotType.
     */
    public int getSnapshotType()
    {
        return snapshotType;
    }

    /**
     *  @param snapshotType  The snapshotType to set.
     */
    public void setSnapshotType(int snapshotType)
    {
        this.snapshotType = snapshotType;
    }
}
