/*
 * Fills and clears the four DashboardFragment view fields that ButterKnife binds. The constructor
 * looks up each id in the inflated root view and assigns the view, cast to the field's type.
 * findRequiredViewAsType throws if a view is missing or has the wrong type, and names the field in
 * its message.
 */
package com.lorrerio.ima.vvmf.dashboard.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrerio.ima.vvmf.R;

public class DashboardFragment_ViewBinding implements Unbinder {
    private DashboardFragment target;
    public DashboardFragment_ViewBinding(DashboardFragment target, View source) {
        this.target = target;

        target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
        target.linearLp = Utils.findRequiredViewAsType(source, R.id.linear_lp, "field 'linearLp'", LinearLayout.class);
        target.demo_video_layout = Utils.findRequiredViewAsType(source, R.id.demo_video_layout, "field 'demo_video_layout'", RelativeLayout.class);
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.text_top_sec_data, "field 'textViewTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        DashboardFragment target = this.target;
        // Calling unbind a second time throws, because the first call clears target;
        // DashboardFragment calls unbind from onDetach.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvItems = null;
        target.linearLp = null;
        target.demo_video_layout = null;
        target.textViewTitle = null;
    }
}
