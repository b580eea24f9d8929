/*
 * Base Activity that binds WebSocketService for its lifetime and talks to it through EventBus.
 * onCreate requests the binding. When the binding connects, the binder yields the service instance
 * and a CONNECT command for the PRIMARY connection is posted. Between onStart and onStop the
 * Activity is subscribed to WebSocketEvent and posts app-state commands for foreground and
 * background. Subclasses receive events through handleWebSocketEvent and send commands through
 * sendCommand, which posts only while the service is bound.
 */
package com.wellatra.rccar.service.websocket;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 基础Activity类 - 处理服务绑定和事件总线
public abstract class BaseWebSocketActivity extends AppCompatActivity {
    /**
     * Instance taken from the LocalBinder. It is set on connection and is not cleared on
     * disconnect.
     */
    protected WebSocketService webSocketService;
    private boolean isServiceBound = false;
    /**
     * Records whether bindService succeeded, since unbindService is only called for a successful
     * bind.
     */
    private boolean isBindRequested = false;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            WebSocketService.LocalBinder binder = (WebSocketService.LocalBinder) service;
            webSocketService = binder.getService();
            isServiceBound = true;
            // Runs on every connection, so PRIMARY receives a CONNECT command each time the
            // service binds.
            onServiceConnectedInit();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isServiceBound = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, WebSocketService.class);
        // BIND_AUTO_CREATE creates the service if needed. Since it is not started here, the
        // service lives only while it is bound.
        isBindRequested = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration comes before the post, so events from this point on reach the subclass.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new WebSocketCommand(true)); // 通知应用进入前台
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistered before the background state is posted, so this Activity receives no events
        // after onStop.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().post(new WebSocketCommand(false)); // 通知应用进入后台
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isBindRequested) {
            unbindService(serviceConnection);
            isBindRequested = false;
            isServiceBound = false;
        }
    }

    //服务初始化完成后调用
    private void onServiceConnectedInit() {
        Log.d("WebSocket", "服务已连接，可开始操作");

        // 连接主WebSocket
        EventBus.getDefault().post(
                new WebSocketCommand(ConnectionType.PRIMARY,
                        WebSocketCommand.CommandType.CONNECT)
        );
    }

    //处理WebSocket事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebSocketEvent(WebSocketEvent event) {
        handleWebSocketEvent(event);
    }

    //由子类实现具体事件处理逻辑
    protected abstract void handleWebSocketEvent(WebSocketEvent event);

    //发送命令（通过事件总线）
    protected void sendCommand(WebSocketCommand command) {
        // Commands sent before onServiceConnected has run, or after onDestroy, are dropped with a
        // toast, because binding completes asynchronously.
        if (isServiceBound) {
            EventBus.getDefault().post(command);
        }else {
            Toast.makeText(this, "服务未连接", Toast.LENGTH_SHORT).show();
        }
    }
}
