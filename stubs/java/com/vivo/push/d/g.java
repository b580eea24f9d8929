// Stand-in for a vivo push internal command (vendor push SDK, not served), for the vendored c.java and e.java.
package com.vivo.push.d;

class g {
    final long value;
    final String id;
    final boolean flag;

    g(String id, boolean flag) {
        this(0L, id, flag);
    }

    g(long value, String id, boolean flag) {
        this.value = value;
        this.id = id;
        this.flag = flag;
    }
}
