/*
 * Shows hotspot entries in a RecyclerView, each row with a title and a thumbnail, and highlights
 * one selected row. The selected position is kept in row_index, which starts at the position
 * passed to the constructor. A tap on a row moves the selection there and rebinds every row so
 * that only the new row is highlighted. The listener gets the tapped position at once and the
 * hotspot id as text about 300 ms later.
 */
package com.lorrerio.ima.vvmf.hotspot.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.data.model.HotspotContent;
import com.lorrerio.ima.vvmf.util.helper.ImageHelper;

import java.util.List;

public class HotspotAdapter
        extends RecyclerView.Adapter<HotspotAdapter.ItemViewHolder> {
    private final Context mContext;
    private List<HotspotContent> mObjectList;
    private OnItemClickListener mListener;

    /**
     * Index of the highlighted row; -1 matches no position, so no row is highlighted.
     */
    private int row_index = -1;
    private int lastSelection = -1;

    /**
     * Passing -1 as lastSelectedItemPosition starts with no highlight; any other value highlights
     * that index on its first bind.
     */
    public HotspotAdapter(Context context, List<HotspotContent> items, OnItemClickListener listener, int lastSelectedItemPosition) {
        mContext = context;
        mObjectList = items;
        mListener = listener;
        lastSelection = lastSelectedItemPosition;
        row_index = lastSelection;
    }

    /**
     * Row-tap callbacks: onItemClick receives the hotspot id as a string, and lastItemSelection
     * receives the tapped position.
     */
    public interface OnItemClickListener {
        void onItemClick(String item);

        void lastItemSelection(int pos);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotspot_list, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        final HotspotContent item = mObjectList.get(position);
        holder.itemTitle.setText(item.getTitle());
        // With no thumbnail name the image view keeps whatever a recycled holder showed before; a
        // failed asset load falls back to the no_photo drawable.
        if (item.getThumb_image() != null) {
            if (!ImageHelper.loadAsset(mContext, item.getThumb_image(), holder.thumbnail)) {
                holder.thumbnail.setImageResource(R.drawable.no_photo);
            }
        }

        // The listener is replaced on every bind, so a recycled holder always reports the position
        // captured in its latest bind.
        holder.rvContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                row_index = position;
                // Rebinding the whole list clears the old highlight, because each bind resets the
                // colours before it checks row_index.
                notifyDataSetChanged();
                // The id callback is posted to the thread running onClick and fires about 300 ms
                // later, so lastItemSelection below always runs before onItemClick.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onItemClick(item.getHotspot_id() + "");
                    }
                }, 300);
                mListener.lastItemSelection(row_index);

            }
        });

        // Defaults are applied first (transparent background, white title, hidden thumbnail) so a
        // recycled holder never keeps another row's highlight.
        holder.rvContainer.setBackgroundColor(mContext.getResources().getColor(R.color.color_transparent));
        holder.itemTitle.setTextColor(mContext.getResources().getColor(R.color.white));
        holder.thumbnail.setVisibility(View.INVISIBLE);
        // Only the selected row gets the yellow background, black title and visible thumbnail;
        // with row_index 2, rows 0, 1 and 3 keep the default look.
        if (row_index == position) {
            holder.rvContainer.setBackgroundColor(mContext.getResources().getColor(R.color.hotspot_list_yellow));
            holder.itemTitle.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.thumbnail.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        return mObjectList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView itemTitle;
        public ImageView thumbnail;
        public RelativeLayout rvContainer;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemTitle = itemView.findViewById(R.id.txt_hotspot_title);
            thumbnail = itemView.findViewById(R.id.img_hotspot_thumbnail);
            rvContainer = itemView.findViewById(R.id.hotspot_list_title_container);

        }
    }
}
