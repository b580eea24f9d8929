/*
 * Base for fragments: each instance stays subscribed to EventBus from onCreate to onDestroy, and
 * gets a lazily built loading wheel on its host activity. onResume and onPause keep isForeGround,
 * and loadData and onMessageEvent are empty hooks for subclasses.
 */
package com.wellatra.rccar;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quaneza.viewutils.LoadingView;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.log.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 公共部分抽离的基类
 */
public class BaseFragment extends Fragment {

    private LoadingView showLoading;
    private boolean isForeGround = false;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus registration needs at least one @Subscribe method, and the empty onMessageEvent
        // below gives one to every subclass.
        EventBus.getDefault().register(this);
        LogUtil.d(this.getClass().getSimpleName()+"--------onCreate--------");
    }

    public void showLoadingDialog() {
        try {
            if (showLoading == null) {
                FragmentActivity activity = getActivity();
                // Before the fragment is attached there is no activity, so the call returns
                // without showing and a later call retries.
                if( null == activity) return;
                showLoading = new LoadingView(activity);// dialog 的布局
            }
            if(!showLoading.isShowing())
                showLoading.showLoadingWheel();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void hideLoadingDialog() {
        if (null != showLoading) {
            showLoading.cancelLoading();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels any wheel still showing when the fragment is destroyed.
        hideLoadingDialog();
    }


    @Override
    public void onResume() {
        super.onResume();
        isForeGround = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isForeGround = false;
    }

    /**
     * 加载数据方法，由子类重写
     * @param isLoad
     */
    public void loadData(boolean isLoad){
    }

    /**
     * EventBUS事件接收
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
    }

}
