/*
 * Declares persistence operations for agent services and agent configurations. Services are looked
 * up by name and configurations by class type, given either as a String or as a Class object; how
 * those two lookups relate is left to implementing classes.
 */
package no.altavia.domain;

import java.util.List;

import no.altavia.domain.agents.AgentConfiguration;
import no.altavia.domain.agents.AgentService;

/**
 * Data Access interface for working with the general agents themes
 * 
 */
public interface AgentsDao {

	// agent services
	public List getAgentServices();

	public void createAgentService( AgentService aAgentService );

	public void updateAgentService( AgentService aAgentService );

	public void deleteAgentService( AgentService aAgentService );

	public AgentService getAgentServiceByName( String aName );

	// configuration
	public void createAgentConfiguration( AgentConfiguration aAgentConfiguration );

	public void deleteAgentConfiguration( AgentConfiguration aAgentConfiguration );

	public void updateAgentConfiguration( AgentConfiguration aModifiedConfiguration );

	public AgentConfiguration getAgentConfigurationByClassType( String aClassType );

	/**
	 * Takes a raw Class rather than a String, so any class object can be passed to find its
	 * configuration.
	 */
	public AgentConfiguration getAgentConfigurationByClassType( Class aObject );
}
