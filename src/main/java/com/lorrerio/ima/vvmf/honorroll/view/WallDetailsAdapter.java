/*
 * Shows a record's details as a vertical list of label and value rows. The adapter keeps the list
 * it is given, and it binds each row's label and value from the element at that position.
 */
package com.lorrerio.ima.vvmf.honorroll.view;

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

    private final LayoutInflater mInflater;
    private final Context mContext;
    /**
     * Kept by reference and not copied; the row count follows its size, so it must not be null.
     */
    private List<WallDetailsData> mData;

    public WallDetailsAdapter(Context context, List<WallDetailsData> data) {

        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    /**
     * Create new views (invoked by the layout manager)
     */
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so that the row's layout parameters are resolved against it.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_wall_details, viewGroup, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        // Both texts come from the same element, so a row's label and value always belong
        // together.
        holder.itemTitle.setText(mData.get(position).getLabel());
        holder.itemValue.setText(mData.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the label and value views of one detail row.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView itemTitle;
        public TextView itemValue;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemTitle = itemView.findViewById(R.id.itemTitle);
            itemValue = itemView.findViewById(R.id.itemValue);
        }
    }
}
