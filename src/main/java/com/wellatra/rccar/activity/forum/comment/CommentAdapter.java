/*
 * Shows top-level comments in a RecyclerView, each row nesting its replies inside a LinearLayout
 * that is filled by hand rather than through separate adapter items. A full bind sets author, time
 * and the like toggle, then calls updateRepliesView. Partial updates carrying a payload redraw
 * only the replies area. Expanding a comment with no loaded replies calls getChildComment, which
 * fetches all children, appends unseen ones to the Comment, calls setInitialVisibleCount and then
 * notifyRepliesChanged to redraw. Expand and paging state lives on the Comment objects, so it
 * survives view recycling.
 */
package com.wellatra.rccar.activity.forum.comment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.bean.CommentContent;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.R;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.SystemUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.httpapi.forum.CommentListApi;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.user.AppUserConst;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
    /**
     * Page step used by Comment.loadMoreReplies.
     */
    static final int PAGE_SIZE = 10;
    /**
     * Replies shown on first expand before the user pages or has a remembered count.
     */
    static final int INITIAL_REPLIES_COUNT = 3;

    private List<Comment> comments;
    private PositionAwareListener listener;
    /**
     * Held per adapter and read by getChildComment through the adapter it is given. While it is
     * null, no child comments are fetched.
     */
    private LifecycleOwner lifecycleOwner;

    public CommentAdapter(List<Comment> comments, PositionAwareListener listener) {
        // The list is kept by reference, so callers that change it must send the matching notify
        // call.
        this.comments = comments;
        this.listener = listener;
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        this.lifecycleOwner = owner;
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.comment_item, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        holder.bind(comments.get(position), listener);
    }

    // 添加部分更新方法
    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position, @NonNull List<Object> payloads) {
        // RecyclerView passes an empty list for a plain change or when it cannot reuse the old
        // view, so a full bind is needed then.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // 检查是否有新评论的标记
            boolean isNewComment = payloads.contains("NEW_COMMENT");
            // Any non-empty payload only redraws replies; if "UPDATE_REPLIES" and "NEW_COMMENT"
            // are merged into one pass, the new-comment path wins.
            holder.updateRepliesView(comments.get(position), listener, isNewComment);
        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    // 添加部分更新方法
    public void notifyRepliesChanged(int position) {
        // The payload routes to the partial bind, so the avatar, texts and like state are not
        // rebound.
        notifyItemChanged(position, "UPDATE_REPLIES");
    }

    // 添加新增评论时的通知方法
    public void notifyNewCommentAdded(int position) {
        // The partial bind treats this payload as a cue to force the comment open and possibly
        // refetch its children.
        notifyItemChanged(position, "NEW_COMMENT");
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private TextView userName;
        private TextView content;
        private TextView time;
        private TextView replyCount;
        private LinearLayout repliesContainer;
        private Comment currentComment;
        private final ProgressBar progressBar;
        private LinearLayout view_like;
        private TextView tv_comment_ip; //ip归属地
        private View tv_comment_reply;

        public CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.comment_avatar);
            userName = itemView.findViewById(R.id.tv_comment_name);
            content = itemView.findViewById(R.id.comment_content);
            time = itemView.findViewById(R.id.comment_time);
            replyCount = itemView.findViewById(R.id.comment_reply_count);
            repliesContainer = itemView.findViewById(R.id.comment_replies_container);
            progressBar = itemView.findViewById(R.id.load_more_progress);
            view_like = itemView.findViewById(R.id.view_like);
            tv_comment_reply = itemView.findViewById(R.id.tv_comment_reply);
            tv_comment_ip = itemView.findViewById(R.id.tv_comment_ip);
        }

        public void bind(Comment comment, PositionAwareListener listener) {
            currentComment = comment;
            ImageUtils.imageRound(itemView.getContext(),comment.user.avatarResId,avatar);
            userName.setText(TextUtils.isEmpty(comment.user.name) ? "赛车手？？" : comment.user.name);
            content.setText(comment.content);
            time.setText(SystemUtils.formatCommentTime(comment.time));
            tv_comment_ip.setText(comment.getIpBelong());

            // 设置点击事件
            itemView.setOnClickListener(v -> listener.onCommentClick(comment));
            userName.setOnClickListener(v -> listener.onOtherClick(comment, 2));
            avatar.setOnClickListener(v -> listener.onOtherClick(comment, 2));
            // Returning true consumes the long press so the plain click handler does not also
            // fire.
            itemView.setOnLongClickListener(v -> {
                listener.onOtherClick(comment, -1);
                return true;
            });

            // view_like must hold the icon's frame (the icon, 点赞 on it) at child 0 and the count
            // text at child 1, or these casts fail.
            LinearLayout layout = view_like;
            ImageView view = (ImageView) ((ViewGroup) layout.getChildAt(0)).getChildAt(0);
            TextView text = (TextView) layout.getChildAt(1);
            //2.设置标点颜色
            ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), com.quaneza.viewutils.R.color.nav_bottom_selected3));
            // 设置初始点赞信息状态
            if (comment.getLikeStatus() > 0) {
                //有没有让图标变色
                view.setImageTintList(colorStateList);
                // A liked comment never shows 0: the count is raised to 1, and this is written
                // back into the model.
                if (comment.getLikesNum() <= 0) {
                    comment.setLikesNum(1);
                }
            } else {
                view.setImageTintList(null);
            }
            text.setText(String.valueOf(comment.getLikesNum()));
            // The toggle is optimistic: the model and icon change at once and the server is told
            // through the listener.
            view_like.setOnClickListener(v -> {
                //比赞防抖动
                PublicUtils.noDoubleClick(v, 3000);
                //1.判断点赞图标的原始状态,如果原始状态是点赞过了
                if (!AppUserConst.getInstance().isLogin()) {
                    // Without login the model and icon stay as they are; only the UNLOGIN event is
                    // posted.
                    EventBus.getDefault().post(MessageEvent.getInstance(MessageEvent.UNLOGIN, "401"));
                } else {
                    //点赞过了，那么就是取消点赞
                    if (comment.getLikeStatus() > 0) {
                        //改变数据源
                        comment.setLikeStatus(0);
                        // Type 0 reports a top-level like change, per the codes on
                        // OnCommentClickListener.
                        comment.setLikesNum(comment.getLikesNum() - 1);
                        view.setImageTintList(null);
                    } else { //2.1原始状态是没有点赞过，则变成点赞状态
                        comment.setLikeStatus(1);
                        comment.setLikesNum(comment.getLikesNum() + 1);
                        view.setImageTintList(colorStateList);
                    }
                    text.setText(String.valueOf(comment.getLikesNum()));
                    //通知后台没有点赞给其他用户
                    listener.onOtherClick(comment, 0);
                }
            });

            // The replies area is drawn last, through the same path the partial updates use.
            updateRepliesView(comment, listener, false);
        }

        // 添加部分更新方法
        public void updateRepliesView(Comment comment, PositionAwareListener listener, boolean isNewComment) {
            // Reply views are inflated by hand, so without clearing, each redraw would append a
            // second copy.
            repliesContainer.removeAllViews();

            if (comment.hasReplies()) {
                replyCount.setVisibility(View.VISIBLE);

                // 如果是新增的评论，强制设置展开状态
                if (isNewComment) {
                    // The new comment opens with every reply shown, and the loaded size is
                    // remembered for a later re-expand.
                    comment.expanded = true;
                    comment.visibleReplyCount = comment.getReplyCount();
                    comment.userSelectedVisibleCount = comment.replies.size();
                    // Refetches when fewer replies are loaded than commentNum plus one; e.g.
                    // commentNum 3 and 2 loaded fetches, 4 loaded does not. Duplicates are skipped
                    // by id in getChildComment.
                    if (comment.replies.size() < comment.getCommentNum() + 1) {
                        getChildComment(comment, (CommentAdapter) getBindingAdapter(), getBindingAdapterPosition(), progressBar);
                    }
                }

                if (comment.expanded) {
                    replyCount.setText("收起回复");
                    replyCount.setOnClickListener(v -> {
                        // The position is recorded before the row shrinks so the listener can put
                        // the scroll back afterwards.
                        listener.recordCommentPosition(getBindingAdapterPosition());

                        comment.expanded = false;
                        // Remembers how many were open so the next expand restores the same count.
                        comment.userSelectedVisibleCount = comment.visibleReplyCount;
                        CommentAdapter adapter = (CommentAdapter) getBindingAdapter();
                        if (adapter != null) {
                            adapter.notifyRepliesChanged(getBindingAdapterPosition());
                        }

                        listener.restoreCommentPosition(getBindingAdapterPosition());

                    });

                    int visibleCount = Math.min(comment.getVisibleReplyCount(), comment.getReplyCount());
                    for (int i = 0; i < visibleCount; i++) {
                        addReplyView(repliesContainer, comment.replies.get(i), listener);
                    }

                    // The load-more row appears only while loaded replies stay hidden: 8 loaded, 3
                    // visible, commentNum 8 gives a row for 5 more.
                    if (visibleCount < comment.getReplyCount() && comment.replies.size() - comment.getVisibleReplyCount() > 0) {
                        addLoadMoreView(repliesContainer, comment, listener);
                    }
                } else {
                    replyCount.setText("查看" + comment.getReplyCount() + "条回复");
                    replyCount.setOnClickListener(v -> {
                        // Guards against a second tap arriving before the redraw swaps this
                        // listener.
                        if (!comment.expanded) {
                            comment.expanded = true;

                            CommentAdapter adapter = (CommentAdapter) getBindingAdapter();
                            // The spinner is hidden right away when replies are already loaded,
                            // otherwise when the request ends.
                            progressBar.setVisibility(View.VISIBLE);

                            if (comment.userSelectedVisibleCount > 0) {
                                comment.visibleReplyCount = Math.min(comment.userSelectedVisibleCount, comment.replies.size());
                            }
                            // Only an empty list triggers a fetch; a partly loaded list is shown
                            // as is.
                            if (comment.replies.isEmpty()) {
                                getChildComment(comment, adapter, getBindingAdapterPosition(), progressBar);
                            } else {
                                progressBar.setVisibility(View.GONE);
                                comment.setInitialVisibleCount();
                                if (adapter != null) {
                                    adapter.notifyRepliesChanged(getBindingAdapterPosition());
                                }
                            }
                        }
                    });
                }
            } else {
                // No local replies and a zero server count: the toggle is hidden.
                replyCount.setVisibility(View.GONE);
            }
        }

        /**
         * Builds one reply row with the same like toggle as top-level rows, but reports likes as
         * type 1.
         */
        private void addReplyView(LinearLayout container, Comment reply, PositionAwareListener listener) {
            View replyView = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.comment_reply_item, container, false);

            ImageView avatar = replyView.findViewById(R.id.reply_avatar);
            TextView name = replyView.findViewById(R.id.reply_name);
            TextView content = replyView.findViewById(R.id.reply_content);
            TextView time = replyView.findViewById(R.id.reply_time);
            TextView tv_ip = replyView.findViewById(R.id.reply_ip);
            TextView tv_reply = replyView.findViewById(R.id.tv_comment_reply);

            // view_reply_like must hold the icon's frame at child 0 and the count text at child 1.
            LinearLayout layout = replyView.findViewById(R.id.view_reply_like);
            ImageView view = (ImageView) ((ViewGroup) layout.getChildAt(0)).getChildAt(0);
            TextView text = (TextView) layout.getChildAt(1);
            //2.设置标点颜色
            ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), com.quaneza.viewutils.R.color.nav_bottom_selected3));
            // 设置初始点赞信息状态
            if (reply.getLikeStatus() > 0) {
                //有没有让图标变色
                view.setImageTintList(colorStateList);
                // Same rule as for top-level comments: a liked reply shows at least 1.
                if (reply.getLikesNum() <= 0) {
                    reply.setLikesNum(1);
                }
            } else {
                view.setImageTintList(null);
            }
            text.setText(String.valueOf(reply.getLikesNum()));
            layout.setOnClickListener(v -> {
                //比赞防抖动
                PublicUtils.noDoubleClick(v, 3000);
                //1.判断点赞图标的原始状态,如果原始状态是点赞过了
                if (!AppUserConst.getInstance().isLogin()) {
                    // Logged-out taps leave the reply unchanged and only post the UNLOGIN event.
                    EventBus.getDefault().post(MessageEvent.getInstance(MessageEvent.UNLOGIN, "401"));
                } else {
                    //点赞过了，那么就是取消点赞
                    if (reply.getLikeStatus() > 0) {
                        //改变数据源
                        reply.setLikeStatus(0);
                        reply.setLikesNum(reply.getLikesNum() - 1);
                        view.setImageTintList(null);
                    } else { //2.1原始状态是没有点赞过，则变成点赞状态
                        reply.setLikeStatus(1);
                        reply.setLikesNum(reply.getLikesNum() + 1);
                        view.setImageTintList(colorStateList);
                    }
                    text.setText(String.valueOf(reply.getLikesNum()));
                    //通知后台没有点赞给其他用户
                    listener.onOtherClick(reply, 1);
                }
            });

            tv_ip.setText(reply.getIpBelong());
            name.setText(TextUtils.isEmpty(reply.user.name) ? "赛车手？？" : reply.user.name);
            ImageUtils.imageRound(itemView.getContext(),reply.user.avatarResId,avatar);

            // A ReplyComment replaces the plain name set above, adding its target only when it
            // answers another reply, not the root comment.
            if (reply instanceof ReplyComment) {
                ReplyComment replyComment = (ReplyComment) reply;
                String replyTo = replyComment.replyTo.name;
                String userName = replyComment.user.name;
                if (TextUtils.isEmpty(replyComment.user.name)) {
                    userName = "赛车手？？";
                }
                String fullText;
                // An empty replyTo name, as from getReplyUser's placeholder, also falls back to
                // the plain name.
                if (!TextUtils.isEmpty(replyTo) && reply.getParentCommentId() != reply.getRootCommentId()) {
                    fullText = userName + " 回复 " + replyTo;
                    SpannableString spannableString = new SpannableString(fullText);
                    int start = userName.length() + 4; // " 回复 ".length() == 4
                    // For "Al 回复 Bo", start is 2 + 4 = 6 and end is 8, so only "Bo" gets the grey
                    // bold spans.
                    int end = start + replyTo.length();
                    int color = Color.parseColor("#999999");
                    spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    name.setText(spannableString);
                } else {
                    name.setText(userName);
                }
            }

            content.setText(reply.content);
            time.setText(SystemUtils.formatCommentTime(reply.time));
            replyView.setOnClickListener(v -> listener.onCommentClick(reply));
            name.setOnClickListener(v -> listener.onOtherClick(reply, 2));
            avatar.setOnClickListener(v -> listener.onOtherClick(reply, 2));

            container.addView(replyView);
        }

        private void addLoadMoreView(LinearLayout container, Comment comment, PositionAwareListener listener) {
            View loadMoreView = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.comment_load_more_item, container, false);

            TextView loadMoreText = loadMoreView.findViewById(R.id.load_more_text);
            ProgressBar progress = loadMoreView.findViewById(R.id.load_more_progress);

            // Counts loaded but hidden replies: 8 loaded with 3 visible shows "查看更多(5条)".
            int remainingCount = comment.replies.size() - comment.getVisibleReplyCount();
            loadMoreText.setText("查看更多(" + remainingCount + "条)");

            // The spinner state is read back from the model, so a redraw mid-load keeps showing
            // progress.
            if (comment.isLoadingMore) {
                progress.setVisibility(View.VISIBLE);
                loadMoreText.setVisibility(View.GONE);
            } else {
                progress.setVisibility(View.GONE);
                loadMoreText.setVisibility(View.VISIBLE);
            }

            loadMoreView.setOnClickListener(v -> {
                // isLoadingMore stays true, blocking further taps, until Comment.loadMoreReplies
                // clears it.
                if (!comment.isLoadingMore) {
                    comment.isLoadingMore = true;
                    progress.setVisibility(View.VISIBLE);
                    loadMoreText.setVisibility(View.GONE);
                    // The listener receives the count visible at tap time as its tag.
                    listener.onLoadMoreReplies(comment, comment.visibleReplyCount);
                }
            });

            container.addView(loadMoreView);
        }
    }

    private static void getChildComment(Comment comment, CommentAdapter adapter, int position, ProgressBar progressBar) {
        // A null adapter, as when the holder is detached, or an unset owner means no request is
        // sent.
        LifecycleOwner lifecycleOwner = adapter != null ? adapter.lifecycleOwner : null;
        if (lifecycleOwner != null) {
            try {
                CommentListApi api = new CommentListApi();
                api.setPostId(comment.getPostId());//post_id
                api.setPageNum(1);  //分页的页数从1开始
                // Page 1 sized to commentNum asks for all children in one response.
                api.setPageSize(comment.getCommentNum());  //一次获取全部子评论
                api.setParentCommentId(comment.getCommentId());
                EasyHttp.get(lifecycleOwner).api(api)
                        .request(new OnHttpListener<HttpBaseBean<List<CommentContent>>>() {
                            @Override
                            public void onHttpSuccess(HttpBaseBean<List<CommentContent>> response) {
                                if (HttpUtils.isOK(response)) {
                                    List<CommentContent> data = response.getData();
                                    if (null != data) {
                                        for (CommentContent content : data) {
                                            // Ids already in the list are skipped, so refetches
                                            // after a new comment do not duplicate replies.
                                            if (!isRepeat(content.getCommentId())) {
                                                User user = new User(content.getUserName(), content.getImageUrl(), content.getUserId());
                                                // The reply target is looked up only in this same
                                                // response; a parent outside it gets the placeholder
                                                // user.
                                                User replyUser = getReplyUser(content.getParentCommentId(), data);
                                                ReplyComment reply = new ReplyComment(content.getCommentId(), user, replyUser, content.getRemark(), content.getCreateDate());
                                                reply.setParentCommentId(content.getParentCommentId());
                                                reply.setLikeStatus(content.getLikeStatus());
                                                reply.setIpBelong(content.getIpBelong());
                                                reply.setCommentNum(content.getCommentNum());
                                                reply.setLikesNum(content.getLikesNum());
                                                reply.setPostId(content.getPostId());
                                                reply.setRootCommentId(content.getRootCommentId());
                                                // Replies are appended in response order, after any
                                                // already present.
                                                comment.addReply(reply);
                                            }
                                        }

                                        // 设置初始可见的回复数量
                                        comment.setInitialVisibleCount();
                                        if (adapter != null) {
                                            // The position captured when the request began is
                                            // redrawn; it is not looked up again.
                                            adapter.notifyRepliesChanged(position);
                                        }
                                    }
                                }
                            }

                            // Linear scan of the loaded replies for each incoming item.
                            private boolean isRepeat(int id) {
                                boolean isRepeat = false;
                                for (Comment reply : comment.replies) {
                                    if (reply.getCommentId() == id) {
                                        isRepeat = true;
                                        break;
                                    }
                                }
                                return isRepeat;
                            }

                            @Override
                            public void onHttpEnd(@NonNull IRequestApi api) {
                                OnHttpListener.super.onHttpEnd(api);
                                // Clears the spinner passed in from the row once the request ends.
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                            }

                            private User getReplyUser(int pid, List<CommentContent> data) {
                                User replyUser = null;
                                // A parent id of 0 means no parent, so the placeholder is
                                // returned; the found parent's text is copied into the User's
                                // content.
                                if (pid != 0) {
                                    for (CommentContent content : data) {
                                        if (content.getCommentId() == pid) {
                                            replyUser = new User(content.getUserName(), content.getImageUrl(), content.getUserId());
                                            replyUser.content = content.getRemark();
                                            break;
                                        }
                                    }
                                }
                                if (null == replyUser) {
                                    // Placeholder with an empty name and user id -1, which the row
                                    // drawing treats as no target.
                                    replyUser = new User("", "", -1);
                                }
                                return replyUser;
                            }

                            @Override
                            public void onHttpFail(Throwable throwable) {
                                // Collapsing and redrawing brings back the "查看…条回复" label so the
                                // user can tap again.
                                comment.expanded = false;
                                if (adapter != null) {
                                    adapter.notifyRepliesChanged(position);
                                }
                            }
                        });
            } catch (Exception e) {
                // Errors while building or sending the request are only logged; the comment stays
                // marked expanded.
                e.printStackTrace();
            }
        }
    }
}
