/*
 * Recycler adapter that shows each CreateData as one item_create row, with Glide loading its image
 * from the item's path.
 */
package com.calvatix.aiface.adapter;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.calvatix.aiface.R;
import com.calvatix.aiface.databinding.ItemCreateBinding;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class CreateAdapter extends BaseQuickAdapter<CreateData, BaseViewHolder> {

    public CreateAdapter() {
        super(R.layout.item_create);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CreateData item) {
        // Binds to the row the base adapter already inflated rather than inflating a new one.
        ItemCreateBinding binding = ItemCreateBinding.bind(holder.itemView);
        // Starting a load into a recycled view makes Glide drop the load the view had before.
        Glide.with(binding.img).load(item.path).into(binding.img);
    }
}
