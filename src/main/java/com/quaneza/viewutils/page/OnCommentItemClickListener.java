/*
 * Callback for a row action, carrying an action type, a row position and a payload object.
 */
package com.quaneza.viewutils.page;

public interface OnCommentItemClickListener {
    void onClick(int type, int pos, Object object);
}
