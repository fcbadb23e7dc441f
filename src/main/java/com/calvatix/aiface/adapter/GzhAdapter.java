/*
 * List adapter that fills each item_gzh row from a GzhModel, with the name as title, the info as
 * subtitle, and the image field loaded into the icon by Glide.
 */
package com.calvatix.aiface.adapter;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.calvatix.aiface.R;
import com.calvatix.aiface.databinding.ItemGzhBinding;
import com.calvatix.aiface.modle.GzhModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class GzhAdapter extends BaseQuickAdapter<GzhModel, BaseViewHolder> {

    public GzhAdapter() {
        super(R.layout.item_gzh);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GzhModel item) {
        // Binds to the row view the base adapter inflated from the layout id passed in the
        // constructor.
        ItemGzhBinding binding = ItemGzhBinding.bind(holder.itemView);
        binding.title.setText(item.getName());
        binding.subtitle.setText(item.getInfo());
        Glide.with(binding.icon).load(item.getImage()).into(binding.icon);
    }
}
