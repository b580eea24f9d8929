// Stand-in for a vivo push internal callback (vendor push SDK, not served), for the vendored e.java.
package com.vivo.push.d;

class f {
    final e owner;

    f(e owner) {
        this.owner = owner;
    }
}
