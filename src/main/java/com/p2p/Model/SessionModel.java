/*
 * Copies the fields that PPCS_Check filled into a st_PPCS_Session into a plain object, turns the
 * numeric connection mode into a short label, and formats everything as one line for the reports.
 */
package com.p2p.Model;

import com.p2p.pppp_api.st_PPCS_Session;

/**
 * What PPCS_Check reports about a session, with the connection mode as text.
 */
public class SessionModel {
    private static final String[] MODES = {"P2P", "RLY", "TCP", "LAN"};

    public int session, skt, my_lan_port, remote_port;
    public String mode, did, my_lan_ip, remote_ip;
    public boolean is_device, supportPkt;

    public SessionModel(int session, st_PPCS_Session info) {
        this.session = session;
        skt = info.skt;
        did = info.did;
        remote_ip = info.remoteIp;
        remote_port = info.remotePort;
        my_lan_ip = info.myLanIp;
        my_lan_port = info.myLanPort;
        // Modes 0 to 3 map to P2P, RLY, TCP and LAN; any other value, such as 7 or -1, gives
        // "Unknown" instead of an index error.
        mode = info.mode >= 0 && info.mode < MODES.length ? MODES[info.mode] : "Unknown";
        is_device = info.isDevice;
        supportPkt = info.supportPkt;
    }

    @Override
    public String toString() {
        return String.format("Session=%d, DID=%s, Mode=%s, Skt=%d, Local=%s:%d, Remote=%s:%d", session, did, mode, skt,
                my_lan_ip, my_lan_port, remote_ip, remote_port);
    }
}
