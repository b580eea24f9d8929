// Stand-in for the P2P SDK's session info struct (vendor native SDK, not served): what PPCS_Check fills in.
package com.p2p.pppp_api;

public class st_PPCS_Session {
    public int skt;
    public String did, remoteIp, myLanIp;
    public int remotePort, myLanPort;
    /** 0 P2P, 1 relay, 2 TCP relay, 3 LAN. */
    public int mode;
    public boolean isDevice, supportPkt;
}
