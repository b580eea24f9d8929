/*
 * Names the WebSocket connection that a command or event refers to. BaseWebSocketActivity connects
 * PRIMARY and the chat screens use SECONDARY_A.
 */
package com.wellatra.rccar.service.websocket;

/**
 * WebSocket连接类型标识
 * 定义应用中所有WebSocket连接的类型
 */
public enum ConnectionType {
    /**
     * 主WebSocket连接
     */
    PRIMARY,

    /**
     * 次要WebSocket连接A
     */
    SECONDARY_A,

    /**
     * 次要WebSocket连接B
     */
    SECONDARY_B,

    SECONDARY_C,
    SECONDARY_D,
    SECONDARY_E,
    SECONDARY_F
}
