/*
 * Shows a list of honor-roll wall search results and pages in more as the user scrolls. The
 * presenter is injected through setPresenter before the fragment is created. It fills the shared
 * wallDataModelsList through showWallSearchResultList and appends pages through showMoreData, and
 * the adapter built in onCreateView reads that same list. A bottom scroll shows the progress bar
 * and asks the presenter for page page_num. A tapped row goes to the presenter first, and then the
 * host activity, which must implement OnItemSelectedListener, is told.
 */
package com.lorrerio.ima.vvmf.honorroll.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.data.model.WallDataModel;
import com.lorrerio.ima.vvmf.honorroll.WallContract;

import java.util.ArrayList;
import java.util.List;

public class WallSearchResultFragment extends Fragment implements WallContract.WallSearchResultView, WallSearchResultRecyclerViewAdapter.MyClickListener {
    RecyclerView mRecyclerView;

    WallSearchResultRecyclerViewAdapter mAdapter;
    /**
     * Backing list shared by reference with the adapter; callbacks change it in place, so only the
     * adapter needs notifying afterwards.
     */
    List<WallDataModel> wallDataModelsList = new ArrayList<>();

    private WallContract.Presenter mPresenter;
    LinearLayoutManager linearLayoutManager;
    ProgressBar progressBar;


    /**
     * Host activity, set in onAttach; it is never null after attach, because onAttach throws for
     * any other host.
     */
    OnItemSelectedListener listener;

    /**
     * Each search's result list starts here: the first bottom scroll asks for page 2, and each
     * showMoreData then advances it by one.
     */
    private int page_num =2;
    @Override
    public void onItemClick(WallDataModel wallDataModel) {
        // The presenter gets the chosen model first, so it is in place before the host reacts in
        // onItemSelected.
        mPresenter.getWallDataModel(wallDataModel);
        listener.onItemSelected();
    }

    @Override
    public void showWallSearchResultList(List<WallDataModel> wallSearchResultList) {

        // Replaces rather than appends, so a new result list drops earlier pages. The adapter is
        // created over this same list in onCreateView, so rows filled during onCreate appear once
        // the view is bound.
        wallDataModelsList.clear();
        wallDataModelsList.addAll(wallSearchResultList);

    }

    @Override
    public void showMoreData(List<WallDataModel> wallSearchResultList) {
        page_num++;
        wallDataModelsList.addAll(wallSearchResultList);
        // The redraw waits 500 ms on the main thread; the list is already extended, so
        // getItemCount has grown by the time the adapter is notified.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();

                // Jumps back 17 rows from the new end; for example, 40 rows scroll to position 23.
                mRecyclerView.scrollToPosition(wallDataModelsList.size()-17);
                progressBar.setVisibility(View.GONE);

            }
        }, 500);
    }

    // 1. Define the listener interface
    public interface OnItemSelectedListener {
        public void onItemSelected();
    }


    public static WallSearchResultFragment newInstance() {
        return new WallSearchResultFragment();
    }


    // 2. Override on attach to pass context as listener

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnItemSelectedListener){
            listener = (OnItemSelectedListener) context;
        } else{
            // Fails during attach, so later calls on listener cannot reach a host without the
            // interface.
            throw new ClassCastException(context.toString()
                    + " must implement MyListFragment.OnItemSelectedListener");
        }
    }

    public WallSearchResultFragment() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The initial result request depends on setPresenter having been called before onCreate;
        // without a presenter no results are asked for here.
        if (mPresenter != null) {
            mPresenter.getWallSearchResultList();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_wall_search_result, container, false);

        mRecyclerView = view.findViewById(R.id.rv_recycler_view);
        progressBar = view.findViewById(R.id.item_progress_bar);


        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mRecyclerView.setNestedScrollingEnabled(false);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Replaces the LinearLayoutManager set just above; a one-span grid lays the rows out as a
        // single vertical column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        mAdapter = new WallSearchResultRecyclerViewAdapter(getContext(), wallDataModelsList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        mRecyclerView.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledUp() {
                super.onScrolledUp();
            }

            @Override
            public void onScrolledDown() {
                super.onScrolledDown();
            }

            @Override
            public void onScrolledToTop() {
                super.onScrolledToTop();
            }

            @Override
            public void onScrolledToBottom() {
                super.onScrolledToBottom();

                progressBar.setVisibility(View.VISIBLE);
                // Requests the page held in page_num. The counter moves forward only when
                // showMoreData arrives, so repeated bottom scrolls before then ask for the same
                // page again.
                mPresenter.loadMore(page_num);

            }
        });


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setPresenter(WallContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Reports whether the fragment is currently added to an activity.
        return isAdded();
    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void dismissProgressDialog() {

    }

    @Override
    public void showError() {
        // After 1.5 s the fragment may be detached, so the toast and the progress-bar change
        // happen only while an activity is still attached.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (getActivity() != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(getActivity(), getString(R.string.error_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        }, 1500);

    }

    @Override
    public void noResultFound() {
        // Does nothing in this fragment, since its progress-dialog methods are empty.
        dismissProgressDialog();
        Toast.makeText(getContext(), R.string.no_result_found_text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNoMoreData() {
        // Hides the spinner started by the bottom-scroll request when the presenter reports no
        // further pages.
        progressBar.setVisibility(View.GONE);

    }


}
