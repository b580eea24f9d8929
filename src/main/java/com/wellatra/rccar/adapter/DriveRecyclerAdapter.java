/*
 * Lists drive entries, one card per HomeListBean, with a background, a title and, in every row
 * except the first, a second image. onBindViewHolder binds the row and then makes the whole card
 * pass its position and bean to the listener set through addListener, or log a message when none
 * is set.
 */
package com.wellatra.rccar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quaneza.viewutils.R;
import com.wellatra.rccar.bean.HomeListBean;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.log.LogUtil;

import java.util.List;

public class DriveRecyclerAdapter extends RecyclerView.Adapter<DriveRecyclerAdapter.ViewHolder> {

	Context mContext;
	List<HomeListBean> mList;
	OnItemClickListener onItemClickListener = null;

	public DriveRecyclerAdapter(Context context, List<HomeListBean> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(
				LayoutInflater.from(mContext)
						.inflate(R.layout.item_drive_list, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		holder.itemBind(position, mList.get(position));
		// The listener is read at click time, so one set after binding still receives clicks.
		holder.itemView.setOnClickListener(view -> {
			if (onItemClickListener != null) onItemClickListener.onItemClick(position, mList.get(position));
			else LogUtil.d("onItemClickListener == null");
		});
	}


	@Override
	public int getItemCount() {
		return mList.size();
	}

	public void addListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		private RelativeLayout drive_rl;
		private TextView drive_tv;
		private ImageView drive_iv;

		public ViewHolder(View itemView) {
			super(itemView);
			drive_rl = itemView.findViewById(R.id.drive_rl);
			drive_tv = itemView.findViewById(R.id.drive_tv);
			drive_iv = itemView.findViewById(R.id.drive_iv);
		}

		public void itemBind(final int pos, HomeListBean bean) {
			try {

				// The card background comes from the bean's bgSrc through ImageUtils.setViewBg,
				// with drive_item1 also passed in.
				ImageUtils.setViewBg(mContext, drive_rl, bean.getBgSrc(), R.drawable.drive_item1);

				drive_tv.setText(bean.getTitle());
				// Row 0 never shows the side image; for rows 1 and up, bgSrc2 goes through
				// Integer.valueOf and is loaded into drive_iv by Glide.
				if (pos > 0) {
					Glide.with(mContext).load(Integer.valueOf(bean.getBgSrc2())).into(drive_iv);
					drive_iv.setVisibility(View.VISIBLE);
				} else {
					drive_iv.setVisibility(View.GONE);
				}

				// The title always gets the drive_btn background, whatever the bean holds.
				ImageUtils.setViewBg(mContext, drive_tv, R.drawable.drive_btn);
			} catch (Exception e) {
				// A failure anywhere above skips the remaining steps for that row and is only
				// printed.
				e.printStackTrace();
			}
		}
	}
}
