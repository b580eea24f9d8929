/*
 * Shows a vertical list of home entries and opens an activity when one is tapped. initRecyclerView
 * builds the entries, each with a title, description, icon and target activity. The click listener
 * chooses the route from the title and from whether the description is empty. Both entries built
 * here have a non-empty description that is not one of the special titles, so each opens its own
 * activity directly.
 */
package com.wellatra.rccar.fragment.homeui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.R;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.activity.BeginnerActivity;
import com.wellatra.rccar.activity.drive.DriveActivity;
import com.wellatra.rccar.activity.drive.DriveChooseCarActivity;
import com.wellatra.rccar.activity.drive.DriveHallActivity;
import com.wellatra.rccar.activity.drive.MyCarsHomeActivity;
import com.wellatra.rccar.adapter.HomeRecyclerAdapter;
import com.wellatra.rccar.bean.HomeListBean;
import com.wellatra.rccar.databinding.FragmentDriveBinding;
import com.wellatra.utils.DialogUtils;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class DriveFragment extends BaseFragment {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is valid only while the view exists.
     */
    private FragmentDriveBinding binding;

    
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentDriveBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        initView();
        return root;
    }

    private void initView() {
        initRecyclerView();
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        RecyclerView recyclerView = binding.recyclerView;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Each entry uses its title as its description, so neither has an empty description.
        List<HomeListBean> listData = new ArrayList<>();
        listData.add(new HomeListBean("新手教程", "新手教程", R.drawable.home_fun_1, BeginnerActivity.class));
        listData.add(new HomeListBean("驾驶", "驾驶", R.drawable.home_fun_2, DriveActivity.class));
        HomeRecyclerAdapter myAdapter = new HomeRecyclerAdapter(this.getActivity(), listData);
        recyclerView.setAdapter(myAdapter);

        myAdapter.addListener((position, data) -> {
            HomeListBean bean = (HomeListBean) data;
            // Title checks run before the description check, so these two titles take their own
            // route whatever their description is.
            if ("场地票购买".equals(bean.getTitle())) {
                SkipHelper.getInstance().skipMiniProgram(getActivity());
                return;
            }

            if ("我的车库".equals(bean.getTitle())) {
                SkipHelper.getInstance().skip(getActivity(), MyCarsHomeActivity.class);
                return;
            }

            // An empty description opens the car choice screen, passing the title as CARS_TYPE.
            // The exception is "多人联机", which opens DriveHallActivity instead.
            if (TextUtils.isEmpty(bean.getDes())) {
                if ("多人联机".equals(bean.getTitle())) {
                    SkipHelper.getInstance().skip(getActivity(), DriveHallActivity.class);
                    return;
                }
                Intent intent = new Intent(getContext(), DriveChooseCarActivity.class);
                intent.putExtra("CARS_TYPE", bean.getTitle());
                SkipHelper.getInstance().skip(getActivity(), intent);
            } else {
                // 特殊处理
                if ("图传测试".equals(bean.getTitle())) {
                    // A DID is first chosen in a dialog, then passed as the "DID" extra to the
                    // entry's own activity.
                    DialogUtils.selectDIDAlert(getActivity(), (position1, data1) -> {
                        String did = (String) data1;
                        LogUtil.d(did);
                        Intent intent = new Intent();
                        intent.putExtra("DID", did);
                        intent.setClass(getContext(), bean.getActivity());
                        SkipHelper.getInstance().skip(getActivity(), intent);
                    });
                    return;
                } else if ("Buletooth".equals(bean.getTitle())) {
                    // Without BLUETOOTH_CONNECT, only the permission is requested, with request
                    // code 1, and the listener returns without opening anything. Once the
                    // permission is granted, a later tap falls through to the entry's activity.
                    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        // 只申请蓝牙连接权限
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 1);
                        return;
                    } else {
                        LogUtil.d("Buletooth");
                    }
                }
                // Reached by any entry with a description that the checks above do not catch,
                // including both entries built here.
                SkipHelper.getInstance().skip(getActivity(), bean.getActivity());
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the fragment no longer holds the destroyed view hierarchy.
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
