package no.altavia.domain.content.analysis.buzz;

import java.io.Serializable;
import java.sql.Timestamp;

public class SnapshotData implements Serializable
{
    /**
     * snapshotMonth is the key SnapshotDatas uses to order entries and to find the lowest month.
     */
    private int snapshotDataId;
    /**
     * The group is held as an int id, not as a SearchExpGroup reference, so nothing here checks
     * that it exists.
     */
    private int searchExprGroupId;
    private int snapshotMonth;
    private int count;
    /**
     * This is the snapshot these values belong to. It may be null until set.
     */
    private Snapshot snapshot;
    private Timestamp lastEdited;

    /**
     *  @return  Returns the count.
     */
    public int getCount()
    {
        return count;
    }

    /**
     *  @param count  The count to set.
     */
    public void setCount(int count)
    {
        this.count = count;
    }

    /**
     *  @return  Returns the lastEdited.
     */
    public Timestamp getLastEdited()
    {
        return lastEdited;
    }

    /**
     *  @param lastEdited  The lastEdited to set.
     */
    public void setLastEdited(Timestamp lastEdited)
    {
        this.lastEdited = lastEdited;
    }

    /**
     *  @return  Returns the snapshotMonth.
     */
    public int getSnapshotMonth()
    {
        return snapshotMonth;
    }

    /**
     *  @param snapshotMonth  The snapshotMonth to set.
     */
    public void setSnapshotMonth(int snapshotMonth)
    {
        this.snapshotMonth = snapshotMonth;
    }

    /**
     *  @return  Returns the searchExprGroupId.
     */
    public int getSearchExprGroupId()
    {
        return searchExprGroupId;
    }

    /**
     *  @param searchExprGroupId  The searchExprGroupId to set.
     */
    public void setSearchExprGroupId(int searchExprGroupId)
    {
        this.searchExprGroupId = searchExprGroupId;
    }

    /**
     *  @return  Returns the snapshotDataId.
     */
    public int getSnapshotDataId()
    {
        return snapshotDataId;
    }

    /**
     *  @param snapshotDataId  The snapshotDataId to set.
     */
    public void setSnapshotDataId(int snapshotDataId)
    {
        this.snapshotDataId = snapshotDataId;
    }

    /**
     *  @return  Returns the snapshot.
     */
    public Snapshot getSnapshot()
    {
        return snapshot;
    }

    /**
     *  @param snapshot  The snapshot to set.
     */
    public void setSnapshot(Snapshot snapshot)
    {
        this.snapshot = snapshot;
    }
}
