package com.quaneza.viewutils.navigationView;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.quaneza.viewutils.R;
import com.quaneza.viewutils.page.OnItemClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NewBottomNavigationView extends LinearLayout {

    RelativeLayout bnvItem1;
    RelativeLayout bnvItem2;
    RelativeLayout bnvHome;
    ImageView bnvHomeImg;
    RelativeLayout bnvItem4;
    RelativeLayout bnvItem5;

    private View view_forum_msg;
    private View view_mall_msg;
    private View view_my_msg;


    ViewHelper viewHelper;
    List<RelativeLayout> linList = new ArrayList<>();

    private OnItemClickListener selectedListener;
    
    private final List<WeakReference<View>> clickableViews = new ArrayList<>();


    public NewBottomNavigationView(Context context) {
        super(context);
    }

    public NewBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        View view = View.inflate(getContext(), R.layout.layout_view_newbottomnavigation,null);

        bnvHome = view.findViewById(R.id.bnv_item3);
        bnvHomeImg = view.findViewById(R.id.bnv_item3_img);
        bnvItem1 = view.findViewById(R.id.bnv_item1);
        bnvItem2 = view.findViewById(R.id.bnv_item2);
        bnvItem4 = view.findViewById(R.id.bnv_item4);
        bnvItem5 = view.findViewById(R.id.bnv_item5);

        view_forum_msg = view.findViewById(R.id.view_forum_msg);
        view_mall_msg = view.findViewById(R.id.view_mall_msg);
        view_my_msg = view.findViewById(R.id.view_my_msg);


        setViewHelper(view);
        
        // 添加布局
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(view, params);
    }

    private void setViewHelper(View view) {
        viewHelper = new ViewHelper();
        LinearLayout linearLayout = (LinearLayout) view;
        for (int i = 0; i < 5; i++) {
            RelativeLayout item = (RelativeLayout) linearLayout.getChildAt(i);
            linList.add(item);
        }
        viewHelper.setHome(new ViewBean(linList.get(2)));
        viewHelper.setItem1(new ViewBean(linList.get(0)));
        viewHelper.setItem2(new ViewBean(linList.get(1)));
        viewHelper.setItem4(new ViewBean(linList.get(3)));
        viewHelper.setItem5(new ViewBean(linList.get(4)));

        for (int i=0; i<linList.size();i++){
            int finalI = i;
            RelativeLayout relativeLayout = linList.get(i);
            relativeLayout.setOnClickListener(v -> {
                if (selectedListener != null) {
                    viewSelected(finalI);
                    selectedListener.onClick(finalI, null);
                }
            });
            // 使用弱引用存储监听器
            clickableViews.add(new WeakReference<>(relativeLayout));
        }
        viewSelected(2);
    }

    
    //设置对应位置的view为选中状态
    private void viewSelected(int position){
        try {
            for (int i = 0; i < linList.size(); i++) {
                ImageView img = (ImageView) linList.get(i).getChildAt(0);
                if (i == position){
                    img.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.nav_bottom_selected3)));
                }else {
                    img.setImageTintList(ColorStateList.valueOf(Color.GRAY));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void goHome() {
        setNavPosition(2);
    }

    public void setNavPosition(int index){
        viewSelected(index);
        if (selectedListener != null) {
            selectedListener.onClick(index, null);
        }
    }

    public void setOnItemSelectedListener(OnItemClickListener listener) {
        selectedListener = listener;
    }

    public void setSelectedItemId(int position) {

    }

    public RelativeLayout getBnvHome() {
        return bnvHome;
    }

    public ImageView getBnvHomeImg() {
        return bnvHomeImg;
    }

    // 在不需要底部导航栏时，调用此方法清理引用
    public void destroy() {
        for (WeakReference<View> viewRef : clickableViews) {
            View view = viewRef.get();
            if (view != null) {
                view.setOnClickListener(null); // 解除监听器的绑定
            }
        }
        clickableViews.clear(); // 清空弱引用列表
        selectedListener = null; // 清空外部监听器引用
        linList.clear(); // 清除控件列表
        viewHelper = null; // 清除辅助对象
    }
    
    
    public void setForumMsg(int unReadCount) {
        if (view_forum_msg != null) {
            if (unReadCount > 0){
                view_forum_msg.setVisibility(VISIBLE);
            }else {
                view_forum_msg.setVisibility(GONE);
            }
        }
    }
    public void setMallMsg(int unReadCount) {
        if (view_mall_msg != null) {
            if (unReadCount > 0){
                view_mall_msg.setVisibility(VISIBLE);
            }else {
                view_mall_msg.setVisibility(GONE);
            }
        }
    }
    public void setMyMsg(int unReadCount) {
        if (view_my_msg != null) {
            if (unReadCount > 0){
                view_my_msg.setVisibility(VISIBLE);
            }else {
                view_my_msg.setVisibility(GONE);
            }
        }
    }
    
    
}
