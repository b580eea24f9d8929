/*
 * Shows ChildrenBeanX names as single-choice text chips. The chosen index lives in
 * selectedPosition and is mirrored in each bean's selected flag. The constructor adopts the first
 * bean already flagged, or index 0, and marks it. Binding highlights that chip, and a tap moves
 * the selection and redraws the old and new rows before calling the listener. The initial
 * selection is reported from inside itemBind just once, so addListener must be called before the
 * first layout pass.
 */
package com.wellatra.rccar.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.rccar.R;
import com.wellatra.rccar.bean.ChildrenBeanX;
import com.wellatra.rccar.inface.OnItemClickListener;

import java.util.List;

public class HorizontalSingleTxtRecyclerAdapter extends RecyclerView.Adapter<HorizontalSingleTxtRecyclerAdapter.ViewHolder> {

    private final List<ChildrenBeanX> mList;

    /**
     * The caller's list is kept rather than copied, so selection flags are written back into the
     * caller's beans.
     */
    public HorizontalSingleTxtRecyclerAdapter(List<ChildrenBeanX> list) {
        mList = list;
        // Example: flags false, true, true give selectedPosition 1; all false leaves it at the
        // initial 0 and flags the first bean.
        if (mList != null && !mList.isEmpty()) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getSelected()) {
                    selectedPosition = i;
                    break;
                }
            }
            //如果没有一个被选中，默认选中第一个
            mList.get(selectedPosition).setSelected(true);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_txt3, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemBind(position, mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_text;

        public ViewHolder(View view) {
            super(view);

            tv_text = view.findViewById(R.id.tv_text);
        }

        public void itemBind(int position, ChildrenBeanX bean) {

            tv_text.setText(getName(bean.getName()));

            // The selected row calls the listener only on its first bind, so the first selection is
            // reported once; later selections are reported by the tap itself.
            if (bean.getSelected()) {
                tv_text.setBackground(ContextCompat.getDrawable(itemView.getContext(), com.quaneza.viewutils.R.drawable.bg_blue_r8));
                if (onItemClickListener != null && !selectionReported) {
                    selectionReported = true;
                    onItemClickListener.onItemClick(position, bean);
                }
            } else {
                tv_text.setBackground(null);
            }

            // Clears and redraws the old chip, then flags and redraws the tapped one; tapping the
            // already-selected chip resets the same flag and still calls the listener.
            tv_text.setOnClickListener(view -> {
                //未选中的变为选中
                mList.get(selectedPosition).setSelected(false);
                notifyItemChanged(selectedPosition);
                selectedPosition = position;
                mList.get(selectedPosition).setSelected(true);
                notifyItemChanged(selectedPosition);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, bean);
                }
            });

        }

        /**
         * Keeps at most the last four characters: "Channel12" becomes "el12", and null or empty
         * gives "".
         */
        public String getName(String name) {
            if (TextUtils.isEmpty(name)) {
                return "";
            }
            if (name.length() > 4) {
                name = name.substring(name.length() - 4);
            }
            return name;
        }
    }


    private int selectedPosition = 0;
    /**
     * Set on the first bind of a selected row, so rebinding that row later does not report the
     * selection again.
     */
    private boolean selectionReported = false;

    OnItemClickListener onItemClickListener = null;

    public void addListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
