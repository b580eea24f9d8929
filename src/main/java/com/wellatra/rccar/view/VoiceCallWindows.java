/*
 * Shows a popup listing contacts loaded from the server's letter list; tapping a contact sends a
 * voice-call request for a room built from the current user id and the contact id. init inflates
 * the content and wires the adapter once. showWindows creates the PopupWindow lazily, positions it
 * beside an anchor view, keeps the system bars hidden and reloads the list on every show.
 * Dismissing the popup reports -1 and an empty string to the listener set with addListener. The
 * context must be an Activity, because init casts it to get a layout inflater.
 */
package com.wellatra.rccar.view;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.R;
import com.quaneza.viewutils.bean.MyFriendBean;
import com.quaneza.viewutils.ctrlwindow.BaseWindows;
import com.quaneza.viewutils.page.OnItemClickListener;
import com.quaneza.viewutils.page.adapter.VoiceCallAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.bean.LetterListBean;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.httpapi.forum.NewsListApi;
import com.wellatra.utils.log.LogUtil;
import com.wellatra.utils.user.AppUserConst;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class VoiceCallWindows extends BaseWindows {

    private final String TAG = getClass().getSimpleName();

    private final Context mContext;

    private PopupWindow mPopupWindow;
    private View mContentView;

    private RecyclerView rv_voice_call;

    private VoiceCallAdapter voiceCallAdapter;
    private OnItemClickListener onItemClickListener;

    /**
     * Holds the contact picked by a tap or, after each successful load, the first entry in the
     * list.
     */
    private MyFriendBean myFriendBean;

    public VoiceCallWindows(Context context) {
        mContext = context;
        init();
    }

    private void init() {
        mContentView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.layout_window_voice_call, null);

        TextView tv_voice = mContentView.findViewById(R.id.tv_voice);
        ImageView imgCall = mContentView.findViewById(R.id.img_call);
        rv_voice_call = mContentView.findViewById(R.id.rv_voice_call);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_voice_call.setLayoutManager(linearLayoutManager);
        List<MyFriendBean> mlist = new ArrayList<>();
        voiceCallAdapter = new VoiceCallAdapter(mlist, mContext);
        rv_voice_call.setAdapter(voiceCallAdapter);
        voiceCallAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position, Object data) {
                // The adapter hands over the tapped item as an Object, so it must be a
                // MyFriendBean for this cast to succeed.
                myFriendBean = (MyFriendBean) data;
                tv_voice.setText("呼叫");
                // Concatenates the user id, the fixed text "henroom" and the contact id, so user
                // 12 and contact 34 give "12henroom34".
                String roomId = AppUserConst.getInstance().userId + "henroom"+myFriendBean.getId();
                // Success is ignored here; failure is logged and shown in tv_voice.
                HttpUtils.sendVoiceInfo(myFriendBean.getId(), roomId, new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean result) {
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        LogUtil.e("sendVoiceInfo onHttpFail: " + throwable);
                        tv_voice.setText("呼叫失败");
                    }
                });
            }
        });
        // The call button only changes the status label and sends no request.
        imgCall.setOnClickListener(view -> {
            tv_voice.setText("呼叫中");
        });
    }


    public void showWindows(View container, View attView) {

        // Built on the first show and reused afterwards; it is not focusable, so it does not take
        // key focus from the activity.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(false);
            Log.d(TAG, "showWindows: == null");
        }
        // Places the popup's top-left corner at the anchor's right edge and 30 dp above its top,
        // both measured within the anchor's parent; right 400 and top 200 at density 2 give (400,
        // 140).
        int offsetX = attView.getRight();
        int offsetY = attView.getTop() - dip2px(30);
        mPopupWindow.showAtLocation(container, Gravity.TOP | Gravity.LEFT, offsetX, offsetY);
        // Registered again on every show, which replaces the previous listener; on close the
        // listener receives position -1 and an empty string.
        mPopupWindow.setOnDismissListener(() -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(-1, "");
            }
        });
        final View mPopupView = mPopupWindow.getContentView();
        // Hides the navigation bar now, and on each system visibility change reapplies the
        // immersive-sticky fullscreen flags so the bars hide again.
        mPopupView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        mPopupView.setOnSystemUiVisibilityChangeListener(
                visibility -> mPopupView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
        //获取朋友列表
        getCommentList();
    }


    private void getCommentList() {
        // Requests page 1 with at most 20 entries; a failed or non-OK response leaves the current
        // list and selection unchanged.
        NewsListApi newsListApi = new NewsListApi("/message/listLetter");
        newsListApi.setPageNum(1);
        newsListApi.setPageSize(20);
        EasyHttp.get(ApplicationLifecycle.getInstance())
                .api(newsListApi)
                .request(new OnHttpListener<HttpBaseBean<List<LetterListBean>>>() {

                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<LetterListBean>> result) {

                        LogUtil.e("onHttpSuccess - --------------------");
                        if (HttpUtils.isOK(result)) {
                            List<LetterListBean> data = result.getData();
                            // Clears and refills the list returned by getMlist, then notifies the
                            // adapter so it redraws.
                            List<MyFriendBean> mlist = voiceCallAdapter.getMlist();
                            mlist.clear();
                            for (int i = 0; i < data.size(); i++) {
                                MyFriendBean friendBean = new MyFriendBean();
                                friendBean.setName(data.get(i).getUserName());
                                // Only the first entry is marked selected, and it also becomes
                                // myFriendBean below.
                                if (i == 0) {
                                    friendBean.setSelected(true);
                                }
                                // Concatenating with "" turns the user id into the String that
                                // setId takes.
                                friendBean.setId(data.get(i).getUserId() + "");
                                friendBean.setHomeId(data.get(i).getHomeId());
                                mlist.add(friendBean);
                            }
                            voiceCallAdapter.notifyDataSetChanged();
                            if (!mlist.isEmpty()) {
                                myFriendBean = mlist.get(0);
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                    }
                });
    }

    @Override
    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public boolean isShowing() {
        // Reports false until showWindows has created the popup.
        boolean isShow = false;
        if (mPopupWindow != null) {
            isShow = mPopupWindow.isShowing();
        }
        return isShow;
    }

    public int dip2px(float dipValue) {
        float density = mContext.getResources().getDisplayMetrics().density;
        // Adds 0.5 before the int cast so the result rounds: 30 dp at density 2.75 gives 82.5 +
        // 0.5 = 83.
        return (int) (dipValue * density + 0.5f);
    }

    public void addListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
