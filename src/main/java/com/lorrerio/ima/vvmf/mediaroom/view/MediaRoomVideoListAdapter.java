/*
 * Supplies the video list rows. Each row shows its item's title and a fixed thumbnail drawable.
 * The adapter reads the list passed in directly, so the row count follows that list's size. It
 * stores each row view it builds by position, and keeps the selected index that the fragment
 * passes in and updates through setListElementSelection.
 */
package com.lorrerio.ima.vvmf.mediaroom.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.data.model.MediaRoomVideo;

import java.util.ArrayList;

/**
 * This is the MediaRoomVideoListAdapter for showing the media room video list listview.
 */

class MediaRoomVideoListAdapter extends BaseAdapter {

    private final Context context;

    /**
     * Same list instance the fragment keeps in mVideoList.
     */
    private final ArrayList<MediaRoomVideo> mediaRoomVideoList;

    /**
     * Holds the latest row view built for each position.
     */
    private final ArrayList<View> childElementViews;

    private int selectedIndex;

    public MediaRoomVideoListAdapter(ArrayList<MediaRoomVideo> mediaRoomVideoList, Context context, int selectedIndex) {

        this.mediaRoomVideoList = mediaRoomVideoList;
        this.context = context;
        this.selectedIndex = selectedIndex;
        childElementViews = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mediaRoomVideoList.size();
    }

    @Override
    public MediaRoomVideo getItem(int position) {
        return mediaRoomVideoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on each call, and convertView is not read.
        View childView = inflater.inflate(R.layout.media_list_item_layout, null);
        TextView mediaRoomVideoElementTitleTextView = childView.findViewById(R.id.media_room_video_element_title_text);
        ImageView mediaRoomVideoElementThumbnailImageView = childView.findViewById(R.id.media_room_video_element_thumbnail_image);
        mediaRoomVideoElementTitleTextView.setText(getItem(position).getTitle());
        mediaRoomVideoElementThumbnailImageView.setImageResource(R.drawable.media_video);
        // A position at or past the current size is appended at the end. The list index therefore
        // matches the position only when rows are first built in ascending order from 0; later
        // calls for a known position replace its view.
        if (position >= childElementViews.size()) {
            childElementViews.add(childView);
        } else {
            childElementViews.set(position, childView);
        }

        return childView;

    }

    /**
     * storing the position of the currently selected video
     * @param position- video element position in the list
     */
    public void setListElementSelection(int position) {
        selectedIndex = position;
    }

}
