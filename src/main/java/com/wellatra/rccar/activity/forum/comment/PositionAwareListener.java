/*
 * Adds scroll hooks the adapter calls before and after redrawing a collapsed comment's row.
 */
package com.wellatra.rccar.activity.forum.comment;

public interface PositionAwareListener extends OnCommentClickListener {
    void recordCommentPosition(int position);
    void restoreCommentPosition(int position);
}
