/*
 * Hosts the hotspot screens in one frame, swapping between the list, one hotspot's details and one
 * child's details, all sharing one presenter. Started with a hotspot_id extra, it opens straight
 * into details with a presenter that has no list view. Otherwise it shows the list and binds the
 * presenter to it. Fragments report the visible screen through setCurrentFragment, and the back
 * handlers use that index to pick the previous screen or finish. The last details id is kept in a
 * static field so leaving a child screen can reload those details.
 */
package com.lorrerio.ima.vvmf.hotspot.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorrerio.ima.vvmf.Injection;
import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.dashboard.view.DashboardActivity;
import com.lorrerio.ima.vvmf.hotspot.HotspotPresenter;
import com.lorrerio.ima.vvmf.util.helper.FireBaseHelper;
import com.lorrerio.ima.vvmf.util.template.TemplateActivity;

public class HotspotActivity extends TemplateActivity implements HotspotFragment.ShowHotspotDetails, HotspotDetailsFragment.ShowHotspotChildDetails {

    /**
     * The tags find an existing fragment before a new one is created, and DETAILS_HOTSPOT also
     * names the back stack entry of a new list fragment.
     */
    private static final String DETAILS_HOTSPOT = "DetailsFragment";
    private static final String HOTSPOT_OBJECT = "HotspotObjectFragment";
    private static final String HOTSPOT_OBJECT_CHILD = "HotspotObjectChildFragment";

    private HotspotPresenter mHotspotPresenter;
    private HotspotDetailsFragment mHotspotDetailsFragment;

    /**
     * Holds one of the *_INDEX values below. It starts at 0, which matches no case in goBack, so
     * back does nothing until a fragment sets it.
     */
    private int currentFragment;

    /**
     * Records the orientation last requested through orientationLand or orientationPortrait, not
     * the actual orientation of the device.
     */
    private boolean isPortrait = true;

    public final int HOTSPOT_FRAGMENT_INDEX = 1;
    public final int HOTSPOT_DETAILS_FRAGMENT_INDEX = 2;
    public final int HOTSPOT_CHILD_FRAGMENT_INDEX = 3;
    public final int HOTSPOT_DETAILS_FROM_TOUR_FRAGMENT_INDEX = 4;
    public boolean isLoadedFromMobileTour = false;

    /**
     * Static, so it is shared across instances of this activity while the process lives.
     */
    private static String objectIdStatic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getLayoutInflater().inflate(R.layout.activity_hotspot, contentFrame);

        FireBaseHelper.getInstance().logEvent(this, "Hotspot_List_Clicked", "Hotspot_List_Clicked");

        showHeader();
        showFooter();

        Bundle extras = getIntent().getExtras();

        // A hotspot_id extra opens details for one hotspot, so no list view is bound and the flag
        // records this entry path.
        if(extras !=null && extras.getString("hotspot_id") !=null){
            mHotspotPresenter = setPresenter();
            loadHotspotDetail(extras.getString("hotspot_id"), false);

            isLoadedFromMobileTour = true;
        }else
            mHotspotPresenter = setPresenter(loadHotspotFragment());
    }

    /**
     * The three-argument constructor also calls setPresenter on the fragment.
     */
    private HotspotPresenter setPresenter(@NonNull HotspotFragment view) {
        return new HotspotPresenter(Injection.provideUseCaseHandler(), Injection.provideHotspotUseCase(this), view);
    }

    private HotspotPresenter setPresenter() {
        return new HotspotPresenter(Injection.provideUseCaseHandler(), Injection.provideHotspotUseCase(this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void orientationLand() {
        isPortrait = false;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void orientationPortrait() {
        isPortrait = true;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Reuses a fragment already tagged HOTSPOT_OBJECT or creates a new one. Only a new fragment is
     * pushed on the back stack.
     */
    private HotspotFragment loadHotspotFragment() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment mFragment = getSupportFragmentManager().findFragmentByTag(HOTSPOT_OBJECT);

        FragmentTransaction transaction = manager.beginTransaction();

        if (mFragment instanceof HotspotFragment) {
            transaction.replace(R.id.hotspot_view_frame, mFragment, HOTSPOT_OBJECT);
        } else {
            mFragment = new HotspotFragment();
            transaction.replace(R.id.hotspot_view_frame, mFragment, HOTSPOT_OBJECT);
            transaction.addToBackStack(DETAILS_HOTSPOT);
        }
        transaction.commit();

        return (HotspotFragment) mFragment;
    }

    /**
     * Reuses the tagged details fragment if one exists. With no existing fragment and a null
     * objectId, nothing is replaced and mFragment stays null, so the presenter setter below
     * throws.
     */
    private void loadHotspotDetail(String objectId, boolean isClickFromHotspot) {
        FragmentManager manager = getSupportFragmentManager();
        Fragment mFragment = getSupportFragmentManager().findFragmentByTag(DETAILS_HOTSPOT);

        FragmentTransaction transaction = manager.beginTransaction();

        if (mFragment instanceof HotspotDetailsFragment) {
            ((HotspotDetailsFragment)mFragment).setObjectId(objectId, isClickFromHotspot);
            transaction.replace(R.id.hotspot_view_frame, mFragment, DETAILS_HOTSPOT);

        } else {
            if (objectId != null) {
                mFragment = new HotspotDetailsFragment();
                ((HotspotDetailsFragment)mFragment).setObjectId(objectId, isClickFromHotspot);
                transaction.replace(R.id.hotspot_view_frame, mFragment, DETAILS_HOTSPOT);
                transaction.addToBackStack(DETAILS_HOTSPOT);
            }
        }
        transaction.commit();

        // Read by goBack to reopen these details after a child screen.
        objectIdStatic = objectId;

        mHotspotDetailsFragment = (HotspotDetailsFragment) mFragment;

        // The presenter is rebound on every load, so its details lookups reach the fragment just
        // committed.
        mHotspotPresenter.setDetailHotspotView(mHotspotDetailsFragment);
    }

    /**
     * Uses the same reuse-or-create pattern, keyed by HOTSPOT_OBJECT_CHILD. The id is set and the
     * presenter bound within this call, before the committed transaction creates the fragment's
     * view, which needs both.
     */
    private void loadHotspotChildDetail(String hotspotChildContentId) {
        FragmentManager manager = getSupportFragmentManager();
        Fragment mFragment = getSupportFragmentManager().findFragmentByTag(HOTSPOT_OBJECT_CHILD);

        FragmentTransaction transaction = manager.beginTransaction();

        if (mFragment instanceof HotspotChildDetailsFragment) {
            ((HotspotChildDetailsFragment)mFragment).setHotspotChildContentId(hotspotChildContentId);
            transaction.replace(R.id.hotspot_view_frame, mFragment, HOTSPOT_OBJECT_CHILD);

        } else {
                mFragment = new HotspotChildDetailsFragment();
                ((HotspotChildDetailsFragment)mFragment).setHotspotChildContentId(hotspotChildContentId);
                transaction.replace(R.id.hotspot_view_frame, mFragment, HOTSPOT_OBJECT_CHILD);
                transaction.addToBackStack(HOTSPOT_OBJECT_CHILD);
        }
        transaction.commit();

        mHotspotPresenter.setDetailHotspotChildView((HotspotChildDetailsFragment)mFragment);
    }

    @Override
    public void showHotspotDetailsContent(String objectId) {
        // Called from the list, so isClickFromHotspot is true.
        loadHotspotDetail(objectId, true);
    }

    @Override
    public void showHotspotChildContentDetails(String hotspotChildContentId) {
        loadHotspotChildDetail(hotspotChildContentId);
    }

    @Override
    public void footerFunc() {

        // Back goes through onBackPressed, so the footer follows the same index-based navigation
        // as the system back key.
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        homeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(HotspotActivity.this, DashboardActivity.class);
                // CLEAR_TOP returns to an existing dashboard instance by clearing the activities
                // above it, and finish removes this screen as well.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
                finish();
            }
        });
    }

    /**
     * Maps the current index to a destination. The list and details opened from a tour finish the
     * activity. Details return the video to portrait and reload the list. A child screen reopens
     * the details for objectIdStatic. Any other value, including the initial 0, does nothing.
     */
    private void goBack() {
        switch (getCurrentFragment()) {
            case HOTSPOT_FRAGMENT_INDEX:
                finish();
                break;
            case HOTSPOT_DETAILS_FRAGMENT_INDEX:
                mHotspotDetailsFragment.videoPortraitMode();
                loadHotspotFragment();
                break;
            case HOTSPOT_DETAILS_FROM_TOUR_FRAGMENT_INDEX:
                finish();
                break;
            case HOTSPOT_CHILD_FRAGMENT_INDEX:
                loadHotspotDetail(objectIdStatic, false);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape on the details screen, a back press only asks the fragment to return its
        // video to portrait, and navigation waits for a later press.
        if (!isPortrait) {
            if (currentFragment == HOTSPOT_DETAILS_FRAGMENT_INDEX) {
                mHotspotDetailsFragment.videoPortraitMode();
            } else {
                goBack();
            }
        } else {
            goBack();
        }
    }

    private int getCurrentFragment() {
        return currentFragment;
    }

    public void setCurrentFragment(int currentFragment) {
        this.currentFragment = currentFragment;
    }

}
