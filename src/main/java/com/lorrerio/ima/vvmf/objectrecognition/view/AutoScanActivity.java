/*
 * Runs a camera screen that identifies a hotspot in two ways and opens its details. One way is
 * CraftAR on-device image recognition, which reports through searchResults. The other is a
 * repeating geo check that asks HotSpotManager for a probable hotspot, using the latest tilt
 * received by broadcast. Both routes end in showResultDialog. It sets resultsFound and opens
 * either the 360 video landing screen or the hotspot screen. A second timer offers the hotspot
 * list if nothing is found in time. onStart and onStop toggle mIsActivityRunning, which every
 * timer callback checks. onResume re-arms the detection state, timers, receiver and services, and
 * onPause stops them.
 */
package com.lorrerio.ima.vvmf.objectrecognition.view;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.craftar.CraftARActivity;
import com.craftar.CraftARError;
import com.craftar.CraftAROnDeviceIR;
import com.craftar.CraftARResult;
import com.craftar.CraftARSDK;
import com.craftar.CraftARSearchResponseHandler;
import com.lorrerio.artificialrecognition.controller.BearingController;
import com.lorrerio.artificialrecognition.manager.HotSpotManager;
import com.lorrerio.artificialrecognition.model.HotSpot;
import com.lorrerio.artificialrecognition.util.AppUtil;
import com.lorrerio.ima.vvmf.Injection;
import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.hotspot.view.HotspotActivity;
import com.lorrerio.ima.vvmf.objectrecognition.ObjectRecognitionContract;
import com.lorrerio.ima.vvmf.objectrecognition.ObjectRecognitionPresenter;
import com.lorrerio.ima.vvmf.util.constants.AppConstants;
import com.lorrerio.ima.vvmf.util.helper.FireBaseHelper;
import com.lorrerio.ima.vvmf.util.helper.ServiceHelper;
import com.lorrerio.ima.vvmf.util.helper.Utils;
import com.lorrerio.ima.vvmf.video360landing.views.Video360LandingActivity;

import java.util.ArrayList;

/**
 * Implement auto scanning for object recognition using camera.
 */
public class AutoScanActivity extends CraftARActivity implements CraftARSearchResponseHandler, BearingController.OnHotspotIdentifiedNameListener, ObjectRecognitionContract.View,
        HotSpotManager.OnComputeBearingCalledListener {

    private static final String TAG = "AutoScanActivity";
    /**
     * Length of the geo-check countdown in milliseconds. With the 1000 ms restart delay below, the
     * check runs about every 3 s.
     */
    private static long ALGORITHM_START_DELAY = 2000;
    /**
     * Milliseconds with no result before the hotspot-list popup appears. That is 30 s, ticking
     * once per second.
     */
    private static long POPUP_DELAY = 30000;

    private CraftARSDK mCraftARSDK;
    private boolean mIsActivityRunning = false;
    /**
     * Set once either route reports a hotspot. It suppresses further geo checks, the popup and
     * later image results until onResume clears it.
     */
    private boolean resultsFound = false;
    /**
     * Raised when the popup is shown and cleared by its "no" button or onStop. Nothing shown here
     * reads it.
     */
    private boolean isNoObjectIdentified = false;
    private TextView textHotspotsBearing;
    private TextView textLocation;
    private TextView textBearing;
    private String recognitionStr = "";
    /**
     * True while the finder was started by onCreateCode. onResume then skips a second
     * startFinding, and stopFinding clears it so the next resume restarts the finder.
     */
    private Boolean isFromPostCreate = false;
    private AlertDialog notRecognizedHotspotAlert;
    private ObjectRecognitionContract.Presenter mPresenter;
    private RelativeLayout relative_log;
    private Button btn_show_hide_log;
    private ImageView ivScanBrackets;
    private Animation startAnimation;
    /**
     * Latest phone tilt from the broadcast receiver. It stays 0.0 until the first TILT_UPDATE
     * arrives.
     */
    private Double tilt = 0.0;
    private ServiceHelper mServiceHelper;

    /**
     * Registered only between onResume and onPause.
     */
    private final IntentFilter intentFilter = new IntentFilter("ARTIFICIAL_RECOGNITION");

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            /*
            If update type is TILT_UPDATE, update the data related to tilt. In this case the position of the phone
             */
            if (intent.getStringExtra("AR_UPDATE_TYPE").equalsIgnoreCase("TILT_UPDATE")) {
                updateTilt(intent.getDoubleExtra("TILT_POSITION", 0));
            } else {
                return;
            }
        }
    };

    /**
     * One-shot 30 s countdown. It is re-armed by onResume and by the dialog's dismiss listener,
     * and cancelled in onPause.
     */
    private CountDownTimer countDownTimerPopup = new CountDownTimer(POPUP_DELAY, 1000) {

        public void onTick(long millisUntilFinished) {
            AppUtil.showLog("ticking");
        }

        public void onFinish() {
            // Nothing is shown if the screen is stopped, a hotspot was already found, or the
            // dialog is already up.
            if (!mIsActivityRunning
                    || resultsFound || notRecognizedHotspotAlert.isShowing()) {
                return;
            }

            isNoObjectIdentified = true;

            try {
                if (!isFinishing()
                        && !notRecognizedHotspotAlert.isShowing()
                        && AppConstants.showHotspotListAlert) {
                    View checkBoxView = View.inflate(AutoScanActivity.this, R.layout.alert_checkbox, null);
                    CheckBox checkBox = checkBoxView.findViewById(R.id.checkbox);
                    // Ticking the box clears the shared AppConstants flag. That stops the dismiss
                    // listener and later onResume calls from re-arming the popup.
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                AppConstants.showHotspotListAlert = false;
                            }

                        }
                    });

                    notRecognizedHotspotAlert.setView(checkBoxView);
                    notRecognizedHotspotAlert.show();

                    // Show the popup again after it is dismissed, unless the user opted out
                    notRecognizedHotspotAlert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (!isFinishing() && AppConstants.showHotspotListAlert)
                                countDownTimerPopup.start();
                        }
                    });
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * Geo-check loop. Each finish schedules a fresh start 1 s later. The loop ends when the screen
     * is stopped, because the early return skips the restart, and onResume starts it again.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(ALGORITHM_START_DELAY, 1000) {
        @Override
        public void onFinish() {

            if (!mIsActivityRunning) {
                return;
            }

            // Once a result exists, finishing only restarts the timer without checking again.
            if (!resultsFound) {
                HotSpot hotspot = HotSpotManager.getInstance().getProbableHotSpot(tilt);
                if (hotspot != null) {

                    fireBaseLogForIR(hotspot.getHotspotName(), "Geo", "Hotspot_Identified_Geo");
                    showResultDialog(hotspot.getHotspotId().toString(), hotspot.getHotspotName(), "Algorithm recognize a hotspot. ID : "+hotspot.getHotspotId()+" Name : "+hotspot.getHotspotName());
                } else {
                    // With no probable hotspot, the finder is restarted after 1 s. This also
                    // revives it after searchResults stopped it for an unusable image result.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            resetCounterAndStartCatchoom();
                        }
                    }, 1000);
                }

            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    countDownTimer.start();
                }
            }, 1000);

        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    };

    /**
     * The null checks never fail, since both fields are final and initialized.
     */
    private void registerCallbackReceiver() {
        if(mReceiver != null && intentFilter != null) {
            registerReceiver(mReceiver, intentFilter);
        }
    }

    private void unregisterCallbackReceiver() {
        if(mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    private void updateTilt(Double positionTilt) {
        this.tilt = positionTilt;
    }

    /**
     * Builds the "not recognized" dialog once so the popup timer can reuse it. It is not
     * cancelable, so only its buttons close it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mServiceHelper = new ServiceHelper(AutoScanActivity.this);

        notRecognizedHotspotAlert = new AlertDialog.Builder(AutoScanActivity.this).create();
        notRecognizedHotspotAlert.setCancelable(false);
        notRecognizedHotspotAlert.setTitle(getString(R.string.auto_scan_dailog_title));
        notRecognizedHotspotAlert.setMessage(getString(R.string.auto_scan_dailog_message));
        // "Yes" opens the hotspot screen with no id and leaves this screen.
        notRecognizedHotspotAlert.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                showHotSpot(null);
                finish();
            }
        });
        notRecognizedHotspotAlert.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                isNoObjectIdentified = false;
            }
        });
    }

    @Override
    public void onPostCreate() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        @SuppressWarnings("static-access")
        View v = getLayoutInflater().inflate(R.layout.activity_recognition_finder, null);
        setContentView(v);

        // The presenter is built here before the view fields are looked up. showResultDialog needs
        // it to pick the destination screen.
        mPresenter = new ObjectRecognitionPresenter(Injection.provideUseCaseHandler(),
                this,
                Injection.provideObjectRecognitionUseCase(this.getApplicationContext()),
                Injection.provideGetHotspot360VideoListUseCase(this.getApplicationContext()));

        if (null != mPresenter) {
            mPresenter.start();
        }

        btn_show_hide_log = findViewById(R.id.btn_show_hide_log);
        // The log toggle starts hidden. Its handler switches on its own label text, so the labels
        // must keep the "hide log" wording, compared case-insensitively.
        btn_show_hide_log.setVisibility(View.GONE);
        relative_log = findViewById(R.id.relative_log);
        btn_show_hide_log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btn_show_hide_log.getText().toString().equalsIgnoreCase("hide log")) {
                    btn_show_hide_log.setText("Show Log");
                    relative_log.setVisibility(View.GONE);
                } else {
                    btn_show_hide_log.setText("Hide Log");
                    relative_log.setVisibility(View.VISIBLE);
                }
            }
        });

        textHotspotsBearing = v.findViewById(R.id.tv_bearings);
        textLocation = v.findViewById(R.id.text_show_location);
        textBearing = v.findViewById(R.id.text_show_bearing);
        ivScanBrackets = v.findViewById(R.id.iv_scan_brackets);

        mCraftARSDK = CraftARSDK.Instance();
        onCreateCode(v);
        startBlinkingAnimation1();
        // Registered here and cleared in onDestroy, so bearing recomputations refresh the
        // on-screen hotspot list.
        HotSpotManager.getInstance().setOnComputeBearingCalledListener(this);
    }


    @Override
    public void initLocationAR() {
        showHotspotData();
    }

    @Override
    public void instantiateCraft() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HotSpotManager.getInstance().setOnComputeBearingCalledListener(null);
        try {
            // Releases the layout's drawables when the screen is destroyed. Any failure is printed
            // and ignored.
            unbindDrawables(findViewById(R.id.relative_auto_scan));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the view tree depth-first, detaching each background drawable's callback and then
     * emptying every container. AdapterView is skipped because removeAllViews is unsupported on
     * it.
     */
    public void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * Only the first result is considered, and only while no hotspot has been found.
     */
    @Override
    public void searchResults(ArrayList<CraftARResult> results, long arg1, int arg2) {
        if (results.size() > 0 && !resultsFound) {
            // The finder stops before the result is validated. An unusable result therefore leaves
            // it stopped until the geo loop restarts it.
            stopFinding();
            // The item name must be non-blank, and its custom field must be a non-blank numeric
            // string. That custom value is passed on as the hotspot id.
            if (results.get(0).getItem().getItemName() != null
                    && !results.get(0).getItem().getItemName().trim()
                    .equalsIgnoreCase("")
                    && results.get(0).getItem().getCustom() != null
                    && !results.get(0).getItem().getCustom().trim()
                    .equalsIgnoreCase("")
                    && Utils.isNumeric(results.get(0).getItem().getCustom().trim())) {
                fireBaseLogForIR(results.get(0).getItem().getItemName(), "IR", "Hotspot_Identified_IR");
                showResultDialog(results.get(0).getItem().getCustom().trim(), results.get(0).getItem().getItemName(), "Catchoom detected a hotspot : "+results.get(0).getItem().getItemName());
            }
        }
    }

    /**
     * Starts the camera and wires the on-device search controller to this handler. The finder
     * starts here only once, until stopFinding clears the flag.
     */
    private void onCreateCode(View v) {
        if (mCraftARSDK != null) {
            mCraftARSDK.startCapture(this);

            CraftAROnDeviceIR mCraftAROnDeviceIR = CraftAROnDeviceIR
                    .Instance();

            if (mCraftAROnDeviceIR != null) {

                mCraftARSDK.setSearchController(mCraftAROnDeviceIR
                        .getSearchController());
                mCraftAROnDeviceIR.setCraftARSearchResponseHandler(this);
                if (!isFromPostCreate) {
                    isFromPostCreate = true;
                    startFinding();
                }
            }

        }
    }

    /**
     * The common sink for both detection routes. It marks the search as done before validating the
     * id, so an empty id still suppresses further detection.
     */
    private void showResultDialog(String customData, String hotspotName, String algorithmStr) {

        if (!mIsActivityRunning) {
            return;
        }

        resultsFound = true;

        // Closes the popup if a result arrives while it is open.
        if (notRecognizedHotspotAlert != null && notRecognizedHotspotAlert.isShowing() && !isFinishing()) {
            notRecognizedHotspotAlert.dismiss();
        }

        if (customData == null || customData.equalsIgnoreCase("")) {
            return;
        }

        // Hotspots the presenter reports as having 360 video go to the video landing screen. All
        // others go to the hotspot screen.
        if (mPresenter.isHotspotHave360Video(customData)) {
            Intent intent = new Intent(AutoScanActivity.this, Video360LandingActivity.class);
            intent.putExtra("hotspot_id", customData);
            startActivity(intent);
        } else {
            showHotSpot(customData);
        }
    }

    /**
     * A null id opens the hotspot screen without a hotspot_id extra. The popup's "yes" button uses
     * this path.
     */
    private void showHotSpot(String customData) {
        if (customData != null) {
            Intent i = new Intent(AutoScanActivity.this, HotspotActivity.class);
            i.putExtra("hotspot_id", customData);
            startActivity(i);
        } else {
            Intent i = new Intent(AutoScanActivity.this, HotspotActivity.class);
            startActivity(i);
        }


    }


    @Override
    public void onBackPressed() {
        if (!isFinishing()) {
            finish();
        }
    }

    private void startFinding() {
        if (mCraftARSDK != null) {
            mCraftARSDK.startFinder();
        }
    }

    private void stopFinding() {
        isFromPostCreate = false;
        if (mCraftARSDK != null) {
            mCraftARSDK.stopFinder();
        }

    }

    @Override
    public void searchFailed(CraftARError craftARError, int arg1) {
        Utils.getInstance().showLog(
                "Search failed(" + craftARError.getErrorCode() + "):"
                        + craftARError.getErrorMessage());
    }

    @Override
    public void onPreviewStarted(int arg0, int arg1) {

    }

    /**
     * Clearing mIsActivityRunning makes pending timer callbacks return early and ends the
     * geo-check loop.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isNoObjectIdentified = false;
        mIsActivityRunning = false;
    }

    /**
     * Stops camera search, tilt updates and the popup countdown while the screen is not in the
     * foreground. The geo-check countdown is not cancelled here.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopFinding();
        unregisterCallbackReceiver();
        countDownTimerPopup.cancel();
        stopFinding();
        BearingController.getInstance().setOnHotspotIdentifiedNameListener(null);
        // The location and compass run only while this screen is in the foreground.
        mServiceHelper.stopARServices();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mIsActivityRunning = true;
    }

    /**
     * Re-arms detection on each return to the foreground. The location service and bearing
     * listener start first, and earlier results are forgotten.
     */
    @Override
    public void onResume() {
        super.onResume();

        BearingController.getInstance().setOnHotspotIdentifiedNameListener(this);
        mServiceHelper.startARService();

        resultsFound = false;
        registerCallbackReceiver();
        recognitionStr = "";
        countDownTimer.start();

        // The popup countdown starts only if the user has not opted out through the checkbox.
        if (AppConstants.showHotspotListAlert) {
            countDownTimerPopup.start();
        }

        // Skipped when onCreateCode has just started the finder.
        if (!isFromPostCreate) {
            startFinding();
        }


    }

    private void resetCounterAndStartCatchoom() {
        startFinding();
    }

    @Override
    public void dismissProgressDialog() {

    }

    @Override
    public boolean isActive() {
        return true;
    }

    /**
     * Posts to the UI thread so the label update runs on the main thread whichever thread reports
     * the bearing.
     */
    @Override
    public void onBearingUpdated(final double bearing) {
        AutoScanActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textBearing.setText("Bearing: " + round(bearing, 3));
            }
        });

    }

    /**
     * Rounds half up by scaling. For example, round(123.45678, 3) multiplies by 1000 to get
     * 123456.78, rounds that to 123457, and returns 123.457. A negative number of places throws
     * IllegalArgumentException.
     */
    private double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    @Override
    public void onCameraOpenFailed() {

    }

    /**
     * Restarts the bearing listener and finder only while recognitionStr is empty, which onResume
     * resets it to.
     */
    private void showingResult(final String resultText) {

        Utils.getInstance().showLog("Result Text" + resultText);

        Utils.getInstance().showLog("ABMC Result Text: " + resultText);
        if (recognitionStr.equals(""))
        {
            BearingController.getInstance().setOnHotspotIdentifiedNameListener(this);
            resetCounterAndStartCatchoom();
        }
    }

    @Override
    public void showError() {

    }

    @Override
    public void showErrorMsg() {

    }

    @Override
    public void showProgressDialog() {

    }

    /**
     * Shows the vantage point's coordinates and accuracy, then lists each hotspot's start and end
     * bearing. A NullPointerException while building the list leaves the previous list text in
     * place.
     */
    @Override
    public void showHotspotData() {
        textLocation.setText(
                "Lat : " + HotSpotManager.getInstance().getVantagePoint().getLatitude() +
                        "\n Long : " + HotSpotManager.getInstance().getVantagePoint().getLongitude() +
                        "\n Accuracy : " + HotSpotManager.getInstance().getVantagePoint().getAccuracy());

        StringBuilder hotspotData = new StringBuilder();
        try {
            for (HotSpot h : HotSpotManager.getInstance().getHotspots()) {
                hotspotData.append(h.getHotspotName());
                hotspotData.append(" : ");
                hotspotData.append("Start Bearing : ");
                hotspotData.append(h.getStartBearing());
                hotspotData.append(" : End Bearing : ");
                hotspotData.append(h.getEndBearing() + "");
                hotspotData.append("\n");
            }
            textHotspotsBearing.setText(hotspotData.toString());
        } catch (NullPointerException e) {
        }

    }

    @Override
    public void startBlinkingAnimation() {

    }

    /**
     * Runs the blinking animation on the scan brackets. It is called once from onPostCreate, while
     * the interface method above does nothing.
     */
    private void startBlinkingAnimation1() {
        startAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinking_animation);
        ivScanBrackets.setVisibility(View.VISIBLE);
        ivScanBrackets.startAnimation(startAnimation);
    }

    @Override
    public void onComputeBearingCalled() {
        showHotspotData();
    }

    @Override
    public void setPresenter(ObjectRecognitionContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Logs two Firebase events. The first event name is built from the hotspot name and source:
     * "North Hall" with "Geo" becomes "North_Hall_Geo". The second uses the given type with the
     * raw name.
     */
    private void fireBaseLogForIR(String hotspotName, String hotspotNameSource, String type) {
        String eventName = hotspotName.replace(" ", "_") + "_" + hotspotNameSource;

        FireBaseHelper.getInstance().logEvent(this, eventName, eventName);
        FireBaseHelper.getInstance().logEvent(this, type, hotspotName);
    }

}
