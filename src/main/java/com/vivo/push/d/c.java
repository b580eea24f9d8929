/*
 * Runnable that checks a state for the stored context and hands any non-zero value to the
 * listener. Otherwise it wraps v.a() and a flag read from the context into a request, then queues
 * it with callback d, which is built around this runnable.
 */
package com.vivo.push.d;

import android.content.Context;

import com.vivo.push.IPushActionListener;
import com.vivo.push.util.v;

final class c implements Runnable {

    final b c;
    final Context a;
    final IPushActionListener b_3;

    c(b owner, Context context, IPushActionListener listener) {
        this.c = owner;
        this.a = context;
        this.b_3 = listener;
    }

    @Override
    public final void run() {
        // A non-zero state is reported directly; otherwise the request is queued with a 3 s timeout
        int state = b.access$4600(this.a);
        if (state != 0) {
            this.b_3.onStateChanged(state);
            return;
        }
        // The flag is read only after the state check passes, so a non-zero state skips this
        // lookup.
        boolean flag = b.access$4700(this.a);
        a request = new a(new g(v.a(), flag));
        d callback = new d(this);
        com.vivo.push.restructure.request.b requestTask = new com.vivo.push.restructure.request.b<>(request, callback, 3000L);
        com.vivo.push.restructure.request.d.a().a(requestTask);
    }
}
