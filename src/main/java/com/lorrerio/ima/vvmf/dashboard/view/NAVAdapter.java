/*
 * Binds dashboard navigation entries to item views. Each view shows the entry's title and asset
 * icon, and its root layout keeps the entry's link as its tag. The inner ViewHolder reads the
 * adapter's recyclersHeight and mCallback, and a click hands the tagged link to navigate. Item
 * height is fixed when a holder is created, so setHeight must run before the first holders exist.
 * The context must be an Activity, since the holder casts it to read display metrics.
 */
package com.lorrerio.ima.vvmf.dashboard.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.dashboard.DashboardContract;
import com.lorrerio.ima.vvmf.data.model.DashBoardNavigation;
import com.lorrerio.ima.vvmf.util.helper.ImageHelper;

import java.util.ArrayList;
import java.util.List;

public class NAVAdapter extends RecyclerView.Adapter<NAVAdapter.ViewHolder> {
    private final Context mContext;
    private List<DashBoardNavigation> mData = new ArrayList<>();
    private int height = 0;
    private int recyclersHeight;
    private final DashboardContract.NavigateClickListener mCallback;
    // data is passed into the constructor
    public NAVAdapter(Context context, List<DashBoardNavigation> data, DashboardContract.NavigateClickListener mCallback) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext =context;
        this.mData = data;
        this.mCallback=mCallback;
    }

    private final LayoutInflater mInflater;

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View v = mInflater.inflate(R.layout.item_dashboard, parent, false);
        return new ViewHolder(v, mContext);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textDashboardItem.setText(mData.get(position).getTitle());
        // The click listener is attached once per holder, so keeping the link in the tag lets a
        // recycled holder report the link of whatever entry it currently shows.
        holder.dashboardNavItemRootPRL.setTag(mData.get(position).getLink());
        ImageHelper.loadAsset(mContext, mData.get(position).getIcon(), holder.imageDashboardItem);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Only holders created after this call use the new value; existing holders keep the height
     * they were built with, and nothing is laid out again here.
     */
    public void setHeight(int height){
        this.recyclersHeight = height;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        final TextView textDashboardItem;
        final ImageView imageDashboardItem;
        final PercentRelativeLayout dashboardNavItemRootPRL;
        final Context mContext;

        ViewHolder(View itemView, Context mContext) {
            super(itemView);
            this.mContext = mContext;

            textDashboardItem = itemView.findViewById(R.id.text_dashboard_item);
            dashboardNavItemRootPRL = itemView.findViewById(R.id.dashboard_nav_item_root_prl);
            imageDashboardItem = itemView.findViewById(R.id.iv_dashboard_item);
            ViewGroup.LayoutParams params = dashboardNavItemRootPRL.getLayoutParams();
            // A non-Activity context, such as the application context, fails here with a
            // ClassCastException.
            params.height = containerHeight((Activity)mContext);
            dashboardNavItemRootPRL.setLayoutParams(params);
            dashboardNavItemRootPRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // String concatenation turns the tag into text; a holder that was never bound
                    // has no tag and would send "null".
                    mCallback.navigate(""+dashboardNavItemRootPRL.getTag());
                }
            });
            // The font is loaded from assets again for every holder created.
            textDashboardItem.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/Lato-Regular.ttf"));
        }
        // Each item takes a third of the recycler height, trimmed by a remainder-based offset
        private int containerHeight(Activity context) {
            DisplayMetrics metrics = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            if (height == 0) {
                height = (metrics.heightPixels * 350) / 1920;
            }
            int itemHeight;
            int offset;
            // For any recyclersHeight of 2 or more, each branch yields offset 1. With 900 the
            // first branch gives (898)%3=1 and an item of 299. With 901 the last branch gives
            // 901%3=1 and 299. With 902 the middle branch gives (901)%3=1 and 299. At 0, Java's
            // remainder of -2 is -2, so items become 2 px tall.
            int rem = recyclersHeight % 3;
            if (rem == 0){
                offset = (recyclersHeight-2)%3;
            }
            else if (rem == 2){
                offset = (recyclersHeight-1)%3;
            }
            else {
                offset =(recyclersHeight+0)%3;
            }
            itemHeight = recyclersHeight / 3 - offset;

            return itemHeight;
        }
    }
}
