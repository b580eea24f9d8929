/*
 * Callback taking an int and a payload; each adapter decides what the int and the payload carry.
 */
package com.quaneza.viewutils.page;

public interface OnItemClickListener {
    void onClick(int pos, Object object);
}
