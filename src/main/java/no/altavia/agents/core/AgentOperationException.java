/*
 * An exception whose message names where the failure happened: the agent's local name and the
 * behaviour's name come before the given message, as in "crawler1/fetch: timeout".
 */
package no.altavia.agents.core;

import jade.core.Agent;
import jade.core.behaviours.Behaviour;

/**
 * A failure of an agent's behaviour, naming the agent and the behaviour it happened in.
 */
@SuppressWarnings("serial")
public class AgentOperationException extends Exception {

    public AgentOperationException(Agent agent, Behaviour behaviour, String message) {
        super(describe(agent, behaviour, message));
    }

    public AgentOperationException(Agent agent, Behaviour behaviour, String message, Throwable cause) {
        super(describe(agent, behaviour, message), cause);
    }

    /**
     * A null agent or behaviour prints as "?", so either may be null without failing.
     */
    private static String describe(Agent agent, Behaviour behaviour, String message) {
        return (agent == null ? "?" : agent.getLocalName()) + "/"
                + (behaviour == null ? "?" : behaviour.getBehaviourName()) + ": " + message;
    }
}
