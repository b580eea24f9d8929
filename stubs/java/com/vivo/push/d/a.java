// Stand-in for a vivo push internal request wrapper (vendor push SDK, not served), for the vendored c.java and e.java.
package com.vivo.push.d;

public class a {
    final g command;

    a(g command) {
        this.command = command;
    }
}
