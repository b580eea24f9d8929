package com.p2p.Model;

import com.p2p.utils.P2PUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks each wakeup server over UDP when a sleeping device last logged in. A server answers
 * "LastLogin=&lt;seconds&gt;&amp;" (-1: never logged in while sleeping).
 */
public class WakeupQuery {
    public static final int WAKEUP_PORT = 12305;

    /** Seconds per server IP; -99 when that server did not answer. */
    public final Map<String, Integer> lastLoginMap = new HashMap<>();
    public volatile boolean stopQuery;

    /**
     * @return the most recent sleep login in seconds over all servers, -1 when none saw one, -99
     * when no server answered, -2 for a bad argument
     */
    public int query(String did, String wakeupKey, List<String> serverIps) {
        if (did == null || wakeupKey == null || wakeupKey.length() != 16 || serverIps == null) return -2;
        stopQuery = false;
        lastLoginMap.clear();
        int result = -99;
        for (String ip : serverIps) lastLoginMap.put(ip, -99);
        byte[] ask = String.format("DID=%s,Key=%s&", did, wakeupKey).getBytes();
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(1000);
            for (String ip : serverIps) {
                if (stopQuery) break;
                try {
                    socket.send(new DatagramPacket(ask, ask.length, InetAddress.getByName(ip), WAKEUP_PORT));
                    byte[] buf = new byte[256];
                    DatagramPacket reply = new DatagramPacket(buf, buf.length);
                    socket.receive(reply);
                    String text = new String(buf, 0, P2PUtil.getValidLength(buf));
                    int sec = Integer.parseInt(text.split("LastLogin=")[1].split("&")[0].trim());
                    lastLoginMap.put(ip, sec);
                    if (result == -99 || (sec >= 0 && (result < 0 || sec < result))) result = sec;
                } catch (Exception e) {
                    // no answer from this server
                }
            }
        } catch (Exception e) {
            return -3;
        }
        return result;
    }
}
