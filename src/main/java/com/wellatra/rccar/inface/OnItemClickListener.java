/*
 * Click callback with the clicked position and its item; both list adapters below call it.
 */
package com.wellatra.rccar.inface;

public interface OnItemClickListener {

    void onItemClick(int position, Object obj);
}
