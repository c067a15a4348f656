// Stand-in for the CraftAR SDK, written for this app: an Activity that hands its camera to CraftARSDK.
package com.craftar;

import android.app.Activity;
import android.os.Bundle;

public abstract class CraftARActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onPostCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CraftARSDK.Instance().resumeCapture(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CraftARSDK.Instance().pauseCapture(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CraftARSDK.Instance().stopCapture(this);
    }

    public abstract void onPostCreate();

    public abstract void onCameraOpenFailed();

    public abstract void onPreviewStarted(int width, int height);
}
