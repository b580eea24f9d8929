/*
 * Shows a comment sheet as a dialog that is anchored to the bottom of the screen and sized to fill
 * it, and lists four fixed ItemBean rows in a vertical RecyclerView. BottomDialog inflates the
 * layout, wires up the nested CommentRecyclerAdapter and registers an OnItemClickListener. When a
 * row's reply label is tapped, the adapter reports view id 0, and the dialog then focuses the
 * input box, raises the soft keyboard and changes the hint to mention that row's name. The static
 * helpers read the screen height, convert dp to pixels and show the keyboard, and PopupCallback
 * declares a single confirmBack(String) method.
 */
package com.quaneza.viewutils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.R;
import com.quaneza.viewutils.bean.ItemBean;
import com.quaneza.viewutils.page.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ShowCommentWindow {
    
    /**
     * Holds the content view inflated by the most recent BottomDialog call, and each call replaces
     * it.
     */
    private View view;
    
    //从底部弹出 dialog
    public void BottomDialog(Context context,PopupCallback callback) {
        Dialog BottomDialog = new Dialog(context, R.style.DialogTheme);
        view = View.inflate(context, R.layout.layout_comment_window, null);
        BottomDialog.setContentView(view);
        Window window = BottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);//放置dialog的位置
        window.setWindowAnimations(R.style.main_menu_animStyle);//添加动画
        // Both dimensions use MATCH_PARENT, so the window fills the screen while its gravity keeps
        // it attached to the bottom edge.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        BottomDialog.show();
        RecyclerView rv_comment_content = BottomDialog.findViewById(R.id.rv_comment_content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_comment_content.setLayoutManager(layoutManager);
        // Declares that item changes do not change the RecyclerView's own size, so adapter updates
        // need not resize the list container.
        rv_comment_content.setHasFixedSize(true);
        List<ItemBean> list = new ArrayList<>();
        list.add(new ItemBean("张三","10元",true));
        list.add(new ItemBean("李四","18元",false));
        list.add(new ItemBean("王五","35元",false));
        list.add(new ItemBean("赵六","1分钟1元(确保余额充足)",false));
        CommentRecyclerAdapter adapter = new CommentRecyclerAdapter(context,list);
        rv_comment_content.setAdapter(adapter);
        EditText et_input = BottomDialog.findViewById(R.id.et_input);
        // This is the starting hint before any row is picked, and a reply tap later swaps it for
        // the tapped row's name.
        et_input.setHint("@ 1234："); 
        adapter.addListener(new OnItemClickListener() {
            
            @Override
            public void onClick(int viewId, Object obj) {
                ItemBean bean = (ItemBean) obj;
                // Id 0 is the only value ViewHolder passes, and it is sent from the reply label.
                if (viewId == 0) {
                    // The context is cast to Activity, so BottomDialog must be given an Activity
                    // context or the first reply tap throws ClassCastException.
                    showSoftInputFromWindow((Activity) context,et_input);
                    et_input.setHint("@ "+bean.getTxtName()+"："); 
                }
            }
        });
        // Tapping the close icon dismisses the dialog.
        BottomDialog.findViewById(R.id.icon_close).setOnClickListener(v -> BottomDialog.dismiss());
    }

    /**
     * 评论列表适配器
     */
    public static class CommentRecyclerAdapter extends RecyclerView.Adapter<CommentRecyclerAdapter.ViewHolder> {
        Context mContext;
        List<ItemBean> mList;
        /**
         * Holds at most one listener, because addListener replaces any earlier one, and clicks are
         * ignored while it is null.
         */
        OnItemClickListener onItemClickListener = null;

        public CommentRecyclerAdapter(Context context, List<ItemBean> list) {
            mContext = context;
            mList = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_forum_comment, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.itemBind(position, mList.get(position));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    
        public void addListener(OnItemClickListener viewClickListener) {
            onItemClickListener = viewClickListener;
        }
        /**
         * It is declared as an inner class so each holder can read the adapter's mContext and its
         * current onItemClickListener.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_interest_target;
            private TextView tv_interest_num;
            private TextView tv_interest_txt;


            public ViewHolder(View view) {
                super(view);
                // tv_interest_target shows the reply line built in itemBind, and it is looked up
                // by the tv_reply_content id.
                tv_interest_target = view.findViewById(R.id.tv_reply_content);
                tv_interest_num = view.findViewById(R.id.tv_interest_num);
                tv_interest_txt = view.findViewById(R.id.tv_interest_txt);

            }

            public void itemBind(int position, ItemBean bean) {
                String mentionText = "@" + bean.getTxtName() + " ：";
                String replyPrefix = "回复 ";
                String contentStr = replyPrefix + mentionText + bean.getTxtName2();
                SpannableString spannableString = new SpannableString(contentStr);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.black8)),
                        replyPrefix.length(), replyPrefix.length() + mentionText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tv_interest_target.setText(spannableString);
                // A selected row hides this reply text, and unselected rows show it.
                tv_interest_target.setVisibility(bean.isSelected() ? View.GONE : View.VISIBLE);
                tv_interest_num.setVisibility(View.GONE);
                tv_interest_txt.setText("回复");
                // The listener field is read at click time, so a listener added after binding
                // still receives the click.
                tv_interest_txt.setOnClickListener((view) -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(0, bean);
                    }
                });

            }
        }
    }

    public static int getScreenHeight(Context context) {
        //获取屏幕的高度
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }
    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel, so 10 dp at
     * density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }



    /**
     * 软件盘弹出
     * @param mEditText 输入框
     */
    public static void showSoftInputFromWindow(Activity activity,EditText mEditText) {
        //获取焦点
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        // Focus is requested first so the keyboard attaches to this field, and flag 0 shows it
        // with no extra show flags.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, 0);
    }

    public interface PopupCallback {
        void confirmBack(String message);
    }
}
