/*
 * Builds the mall's personal page: a fixed four-entry menu, four shortcut tiles, a message button,
 * and the signed-in user's avatar, name and VIP badges. Every entry ends in skip, which opens
 * InfoFragmentActivity with a title and a string value, except the menu's message entry, which
 * opens MallChatListActivity. The nested adapter only draws rows and forwards clicks to the
 * listener set in initView.
 */
package com.wellatra.rccar.fragment.mallui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.R;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;
import com.wellatra.rccar.activity.mall.MallChatListActivity;
import com.wellatra.rccar.bean.HomeListBean;
import com.wellatra.rccar.bean.LoginUser;
import com.wellatra.rccar.databinding.FragmentMallMyBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.log.LogUtil;
import com.wellatra.utils.user.AppUserConst;

import java.util.ArrayList;
import java.util.List;

public class MallMyFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";

    private static final String ARG_PARAM2 = "param2";


    private String mParam1;
    private String mParam2;

    private FragmentMallMyBinding binding;

    public MallMyFragment() {
    }

    public static MallMyFragment newInstance(String param1, String param2) {
        MallMyFragment fragment = new MallMyFragment();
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
        binding = FragmentMallMyBinding.inflate(inflater, container, false);
        initView();
        return binding.getRoot();
    }

    @Override
    public void loadData(boolean isF5) {

    }

    /**
     * All setup happens once per view creation; loadData is empty, so the page shows only this
     * fixed content and the user data read at that moment.
     */
    private void initView(){

        RecyclerView mall_my_rv = binding.mallMyRv;
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext());
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        mall_my_rv.setLayoutManager(linearLayout);

        // Each entry's third value serves two purposes. It is the value sent to
        // InfoFragmentActivity as text, so 3 becomes "3", and it acts as a switch: -100 marks the
        // entry that opens the chat list instead.
        List<HomeListBean> lists = new ArrayList<>();
        lists.add(new HomeListBean("全部订单", com.quaneza.viewutils.R.drawable.mall_my_allorder, 3));
        lists.add(new HomeListBean("浏览记录", com.quaneza.viewutils.R.drawable.mall_my_record, 4));
        lists.add(new HomeListBean("我的收藏", com.quaneza.viewutils.R.drawable.mall_my_collection, 5));
        lists.add(new HomeListBean("我的消息", com.quaneza.viewutils.R.drawable.mall_my_message2, -100));

        MallMyRecyclerAdapter mallMyRecyclerAdapter = new MallMyRecyclerAdapter(getContext(),lists);
        mall_my_rv.setAdapter(mallMyRecyclerAdapter);
        mallMyRecyclerAdapter.addListener((position, item) -> {
            HomeListBean bean = (HomeListBean) item;

            // This check must come before skip; otherwise that entry would reach
            // InfoFragmentActivity with "-100".
            if (bean.getBgSrc2() == -100){
                SkipHelper.getInstance().skip(getActivity(), MallChatListActivity.class);
                return;
            }
            skip(bean.getTitle(),String.valueOf(bean.getBgSrc2()));
        });

        // The header button and the tiles send fixed values. The message button here sends "MALL"
        // through InfoFragmentActivity and does not open the chat list that the menu entry opens.
        binding.ivMsg.setOnClickListener(view -> {
            skip("我的消息","MALL");
        });
        binding.layoutItem1.setOnClickListener(view -> {
            skip("待付款","0");
        });
        binding.layoutItem2.setOnClickListener(view -> {
            skip("已付款","1");
        });
        binding.layoutItem3.setOnClickListener(view -> {
            skip("物流","2");
        });
        binding.layoutItem4.setOnClickListener(view -> {
            skip("地址簿","QUERY");
        });

        // Any exception while reading the user stops the rest of the header setup and is only
        // printed as a stack trace.
        try {
			LoginUser user = AppUserConst.getInstance().getUser();

            ImageUtils.imageRound(getContext(), user.getImageUrl(), binding.ivAvatar, 24);
            binding.tvName.setText(user.getUserName());
            // isVip above 0 shows the VIP layout, and above 1 also shows the icon: 1 gives only
            // the layout, 2 gives both, and 0 or less leaves both as the layout defines them.
            if (AppUserConst.getInstance().getUser().getIsVip() > 0){
                binding.layoutVip.setVisibility(View.VISIBLE);
                if (AppUserConst.getInstance().getUser().getIsVip() > 1){
                    binding.iconVip.setVisibility(View.VISIBLE);
                }

            }
        }catch (Exception e){
			e.printStackTrace();
        }
    }

    /**
     * Passes the title and value to InfoFragmentActivity along with the host activity; which page
     * opens depends on how that activity reads them.
     */
    private void skip(String title,String value){
        InfoFragmentActivity.newInstance(title,value,getActivity());
    }

    @Override
    public void onMessageEvent(MessageEvent messageEvent) {
        super.onMessageEvent(messageEvent);
    }

    /**
     * Draws the menu from the list built in initView; a click with no listener set is only logged.
     */
    static class MallMyRecyclerAdapter extends RecyclerView.Adapter<MallMyRecyclerAdapter.ViewHolder>{

        List<HomeListBean> mList;
        Context mContext;
        OnItemClickListener onItemClickListener = null;

        public MallMyRecyclerAdapter(Context context,List<HomeListBean> lists) {
            mContext = context;
            mList = lists;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Layouts and ids are qualified with the app's R because the imported R belongs to the
            // viewutils package, which supplies the drawables.
            return new ViewHolder(LayoutInflater.from(mContext).inflate(com.wellatra.rccar.R.layout.item_mall_my,parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.itemBind(position, mList.get(position));
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, mList.get(position));
                }else {
                    LogUtil.d("onItemClickListener == null");
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public void addListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        class ViewHolder extends RecyclerView.ViewHolder {


            private View view_line;
            private TextView mall_my_txt;
            private ImageView mall_my_img;

            public ViewHolder(View itemView) {
                super(itemView);
                view_line = itemView.findViewById(com.wellatra.rccar.R.id.view_line);
                mall_my_txt = itemView.findViewById(com.wellatra.rccar.R.id.mall_my_txt);
                mall_my_img = itemView.findViewById(com.wellatra.rccar.R.id.mall_my_img);

            }

            /**
             * Only the last row hides its divider line; bgSrc is a drawable resource id resolved
             * through the adapter's context.
             */
            public void itemBind(int position,HomeListBean bean) {
                if (position == mList.size()-1){
                    view_line.setVisibility(View.GONE);
                }
                mall_my_txt.setText(bean.getTitle());
                mall_my_img.setImageDrawable(mContext.getDrawable(bean.getBgSrc()));
            }

        }
    }

}
