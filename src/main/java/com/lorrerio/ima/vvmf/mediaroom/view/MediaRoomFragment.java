/*
 * Shows the media room video list, a description text and a YouTube player hosted as a child
 * fragment. The presenter feeds it through showVideoList and showDescription. showVideoList builds
 * the adapter, plays the entry at selectedVideoInList and raises the music stream to maximum.
 * Tapping a row replaces the player fragment so that row's video plays. The music level to give
 * back is kept in the static originalVolume, shared by all instances: onPause restores it, and
 * onResume raises the volume again once a list has been shown. The latest player is held in
 * mYouTubePlayer so the activity can pause and release it before navigating. The portrait and
 * landscape methods toggle the list and the activity's header and footer.
 */
package com.lorrerio.ima.vvmf.mediaroom.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.common.base.Preconditions;
import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.data.model.MediaRoomVideo;
import com.lorrerio.ima.vvmf.mediaroom.MediaRoomContract;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the MediaRoom screen all the view logic of Media Room screen is handle here.
 */
public class MediaRoomFragment extends Fragment implements MediaRoomContract.View {

    private static final String TAG = "MediaRoomFragment";
    /**
     * Assigned only through setPresenter, which rejects null.
     */
    MediaRoomContract.Presenter mPresenter;
    private ListView videoListView;
    private MediaRoomVideoListAdapter mediaRoomVideoListAdapter;
    /**
     * Index into mVideoList that starts at 0, so the first showVideoList plays the first entry; a
     * tap updates it, so a later showVideoList plays the last tapped video and needs it to stay
     * below the list size.
     */
    private int selectedVideoInList = 0;
    /**
     * True only between videoFullLandscapeMode and videoPortraitMode.
     */
    private boolean isVideoFullScreen = false;
    private boolean isAlertShown = true;
    private static boolean isVideoStillOn=false;
    /**
     * -1 means no level is saved; being static, one saved level is shared across every instance in
     * the process.
     */
    private static int originalVolume = -1;
    private View rootView;
    private List<MediaRoomVideo> mVideoList;
    private LinearLayout mediaRoomTextContainer;
    private RelativeLayout mediaRoomVideoListContainer;
    private ImageView scrollDownIv,scrollUpIv;
    private ScrollView scrollTextView;
    private TextView mediaRoomDescription;
    boolean isExpand = false;
    private boolean showController=false;
    CountDownTimer myTimer;
    private YouTubePlayer mYouTubePlayer;
    private Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the adapter and for the AudioManager lookups in the volume helpers.
        this.mContext = context;
    }

    /**
     * Media room Video list fragment constructor
     *
     * @return- fragment
     */
    public static MediaRoomFragment newInstance() {
        return new MediaRoomFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_media_room, container, false);
        // Must run before the listeners below, which use the fields it fills.
        initView();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        videoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: tapping row 2 sets the index to 2, records it in the adapter, and
                // replaces the player with one that loads entry 2's video.
                selectedVideoInList = position;
                mediaRoomVideoListAdapter.setListElementSelection(position);
                isAlertShown = true;
                playYouTubeVideo(mVideoList.get(position).getVideo_file_name());

            }
        });



        scrollUpIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A negative y offset scrolls toward the top, 20 pixels per tap; the down arrow
                // below does the same downward.
                scrollTextView.smoothScrollBy(0, -20);

            }
        });

        scrollDownIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                scrollTextView.smoothScrollBy(0, 20);
            }
        });



        // Gray out the scroll arrow for the direction that has reached its end
        scrollTextView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {

                // diff is the content's bottom minus the visible bottom. Example: content bottom
                // 1200, view height 400, scrollY 800 gives 0, so the end is reached: down is gray
                // and up is white. At scrollY 0 with more content below, up is gray. Between the
                // two, both are white. The checks run only on scroll changes, so the images before
                // any scroll come from the layout.
                View view = scrollTextView.getChildAt(scrollTextView.getChildCount() - 1);
                int diff = view.getBottom() - (scrollTextView.getHeight() + scrollTextView.getScrollY());
                if (diff == 0) {
                    scrollDownIv.setImageResource(R.drawable.scroll_arrow_down_gray);
                    scrollUpIv.setImageResource(R.drawable.scroll_arrow_up_white);
                }else if(scrollTextView.getScrollY()==0){
                    scrollDownIv.setImageResource(R.drawable.scroll_arrow_down_white);
                    scrollUpIv.setImageResource(R.drawable.scroll_arrow_up_gray);
                }else{
                    scrollDownIv.setImageResource(R.drawable.scroll_arrow_down_white);
                    scrollUpIv.setImageResource(R.drawable.scroll_arrow_up_white);
                }
            }
        });
        return rootView;
    }

    /**
     * initiate id's after inflate
     */
    private void initView() {
        RelativeLayout videoListRelativeLayout = rootView.findViewById(R.id.media_room_video_list_layout);
        videoListView = rootView.findViewById(R.id.videoList);
        mediaRoomTextContainer = rootView.findViewById(R.id.media_room_text_container_layout);
        mediaRoomVideoListContainer = rootView.findViewById(R.id.media_room_video_list_layout);
        mediaRoomDescription = rootView.findViewById(R.id.media_room_description);
        scrollDownIv = rootView.findViewById(R.id.scroll_down_img_button);
        scrollUpIv = rootView.findViewById(R.id.scroll_up_img_button);
        scrollTextView = rootView.findViewById(R.id.scroll_text);
        LinearLayout mainContainer = rootView.findViewById(R.id.main_container);
    }

    @Override
    public void setPresenter(MediaRoomContract.Presenter presenter) {
        // checkNotNull throws NullPointerException on null, so mPresenter is never null once set.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * Checking whether the fragment is added to its activity or not.
     */
    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void showVideoList(List<MediaRoomVideo> mediaRoomVideoList, String error) {
        // Kept for row taps and as the onResume signal that the volume should be raised again.
        mVideoList = mediaRoomVideoList;
        // The cast needs the presenter to pass an ArrayList, or it throws ClassCastException; the
        // adapter shares this list rather than a copy.
        mediaRoomVideoListAdapter = new MediaRoomVideoListAdapter(
                (ArrayList<MediaRoomVideo>) mediaRoomVideoList,
                mContext,
                selectedVideoInList);
        videoListView.setAdapter(mediaRoomVideoListAdapter);
        videoListView.setContentDescription(getString(R.string.desc_media_room_video_list));
        // Needs a non-empty list: with no entries, get(0) throws IndexOutOfBoundsException.
        playYouTubeVideo(mVideoList.get(selectedVideoInList).getVideo_file_name());
        // Keeps the current music level in the static originalVolume, unless one is kept already,
        // and raises it to maximum until onPause gives it back.
        increaseVolume(mContext);
    }

    /**
     * load the description of media room
     * @param description- description
     */
    @Override
    public void showDescription(String description) {
        // The typeface is loaded from the app's assets on each call, so that font file must be
        // present there.
        mediaRoomDescription.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Lato-Regular.ttf"));
        mediaRoomDescription.setText(description);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Raises the volume again that onPause gave back, once the videos are shown.
        if (mVideoList != null)
            increaseVolume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Gives back the saved music level whenever the fragment pauses, such as when the user
        // leaves the screen.
        decreaseVolume(mContext);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Releases the player before the superclass tears down the fragment.
        releaseVideoPlayer();
        super.onDestroy();
    }


    /**
     * The level is saved only when none is saved, so repeated calls don't replace the real level
     * with the maximum. Example: the user is at 5 of 15; the first call saves 5 and sets 15, a
     * second call keeps 5, and onPause restores 5 and resets the saved level to -1. Flag 0 shows
     * no volume UI.
     */
    private static void increaseVolume(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (originalVolume < 0)
            originalVolume= am.getStreamVolume(AudioManager.STREAM_MUSIC);

        am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

    }

    /**
     * Restores the music stream to the level recorded by increaseVolume, if one is recorded, and
     * clears it.
     */
    private static void decreaseVolume(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (originalVolume >= 0)
            am.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
        originalVolume = -1;
    }


    /**
     * Needs the host to be a MediaRoomActivity for the casts; it hides the list, header and
     * footer, then switches to landscape, which sets the activity's isPortrait to false.
     */
    private void videoFullLandscapeMode() {
        mediaRoomVideoListContainer.setVisibility(View.GONE);
        ((MediaRoomActivity) getActivity()).hideHeader();
        ((MediaRoomActivity) getActivity()).hideFooter();
        isVideoFullScreen = true;
        ((MediaRoomActivity) getActivity()).orientationLand();
    }

    /**
     * Pauses, then releases. On any exception it tries release alone so the player is still freed.
     * The field is not cleared, so a later call reaches the same instance, and anything it throws
     * is caught and logged.
     */
    public void pauseAndReleaseVideoPlayer(){
        try {
            if (mYouTubePlayer != null) {
                mYouTubePlayer.pause();
                mYouTubePlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
            releaseVideoPlayer();
            Log.d(TAG,"pauseAndReleaseVideoPlayer:"+e.toString());
        }
    }

    /**
     * Used by onDestroy and as the fallback in pauseAndReleaseVideoPlayer.
     */
    public void releaseVideoPlayer(){
        try {
            if (mYouTubePlayer != null) {
                mYouTubePlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG,"releaseVideoPlayer:"+e.toString());

        }
    }

    /**
     * Called by the activity's back handling in landscape. Switching to portrait first sets
     * isPortrait true before the list, header and footer come back.
     */
    public void videoPortraitMode() {
        ((MediaRoomActivity) getActivity()).orientationPortrait();

        mediaRoomVideoListContainer.setVisibility(View.VISIBLE);
        ((MediaRoomActivity) getActivity()).showHeader();
        ((MediaRoomActivity) getActivity()).showFooter();
        isVideoFullScreen = false;

    }

    @Override
    public void dismissProgressDialog() {

    }

    @Override
    public void showError() {
        Toast.makeText(getContext(), R.string.unable_to_display_content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgressDialog() {

    }



    /**
     * Animates the layout height from start to end pixels over duration milliseconds, slowing
     * toward the end. The view is made visible at once. Example: start 0, end 300, duration 250
     * grows the view to 300 pixels in a quarter second. The view needs LayoutParams, so it must
     * already be in a layout.
     */
    public static void expand(final View view, int duration, int start, int end) {
        view.setVisibility(View.VISIBLE);

        final ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.getLayoutParams().height = (int) animation.getAnimatedValue();
                view.requestLayout();
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    /**
     * Runs the same height animation as expand but sets VISIBLE on every frame, so a view that
     * ends at height 0 stays visible with no height.
     */
    public static void collapse(final View view, int duration, int start, int end) {

        final ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.getLayoutParams().height = (int) animation.getAnimatedValue();
                view.requestLayout();
                view.setVisibility(View.VISIBLE);
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    /**
     * Each call builds a new player fragment that replaces the one in media_youtube_fragment and
     * initializes it with the given video id.
     */
    private void playYouTubeVideo(final String videoId) {

        YouTubePlayerSupportFragment youTubePlayerFragment = YouTubePlayerSupportFragment.newInstance();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.media_youtube_fragment, youTubePlayerFragment).commit();

        youTubePlayerFragment.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
                // Kept so pauseAndReleaseVideoPlayer and releaseVideoPlayer act on the latest player.
                mYouTubePlayer=youTubePlayer;
                // The third argument is true when the player was restored from saved state; only a
                // fresh player loads and starts the video.
                if (!b) {
                    youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                    String video_id = videoId;
                    // Only the marker itself is removed. Example: "watch?v=abc123" becomes
                    // "abc123", and any text before the marker stays.
                    if (video_id.contains("watch?v=")) {
                        video_id = video_id.replace("watch?v=", "");
                    }
                    youTubePlayer.loadVideo(video_id);
                    youTubePlayer.play();

                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

                // The failure reason is shown as a long toast and logged.
                String errorMessage = youTubeInitializationResult.toString();
                Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                Log.d("errorMessage:", errorMessage);
            }
        });
    }
}
