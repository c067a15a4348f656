/*
 * Lists hotspots in a RecyclerView. Once the view is inflated, the presenter, if one was set, is
 * started and hands back the list through showHotspot. showHotspot drops entries whose trimmed
 * titles repeat before building an adapter. A tapped row's ID goes to the host activity, which
 * must implement ShowHotspotDetails. The adapter reports the selected position back, so a rebuilt
 * list keeps that row selected.
 */
package com.lorrerio.ima.vvmf.hotspot.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.data.model.HotspotContent;
import com.lorrerio.ima.vvmf.hotspot.HotspotContract;
import com.lorrerio.ima.vvmf.hotspot.view.adapter.HotspotAdapter;

import java.util.ArrayList;
import java.util.List;

public class HotspotFragment extends Fragment implements HotspotContract.View, HotspotAdapter.OnItemClickListener {

    private HotspotContract.Presenter mPresenter;
    private View rootView;
    private List<HotspotContent> mHotspotList;
    private RecyclerView recyclerView;
    private ShowHotspotDetails showHotspotDetails;
    /**
     * Stays -1 until the adapter reports a position through lastItemSelection; it is passed to
     * every new adapter.
     */
    private int lastHotSpotSelected = -1;

    public static HotspotFragment newInstance() {
        return new HotspotFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_hotspot, container, false);
        initView();
        // With no presenter set, nothing is loaded and the list stays empty.
        if (mPresenter != null) {
            mPresenter.start();
        }
        return rootView;
    }

    private void initView() {
        recyclerView = rootView.findViewById(R.id.rv_hotspot_list);

        //initialize list
        mHotspotList = new ArrayList<>();

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement ShowHotspotDetails; otherwise attaching throws a
            // ClassCastException naming the context.
            showHotspotDetails = (ShowHotspotDetails) context;

        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement ");
        }
    }

    @Override
    public void showHotspot(List<HotspotContent> hotspotList) {
        mHotspotList = removeDuplicateHotspot(hotspotList);
        // Each call builds a new layout manager and adapter and passes the last selection to the
        // adapter, so the selection survives a reload.
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        HotspotAdapter hotspotAdapter = new HotspotAdapter(getContext(), mHotspotList, this, lastHotSpotSelected);
        recyclerView.setAdapter(hotspotAdapter);
        hotspotAdapter.notifyDataSetChanged();

    }

    /*
     * removes hotspot with same titles from the list
     * */
    private List<HotspotContent> removeDuplicateHotspot(List<HotspotContent> mHotspotList) {
        // Holds every trimmed title seen so far, whether kept or not. The first occurrence wins
        // and order is kept; e.g. "Gate", "Gate " and "Hall" yield "Gate" and "Hall". Matching is
        // case-sensitive, and getTitle must not return null because trim is called on it.
        List<String> removedHotspotTitles = new ArrayList<>();
        List<HotspotContent> hotspotContentList = new ArrayList<>();
        for (HotspotContent hotspot : mHotspotList) {
            if (!removedHotspotTitles.contains((hotspot.getTitle().trim()))) {
                hotspotContentList.add(hotspot);

            }
            removedHotspotTitles.add(hotspot.getTitle().trim());

        }
        return hotspotContentList;
    }


    @Override
    public void showError() {

    }

    @Override
    public void showProgressDialog() {
    }

    @Override
    public void dismissProgressDialog() {

    }


    @Override
    public void setPresenter(HotspotContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void onItemClick(String hotspotId) {
        showHotspotDetails.showHotspotDetailsContent(hotspotId);
    }

    @Override
    public void lastItemSelection(int position) {
        this.lastHotSpotSelected = position;

    }

    @Override
    public void onResume() {
        // Tells the activity that the list fragment is now the current one.
        super.onResume();
        ((HotspotActivity) getActivity()).setCurrentFragment(((HotspotActivity) getActivity()).HOTSPOT_FRAGMENT_INDEX);
    }

    public interface ShowHotspotDetails {
        void showHotspotDetailsContent(String hotspotId);
    }

}
