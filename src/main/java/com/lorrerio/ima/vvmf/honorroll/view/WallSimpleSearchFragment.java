/*
 * Runs a simple name search over honor-roll walls and shows the paged results, or a no-result
 * panel. Pressing go builds a WallSearchRequestModel from the typed text, and the presenter runs
 * it. The presenter answers through showWallSearchResultList, showMoreData, showNoMoreData or
 * noResultFound. A bottom scroll requests page page_num, a static counter that each new request
 * resets to 1 and each received page raises. mAlreadyLoaded and mWallSearchRequestModel let a
 * recreated view reconnect to the presenter and keep its rows instead of searching again.
 */
package com.lorrerio.ima.vvmf.honorroll.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrerio.ima.vvmf.BaseActivity;
import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.data.model.WallDataModel;
import com.lorrerio.ima.vvmf.honorroll.WallContract;
import com.lorrerio.ima.vvmf.honorroll.domain.model.WallSearchRequestModel;
import com.lorrerio.ima.vvmf.util.constants.AppConstants;
import com.lorrerio.ima.vvmf.wallocrsearch.views.OcrScanDataFormatter;

import java.util.ArrayList;
import java.util.List;

public class WallSimpleSearchFragment extends Fragment implements WallContract.WallSearchResultView, WallSearchResultRecyclerViewAdapter.MyClickListener {
    RecyclerView mRecyclerView;

    WallSearchResultRecyclerViewAdapter mAdapter;
    List<WallDataModel> wallDataModelsList = new ArrayList<>();

    private WallContract.Presenter mPresenter;
    LinearLayoutManager linearLayoutManager;
    ProgressBar progressBar;

    /**
     * Host activity from onAttach; it handles both row selection and the switch to advanced
     * search.
     */
    OnItemSelectedListener listener;

    EditText simpleSearchET;

    /**
     * Static, so all instances share it and it survives view recreation. For example, a new search
     * sets it to 1, the first results raise it to 2, the bottom scroll requests page 2, and that
     * page raises it to 3.
     */
    private static int page_num = 1;
    private ProgressDialog progressDialog;
    private WallSearchRequestModel mWallSearchRequestModel;
    /**
     * Set once any results arrive, so a later onCreateView skips the initial search.
     */
    private boolean mAlreadyLoaded = false;
    private View rootView;
    private RelativeLayout noResultWrapper;

    @Override
    public void onItemClick(WallDataModel wallDataModel) {
        mPresenter.getWallDataModel(wallDataModel);
        listener.onItemSelected();
    }

    @Override
    public void showWallSearchResultList(List<WallDataModel> wallSearchResultList) {
        // After a fresh search this moves page_num from 1 to 2, the page loadMoreSimpleSearch asks
        // for next. The cast below also requires the host to extend BaseActivity as well as
        // implement OnItemSelectedListener.
        page_num++;
        ((BaseActivity) getActivity()).hideSoftKeyboard();
        wallDataModelsList.clear();
        wallDataModelsList.addAll(wallSearchResultList);
        // The presenter may answer before onCreateView has built the adapter, so the adapter is
        // built here on demand; that needs rootView to be set already.
        if (mAdapter == null) {
            initRecyclerViewAndAdapter();
        }

        mAdapter.notifyDataSetChanged();
        mAlreadyLoaded = true;
        mRecyclerView.setVisibility(View.VISIBLE);
        if (noResultWrapper != null) {
            noResultWrapper.setVisibility(View.GONE);
        }

    }

    @Override
    public void showMoreData(List<WallDataModel> wallSearchResultList) {
        page_num++;

        wallDataModelsList.addAll(wallSearchResultList);
        // The redraw waits 500 ms; it then scrolls back 17 rows from the new end, so 40 rows land
        // on position 23.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();

                mRecyclerView.scrollToPosition(wallDataModelsList.size() - 17);
                progressBar.setVisibility(View.GONE);

            }
        }, 500);
    }

    @Override
    public void showNoMoreData() {
        progressBar.setVisibility(View.GONE);

    }

    // 1. Define the listener interface
    public interface OnItemSelectedListener {
        public void onItemSelected();

        public void goToAdvSearch();

    }


    public WallSimpleSearchFragment() {

    }


    public static WallSimpleSearchFragment newInstance() {

        return new WallSimpleSearchFragment();
    }

    // 2. Override on attach to pass context as listener

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnItemSelectedListener) {
            listener = (OnItemSelectedListener) context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implement MyListFragment.OnItemSelectedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_wall_simple_search, container, false);
        noResultWrapper = rootView.findViewById(R.id.noResultWrapper);
        // Starts hidden; only a recreated empty result list or noResultFound makes it visible.
        noResultWrapper.setVisibility(View.GONE);

        if (mPresenter != null) {
            if (!mAlreadyLoaded) {
                // On a fresh instance this runs before simpleSearchET is looked up, so the first
                // request carries no first or last name.
                mPresenter.simpleSearchWall( prepareWallSearchRequestModel());

            } else {
                // On recreation the presenter is pointed at this view and the saved request again,
                // and an empty kept list shows the no-result panel at once.
                mPresenter.setWallSearchResultView(this);
                mPresenter.setWallSearchRequestModel(mWallSearchRequestModel);
                if (wallDataModelsList.size() == 0) {
                    noResultWrapper.setVisibility(View.VISIBLE);
                }

            }
        }
        // Builds a new adapter over the kept wallDataModelsList each time the view is created, so
        // restored rows reappear without another request.
        initRecyclerViewAndAdapter();


        Typeface boldFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Lato-Bold.ttf");
        Typeface normalFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Lato-Regular.ttf");

        simpleSearchET = rootView.findViewById(R.id.simpleSearchView);

        Button btn_adv_search = rootView.findViewById(R.id.btn_adv_search);
        btn_adv_search.setTypeface(boldFont);
        btn_adv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity) getActivity()).hideSoftKeyboard();
                if (listener != null) {
                    listener.goToAdvSearch();
                }
            }
        });

        Button btn_go = rootView.findViewById(R.id.btn_go);
        btn_go.setTypeface(normalFont);

        btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPresenter != null) {
                    // Each press builds a new request, which also resets page_num to 1.
                    mPresenter.simpleSearchWall( prepareWallSearchRequestModel());
                }
            }
        });

        TextView noResuiltText = rootView.findViewById(R.id.noResultText);
        noResuiltText.setTypeface(normalFont);

        return rootView;
    }

    private void initRecyclerViewAndAdapter() {
        mRecyclerView = rootView.findViewById(R.id.rv_recycler_view);
        progressBar = rootView.findViewById(R.id.item_progress_bar);


        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mRecyclerView.setNestedScrollingEnabled(false);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Replaces the LinearLayoutManager set just above; a one-span grid gives a single vertical
        // column.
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
                // Asks for page page_num, which advances only when showMoreData or a fresh result
                // list arrives.
                mPresenter.loadMoreSimpleSearch(page_num);

            }
        });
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
        return isAdded();
    }

    @Override
    public void showError() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // After 1.5 s the fragment may be detached, so the toast and the progress-bar
                // change happen only while a context is still available.
                if (getContext() != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(getContext(), getString(R.string.error_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        }, 1500);

    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
    }

    @Override
    public void showProgressDialog() {
        // Created on first use and reused after that.
        if (progressDialog == null) {
            initProgressDialog();
        }
        // Shown only while the fragment is added and the dialog is not already showing, so
        // repeated calls do not stack dialogs.
        if (isActive() && !progressDialog.isShowing()) {
            progressDialog.setCancelable(true);
            progressDialog.setMessage(getString(R.string.please_wait) + "...");
            progressDialog.setIndeterminate(false);
            // This last setting is the one in effect, so the dialog cannot be cancelled while it
            // shows.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (isActive() && progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private WallSearchRequestModel prepareWallSearchRequestModel() {
        WallSearchRequestModel wallSearchRequestModel = new WallSearchRequestModel();

        // Every new request restarts paging, so the first scroll after its results asks for page
        // 2.
        page_num = 1;

        wallSearchRequestModel.setWallPageNo(AppConstants.PAGE_NUM);
        // Requests pages of 20 rows, starting at the page number given by AppConstants.PAGE_NUM.
        wallSearchRequestModel.setWallRowsDisplayed(20);

        // OcrScanDataFormatter splits the typed text into parts, and the first and last name are
        // taken from those parts; without a search field neither name is set.
        if (simpleSearchET != null && simpleSearchET.getText() != null) {

            //TODO - name and last name can come from different places and can contain noise - test and handle all the different cases
            String[] searchableArray = OcrScanDataFormatter.getStringData(simpleSearchET.getText().toString());
            String firstName = OcrScanDataFormatter.getFirstName(searchableArray);
            String lastName = OcrScanDataFormatter.findNameGetLastName(searchableArray);

            wallSearchRequestModel.setFirstName(firstName);
            wallSearchRequestModel.setLastName(lastName);
        }

        // Kept so that a recreated view can hand the same request back to the presenter.
        mWallSearchRequestModel = wallSearchRequestModel;
        return wallSearchRequestModel;

    }


    @Override
    public void noResultFound() {
        dismissProgressDialog();
        // Acts only once the view exists; it then empties the list, hides the rows and shows the
        // no-result panel instead.
        if (noResultWrapper != null) {
            noResultWrapper.setVisibility(View.VISIBLE);
            wallDataModelsList.clear();
            mAdapter.notifyDataSetChanged();
            mRecyclerView.setVisibility(View.GONE);
            ((BaseActivity) getActivity()).hideSoftKeyboard();
        }
    }
}
