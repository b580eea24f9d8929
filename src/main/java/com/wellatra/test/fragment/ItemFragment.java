/*
 * Shows a vertical list of twenty rows for one section. newInstance stores the section number in
 * the fragment's arguments, and onCreateView reads it back and captures it in an anonymous
 * adapter. That adapter numbers each row from 1 and labels it with the section and the row. Each
 * bind re-creates the row's binding from the holder's view instead of keeping it in the holder.
 */
package com.wellatra.test.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.rccar.databinding.FragmentItemBinding;
import com.wellatra.rccar.databinding.FragmentItemListBinding;

/**
 * 测试页：第 N 页的编号列表
 */
public class ItemFragment extends Fragment {
    private static final String ARG_SECTION_NUMBER = "section_number";
    private static final int ITEM_COUNT = 20;

    /**
     * The section goes into the arguments Bundle rather than a field, so it is still there when
     * the framework re-creates the fragment through its no-argument constructor.
     */
    public static ItemFragment newInstance(int index) {
        ItemFragment fragment = new ItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentItemListBinding binding = FragmentItemListBinding.inflate(inflater, container, false);
        // A fragment built without arguments falls back to section 1.
        int section = getArguments() != null ? getArguments().getInt(ARG_SECTION_NUMBER) : 1;
        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                FragmentItemBinding item = FragmentItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to
                // wrap the inflated row.
                return new RecyclerView.ViewHolder(item.getRoot()) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                FragmentItemBinding item = FragmentItemBinding.bind(holder.itemView);
                // position is 0-based, so in section 3 the row at position 0 shows "1" and "Item
                // 3-1".
                item.itemNumber.setText(String.valueOf(position + 1));
                item.content.setText("Item " + section + "-" + (position + 1));
            }

            @Override
            public int getItemCount() {
                // The count is fixed and does not depend on the section.
                return ITEM_COUNT;
            }
        });
        return binding.getRoot();
    }
}
