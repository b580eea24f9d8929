/*
 * Holds an agent's id, name and tag; there are only getters, so nothing in this class sets them.
 */
package com.wellatra.rccar.activity.ai;

/**
 * An AI agent to talk to.
 */
public class AiAgentBean {
    private String agentId;
    private String agentName;
    private String agentTag;

    public String getAgentId() {
        return agentId;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getAgentTag() {
        return agentTag;
    }
}
