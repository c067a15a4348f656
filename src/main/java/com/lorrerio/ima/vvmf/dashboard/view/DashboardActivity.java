/*
 * Hosts the dashboard screen. onCreate inflates the dashboard layout into contentFrame, shows the
 * header, then finds or adds a DashboardFragment and builds a DashboardScreenPresenter for it. The
 * presenter is not kept in a field here: its constructor calls setPresenter on the fragment, which
 * holds the reference. chequeGps checks the GPS provider and, when it is off, shows a dialog that
 * can open the location settings.
 */
package com.lorrerio.ima.vvmf.dashboard.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.RelativeLayout;

import com.lorrerio.ima.vvmf.Injection;
import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.dashboard.DashboardScreenPresenter;
import com.lorrerio.ima.vvmf.util.ActivityUtils;
import com.lorrerio.ima.vvmf.util.template.TemplateActivity;

public class DashboardActivity extends TemplateActivity {

    private RelativeLayout linearHeader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_dashboard_screen, contentFrame);
        showHeader();

        // The fragment must exist before the presenter is built, because the presenter's
        // constructor calls setPresenter on it. A fragment restored after recreation also gets a
        // fresh presenter this way.
        setPresenter(setFragment());
    }

    /**
     * Takes the dashboard fragment the fragment manager restored with the activity, or creates it
     * and adds it to the activity.
     *
     * @return the restored or added fragment
     */
    private DashboardFragment setFragment()
    {
        // 1. Find the restored fragment instance
        DashboardFragment screenFragment = (DashboardFragment) getSupportFragmentManager().findFragmentById(R.id.view_frame1);

        // 2. Disable landscape mode
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // 3. Else create it and set Fragment to Activity
        if (screenFragment == null) {
            // A fragment is added only when none was restored into view_frame1, so recreating the
            // activity does not stack a second fragment there.
            screenFragment = DashboardFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), screenFragment, R.id.view_frame1);
        }

        return screenFragment;
    }

    /**
     * The use cases receive the application context rather than this activity, while the use case
     * handler comes from Injection.
     */
    private void setPresenter(DashboardFragment fragment)
    {
        // Create the presenter
        new DashboardScreenPresenter(fragment,
                Injection.provideUseCaseHandler(),
                Injection.provideGetHomeTopSecUseCase(this.getApplicationContext()),
                Injection.provideGetDashboardNavUseCase(this.getApplicationContext()));
    }

    public void chequeGps() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Only the GPS provider is checked, so the dialog appears even when a network location
        // provider is enabled.
        if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            if(!isFinishing()) showDialogGPS();
        }
    }

    private void showDialogGPS() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog is not cancelable, so neither back nor a tap outside closes it; the user must
        // press Enable or Ignore.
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
            }
        });
        AlertDialog alert = builder.create();
        // isFinishing is checked again right before show, because showing a dialog on an activity
        // that is finishing can fail with a window error.
        if(!isFinishing()) alert.show();
    }
}
