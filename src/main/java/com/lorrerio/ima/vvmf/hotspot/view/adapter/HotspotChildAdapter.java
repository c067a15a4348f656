/*
 * Backs a list widget with hotspot child entries, showing each title and marking one selected
 * index with a green bar drawable. getView inflates a fresh row on every call and stores it by
 * position in hotspotChildElementViews. setListElementSelection then restyles those stored rows
 * directly, with no rebind. selectedIndex is shared between the two: getView reads it for new rows
 * and setListElementSelection writes it.
 */
package com.lorrerio.ima.vvmf.hotspot.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.data.model.HotspotChildContent;

import java.util.ArrayList;
import java.util.List;

public class HotspotChildAdapter extends BaseAdapter {
    private Context context;
    private List<HotspotChildContent> HotspotChildContentList;
    /**
     * Row views kept by position; getView fills this list and setListElementSelection reads it.
     */
    private ArrayList<View> hotspotChildElementViews;
    private int selectedIndex;

    public HotspotChildAdapter(List<HotspotChildContent> hotspotChildContentList, Context context, int selectedIndex) {
        this.HotspotChildContentList = hotspotChildContentList;
        this.context = context;
        this.selectedIndex = selectedIndex;
        this.hotspotChildElementViews = new ArrayList<View>();
    }

    @Override
    public int getCount() {
        return HotspotChildContentList.size();
    }

    @Override
    public HotspotChildContent getItem(int position) {
        return HotspotChildContentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // convertView is not reused, so each call builds a new row; with a null parent, the layout
        // root's layout params are not applied.
        View viewGroup = inflater.inflate(R.layout.item_hotspotchild_list, null);
        TextView mTxtTitle = viewGroup.findViewById(R.id.txt_hotspot_child_title);
        mTxtTitle.setText(getItem(position).getTitle());

        if (selectedIndex == position) {
            viewGroup.setBackgroundDrawable(viewGroup.getContext().getResources().getDrawable(R.drawable.atlanticbattle_greenbar));
        } else {
            viewGroup.setBackgroundColor(viewGroup.getContext().getResources().getColor(R.color.color_transparent));
        }
        // A position at or past the list's end is appended and a lower one replaces the stored
        // view. For example, with 2 views stored, position 2 is added at index 2 and position 1
        // replaces index 1.
        if (position >= hotspotChildElementViews.size()) {
            hotspotChildElementViews.add(viewGroup);
        } else {
            hotspotChildElementViews.set(position, viewGroup);
        }

        return viewGroup;
    }

    /**
     * Records the new index for later getView calls and restyles every stored view at once: the
     * view at position gets the green bar and the rest turn transparent. A position outside the
     * stored range leaves every view transparent.
     */
    public void setListElementSelection(int position) {
        selectedIndex = position;
        for (int i = 0; i < hotspotChildElementViews.size(); i++) {
            if (i != position) {
                hotspotChildElementViews.get(i).setBackgroundColor(hotspotChildElementViews.get(i).getContext().getResources().getColor(R.color.color_transparent));
            } else {
                hotspotChildElementViews.get(i).setBackgroundDrawable(hotspotChildElementViews.get(i).getContext().getResources().getDrawable(R.drawable.atlanticbattle_greenbar));
            }
        }
    }
}
