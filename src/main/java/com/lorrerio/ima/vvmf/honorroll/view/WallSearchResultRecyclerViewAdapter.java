/*
 * Binds wall search results to list rows and reports taps on them. The adapter keeps the caller's
 * list by reference, so the owning fragment changes that list and then calls notifyDataSetChanged.
 * Each DataObjectHolder sets its fonts once when created and forwards clicks to the single
 * registered MyClickListener.
 */
package com.lorrerio.ima.vvmf.honorroll.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.data.model.WallDataModel;

import java.util.List;

public class WallSearchResultRecyclerViewAdapter extends RecyclerView.Adapter<WallSearchResultRecyclerViewAdapter.DataObjectHolder> {
    private final List<WallDataModel> mDataSet;
    /**
     * Static, so every adapter instance shares one listener, and the latest setOnItemClickListener
     * call receives all clicks.
     */
    private static MyClickListener myClickListener;
    private Context mContext;


    public void setOnItemClickListener(MyClickListener onItemClickListener) {
        myClickListener = onItemClickListener;
    }


    public WallSearchResultRecyclerViewAdapter(Context context, List<WallDataModel> myDataset) {

        mContext = context;
        // Stored without copying, so later changes to the fragment's list show after a notify.
        mDataSet = myDataset;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wall_result, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        holder.name.setText(mDataSet.get(position).getWallName());

        // Commas in the panel line become " /", so "E12,E14" shows as "E12 /E14" after the label
        // text.
        holder.address.setText(mContext.getString(R.string.wall_panel_line) + " " + mDataSet.get(position).getPanelLine().replace(",", " /"));

    }

    @Override
    public int getItemCount() {
        // Follows the shared list's current size, so rows appended by the fragment count as soon
        // as it notifies.
        return mDataSet.size();
    }

    public interface MyClickListener {
        void onItemClick(WallDataModel wallDataModel);
    }


    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        final TextView name;
        final TextView address;

        public DataObjectHolder(View itemView) {
            super(itemView);
            address = itemView.findViewById(R.id.tv_address);
            name = itemView.findViewById(R.id.tv_name);

            // The font is loaded from assets once per holder when it is created, not on each bind.
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Lato-Bold.ttf");
            name.setTypeface(typeface);
            address.setTypeface(typeface);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The size check keeps get from running on a list with no rows.
            if (mDataSet != null && mDataSet.size() > 0) {
                myClickListener.onItemClick(mDataSet.get(getAdapterPosition()));
                // Redraws every row after the listener has been told about the tap.
                notifyDataSetChanged();
            }
        }
    }


    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar1);
        }
    }

}
