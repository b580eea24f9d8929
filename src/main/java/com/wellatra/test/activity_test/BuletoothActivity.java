/*
 * Lets the user scan for nearby Bluetooth devices, pick one from a list, open an RFCOMM socket to
 * it and send one-byte commands over that socket. onCreate calls initView, which sets up the
 * adapter, the device list and the buttons. Tapping scan starts discovery and registers the
 * receiver, which fills the list. Tapping an entry turns its address into a device, and
 * connectToDevice opens the socket on a background thread. The on and off buttons then write
 * through the shared outputStream. The socket and stream fields are written by the connect thread
 * and read on the UI thread by sendCommand and onDestroy.
 */
package com.wellatra.test.activity_test;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.wellatra.rccar.R;
import com.wellatra.utils.log.LogUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Set;
import java.util.UUID;

public class BuletoothActivity extends AppCompatActivity {
    /**
     * Service record UUID passed to createRfcommSocketToServiceRecord on the first connect
     * attempt; elsewhere it is only logged.
     */
    private static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private BluetoothAdapter bluetoothAdapter;
    private BluetoothDevice targetDevice;
    /**
     * Replaced on every connect attempt, after closeSocket closes the previous one; null until a
     * connection is first tried.
     */
    private BluetoothSocket bluetoothSocket;
    /**
     * Null until a connect succeeds; while it is null, sendCommand does nothing, so button presses
     * made before connecting are dropped.
     */
    private OutputStream outputStream;
    private ListView lvDevices;
    /**
     * Holds one entry per discovered device in the form name, newline, MAC address; the item click
     * handler depends on this format.
     */
    private ArrayAdapter<String> devicesArrayAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_bule_tooth);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        initView();
    }

    private void initView() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on hardware without Bluetooth; the activity then finishes
        // and skips the rest of setup, so the list and buttons are never wired.
        if (bluetoothAdapter == null) {
            Toast.makeText(this, "设备不支持蓝牙", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The request does not wait for an answer: setup continues at once, and no permission
        // result is handled here.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }

        devicesArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        lvDevices = findViewById(R.id.lvDevices);
        lvDevices.setAdapter(devicesArrayAdapter);

        lvDevices.setOnItemClickListener((parent, view, position, id) -> {
            // Entries come from the receiver as name + "\n" + address, e.g.
            // "Car\nAA:BB:CC:DD:EE:FF" yields "AA:BB:CC:DD:EE:FF": six two-digit groups plus five
            // colons make the 17 characters.
            String info = (String) parent.getItemAtPosition(position);
            // 条目末尾 17 个字符是 MAC 地址
            String address = info.substring(info.length() - 17);
            LogUtil.d("TAG", "选择设备：" + address, info);

            // The connect thread reads this field, so it must be set before connectToDevice starts
            // that thread.
            targetDevice = bluetoothAdapter.getRemoteDevice(address);
            connectToDevice();
        });

        findViewById(R.id.btnScan).setOnClickListener(v -> scanDevices());

        // Each button writes a single byte through sendCommand; nothing is sent until a connection
        // has set outputStream.
        findViewById(R.id.btnOn).setOnClickListener(v -> sendCommand(0xA0));
        findViewById(R.id.btnOff).setOnClickListener(v -> sendCommand(0xA1));


        // 获取已配对的蓝牙设备
        Set<BluetoothDevice> pairedDevices = Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
                ? bluetoothAdapter.getBondedDevices() : Collections.emptySet();
        // Before API level S, bonded devices are read without a runtime permission; from S on they
        // need BLUETOOTH_CONNECT, and without it an empty set is used, so the logged count is 0.
        LogUtil.d("TAG-----------", "已配对设备数量：" + pairedDevices.size());

        // 遍历已配对的蓝牙设备
        if (!pairedDevices.isEmpty()) {
            // Paired devices are only logged, not added to the list, which is filled by discovery
            // alone.
            for (BluetoothDevice device : pairedDevices) {
                String deviceName = device.getName();
                LogUtil.d("TAG", "蓝牙设备名称：" + deviceName);
                String devicehardwareAddress = device.getAddress(); // MAC address
                LogUtil.d("TAG", "蓝牙设备地址：" + devicehardwareAddress);
            }
        }
        LogUtil.d("TAG-----------", "MY_UUID：" + MY_UUID);
    }

    /**
     * If BLUETOOTH_SCAN is missing, the permission is requested and the method returns with the
     * list already cleared, so the user must tap scan again after granting it. Results arrive
     * later through the receiver, so the closing log line runs right after discovery starts, not
     * when it ends.
     */
    private void scanDevices() {
        // 发现设备
        LogUtil.d("TAG", "开始扫描蓝牙设备");

        devicesArrayAdapter.clear(); // 清空之前的发现设备列表

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
            // 请求权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_SCAN}, 1);
            return;
        }
        // Cancelling a running discovery first makes startDiscovery begin a fresh scan.
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        bluetoothAdapter.startDiscovery();
        // Registered on each scan; onDestroy unregisters it and swallows the
        // IllegalArgumentException thrown when no scan ever registered it.
        registerReceiver(receiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));

        LogUtil.d("TAG", "扫描蓝牙设备结束");
    }

    /**
     * Appends the name and address of each device reported by ACTION_FOUND to the adapter. Reading
     * the name needs BLUETOOTH_CONNECT; without it the receiver requests that permission and drops
     * the broadcast. Devices with a null name are skipped, and a device reported twice is added
     * twice.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                if (ActivityCompat.checkSelfPermission(BuletoothActivity.this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    // 请求权限
                    ActivityCompat.requestPermissions(BuletoothActivity.this, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 2);
                    return;
                }
                if (device != null && device.getName() != null) {
                    devicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
                }
            }
        }
    };

    /**
     * Connects on a new thread because BluetoothSocket.connect blocks. It first tries a
     * service-record socket for MY_UUID, and on IOException falls back to createRfcommSocket with
     * channel 1 called by reflection. On success it stores outputStream and sets tvStatus through
     * runOnUiThread, because views may only be changed on the UI thread. If both attempts fail,
     * the socket is closed and the status text stays as it was.
     */
    private void connectToDevice() {
        new Thread(() -> {
            try {
                // 检查是否有 BLUETOOTH_CONNECT 权限
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    // 请求权限
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 2);
                    return;
                }

                LogUtil.d("TAG", "连接设备：" + BuletoothActivity.this.targetDevice.getName());
                // Closes any earlier socket before the field is overwritten.
                closeSocket();
                BuletoothActivity.this.bluetoothSocket = BuletoothActivity.this.targetDevice.createRfcommSocketToServiceRecord(MY_UUID);

                // An ongoing discovery slows down a connection attempt, so discovery is cancelled
                // before connect.
                BuletoothActivity.this.bluetoothAdapter.cancelDiscovery(); // 取消任何可能的设备发现进程
                BuletoothActivity.this.bluetoothSocket.connect();
                BuletoothActivity.this.outputStream = bluetoothSocket.getOutputStream();
                this.runOnUiThread(() -> ((TextView) findViewById(R.id.tvStatus)).setText("已连接"));
            } catch (IOException e) {
                e.printStackTrace();
                // 使用反射作为备选方案
                try {
                    // createRfcommSocket is not part of the public BluetoothDevice API, so it is
                    // looked up by name and invoked with channel 1.
                    Method m = targetDevice.getClass().getMethod("createRfcommSocket", int.class);
                    closeSocket();
                    bluetoothSocket = (BluetoothSocket) m.invoke(targetDevice, 1);
                    bluetoothSocket.connect();
                    outputStream = bluetoothSocket.getOutputStream();
                    this.runOnUiThread(() -> ((TextView) findViewById(R.id.tvStatus)).setText("已连接"));
                } catch (Exception e2) {
                    Log.e("BLUE", e2.toString());
                    try {
                        bluetoothSocket.close();
                    } catch (IOException e1) {
                    }
                }
            }
        }).start();
    }

    private void closeSocket() {
        if (bluetoothSocket != null) {
            try {
                bluetoothSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * OutputStream.write(int) sends only the low 8 bits, so 0xA0 goes out as one byte; write
     * failures are only printed.
     */
    private void sendCommand(int command) {
        if (outputStream != null) {
            try {
                outputStream.write(command);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both steps share one try block, so an IOException from close skips unregisterReceiver.
        try {
            if (bluetoothSocket != null) {
                bluetoothSocket.close();
            }
            unregisterReceiver(receiver);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            // 未扫描过时广播接收器尚未注册
        }
    }
}
