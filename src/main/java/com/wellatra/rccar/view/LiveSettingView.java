/*
 * Right-edge settings drawer for a video screen, built once in the constructor as a Dialog with a
 * list of camera angles and several toggles. Every control reports through one
 * OnItemClickListener. Angle rows pass their index and stream URL, while the other controls pass
 * fixed codes with null data: -1 report, -2 and -3 danmu off and on, -4 to -6 the less, normal and
 * more options, and -10 download. The adapter keeps the selected URL and highlights the matching
 * row; show(String) lets the caller set that selection before the drawer appears.
 */
package com.wellatra.rccar.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.R;
import com.wellatra.rccar.activity.track.RecordingActivity;
import com.wellatra.rccar.bean.FilesBean;
import com.wellatra.rccar.inface.OnItemClickListener;

import java.util.List;

public class LiveSettingView {

    private View view;
    private Dialog dialog;
    private LiveAngleRecyclerAdapter playerAdapter;
    /**
     * Null until addListener is called; while null, the danmu toggle and angle rows ignore taps,
     * and the other controls still change their own views or close the drawer without reporting.
     */
    private OnItemClickListener onItemClickListener = null;
    private Context context;
    private List<FilesBean> urlList;

    public void addListener(OnItemClickListener event) {
        onItemClickListener = event;
    }
    /**
     * urlList goes to the adapter as is and must be non-null, since getItemCount reads its size;
     * listeners read onItemClickListener at tap time, so addListener may be called after
     * construction.
     */
    public LiveSettingView(Activity context,List<FilesBean> urlList) {

        this.context = context;
        this.urlList = urlList;

        initDialog();

    }

    public void initDialog() {
        // Calling this again builds a fresh dialog and view and rebinds every control, replacing
        // the previous ones.
        dialog = new Dialog(context, R.style.DialogTheme_dimamount);
        view = View.inflate(context, R.layout.layout_window_livesetting, null);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.RIGHT);
        // 设置弹出动画
        window.setWindowAnimations(R.style.main_menu_animStyle_right);
        // 设置对话框大小
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);

        initView();
    }

    private void initView() {

        LinearLayout view_angle = view.findViewById(R.id.live_angle);
        RecyclerView recyclerView = view.findViewById(R.id.angle_rv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        playerAdapter = new LiveAngleRecyclerAdapter(urlList);
        recyclerView.setAdapter(playerAdapter);

        TextView tv_change_angle = view.findViewById(R.id.tv_change_angle);
        tv_change_angle.setOnClickListener(v -> {
            // Only INVISIBLE counts as hidden; any other state, including GONE, switches to
            // INVISIBLE, so the panel keeps its layout space, and the button background follows
            // the state.
            if (view_angle.getVisibility() == View.INVISIBLE){
                view_angle.setVisibility(View.VISIBLE);
                tv_change_angle.setBackgroundResource(R.drawable.bg_red_r8);
            }else {
                view_angle.setVisibility(View.INVISIBLE);
                tv_change_angle.setBackgroundResource(R.drawable.bg_gray_r8);
            }
        });

        LinearLayout view_report = view.findViewById(R.id.view_report);
        view_report.setOnClickListener(v -> {
            if (onItemClickListener != null){
                onItemClickListener.onItemClick(-1,null);
            }
        });

        TextView tv_danmu_open = view.findViewById(R.id.tv_danmu_open);
        tv_danmu_open.setOnClickListener(v -> {
            if (onItemClickListener != null){
                // The state is read back from the label itself: the closed-state text flips to
                // open and reports -3; any other text flips to closed and reports -2.
                String text = tv_danmu_open.getText().toString();
                if (text.equals("弹幕已关闭")){
                    tv_danmu_open.setText("弹幕已开启");
                    tv_danmu_open.setBackgroundResource(R.drawable.bg_red_r8);
                    onItemClickListener.onItemClick(-3,null);
                }else {
                    tv_danmu_open.setText("弹幕已关闭");
                    onItemClickListener.onItemClick(-2,null);
                    tv_danmu_open.setBackgroundResource(R.drawable.bg_gray_r8);
                }
            }
        });


        TextView tv_download = view.findViewById(R.id.tv_download);
        tv_download.setOnClickListener(v -> {
            // The drawer closes before -10 is reported, and it closes even when no listener is
            // set.
            dimmiss();
            if (onItemClickListener != null){
                onItemClickListener.onItemClick(-10,null);
            }
        });

        // On a RecordingActivity the danmu and download controls are hidden, so codes -2, -3 and
        // -10 are not sent from there.
        if (context instanceof RecordingActivity){
            tv_danmu_open.setVisibility(View.GONE);
            tv_download.setVisibility(View.GONE);
        }


        ImageView back_icon = view.findViewById(R.id.back_icon);
        back_icon.setOnClickListener(v -> {
            dimmiss();
        });

        // view_space closes the drawer just as back_icon does.
        View view_space = view.findViewById(R.id.view_space);
        view_space.setOnClickListener(v -> {
            dimmiss();
        });


        View view_less = view.findViewById(R.id.view_less);
        View view_normal = view.findViewById(R.id.view_normal);
        View view_more = view.findViewById(R.id.view_more);
        TextView tv_point_less = view.findViewById(R.id.tv_point_less);
        TextView tv_point_normal = view.findViewById(R.id.tv_point_normal);
        TextView tv_point_more = view.findViewById(R.id.tv_point_more);
        // The three options are mutually exclusive: each shows only its own marker and then
        // reports -4, -5 or -6; the marker changes even without a listener.
        view_less.setOnClickListener(v -> {
            tv_point_less.setVisibility(View.VISIBLE);
            tv_point_normal.setVisibility(View.GONE);
            tv_point_more.setVisibility(View.GONE);
            if (onItemClickListener != null){
                onItemClickListener.onItemClick(-4,null);
            }
        });
        view_normal.setOnClickListener(v -> {
            tv_point_less.setVisibility(View.GONE);
            tv_point_normal.setVisibility(View.VISIBLE);
            tv_point_more.setVisibility(View.GONE);
            if (onItemClickListener != null){
                onItemClickListener.onItemClick(-5,null);
            }
        });
        view_more.setOnClickListener(v -> {
            tv_point_less.setVisibility(View.GONE);
            tv_point_normal.setVisibility(View.GONE);
            tv_point_more.setVisibility(View.VISIBLE);
            if (onItemClickListener != null){
                onItemClickListener.onItemClick(-6,null);
            }
        });

    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }
    /**
     * Shows the drawer, then marks rtmpUrl as selected and redraws all rows; a URL that matches no
     * row leaves none highlighted.
     */
    public void show(String rtmpUrl) {
        if (dialog != null) {
            dialog.show();
        }
        if (playerAdapter != null) {
            playerAdapter.setRtmpUrl(rtmpUrl);
            playerAdapter.notifyDataSetChanged();
        }
    }

    public void dimmiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    class LiveAngleRecyclerAdapter extends RecyclerView.Adapter<LiveAngleRecyclerAdapter.ViewHolder>{

        List<FilesBean> mList;
        /**
         * Selected stream URL, compared with each row's full URL to pick the highlighted style; it
         * starts as the first row's URL, or null for an empty or null list.
         */
        private String rtmpUrl = null;
        public LiveAngleRecyclerAdapter(List<FilesBean> mList) {
            this.mList = mList;
            if (mList != null && !mList.isEmpty()) {
                rtmpUrl = mList.get(0).getFullUrl();
            }
        }

        public void setRtmpUrl(String rtmpUrl) {
            this.rtmpUrl = rtmpUrl;
        }

        @Override
        public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(com.wellatra.rccar.R.layout.item_live_angle, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.itemBind(position,mList.get(position));
            // position is captured at bind time; a tap updates the selection only when a listener
            // exists, reports the row index and URL, and rebinds all rows so the highlight moves
            // to the tapped row.
            holder.itemView.setOnClickListener(v-> {
                if (onItemClickListener != null) {
                    rtmpUrl = mList.get(position).getFullUrl();
                    onItemClickListener.onItemClick(position, rtmpUrl);
                    notifyDataSetChanged();
                }
            });
        }
        @Override
        public int getItemCount() {
            return mList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private TextView angle_tv;
            private TextView tv_space;
            private LinearLayout view_body;
            public ViewHolder(View itemView) {
                super(itemView);


                view_body = itemView.findViewById(com.wellatra.rccar.R.id.view_body);
                angle_tv = itemView.findViewById(com.wellatra.rccar.R.id.angle_tv);
                tv_space = itemView.findViewById(com.wellatra.rccar.R.id.tv_space);
            }

            public void itemBind(int position,FilesBean bean) {
                if (bean == null){
                    return;
                }

                if (!TextUtils.isEmpty(bean.getName())){
                    angle_tv.setText(bean.getName());
                }else {
                    // Rows without a name get a 1-based fallback label, so position 0 is numbered
                    // 1.
                    angle_tv.setText("视角" + (position + 1));
                }

                // Empty URLs never match, so with a null selection no row gets the gold style.
                if ( !TextUtils.isEmpty(bean.getFullUrl()) && bean.getFullUrl().equals(rtmpUrl)) {
                    view_body.setBackgroundResource(R.drawable.bg_btn_gold_gradient_r20);
                    angle_tv.setTextColor(Color.parseColor("#ff4d2305"));
                    tv_space.setVisibility(View.VISIBLE);
                }else {
                    view_body.setBackgroundResource(R.drawable.bg_btn_red_gradient_r20);
                    angle_tv.setTextColor(Color.WHITE);
                    tv_space.setVisibility(View.INVISIBLE);
                }

            }
        }
    }
}
