/*
 * Shows a full-screen bottom popup for one product review, with its author, score, text and photos
 * on top, its replies listed below, and an input that posts a new reply. The constructor starts
 * two requests at once, for the photos and for the first page of replies. Their callbacks write
 * into the view and adapter that only BottomDialog creates, so BottomDialog must run before those
 * answers arrive. Sent text is filtered on a worker thread, then sendComment, back on the UI
 * thread, shows the reply at the top and posts it.
 */
package com.wellatra.rccar.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.R;
import com.quaneza.viewutils.page.OnCommentItemClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.activity.PhotoActivity;
import com.wellatra.rccar.bean.FilesBean;
import com.wellatra.utils.DialogUtils;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.SensitiveFilter;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.SystemUtils;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.httpapi.bean.MallCommentBean;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.user.AppUserConst;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 底部评论浮窗
 */
public class ShowCommentPopWindow {

    /**
     * Root of the inflated popup layout. BottomDialog sets it, and the request callbacks and
     * sendComment read it to find views and a context.
     */
    private View view;
    private EditText et_input;
    /**
     * The review the popup is about. Its commentId goes with every reply that is posted, and its
     * orderId keys the photo request.
     */
    private MallCommentBean mallCommentBean;
    /**
     * The reply the next send answers. Null means the reply goes to the review itself. A tap on a
     * row sets it, and setInputHint clears it after each send.
     */
    private ShoppingComment itemBean;
    private CommentRecyclerAdapter adapter;
    /**
     * The adapter is handed this same list instance, so every change made here must be followed by
     * an adapter notify call for the rows to match.
     */
    List<ShoppingComment> commentList = new ArrayList<>();
    /**
     * Lifecycle owner given to every EasyHttp request this popup makes.
     */
    private LifecycleOwner lcowenr;

    public ShowCommentPopWindow(MallCommentBean bean, LifecycleOwner lcowenr) {
        this.mallCommentBean = bean;
        this.lcowenr = lcowenr;
        initListComment();
    }

    /**
     * 显示评论框
     */
    public void BottomDialog(Activity activity) {
        view = View.inflate(activity,R.layout.layout_comment_window, null);
        // The popup fills the screen on both axes and is focusable (the last argument), which lets
        // the EditText inside it take keyboard input.
        final PopupWindow mPopupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);// 设置popupwindow可点击
        mPopupWindow.setAnimationStyle(R.style.main_menu_animStyle);// 设置popupwindow的动画
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);// 设置popupwindow显示的位置
        et_input = view.findViewById(R.id.et_input);
        RecyclerView rv_comment_list = view.findViewById(R.id.rv_comment_content);

        LinearLayoutManager layoutManager=new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_comment_list.setLayoutManager(layoutManager);
        // Tells RecyclerView that changes to its items do not change its own size, so inserts and
        // removals need no new layout of the list itself.
        rv_comment_list.setHasFixedSize(true);

        // The hint names the review's author because a send with no reply chosen goes to the
        // review.
        if (mallCommentBean!=null){
            et_input.setHint("@ "+ mallCommentBean.getCreateUserName()+"：");
        }
        // The adapter reads commentList directly instead of keeping its own copy.
        adapter = new CommentRecyclerAdapter(activity,  commentList);
        rv_comment_list.setAdapter(adapter);
        // type 0 is a tap and turns the input into a reply to that item. type 1 is a long press
        // and offers deletion only for the current user's own replies; it leaves itemBean, the
        // item the next send replies to, as it is.
        adapter.addListener((position, type, item) -> {
            if (type == 0){
                itemBean = (ShoppingComment)item;
                showSoftInputFromWindow(activity, et_input);
                et_input.setHint("@ "+ itemBean.getUserName()+"：");
                return;
            }

            // Long-press path (type 1).
            ShoppingComment bean = (ShoppingComment) item;
            // Only replies whose user name equals the signed-in user's name get the delete dialog.
            // A long press on anyone else's reply does nothing.
            if (bean.getUserName().equals(AppUserConst.getInstance().getUserName())){
                DialogUtils.showDefaultDialog(activity,"是否删除该条评论？",(whichButton, dialog) -> {
                    // The commentId sent for deletion is the row's replyId. For a reply sent from
                    // this popup, that is the server's id once the send succeeded, and the local
                    // guess from sendComment until then.
                    EasyHttp.get(lcowenr)
                            .api("/goods/deleteComment?commentId="+bean.getReplyId())
                            .request(new OnHttpListener<HttpBaseBean>() {
                                @Override
                                public void onHttpSuccess(HttpBaseBean result) {
                                    if (HttpUtils.isOK(result)) {
                                        // The row is looked up now: sends and removals since itemBind
                                        // ran may have moved it from the bound position.
                                        int index = commentList.indexOf(bean);
                                        commentList.remove(index);
                                        adapter.notifyItemRemoved(index);
                                    }
                                }
                                // A failed delete request is ignored and the row stays in the
                                // list.
                                @Override
                                public void onHttpFail(Throwable t) {
                                }
                            });
                });
            }
        });

        // The keyboard's send action and the send button below share the same empty check and
        // filter path. Returning true marks the send action as handled, and other actions fall
        // through to default handling.
        et_input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId ==EditorInfo.IME_ACTION_SEND) {
                String content = et_input.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast("输入内容为空");
                } else {
                    removeSensitiveWords(content);
                }
                return true;
            }
            return false;
        });

        view.findViewById(R.id.tv_send).setOnClickListener( (v)-> {
           String text = et_input.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showToast("输入内容为空");
            } else {
                removeSensitiveWords(text);
            }
        } );
        view.findViewById(R.id.icon_close).setOnClickListener( (v)->{
            mPopupWindow.dismiss();
        } );


        ImageView iv_avatar = view.findViewById(com.wellatra.rccar.R.id.iv_avatar);
        TextView tv_name = view.findViewById(com.wellatra.rccar.R.id.tv_name);
        TextView tv_comment_rating = view.findViewById(com.wellatra.rccar.R.id.tv_comment_rating);
        TextView tv_mall_pattern = view.findViewById(com.wellatra.rccar.R.id.tv_mall_pattern);
        TextView tv_mall_time = view.findViewById(com.wellatra.rccar.R.id.tv_mall_time);
        TextView tv_comment_content = view.findViewById(com.wellatra.rccar.R.id.tv_comment_content);
        // Every header field comes from the review. An exception in any of them, for example with
        // a null review, is printed, and the fields after it keep their layout values.
        try {
            ImageUtils.imageRound(activity,mallCommentBean.getImageUrl(),iv_avatar);
            tv_name.setText(mallCommentBean.getCreateUserName());
            tv_comment_rating.setText(""+ mallCommentBean.getOrderScore());
            tv_comment_content.setText(mallCommentBean.getRemark());
            tv_mall_pattern.setText(mallCommentBean.getPatternName());
            tv_mall_time.setText(SystemUtils.calculateDateDifference(mallCommentBean.getCreateDatetime()));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Tapping the review header makes the review the reply target again: setInputHint clears
        // the text and itemBean, then the keyboard opens.
        view.findViewById(R.id.view_comment_body).setOnClickListener( (v)->{
            setInputHint(mallCommentBean.getCreateUserName());
            showSoftInputFromWindow(activity, et_input);
        } );
    }

    /**
     * Runs the filter off the UI thread and posts the filtered text back through et_input, so
     * sendComment touches views and commentList on the UI thread. Each send starts a new thread.
     */
    private void removeSensitiveWords(String content) {
        new Thread(()->{
            String newText = SensitiveFilter.getInstance().replaceSensitiveWords(content);
            et_input.post(()-> {
                sendComment(newText);
            });
        }).start();
    }

    /**
     * 请求评论图片和回复列表
     */
    private void initListComment() {
        //展示图片
        try {
            // Fetches the review by its order id. Only the file list of the first returned entry
            // is used.
            EasyHttp.get(lcowenr)
                    .api("/goods/getComment/" + mallCommentBean.getOrderId())
                    .request(new OnHttpListener<HttpBaseBean<List<MallCommentBean>>>() {
                        @Override
                        public void onHttpSuccess(HttpBaseBean<List<MallCommentBean>> result) {
                            if (HttpUtils.isOK(result)){
                                List<MallCommentBean> list = result.getData();
                                if (list ==null || list.isEmpty())
                                    return;

                                // A raw list whose elements are cast to FilesBean where they are
                                // read below.
                                List filesBeans = list.get(0).getFileInfoList();
                                if (filesBeans ==null || filesBeans.isEmpty())
                                    return;

                                View view_img = view.findViewById(R.id.view_img);
                                view_img.setVisibility(View.VISIBLE);
                                ImageView iv_photo1, iv_photo2, iv_photo3;
                                if (!filesBeans.isEmpty()) {
                                    iv_photo1 = view.findViewById(R.id.iv_photo1);
                                    iv_photo1.setVisibility(View.VISIBLE);
                                    ImageUtils.imageRound(view.getContext(),((FilesBean) filesBeans.get(0)).getUrl(),iv_photo1,5);
                                }
                                // At most three thumbnails are shown. Five files show photos 1–3
                                // with "+2" on the third, three files show three photos and hide
                                // the count, and one file shows only the first.
                                if (filesBeans.size() >= 2) {
                                    iv_photo2 = view.findViewById(R.id.iv_photo2);
                                    iv_photo2.setVisibility(View.VISIBLE);
                                    ImageUtils.imageRound(view.getContext(),((FilesBean) filesBeans.get(1)).getUrl(),iv_photo2,5);
                                }
                                if (filesBeans.size() >= 3) {
                                    view.findViewById(R.id.view_img3).setVisibility(View.VISIBLE);
                                    iv_photo3 = view.findViewById(R.id.iv_photo3);
                                    ImageUtils.imageRound(view.getContext(),((FilesBean) filesBeans.get(2)).getUrl(),iv_photo3,5);
                                    TextView tv_photo_count = view.findViewById(R.id.tv_photo_count);
                                    if (filesBeans.size()> 3){
                                        tv_photo_count.setText("+"+(filesBeans.size() -3));
                                    }
                                    else {
                                        tv_photo_count.setVisibility(View.GONE);
                                    }
                                }
                                // Tapping the photo strip opens PhotoActivity with every file's
                                // URL as a JSON array and index 0, so the viewer always starts at
                                // the first photo.
                                view_img.setOnClickListener((v) -> {
                                    final List<String> imgs  = new ArrayList<>();

                                    for (FilesBean s: (List<FilesBean>) filesBeans){
                                        imgs.add(s.getUrl());
                                    }
                                    Intent intent = new Intent(view.getContext(), PhotoActivity.class);
                                    intent.putExtra("album",GsonUtil.toJson(imgs));
                                    intent.putExtra("index",0);
                                    SkipHelper.getInstance().skip(view.getContext(),intent);
                                });
                            }
                        }
                        @Override
                        public void onHttpFail(Throwable t) { }
        });

            //获取评论回复
        EasyHttp.get(lcowenr)
                .api("/goods/listReply?commentId="+mallCommentBean.getCommentId()+"&pageNum=1&pageSize=30")
                .request(new OnHttpListener<HttpBaseBean<ShoppingCommentBean>>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean<ShoppingCommentBean> result) {
                        // Only page 1 with up to 30 replies is asked for here.
                        if (HttpUtils.isOK(result)) {
                            List<ShoppingComment> list = result.getData().getRows();
                            // An empty page returns early and leaves the rows already present,
                            // such as replies sent meanwhile.
                            if (list == null || list.isEmpty())
                                return;
                            // A non-empty page replaces the whole list, including any reply sent
                            // before this answer came.
                            commentList.clear();
                            commentList.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable t) {
                    }
                });
    }catch (Exception e) {
        e.printStackTrace();
    }

    }

    /**
     * 发送评论
     **/
    private  void sendComment(String content) {
        // This is the parent of the new reply: the review's id, or the chosen reply's replyId.
        int commentId = mallCommentBean.getCommentId();
        if (itemBean != null) {
            commentId = itemBean.getReplyId();
        }
        ShoppingComment commentBean = new ShoppingComment();
        // Local id guess: one more than the top row's id, or 100 when the list is empty. For
        // example, a top row with id 57 gives 58.
        if (!commentList.isEmpty()){
            commentBean.setReplyId(commentList.get(0).getReplyId()+1);
        }
        else {
            commentBean.setReplyId(100);
        }
        commentBean.setContent(content);
        commentBean.setParentId(commentId);
        commentBean.setReplyType(0);
        commentBean.setUserName(AppUserConst.getInstance().getUserName());
        commentBean.setImageUrl(AppUserConst.getInstance().getUserIcon());
        // Local replies store the current time as epoch milliseconds in text form.
        commentBean.setCreateTime(System.currentTimeMillis()+"");
        // An empty parent name makes the row show only the author, with no " 回复 @" part.
        if (itemBean != null) {
            commentBean.setParentUserName(itemBean.getUserName());
        }
        else {
            commentBean.setParentUserName("");
        }
        // The reply is shown at once, before the server answers; a saved answer gives it its id,
        // a refusal or a failed request takes it out again.
        commentList.add(0,commentBean);
        adapter.notifyItemInserted(0);

        //上傳評論
        Map<String, Object> map = new HashMap<>();
        // The body always carries the review's id as commentId and the target as parentId. For
        // example, replying to reply 58 under review 12 sends commentId 12 and parentId 58.
        map.put("commentId", mallCommentBean.getCommentId());
        map.put("content", content);
        map.put("parentId",commentId);
        EasyHttp.post(lcowenr)
                .api("/goods/replyComment")
                .body(new JsonRequestBody(map))
                .request(new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean result) {
                        if (HttpUtils.isOK(result)) {
                            // The server's id of the new reply replaces the guessed one, so deleting it works.
                            if (result.getData() instanceof Number) commentBean.setReplyId(((Number) result.getData()).intValue());
                        } else {
                            // A non-OK answer goes to processHttpResult first, and then the row is
                            // taken out.
                            HttpUtils.processHttpResult(result);
                            failReply();
                        }
                    }
                    @Override
                    public void onHttpFail(Throwable t) {
                        ToastUtils.showToast(t.getMessage());
                        failReply();
                    }

                    // The row may be gone already: deleted meanwhile, or replaced by the reply list.
                    private void failReply() {
                        int index = commentList.indexOf(commentBean);
                        if (index >= 0) {
                            commentList.remove(index);
                            adapter.notifyItemRemoved(index);
                        }
                    }
                });

        // The keyboard is hidden and the input reset right after the post starts, without waiting
        // for the answer.
        InputMethodManager imm = (InputMethodManager)view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null){
            imm.hideSoftInputFromWindow(et_input.getWindowToken(), 0);
        }
        setInputHint(mallCommentBean.getCreateUserName());
    }

    /**
     * Also drops any chosen reply and clears the typed text, so the next send goes to the review
     * unless a row is tapped again.
     */
    public void setInputHint(String name) {
        et_input.setHint("@ "+name+"：");
        et_input.setText("");
        itemBean = null;
    }

    /**
     * 获取手机屏幕高度
     */
    public static int getScreenHeight(Context context) {
        // Returns the pixel height that the default display's metrics report.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * dip转换px
     */
    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative input. For
        // example, 10 dip at density 2.75 gives 27.5 + 0.5 = 28.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }


    /**
     * 显示软键盘
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        // The field is made focusable and focused first, because showSoftInput opens the keyboard
        // only for a focused view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(editText, 0);
    }


    /**
     * Data of the reply-list answer, where rows are the replies of the requested page.
     */
    class ShoppingCommentBean {
        private int total;
        private List<ShoppingComment> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ShoppingComment> getRows() {
            return rows;
        }

        public void setRows(List<ShoppingComment> rows) {
            this.rows = rows;
        }
    }

    /**
     * One reply row, either parsed from the reply list or built locally by sendComment.
     */
    class ShoppingComment {

        /**
         * Id used as the commentId when deleting this reply and as the parentId of replies to it.
         */
        private int replyId;
        private String content;
        private int parentId;
        private int replyType;
        private String userName;
        private String imageUrl;     //头像
        private String createTime;   //创建时间
        /**
         * Name shown after " 回复 @" in the row. When it is empty or null, no reply part is shown.
         */
        private String parentUserName;


        public int getReplyId() {
            return replyId;
        }

        public void setReplyId(int replyId) {
            this.replyId = replyId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getReplyType() {
            return replyType;
        }

        public void setReplyType(int replyType) {
            this.replyType = replyType;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getParentUserName() {
            return parentUserName;
        }

        public void setParentUserName(String parentUserName) {
            this.parentUserName = parentUserName;
        }
    }

    /**
     * Adapter over the shared reply list. It reports a tap as type 0 and a long press as type 1 to
     * its one listener.
     */
    public class CommentRecyclerAdapter extends RecyclerView.Adapter<CommentRecyclerAdapter.ViewHolder> {

        /**
         * Null until addListener is called, and events are dropped while it is null.
         */
        OnCommentItemClickListener onItemClickListener = null;
        Context mContext;
        List<ShoppingComment> mList;

        public CommentRecyclerAdapter(Context context, List<ShoppingComment> list) {
            mContext = context;
            this.mList = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_mall_pop_comment, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.itemBind(position, mList.get(position));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Only one listener is kept, so a second call replaces the first.
         */
        public void addListener(OnCommentItemClickListener listener) {
            this.onItemClickListener = listener;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_name,tv_comment_content,tv_mall_time; //昵称
            private ImageView iv_author_icon;  //作者icon

            public ViewHolder(View itemView) {
                super(itemView);
                iv_author_icon = itemView.findViewById(R.id.iv_avatar);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_comment_content = itemView.findViewById(R.id.tv_comment_content);
                tv_mall_time = itemView.findViewById(R.id.tv_mall_time);
            }

            public void itemBind(int position, ShoppingComment item) {
                /** 评论头像 */
                ImageUtils.imageRound(mContext,item.getImageUrl(),iv_author_icon);
                /** 名字 */
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(item.getUserName());
                // Builds "name 回复 @parent ：" for replies to a reply, and just the name otherwise.
                if (!TextUtils.isEmpty(item.getParentUserName())){
                    stringBuilder.append(" 回复 @").append(item.getParentUserName()).append(" ：");
                }
                SpannableString spannableString = new SpannableString(stringBuilder);
                // Colours everything after the user name. For example, "Ann 回复 @Bo ：" gets " 回复
                // @Bo ：" coloured. With no parent name, start equals end and nothing is coloured.
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.black8)), item.getUserName().length(), stringBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tv_name.setText(spannableString);
                tv_mall_time.setText(SystemUtils.calculateDateDifference(item.getCreateTime()));
                tv_comment_content.setText(item.getContent());
                // Both listeners are set again on every bind, so they report the position and item
                // of this holder's latest bind. Returning true consumes the long press, so no tap
                // follows it.
                itemView.setOnLongClickListener((v) -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(position, 1, item);
                    }
                    return true;
                });

                // A tap reports type 0, which the popup uses to make this row the reply target.
                itemView.setOnClickListener((v) -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(position, 0, item);
                    }
                });
            }
        }
    }

}
