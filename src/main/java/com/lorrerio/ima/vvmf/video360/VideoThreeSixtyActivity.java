/*
 * Plays a 360-degree video in landscape and pauses it at each segment end unless the user's
 * compass heading has moved on by one compass point. onCreate picks a downloaded file or a bundled
 * asset and splits the video length into eighths, and initVideo builds the ExoPlayer and starts a
 * CountDownTimer for the first segment. When the timer ends, the heading in compassAngle is
 * compared with the expected point in wouldBePositionOfCompass; playback either goes on with the
 * next point or pauses behind a turn prompt. onBearingUpdated records each heading and resumes
 * playback once the expected point is reached. onResume attaches the bearing listener, the AR
 * service and the tilt receiver, and onPause detaches them.
 */
package com.lorrerio.ima.vvmf.video360;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.lorrerio.artificialrecognition.controller.BearingController;
import com.lorrerio.artificialrecognition.manager.HotSpotManager;
import com.lorrerio.artificialrecognition.model.HotSpot;
import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.data.sharedpref.SharedPrefManager;
import com.lorrerio.ima.vvmf.util.helper.ServiceHelper;
import com.lorrerio.ima.vvmf.util.helper.Utils;
import com.lorrerio.ima.vvmf.util.helper.VideoHelper;
import com.lorrerio.ima.vvmf.util.template.TemplateActivity;

public class VideoThreeSixtyActivity extends TemplateActivity implements ExoPlayer.EventListener, HotSpotManager.OnComputeBearingCalledListener, BearingController.OnHotspotIdentifiedNameListener {
    private SimpleExoPlayer player;
    /**
     * Latest bearing in degrees. It is static, so it is shared by every instance; onDestroy resets
     * it to 0.
     */
    static double compassAngle;
    /**
     * Compass point the user should face at the next segment end. It is set to null when playback
     * ends and to "" on destroy, and both give index -1 in getToBeMovedDirection.
     */
    static String wouldBePositionOfCompass;
    private String path;
    private SurfaceView videoSurface;
    /**
     * Playback position in whole seconds, sampled on each timer tick; for example, 15400 ms
     * becomes 15.
     */
    static long currentTime;
    /**
     * Segment length in milliseconds, one eighth of the video, so one segment per compass point.
     */
    private int timeToPauseOrPlay;
    private CountDownTimer segmentTimer;

    private TextView bearingLogText;
    private Double tilt = 0.0;
    /**
     * Only the first reading sets the expected point; after that, only segment ends and resumes
     * move it.
     */
    private boolean isItFirstBearing = true;
    /**
     * True while playback is held for the user to turn; onResume then leaves the video paused, and
     * onBearingUpdated checks each reading for a resume.
     */
    private boolean baringStop = false;
    private ServiceHelper mServiceHelper;

    String videoFileName;
    int videoFileLength;

    private final IntentFilter intentFilter = new IntentFilter("ARTIFICIAL_RECOGNITION");
    /**
     * Keeps the tilt value from AR broadcasts; only the TILT_UPDATE type is used, with a default
     * of 0 when the extra is missing.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("AR_UPDATE_TYPE").equalsIgnoreCase("TILT_UPDATE")) {
                updateTilt(intent.getDoubleExtra("TILT_POSITION", 0));
            }
        }
    };
    /**
     * Kept in fields so dismissAlert can close whichever turn prompt is open.
     */
    AlertDialog moveClockWiseDailog, moveAntiClockWiseDailog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_video_three_sixty, contentFrame);
        showFooter();
        HotSpotManager.getInstance().setOnComputeBearingCalledListener(this);
        mServiceHelper = new ServiceHelper(VideoThreeSixtyActivity.this);

        Bundle bundle = getIntent().getExtras();
        videoFileName = bundle.getString("Video_File_name");
        // The length is passed as a string of whole seconds; anything else makes parseInt throw.
        videoFileLength = Integer.parseInt(bundle.getString("Video_File_Length"));

        // The downloaded copy is used only if the file exists and the download is flagged
        // complete; otherwise the bundled asset plays.
        if (VideoHelper.isFileExists(videoFileName) && SharedPrefManager.getInstance().IsDownloadComplete())
            path = VideoHelper.VVMF_VIDEO_PATH + videoFileName;
        else
            path = "file:///android_asset/videos/three_sixty.mp4";

        // Integer math with truncation: a 120-second video gives 120000 / 8 = 15000 ms per
        // segment.
        timeToPauseOrPlay = (videoFileLength * 1000)/8;

        initVideo();
    }

    private void initVideo() {

        AdaptiveVideoTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveVideoTrackSelection.Factory(new DefaultBandwidthMeter());

        // Create the player
        player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(videoTrackSelectionFactory), new DefaultLoadControl());
        SimpleExoPlayerView playerView = findViewById(R.id.player_view);
        videoSurface = findViewById(R.id.videoSurface);
        bearingLogText = findViewById(R.id.demo);
        bearingLogText.setVisibility(View.GONE);
        playerView.setPlayer(player);
        playerView.setKeepScreenOn(true);

        DefaultDataSourceFactory mediaDataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "ExoPlayer"));
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        ExtractorMediaSource videoSource = new ExtractorMediaSource(Uri.parse(path), mediaDataSourceFactory, extractorsFactory, null, null);
        // The listener is added before prepare, so state changes and errors from loading reach
        // this activity.
        player.addListener(this);

        player.prepare(videoSource);
        player.setPlayWhenReady(true);
        player.setVideoSurface(videoSurface.getHolder().getSurface());
        player.setVideoSurfaceView(videoSurface);
        playerView.requestFocus();
        player.setPlayWhenReady(true);
        // Starts the timer for the first segment; from then on the timer restarts at each segment
        // end.
        getVideoPosition();
    }

    private void getVideoPosition() {
        // Ticks once a second for the position sample; onFinish runs the segment-end check.
        segmentTimer = new CountDownTimer(timeToPauseOrPlay, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                currentTime = player.getCurrentPosition() / 1000;
            }

            @Override
            public void onFinish() {
                checkDirectionAtSegmentEnd();
            }
        };
        segmentTimer.start();
    }

    private void checkDirectionAtSegmentEnd() {
        // If no reading has arrived yet, compassAngle is still 0 and counts as "N".
        String directionOfUserState = AngleVideoWithDirection.directionOfUserState(compassAngle);
        String result = AngleVideoWithDirection.getToBeMovedDirection(directionOfUserState, wouldBePositionOfCompass);
        // On a match, the expected point moves one step clockwise and the timer runs again from
        // its full length for the next segment.
        if (result.equalsIgnoreCase("continue")) {
            wouldBePositionOfCompass = AngleVideoWithDirection.userNextDirection(directionOfUserState);
            player.setPlayWhenReady(true);
            segmentTimer.start();
        } else if (result.equalsIgnoreCase("moveAntiClockWise")) {
            // Example: expected E (2), user at N (0): the gap of 2 gives moveClockWise, which
            // pauses here and shows the "Move to the right" prompt. baringStop then hands the
            // resume decision to onBearingUpdated.
            player.setPlayWhenReady(false);
            segmentTimer.cancel();
            baringStop = true;
            moveAntiClockWise();
        } else if (result.equalsIgnoreCase("moveClockWise")) {
            player.setPlayWhenReady(false);
            segmentTimer.cancel();
            baringStop = true;
            moveClockWise();
        }
    }

    private void moveClockWise() {
        // Shown only if a dialog came back and the activity is not finishing, since showing on a
        // closing window fails.
        moveClockWiseDailog = Utils.showAlertDialog(this
                , "Move to the right"
                , "You seem to have stopped moving! Please move to the right along the hotspot to resume video"
                , "ok");

        if (moveClockWiseDailog != null && !this.isFinishing()) {
            moveClockWiseDailog.show();
        }
    }

    private void moveAntiClockWise() {
        moveAntiClockWiseDailog = Utils.showAlertDialog(this
                , "Move to the Left"
                , "You seem to have gone ahead! please move back to your left, along the hotspot, to resume video"
                , "ok");

        if (moveAntiClockWiseDailog != null && !this.isFinishing()) {
            moveAntiClockWiseDailog.show();
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // At the end of the video, the timer is cancelled first so no segment check fires during
        // finish.
        if (playbackState == ExoPlayer.STATE_ENDED) {
            segmentTimer.cancel();
            wouldBePositionOfCompass = null;
            finish();
        }
    }

    @Override
    public void onPositionDiscontinuity() {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Renderer and unexpected errors show an alert whose OK closes the activity; other error
        // types are not handled here.
        switch (error.type) {
            case ExoPlaybackException.TYPE_SOURCE:
                // A source error, such as a missing file, switches to the bundled intro video and
                // rebuilds the player, after releasing the old one and cancelling its timer.
                path = "file:///android_asset/videos/intro_video.mp4";
                player.release();
                segmentTimer.cancel();
                initVideo();
                break;
            case ExoPlaybackException.TYPE_RENDERER:
                showAlert();
                break;
            case ExoPlaybackException.TYPE_UNEXPECTED:
                showAlert();
                break;
        }
    }

    /**
     * OK dismisses the dialog and closes the activity; nothing is shown while the activity is
     * already finishing.
     */
    private void showAlert() {
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        dialogBuilder.setTitle("Could not able to stream video");
        dialogBuilder.setMessage("It seems that something is going wrong.\nPlease try again.");
        dialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });

        androidx.appcompat.app.AlertDialog alertDialog = dialogBuilder.create();
        if (!isFinishing()) {
            alertDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static fields are reset so the next instance does not start with this run's bearing
        // or expected point.
        compassAngle = 0;
        wouldBePositionOfCompass = "";
        player.release();
        // Clears the singleton's listener so it no longer refers to this activity.
        HotSpotManager.getInstance().setOnComputeBearingCalledListener(null);
    }

    @Override
    public void setOrientation() {
        // Forces landscape for the 360 view.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void detectHotspot() {
        // Looks up a hotspot for the current tilt; when none is found, the turn prompts are closed
        // and a dialog is shown whose OK pauses playback and closes the activity.
        HotSpot currentHospot = HotSpotManager.getInstance().getProbableHotSpot(tilt);

        if ((currentHospot == null)) {
            dismissAlert();
            //---- Creating a dialog
            androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
            dialogBuilder.setTitle("No Hotspot found");
            dialogBuilder.setMessage("You seem to have moved away from the hotspot! Please aim the phone camera at the hotspot to resume video");
            dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    player.setPlayWhenReady(false);
                    segmentTimer.cancel();
                    dialogInterface.dismiss();
                    finish();
                }
            });

            androidx.appcompat.app.AlertDialog alertDialog = dialogBuilder.create();
            if (!this.isFinishing()) {
                alertDialog.show();
            }
        }
    }

    private void updateTilt(Double newValue) {
        tilt = newValue;
    }

    /**
     * Scales by 10^places, rounds to the nearest long, and scales back. Example: 12.3456 with
     * places 2 becomes 1234.56, then 1235, then 12.35. A negative places value is rejected.
     */
    private double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    @Override
    public void onBearingUpdated(final double compasAngle) {
        compassAngle = compasAngle;
        // Example: a first reading of 10 degrees is N, so the user is expected to reach NE by the
        // first segment end.
        if (isItFirstBearing) {
            String directionOfUserState = AngleVideoWithDirection.directionOfUserState(compasAngle);
            wouldBePositionOfCompass = AngleVideoWithDirection.userNextDirection(directionOfUserState);
            isItFirstBearing = false;
        }
        if (baringStop) {
            final String directionOfUserState = AngleVideoWithDirection.directionOfUserState(compassAngle);

            String result = AngleVideoWithDirection.getToBeMovedDirection(directionOfUserState, wouldBePositionOfCompass);
            if (result.equalsIgnoreCase("continue")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        player.setPlayWhenReady(true);
                        wouldBePositionOfCompass = AngleVideoWithDirection.userNextDirection(directionOfUserState);
                        dismissAlert();
                        segmentTimer.start();
                    }
                });
                // Cleared right away, on the calling thread, so later readings do not post another
                // resume before the queued one runs.
                baringStop = false;
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A matching reading handled before this ran has resumed the video and
                        // cleared baringStop; the pause then no longer holds.
                        if (baringStop) {
                            player.setPlayWhenReady(false);
                            segmentTimer.cancel();
                        }
                    }
                });
            }

        }
        // Updates a debug line whose view initVideo hides.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bearingLogText.setText("compus=" + compassAngle + " ,wouldBePositionOfCompass=  " + wouldBePositionOfCompass + ",currentDirectionOfUser=  " + AngleVideoWithDirection.directionOfUserState(compassAngle));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener, AR service and receiver are attached on each resume and detached in
        // onPause, so readings and tilt arrive only in the foreground.
        BearingController.getInstance().setOnHotspotIdentifiedNameListener(this);
        mServiceHelper.startARService();
        registerCallbackReceiver();
        // Playback and the segment timer stopped in onPause go on, unless the video waits for the
        // user to turn; the timer is cancelled first so that it runs only once.
        if (!baringStop) {
            player.setPlayWhenReady(true);
            segmentTimer.cancel();
            segmentTimer.start();
        }
    }

    private void dismissAlert() {
        // Closes either turn prompt if it is open; a prompt never created is null and is skipped.
        if (moveAntiClockWiseDailog != null && moveAntiClockWiseDailog.isShowing())
            moveAntiClockWiseDailog.dismiss();
        if (moveClockWiseDailog != null && moveClockWiseDailog.isShowing())
            moveClockWiseDailog.dismiss();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the segment timer together with playback so no segment check fires while paused.
        if (player != null) {
            segmentTimer.cancel();
            player.setPlayWhenReady(false);
            unregisterCallbackReceiver();
        }
        // Readings are not handled while paused; onResume listens again.
        BearingController.getInstance().setOnHotspotIdentifiedNameListener(null);
        // The compass and location run only while the video is in the foreground.
        mServiceHelper.stopARServices();
    }

    @Override
    public void onComputeBearingCalled() {
        StringBuilder alertMessage = new StringBuilder();
        for (HotSpot hotSpot : HotSpotManager.getInstance().getHotspots()) {
            alertMessage.append(hotSpot.getHotspotId())
                    .append(" : ").append("Start Bearing : ").append(hotSpot.getStartBearing())
                    .append(" : End Bearing : ").append(hotSpot.getEndBearing())
                    .append("\n");
        }
    }

    private void registerCallbackReceiver() {
        // Paired with the unregister in onPause; every onPause follows an onResume, so the
        // receiver is registered when it is removed.
        if (mReceiver != null && intentFilter != null) {
            registerReceiver(mReceiver, intentFilter);
        }
    }

    private void unregisterCallbackReceiver() {
        if (mReceiver != null)
            unregisterReceiver(mReceiver);
    }
}
