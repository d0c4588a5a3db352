package no.altavia.domain.agents;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The agent configuration accomodates configuration that an agent will execute and is configured for.
 * The agentclasstype is a clue to instantiate a specific type of configuration object.
 *
 */
public class AgentConfiguration implements Serializable {
	
	/**Primary key*/
	private int agentconfigid = -1;
	/**Agent class type*/
	private String agentclasstype;
	/**Configuration for a specific agent*/
	private String configuration;
	
	/**
	 * Returns -1 until a primary key has been assigned.
	 */
	public int getAgentconfigid() {
		return agentconfigid;
	}

	public void setAgentconfigid(int agentconfigid) {
		this.agentconfigid = agentconfigid;
	}

	public String getConfiguration() {
		return configuration;
	}

	public void setConfiguration(String configuration) {
		this.configuration = configuration;
	}
	
	

	public String getAgentclasstype() {
		return agentclasstype;
	}

	public void setAgentclasstype(String agentclasstype) {
		this.agentclasstype = agentclasstype;
	}

	/**
	 * Equality rests on agentconfigid alone, so two unsaved instances, both at -1, are equal
	 * whatever their class type or configuration text.
	 */
	@Override
	public boolean equals(Object obj) {
		if(!(obj instanceof AgentConfiguration)){
			return false;
		}
		AgentConfiguration ac = (AgentConfiguration)obj;
		if(ac.getAgentconfigid()!=this.getAgentconfigid()){
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(agentconfigid).toHashCode();
	}
	
}
