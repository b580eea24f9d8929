/*
 * Shows one row per room member, picking status text and colour from the member's status code and
 * toggling the name, invite and more controls on whether the slot has a user name.
 * onBindViewHolder hands each bean to ViewHolder.itemBind. itemBind also wires clicks to the
 * single listener set through addListener, passing 0 for the invite button and -1 for the more
 * button, each with the member at that position. The list is kept by reference, so the caller's
 * changes show up on the next bind.
 */
package com.wellatra.rccar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.R;
import com.wellatra.rccar.bean.RoomInfoBean;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.user.AppUserConst;

import java.util.List;

/**
 * 提供用户信息的适配器
 */
public class DriveCreateRoomRecyclerAdapter extends RecyclerView.Adapter<DriveCreateRoomRecyclerAdapter.ViewHolder> {

	Context mContext;
	/**
	 * Backing list shared with the caller; getItemCount and the click lambdas read it directly.
	 */
	List<RoomInfoBean.MemberInfoBean> mList;
	/**
	 * Stays null until addListener is called; the click lambdas check for null, so clicks before
	 * that do nothing.
	 */
	OnItemClickListener onItemClickListener = null;

	public DriveCreateRoomRecyclerAdapter(Context context, List<RoomInfoBean.MemberInfoBean> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(
				LayoutInflater.from(mContext)
						.inflate(R.layout.item_drive_room, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int pos) {
		holder.itemBind(pos, mList.get(pos));
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	public void addListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		private TextView tv_homeowner, tv_invite_friend, tv_status;
		private ImageView room_more;

		public ViewHolder(View itemView) {
			super(itemView);

			tv_homeowner = itemView.findViewById(R.id.tv_homeowner);
			tv_invite_friend = itemView.findViewById(R.id.tv_invite_friend);
			tv_status = itemView.findViewById(R.id.tv_status);
			room_more = itemView.findViewById(R.id.room_more);
		}

		public void itemBind(final int pos, RoomInfoBean.MemberInfoBean bean) {

			try {
				// Status 1 maps to ready, 2 to driving, and any other value, including 0 or
				// negatives, to not ready.
				if (bean.getStatus() == 1) {
					tv_status.setText("已准备好");
					tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.hall_status_ready));
				} else if (bean.getStatus() == 2) {
					tv_status.setText("驾驶中");
					tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.hall_status_driving));
				} else {
					tv_status.setText("未准备好");
					tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.hall_status_unready));
				}
				// Everything starts hidden because holders are recycled, so a row that showed a
				// member earlier must not keep those controls when rebound to an empty slot.
				room_more.setVisibility(View.INVISIBLE);
				((View) room_more.getParent()).setVisibility(View.INVISIBLE);
				tv_status.setVisibility(View.INVISIBLE);
				// An empty or null user name marks an open slot, where only the invite button
				// shows.
				if (TextUtils.isEmpty(bean.getUserName())) {
					tv_homeowner.setVisibility(View.GONE);
					tv_invite_friend.setVisibility(View.VISIBLE);
				} else {
					tv_homeowner.setText(bean.getUserName());
					tv_homeowner.setVisibility(View.VISIBLE);
					tv_status.setVisibility(View.VISIBLE);
					tv_invite_friend.setVisibility(View.GONE);
					// The more button is shown only on rows of members other than the logged-in
					// user, never on the user's own row.
					if (!AppUserConst.getInstance().getUserName().equals(bean.getUserName())) {
						room_more.setVisibility(View.VISIBLE);
						((View) room_more.getParent()).setVisibility(View.VISIBLE);
					}
				}

				tv_invite_friend.setOnClickListener(view -> {
					PublicUtils.noDoubleClick(tv_invite_friend);
					if (onItemClickListener != null) onItemClickListener.onItemClick(0, mList.get(pos));
				});

				room_more.setOnClickListener(view -> {
					PublicUtils.noDoubleClick(room_more);
					if (onItemClickListener != null) onItemClickListener.onItemClick(-1, mList.get(pos));
				});

				// A user id of -2 gets a disabled, grey invite button; any other id gets the
				// enabled red gradient one.
				if (bean.getUserId() == -2) {
					tv_invite_friend.setEnabled(false);
					tv_invite_friend.setBackground(mContext.getDrawable(R.drawable.bg_gray_r20));
				} else {
					tv_invite_friend.setEnabled(true);
					tv_invite_friend.setBackground(mContext.getDrawable(R.drawable.bg_btn_red_gradient_r20));
				}
				// Whatever is still hidden here is switched from INVISIBLE to GONE so the more
				// button and its container take no space, which collapses them on the user's own
				// row and on empty slots.
				if (room_more.getVisibility() != View.VISIBLE) {
					room_more.setVisibility(View.GONE);
					((View) room_more.getParent()).setVisibility(View.GONE);
				}
			} catch (Exception e) {
				// An exception during binding leaves the row as far as it got and is only printed.
				e.printStackTrace();
			}
		}
	}
}
