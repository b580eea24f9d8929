package com.p2p.Model;

/**
 * One device to reach: its DID and init string plus the tester options.
 */
public class DIDModel {
    public String did, initString, license, crcKey, wakeupKey, wakeupInfo, ip1, ip2, ip3;
    public int timeout_0x7x, mode, repeat = 1, delaySec, threadNum, sizeOption, direction;

    public DIDModel(String did, String initString) {
        this.did = did;
        this.initString = initString;
    }

    @Override
    public String toString() {
        return "DIDModel{did=" + did + ", initString=" + initString + ", license=" + license + ", mode=" + mode
                + ", repeat=" + repeat + ", wakeupKey=" + wakeupKey + "}";
    }
}
