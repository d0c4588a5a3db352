/*
 * Declares persistence for configurations (Config), their SubConfig parts, the CollectionConfig
 * records that tie a Collection to a Config, and the HarvestInfo kept per CollectionConfig.
 * Collection configs can be listed by collection, by config, by agent service or all at once. The
 * timed-out queries narrow the same lists by collection, by agent service or not at all. Which
 * records count as timed out is decided by implementing classes.
 */
package no.altavia.domain;

import java.util.List;

import no.altavia.domain.agents.AgentService;
import no.altavia.domain.collection.Collection;
import no.altavia.domain.configuration.CollectionConfig;
import no.altavia.domain.configuration.Config;
import no.altavia.domain.configuration.HarvestInfo;
import no.altavia.domain.configuration.SubConfig;

/**
 * Data Access interface for working with the Configuration comthemes
 * 
 */
public interface ConfigurationDao {

	// configuration
	public void createConfig( Config aConfig );

	public void updateConfig( Config aConfig );

	public void deleteConfig( Config aConfig );

	public Config getConfigById( int aId );

	public SubConfig getSubConfigById( int aSubConfigId );

	public Config getConfigByName( String aConfigName );

	// Collection config
	public void createCollectionConfig( CollectionConfig aColConf );

	/**
	 * Builds the association straight from a Collection and a Config, as an alternative to passing
	 * a ready CollectionConfig.
	 */
	public void createCollectionConfig( Collection aCollection, Config aConfig );

	public void updateCollectionConfig( CollectionConfig aColConf );

	public void deleteCollectionConfig( CollectionConfig aColConf );

	public List getCollectionConfigs( Collection aCollection );

	public List getCollectionConfigs( Config aConfig );

	public List getCollectionConfigs();

	public CollectionConfig getCollectionConfig( Collection aCollection, Config aConfig );

	public List getTimedOutCollectionConfigs( Collection aCollection );

	public List getTimedOutCollectionConfigs();

	public List getTimedOutCollectionConfigs( AgentService aAgentService );

	public List getCollectionConfigs( AgentService aAgentService );

	public CollectionConfig getCollectionConfigById( int aCollConfId );

	// harvest data
	public void createHarvestInfo( HarvestInfo aHarvestInfo );

	public void updateHarvestInfo( HarvestInfo aHarvestInfo );

	/**
	 * HarvestInfo is reached through a CollectionConfig, so the collection config has to exist
	 * before its harvest data can be read.
	 */
	public HarvestInfo getHarvestInfoForCollectionConfig( CollectionConfig aCollectionConfig );

	// subconfig
	public void createSubConfig( SubConfig aSubConfig );

	public void updateSubConfig( SubConfig aSubConfig );

	public void deleteSubConfig( SubConfig aSubConfig );

}
