/*
 * Chat screen built on BaseWebSocketActivity that uses the SECONDARY_A connection. onCreate
 * requests a SECONDARY_A connect. The send button posts the typed text as a SEND_MESSAGE command
 * and echoes it locally. handleWebSocketEvent appends SECONDARY_A events to the history view, and
 * onDestroy requests a disconnect.
 */
package com.wellatra.rccar.service.websocket;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatra.rccar.R;

//聊天界面Activity
public class ChatActivity extends BaseWebSocketActivity {
    private TextView chatHistory;
    private EditText messageInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chatHistory = findViewById(R.id.chart_test);
        messageInput = findViewById(R.id.input);
        // Every click goes through sendMessage, which filters out empty input.
        findViewById(R.id.btn_send).setOnClickListener(v -> sendMessage());

        // 连接次要WebSocket
        sendCommand(new WebSocketCommand(ConnectionType.SECONDARY_A,
                WebSocketCommand.CommandType.CONNECT));
    }

    private void sendMessage() {
        // The input is trimmed, so whitespace-only text sends nothing and leaves the field
        // unchanged.
        String message = messageInput.getText().toString().trim();
        if (!message.isEmpty()) {
            // 发送消息到指定连接
            sendCommand(new WebSocketCommand(ConnectionType.SECONDARY_A,
                    message, 1));
            // The message is echoed as soon as it is handed to sendCommand; a delivery problem
            // shows up later as a SEND_FAILED event.
            messageInput.setText("");
            chatHistory.append("我: " + message + "\n");
        }
    }

    @Override
    protected void handleWebSocketEvent(WebSocketEvent event) {
        // 只处理来自 SECONDARY_A 连接的事件
        if (event.getConnectionType() == ConnectionType.SECONDARY_A) {
            // Events from other connections are ignored. Each of the five event types appends one
            // line, and all except CONNECTED include the event text.
            switch (event.getEventType()) {
                case CONNECTED:
                    chatHistory.append("系统提示: 聊天连接已建立\n");
                    break;
                case DISCONNECTED:
                    chatHistory.append("系统提示: 聊天连接已断开: " + event.getMessage() + "\n");
                    break;
                case CONNECTION_ERROR:
                    chatHistory.append("系统提示: 连接错误: " + event.getMessage() + "\n");
                    break;
                case MESSAGE_RECEIVED:
                    chatHistory.append("对方: " + event.getMessage() + "\n");
                    break;
                case SEND_FAILED:
                    chatHistory.append("系统提示: 发送失败: " + event.getMessage() + "\n");
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 聊天界面关闭时断开连接
        sendCommand(new WebSocketCommand(ConnectionType.SECONDARY_A,
                WebSocketCommand.CommandType.DISCONNECT));
    }
}
