/*
 * Hosts the Mobile Tour screen. It inflates its layout into the template's content frame, logs an
 * analytics event, shows the header and footer, and places or reuses a MobileTourFragment in
 * view_frame1. It then builds a MobileTourPresenter that wires itself to that fragment. It owns a
 * ServiceHelper whose AR service it starts on create and on restart, and stops on destroy or when
 * a stop leaves the app in the background. Pressing back on the fragment returns to the dashboard.
 */
package com.lorrerio.ima.vvmf.mobiletour.views;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorrerio.ima.vvmf.Injection;
import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.dashboard.view.DashboardActivity;
import com.lorrerio.ima.vvmf.mobiletour.MobileTourPresenter;
import com.lorrerio.ima.vvmf.util.ActivityUtils;
import com.lorrerio.ima.vvmf.util.helper.FireBaseHelper;
import com.lorrerio.ima.vvmf.util.helper.ServiceHelper;
import com.lorrerio.ima.vvmf.util.template.TemplateActivity;

public class MobileTourActivity extends TemplateActivity {

    private ServiceHelper mServiceHelper;
    private static boolean IS_PREVIEW_STOP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getLayoutInflater().inflate(R.layout.activity_mobile_tour, contentFrame);
        FireBaseHelper.getInstance().logEvent(this, "Mobile_Tour_Clicked", "Mobile_Tour_Clicked");

        showHeader();
        showFooter();

        // Must run before setPresenter, so the presenter is attached to the fragment actually in
        // the frame, whether new or restored after recreation.
        MobileTourFragment mobileTourFragment = setViewFragment();

        // The activity keeps no reference to the presenter; the presenter's constructor stores
        // itself in the fragment through setPresenter.
        setPresenter(mobileTourFragment);

        mServiceHelper = new ServiceHelper(MobileTourActivity.this);

        mServiceHelper.startARService();
    }

    /**
     * Function for Gps Disabled Alert
     */
    public void chequeGps() {
        LocationManager manager = (LocationManager) getSystemService(getApplicationContext().LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Skips the dialog if the activity is already finishing; showDialogGPS checks again
            // right before showing it.
            if (!isFinishing()) {
                showDialogGPS();
            }
        }
    }

    private void showDialogGPS() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        // The dialog cannot be cancelled, so the user must choose Enable or Ignore. Enable opens
        // the system location settings, and on return the fragment's onResume runs the GPS check
        // again.
        builder.setCancelable(false);
        builder.setTitle(R.string.enable_gps);
        builder.setMessage(R.string.please_enable_gps);
        builder.setInverseBackgroundForced(true);
        builder.setPositiveButton(R.string.Enable, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        builder.setNegativeButton(R.string.Ignore, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Ignore closes the whole Mobile Tour screen, not only the dialog.
                finish();
            }
        });
        android.app.AlertDialog alert = builder.create();
        if (!isFinishing()) {
            alert.show();
        }
    }

    private MobileTourFragment setViewFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        MobileTourFragment viewFragment =
                (MobileTourFragment) fragmentManager.findFragmentById(R.id.view_frame1);

        // Null on a first launch. After recreation the fragment manager restores the earlier
        // fragment, which is reused rather than added a second time.
        if (viewFragment == null){
            viewFragment = MobileTourFragment.newInstance();
            ActivityUtils.addFragmentToActivity(fragmentManager,viewFragment,R.id.view_frame1);
        }
        return viewFragment;
    }

    /**
     * This method is used for reference handling
     * @param mobileTourFragment hold the implementation of the mobile tour view
     */
    private void setPresenter(MobileTourFragment mobileTourFragment) {
        new MobileTourPresenter(Injection.provideUseCaseHandler(),mobileTourFragment,
                Injection.provideMobileTourUseCase(getApplicationContext()));

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Starts the AR service again, since onStop may have stopped it when the app went to the
        // background.
        mServiceHelper.startARService();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The service stops only when another app's activity is on top; by onStop the app's
        // process knows it has left the foreground. Stopping for one of this app's own screens
        // leaves it running.
        if(isApplicationInBackground()){
            mServiceHelper.stopARServices();
        }
    }

    @Override
    protected void onDestroy() {
        mServiceHelper.stopARServices();
        super.onDestroy();
    }

    private boolean isApplicationInBackground() {
        // Since Android 5.0 the running tasks are only this app's own, so the importance of its
        // process tells instead: it is in the foreground while one of its activities is on top.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(process);
        // Any importance other than foreground, such as visible or cached, counts as background.
        return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.view_frame1);
        // Back from the tour fragment opens the dashboard and closes this activity; any other
        // fragment in the frame gets the default back behaviour.
        if (fragment instanceof MobileTourFragment){
            Intent i = new Intent(MobileTourActivity.this,DashboardActivity.class);
            startActivity(i);
            finish();
        }
        else
        {
            super.onBackPressed();
        }

    }
}
