/*
 * Follows the same check-then-queue flow as runnable c. Here the request also carries the long
 * value given at construction, ahead of v.a() and the flag, and the callback is f.
 */
package com.vivo.push.d;

import android.content.Context;

import com.vivo.push.IPushActionListener;
import com.vivo.push.util.v;

final class e implements Runnable {
    final b d_3;
    final Context a;
    final IPushActionListener b_3;
    /**
     * Long taken from the constructor and passed as the first argument of g when the request is
     * built.
     */
    final long c;


    e(b owner, Context context, IPushActionListener listener, long value) {
        this.d_3 = owner;
        this.a = context;
        this.b_3 = listener;
        this.c = value;
    }

    @Override
    public final void run() {
        // A non-zero state is reported directly; otherwise the request is queued with a 3 s timeout
        int state = b.access$4600(this.a);
        if (state != 0) {
            this.b_3.onStateChanged(state);
            return;
        }
        boolean flag = b.access$4700(this.a);
        a request = new a(new g(this.c, v.a(), flag));
        // Passing this lets f reach the captured listener, context and value.
        f callback = new f(this);
        com.vivo.push.restructure.request.b requestTask = new com.vivo.push.restructure.request.b<>(request, callback, 3000L);
        com.vivo.push.restructure.request.d.a().a(requestTask);
    }
}
