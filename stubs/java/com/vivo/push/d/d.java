// Stand-in for a vivo push internal callback (vendor push SDK, not served), for the vendored c.java.
package com.vivo.push.d;

class d {
    final c owner;

    d(c owner) {
        this.owner = owner;
    }
}
