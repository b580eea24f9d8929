// Stand-in for a vivo push internal request task (vendor push SDK, not served), for the vendored com.vivo.push.d files.
package com.vivo.push.restructure.request;

public class b<T> {
    final Object request;
    final T callback;
    final long timeoutMs;

    public b(Object request, T callback, long timeoutMs) {
        this.request = request;
        this.callback = callback;
        this.timeoutMs = timeoutMs;
    }
}
