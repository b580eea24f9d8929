// Stand-in for a vivo push internal request queue (vendor push SDK, not served): no vivo push service here, so tasks are dropped.
package com.vivo.push.restructure.request;

public class d {
    private static final d INSTANCE = new d();

    public static d a() {
        return INSTANCE;
    }

    public void a(b<?> task) {
    }
}
