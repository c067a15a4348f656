/*
 * Plays a main video followed by a bundled overview clip in an ExoPlayer, and sends the user to
 * the dashboard when both have finished. onCreateView starts the presenter unless a video is
 * already loaded, and the presenter answers with showVideo. showVideo picks the path, builds the
 * player in initVideo and turns the music stream up to its maximum. The skip button jumps to the
 * second clip, and onPositionDiscontinuity hides that button once playback is there. onPause
 * pauses and restores the volume remembered in the static originalVolume, onResume raises it
 * again, and onDestroy releases the player.
 */
package com.lorrerio.ima.vvmf.appdemo.views;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.appdemo.AppDemoContract;
import com.lorrerio.ima.vvmf.data.sharedpref.SharedPrefManager;
import com.lorrerio.ima.vvmf.util.helper.VideoHelper;

public class AppDemoScreenFragment extends Fragment implements AppDemoContract.View, ExoPlayer.EventListener{
    public static final String TAG = AppDemoScreenFragment.class.getSimpleName();
    private AppDemoContract.Presenter mPresenter;
    private Activity activity;
    private SimpleExoPlayerView simpleExoPlayerView;
    private Button btnSkip;
    private String videoPath = null;
    /**
     * Static, so the remembered level is shared by every instance and survives the fragment being
     * recreated; -1 means there is nothing to restore.
     */
    private static int originalVolume = -1;
    /**
     * Static flag that initVideo sets once it has built a player; this class never clears it, so
     * it stays true for later instances in the same process.
     */
    private static boolean isVideoStillOn = false;
    private Context mContext;
    private SurfaceView videoSurface;
    /**
     * Set by showVideo. It keeps onCreateView from asking the presenter again when the view is
     * rebuilt, and it gates the volume raise in onResume.
     */
    boolean isVideoLoaded=false;

    public AppDemoScreenFragment(){

    }

    public static AppDemoScreenFragment newInstance() {
        return new AppDemoScreenFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_app_demo_screen, container, false);
        activity = getActivity();

        btnSkip = root.findViewById(R.id.skip_button);
        // The player view and surface are looked up only on the first onCreateView; a later call
        // keeps the earlier references.
        if(simpleExoPlayerView==null){
                 simpleExoPlayerView = root.findViewById(R.id.player_view);
                 videoSurface = root.findViewById(R.id.videoSurface);
        }
        // mPresenter must already have been set through setPresenter, or this call fails with a
        // NullPointerException.
        if(!isVideoLoaded)
            mPresenter.start();

        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // seekTo(1, 0) jumps to the start of window 1, the overview clip that initVideo
                // concatenates after the main video.
                if(simpleExoPlayerView.getPlayer()!=null)
                    simpleExoPlayerView.getPlayer().seekTo(1, 0);
            }
        });

        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept for the static volume helpers, which need an AudioManager from it in
        // onPause, onResume and showVideo.
        mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Raises the volume again that onPause gave back, once the video is shown.
        if(isVideoLoaded)
            increaseVolume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses without releasing the player, and gives back the music volume.
        if(simpleExoPlayerView.getPlayer()!=null)
            simpleExoPlayerView.getPlayer().setPlayWhenReady(false);
        decreaseVolume(mContext);
    }

    @Override
    public void onDestroy() {
        // The player is released when the fragment is destroyed.
        if(simpleExoPlayerView != null && simpleExoPlayerView.getPlayer()!=null)
            simpleExoPlayerView.getPlayer().release();
        super.onDestroy();
    }

    private void initVideo(){
        try {

            // Skips building the player when the fragment is no longer attached, e.g. when the
            // presenter's answer arrives after the user has left.
            if (getActivity() != null && isAdded()) {
                // 1. Create a default TrackSelector
                BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                TrackSelection.Factory videoTrackSelectionFactory =
                        new AdaptiveVideoTrackSelection.Factory(bandwidthMeter);
                TrackSelector trackSelector =
                        new DefaultTrackSelector(videoTrackSelectionFactory);
                // 2. Create the player
                LoadControl loadControl = new DefaultLoadControl();
                SimpleExoPlayer simplePlayer =
                        ExoPlayerFactory.newSimpleInstance(activity, trackSelector, loadControl);
                // Produces DataSource instances through which media data is loaded.
                DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(activity,
                        Util.getUserAgent(activity, getString(R.string.app_name)), new DefaultBandwidthMeter());
                // Produces Extractor instances for parsing the media data.
                ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                // videoPath is the value chosen by showVideo, or the bundled intro after a source
                // error in onPlayerError.
                MediaSource videoSource = new ExtractorMediaSource(Uri.parse(videoPath),
                        dataSourceFactory, extractorsFactory, null, null);
                MediaSource overviewSource = new ExtractorMediaSource(Uri.parse("file:///android_asset/videos/vvmf_overview.mp4"),
                        dataSourceFactory, extractorsFactory, null, null);
                // The concatenation yields two windows: 0 for the chosen video and 1 for the
                // overview, which the skip button and onPositionDiscontinuity rely on. The two
                // false arguments ask the player not to reset position and state.
                simplePlayer.prepare(new ConcatenatingMediaSource(videoSource, overviewSource),false,false);
                simplePlayer.setPlayWhenReady(true);
                simplePlayer.setVideoSurface(videoSurface.getHolder().getSurface());
                simplePlayer.setVideoSurfaceView(videoSurface);
                simplePlayer.addListener(this);
                // Bind the player to the view.
                simpleExoPlayerView.setPlayer(simplePlayer);
                // Marks that a player exists; showVideo reads this right after calling initVideo.
                isVideoStillOn = true;
            }
        }catch (IllegalStateException e){

        }
    }



    @Override
    public void setPresenter(AppDemoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Tied to isAdded, so the presenter's callbacks do nothing once the fragment has left its
        // activity.
        return isAdded();
    }


    @Override
    public void showVideo(String pPath) {
        isVideoLoaded=true;
        // The bundled intro is the default. The downloaded file replaces it only when VideoHelper
        // finds pPath and the shared preferences report the download complete, so an existing file
        // with an unfinished download still plays the intro.
        videoPath = "file:///android_asset/videos/intro_video.mp4";
        if(VideoHelper.isFileExists(pPath) && SharedPrefManager.getInstance().IsDownloadComplete())
                videoPath = VideoHelper.VVMF_VIDEO_PATH+pPath;
        initVideo();
        // Raises the music stream to its maximum and keeps the previous level in originalVolume
        // for decreaseVolume, which onPause calls.
        increaseVolume(mContext);
        // Because isVideoStillOn is static and never cleared, this branch runs only when no player
        // has been built yet in the process.
        if(!isVideoStillOn)
            simpleExoPlayerView.getPlayer().setPlayWhenReady(true);


    }

    @Override
    public void showProgressDialog() {
    }

    @Override
    public void showError() {
        // Reached from the presenter's onError; the dialog's OK button finishes the activity.
        showAlert();
    }

    @Override
    public void dismissProgressDialog() {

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

        // STATE_ENDED comes after the last window, the overview clip, has played out. The cast
        // requires the host to be AppDemoScreenActivity.
        if(playbackState == ExoPlayer.STATE_ENDED){
            ((AppDemoScreenActivity)getActivity()).goToHome();
        }
    }
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Source errors, such as an unreadable file, retry with the bundled intro. The failed
        // player is released and initVideo builds a whole new player for the retry.
        if(error.type == ExoPlaybackException.TYPE_SOURCE){
            videoPath = "file:///android_asset/videos/intro_video.mp4";
            simpleExoPlayerView.getPlayer().release();
            initVideo();
        }
    }
    private void showAlert(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Could not able to stream video");
        builder.setMessage("It seems that something is going wrong.\nPlease try again.");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                getActivity().finish();

            }
        });
        AlertDialog alertDialog = builder.create();
        // The dialog is shown only while an activity is attached and not finishing, since a
        // closing activity cannot host a new window.
        if(getActivity() != null && !getActivity().isFinishing())
            alertDialog.show();
    }

    @Override
    public void onPositionDiscontinuity() {
        // Window 1 is the overview clip. Once playback moves there, either by the skip button or
        // by the main video ending, there is nothing left to skip, so the button is hidden.
        if(simpleExoPlayerView.getPlayer().getCurrentWindowIndex() == 1)
            btnSkip.setVisibility(View.INVISIBLE);
    }

    /**
     * originalVolume keeps the level from before the first increase since the last decrease, or
     * -1 when none is to be restored.
     */
    private static void increaseVolume(Context pContext){
        AudioManager audioManager = (AudioManager) pContext.getSystemService(Context.AUDIO_SERVICE);
        // Only the first raise after a decrease records the level. For example, at volume 5 of 15,
        // showVideo stores 5 and sets 15; a following onResume sees 5, keeps it and sets 15 again;
        // onPause then restores 5.
        if(originalVolume < 0)
            originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Flag 0 changes the level without showing the volume UI or playing a sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
    }

    /**
     * Restores the recorded level if there is one, then resets originalVolume to -1. With
     * originalVolume 5 the stream goes back to 5, and a second onPause in a row leaves the stream
     * as it is.
     */
    private static void decreaseVolume(Context pContext){
        AudioManager audioManager = (AudioManager) pContext.getSystemService(Context.AUDIO_SERVICE);
        if(originalVolume >= 0)
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,originalVolume,0);
        originalVolume = -1;
    }


}
