/*
 * Shows a bottom popup with one top comment, its replies loaded from the server, a like toggle for
 * the top comment and an input box for posting replies. The constructor starts loading the first
 * page of replies into commentList. The adapter holds that list by reference, so BottomDialog must
 * have created the adapter before that request returns. BottomDialog inflates the window and wires
 * the list, the input box, the close button and the likes views. Sending filters the text on a
 * worker thread and then calls sendComment, whose parent comment depends on replyTarget. Likes on
 * the top comment and on each row update the view first and are reversed when the request fails.
 */
package com.wellatra.rccar.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.R;
import com.quaneza.viewutils.bean.CommentContent;
import com.quaneza.viewutils.page.OnCommentItemClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.ContentFillUtils;
import com.wellatra.utils.DialogUtils;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.SensitiveFilter;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.httpapi.forum.ArticleCommentApi;
import com.wellatra.utils.httpapi.forum.ArticleThumbsApi;
import com.wellatra.utils.httpapi.forum.CommentListApi;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.log.LogUtil;
import com.wellatra.utils.user.AppUserConst;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ShowCommentPopWindow_old {

    /**
     * Root of the inflated popup. initLikesView and the header lookups read it, so they work only
     * after BottomDialog has assigned it.
     */
    private View view;
    private PopupCallback popupCallback;
    /**
     * The row last tapped or long-pressed, written by the adapter listener in BottomDialog.
     */
    private CommentContent itemBean;
    /**
     * The top comment whose replies are listed. Its post id and comment id feed the list, like and
     * send requests, and the header is bound from it.
     */
    private CommentContent commentContent;
    private CommentRecyclerAdapter adapter;
    private LinearLayout lin_likes;
    private EditText et_input;
    /**
     * Lifecycle owner for the list, send and row-like requests; the top-comment like and delete
     * requests use the Activity instead.
     */
    private LifecycleOwner lcowenr;
    /**
     * Passed unchanged to the ArticleThumbsApi and ArticleCommentApi constructors.
     */
    private String entry;

    /**
     * -1 sends a reply to the top comment; a row index sends it to replyTargetBean. A row tap sets
     * this and setInputHint resets it to -1.
     */
    private int replyTarget = -1;
    private CommentContent replyTargetBean;
    /**
     * The adapter shares this list by reference, so clearing or adding here and then notifying the
     * adapter is how the rows refresh.
     */
    List<CommentContent> commentList = new ArrayList<>();

    /**
     * Loading starts here, before any view exists; the reply list is filled when the response
     * arrives.
     */
    public ShowCommentPopWindow_old(CommentContent commentContent, LifecycleOwner lowner_, String entry_) {
        this.commentContent = commentContent;
        this.lcowenr = lowner_;
        this.entry = entry_;
        initListComment();
    }

    /**
     * The header and likes setup read commentContent directly, so it must be non-null by the time
     * this runs.
     */
    public void BottomDialog(Activity context, PopupCallback popupCallback_) {
        this.popupCallback = popupCallback_;

        view = View.inflate(context, R.layout.layout_comment_window, null);
        // Height is 80% of the screen: a 2000-pixel-tall screen gives a 1600-pixel window. The
        // last argument makes the window focusable, which the EditText needs to take typing.
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, (int) (PublicUtils.getScreenHeight(context) * 0.8), true);

        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.main_menu_animStyle);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        et_input = view.findViewById(R.id.et_input);

        RecyclerView fsRecycler = view.findViewById(R.id.rv_comment_content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fsRecycler.setLayoutManager(layoutManager);
        fsRecycler.setHasFixedSize(true);

        // The hint starts as a reply to the top comment; a row tap retargets it.
        if (this.commentContent != null)
            et_input.setHint("@ " + this.commentContent.getUserName() + "：");

        adapter = new CommentRecyclerAdapter(context, this.commentList);
        fsRecycler.setAdapter(adapter);
        // is_LongClick is 0 for a tap on a row's reply area or text and 1 for a long press on the
        // row, as reported by itemBind.
        adapter.addListener((itemIndex, is_LongClick, bean) -> {
            itemBean = (CommentContent) bean;
            // A tap opens the keyboard, retargets the hint and stores the index and item, so
            // sendComment replies to that row.
            if (is_LongClick == 0) {
                showSoftInputFromWindow(context, et_input);
                et_input.setHint("@ " + itemBean.getUserName() + "：");
                this.replyTarget = itemIndex;
                this.replyTargetBean = itemBean;
            } else {
                // Deletion is offered only when the row's user name equals the signed-in user's
                // name.
                if (itemBean.getUserName().equals(AppUserConst.getInstance().getUserName())) {
                    DialogUtils.showDefaultDialog(context, "是否删除该条评论？", new OnItemClickListener() {
                        @Override
                        public void onItemClick(int pos, Object obj) {
                            // context is cast to LifecycleOwner, so the Activity passed to
                            // BottomDialog must implement it. On an OK result the row is removed
                            // by object and the whole list is redrawn.
                            EasyHttp.get((LifecycleOwner) context).api("/formu/deleteComment?commentId=" + ((CommentContent) bean).getCommentId()).request(new OnHttpListener<HttpBaseBean>() {
                                @Override
                                public void onHttpSuccess(HttpBaseBean result) {
                                    if (HttpUtils.isOK(result)) {
                                        commentList.remove(bean);
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onHttpFail(Throwable e) {

                                }
                            });
                        }
                    });

                }
            }
        });

        // Only IME_ACTION_SEND is consumed by returning true; other actions return false and keep
        // their default handling.
        et_input.setOnEditorActionListener((v, actionId, event) -> {
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        String inputSend = et_input.getText().toString().trim();
                        // The text is trimmed first, so input made only of spaces also shows the
                        // empty-input toast.
                        if (TextUtils.isEmpty(inputSend)) {
                            ToastUtils.showToast("输入内容为空");
                        } else {
                            InputMethodManager service = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (service != null) {
                                service.hideSoftInputFromWindow(et_input.getWindowToken(), 0);
                            }
                            // Sensitive-word replacement runs off the main thread. post brings the
                            // result back to the UI thread, because sendComment changes the
                            // adapter.
                            new Thread(() -> {
                                String result = SensitiveFilter.getInstance().replaceSensitiveWords(inputSend);
                                et_input.post(() -> sendComment(result));
                            }).start();
                        }
                        return true;
                    }
                    return false;
                }
        );

        View close = view.findViewById(R.id.icon_close);
        close.setOnClickListener(view1 -> {
            popupWindow.dismiss();
        });


        ImageView iv_author_icon = view.findViewById(R.id.iv_author_icon);
        TextView tv_comment_name = view.findViewById(R.id.tv_comment_name);
        TextView tv_comment_time = view.findViewById(R.id.tv_comment_time);
        TextView tv_comment_ip = view.findViewById(R.id.tv_comment_ip);
        TextView comment_tv = view.findViewById(R.id.comment_tv);

        ImageUtils.imageRound(context, commentContent.getImageUrl(), iv_author_icon);
        tv_comment_name.setText(commentContent.getUserName());
        tv_comment_time.setText(commentContent.getCreateDate());
        tv_comment_ip.setText(commentContent.getIpBelong());
        comment_tv.setText(commentContent.getRemark());

        // Called last, because initLikesView reads views from the popup root assigned above.
        initLikesView(context);
    }

    /**
     * Hides the header's reply-count block and sets the count and the tint of both like icons from
     * commentContent. The header row and the input-bar icon share one toggle.
     */
    private void initLikesView(Context context) {
        view.findViewById(R.id.layout_comment_num).setVisibility(View.INVISIBLE);
        lin_likes = view.findViewById(R.id.lin_likes);

        ImageView likes_icon = (ImageView) lin_likes.getChildAt(0);
        TextView likes_text = (TextView) lin_likes.getChildAt(1);
        // The count is written even when it is hidden, because setLikesViewType parses this text
        // back as the current count.
        likes_text.setText("" + commentContent.getLikesNum());

        ImageView iv_input_likes = view.findViewById(R.id.iv_input_likes);

        if (commentContent.getLikesNum() > 0) {
            likes_text.setVisibility(View.VISIBLE);
        } else {
            likes_text.setVisibility(View.INVISIBLE);
        }
        if (commentContent.getLikeStatus() > 0) {
            likes_icon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.rc_red)));
            iv_input_likes.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.rc_red)));
        } else {
            likes_icon.setImageTintList(null);
            iv_input_likes.setImageTintList(null);
        }
        lin_likes.setOnClickListener(v -> {
            // Both controls are disabled before the request, so another tap cannot start a second
            // toggle until onHttpEnd enables them again.
            lin_likes.setEnabled(false);
            iv_input_likes.setEnabled(false);
            setLikesViewType(context, likes_icon, likes_text, iv_input_likes);
        });
        iv_input_likes.setOnClickListener(v -> {
            lin_likes.setEnabled(false);
            iv_input_likes.setEnabled(false);
            setLikesViewType(context, likes_icon, likes_text, iv_input_likes);
        });
    }

    /**
     * Reads the current count from likes_text rather than commentContent, flips the status,
     * updates the view at once, then posts the thumbs request.
     */
    private void setLikesViewType(Context context, ImageView likes_icon, TextView likes_text, ImageView iv_input_likes) {
        // One-element array so the anonymous listener below can still change the count it
        // captured.
        Integer[] temp = new Integer[1];
        String lb = likes_text.getText().toString();
        // Integer.valueOf throws on non-numeric text; every write to likes_text in this class
        // stores a number.
        temp[0] = Integer.valueOf(lb);
        if (commentContent.getLikeStatus() == 0) {
            likes_icon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.rc_red)));
            iv_input_likes.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.rc_red)));
            temp[0] = temp[0] + 1;
            commentContent.setLikeStatus(1);
        } else {
            temp[0] = temp[0] - 1;
            likes_icon.setImageTintList(null);
            iv_input_likes.setImageTintList(null);
            commentContent.setLikeStatus(0);
        }
        // Clamps at zero: unliking from 0 gives -1, which is shown as a hidden "0".
        if ((temp[0] <= 0)) {
            temp[0] = 0;
            likes_text.setVisibility(View.INVISIBLE);
        } else {
            likes_text.setVisibility(View.VISIBLE);
        }
        likes_text.setText(String.valueOf(temp[0]));
        ArticleThumbsApi api = new ArticleThumbsApi(entry);
        api.setPostId(commentContent.getPostId());
        api.setCommentId(commentContent.getCommentId());

        // context is cast to LifecycleOwner here as well.
        EasyHttp.post((LifecycleOwner) context).api(api).request(new OnHttpListener<HttpBaseBean>() {
            @Override
            public void onHttpSuccess(HttpBaseBean result) {
                if (HttpUtils.isOK(result)) {
                    // The status was flipped before the request, so 0 here means the user just
                    // unliked. The callback tag is always 0.
                    if (commentContent.getLikeStatus() == 0) {
                        if (popupCallback != null) {
                            popupCallback.confirmBack(0, "UNLIKES");
                        }
                    } else {
                        if (popupCallback != null) {
                            popupCallback.confirmBack(0, "LIKES");
                        }
                    }
                } else {
                    onViewFail();
                }
            }

            // Undoes the count, tint and status by reading the status that was already flipped.
            // Example: a like took 3 to 4 with status 1, so this shows 3, clears the tint and sets 0.
            private void onViewFail() {
                if (commentContent.getLikeStatus() == 0) {
                    likes_icon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.rc_red)));
                    iv_input_likes.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.rc_red)));
                    temp[0] = temp[0] + 1;
                    commentContent.setLikeStatus(1);
                } else {
                    temp[0] = temp[0] - 1;
                    likes_icon.setImageTintList(null);
                    iv_input_likes.setImageTintList(null);
                    commentContent.setLikeStatus(0);
                }
                likes_text.setText("" + temp[0]);
            }

            @Override
            public void onHttpFail(Throwable e) {
                onViewFail();
            }

            @Override
            public void onHttpEnd(IRequestApi api) {
                // Runs after either outcome and enables both controls again.
                OnHttpListener.super.onHttpEnd(api);
                lin_likes.setEnabled(true);
                iv_input_likes.setEnabled(true);
            }
        });
    }

    /**
     * Requests the first page of 10 replies whose parent is the top comment. On an OK result the
     * shared list's contents are replaced with processData's output; a failed request leaves the
     * list as it was.
     */
    private void initListComment() {
        try {
            CommentListApi postApi = new CommentListApi();
            postApi.setPostId(commentContent.getPostId());
            postApi.setPageNum(1);
            postApi.setPageSize(10);
            postApi.setParentCommentId(commentContent.getCommentId());
            EasyHttp.get(this.lcowenr).api(postApi).request(new OnHttpListener<HttpBaseBean<List<CommentContent>>>() {
                @Override
                public void onHttpSuccess(HttpBaseBean<List<CommentContent>> result) {

                    if (HttpUtils.isOK(result)) {

                        List<CommentContent> cl = result.getData();
                        // 数据处理和回复
                        List<CommentContent> c2 = processData(cl);

                        // Clear plus addAll keeps the same list object the adapter holds, so
                        // notifyDataSetChanged sees the new rows.
                        commentList.clear();
                        commentList.addAll(c2);
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onHttpFail(Throwable e) {
                }
            });
        } catch (Exception e) {
            // An exception while building or sending the request is only printed.
            e.printStackTrace();
        }
    }

    /**
     * 发表评论
     */
    private void sendComment(String sendText) {
        // The parent is the top comment when replyTarget is below zero, and otherwise the tapped
        // item, which is kept as the entry that was tapped.
        int currentCommentId = replyTarget < 0 ? commentContent.getCommentId() : replyTargetBean.getCommentId();
        // A time-based placeholder id for the row shown before the server replies.
        String stampId = "TEMP_ID" + System.currentTimeMillis();

        // Only replies to the top comment get an immediate row at the top. Replies to a row are
        // only logged here and appear after the reload.
        if (this.replyTarget < 0)
            commentList.add(0, ContentFillUtils.addCommentContent(sendText, stampId));
        else {
            LogUtil.d("replyTarget",replyTarget+"",GsonUtil.toJson(replyTargetBean));
        }

        adapter.notifyDataSetChanged();

        ArticleCommentApi api = new ArticleCommentApi(entry);
        api.setPostId(commentContent.getPostId());
        api.setRemark(sendText);
        // The reply's parent is the id chosen above, either the top comment or the tapped row.
        api.setParentCommentId(currentCommentId);

        EasyHttp.post(lcowenr).api(api).request(new OnHttpListener<HttpBaseBean>() {
            @Override
            public void onHttpSuccess(HttpBaseBean evt) {
                if (HttpUtils.isOK(evt)) {
                    // On success the whole first page is reloaded from the server.
                    initListComment();
                    updateComment(stampId, String.valueOf(evt.getData()));
                } else {
                    // On a not-OK result the response is handed to HttpUtils.processHttpResult
                    // before the placeholder step.
                    HttpUtils.processHttpResult(evt);
                    failTempComment(stampId);
                }
            }

            @Override
            public void onHttpFail(Throwable e) {
                failTempComment(stampId);
            }

            private void failTempComment(String stampId) {
                for (int i = 0; i < commentList.size(); i++) {
                    CommentContent cc = commentList.get(i);
                }
            }

            private void updateComment(String oldId, String newId) {
                for (int i = 0; i < commentList.size(); i++) {
                    CommentContent cc = commentList.get(i);
                }
            }
        });
    }

    /**
     * 回复预设
     */
    public void setInputHint(String value) {
        et_input.setHint("@ " + value + "：");
        et_input.setText("");
        // Sends the next reply to the top comment again.
        this.replyTarget = -1;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        // Pixel height of the default display of the given context's window manager.
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(metric);
        return metric.heightPixels;   // 屏幕高度（像素）
    }

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which
        // truncates to 28.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    /**
     * EditText获取焦点并显示软键盘
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        // The view is made focusable and focused before the input method is asked to show, so the
        // keyboard attaches to this field.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * Binds each row from the shared list. The listener set through addListener receives the
     * position, 0 for a tap or 1 for a long press, and the row's item.
     */
    public class CommentRecyclerAdapter extends RecyclerView.Adapter<CommentRecyclerAdapter.ViewHolder> {
        Context mContext;
        List<CommentContent> mList;
        OnCommentItemClickListener onItemClickListener = null;

        public CommentRecyclerAdapter(Context context, List<CommentContent> list) {
            this.mContext = context;
            this.mList = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent without attaching it; RecyclerView attaches the row
            // itself.
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_forum_comment, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.itemBind(position, mList.get(position));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public void addListener(OnCommentItemClickListener onItemClickListener_) {
            this.onItemClickListener = onItemClickListener_;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView iv_author_icon;
            private TextView tv_comment_name;
            private TextView tv_comment_time;
            private TextView tv_comment_ip;
            private TextView tv_reply_content;
            private final TextView tv_publish_status;
            private TextView tv_interest_num;
            private TextView tv_interest_txt;
            private LinearLayout layout_comment_num;
            private TextView comment_tv;
            private LinearLayout lin_likes;
            private LinearLayout layout_comment_content;

            public ViewHolder(View itemView) {
                super(itemView);
                iv_author_icon = itemView.findViewById(R.id.iv_author_icon);

                tv_comment_name = itemView.findViewById(R.id.tv_comment_name);
                tv_comment_time = itemView.findViewById(R.id.tv_comment_time);
                tv_comment_ip = itemView.findViewById(R.id.tv_comment_ip);
                tv_reply_content = itemView.findViewById(R.id.tv_reply_content);
                tv_interest_num = itemView.findViewById(R.id.tv_interest_num);
                tv_interest_txt = itemView.findViewById(R.id.tv_interest_txt);
                layout_comment_num = itemView.findViewById(R.id.layout_comment_num);
                comment_tv = itemView.findViewById(R.id.comment_tv);
                lin_likes = itemView.findViewById(R.id.lin_likes);
                layout_comment_content = itemView.findViewById(R.id.layout_comment_content);
                tv_publish_status = itemView.findViewById(R.id.tv_publish_status);
            }

            /**
             * Holders are reused, so every bind sets text, visibility and listeners again instead
             * of relying on the previous bind.
             */
            public void itemBind(int position, CommentContent content) {

                ImageUtils.imageRound(mContext, content.getImageUrl(), iv_author_icon);
                tv_comment_name.setText(content.getUserName());
                tv_comment_time.setText(content.getCreateDate());
                tv_comment_ip.setText(content.getIpBelong());

                // 回复相关信息
                String nameAt = "@" + content.getReplyName() + " ：";
                String reply_head = "回复 ";
                // The span colours only the "@name ：" part. "回复 " is 3 characters, so for the name
                // "Al", nameAt is "@Al ：" with 5 characters and the span covers 3 to 8.
                SpannableString ss = new SpannableString(reply_head + nameAt + content.getReplyContent());
                ForegroundColorSpan color = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.black8));
                ss.setSpan(color, reply_head.length(), reply_head.length() + nameAt.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                tv_reply_content.setText(ss);
                // The reply line is set in any case, but it is hidden when the reply content or
                // the reply name is empty.
                if (TextUtils.isEmpty(content.getReplyContent()) || TextUtils.isEmpty(content.getReplyName())) {
                    tv_reply_content.setVisibility(View.GONE);
                } else
                    tv_reply_content.setVisibility(View.VISIBLE);

                comment_tv.setText(content.getRemark());
                tv_interest_num.setVisibility(View.GONE);
                tv_interest_txt.setText("回复");
                layout_comment_num.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        // The position is the one captured at bind time.
                        onItemClickListener.onClick(position, 0, content);
                    }
                });
                comment_tv.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(position, 0, content);
                    }
                });

                // 回复删除操作
                itemView.setOnLongClickListener(v -> {
                    if (onItemClickListener != null)
                        onItemClickListener.onClick(position, 1, content);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                });

                // 点赞相关状态
                ImageView userIcon = (ImageView) lin_likes.getChildAt(0);
                TextView likesNum = (TextView) lin_likes.getChildAt(1);
                // A count of zero or less is hidden and reset to "0".
                if (content.getLikesNum() <= 0) {
                    likesNum.setVisibility(View.INVISIBLE);
                    likesNum.setText("0");
                } else {
                    likesNum.setVisibility(View.VISIBLE);
                    likesNum.setText(String.valueOf(content.getLikesNum()));
                }
                if (content.getLikeStatus() >= 1) {
                    userIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.rc_red)));
                } else {
                    userIcon.setImageTintList(null);
                }
                lin_likes.setOnClickListener(v -> {
                    toggleLikes(position, userIcon);
                });

                // Rows marked as loading show the publish status in place of the reply control.
                if (content.isLoading()) {
                    tv_publish_status.setVisibility(View.VISIBLE);
                    layout_comment_num.setVisibility(View.GONE);
                } else {
                    tv_publish_status.setVisibility(View.GONE);
                    layout_comment_num.setVisibility(View.VISIBLE);
                }
            }

            /**
             * Flips the like state in the list first and clamps the count at 0. The icon and its
             * row stay disabled until the request ends.
             */
            public void toggleLikes(int position, ImageView userIcon) {
                // cc is the same object as mList.get(position), so reads from cc after the setters
                // see the new values.
                CommentContent cc = mList.get(position);
                if (cc.getLikeStatus() > 0) {
                    mList.get(position).setLikeStatus(0);
                    int value = cc.getLikesNum() - 1;
                    mList.get(position).setLikesNum(Math.max(value, 0));
                    userIcon.setImageTintList(null);
                } else {
                    mList.get(position).setLikeStatus(1);
                    mList.get(position).setLikesNum(cc.getLikesNum() + 1);
                    userIcon.setImageTintList(ImageUtils.getRedColor(mContext));
                }
                // Redraws the list at once; the request below only confirms the change.
                notifyDataSetChanged();
                // Both like controls stay disabled until onHttpEnd, so one request runs per
                // toggle.
                userIcon.setEnabled(false);
                lin_likes.setEnabled(false);

                ArticleThumbsApi api = new ArticleThumbsApi(entry);
                api.setPostId(cc.getPostId());
                api.setCommentId(cc.getCommentId());

                EasyHttp.post(lcowenr).api(api).request(new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean evt) {
                        if (HttpUtils.isOK(evt)) {
                            // On success the list is only redrawn, because the new state was
                            // already applied.
                            notifyDataSetChanged();
                        } else
                            failUpdate();
                    }

                    @Override
                    public void onHttpFail(Throwable e) {
                        failUpdate();
                    }

                    @Override
                    public void onHttpEnd(IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                        userIcon.setEnabled(true);
                        lin_likes.setEnabled(true);
                    }

                    private void failUpdate() {
                        // Reverses using the status that was already flipped: a like that took 2
                        // to 3 with status 1 goes back to 2 with status 0.
                        if (cc.getLikeStatus() > 0) {
                            int value = cc.getLikesNum() - 1;
                            mList.get(position).setLikesNum(Math.max(value, 0));
                            mList.get(position).setLikeStatus(0);
                        } else {
                            mList.get(position).setLikesNum(cc.getLikesNum() + 1);
                            mList.get(position).setLikeStatus(1);
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * BottomDialog receives this callback. After an OK like request on the top comment,
     * confirmBack gets tag 0 and "LIKES" or "UNLIKES".
     */
    public interface PopupCallback {
        void confirmBack(int tag, String values);
    }

    /**
     * Fills in reply name and text in place and returns the same list; a null input returns a new
     * empty list.
     */
    private List<CommentContent> processData(List<CommentContent> commentList) {
        List<CommentContent> commentContents = new ArrayList<>();
        // The top comment's id in string form, compared against each item's parent id.
        String target = String.valueOf(commentContent.getCommentId());
        if (commentList != null) {
            for (int i = 0; i < commentList.size(); i++) {
                // Items whose parent id equals the top comment's id get no reply fields.
                if (target.equals(commentList.get(i).getParentCommentId())) {
                    continue;
                }
                for (int k = 0; k < commentList.size(); k++) {
                    // The first item whose comment id matches this item's parent id supplies the
                    // reply name and text; break stops at that match.
                    if (commentList.get(i).getParentCommentId() == commentList.get(k).getCommentId()) {
                        commentList.get(i).setReplyName(commentList.get(k).getUserName());
                        commentList.get(i).setReplyContent(commentList.get(k).getRemark());

                        break;
                    }
                }

            }
            LogUtil.d(GsonUtil.toJson(commentList));
            return commentList;
        } else return commentContents;
    }
}
