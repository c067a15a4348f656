// Stand-in for the CraftAR SDK, written for this app: runs the camera preview and passes frames to
// the search controller while the finder is on.
package com.craftar;

import android.content.Context;
import android.hardware.Camera;

/**
 * Uses the camera's default preview size without configuring it, and the activity's resume, pause
 * and destroy hooks act only for the activity that last called startCapture.
 */
public class CraftARSDK implements Camera.PreviewCallback {

    private static CraftARSDK sInstance;

    private Context mContext;
    private Camera mCamera;
    private CraftARActivity mActivity;
    private int mPreviewWidth;
    private int mPreviewHeight;
    private CraftARSearchController mSearchController;
    private boolean mFinding;

    public static synchronized CraftARSDK Instance() {
        if (sInstance == null) {
            sInstance = new CraftARSDK();
        }
        return sInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    Context getContext() {
        return mContext;
    }

    public void startCapture(CraftARActivity activity) {
        releaseCamera();
        mActivity = activity;
        try {
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            mCamera = null;
        }
        if (mCamera == null) {
            activity.onCameraOpenFailed();
            return;
        }
        Camera.Size size = mCamera.getParameters().getPreviewSize();
        mPreviewWidth = size.width;
        mPreviewHeight = size.height;
        mCamera.setPreviewCallback(this);
        mCamera.startPreview();
        activity.onPreviewStarted(mPreviewWidth, mPreviewHeight);
    }

    /** The open camera, or null; a host feeds preview frames through it. */
    public Camera getCamera() {
        return mCamera;
    }

    public void setSearchController(CraftARSearchController searchController) {
        mSearchController = searchController;
    }

    public void startFinder() {
        mFinding = true;
    }

    public void stopFinder() {
        mFinding = false;
    }

    void resumeCapture(CraftARActivity activity) {
        if (activity == mActivity && mCamera == null) {
            startCapture(activity);
        }
    }

    void pauseCapture(CraftARActivity activity) {
        if (activity == mActivity) {
            releaseCamera();
        }
    }

    void stopCapture(CraftARActivity activity) {
        if (activity == mActivity) {
            releaseCamera();
            mActivity = null;
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mFinding && mSearchController != null) {
            mSearchController.search(data, mPreviewWidth, mPreviewHeight);
        }
    }
}
