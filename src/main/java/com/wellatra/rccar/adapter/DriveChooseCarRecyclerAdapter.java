/*
 * Binds a list of cars into choice rows showing name, battery or quantity, online or business
 * status, and a drive or queue button. Clicks report the position and car to the listener set
 * through addListener. The car type string given to the constructor picks one index into the
 * parallel carIcon and carType arrays. That index is fixed for the adapter's life, so every row
 * shows the same car image.
 */
package com.wellatra.rccar.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quaneza.viewutils.R;
import com.wellatra.rccar.bean.ChooseCars;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.image.ImageUtils;

import java.util.List;

public class DriveChooseCarRecyclerAdapter extends RecyclerView.Adapter<DriveChooseCarRecyclerAdapter.ViewHolder> {
    Context mContext;
    OnItemClickListener onItemClickListener = null;
    List<ChooseCars> mList;
    /**
     * carIcon and carType are parallel: index k of carType names the car type whose image is
     * carIcon[k].
     */
    int[] carIcon = {R.drawable.drive_car1, R.drawable.drive_car2, R.drawable.drive_car3};
    String[] carType = {"短卡车", "攀爬车", "大脚车"};
    private int carTypeIndex = 0;

    public DriveChooseCarRecyclerAdapter(Context mContext, List<ChooseCars> mList, String carTypeStr) {
        this.mContext = mContext;
        this.mList = mList;
        // carTypeIndex stays 0, the first type, when carTypeStr matches no entry, null included.
        for (int i = 0; i < carType.length; i++) {
            if (carType[i].equals(carTypeStr)) {
                carTypeIndex = i;
                break;
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_drive_choose_car_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.itemBind(i, mList.get(i));
        viewHolder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(i, mList.get(i));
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
        private TextView choose_car_title;
        private TextView choose_car_battery;
        private TextView choose_car_status;
        private TextView choose_car_tv;
        private ImageView drive_iv;
        private ImageView iv_battery;
        private LinearLayout ll_view;
        private TextView tv_status_drive;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            choose_car_title = itemView.findViewById(R.id.choose_car_title);
            choose_car_battery = itemView.findViewById(R.id.choose_car_battery);
            choose_car_status = itemView.findViewById(R.id.choose_car_status);
            choose_car_tv = itemView.findViewById(R.id.choose_car_tv);
            drive_iv = itemView.findViewById(R.id.drive_iv);
            iv_battery = itemView.findViewById(R.id.iv_battery);
            ll_view = itemView.findViewById(R.id.ll_view);
            tv_status_drive = itemView.findViewById(R.id.tv_status_drive);
        }

        /**
         * Several fields are written more than once, and the last write wins. For example, with
         * battery 80, status 1, driveStatus 2 and quantity 0, the battery text ends as "正在驾驶", the
         * button reads "排队(2人)", and the status reads "在线".
         */
        public void itemBind(int pos, ChooseCars car) {
            try {
                Glide.with(mContext).load(carIcon[carTypeIndex]).into(drive_iv);
                choose_car_title.setText(car.getCarName());
                ImageUtils.setViewBg(mContext, choose_car_tv, R.drawable.drive_btn);
                // A negative battery value means a text status is shown from getBettryString, with
                // the area icon in place of the battery icon.
                if (car.getBettry()<0){
                    choose_car_battery.setText(car.getBettryString());
                    iv_battery.setImageDrawable(mContext.getDrawable(R.drawable.drive_choose_area));
                }else {
                    choose_car_battery.setText(car.getBettry() + "%");// 电池电量
                    iv_battery.setImageDrawable(mContext.getDrawable(R.drawable.drive_choose_battery));
                }
                ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(mContext, com.wellatra.rccar.R.color.forum_community_unselected999));
                // The red background is reapplied on every bind, so a recycled row that went gray
                // for an offline car is restored before the status branches run.
                choose_car_status.setBackground(mContext.getResources().getDrawable(R.drawable.bg_red_r8));
                if (car.getStatus() > 0) {// 在线
                    choose_car_tv.setText("马上驾驶");
                    choose_car_tv.setTextColor(Color.parseColor("#ff592e00"));
                    // A positive status clears any tint a previous offline bind put on the button
                    // and the badge. A status of 0 gray-tints the button and swaps the badge to
                    // the gray background.
                    choose_car_tv.setBackgroundTintList(null);// 去掉原来的颜色
                    choose_car_status.setBackgroundTintList(null);
                    choose_car_status.setText("在线");
                } else if (car.getStatus() == 0) {
                    choose_car_status.setText("离线");// 设备离线
                    choose_car_tv.setText("设备离线");
                    choose_car_tv.setTextColor(Color.WHITE);
                    choose_car_tv.setBackgroundTintList(colorStateList);
                    choose_car_status.setBackground(mContext.getResources().getDrawable(R.drawable.bg_gray_r8));
                }
                // When battery is negative, the badge text is replaced by a business-state label:
                // "打烊" for a negative status and "营业" otherwise.
                if(car.getBettry()<0){
                    if (car.getStatus()<0) {
                        choose_car_status.setText("打烊");
                    }else {
                        choose_car_status.setText("营业");
                    }
                }

                // 驾驶状态 0空闲, 大于0为排队人数
                if (car.getDriveStatus() == 0) {
                    // This overwrites the battery text written above, so the battery or area value
                    // only stays visible when the quantity branch below writes a percentage.
                    choose_car_battery.setText("空闲");
                } else {
                    choose_car_battery.setText("正在驾驶");
                }
                tv_status_drive.setVisibility(View.GONE);
                if (car.getDriveStatus() > 0) {
                    // 正在驾驶，排队
                    tv_status_drive.setVisibility(View.VISIBLE);
                    choose_car_tv.setText("排队(" + car.getDriveStatus() + "人)");
                } else if (car.getStatus() != 0) {
                    choose_car_tv.setText("马上驾驶");
                }
                // A positive quantity replaces the battery text with a percentage and shows
                // ll_view. Zero or negative hides ll_view and leaves the drive-state text.
                if(car.getQuantity()>0){
                    choose_car_battery.setText(car.getQuantity()+"%");
                    ll_view.setVisibility(View.VISIBLE);
                }else {
                    ll_view.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
