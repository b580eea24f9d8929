// Stand-in for vivo push's action listener (vendor push SDK, not served), for the two vendored com.vivo.push.d files.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
