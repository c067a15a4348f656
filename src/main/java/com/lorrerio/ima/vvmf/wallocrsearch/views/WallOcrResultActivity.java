/*
 * Runs the OCR name search as a chain of fragments in view_frame1. onCreate reads the "ocrData"
 * bundle from the launching intent, then adds or reuses the search fragment. It builds a
 * WallOcrSearchPresenter from Injection and registers the search screen with it through
 * SetViewForPresenter, the interface the presenter is held as. Fragment callbacks then push the
 * result list (onSearchItem) and the details (onItemSelected), and each is registered with the
 * same presenter. The footer's back button pops the stack, and its home button returns to the
 * dashboard.
 */
package com.lorrerio.ima.vvmf.wallocrsearch.views;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.lorrerio.ima.vvmf.Injection;
import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.dashboard.view.DashboardActivity;
import com.lorrerio.ima.vvmf.util.template.TemplateActivity;
import com.lorrerio.ima.vvmf.wallocrsearch.WallOcrContract;
import com.lorrerio.ima.vvmf.wallocrsearch.WallOcrSearchPresenter;

/**
 * Hosts the OCR search flow in view_frame1. The search fragment comes first, then the result list
 * and details screens replace it on the back stack, and each screen shown is handed to the
 * presenter through SetViewForPresenter.
 */
public class WallOcrResultActivity extends TemplateActivity implements WallOcrSearchFragment.OnItemSearchListener, WallSearchResultFragment.OnItemSelectedListener {
    private String TAG = "OcrResultActivity";
    private TextView OcrResult;
    WallOcrSearchFragment wallOcrSearchFragment;
    WallOcrSearchPresenter wallPresenter;
    SetViewForPresenter setViewForPresenter;

    /**
     * These tags let each handler find a screen the fragment manager already holds, so repeated
     * callbacks or recreation do not add duplicates.
     */
    private static final String LIST_RESULT_FRAGMENT ="LIST_RESULT_FRAGMENT";
    private static final String DETAILS_FRAGMENT ="DETAILS_FRAGMENT";
    private static final String SEARCH_FRAGMENT ="SEARCH_FRAGMENT";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout goes into contentFrame from TemplateActivity, and the template's header and
        // footer are shown after it.
        getLayoutInflater().inflate(R.layout.activity_ocr_result, contentFrame);
        showHeader();
        showFooter();

        Intent data = getIntent();
        if (data != null) {
            // This bundle becomes the arguments only of a newly created search fragment; the
            // fragment itself reads the same extra from the activity's intent.
            Bundle ocrScanBundle = data.getBundleExtra("ocrData");
            wallOcrSearchFragment = setViewFragment(ocrScanBundle);
            // The presenter must exist before the next line, which stores it under its
            // SetViewForPresenter type. A new presenter is built on every onCreate, so a reused
            // fragment is registered with the new one.
            setPresenter();
            setViewForPresenter = wallPresenter;
            setViewForPresenter.setWallOcrSearchView(wallOcrSearchFragment);
            Log.d(TAG, "Text read: ");

        } else {
            Log.d(TAG, "No Text captured, intent data is null");
        }
    }

    private WallOcrSearchFragment setViewFragment(Bundle ocrBundle) {
        // After recreation the fragment manager restores the search fragment, in view_frame1 or
        // under the result list or details on the back stack. Reusing it avoids adding a second
        // copy, and the bundle is attached only to a newly created one.
        WallOcrSearchFragment wallOcrSearchFragment = (WallOcrSearchFragment)
                getSupportFragmentManager().findFragmentByTag(SEARCH_FRAGMENT);
        if (wallOcrSearchFragment == null) {
            wallOcrSearchFragment = WallOcrSearchFragment.newInstance();
            wallOcrSearchFragment.setArguments(ocrBundle);
            getSupportFragmentManager().beginTransaction().add(R.id.view_frame1,
                    wallOcrSearchFragment, SEARCH_FRAGMENT).commit();
        }
        return wallOcrSearchFragment;
    }

    private void setPresenter() {
        wallPresenter = new WallOcrSearchPresenter(Injection.provideUseCaseHandler()
                , Injection.provideHonorRollUseCase(this)
        );
    }

    @Override
    public void footerFunc() {
        // Back in the footer behaves like the device back key and goes through onBackPressed
        // below.
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        homeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WallOcrResultActivity.this, DashboardActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP brings back a DashboardActivity already in the task and
                // removes the activities above it; finish also closes this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onSearchItem() {
        WallSearchResultFragment wallSearchResultFragment =
                (WallSearchResultFragment)getSupportFragmentManager().findFragmentByTag(LIST_RESULT_FRAGMENT);
        // If the list is already present, no transaction runs and the existing fragment is just
        // handed to the presenter again. Otherwise it replaces the search fragment, and its back
        // stack entry lets back return to search.
        WallSearchResultFragment newResultFragment = wallSearchResultFragment != null ? wallSearchResultFragment : WallSearchResultFragment.newInstance();
        if (wallSearchResultFragment == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.view_frame1,newResultFragment,LIST_RESULT_FRAGMENT);
            transaction.addToBackStack(null);
            transaction.commit();
        }
        setViewForPresenter.setWallSearchResultView(newResultFragment);
    }

    @Override
    public void onItemSelected() {
        WallDetailsFragment wallDetailsFragment =
                (WallDetailsFragment) getSupportFragmentManager().findFragmentByTag(DETAILS_FRAGMENT);
        // Same pattern as onSearchItem. After search, list and details, the stack holds two
        // entries, so back goes from details to list to search.
        WallDetailsFragment newDetailsFragment = wallDetailsFragment != null ? wallDetailsFragment : WallDetailsFragment.newInstance();
        if (wallDetailsFragment == null){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.view_frame1,newDetailsFragment,DETAILS_FRAGMENT);
            transaction.addToBackStack(null);
            transaction.commit();
        }
        setViewForPresenter.setWallDetailView(newDetailsFragment);

    }

    @Override
    public void onBackPressed() {
        // One back stack entry is popped per press while any remain on getFragmentManager(); with
        // none left, the default back handling runs.
        if (getFragmentManager().getBackStackEntryCount() > 0){
            getFragmentManager().popBackStack();
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Lets the activity give each screen it shows to the presenter without depending on its
     * concrete type.
     */
    public interface SetViewForPresenter{
        void setWallOcrSearchView(WallOcrContract.WallOcrSearchView view);
        void setWallSearchResultView(WallOcrContract.WallSearchResultView view);
        void setWallDetailView(WallOcrContract.WallDetailView view);
    }



}
