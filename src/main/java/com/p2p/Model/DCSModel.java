/*
 * Wraps one received UDP datagram by keeping its sender address and port, splitting the payload
 * into a transaction id and a command string, and holding response-tracking fields that start at
 * zero and false.
 */
package com.p2p.Model;

import java.net.DatagramPacket;
import java.net.InetAddress;

public class DCSModel {
    public byte[] pack;
    public InetAddress address;
    public int port;
    public int cmdIndex;

    public int pkg_size;
    public String TRID;
    public String DCmd;

    public Long lastRespTime;
    public int respCount;
    public boolean getRespAck = false;

    // The first 32 bytes of the packet hold the TRID, the rest is the command.
    public DCSModel(int cmdIndex, DatagramPacket p, int packet_size) {
        // getData returns the packet's own buffer, so reusing that packet later changes pack.
        this.pack = p.getData();
        this.pkg_size = packet_size;
        this.cmdIndex = cmdIndex;
        this.address = p.getAddress();
        this.port = p.getPort();
        // Clamps to the buffer, so pkg_size 40 gives a 32-byte TRID and an 8-byte DCmd, while
        // pkg_size 20 gives a 20-byte TRID and an empty DCmd.
        int length = Math.max(0, Math.min(pkg_size, this.pack.length));
        TRID = new String(this.pack, 0, Math.min(32, length));
        DCmd = length > 32 ? new String(this.pack, 32, length - 32) : "";

        respCount = 0;
        lastRespTime = 0L;
    }



    @Override
    public String toString() {
        return "{cmdIndex="+cmdIndex +", TRID='" + TRID + '\'' +
                ", DCmd='" + DCmd + '\''+
                ", getRespAck="+getRespAck+'}';
    }
}
