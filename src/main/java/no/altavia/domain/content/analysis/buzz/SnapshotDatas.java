package no.altavia.domain.content.analysis.buzz;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
 *  One snapshotDataGroups is connected to one search expression group.
 */
public class SnapshotDatas implements Serializable, Comparable<SnapshotDatas>
{
    /**
     * The entries stay ordered by month only if every one is added through addSnapshotData.
     * setSnapshotDatas stores whatever list it is given.
     */
    private List<SnapshotData> snapshotDatas;
    private String description;
    /**
     * The brand defaults to -1, which matches none of the brand constants below.
     */
    private int brand = -1;

    public static final int SONY_ERICSSON = 0;
    public static final int NOKIA = 1;
    public static final int MOTOROLA = 2;

    public SnapshotDatas()
    {
        this.snapshotDatas = new Vector<SnapshotData>();
    }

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
     *  @return  Returns the snapshotData at the given index.
     */
    public SnapshotData getSnapshotData(int index)
    {
        return snapshotDatas.get(index);
    }

    /**
     *  @return  Returns the snapshotDatas.
     */
    public List<SnapshotData> getSnapshotDatas()
    {
        return snapshotDatas;
    }

    /**
     *  @param snapshotDatas  The snapshotDatas to set.
     */
    public void setSnapshotDatas(List<SnapshotData> snapshotDatas)
    {
        this.snapshotDatas = snapshotDatas;
    }

    /**
     *  Inserts the snapshotData before the first element with a later month.
     *  @param snapshotData  The snapshotData to add.
     */
    public void addSnapshotData(SnapshotData snapshotData)
    {
        // -1 means no entry has a later month, so the new entry is appended.
        int index = -1;

        if (this.snapshotDatas.size() > 0)
        {
            for (int iElem = 0; iElem < snapshotDatas.size(); iElem++)
            {
                SnapshotData sd = this.snapshotDatas.get(iElem);

                // The strict comparison puts an entry after existing ones with the same month. For
                // example, adding month 3 to months [1,3,3,5] gives index 3 and the list
                // [1,3,3,3,5].
                if (sd.getSnapshotMonth() > snapshotData.getSnapshotMonth())
                {
                    index = iElem;
                    break;
                }
            }
        }

        if (index == -1)
        {
            this.snapshotDatas.add(snapshotData);
        }
        else
        {
            this.snapshotDatas.add(index, snapshotData);
        }

    }

    /**
     *  @return  the number of snapshotDatas.
     */
    public int size()
    {
        return this.snapshotDatas.size();
    }

    /**
     *  @return  Returns the brand.
     */
    public int getBrand()
    {
        return brand;
    }

    /**
     *  @param brand  The brand to set.
     */
    public void setBrand(int brand)
    {
        this.brand = brand;
    }

    /**
     *  Compares the lowest snapshot month of this object
     * to that of another specified SnapshotDatas object.
     * 
     *  @param sdsComp the object to be compared.
     *  @return an integer indicating whether the first object
     *  is greater, equal to, or less than the specified
     *  object.
     */

    public int compareTo(SnapshotDatas sdsComp) throws ClassCastException
    {
        // The instanceof test fails for null, so a null argument gives a ClassCastException.
        if (!(sdsComp instanceof SnapshotDatas)) { throw new ClassCastException(); }

        int lowestDate1 = getLowestDate(this);
        int lowestDate2 = getLowestDate(sdsComp);

        // For example, lowest months 2 and 5 give -3. An object with no entries has -1 and sorts
        // before any object whose months are 0 or more.
        int result = lowestDate1 - lowestDate2;

        return result;
    }

    /**
     *  @return  the lowest snapshot month, or -1 if there are none.
     */
    private int getLowestDate(SnapshotDatas sds)
    {
        // -1 stands for "nothing seen yet" and is also what an empty list returns.
        int lowestDate = -1;

        for (SnapshotData sd : sds.getSnapshotDatas())
        {
            if ((lowestDate == -1) || (sd.getSnapshotMonth() < lowestDate))
            {
                lowestDate = sd.getSnapshotMonth();
            }
        }

        return lowestDate;
    }

}
