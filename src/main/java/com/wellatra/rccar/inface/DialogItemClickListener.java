/*
 * Dialog listener for item selection by position, confirm and cancel, each carrying an object.
 */
package com.wellatra.rccar.inface;

import android.app.Dialog;

public interface DialogItemClickListener {

    void onItemClick(int position, Object obj);

    void onConfirm(Dialog dialog, Object obj);

    void onCancel(Dialog dialog, Object obj);
}
