/*
 * Item click callback that carries two integer indices plus the clicked object.
 */
package com.wellatra.rccar.inface;

public interface NewItemClick {

    void onItemClick(int index, int position, Object obj);
}
