/*
 * Supplies the activity's RecyclerView with rows from a list of Item records parsed from JSON.
 * Callers append with add() and must call notifyDataSetChanged themselves. Each bound row shows
 * the title and info, loads imageUrl through Glide with a rounded transform, and forwards taps to
 * the listener set with setOnItemClickListen.
 */
package com.garrodex.appupdate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garrodex.appupdate.util.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatOfficialAccountUpdateListAdapter extends RecyclerView.Adapter<WeChatOfficialAccountUpdateListAdapter.ItemHolder> {
    /**
     * Insertion order is display order. There is no duplicate check, so a repeated record appears
     * twice.
     */
    private final List<Item> list=new ArrayList<>();
    private OnItemClickListen onItemClickListen;
    /**
     * Taken from the inflated row view and reused by every bind for Glide and the round transform.
     */
    private Context context;

    public WeChatOfficialAccountUpdateListAdapter() {

    }

    /**
     * Only appends; the caller must notify the adapter for the row to appear.
     */
    public void add(Item item) {
        list.add(item);
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_we_chat_official_account_update, parent, false);
        context=view.getContext();
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {

        String title=list.get(position).title;
        String info=list.get(position).info;
        holder.tvTitle.setText(title);
        holder.tvInfo.setText(info);
        String imageUrl=list.get(position).imageUrl;
        // Placeholder and error image are the same gray drawable. DiskCacheStrategy.ALL caches
        // both the original and the transformed image, and 100 is the value passed to
        // GlideRoundTransform.
        Glide
                .with(context)
                .load(imageUrl)
                .placeholder(R.drawable.bg_gray4)
                .error(R.drawable.bg_gray4)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideRoundTransform(context, 100))
                .into(holder.imageView);
        // The listener field is read at tap time, so a listener set after binding still receives
        // taps. The position used is the one captured when the row was bound.
        holder.itemView.setOnClickListener((view)->{
            if(onItemClickListen!=null){
                onItemClickListen.onItemClick(list.get(position));
            }
        });
    }

    public void setOnItemClickListen(OnItemClickListen onItemClickListen){
        this.onItemClickListen=onItemClickListen;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView tvTitle;
        public TextView tvInfo;
        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvInfo=itemView.findViewById(R.id.tvInfo);
        }
    }

    public static class Item {

        public String title="";
        public String info="";
        public String url="";
        public String imageUrl="";
        public String revert="";

        /**
         * getString throws JSONException if any of the five keys is absent, so one incomplete
         * record fails the whole conversion.
         */
        public static Item toItem(JSONObject jsonObject) throws JSONException {
            Item item=new Item();
            item.title=jsonObject.getString("name");
            item.info=jsonObject.getString("info");
            item.url=jsonObject.getString("url");
            item.imageUrl=jsonObject.getString("image");
            item.revert=jsonObject.getString("revert");
            return item;
        }
    }

    /**
     * Receives the Item of the tapped row.
     */
    public interface OnItemClickListen{
        void onItemClick(Item item);
    }
}
