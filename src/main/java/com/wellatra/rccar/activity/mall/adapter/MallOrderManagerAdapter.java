/*
 * Renders order application rows with goods details, application time and a coloured status, and
 * wires each row's buttons to EasyHttp calls or screens. Those actions are confirm receipt,
 * cancel, delete, add to cart, and opening InfoFragmentActivity for payment or review. The order
 * type set through setOrderType is read at bind time: "6" shows the delete and payment buttons and
 * loads the cover image. Row taps go to the registered listener with the position current at tap
 * time. A successful delete removes the item from the shared list and notifies the adapter, so the
 * caller's list and the displayed rows stay in step.
 */
package com.wellatra.rccar.activity.mall.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;
import com.wellatra.rccar.activity.mall.bean.MallOrderBean;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.DialogUtils;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.httpapi.bean.OrderInfoBean;
import com.wellatra.utils.image.ImageUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallOrderManagerAdapter extends RecyclerView.Adapter<MallOrderManagerAdapter.ViewHolder> {

    /**
     * Shared with the caller; delOrder removes entries from it directly.
     */
    private final List<MallOrderBean> mList;
    /**
     * Read in itemBind, so a change only shows on rows bound after it is set. A null value behaves
     * like any type other than "6".
     */
    private String orderType;
    private OnItemClickListener onItemClickListener = null;
    /**
     * Scopes the confirm-receipt and delete requests. Cancel and add-to-cart use
     * ApplicationLifecycle instead, so they are not tied to this owner.
     */
    private LifecycleOwner  mLifecycle;

    public MallOrderManagerAdapter(List<MallOrderBean> mList, LifecycleOwner lifecycle) {
        this.mList = mList;
        this.mLifecycle = lifecycle;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mall_order_new, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MallOrderManagerAdapter.ViewHolder holder, int position) {
        holder.itemBind(position, mList.get(position));

        // The position is read at click time, not captured at bind time, because removals shift
        // later rows. Taps on a holder with NO_POSITION are ignored.
        holder.itemView.setOnClickListener(view -> {
            int pos = holder.getAdapterPosition();
            if(onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(pos, mList.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void addListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * This is an inner class, not static, because the request callbacks need the adapter's list,
     * lifecycle and notify methods.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_shopping_img;
        private TextView tv_mall_title;
        private TextView tv_mall_money;
        private TextView shopping_num_tv;
        private TextView tv_add_shopping;

        private TextView tv_shopping_config;

        private TextView tv_cancle_order;
        private TextView tv_del_order;
        private TextView tv_payment;
        private TextView tv_take_order;
        private TextView tv_mall_comment;
        private View view_line;

        private TextView tv_cancle_time;
        private TextView tv_cancle_status;

        private View view_mall_tag;
        private View view_points_tag;

        private LinearLayout layout_bottom_fun;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            iv_shopping_img = itemView.findViewById(R.id.iv_shopping_img);
            tv_mall_title = itemView.findViewById(R.id.tv_mall_title);
            tv_mall_money = itemView.findViewById(R.id.tv_mall_money);
            layout_bottom_fun = itemView.findViewById(R.id.layout_bottom_fun);
            tv_cancle_order = itemView.findViewById(R.id.tv_cancle_order);
            tv_del_order = itemView.findViewById(R.id.tv_del_order);
            tv_add_shopping = itemView.findViewById(R.id.tv_add_shopping);
            tv_payment = itemView.findViewById(R.id.tv_payment);
            shopping_num_tv = itemView.findViewById(R.id.shopping_num_tv);
            tv_shopping_config = itemView.findViewById(R.id.tv_shopping_config);
            tv_take_order = itemView.findViewById(R.id.tv_take_order);
            tv_mall_comment = itemView.findViewById(R.id.tv_mall_comment);
            view_points_tag = itemView.findViewById(R.id.view_points_tag);
            view_mall_tag = itemView.findViewById(R.id.view_mall_tag);
            tv_cancle_time = itemView.findViewById(R.id.tv_cancle_time);
            tv_cancle_status = itemView.findViewById(R.id.tv_cancle_status);
            view_line = itemView.findViewById(R.id.view_line);
        }

        public void itemBind(int position, MallOrderBean mitem) {
            MallOrderBean.GoodsOrderBean itemBean = mitem.getGoodsOrder();
            // The bottom button bar is hidden on every bind; nothing here shows it again.
            layout_bottom_fun.setVisibility(View.GONE);

            // These reads assume getGoodsOrder returned a non-null goods order.
            String priceType = itemBean.getPriceType();
            String goodsName = itemBean.getGoodsName();
            double priceNum = itemBean.getPriceNum();
            String patterName = itemBean.getPatternName();

            // Type "6" makes the delete and payment buttons visible. Payment is hidden again below
            // when the price type is not "m".
            if("6".equals(orderType)) {
                tv_del_order.setVisibility(View.VISIBLE);
                tv_payment.setVisibility(View.VISIBLE);

                if (itemBean != null) {
                    priceType = itemBean.getPriceType();
                }
            }
            tv_mall_title.setText(goodsName);
            // The double is printed as-is, so 12 shows as "12.0" and 12.5 as "12.5".
            tv_mall_money.setText(String.valueOf(priceNum));
            tv_shopping_config.setText(patterName);
            shopping_num_tv.setText("共" + itemBean.getBuyNum() + "件");

            tv_cancle_time.setText("申请时间：" + mitem.getApplyTime());

            StringBuilder str = new StringBuilder();
            str.append("申请状态：");
            int status = mitem.getStatus();
            String hexColor = "#999999";
            // Status 2 and any value other than -3 are shown in grey. Status -3 is shown in red.
            if(status == 2) {
                str.append("通过");
                hexColor = "#999999";
            } else if(status == -3) { // 驳回
                str.append("驳回");
                hexColor = "#FF4444";
            } else { // 申请中
                str.append("申请中");
                hexColor = "#999999";
            }

            // Offset 5 is the length of the five-character prefix appended above, so the colour
            // and bold cover only the status word. For example, the prefix plus a two-character
            // word gives length 7, and the spans cover 5 to 7. Changing the prefix requires
            // changing this offset.
            SpannableString ss = new SpannableString(str);
            int spanEnd = str.toString().length();
            ss.setSpan(new ForegroundColorSpan(Color.parseColor(hexColor)), 5, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), 5, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_cancle_status.setText(ss);

            if(position == mList.size() - 1) {
                view_line.setVisibility(View.GONE);
            } else {
                view_line.setVisibility(View.VISIBLE);
            }

            // Price type "m" shows the mall tag and the add-to-cart button. Any other price type
            // shows the points tag and hides both add-to-cart and payment, which overrides the
            // type "6" branch.
            if ("m".equals(priceType)) {
                view_points_tag.setVisibility(View.GONE);
                view_mall_tag.setVisibility(View.VISIBLE);

                tv_add_shopping.setVisibility(View.VISIBLE);

            } else {
                view_points_tag.setVisibility(View.VISIBLE);
                view_mall_tag.setVisibility(View.GONE);

                tv_add_shopping.setVisibility(View.GONE);
                tv_payment.setVisibility(View.GONE);
            }

            // The cover is loaded only for type "6", using the server base URL plus the stored
            // path and rounded with radius 4. The try keeps a failure here from stopping the rest
            // of the bind.
            try {
                if ("6".equals(orderType)) {
                    if(!TextUtils.isEmpty(itemBean.getCoverPath())) {
                        ImageUtils.imageRound(itemView.getContext(), HttpUtils.getMainUrl() + itemBean.getCoverPath(), iv_shopping_img, 4);
                    }
                    if(!TextUtils.isEmpty(itemBean.getPatternName())) {
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Listeners are replaced on every bind so each one captures the current item. Cancel
            // passes the bind-time position, while delete reads getAdapterPosition when the dialog
            // is confirmed.
            tv_cancle_order.setOnClickListener(view -> {
                DialogUtils.showDefaultDialog(itemView.getContext(), "是否取消订单？",
                        (which, data) -> {
                            cancleOrder(mitem.getOrderId(), position, "");
                        });
            });

            tv_del_order.setOnClickListener(view -> {
                DialogUtils.showDefaultDialog(itemView.getContext(), "是否删除订单？",
                        (which, data) -> {
                            delOrder(String.valueOf(mitem.getOrderId()), getAdapterPosition());
                        });
            });

            tv_add_shopping.setOnClickListener(view -> {
                addShoppingCars(mitem);
            });

            tv_payment.setOnClickListener(view -> {
                InfoFragmentActivity.newInstance("提交订单", "ORDER|" + GsonUtil.toJson(mitem), (Activity) itemView.getContext());
            });

            // Receipt can be confirmed only when the status is 2; any other status only shows a
            // toast.
            tv_take_order.setOnClickListener(view -> {
                if(mitem.getStatus() == 2) {
                    // 是否确认收货？
                    DialogUtils.showDefaultDialog(itemView.getContext(), "是否确认收货？",
                            (which, data) -> {
                                goodsTake(mitem.getOrderId(), position);
                            });

                } else {
                    ToastUtils.showToast("尚未发货，无法确认收货");
                }
            });

            tv_mall_comment.setOnClickListener(view -> {
                InfoFragmentActivity.newInstance("评价", String.valueOf(mitem.getOrderId()), (Activity) itemView.getContext());
            });
        }

        /**
         * 收货
         */
        private void goodsTake(int id, int p) {
            // Sends a GET with the order id in the path. On success it rebinds row p from the list
            // as it stands, without changing the item locally, and then offers to open the review
            // screen for the same id. A non-OK reply shows the server's message.
            EasyHttp.get(mLifecycle)
                    .api("/goods/confirmHarvest/" + id)
                    .request(new OnHttpListener<HttpBaseBean>() {

                        @Override
                        public void onHttpSuccess(HttpBaseBean bean) {
                            if (HttpUtils.isOK(bean)) {
                                ToastUtils.showToast("已确认收货");
                                notifyItemChanged(p);

                                DialogUtils.showDefaultDialog(itemView.getContext(), "是否确认前往评价？",
                                        (which, data) -> {
                                            InfoFragmentActivity.newInstance("评价", String.valueOf(id), (Activity) itemView.getContext());
                                        });

                            } else {
                                ToastUtils.showToast(bean.getMsg());
                            }
                        }

                        @Override
                        public void onHttpFail(Throwable throwable) {
                            ToastUtils.showToast("确认收货失败");
                        }
                    });
        }

        /**
         * 取消订单
         */
        public void cancleOrder(int id, int p, @Nullable String text) {
            // Posts the order id with a fixed reason. The reply goes to processHttpResult, and
            // neither the list nor the row is changed here.
            Map<String, Object> json = new HashMap<>();
            json.put("orderId", id);
            json.put("reason", "取消订单");

            EasyHttp.post(ApplicationLifecycle.getInstance())
                    .api("/goods/cancelOrder")
                    .body(new JsonRequestBody(json))
                    .request(new OnHttpListener<HttpBaseBean>() {

                        @Override
                        public void onHttpSuccess(HttpBaseBean bean) {
                            HttpUtils.isOK(bean);
                            HttpUtils.processHttpResult(bean);
                        }

                        @Override
                        public void onHttpFail(Throwable throwable) {
                            ToastUtils.showToast("取消订单失败");
                        }
                    });
        }

        /**
         * 删除订单
         */
        public void delOrder(String orderId, int p) {
            // Sends a GET with the order id in the path. On success it removes index p from the
            // shared list and notifies the removal. The catch absorbs an out-of-range p, such as
            // NO_POSITION, so the toast still shows but no row is removed.
            EasyHttp.get(mLifecycle)
                    .api("/goods/delOrder/" + orderId)
                    .request(new OnHttpListener<HttpBaseBean>() {

                        @Override
                        public void onHttpSuccess(HttpBaseBean httpBean) {
                            if (HttpUtils.isOK(httpBean)) {
                                ToastUtils.showToast("订单已删除");
                                try {
                                    mList.remove(p);
                                    notifyItemRemoved(p);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                ToastUtils.showToast(httpBean.getMsg());
                            }
                        }

                        @Override
                        public void onHttpFail(Throwable throwable) {
                            ToastUtils.showToast("删除订单失败");
                        }
                    });
        }

        /**
         * 添加到购物车
         */
        private void addShoppingCars(OrderInfoBean bean) {
            // Posts the goods and pattern ids with a fixed quantity of 1 and the order id. The
            // reply is left to processHttpResult.
            Map<String, Object> json = new HashMap<>();
            json.put("goodsId", bean.getGoodsId());
            json.put("patternId", bean.getPatternId());
            json.put("emptionNum", 1);
            json.put("orderId", bean.getOrderId());

            EasyHttp.post(ApplicationLifecycle.getInstance())
                    .api("/goods/addToCart")
                    .body(new JsonRequestBody(json))
                    .request(new OnHttpListener<HttpBaseBean>() {

                        @Override
                        public void onHttpSuccess(HttpBaseBean httpBean) {
                            HttpUtils.processHttpResult(httpBean);
                        }

                        @Override
                        public void onHttpFail(Throwable throwable) {
                            ToastUtils.showToast("加入购物车失败");
                        }

                        // The start and end hooks only call the interface defaults.
                        @Override
                        public void onHttpStart(IRequestApi api) {
                            OnHttpListener.super.onHttpStart(api);
                        }

                        @Override
                        public void onHttpEnd(IRequestApi api) {
                            OnHttpListener.super.onHttpEnd(api);
                        }
                    });
        }
    }
}
