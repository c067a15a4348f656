package com.lorrerio.ima.vvmf.dashboard.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.dashboard.DashboardContract;
import com.lorrerio.ima.vvmf.data.model.AppContent;
import com.lorrerio.ima.vvmf.data.model.DashBoardNavigation;
import com.lorrerio.ima.vvmf.util.ActivityUtils;
import com.lorrerio.ima.vvmf.util.UiUtils;
import com.lorrerio.ima.vvmf.util.constants.AppConstants;
import com.lorrerio.ima.vvmf.util.helper.ConnectionDetectorHelper;

import java.util.List;

/**
 * Dashboard screen: shows the demo video and the navigation grid.
 */
public class DashboardFragment extends Fragment implements DashboardContract.View, DashboardContract.NavigateClickListener {

    /**
     * Created lazily on the first showProgressDialog and reused after that.
     */
    private ProgressDialog mProgressDialog;
    // Included ButterKnife to bind views
    private Unbinder unbinder;
    @BindView(R.id.demo_video_layout)
    RelativeLayout demo_video_layout;
    @BindView(R.id.linear_lp)
    LinearLayout linearLp;
    @BindView(R.id.text_top_sec_data)
    TextView textViewTitle;
    @BindView(R.id.rv_items)
    RecyclerView rvItems;

    private DashboardContract.Presenter mPresenter;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_dashboard_screen, container, false);

        // butter knife view inject
        unbinder = ButterKnife.bind(this, rootView);

        // set Grid layout recycler view
        // Two columns; each cell height comes from getRecyclerViewHeight through
        // NAVAdapter.setHeight.
        rvItems.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // create an instance of the ItemDecoration and then add it to the recyclerView
        UiUtils.ItemDecorationAlbumColumns itemDecoration = new UiUtils.ItemDecorationAlbumColumns(2, 2);
        rvItems.addItemDecoration(itemDecoration);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            // Null until the presenter is constructed. Every resume refetches both sections.
            mPresenter.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if(mYouTubePlayer != null){
            // Saves the playback position before release, so onLoaded can seek back to it after
            // the next resume.
            seekToPlayer = mYouTubePlayer.getCurrentTimeMillis();
        }

        // stop youtube video
        if (mYouTubePlayer != null) {
            // The released player is cleared, so a second pause before onInitializationSuccess
            // assigns a new one does not use it.
            mYouTubePlayer.release();
            mYouTubePlayer = null;
        }

        // give back the music volume; the next resume loads the content and raises it again
        decreaseVolume(getContext());

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the views bound in onCreateView. Calling it a second time throws
        // IllegalStateException.
        unbinder.unbind();
    }

    public static DashboardFragment newInstance() {
        DashboardFragment fragment = new DashboardFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * @return : it return height to display the Recycler View in Grid
     */
    public int getRecyclerViewHeight() {
        Log.d("linearLp", String.valueOf(linearLp.getHeight()));
        // The measured height is 0 before layout. In that case the value is derived from the
        // screen height.
        if (linearLp.getHeight() != 0) {
            AppConstants.DASHBOARD_MENU_HEIGHT = linearLp.getHeight();
        } else {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int screenHeight = displaymetrics.heightPixels;

            int videoHeightPX = demo_video_layout.getHeight();
            if (videoHeightPX == 0) {
                // Falls back to 47% of the screen for the video. For example, with a 2000 px
                // screen: 940 px video, leaving 1060 px for the menu.
                videoHeightPX = (screenHeight * 47) / 100;
            }
            // Stored in a shared static field, so other screens see the latest value.
            AppConstants.DASHBOARD_MENU_HEIGHT = screenHeight - videoHeightPX;
        }

        return AppConstants.DASHBOARD_MENU_HEIGHT;
    }

    /**
     * Plays the app demo video and raises the volume.
     *
     * @param appContent content holding the video url
     */
    @Override
    public void showDashboardTopSectionContent(AppContent appContent) {
        // to show you tube video
        playYouTubeVideo(getYoutubeId(appContent.getContent_image()));

        //Increase audio volume
        increaseVolume(getContext());
    }

    public String getYoutubeId(String youTubeUrl) {
        String videoID = "";

        if (youTubeUrl.contains("://youtu.be/")) {

            videoID = youTubeUrl.substring(youTubeUrl.lastIndexOf("/") + 1);
        } else if (youTubeUrl.contains("watch?v=")) {
            // Drops everything from the first '&' onward, so only the v parameter is left.
            if (youTubeUrl.contains("&"))
                youTubeUrl = youTubeUrl.substring(0, youTubeUrl.indexOf('&'));
            if (youTubeUrl.contains("https"))
                youTubeUrl.replace("https", "http");
            videoID = youTubeUrl.substring(youTubeUrl.indexOf("watch?v=") + "watch?v=".length());
        }
        return videoID;
    }

    /**
     * Playback position in milliseconds, kept across pause and resume. It is reset to 0 when the
     * video ends.
     */
    public int seekToPlayer = 0;
    public YouTubePlayer mYouTubePlayer;

    /**
     * @param youtubeVideoId
     *                       Playing you tube video
     */
    private void playYouTubeVideo(final String youtubeVideoId) {
        // create fragment
        YouTubePlayerSupportFragment youTubePlayerFragment = YouTubePlayerSupportFragment.newInstance();
        // create fragment transaction to add fragment
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // show youtube video in place of the one shown before the last pause
        transaction.replace(R.id.demo_youtube_fragment, youTubePlayerFragment).commit();
        // play youtube video
        youTubePlayerFragment.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer youTubePlayer, boolean wasRestored) {
                // Kept so onPause can read the position and release the player.
                mYouTubePlayer = youTubePlayer;
                /** add listeners to YouTubePlayer instance **/

                if (!wasRestored) {
                    // load the video
                    youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                    // A freshly loaded video starts at 0, so the relative seek in onLoaded lands
                    // on the saved position.
                    youTubePlayer.loadVideo(youtubeVideoId);

                }
                youTubePlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onLoaded(String s) {
                        // restore the saved position and pause
                        youTubePlayer.seekRelativeMillis(seekToPlayer);
                        // Paused after the seek, so the video does not start playing on its own.
                        youTubePlayer.pause();
                    }

                    @Override
                    public void onAdStarted() {

                    }

                    @Override
                    public void onVideoStarted() {

                    }

                    @Override
                    public void onVideoEnded() {
                        // reset the saved position
                        seekToPlayer = 0;
                    }

                    @Override
                    public void onError(YouTubePlayer.ErrorReason errorReason) {

                    }
                });

            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
                String errorMessage = errorReason.toString();
                Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                Log.d("errorMessage:", errorMessage);
            }
        });
    }

    /**
     * Static, so it is shared by all instances. It holds the volume from before the first increase
     * since the last decrease, or -1 when none is to be restored.
     */
    private static int originalVolume = -1;

    private static void increaseVolume(Context context) {
        // raise the music stream to its maximum volume
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (originalVolume < 0)
            originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Flag 0 sets the volume without showing the system volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
    }

    private static void decreaseVolume(Context context) {
        // restore the music stream to the volume saved by increaseVolume
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (originalVolume >= 0)
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
        originalVolume = -1;
    }

    @Override
    public void showDashboardNavigation(List<DashBoardNavigation> dashboardNavigationList) {
        //set Content Screen titles
        NAVAdapter navAdapter = new NAVAdapter(getContext(), dashboardNavigationList, this);
        // This call also rewrites AppConstants.DASHBOARD_MENU_HEIGHT as a side effect.
        navAdapter.setHeight(getRecyclerViewHeight());

        Log.d("height", String.valueOf(getRecyclerViewHeight()));
        // The grid sits inside a fixed-height area and scrolls without nested-scroll coordination.
        rvItems.setNestedScrollingEnabled(false);
        rvItems.setAdapter(navAdapter);
    }


    @Override
    public void setPresenter(DashboardContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    // if fragment is active
    @Override
    public boolean isActive() {
        // The view counts as active only while the fragment is added to its activity.
        return isAdded();
    }

    @Override
    public void showError() {
        Toast.makeText(getContext(), R.string.unable_to_display_content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            // create object
            mProgressDialog = new ProgressDialog(getContext());
            // allow the user to cancel the dialog
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void navigate(String clsString) {

        // The network check is done only for the honor roll screen. Other screens open even when
        // offline.
        if(clsString.equalsIgnoreCase(".honorroll.view.HonorRollActivity")) {
            boolean isNetworkAvail = ConnectionDetectorHelper.haveNetworkConnection(getContext());

            if(!isNetworkAvail) {
                Toast.makeText(getContext(), "You need an active internet connection to proceed.", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // A null result means the name did not resolve to a class, and nothing happens.
        Class cls = ActivityUtils.showActivity(getContext(),clsString);
        if (cls != null) {
            // navigate Content activities
            Intent intent = new Intent(getContext(), cls);
            startActivity(intent);

            if(clsString.equalsIgnoreCase(".mobiletour.views.MobileTourActivity")) {
                // The dashboard is closed only for the mobile tour, so back does not return here.
                getActivity().finish();
            }
        }
    }
}
