/*
 * Voice-call panel that lists friends, tracks one selected friend, and sends that friend a call
 * invitation. getFriendList turns the friend records into entries in the adapter's own list, marks
 * the first one selected and makes it the call target. Tapping a row changes the target and sets
 * the label back to the idle text. The call button builds a room id from the current user's id and
 * the target's id and sends it. While there is no target, because the list is empty or has not
 * loaded yet, the button does nothing.
 */
package com.wellatra.rccar.view.contrlview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.R;
import com.quaneza.viewutils.bean.FriendListBean;
import com.quaneza.viewutils.bean.MyFriendBean;
import com.quaneza.viewutils.page.OnItemClickListener;
import com.quaneza.viewutils.page.adapter.VoiceCallAdapter;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.user.AppUserConst;

import java.util.ArrayList;
import java.util.List;

public class VoiceCallView extends BaseCtrlView {

    private View mContentView;
    private VoiceCallAdapter voiceCallAdapter;
    /**
     * Call target shared by the row click listener, the call button and getFriendList; it is null
     * until the list loads or a row is tapped.
     */
    private MyFriendBean myFriendBean;

    private OnItemClickListener onItemClickListener;
    private RecyclerView rv_voice_call;

    public VoiceCallView(Activity context, View anchor, int showSide) {
        super(context, anchor, showSide);
        initView();
    }

    private void initView() {
        LayoutInflater layoutInflater= ((Activity)context).getLayoutInflater();
        //获取布局文件
        mContentView = layoutInflater.inflate(R.layout.layout_window_voice_call, null);
        //弹出window填充布局
        dialog.setContentView(mContentView);
        TextView tv_voice = mContentView.findViewById(R.id.tv_voice);
        ImageView iv_call = mContentView.findViewById(R.id.img_call);
        rv_voice_call = mContentView.findViewById(R.id.rv_voice_call);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_voice_call.setLayoutManager(linearLayoutManager);

        voiceCallAdapter = new VoiceCallAdapter(new ArrayList<>(), context);
        rv_voice_call.setAdapter(voiceCallAdapter);

        voiceCallAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position, Object item) {
                // Only the target and the label change here; no call is sent until the call button
                // is pressed.
                myFriendBean = (MyFriendBean) item;
                tv_voice.setText("呼叫");
            }
        });

        iv_call.setOnClickListener(v -> {
            if (myFriendBean != null) {
                tv_voice.setText("呼叫中");
                // The room id joins the two ids with a fixed text in between, for example user 12
                // calling friend "34" gives "12henroom34".
                String roomId = AppUserConst.getInstance().userId +  "henroom" + myFriendBean.getId();
                // A success shows the server's message whatever its status, and a failure shows a
                // fixed message. The label stays on the in-progress text in both cases until
                // another row is tapped.
                HttpUtils.sendVoiceInfo(myFriendBean.getId(), roomId, new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean result) {
                        ToastUtils.showToast(result.getMsg());
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        ToastUtils.showToast("呼叫失败");
                    }
                });
            }
        });

        getFriendList();

    }



    /**
     * Called once at the end of initView, after the adapter exists.
     */
    private void getFriendList() {
        HttpUtils.listFriend(new OnHttpListener<HttpBaseBean<List<FriendListBean>>>() {
            @Override
            public void onHttpSuccess(HttpBaseBean<List<FriendListBean>> result) {
                if (HttpUtils.isOK(result)) {
                    List<FriendListBean> mlist = result.getData();
                    List<MyFriendBean> mlist2 = voiceCallAdapter.getMlist();
                    mlist2.clear();
                    // The name comes from the reply user name field and the id from the user id;
                    // the first record becomes the selected row.
                    for (int i = 0; i < mlist.size(); i++) {
                        MyFriendBean plBean = new MyFriendBean();
                        plBean.setName(mlist.get(i).getReplyUserName());
                        if (i == 0) {
                            plBean.setSelected(true);
                        }
                        plBean.setId(mlist.get(i).getUserId() + "");
                        mlist2.add(plBean);
                    }
                    voiceCallAdapter.notifyDataSetChanged();
                    // The first friend is made the target so the call button works without a tap.
                    if (!mlist2.isEmpty()) {
                        myFriendBean = mlist2.get(0);
                    }
                }
            }

            // Failure leaves the current list and target unchanged.
            @Override
            public void onHttpFail(Throwable throwable) {
            }
        });
    }


}
