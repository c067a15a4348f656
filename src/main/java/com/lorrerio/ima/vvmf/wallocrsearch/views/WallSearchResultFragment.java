/*
 * A presenter, set through setPresenter before onCreate, supplies the rows: onCreate asks it for
 * the first results, which arrive in showWallSearchResultList, and each scroll to the bottom asks
 * for page page_num, answered through showMoreData, showNoMoreData or showError. The adapter is
 * built over the fragment's own list, so results are written into that list in place. A tapped row
 * goes to the presenter and then to the host activity, which must implement
 * OnItemSelectedListener.
 */
package com.lorrerio.ima.vvmf.wallocrsearch.views;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.data.model.WallDataModel;
import com.lorrerio.ima.vvmf.honorroll.view.OnVerticalScrollListener;
import com.lorrerio.ima.vvmf.honorroll.view.WallSearchResultRecyclerViewAdapter;
import com.lorrerio.ima.vvmf.wallocrsearch.WallOcrContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The OCR search's result list, with the honor roll's rows: scrolling to the bottom asks for the
 * next page of the same search, a name opens its details.
 */
public class WallSearchResultFragment extends Fragment implements WallOcrContract.WallSearchResultView,
        WallSearchResultRecyclerViewAdapter.MyClickListener {

    RecyclerView mRecyclerView;
    WallSearchResultRecyclerViewAdapter mAdapter;
    List<WallDataModel> wallDataModelsList = new ArrayList<>();
    private WallOcrContract.Presenter mPresenter;
    private ProgressBar progressBar;
    private OnItemSelectedListener listener;
    /**
     * Next page to request: page 1 is the first search, so the first scroll asks for 2, then 3
     * once that page arrives. It only advances in showMoreData, so an empty or failed load asks
     * for the same page again on the next scroll.
     */
    private int page_num = 2;

    public interface OnItemSelectedListener {
        void onItemSelected();
    }

    public static WallSearchResultFragment newInstance() {
        return new WallSearchResultFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws a ClassCastException if the host activity does not implement
        // OnItemSelectedListener.
        listener = (OnItemSelectedListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a presenter yet, no first request is made here.
        if (mPresenter != null) {
            mPresenter.getWallSearchResultList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wall_search_result, container, false);
        mRecyclerView = view.findViewById(R.id.rv_recycler_view);
        progressBar = view.findViewById(R.id.item_progress_bar);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mAdapter = new WallSearchResultRecyclerViewAdapter(getContext(), wallDataModelsList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledToBottom() {
                // The spinner stays up until showMoreData, showNoMoreData or showError hides it.
                progressBar.setVisibility(View.VISIBLE);
                mPresenter.loadMore(page_num);
            }
        });
        return view;
    }

    @Override
    public void onItemClick(WallDataModel wallDataModel) {
        // The presenter receives the chosen row before the host is notified.
        mPresenter.getWallDataModel(wallDataModel);
        listener.onItemSelected();
    }

    @Override
    public void showWallSearchResultList(List<WallDataModel> wallDataModels) {
        // Clearing first keeps a repeated call from duplicating rows; the list object itself is
        // kept because the adapter holds it.
        wallDataModelsList.clear();
        wallDataModelsList.addAll(wallDataModels);
    }

    @Override
    public void showMoreData(List<WallDataModel> wallDataModels) {
        // Advanced before appending: after page 2 arrives, the next scroll asks for page 3.
        page_num++;
        wallDataModelsList.addAll(wallDataModels);
        mAdapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showNoMoreData() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void noResultFound() {
        Toast.makeText(getContext(), R.string.no_result_found_text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError() {
        progressBar.setVisibility(View.GONE);
        Toast.makeText(getContext(), R.string.error_something_went_wrong, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(WallOcrContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // True only while the fragment is added to its activity.
        return isAdded();
    }

    @Override
    public void showProgressDialog() {
    }

    @Override
    public void dismissProgressDialog() {
    }
}
