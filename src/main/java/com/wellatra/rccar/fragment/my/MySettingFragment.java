/*
 * Runs a settings screen as a vertical list of nine rows and dispatches each tap by row position,
 * except the "商城协议" row, which is matched by title. initView fills the shared list and mAdapter
 * fields, and later code depends on them: onResume recomputes the cache size into row 1, and the
 * push toggle and cache clearing rewrite the descriptions of rows 3 and 1 and then refresh the
 * adapter. The push toggle and cache clearing both show a loading dialog and update their row
 * after a fixed 2-second delay. onResume needs initView to have already run, which the fragment
 * lifecycle ensures because onCreateView comes first.
 */
package com.wellatra.rccar.fragment.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.R;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.MainApplication;
import com.wellatra.rccar.activity.BeginnerActivity;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;
import com.wellatra.rccar.activity.webpage.AgreementImageActivity;
import com.wellatra.rccar.bean.HomeListBean;
import com.wellatra.rccar.databinding.FragmentMySettingBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.threesdk.PushHelper;
import com.wellatra.utils.DialogUtils;
import com.wellatra.utils.MMKVUtils;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.SystemUtils;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpCacheManager;
import com.wellatra.utils.image.GlideCacheUtil;
import com.wellatra.utils.log.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 设置 -- 我的
 */
public class MySettingFragment extends BaseFragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;

    private String mParam2;


    private FragmentMySettingBinding binding;

    /**
     * Same argument pattern as the other fragments: values go into the Bundle and are read back in
     * onCreate.
     */
    public static MySettingFragment newInstance(String param1, String param2) {
        MySettingFragment fragment = new MySettingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before initView, which creates the list and adapter that onResume
        // later uses.
        binding = FragmentMySettingBinding.inflate(inflater, container, false);
        initView();
        return binding.getRoot();

    }
    /**
     * The adapter holds this same list object, so a setDes call followed by notifyDataSetChanged
     * updates the visible row.
     */
    private List<HomeListBean> list;
    private MyInfoRecyclerAdapter mAdapter;
    /**
     * 初始化默认值
     */
    private void initView() {
        RecyclerView recyclerView = binding.rvMysetting;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Row order is load-bearing: the click handler branches on positions 0 to 3, and other
        // methods write to indices 1 (cache size) and 3 (push state). Inserting a row above them
        // shifts every one of these.
        list = new ArrayList<>();
        list.add(new HomeListBean("新手指引", 0, 0));
        list.add(new HomeListBean("清除缓存", 0, 0));
        list.add(new HomeListBean("前往开启通知", 0, 0));
        list.add(new HomeListBean("推荐服务", "去关闭"));
        list.add(new HomeListBean("实名认证", 0, 0));
        list.add(new HomeListBean("注销账号", 0, 0));
        list.add(new HomeListBean("个人信息收集清单", 0, 0));
        list.add(new HomeListBean("商城协议", 0, 0));
        list.add(new HomeListBean("关于我们", 0, 0));
        mAdapter = new MyInfoRecyclerAdapter(getContext(), list);
        recyclerView.setAdapter(mAdapter);
        mAdapter.addListener((position, data) -> {
            HomeListBean homeListBean = (HomeListBean) data;
            // The title is checked before the position branches; otherwise "商城协议" at position 7
            // would fall into the position >= 4 branch and open the info screen.
            if ("商城协议".equals(homeListBean.getTitle())) {
                showMallProtocol();
                return;
            }
            if (position==0) {
                SkipHelper.getInstance().skip(getActivity(), BeginnerActivity.class);
            } else if (position==1) {
                clearCache();
            } else if (position==2) {
                goToOpenNotification();
            } else if (position==3) {
                goToClosePush();
            } else if (position>=4) {
                InfoFragmentActivity.newInstance(homeListBean.getTitle(), getActivity());
            }
        });

        // No notify call is needed here because onResume runs after this and its initCacheFun
        // calls notifyDataSetChanged.
        if (PushHelper.getInstance().isPushStopped()) {
            list.get(3).setDes("去开启");
        } else {
            list.get(3).setDes("去关闭");
        }


    }




    /**
     * 关闭或者开启 推送服务
     */
    private void goToClosePush() {
        // This value is read once, before the dialog opens, and decides both the prompt text and
        // which action the confirm button takes.
        boolean pushStopped = PushHelper.getInstance().isPushStopped();
        DialogUtils.showDefaultDialog(getContext(), pushStopped ? "开启推送推荐服务接收更多精彩内容，是否开启？" : "推荐服务关闭之后将不再向您提供优质推送服务，是否关闭？", (dialog, which) -> {
            showLoadingDialog();
            if (pushStopped) {
                PushHelper.getInstance().resumePush();
            } else {
                PushHelper.getInstance().stopPush();
            }
            // After 2000 ms the state is read again rather than assumed flipped, so the row shows
            // whatever state push is actually in at that moment.
            binding.rvMysetting.postDelayed(() -> {
                hideLoadingDialog();
                if (PushHelper.getInstance().isPushStopped()) {
                    list.get(3).setDes("去开启");
                } else {
                    list.get(3).setDes("去关闭");
                }
                mAdapter.notifyDataSetChanged();
            }, 2000);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes the size on every resume, so the row is current after the user comes back
        // from another screen.
        initCacheFun();
    }

    /**
     * 修改通知权限
     */
    private void goToOpenNotification() {
        //判断通知权限
        boolean notificationEnabled = SystemUtils.isNotificationEnabled(getActivity());
        // When notifications are already on, only a toast is shown; otherwise the system
        // notification settings are opened.
        if (notificationEnabled) {
            Toast.makeText(getContext(), "通知权限已开启", Toast.LENGTH_SHORT).show();
        } else {
            //打开设置
            SystemUtils.openNotification(getActivity(), true);
        }
    }

    /**
     * Adds up the sizes of the cache, files, external cache and external files directories, then
     * the HTTP and MMKV cache sizes. Each directory is measured in its own try block, so an
     * exception from one directory only leaves that directory out of the total.
     */
    private void initCacheFun() {
        long cacheSize = 0L;
        MainApplication mainApplication = MainApplication.getApp();
        try {
            File cacheDir = mainApplication.getCacheDir();
            cacheSize += GlideCacheUtil.getInstance().getFolderSize(cacheDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            File filesDir = mainApplication.getFilesDir();
            cacheSize += GlideCacheUtil.getInstance().getFolderSize(filesDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            File externalCacheDir = mainApplication.getExternalCacheDir();
            cacheSize += GlideCacheUtil.getInstance().getFolderSize(externalCacheDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            File externalFilesDir = mainApplication.getExternalFilesDir("");
            cacheSize += GlideCacheUtil.getInstance().getFolderSize(externalFilesDir);
        } catch (Exception e) {
            e.printStackTrace();
        }

        cacheSize += HttpCacheManager.getCacheSize() + MMKVUtils.getCacheSize();
        // The formatted total becomes the description of row 1 ("清除缓存").
        String formatSize = GlideCacheUtil.getFormatSize(cacheSize);
        list.get(1).setDes(formatSize);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // The loading dialog and the 2-second timer start before any deletion. The deletions below
        // then run on the calling thread, and when the timer fires it writes the fixed text "0M"
        // rather than measuring again.
        showLoadingDialog();
        binding.rvMysetting.postDelayed(() -> {
            hideLoadingDialog();
            ToastUtils.showToast("缓存已清理");
            list.get(1).setDes("0M");
            mAdapter.notifyDataSetChanged();
        }, 2000);
        try {
            SystemUtils.clearCache(getContext());
            // The completion callback is empty, so nothing waits for the image cache to finish
            // clearing.
            GlideCacheUtil.getInstance().clearImageAllCache(getContext(), new GlideCacheUtil.GlideCallback() {
                @Override
                public void onFinish() {

                }
            });
            HttpCacheManager.clearCache();
            MMKVUtils.clearCache();

            MainApplication mainApplication = MainApplication.getApp();
            File externalCacheDir = mainApplication.getExternalCacheDir();
            SystemUtils.deleteDir(externalCacheDir);

            SystemUtils.deleteDir(mainApplication.getExternalFilesDir(""));
            // MMKV's stores lie under filesDir/mmkv: the user store (login, settings) stays, as MMKVUtils.clearCache keeps it.
            File[] files = mainApplication.getFilesDir().listFiles(f -> !f.getName().equals("mmkv"));
            // File.listFiles returns null when the directory can't be listed, which this check
            // covers.
            if (files != null) for (File f : files) SystemUtils.deleteDir(f);

            // The internal cache directory is deleted last. Because one try block wraps every
            // step, an exception at any step skips the steps after it.
            SystemUtils.deleteDir(mainApplication.getCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showMallProtocol() {
        Activity activity = this.getActivity();
        // Returns before building the dialog when there is no live activity, because the dialog
        // needs the activity's window.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Dialog dialog = new Dialog(activity, R.style.DialogTheme_dimamount);
        View views = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_mall_agreement, null);
        TextView mDialogCancel = views.findViewById(R.id.dialog_cancel);
        WindowManager.LayoutParams mLayoutParams = dialog.getWindow().getAttributes();
        // Dialog width is 80% of the screen width, so a 1080 px screen gives 864 px.
        mLayoutParams.width = (int) (PublicUtils.getScreenWidth(activity) * 0.8);
        dialog.getWindow().setAttributes(mLayoutParams);
        dialog.getWindow().setDimAmount(0.2f);//设置背景的透明度[0,1]，值越小越透明
        mDialogCancel.setOnClickListener(v -> {
            dialog.cancel();
        });
        mDialogCancel.setOnClickListener(v -> {
            dialog.cancel();
        });
        // The lookups below still work after show() because they search the inflated views tree
        // directly.
        dialog.setContentView(views);
        dialog.show();
        LinearLayout dialogItem1 = views.findViewById(R.id.dialog_item1);
        LinearLayout dialogItem2 = views.findViewById(R.id.dialog_item2);
        LinearLayout dialogItem3 = views.findViewById(R.id.dialog_item3);
        dialogItem1.setOnClickListener(v -> {
            // Each of the three items opens AgreementImageActivity with its own image address
            // under the "AGREE_IMAGE" extra.
            Intent intent = new Intent(getActivity(), AgreementImageActivity.class);
            intent.putExtra("AGREE_IMAGE", "https://agreement.example:8443/doc/1.jpg");
            getActivity().startActivity(intent);
        });
        dialogItem2.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), AgreementImageActivity.class);
            intent.putExtra("AGREE_IMAGE", "https://agreement.example:8443/doc/3.jpg");
            getActivity().startActivity(intent);
        });
        dialogItem3.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), AgreementImageActivity.class);
            intent.putExtra("AGREE_IMAGE", "https://agreement.example:8443/doc/2.jpg");
            getActivity().startActivity(intent);
        });
    }

    /**
     * Cancels the dialog if one is given, then opens the text of layout's second child as a web
     * page. That child must be a TextView or the cast throws.
     */
    private void skipWebPage(Dialog dialog, LinearLayout layout) {
        if (dialog != null) {
            dialog.cancel();
        }
        if (layout != null) {
            // getChildAt returns null when the layout has fewer than two children, which the null
            // check below handles.
            TextView view = (TextView) layout.getChildAt(1);
            if (view != null && view.getText() != null) {
                SkipHelper.getInstance().skipWebPage(getActivity(), view.getText().toString());
            }
        }
    }

    /**
     * 设置列表 adapter
     */
    static class MyInfoRecyclerAdapter extends RecyclerView.Adapter<MyInfoRecyclerAdapter.ViewHolder> {
        Context mContext;
        /**
         * Same list object as the fragment's list field, so the fragment's edits show up after it
         * calls notifyDataSetChanged.
         */
        List<HomeListBean> mList;
        OnItemClickListener onItemClickListener = null;

        public MyInfoRecyclerAdapter(Context context, List<HomeListBean> list) {
            mContext = context;
            mList = list;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private View view_line;
            private TextView mall_my_txt;
            private TextView my_txt2;
            public ViewHolder(View itemView) {
                super(itemView);
                // Ids and layouts use com.wellatra.rccar.R explicitly because the imported R in
                // this file is com.quaneza.viewutils.R.
                this.view_line = itemView.findViewById(com.wellatra.rccar.R.id.view_line);
                this.mall_my_txt = itemView.findViewById(com.wellatra.rccar.R.id.mall_my_txt);
                this.my_txt2 = itemView.findViewById(com.wellatra.rccar.R.id.my_txt2);
            }


            /**
             * 绑定数据
             */
            public void itemBind(int position, HomeListBean homeListBean) {
                // The divider is hidden only on the last row; with nine rows that is position 8.
                if (position == mList.size() - 1) {
                    view_line.setVisibility(View.GONE);
                } else {
                    view_line.setVisibility(View.VISIBLE);
                }
                mall_my_txt.setText(homeListBean.getTitle());

                // TextUtils.isEmpty counts both null and "" as empty, so rows without a
                // description hide the secondary text.
                if (TextUtils.isEmpty(homeListBean.getDes())) {
                    my_txt2.setVisibility(View.GONE);
                } else {
                    my_txt2.setVisibility(View.VISIBLE);
                    my_txt2.setText(homeListBean.getDes());
                }

            }
        }

        @Override
        public MyInfoRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyInfoRecyclerAdapter.ViewHolder(LayoutInflater.from(mContext)
                    .inflate(com.wellatra.rccar.R.layout.item_my_setting, parent, false));
        }

        @Override
        public void onBindViewHolder(MyInfoRecyclerAdapter.ViewHolder holder, int position) {
            holder.itemBind(position, mList.get(position));
            // The position is captured at bind time, and the item is read from mList at that
            // position again when clicked.
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, mList.get(position));
                } else {
                    LogUtil.d("onItemClickListener == null");
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Replaces any earlier listener; without one, clicks only log.
         */
        public void addListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

    }

}
