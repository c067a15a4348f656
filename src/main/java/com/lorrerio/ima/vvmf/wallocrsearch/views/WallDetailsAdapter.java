/*
 * Shows label/value pairs in a RecyclerView, one row per WallDetailsData item: onCreateViewHolder
 * inflates the row layout and caches its two text views in ItemViewHolder, and onBindViewHolder
 * fills them from the item at that position.
 */
package com.lorrerio.ima.vvmf.wallocrsearch.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.data.model.WallDetailsData;

import java.util.List;

public class WallDetailsAdapter extends RecyclerView.Adapter<WallDetailsAdapter.ItemViewHolder> {

    private List<WallDetailsData> mData;
    private final LayoutInflater mInflater;
    private final Context mContext;

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView itemTitle;
        public TextView itemValue;

        public ItemViewHolder(View itemView) {
            super(itemView);

            itemTitle = itemView.findViewById(R.id.itemTitle);
            itemValue = itemView.findViewById(R.id.itemValue);
        }
    }

    public WallDetailsAdapter(Context context, List<WallDetailsData> wallDetailsData) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // The list is kept by reference, not copied, so later changes to the caller's list show
        // only after the adapter is notified.
        mData = wallDetailsData;
    }

    @Override
    public WallDetailsAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wall_details, parent, false);
        return new WallDetailsAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final WallDetailsAdapter.ItemViewHolder holder, final int position) {
        holder.itemTitle.setText(mData.get(position).getLabel());
        holder.itemValue.setText(mData.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
