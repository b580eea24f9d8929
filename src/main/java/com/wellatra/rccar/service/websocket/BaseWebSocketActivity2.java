/*
 * Base Activity that both starts and binds WebSocketService, so the service keeps running after
 * this Activity unbinds. Events reach handleWebSocketEvent while the Activity is registered with
 * EventBus. Registration happens in onStart and is removed only in onDestroy, so a stopped
 * Activity still receives events. Foreground and background state goes through sendCommand, which
 * posts any non-null command whether or not the service is bound. onServiceConnectedInit is a hook
 * for subclasses to override.
 */
package com.wellatra.rccar.service.websocket;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 基础WebSocket Activity
public abstract class BaseWebSocketActivity2 extends AppCompatActivity {
    private static final String TAG = "BaseWebSocketActivity";

    protected WebSocketService webSocketService;
    /**
     * Protected so subclasses can check the binding before using webSocketService.
     */
    protected boolean isServiceBound = false;
    private boolean isBindRequested = false;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            WebSocketService.LocalBinder binder = (WebSocketService.LocalBinder) service;
            webSocketService = binder.getService();
            isServiceBound = true;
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

        // 启动并绑定服务
        Intent intent = new Intent(this, WebSocketService.class);
        // startService before bindService keeps the service alive independent of this binding;
        // ending it then takes stopService or stopSelf.
        startService(intent);
        isBindRequested = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered guard matters because onStart can run again after onStop while still
        // registered, and EventBus throws on a second register of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        sendCommand(new WebSocketCommand(true));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the app state is posted here; the EventBus subscription stays active until
        // onDestroy.
        sendCommand(new WebSocketCommand(false));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isBindRequested) {
            unbindService(serviceConnection);
            isBindRequested = false;
        }
        // Cleared even when the bind request had failed.
        isServiceBound = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 服务连接成功回调
     */
    protected void onServiceConnectedInit() {
        Log.d(TAG, "WebSocket服务已连接");
        // 子类可重写此方法进行初始化
    }

    protected void sendCommand(WebSocketCommand command) {
        if (command != null) {
            EventBus.getDefault().post(command);
        }
    }

    /**
     * WebSocket事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebSocketEvent(WebSocketEvent event) {
        if (event != null) {
            handleWebSocketEvent(event);
        }
    }

    /**
     * 处理WebSocket事件（由子类实现）
     */
    protected abstract void handleWebSocketEvent(WebSocketEvent event);
}
