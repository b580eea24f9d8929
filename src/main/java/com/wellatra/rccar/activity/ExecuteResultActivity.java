/*
 * Shows the outcome screen after an operation, with two buttons and a two-column grid of goods
 * below them. initView wires the buttons, picks the left label from the ACTION extra and then
 * calls initRv. initRv creates an empty list that CarsItemRecyclerAdapter shares, and fills it
 * from a paged POST request. Tapping a goods tile opens its details screen and finishes this one.
 * The left button opens an info screen and also finishes this one.
 */
package com.wellatra.rccar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.itemdeco.GridSpacingItemDecoration2;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;
import com.wellatra.rccar.activity.mall.MallDetailsActivity;
import com.wellatra.rccar.databinding.ActivityExecuteResultBinding;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.html.HtmlParser;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.GoodsAttributeBean;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.httpapi.mall.MallCarsApi;
import com.wellatra.utils.image.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ExecuteResultActivity extends BaseActivity {

    private ActivityExecuteResultBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityExecuteResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();

    }

    @Override
    public void initView() {
        super.initView();
        setHeader("");
        Intent intent = getIntent();
        TextView tv_left = binding.tvLeft;
        TextView tv_right = binding.tvRight;
        tv_left.setOnClickListener(view -> {
            // The info screen is started with the arguments "已付款" and "1", and finish removes this
            // screen so that going back does not return to it.
            InfoFragmentActivity.newInstance("已付款","1",this);
            finish();
        });
        tv_right.setOnClickListener(view -> {
            finish();
        });
        // Any ACTION other than MALL, including a missing extra, gets the second label. Both
        // buttons behave the same whichever label is shown.
        if (null != intent) {
            String action = intent.getStringExtra("ACTION");
            if ("MALL".equals(action)) {
                tv_left.setText("前往订单");
            } else {
                tv_left.setText("前往查看");
            }
        }
        initRv();

    }

    private void initRv() {
        RecyclerView carsItemRv = binding.carsItemRv;
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // The decoration's span count of 2 matches the grid's two columns. The 14dp value is
        // converted to pixels for both spacing arguments.
        carsItemRv.addItemDecoration(new GridSpacingItemDecoration2(2, PublicUtils.dip2px(this,14), PublicUtils.dip2px(this,14)));
        carsItemRv.setLayoutManager(layoutManager);
        // The adapter keeps this same list instance. For that reason the callback refreshes it in
        // place with clear and addAll rather than assigning a new list.
        List<GoodsAttributeBean> goodsList = new ArrayList<>();
        CarsItemRecyclerAdapter mAdapter = new CarsItemRecyclerAdapter(this, goodsList);
        carsItemRv.setAdapter(mAdapter);

        // Asks for the first page of ten goods.
        MallCarsApi api = new MallCarsApi();
        MallCarsApi.Params params = new MallCarsApi.Params();
        params.setPageNum(1);
        params.setPageSize(10);
        api.setParams(params);
        EasyHttp.post(this).api(api).request(new OnHttpListener<HttpBaseBean<List<GoodsAttributeBean>>>() {
            @Override
            public void onHttpSuccess(HttpBaseBean<List<GoodsAttributeBean>> result) {
                // Only an OK result replaces the list contents. On any other result the previous
                // items remain.
                if (HttpUtils.isOK(result)) {
                    List<GoodsAttributeBean> data = result.getData();
                    goodsList.clear();
                    goodsList.addAll(data);
                }
                // The notification runs on every successful HTTP reply, including non-OK results,
                // so the grid is always redrawn from the current list.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onHttpFail(Throwable throwable) {
            }
        });
    }

    /**
     * An inner class, so its click handler can call the enclosing activity's finish after starting
     * the details screen.
     */
    class CarsItemRecyclerAdapter extends RecyclerView.Adapter<CarsItemRecyclerAdapter.ViewHolder> {

        Context mContext;
        List<GoodsAttributeBean> mList;

        public CarsItemRecyclerAdapter(Context context, List<GoodsAttributeBean> list) {
            this.mContext = context;
            this.mList = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_mall_cars, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Binding and the click handler both read mList at the position given to this call.
            holder.itemBind(position, mList.get(position));
            holder.itemView.setOnClickListener(view -> {
                GoodsAttributeBean bean = mList.get(position);
                Intent intent = new Intent(mContext, MallDetailsActivity.class);
                // The details screen receives the type GOODS, the goods id and the whole bean
                // serialized to JSON. This screen then finishes, so going back skips it.
                intent.putExtra("activity_type", "GOODS");
                intent.putExtra("GOODSID", bean.getGoodsId());
                intent.putExtra("GOODSBEAN", GsonUtil.toJson(bean));
                SkipHelper.getInstance().skip(mContext, intent);
                finish();
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView iv_mallcars_item;
            private TextView tv_mallcars_title;
            private TextView tv_mallcars_price;
            private TextView tv_mallcars_sold;
            private LinearLayout itemLayout;

            /**
             * Looks up the four child views once per holder, so each bind only sets values on
             * them.
             */
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                iv_mallcars_item = itemView.findViewById(R.id.iv_mallcars_item);
                tv_mallcars_title = itemView.findViewById(R.id.tv_mallcars_title);
                tv_mallcars_price = itemView.findViewById(R.id.tv_mallcars_price);
                tv_mallcars_sold = itemView.findViewById(R.id.tv_mallcars_sold);
            }

            public void itemBind(int position, GoodsAttributeBean data) {
                try {
                    // Any exception while binding, such as a null cover file, is logged. The
                    // fields after the failing call are then left as they were, which can be
                    // values from a recycled tile.
                    ImageUtils.imageRound(mContext, HtmlParser.fullImage(data.getCoverFile().getUrl()), iv_mallcars_item, 10);
                    tv_mallcars_title.setText(data.getGoodsName());
                    // Price and sold count are shown with String.valueOf and no extra formatting.
                    tv_mallcars_price.setText(String.valueOf(data.getPriceNum()));
                    tv_mallcars_sold.setText(String.valueOf(data.getSaledNum()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
