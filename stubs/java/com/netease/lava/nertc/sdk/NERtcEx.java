// Stand-in for NERtc's extended engine (voice SDK, not served): the same engine as NERtc.
package com.netease.lava.nertc.sdk;

public class NERtcEx extends NERtc {
    public static NERtcEx getInstance() {
        return INSTANCE;
    }
}
