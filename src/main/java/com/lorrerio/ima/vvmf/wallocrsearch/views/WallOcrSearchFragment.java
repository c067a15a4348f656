/*
 * Shows the scanned names so one can be corrected and picked, then runs the wall search for it.
 * onCreateView loads the "ocrList" strings from the activity intent's "ocrData" bundle into a
 * WallOcrSearchAdapter. Ticking a row calls onItemClick, which builds a WallSearchRequestModel.
 * Submit sends that model, behind a progress dialog, to the presenter given through setPresenter.
 * redirectToWallSearchResultFragment then closes the dialog and asks the host, through
 * OnItemSearchListener, to show the result list.
 */
package com.lorrerio.ima.vvmf.wallocrsearch.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.data.model.WallDataModel;
import com.lorrerio.ima.vvmf.honorroll.domain.model.WallSearchRequestModel;
import com.lorrerio.ima.vvmf.util.constants.AppConstants;
import com.lorrerio.ima.vvmf.wallocrsearch.WallOcrContract;

import java.util.ArrayList;
import java.util.List;

public class WallOcrSearchFragment extends Fragment implements WallOcrContract.WallOcrSearchView,
        WallOcrSearchAdapter.ClickListener {
    /**
     * This stays null until setPresenter is called, and the submit handler uses it without a
     * check.
     */
    private WallOcrContract.Presenter mPresenter;
    private TextView mTvWallOcrSearchText;
    private ProgressDialog progressDialog;
    ProgressBar progressBar;
    private Button mBtSubmit;
    private RecyclerView mRvWallOcrSearch;
    private static int page_num = 2;

    /**
     * Null means no row is picked yet. onItemClick sets it, and it is cleared after a search is
     * redirected.
     */
    WallSearchRequestModel wallSearchRequestModel;
    ArrayList<String> scanDataList;
    OnItemSearchListener listener;
    private WallSearchRequestModel mWallSearchRequestModel;

    public interface OnItemSearchListener {
        void onSearchItem();
    }

    public WallOcrSearchFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement OnItemSearchListener throws
        // ClassCastException, since redirects go through that listener.
        if (context instanceof OnItemSearchListener) {
            listener = (OnItemSearchListener) context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implement PeopleFinderFragment.OnItemSearchListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wall_ocr_search, container, false);

        // Data comes from the activity intent, not from getArguments(). Without the "ocrData"
        // extra, bundle is null and the next line throws NullPointerException.
        Bundle bundle = getActivity().getIntent().getBundleExtra("ocrData");

        scanDataList = bundle.getStringArrayList("ocrList");

        mTvWallOcrSearchText = view.findViewById(R.id.tv_wall_ocr_search_text);
        mRvWallOcrSearch = view.findViewById(R.id.rv_wall_ocr_search);
        mRvWallOcrSearch.setNestedScrollingEnabled(false);
        mBtSubmit = view.findViewById(R.id.bt_submit);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRvWallOcrSearch.setLayoutManager(layoutManager);

        mBtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //submit button clicked
                if (wallSearchRequestModel != null){
                    showProgressDialog();
                    mPresenter.ocrSearchWall(wallSearchRequestModel);
                }else {
                    Toast.makeText(getContext(), "please select at least one item", Toast.LENGTH_SHORT).show();
                }
            }
        });
        showWallOcrSearchResult();

        return view;
    }

    public static WallOcrSearchFragment newInstance() {
        return new WallOcrSearchFragment();
    }

    /**
     * Null names are left unset on the model. The page number comes from AppConstants.PAGE_NUM,
     * and each page holds 20 rows.
     */
    private WallSearchRequestModel prepareWallSearchRequestModel(String firstName, String lastName) {
        WallSearchRequestModel wallSearchRequestModel = new WallSearchRequestModel();
        this.page_num = 1;
        if (firstName != null) {
            wallSearchRequestModel.setFirstName(firstName);
        }

        if (lastName != null) {
            wallSearchRequestModel.setLastName(lastName);
        }

        wallSearchRequestModel.setWallPageNo(AppConstants.PAGE_NUM);
        wallSearchRequestModel.setWallRowsDisplayed(20);
        this.mWallSearchRequestModel = wallSearchRequestModel;
        return wallSearchRequestModel;
    }

    private void showWallOcrSearchResult() {
        WallOcrSearchAdapter wallSearchAdapter = new WallOcrSearchAdapter(getContext(), scanDataList);
        mRvWallOcrSearch.setAdapter(wallSearchAdapter);
        wallSearchAdapter.setOnItemClickListener(WallOcrSearchFragment.this);
    }

    @Override
    public void showError() {
        Toast.makeText(getContext(), R.string.error_something_went_wrong, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void redirectToWallSearchResultFragment(List<WallDataModel> wallDataModelList) {
        dismissProgressDialog();
        wallSearchRequestModel = null;
        listener.onSearchItem();

    }

    @Override
    public void noResultFound() {
        Toast.makeText(getContext(), "No data Found", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(WallOcrContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
    }

    @Override
    public void showProgressDialog() {

        // The dialog is created on first use and reused after that.
        if (progressDialog == null) {
            initProgressDialog();
        }

        if (isActive()) {
            // The isShowing check stops repeated calls from stacking dialogs. The last
            // setCancelable(false) leaves the dialog closable only through dismissProgressDialog.
            if (!(progressDialog.isShowing())) {
                progressDialog.setCancelable(true);
                progressDialog.setMessage(getString(R.string.please_wait) + "...");
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }
    }

    @Override
    public void dismissProgressDialog() {
        // Nothing happens when the fragment is not added or the dialog was never created.
        if (isActive()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onItemClick(String firstName, String LastName) {
        // Any name containing the character 0 is blanked, not only "0" itself. For example, "0"
        // becomes " " and is trimmed to "" before the request is built.
        if (firstName.contains("0")){
                firstName = " ";
            }
        if (LastName.contains("0")){
            LastName = " ";
        }
        wallSearchRequestModel = prepareWallSearchRequestModel(firstName.trim(), LastName.trim());

    }
}
