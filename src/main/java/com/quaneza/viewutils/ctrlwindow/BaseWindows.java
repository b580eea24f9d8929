/*
 * Base popup type whose defaults report not showing and make dismiss a no-op.
 */
package com.quaneza.viewutils.ctrlwindow;

public class BaseWindows {


    public boolean isShowing() {
        return false;
    }

    public void dismiss() {
    }
}
