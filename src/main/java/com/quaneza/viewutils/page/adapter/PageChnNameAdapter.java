/*
 * Lets the user edit a custom name for each channel config in a MiniInputView. The channel's own
 * name appears as a hint and input is capped at six characters. Edits go straight into the bound
 * bean through a text watcher, so getMlist returns the list with the names typed so far. The
 * watcher is created once per view holder and writes to boundChn, which bind swaps whenever the
 * holder is reused for another row.
 */
package com.quaneza.viewutils.page.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.R;
import com.quaneza.viewutils.bean.ConfigCHN38;
import com.quaneza.viewutils.page.OnItemClickListener;
import com.quaneza.viewutils.view.MiniInputView;

import java.util.List;

public class PageChnNameAdapter extends RecyclerView.Adapter<PageChnNameAdapter.ViewHolder> {

    List<ConfigCHN38> mlist;
    Context context;

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PageChnNameAdapter(List<ConfigCHN38> mlist, Context context) {
        this.mlist = mlist;
        this.context = context;
    }

    /**
     * Returns the same list the adapter edits, including names typed so far.
     */
    public List<ConfigCHN38> getMlist() {
        return mlist;
    }

    @NonNull
    @Override
    public PageChnNameAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chn_name_custom, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PageChnNameAdapter.ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(view->{

        });
        holder.bind(mlist.get(position),position);
    }

    @Override
    public int getItemCount() {
        if (mlist != null) {
            return mlist.size();
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        MiniInputView chnName;
        /**
         * The bean this holder currently shows, and the one the watcher writes into. It is null
         * while bind loads new text.
         */
        ConfigCHN38 boundChn;

        public ViewHolder(@NonNull View view) {
            super(view);
            chnName = view.findViewById(R.id.text_chn_name);
            chnName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Each change stores the whole current text into the bean bound to this row.
                    if (boundChn != null) {
                        boundChn.setCustomName(charSequence.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
        }

        public void bind(ConfigCHN38 chn,int position) {

            // boundChn is cleared before setText because setText fires onTextChanged. Without
            // this, the new row's text would be copied into the previous row's bean. It is set
            // again only after the text and hint are in place.
            boundChn = null;
            chnName.setText(chn.getCustomName());
            chnName.setHint(chn.getChnName());
            boundChn = chn;

            // The LengthFilter caps the field at six characters; a seventh typed character is
            // rejected.
            chnName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        }
    }

}
