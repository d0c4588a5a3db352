package no.altavia.ws.urlserver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Class with jobdata
 */
public class Job implements Serializable {
    /**
     * Serializable with no declared serialVersionUID, so adding or removing fields changes the
     * computed one. Both ends exchanging a Job must then use the same class.
     */
    private String name;
    /**
     * Ids default to 0 when not set.
     */
    private int mainsourceId;
	private int collectionId;
	private int collectionconfigId;
	private String configuration;
	/**
	 * A job is not a harvest job unless set otherwise.
	 */
	private boolean harvest = false;
	/**
	 * Starts empty and non-null, so addTarget works without a prior setTargets.
	 */
	private List<SourceTarget> targets = new ArrayList<SourceTarget>();

	/**
	 * @return the targets
	 */
	public List<SourceTarget> getTargets() {
	    // Returns the live list, so changes made through it change this job.
	    return targets;
    }

	/**
	 * @param target the target to add
	 */
	public void addTarget(SourceTarget target) {
	    targets.add(target);
    }

	/**
	 * @param targets the targets to set
	 */
	public void setTargets(List<SourceTarget> targets) {
	    // Stores the given list itself, so later changes by the caller show in the job. Passing
	    // null makes addTarget throw a NullPointerException.
	    this.targets = targets;
    }

	/**
	 * @return the collectionconfigId
	 */
	public int getCollectionconfigId() {
	    return collectionconfigId;
    }

	/**
	 * @param collectionconfigId the collectionconfigId to set
	 */
	public void setCollectionconfigId(int collectionconfigId) {
	    this.collectionconfigId = collectionconfigId;
    }

	/**
	 * @return the collectionId
	 */
	public int getCollectionId() {
	    return collectionId;
    }

	/**
	 * @param collectionId the collectionId to set
	 */
	public void setCollectionId(int collectionId) {
	    this.collectionId = collectionId;
    }

	/**
	 * @return the configuration
	 */
	public String getConfiguration() {
	    return configuration;
    }

	/**
	 * @param configuration the configuration to set
	 */
	public void setConfiguration(String configuration) {
	    this.configuration = configuration;
    }

	/**
	 * @return the harvest
	 */
	public boolean isHarvest() {
	    return harvest;
    }

	/**
	 * @param harvest the harvest to set
	 */
	public void setHarvest(boolean harvest) {
	    this.harvest = harvest;
    }

	/**
	 * @return the name
	 */
	public String getName() {
	    return name;
    }

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
	    this.name = name;
    }

    /**
     * @return the mainsourceId
     */
    public int getMainsourceId() {
        return mainsourceId;
    }

    /**
     * @param mainsourceId the mainsourceId to set
     */
    public void setMainsourceId(int mainsourceId) {
        this.mainsourceId = mainsourceId;
    }
}
