/*
 * Hosts the media room screen inside the template layout. onCreate inflates the screen layout,
 * logs an analytics event, shows the header and footer, adds a MediaRoomFragment while locking
 * portrait, and builds a MediaRoomPresenter with that fragment as its view. The isPortrait flag is
 * written only by orientationLand and orientationPortrait, which the fragment calls when it enters
 * or leaves full-screen landscape. Back and home both stop the fragment's player first. Back then
 * leaves for the dashboard in portrait, or returns the fragment to its portrait layout otherwise.
 */
package com.lorrerio.ima.vvmf.mediaroom.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.lorrerio.ima.vvmf.Injection;
import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.dashboard.view.DashboardActivity;
import com.lorrerio.ima.vvmf.mediaroom.MediaRoomPresenter;
import com.lorrerio.ima.vvmf.util.ActivityUtils;
import com.lorrerio.ima.vvmf.util.helper.FireBaseHelper;
import com.lorrerio.ima.vvmf.util.template.TemplateActivity;

/**
 * This is the MediaRoom screen all the application business logic on Media Room screen is handle here.
 */

public class MediaRoomActivity extends TemplateActivity {
    private MediaRoomFragment mediaRoomFragment;
    /**
     * Decides what back does; setViewFragment sets it true during onCreate through
     * orientationPortrait, so the initial false does not reach a back press.
     */
    private boolean isPortrait = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated into the template's contentFrame first, because view_frame_media_room must
        // exist before setViewFragment adds the fragment to it.
        getLayoutInflater().inflate(R.layout.activity_media_room, contentFrame);
        FireBaseHelper.getInstance().logEvent(MediaRoomActivity.this, "Media_Room_Clicked", "Media_Room_Clicked");


        showHeader();
        showFooter();
        // The fragment is made before the presenter because the presenter takes it as its view;
        // the footer and back handlers later use this field.
        mediaRoomFragment = setViewFragment();
        setPresenter(mediaRoomFragment);
    }

    /**
     * Media room video list fragment
     *
     * @return- fragment object
     */
    private MediaRoomFragment setViewFragment() {
        MediaRoomFragment fragment = MediaRoomFragment.newInstance();
        orientationPortrait();
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.view_frame_media_room);
        return fragment;
    }

    /**
     * Setting presenter with media room fragment
     * @param fragment- media room fragment instance
     */
    private void setPresenter(MediaRoomFragment fragment) {
        // The presenter is not kept in a field; the fragment argument is what ties it to the view.
        new MediaRoomPresenter(
                Injection.provideUseCaseHandler(),
                Injection.provideMediaRoomUseCaseUseCase(getApplicationContext()),
                Injection.provideMediaRoomTextUseCaseUseCase(getApplicationContext()),
                fragment);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);


    }


    public void orientationLand() {
        isPortrait=false;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
    public void orientationPortrait() {
        isPortrait=true;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }
    @Override
    protected void footerFunc() {
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        homeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the player before leaving; FLAG_ACTIVITY_CLEAR_TOP brings an existing
                // dashboard to the top by clearing the activities above it, and finish removes
                // this screen.
                mediaRoomFragment.pauseAndReleaseVideoPlayer();
                Intent i = new Intent(MediaRoomActivity.this, DashboardActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so system back never runs the default finish. In landscape, back
        // restores portrait through videoPortraitMode, which sets isPortrait true, so a second
        // back leaves.
        if(isPortrait) {
            mediaRoomFragment.pauseAndReleaseVideoPlayer();
            Intent i = new Intent(MediaRoomActivity.this, DashboardActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }else{
            mediaRoomFragment.pauseAndReleaseVideoPlayer();
            mediaRoomFragment.videoPortraitMode();
        }
    }
}
