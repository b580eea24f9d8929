// Stand-in for a vivo push internal client (vendor push SDK, not served), for the vendored c.java and e.java: no vivo push service here, so state 0 and no flag.
package com.vivo.push.d;

import android.content.Context;

public class b {
    static int access$4600(Context context) {
        return 0;
    }

    static boolean access$4700(Context context) {
        return false;
    }
}
