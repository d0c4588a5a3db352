/*
 * Reports a failed newsgroup operation. It carries the agent, the behaviour, a message and
 * optionally a cause, and both constructors pass these unchanged to AgentOperationException.
 */
package no.altavia.agents.core.behaviours.nntp;

import jade.core.Agent;
import jade.core.behaviours.Behaviour;

import no.altavia.agents.core.AgentOperationException;

public class NewsgroupOperationException extends AgentOperationException{

	public NewsgroupOperationException(Agent agent, Behaviour behaviour,
			String message) {
		super(agent, behaviour, message);
	}

	public NewsgroupOperationException(Agent agent, Behaviour behaviour,
			String message, Throwable cause) {
		super(agent, behaviour, message, cause);
	}

}
