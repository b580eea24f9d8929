/*
 * Fragment version of the chat view that reaches the SECONDARY_A connection only through EventBus,
 * without binding the service. Each onStart registers for events and posts a CONNECT command;
 * onStop unregisters, and onDestroyView posts DISCONNECT. The button handler posts the typed text
 * as a SEND_MESSAGE command and echoes it, and onWebSocketEvent appends SECONDARY_A events to the
 * history.
 */
package com.wellatra.rccar.service.websocket;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.wellatra.rccar.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 在Fragment中使用示例
public class ChatFragment extends Fragment {
    private TextView chatHistory;
    private EditText messageInput;
    /**
     * Keeps onStart and onStop paired, so EventBus never sees a double register or an unregister
     * of a subscriber that is not registered.
     */
    private boolean isEventRegistered = false; // 防止重复注册

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about_us, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 绑定UI控件
        ((Button) view.findViewById(R.id.btn_bind)).setOnClickListener(v -> sendMessage());
    }

    @Override
    public void onStart() {
        // A CONNECT for SECONDARY_A is posted on every start, so it is sent again each time the
        // fragment comes back from the background.
        super.onStart();
        // 注册事件总线，确保只注册一次
        if (!isEventRegistered) {
            EventBus.getDefault().register(this);
            isEventRegistered = true;
        }

        // 连接次要WebSocket
        EventBus.getDefault().post(
                new WebSocketCommand(ConnectionType.SECONDARY_A,
                        WebSocketCommand.CommandType.CONNECT)
        );
    }

    @Override
    public void onStop() {
        super.onStop();
        // 注销事件总线
        if (isEventRegistered) {
            // Events posted while the fragment is stopped are not delivered, so the history misses
            // them.
            EventBus.getDefault().unregister(this);
            isEventRegistered = false;
        }
    }

    @Override
    public void onDestroyView() {
        // The disconnect follows the view's lifetime, not onStop, so the connection stays up while
        // the fragment is only stopped.
        super.onDestroyView();
        // 断开SECONDARY_A连接
        EventBus.getDefault().post(
                new WebSocketCommand(ConnectionType.SECONDARY_A,
                        WebSocketCommand.CommandType.DISCONNECT)
        );
    }


    private void sendMessage() {
        String message = messageInput.getText().toString().trim();
        if (!message.isEmpty()) {
            // Posted straight to EventBus with message type 1, as ChatActivity does; the text is
            // echoed before any reply.
            EventBus.getDefault().post(
                    new WebSocketCommand(ConnectionType.SECONDARY_A, message, 1)
            );
            chatHistory.append("我: " + message + "\n");
            messageInput.setText("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebSocketEvent(WebSocketEvent event) {
        // Only SECONDARY_A events are shown. For example, MESSAGE_RECEIVED with text "hi" appends
        // "对方: hi" and a line break.
        if (event.getConnectionType() == ConnectionType.SECONDARY_A) {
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
}
