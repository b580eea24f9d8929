/*
 * Friend panel. The constructor only places and shows the base dialog; show(title) then inflates
 * the friend layout, wires two toggle buttons and loads the friend list. The apply and add
 * sections exclude each other: each button hides the other section and toggles its own, and it
 * reloads that section's list through FriendWindowUtils every time it opens. show(title) only sets
 * content and does not call dialog.show, so after dimmiss the base show() is needed to make it
 * visible.
 */
package com.wellatra.rccar.view.contrlview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.R;
import com.quaneza.viewutils.bean.FriendListBean;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.adapter.MyFriendAdapter;
import com.wellatra.rccar.view.FriendWindowUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;

import java.util.ArrayList;
import java.util.List;

public class MyFriendView extends BaseCtrlView{
    public MyFriendView(Activity context, View anchor, int showSide) {
        super(context, anchor, showSide);
    }

    /**
     * Each call inflates a new layout and replaces the dialog content, so earlier section states
     * and list contents are dropped.
     */
    public void show(String title) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_window_myfriend, null);
        dialog.setContentView(view);

        View viewApply = view.findViewById(R.id.view_apply);
        View viewAdd = view.findViewById(R.id.view_add);
        View btn1 = view.findViewById(R.id.view_btn_1);
        View btn2 = view.findViewById(R.id.view_btn_2);
        btn1.setOnClickListener(v->{
            viewAdd.setVisibility(View.GONE);
            viewAdd.setSelected(false);
            // A hidden apply section opens and reloads; an open one closes without a reload.
            if(viewApply.getVisibility() == View.GONE) {
                viewApply.setVisibility(View.VISIBLE);
                viewApply.setSelected(true);
                FriendWindowUtils.initApplyFriendList(view, context);
            }else {
                viewApply.setVisibility(View.GONE);
                viewApply.setSelected(false);
            }
        });

        btn2.setOnClickListener(v->{
            viewApply.setVisibility(View.GONE);
            viewApply.setSelected(false);
            // Works the same way as the apply toggle: it opens and reloads the add list when
            // hidden, and closes it otherwise.
            if(viewAdd.getVisibility() == View.GONE) {
                viewAdd.setVisibility(View.VISIBLE);
                viewAdd.setSelected(true);
                FriendWindowUtils.initAddFriendList(view, context);

            }else {
                viewAdd.setVisibility(View.GONE);
                viewAdd.setSelected(false);
            }
        });

        RecyclerView rvMypropr = view.findViewById(R.id.my_friend_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMypropr.setLayoutManager(linearLayoutManager);

        // The adapter gets this same list object, so the success callback refills it in place and
        // then notifies; a new list would not reach the adapter.
        List myFriendBeans = new ArrayList<>();
        MyFriendAdapter vipAdapter = new MyFriendAdapter(myFriendBeans, context);
        rvMypropr.setAdapter(vipAdapter);
        vipAdapter.setOnItemClickListener((position, item) -> {
        });

        // Only an OK result replaces the rows; failure or a non-OK result leaves the list empty,
        // as it started.
        HttpUtils.listFriend(new OnHttpListener<HttpBaseBean<List<FriendListBean>>>() {
            @Override
            public void onHttpSuccess(HttpBaseBean<List<FriendListBean>> result) {
                if (HttpUtils.isOK(result)){
                    List<FriendListBean> plList = result.getData();
                    myFriendBeans.clear();
                    myFriendBeans.addAll(plList);
                    vipAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {

            }
        });
    }
}
