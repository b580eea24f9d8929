/*
 * Builds a dialog that slides in from the right with live-stream settings: a list of camera
 * angles, buttons to show or hide that list, report, bullet comments, download and three density
 * options. Every user action goes to one OnItemClickListener as a code. A row pick sends its
 * position and bean, and the other actions send negative codes: -1 report, -3 or -2 comments on or
 * off, -4/-5/-6 less, normal or more, and -10 download. The constructor builds the whole dialog at
 * once, so the listener may be added later. The inner adapter highlights the row whose full URL
 * equals its current rtmpUrl, which show(String) and row taps replace.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.R;
import com.wellatra.rccar.activity.track.RecordingActivity;
import com.wellatra.rccar.bean.RecordVideoBean;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.log.LogUtil;

import java.util.List;

public class LiveSettingView2 {

    /**
     * Root of the inflated layout; initView finds every control through it, so it must be set
     * before initView runs.
     */
    private View view;
    private Dialog dialog;
    private List<RecordVideoBean> urlList;
    private String rtmpUrl;
    /**
     * Stays null until addListener is called; each handler checks it at click time, so taps made
     * before registration send nothing.
     */
    private OnItemClickListener onItemClickListener = null;
    private Context context;
    private LiveAngleRecyclerAdapter playerAdapter;

    /**
     * The list reference is handed to the adapter as is, so the adapter reads the caller's list.
     * The Activity type matters because initView hides two buttons for RecordingActivity.
     */
    public LiveSettingView2(Activity context, List<RecordVideoBean> urlList, String rtmpUrl) {
        this.context = context;
        this.urlList = urlList;
        this.rtmpUrl = rtmpUrl;
        initDialog();
    }

    public void addListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Each call creates a new Dialog and a new adapter and replaces the fields, so show and
     * dimmiss act only on the newest dialog.
     */
    public void initDialog() {
        dialog = new Dialog(context, R.style.DialogTheme_dimamount);
        view = View.inflate(context, R.layout.layout_window_livesetting, null);
        dialog.setContentView(view);

        //获取dialog所在的窗体
        Window window = dialog.getWindow();
        //设置dialog从右边出现
        window.setGravity(Gravity.RIGHT);
        window.setWindowAnimations(R.style.main_menu_animStyle_right);
        // Wrap-content width with match-parent height makes the panel fill the screen height along
        // the right edge.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);

        // Must come after setContentView, because initView finds its controls in the inflated
        // view.
        initView();

    }

    private void initView(){

        LinearLayout cameraLayout = view.findViewById(R.id.live_angle);
        RecyclerView recyclerView = view.findViewById(R.id.angle_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter keeps its own copy of the URL, so a later show(String) must push the new
        // value into the adapter.
        playerAdapter = new LiveAngleRecyclerAdapter(urlList,rtmpUrl);
        recyclerView.setAdapter(playerAdapter);

        TextView tv_camera = view.findViewById(R.id.tv_change_angle);
        // Only INVISIBLE counts as hidden, so any other state, including GONE, is hidden on the
        // next tap. INVISIBLE keeps the panel's space in the layout.
        tv_camera.setOnClickListener(v->{
            if(cameraLayout.getVisibility() == View.INVISIBLE){
                cameraLayout.setVisibility(View.VISIBLE);
                tv_camera.setBackgroundResource(R.drawable.bg_red_r8);
            }else{
                cameraLayout.setVisibility(View.INVISIBLE);
                tv_camera.setBackgroundResource(R.drawable.bg_gray_r8);
            }
        });

        LinearLayout report_layout = view.findViewById(R.id.view_report);
        report_layout.setOnClickListener(v->{
            if (onItemClickListener!=null) {
                onItemClickListener.onItemClick(-1, null);
            }
        });

        TextView tv_open = view.findViewById(R.id.tv_danmu_open);
        // The on/off state is read from the label text itself, and the whole toggle sits inside
        // the listener check. Without a listener, the text and background do not change.
        tv_open.setOnClickListener(v-> {
            if (onItemClickListener!=null) {
                if(tv_open.getText().toString().equals("弹幕已关闭")){//此时开启
                    tv_open.setText("弹幕已开启");
                    tv_open.setBackgroundResource(R.drawable.bg_red_r8);
                    onItemClickListener.onItemClick(-3, null);
                }else {
                    tv_open.setText("弹幕已关闭");
                    onItemClickListener.onItemClick(-2, null);
                    tv_open.setBackgroundResource(R.drawable.bg_gray_r8);
                }
            }
        });

        TextView tv_download = view.findViewById(R.id.tv_download);
        // Dismissal comes before the listener check, so this button closes the dialog even when no
        // listener is set.
        tv_download.setOnClickListener(v-> {
            dimmiss();
            if (onItemClickListener!=null) {
                onItemClickListener.onItemClick(-10, null);
            }
        });

        //RecordingActivity中隐藏弹幕和下载按钮
        if(context instanceof RecordingActivity) {
            tv_open.setVisibility(View.GONE);
            tv_download.setVisibility(View.GONE);
        }

        ImageView imageView = view.findViewById(R.id.back_icon);
        imageView.setOnClickListener(v-> {
            dimmiss();
        });

        // A tap on this spacer closes the panel like the back icon does.
        View view_space = view.findViewById(R.id.view_space);
        view_space.setOnClickListener(v-> {
            dimmiss();

        });

        View view_less = view.findViewById(R.id.view_less);
        View view_normal = view.findViewById(R.id.view_normal);
        View view_more = view.findViewById(R.id.view_more);
        TextView tv_point_less = view.findViewById(R.id.tv_point_less);
        TextView tv_point_normal = view.findViewById(R.id.tv_point_normal);
        TextView tv_point_more = view.findViewById(R.id.tv_point_more);

        // The three options act as a radio group: only the tapped option's marker stays visible,
        // and the listener gets -4, -5 or -6 for less, normal or more.
        view_less.setOnClickListener(v-> {
            tv_point_less.setVisibility(View.VISIBLE);
            tv_point_normal.setVisibility(View.GONE);
            tv_point_more.setVisibility(View.GONE);
            if (onItemClickListener!=null) {
                onItemClickListener.onItemClick(-4, null);
            }
        });
        view_normal.setOnClickListener(v-> {
            tv_point_less.setVisibility(View.GONE);
            tv_point_normal.setVisibility(View.VISIBLE);
            tv_point_more.setVisibility(View.GONE);
            if (onItemClickListener!=null) {
                onItemClickListener.onItemClick(-5, null);
            }
        });
        view_more.setOnClickListener(v-> {
            tv_point_less.setVisibility(View.GONE);
            tv_point_normal.setVisibility(View.GONE);
            tv_point_more.setVisibility(View.VISIBLE);
            if (onItemClickListener!=null) {
                onItemClickListener.onItemClick(-6, null);
            }
        });

        // Both labels are set in code, so any text for them in the layout is replaced.
        tv_camera.setText("切换视频");
        TextView title = view.findViewById(R.id.tv_window_title);
        title.setText("切换视频");

    }

    public void show(){
        if(dialog!=null){
            dialog.show();
        }
    }

    /**
     * Shows the dialog and then moves the highlight. For example, if rtmpUrl equals the second
     * bean's full URL, the second row turns gold after the full redraw.
     */
    public void show(String rtmpUrl){
        if(dialog!=null){
            dialog.show();
        }
        if(playerAdapter!=null){
            playerAdapter.setRtmpUrl(rtmpUrl);
            playerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing when dialog is null; otherwise it hides the current dialog.
     */
    public void dimmiss(){
        if(dialog!=null){
            dialog.dismiss();
        }
    }

    /**
     * Declared as an inner, non-static class so its click handler can reach the outer
     * onItemClickListener.
     */
    class LiveAngleRecyclerAdapter extends RecyclerView.Adapter<LiveAngleRecyclerAdapter.ViewHolder>{

        List<RecordVideoBean> mList;
        private String rtmpUrl;

        public LiveAngleRecyclerAdapter(List<RecordVideoBean> list,String url) {
            this.mList=list;
            this.rtmpUrl = url;
        }

        public void setRtmpUrl(String rtmpUrl) {
            this.rtmpUrl = rtmpUrl;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.wellatra.rccar.R.layout.item_live_angle, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // itemBind reads the adapter's rtmpUrl through the enclosing instance, so the
            // highlight reflects the latest value set by a tap or by show(String).
            holder.itemBind(position,mList.get(position));

            // The tapped row's URL becomes the current one only when a listener exists. The full
            // redraw then clears the old highlight and draws the new one.
            holder.itemView.setOnClickListener(v-> {
                if(onItemClickListener!=null){
                    rtmpUrl = mList.get(position).getFullUrl();
                    onItemClickListener.onItemClick(position, mList.get(position));
                    notifyDataSetChanged();
                }
            });

        }

        @Override
        public int getItemCount() {
            // mList must be non-null, because its size is read directly here.
            return mList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder{

            private TextView angle_tv,tv_space;
            private LinearLayout view_body;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                view_body = itemView.findViewById(com.wellatra.rccar.R.id.view_body);
                angle_tv = itemView.findViewById(com.wellatra.rccar.R.id.angle_tv);
                tv_space = itemView.findViewById(com.wellatra.rccar.R.id.tv_space);
            }

            public void itemBind(int position,RecordVideoBean videoBean){

                // For a null bean, the row keeps whatever a recycled holder showed before.
                if(videoBean!=null){
                    if(!TextUtils.isEmpty(videoBean.getLiveName())){
                        angle_tv.setText(videoBean.getLiveName());
                    }else {
                        // Without a name, the label is the fixed prefix followed by the 1-based
                        // index; for example, position 2 shows 3.
                        angle_tv.setText("视角"+(position+1));
                    }

                    // Logs the current URL next to each row's URL on every bind.
                    LogUtil.e(rtmpUrl+"---"+videoBean.getFullUrl());
                    // A row with an empty URL is never highlighted, even when rtmpUrl is empty
                    // too.
                    if(!TextUtils.isEmpty(videoBean.getFullUrl()) &&videoBean.getFullUrl().equals(rtmpUrl)){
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

}
