/*
 * Immutable command object posted on EventBus for the service. Each constructor fixes the command
 * type and fills the unused fields with defaults: null message, messageType 0 and isAppForeground
 * false. App-state commands also get a null connectionType, so a receiver must read the fields
 * that match getCommandType.
 */
package com.wellatra.rccar.service.websocket;

// 事件类定义
// 命令事件：从Activity发送给服务
public class WebSocketCommand {
    private final ConnectionType connectionType;
    private final CommandType commandType;
    private final String message;
    private final int messageType;
    /**
     * Meaningful only for APP_STATE_CHANGED; the other constructors set it to false.
     */
    private final boolean isAppForeground;

    public enum CommandType {
        CONNECT, DISCONNECT, SEND_MESSAGE, APP_STATE_CHANGED
    }

    // 连接命令构造函数
    public WebSocketCommand(ConnectionType type, CommandType command) {
        // The command type is stored as given; the callers shown pass CONNECT or DISCONNECT.
        this.connectionType = type;
        this.commandType = command;
        this.message = null;
        this.messageType = 0;
        this.isAppForeground = false;
    }

    // 发送消息命令构造函数
    public WebSocketCommand(ConnectionType type, String message, int messageType) {
        this.connectionType = type;
        this.commandType = CommandType.SEND_MESSAGE;
        this.message = message;
        this.messageType = messageType;
        this.isAppForeground = false;
    }

    // 应用状态变更命令构造函数
    public WebSocketCommand(boolean isForeground) {
        // App-state commands carry no connection type because the state applies to the whole app.
        this.connectionType = null;
        this.commandType = CommandType.APP_STATE_CHANGED;
        this.message = null;
        this.messageType = 0;
        this.isAppForeground = isForeground;
    }

    public ConnectionType getConnectionType() {
        return connectionType;
    }

    public CommandType getCommandType() {
        return commandType;
    }

    public String getMessage() {
        return message;
    }

    public int getMessageType() {
        return messageType;
    }

    public boolean isAppForeground() {
        return isAppForeground;
    }
}
