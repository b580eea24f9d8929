/*
 * Shows the drive menu as a vertical list of five fixed entries and routes each click to another
 * screen. A click reported with type 0 opens the hall screen; otherwise the entry's title decides,
 * so the garage title opens the garage screen and any other title is sent as the CARS_TYPE extra
 * to DriveChooseCarActivity, which uses it to choose which cars to list.
 */
package com.wellatra.rccar.activity.drive;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.adapter.DriveRecyclerAdapter;
import com.wellatra.rccar.bean.HomeListBean;
import com.wellatra.rccar.databinding.ActivityDriveBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.SkipHelper;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾驶主页
 */
public class DriveActivity extends BaseActivity{

    private ActivityDriveBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //状态栏设置
        StatusBarUtil.setTranslucentForImageViewInFragment(this,null);
        StatusBarUtil.setDarkMode(this);

        // The binding must exist before initView runs, because initView reads driveRv from it.
        binding = ActivityDriveBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initView();
    }

    public void initView() {
        super.initView();

        setHeader("驾驶");
        RecyclerView mainRv = binding.driveRv;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mainRv.setLayoutManager(linearLayoutManager);

        // The titles double as routing keys: the click handler matches the garage title, and
        // DriveChooseCarActivity maps the three car titles to a numeric list type, so renaming an
        // entry changes where it leads.
        List<HomeListBean> list = new ArrayList<>();
        list.add(new HomeListBean("多人联机", com.quaneza.viewutils.R.drawable.drive_multiplayer, -1));
        list.add(new HomeListBean("短卡车", com.quaneza.viewutils.R.drawable.drive_item1, com.quaneza.viewutils.R.drawable.drive_car1));
        list.add(new HomeListBean("攀爬车", com.quaneza.viewutils.R.drawable.drive_item2, com.quaneza.viewutils.R.drawable.drive_car2));
        list.add(new HomeListBean("大脚车", com.quaneza.viewutils.R.drawable.drive_item3, com.quaneza.viewutils.R.drawable.drive_car3));
        // The garage entry reuses the same background drawable as the 大脚车 entry and differs only
        // in title and second image.
        list.add(new HomeListBean("我的车库", com.quaneza.viewutils.R.drawable.drive_item3, com.quaneza.viewutils.R.drawable.drive_cars_home));
        DriveRecyclerAdapter mainAdapter = new DriveRecyclerAdapter(this, list);
        mainRv.setAdapter(mainAdapter);
        mainAdapter.addListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int type, Object object) {
                // The cast assumes the adapter passes the clicked HomeListBean as the object.
                HomeListBean item = (HomeListBean) object;
                if (type == 0) {
                    SkipHelper.getInstance().skip(DriveActivity.this, DriveHallActivity.class);
                } else {
                    String title = item.getTitle();
                    if ("我的车库".equals(title)) {
                        SkipHelper.getInstance().skip(DriveActivity.this, MyCarsHomeActivity.class);
                    } else {
                        Intent intent = new Intent(DriveActivity.this, DriveChooseCarActivity.class);
                        // The raw title is the extra; a title matching none of the three car names
                        // falls back to list type 1 in DriveChooseCarActivity.
                        intent.putExtra("CARS_TYPE", item.getTitle());
                        SkipHelper.getInstance().skip(DriveActivity.this,intent);
                    }
                }
            }
        });
    }
}
