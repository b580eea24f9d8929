/*
 * Shows free gifts as cards with a name, a struck-through old price and the first attached image.
 * Tapping a card opens a bottom dialog with the gift's image, name and remark. The adapter takes
 * only the list; each holder gets its Context from its own item view, and the dialog needs that
 * Context to be an Activity. Card taps call the holder's showMoreWindows with the bean at that
 * position.
 */
package com.wellatra.rccar.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.wellatra.rccar.R;
import com.wellatra.rccar.bean.FilesBean;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.httpapi.bean.GiftsBean;

import java.util.List;

public class FreeGiftRecyclerAdapter extends RecyclerView.Adapter<FreeGiftRecyclerAdapter.ViewHolder> {

	private final List<GiftsBean> mList;
	private OnItemClickListener onItemClickListener = null;

	public FreeGiftRecyclerAdapter(List<GiftsBean> list) {
		mList = list;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(
				LayoutInflater.from(parent.getContext())
						.inflate(R.layout.item_mall_free_gift, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		holder.itemBind(position, mList.get(position));
		holder.itemView.setOnClickListener(view -> {
			holder.showMoreWindows(mList.get(position));
		});
	}


	@Override
	public int getItemCount() {
		return mList.size();
	}

	public void addListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	/**
	 * Static, so it reaches a Context only through itemView and not through the adapter.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		private final ImageView iv_gift_img;
		private final TextView tv_gift_title, tv_gift_price, tv_gift_price_old;

		public ViewHolder(View itemView) {
			super(itemView);
			iv_gift_img = itemView.findViewById(R.id.iv_gift_img);
			tv_gift_title = itemView.findViewById(R.id.tv_gift_title);
			tv_gift_price = itemView.findViewById(R.id.tv_gift_price);
			tv_gift_price_old = itemView.findViewById(R.id.tv_gift_price_old);
			// Set once when the holder is created, so the strike-through stays for every gift this
			// holder later shows.
			tv_gift_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间加横线
		}

		public void itemBind(final int pos, GiftsBean bean) {
			try {

				tv_gift_title.setText(bean.getGiftName());
				// The old price is shown with a yuan sign and a space before the value.
				tv_gift_price_old.setText("￥ " + bean.getGiftPrice());
				List<FilesBean> list = bean.getFileList();
				// Only the first file's getFullUrl2 is loaded; a null or empty list skips loading.
				if (list != null && !list.isEmpty()) {
					Glide.with(itemView.getContext()).load(list.get(0).getFullUrl2()).into(iv_gift_img);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void showMoreWindows(GiftsBean bean) {
			//页面被销毁时不显示控件
			Context context = itemView.getContext();
			// The context is cast to Activity, and the method returns early when that Activity is
			// already destroyed, so no dialog is shown for a dead page.
			if (((Activity) context).isDestroyed()) return;
			// The theme, layout and animation come from the viewutils resources, not from this
			// module's R.
			final Dialog dialog = new Dialog(context, com.quaneza.viewutils.R.style.DialogTheme_dimamount);
			View view = View.inflate(context, com.quaneza.viewutils.R.layout.layout_free_gift_info, null);
			// Content is set before the window is configured and shown, so the findViewById calls
			// after show() find the views of this layout.
			dialog.setContentView(view);
			// MATCH_PARENT and WRAP_CONTENT below give a full-width dialog sized to its content,
			// pinned to the bottom.
			Window window = dialog.getWindow();
			//设置弹出位置
			window.setGravity(Gravity.BOTTOM);
			//设置动画
			window.setWindowAnimations(com.quaneza.viewutils.R.style.main_menu_animStyle);
			//设置对话框大小
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
			dialog.show();

			ImageView giftImage = dialog.findViewById(com.quaneza.viewutils.R.id.iv_gift);
			TextView giftNameView = dialog.findViewById(com.quaneza.viewutils.R.id.tv_gift_name);
			TextView giftDescView = dialog.findViewById(com.quaneza.viewutils.R.id.tv_gift_desc);
			List<FilesBean> list = bean.getFileList();
			if (list != null && !list.isEmpty()) {
				Glide.with(context).load(list.get(0).getFullUrl2()).into(giftImage);
			}
			giftNameView.setText(bean.getGiftName());
			giftDescView.setText(bean.getGiftRemark());
			// The cancel view only dismisses the dialog.
			dialog.findViewById(com.quaneza.viewutils.R.id.tv_cancle).setOnClickListener(view1 -> dialog.dismiss());
		}
	}
}
