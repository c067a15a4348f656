/*
 * Runs the honor roll screen: it builds a WallPresenter, then switches between the advanced
 * search, result list and detail fragments inside view_frame1 as those fragments report user
 * actions. Each switch looks the fragment up by tag and adds a new one with a back stack entry
 * only if none is found. It then hands the fragment to the presenter through SetViewForPresenter.
 * onCreate must build the presenter before goToAdvSearch, because that method uses
 * setViewForPresenter. The footer's back button reuses onBackPressed, and its home button returns
 * to the dashboard.
 */
package com.lorrerio.ima.vvmf.honorroll.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lorrerio.ima.vvmf.Injection;
import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.dashboard.view.DashboardActivity;
import com.lorrerio.ima.vvmf.honorroll.WallContract;
import com.lorrerio.ima.vvmf.honorroll.WallPresenter;
import com.lorrerio.ima.vvmf.util.ActivityUtils;
import com.lorrerio.ima.vvmf.util.helper.FireBaseHelper;
import com.lorrerio.ima.vvmf.util.template.TemplateActivity;

/**
 * Hosts the honor roll screens in view_frame1, swapping search, result list and detail fragments
 * and passing each one shown to the presenter as its view.
 */
public class HonorRollActivity extends TemplateActivity implements WallSearchFragment.OnItemSearchListener, WallSearchResultFragment.OnItemSelectedListener, WallSimpleSearchFragment.OnItemSelectedListener {

    WallSearchFragment wallSearchFragment;
    WallPresenter wallPresenter;
    /**
     * The same presenter as wallPresenter, seen only through the view-setting interface; onCreate
     * assigns it.
     */
    SetViewForPresenter setViewForPresenter;
    /**
     * Fragment tags used to find an existing screen before a new one is created; each tag names
     * one kind of screen.
     */
    private static final String LIST_RESULT_FRAGMENT = "LIST_RESULT_FRAGMENT";
    private static final String DETAILS_FRAGMENT = "DETAILS_FRAGMENT";
    private static final String ADV_SEARCH = "ADV_SEARCH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_honor_roll, contentFrame);
        // Logs an analytics event through FireBaseHelper every time onCreate runs, including after
        // recreation.
        FireBaseHelper.getInstance().logEvent(this,"Honor_Roll_Clicked","Honor_Roll_Clicked");
        showHeader();
        showFooter();
        // Created here for setPresenter, which adds it only when view_frame1 is still empty.
        wallSearchFragment = WallSearchFragment.newInstance();
        setPresenter();
        // Must follow setPresenter, which creates wallPresenter; assigning it earlier would store
        // null, and goToAdvSearch would then fail on it.
        setViewForPresenter = wallPresenter;
        // On first launch this replaces the untagged search fragment with a tagged one on the back
        // stack. After recreation the restored tagged fragment is found and is only rebound to the
        // new presenter.
        goToAdvSearch();
    }

    private void setPresenter() {
        wallPresenter = new WallPresenter(Injection.provideUseCaseHandler(), Injection.provideHonorRollUseCase(this));
        // After recreation the fragment manager restores the screens itself; a new one would lie
        // over them.
        if (getSupportFragmentManager().findFragmentById(R.id.view_frame1) == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), wallSearchFragment, R.id.view_frame1);
        }
    }

    @Override
    public void onSearchItem() {
        // A new result screen is added only when none with this tag exists, and it goes on the
        // back stack so Back returns to the previous screen; the presenter gets the one in use.
        WallSearchResultFragment retrievedResultFragment = (WallSearchResultFragment) getSupportFragmentManager().findFragmentByTag(LIST_RESULT_FRAGMENT);
        WallSearchResultFragment wallSearchResultFragment = retrievedResultFragment != null ? retrievedResultFragment : WallSearchResultFragment.newInstance();
        if (retrievedResultFragment == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.view_frame1, wallSearchResultFragment, LIST_RESULT_FRAGMENT);
            ft.addToBackStack(null);
            ft.commit();
        }
        setViewForPresenter.setWallSearchResultView(wallSearchResultFragment);
    }

    @Override
    public void onItemSelected() {
        // Same lookup-or-create steps as onSearchItem, for the detail screen: an existing details
        // fragment is reused without a new transaction.
        WallDetailsFragment wallDetailsFragment = (WallDetailsFragment) getSupportFragmentManager().findFragmentByTag(DETAILS_FRAGMENT);
        WallDetailsFragment mWallDetailsFragment = wallDetailsFragment != null ? wallDetailsFragment : WallDetailsFragment.newInstance();
        if (wallDetailsFragment == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.view_frame1, mWallDetailsFragment, DETAILS_FRAGMENT);
            ft.addToBackStack(null);
            ft.commit();
        }
        setViewForPresenter.setWallDetailView(mWallDetailsFragment);
    }

    @Override
    public void goToAdvSearch() {
        // This local variable shadows the wallSearchFragment field; the field is not read or
        // changed here.
        WallSearchFragment wallSearchFragment = (WallSearchFragment) getSupportFragmentManager().findFragmentByTag(ADV_SEARCH);
        WallSearchFragment mWallSearchFragment = wallSearchFragment != null ? wallSearchFragment : WallSearchFragment.newInstance();
        if (wallSearchFragment == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.view_frame1, mWallSearchFragment, ADV_SEARCH);
            ft.addToBackStack(null);
            ft.commit();
        }
        // Runs even when the fragment was found by tag, so a presenter built after recreation
        // still gets the restored view.
        setViewForPresenter.setWallSearchView(mWallSearchFragment);
    }

    @Override
    public void onBackPressed() {
        // The fragment now in view_frame1, checked only when there is nothing to pop.
        Fragment mfrag = getSupportFragmentManager().findFragmentById(R.id.view_frame1);
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            // With nothing to pop, the search screen closes the activity directly, and any other
            // fragment falls back to the default Back handling.
            if (mfrag instanceof WallSearchFragment) {
                finish();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void footerFunc() {
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        homeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(HonorRollActivity.this, DashboardActivity.class);
                // CLEAR_TOP closes every activity above an existing dashboard in the task instead
                // of stacking a new one on top; finish then closes this screen as well.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });
    }

    /**
     * Lets the activity hand each fragment it shows to the presenter as the matching contract
     * view.
     */
    public interface SetViewForPresenter {

        void setWallSearchView(WallContract.WallSearchView wallSearchView);

        void setWallSearchResultView(WallContract.WallSearchResultView wallSearchResultView);

        void setWallDetailView(WallContract.WallDetailView wallDetailView);

    }
}
