/*
 * Ties a collection to a general Config, an AgentService, a processing interval in milliseconds
 * and the time it last ran, and inherits its status from Status. It offers two orderings.
 * compareTo sorts by collectionconfigid, while the shared static comparator sorts by how soon each
 * config is due, using the interval and lastprocessed together. Equality and hash code rely on
 * collectionconfigid alone.
 */
package no.altavia.domain.configuration;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Comparator;

import no.altavia.domain.Status;
import no.altavia.domain.agents.AgentService;
import no.altavia.domain.collection.Collection;

import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Configuration pertaining to processing for a given collection.
 */
public class CollectionConfig extends Status implements Comparable<CollectionConfig>{
	/**Primary key*/
	private int collectionconfigid = -1;
	/**Collection to which this config pertains*/
	private Collection collection;
	/**Reference to a general purpose configuration*/
	private Config config;
	/**How often the processing should occur. In milli-seconds.*/
	private int processinterval;
	/**Timestamp when this configuration was last executed*/
	private Timestamp lastprocessed;
	/**Service type of this configuration*/
	private AgentService agentservice;
	/**Orders configurations by how soon they are due for processing, most overdue first*/
	private static Comparator<CollectionConfig> processingNeedComparator = new Comparator<CollectionConfig>() {
		
		@Override
		public int compare(CollectionConfig o1, CollectionConfig o2) {
			// now is read once per call, so both configs in one comparison are measured against
			// the same instant.
			long now = Calendar.getInstance().getTime().getTime();
			// Need is the interval minus the time elapsed since the last run. With an interval of
			// 60000 and a last run 90000 ms ago, need is -30000, meaning 30 seconds overdue, and
			// the smaller need sorts first. A null lastprocessed throws NullPointerException here.
			long cc1need = o1.getProcessinterval()-(now-o1.getLastprocessed().getTime());
			long cc2need = o2.getProcessinterval()-(now-o2.getLastprocessed().getTime());
			// Compares explicitly rather than returning the difference of the two longs, because
			// that difference would not fit the int result.
			if(cc1need<cc2need){
				return -1;
			}
			if(cc1need==cc2need){
				return 0;
			}
			return 1;
			
		}
	};
	public static Comparator<CollectionConfig> getProcessingNeedComparator(){
		return processingNeedComparator;
	}
	public AgentService getAgentService() {
		return agentservice;
	}

	public void setAgentService(AgentService agentservice) {
		this.agentservice = agentservice;
	}

	public void setCollection(Collection collection) {
		this.collection = collection;
	}

	public Collection getCollection() {
		return collection;
	}

	public void setConfig(Config config) {
		this.config = config;
	}

	public Config getConfig() {
		return config;
	}

	public void setProcessinterval(int processinterval) {
		this.processinterval = processinterval;
	}

	public int getProcessinterval() {
		return processinterval;
	}

	public void setLastprocessed(Timestamp lastprocessed) {
		this.lastprocessed = lastprocessed;
	}

	public Timestamp getLastprocessed() {
		return lastprocessed;
	}

	public int getCollectionconfigid() {
		return collectionconfigid;
	}

	public void setCollectionconfigid(int collectionconfigid) {
		this.collectionconfigid = collectionconfigid;
	}

	@Override
	public boolean equals(Object obj) {
		if(!(obj instanceof CollectionConfig)){
			return false;
		}
		CollectionConfig cc = (CollectionConfig)obj;
		if(cc.getCollectionconfigid()!=this.getCollectionconfigid()){
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(collectionconfigid).toHashCode();
	}
	/**
	 * Orders by key alone, ascending, so key 2 sorts before key 5. This agrees with equals, which
	 * also uses only the key.
	 */
	@Override
	public int compareTo(CollectionConfig o) {
		if(this.collectionconfigid<o.getCollectionconfigid()){
			return -1;
		}
		if(o.getCollectionconfigid()==this.collectionconfigid){
			return 0;
		}
		return 1;
	}
	
}
