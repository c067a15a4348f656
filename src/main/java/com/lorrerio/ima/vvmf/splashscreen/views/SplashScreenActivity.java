/*
 * Starts the app from a splash screen. On creation it opens the DAO session, inflates the splash
 * layout into the template's content frame, and checks the storage, location and camera
 * permissions. When all of them are already held, it adds the splash fragment and starts the sync
 * services at once. Otherwise it asks for them, and a full grant is recorded in a flag that
 * onPostResume reads to do the same two steps once. If any of the four is refused, the activity
 * shows a toast and finishes.
 */
package com.lorrerio.ima.vvmf.splashscreen.views;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.data.DAOSessionManager;
import com.lorrerio.ima.vvmf.data.sharedpref.SharedPrefManager;
import com.lorrerio.ima.vvmf.syncdata.service.SyncDataService;
import com.lorrerio.ima.vvmf.syncdata.service.VideoDownloadService;
import com.lorrerio.ima.vvmf.synclocationdata.service.SyncLocationDataService;
import com.lorrerio.ima.vvmf.util.ActivityUtils;
import com.lorrerio.ima.vvmf.util.helper.VideoHelper;
import com.lorrerio.ima.vvmf.util.template.TemplateActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class SplashScreenActivity extends TemplateActivity {

    private static final String TAG = SplashScreenActivity.class.getSimpleName();
    /**
     * Set by onRequestPermissionsResult when all four permissions were granted, and cleared by
     * onPostResume after it acts on it, so the fragment and services start once per granted
     * request.
     */
    private boolean mRequestPermissionsWithResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called for its effect; the returned session is not kept here.
        DAOSessionManager.getInstance().getDaoSession();

        LayoutInflater inflater = getLayoutInflater();

        // contentFrame is inherited from TemplateActivity, so the splash layout sits inside the
        // template's own frame rather than replacing it.
        inflater.inflate(R.layout.activity_splash_screen, contentFrame);

        // Permission handling comes after the layout is inflated, so the direct path can add the
        // fragment right away.
        setPermissionForM();
    }

    /**
     * An existing SplashScreenFragment in view_frame1 is looked up first, so a recreated activity
     * that still holds one does not add a second; a new one is created and added only when none is
     * found.
     */
    private SplashScreenFragment setViewFragment() {
        SplashScreenFragment splashScreenFragment =
                (SplashScreenFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.view_frame1);

        if (splashScreenFragment == null) {

            splashScreenFragment = SplashScreenFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), splashScreenFragment, R.id.view_frame1);

        }
        return splashScreenFragment;
    }

    private void setService() {

        // The path comes from VideoHelper.VVMF_VIDEO_PATH; the folder is only checked here, never
        // created.
        File appFolder = new File(VideoHelper.VVMF_VIDEO_PATH);

        // The folder is wiped only on the first run and only if it exists as a directory; if it is
        // missing, the first-run flag stays true and is checked again on the next launch.
        if (SharedPrefManager.getInstance().IsAppInstalledForFirstTime() && appFolder.isDirectory()) {
            VideoHelper.deleteDirectory();
            SharedPrefManager.getInstance().setIsAppInstalledForFirstTime(false);
        }
        // The three services are started on every pass through here, in this order; startService
        // on a service that is already running delivers a new start to it rather than creating a
        // second instance.
        startService(new Intent(getBaseContext(), SyncLocationDataService.class));
        startService(new Intent(getBaseContext(), SyncDataService.class));
        startService(new Intent(getBaseContext(), VideoDownloadService.class));

    }

    private void setPermissionForM(){
        // All four permissions are requested together; request code 1 is passed, but
        // onRequestPermissionsResult does not check it.
        String[] PERMISSIONS = {
                WRITE_EXTERNAL_STORAGE,
                ACCESS_COARSE_LOCATION,
                ACCESS_FINE_LOCATION,
                CAMERA
        };

        // hasPermissions returns true below Android M, so older devices skip the request and go
        // straight to the fragment and services.
        if (!hasPermissions(this, PERMISSIONS)) {
            // The request is asynchronous: the answer arrives in onRequestPermissionsResult, and
            // nothing else is started here.
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        } else {
            setViewFragment();
            setService();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs on every resume but acts only when the flag was set by a granted request, then
        // clears it so a later resume does not add the fragment or start the services again.
        if (mRequestPermissionsWithResult) {
            setViewFragment();
            setService();
        }
        mRequestPermissionsWithResult = false;
    }

    String[] PERMISSIONS = {
            WRITE_EXTERNAL_STORAGE,
            ACCESS_COARSE_LOCATION,
            ACCESS_FINE_LOCATION
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission starts as denied and is overwritten by the results, so an interrupted
        // request, whose result arrays are empty, counts as a denial.
        Map<String, Integer> perms = new HashMap<>();
// Initial
        perms.put(WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_DENIED);
        perms.put(ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_DENIED);
        perms.put(ACCESS_FINE_LOCATION, PackageManager.PERMISSION_DENIED);
        perms.put(CAMERA, PackageManager.PERMISSION_DENIED);
// Fill with results
        for (int i = 0; i < permissions.length; i++) {
            // Each returned name overwrites its default, and names outside the four are stored but
            // never read. Example: results for all four with grantResults {0, 0, 0, -1} leave
            // CAMERA at -1 (PERMISSION_DENIED), so the check below fails.
            perms.put(permissions[i], grantResults[i]);
        }
// Check that all permissions were granted
        if (perms.get(WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && perms.get(ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && perms.get(ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && perms.get(CAMERA) == PackageManager.PERMISSION_GRANTED) {

            // Only records success here; the fragment and services are started from onPostResume
            // once the activity has resumed.
            mRequestPermissionsWithResult = true;

        } else {
            // If any of the four is not granted, the splash screen ends after a short toast and
            // the app goes no further.
            Toast.makeText(getApplicationContext(), "You cannot continue with the app without having permission!", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    /**
     * Returns false at the first permission that is not granted. Below API 23 (M) there are no
     * runtime permissions, so it returns true without checking.
     */
    private static boolean hasPermissions(Context context, String...permissions) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
}
