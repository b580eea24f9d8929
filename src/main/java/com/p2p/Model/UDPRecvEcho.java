/*
 * Runs a thread that binds a UDP socket on all IPv4 interfaces at the given port and sends each
 * received datagram back to its sender. The receive timeout lets the loop recheck the volatile
 * stopRun flag, which another thread can set to end it; other I/O errors also end the loop, after
 * which the socket is closed.
 */
package com.p2p.Model;

import com.p2p.utils.P2PLogUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class UDPRecvEcho extends Thread {
    public int packetSize = 1024;
    public int port= 0;
    public int socketTimeout;
    volatile public boolean stopRun = false;

    public UDPRecvEcho(int port, int socketTimeout) {
        this.socketTimeout = socketTimeout;
        this.port = port;
    }

    @Override
    public void run() {
        super.run();
        P2PLogUtil.d("$$$ UDP_RECV_ECHO_THREAD(port=" + port + ") running.");
        DatagramSocket socket = null;
        // Resetting here overrides a stop requested before the thread started.
        stopRun = false;
        InetAddress receiveAddress = null;
        try {
            receiveAddress = InetAddress.getByName("0.0.0.0");
        } catch (UnknownHostException e) {
            P2PLogUtil.e("$$$ UDP_PING_THREAD getByName errno: " + e.getMessage());
            return;
        }
        try {
            socket = new DatagramSocket(this.port, receiveAddress);
            socket.setSoTimeout(this.socketTimeout);
            P2PLogUtil.d("$$$ create socket success!");
        } catch (SocketException e) {
            P2PLogUtil.e("$$$ UDP_RECV_ECHO_THREAD create socket exception: " + e.getMessage());
            return;
        }

        byte[] data = new byte[packetSize];
        DatagramPacket packet = new DatagramPacket(data, data.length);
        // Echo every received packet back to its sender until stopped.
        while (!stopRun) {
            try {
                socket.receive(packet);
                // receive set the packet's address and port to the sender's, so this send returns
                // the data to them.
                socket.send(packet);

                P2PLogUtil.d("$$$ UDP_RECV_ECHO_THREAD receive packet(size="+packet.getLength()+"):"+ (new String(packet.getData(), packet.getOffset(), packet.getLength())));
            } catch (SocketException e) {
                P2PLogUtil.e("$$$ UDP_RECV_ECHO_THREAD SocketException: " + e.getMessage());
                // SocketException is an IOException subtype, so it must be caught first.
                break;
            } catch (IOException e) {
                // Only a timeout with exactly this message keeps the loop running; any other I/O
                // error ends it.
                if (e.getMessage()!= null && e.getMessage().equals("Poll timed out")) {
                    continue;
                } else {
                    P2PLogUtil.e("$$$ UDP_RECV_ECHO_THREAD IO Exception: " + e.getMessage());
                    break;
                }
            }
        }
        P2PLogUtil.d("$$$ UDP_RECV_ECHO_THREAD(port=" + port + ") exit, socket close.");
        socket.close();
    }

    // Length of the data up to the first zero byte.
    int getValidLength(byte[] data) {
        // Returns the index of the first zero byte, e.g. {65,66,0,67} gives 2, or the full length
        // when there is none.
        if (data == null || data.length == 0)
            return 0;

        int i;
        for(i = 0; i < data.length; i++) {
            if (data[i] == 0)
                return i;
        }

        return i;
    }
}
