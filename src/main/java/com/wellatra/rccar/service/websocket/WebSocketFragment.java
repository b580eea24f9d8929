/*
 * Shows the state of the SECONDARY_B WebSocket connection and lets the user send on it, talking to
 * WebSocketService only through EventBus posts, never through direct method calls. The service is
 * bound in onStart and unbound in onStop. Once bound, the connection callback posts a CONNECT
 * command, and the send button posts SEND_MESSAGE only while bound. onDestroyView posts
 * DISCONNECT. Service events arrive on the main thread and are filtered to SECONDARY_B before they
 * update the two text views.
 */
package com.wellatra.rccar.service.websocket;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.wellatra.rccar.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebSocketFragment extends Fragment {

    // 服务连接相关
    private WebSocketService webSocketService;
    // 标记服务是否已绑定
    private boolean isServiceBound = false;
    // 标记是否已调用bindService
    private boolean isBindRequested = false;
    // 事件注册标记
    private boolean isEventRegistered = false;
    // UI组件
    private TextView statusView;
    private TextView messageView;

    // 服务连接对象
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast holds because WebSocketService.onBind returns its LocalBinder, which only
            // works when the client runs in the same process as the service.
            WebSocketService.LocalBinder binder = (WebSocketService.LocalBinder) service;
            // This reference is kept after unbinding; onDestroyView relies on it being non-null
            // once any bind has ever connected.
            webSocketService = binder.getService();
            isServiceBound = true;
            // 服务绑定成功后可以进行一些初始化操作
            ConnectionTypeInit();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Only isServiceBound is cleared here, so webSocketService still points at the old
            // instance.
            isServiceBound = false;
        }
    };

    /**
     * Fragment连上WebSocketService后立刻调用的初始化方法
     * 作用：主动为ConnectionType枚举中的SECONDARY_B分支创建独立连接
     */
    private void ConnectionTypeInit() {
        // 主动连接SECONDARY_B
        WebSocketCommand command = new WebSocketCommand(
                ConnectionType.SECONDARY_B,
                WebSocketCommand.CommandType.CONNECT
        );
        // Each onStart rebinds and reaches this again, but the service's connect returns early
        // while SECONDARY_B is connected or connecting, so repeated posts open no second client.
        EventBus.getDefault().post(command);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout must contain a view with id sendBtn, or onViewCreated fails on the
        // null lookup.
        return inflater.inflate(R.layout.fragment_about_us, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 初始化发送按钮点击事件
        view.findViewById(R.id.sendBtn).setOnClickListener(v -> {
            // Clicks before the binding completes are dropped silently; no SEND_FAILED event is
            // posted for them.
            if (isServiceBound) {
                // 发送时明确指定要使用的连接类型
                WebSocketCommand command = new WebSocketCommand(
                        ConnectionType.SECONDARY_B,
                        WebSocketCommand.CommandType.SEND_MESSAGE
                );
                EventBus.getDefault().post(command);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // 1. 注册EventBus（确保不重复注册）
        if (!isEventRegistered) {
            // Registering in onStart and unregistering in onStop limits event delivery to the
            // visible period; the flag matters because EventBus throws when the same subscriber
            // registers twice.
            EventBus.getDefault().register(this);
            isEventRegistered = true;
        }

        // 2. 绑定WebSocketService（确保Activity不为空）
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), WebSocketService.class);
            // Flag 0 omits BIND_AUTO_CREATE, so this binding connects only if the service is
            // already running; it never creates it.
            getActivity().bindService(intent, serviceConnection, 0);
            isBindRequested = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // 1. 注销EventBus（仅在已注册时）
        if (isEventRegistered) {
            EventBus.getDefault().unregister(this);
            isEventRegistered = false;
        }

        // 2. 解绑服务
        if (isBindRequested && getActivity() != null) {
            // Every bind request is unbound here, including one that never connected.
            getActivity().unbindService(serviceConnection);
            isBindRequested = false;
            // Cleared by hand because Android does not call onServiceDisconnected after an
            // explicit unbindService.
            isServiceBound = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // 主动断开SECONDARY_B连接
        if (webSocketService != null) {
            WebSocketCommand command = new WebSocketCommand(
                    ConnectionType.SECONDARY_B,
                    WebSocketCommand.CommandType.DISCONNECT
            );
            EventBus.getDefault().post(command);
        }
    }

    /**
     * 接收WebSocket事件
     * 只处理SECONDARY_B连接的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebSocketEvent(WebSocketEvent event) {
        // 接收打算监听的 连接
        if (event.getConnectionType() == ConnectionType.SECONDARY_B) {
            // Event types outside these five cases are ignored.
            switch (event.getEventType()) {
                case CONNECTED:
                    statusView.setText("连接状态：已连接");
                    break;
                case DISCONNECTED:
                    // The message is the reason string that the service passed to
                    // handleDisconnect, for example 已断开连接 or a heartbeat failure.
                    statusView.setText("连接状态：已断开（" + event.getMessage() + "）");
                    break;
                case CONNECTION_ERROR:
                    statusView.setText("连接状态：错误（" + event.getMessage() + "）");
                    break;
                case MESSAGE_RECEIVED:
                    messageView.setText("收到消息：" + event.getMessage());
                    break;
                case SEND_FAILED:
                    messageView.setText("发送失败：" + event.getMessage());
                    break;
            }
        }


    }
}
