/*
 * Holds one agent service record: an integer key plus a service name, a display name and a service
 * class string, all set and read through plain accessors. Equality and hash code depend only on
 * agentserviceId. Two unsaved instances that both keep the default -1 therefore compare equal, and
 * renaming a service leaves its hash unchanged.
 */
package no.altavia.domain.agents;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

public class AgentService implements Serializable {
	
	/**Primary key*/
	private int agentserviceId = -1;
	/**Used when identifying a service type*/
	private String servicename;
	/**Display name used when identifying a given service type*/
	private String displayname;
	
	/**
	 * Kept as a plain string; nothing in this class loads, resolves or checks it.
	 */
	private String serviceclass;
	
	public String getServiceclass() {
		return serviceclass;
	}
	public void setServiceclass(String serviceclass) {
		this.serviceclass = serviceclass;
	}
	public int getAgentserviceId() {
		return agentserviceId;
	}

	public void setAgentserviceId(int agentserviceId) {
		this.agentserviceId = agentserviceId;
	}

	public String getDisplayname() {
		return displayname;
	}

	public void setDisplayname(String displayname) {
		this.displayname = displayname;
	}	

	public String getServicename() {
		return servicename;
	}

	public void setServicename(String servicename) {
		this.servicename = servicename;
	}

	@Override
	public boolean equals(Object obj) {
		if(!(obj instanceof AgentService)){
			return false;
		}
		AgentService as = (AgentService)obj;
		if(as.getAgentserviceId()!=this.getAgentserviceId()){
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(agentserviceId).toHashCode();
	}

}
