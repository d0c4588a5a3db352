/*
 * Declares a service built over a ConfigurationDao, which is set and read through its accessor
 * pair. The service groups collection configs and switches a single config on or off, either by id
 * or by the config object itself.
 */
package no.altavia.domain.services;

import java.util.List;
import java.util.Map;

import no.altavia.domain.ConfigurationDao;
import no.altavia.domain.configuration.CollectionConfig;

public interface ConfigurationService
{

	/**
	 * Uses raw types, so neither the list's element type nor the map's key and value types are
	 * fixed here.
	 */
	public Map groupCollectionConfigByAgentService(List collectionConfigs);
	
	public void setConfigurationDao(ConfigurationDao configurationdao);
	
	public ConfigurationDao getConfigurationDao();

	public void turnCollectionConfigOff(int collectionconfigid);

	public void turnCollectionConfigOff(CollectionConfig collectionconfig);	

	public void turnCollectionConfigOn(int collectionconfigid);
	
	public void turnCollectionConfigOn(CollectionConfig collectionconfig);	
	
}
