/*
 * Immutable notice posted on EventBus from the service to subscribers, naming the connection, what
 * happened and an optional text. The chat screens filter on connectionType and show the message
 * text for disconnects, errors, received messages and failed sends.
 */
package com.wellatra.rccar.service.websocket;

// 事件：从服务发送给Activity
public class WebSocketEvent {
    public enum EventType {
        CONNECTED, DISCONNECTED, CONNECTION_ERROR, MESSAGE_RECEIVED, SEND_FAILED
    }

    private final ConnectionType connectionType;
    private final EventType eventType;
    /**
     * The chat screens read this text for every event type except CONNECTED.
     */
    private final String message;

    public WebSocketEvent(ConnectionType connectionType, EventType eventType, String message) {
        this.connectionType = connectionType;
        this.eventType = eventType;
        this.message = message;
    }

    public ConnectionType getConnectionType() {
        return connectionType;
    }

    public EventType getEventType() {
        return eventType;
    }

    public String getMessage() {
        return message;
    }
}
