/*
 * Shows one hotspot's details. Once the view is inflated, the presenter is asked for the hotspot
 * by objectId, and the DetailsView methods below fill in the title, HTML description, image or
 * YouTube video, and child list. Children go into a bottom sheet whose peek height is measured
 * after layout, so the collapsed sheet fills the space left under the media and text. With no
 * children, the text takes that space and the sheet peeks at zero height. Tapping a child passes
 * its ID to the host activity, which must implement ShowHotspotChildDetails and must be a
 * HotspotActivity. setPresenter and setObjectId must both run before onCreateView.
 */
package com.lorrerio.ima.vvmf.hotspot.view;

import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.exoplayer2.util.Util;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.data.model.HotspotChildContent;
import com.lorrerio.ima.vvmf.hotspot.HotspotContract;
import com.lorrerio.ima.vvmf.hotspot.view.adapter.HotspotChildAdapter;
import com.lorrerio.ima.vvmf.util.helper.ImageHelper;

import java.util.ArrayList;
import java.util.List;

public class HotspotDetailsFragment extends Fragment implements HotspotContract.DetailsView {

    public static final String TAG = HotspotDetailsFragment.class.getSimpleName();
    private static int originalVolume = 0;
    private ImageView imgHotspot;
    private TextView tvHotspotTitle;
    private RelativeLayout bannerWrapperHotspot;
    private HotspotContract.Presenter mPresenter;
    private View rootView;
    private TextView txtDescription;
    private ListView childListView;
    private String objectId;
    private boolean isAlertShown;
    /**
     * Index of the last tapped child, handed to each new adapter so that row stays highlighted
     * when the child list is rebuilt.
     */
    private int selectedChildItem = 0;
    private ScrollView scrollData;
    private ImageView ivScrollUp, ivScrollDown;
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;

    private View bottomSheet;
    private BottomSheetBehavior mBottomSheetBehavior;

    private HotspotChildAdapter hotspotChildAdapter;
    /**
     * Starts empty and is replaced only by a non-empty list from showHotspotChildren; child click
     * positions index into it.
     */
    private List<HotspotChildContent> mObjectChildList = new ArrayList<>();
    private ShowHotspotChildDetails showHotspotChildDetails;
    CountDownTimer myTimer;
    private RelativeLayout rlTextContainer;
    /**
     * The layout params the text container had when inflated, kept so showHotspotChildren can put
     * them back after twoSectionScreen swaps in MATCH_PARENT params.
     */
    private ViewGroup.LayoutParams textContainerParams;
    private RelativeLayout rlVideoLayout;
    /**
     * The video container's height saved just before it goes full screen, and restored by
     * setVideoInPortrait; it stays zero until setVideoFullScreen has run once.
     */
    private int heightVideo;
    private CoordinatorLayout coordinatorLayout;
    private String videoPath = null;
    private boolean isVideoFullScreen = false;
    private long playerCurrentPosition = 0;
    private String videoFileName;
    private boolean isFromHotSpotDetail = true;
    /**
     * Starts true, so the screen counts as having no children until showHotspotChildren reports
     * some.
     */
    private boolean hideChildList = true;
    /**
     * Whether the description currently has the screen to itself with the media container gone;
     * each tap on the description flips it.
     */
    private boolean txtFullScreen = false;
    Boolean value = true;

    public static HotspotDetailsFragment newInstance() {
        return new HotspotDetailsFragment();
    }

    /**
     * Must be called before onCreateView, which sends objectId to the presenter; the flag is only
     * stored in a field here.
     */
    public void setObjectId(String objectId, boolean isFromHotSpotDetail) {
        this.objectId = objectId;
        this.isFromHotSpotDetail = isFromHotSpotDetail;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_hotspot_details, container, false);
        initView();
        scrollData.smoothScrollBy(0, 0);
        // mPresenter is used without a null check, so setPresenter must have been called before
        // the view is created.
        mPresenter.getHotspotById(objectId);

        ivScrollUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap scrolls the text 20 pixels up; the down arrow's listener scrolls 20
                // pixels down.
                scrollData.smoothScrollBy(0, -20);


            }
        });
        ivScrollDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollData.smoothScrollBy(0, 20);

            }
        });

        scrollData.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {


                // The ScrollView's last child holds the content, so its bottom minus the visible
                // bottom edge is how far is left to scroll; e.g. bottom 1200, height 800 and
                // scrollY 400 give a diff of 0, the end.
                View view = scrollData.getChildAt(scrollData.getChildCount() - 1);
                int diff = (view.getBottom() - (scrollData.getHeight() + scrollData.getScrollY()));

                // This branch is tested first, so text shorter than the view, where diff is
                // already negative at scrollY 0, also shows a gray down arrow and a white up
                // arrow.
                if (diff <= 0) {

                    ivScrollDown.setImageResource(R.drawable.scroll_arrow_down_gray);
                    ivScrollUp.setImageResource(R.drawable.scroll_arrow_up_white);
                } else {
                    // At the top only the up arrow is gray; anywhere between top and end both
                    // arrows are white.
                    if (scrollData.getScrollY() == 0) {
                        ivScrollDown.setImageResource(R.drawable.scroll_arrow_down_white);
                        ivScrollUp.setImageResource(R.drawable.scroll_arrow_up_gray);
                    } else {
                        ivScrollDown.setImageResource(R.drawable.scroll_arrow_down_white);
                        ivScrollUp.setImageResource(R.drawable.scroll_arrow_up_white);
                    }

                }
            }
        });


        childListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                 @Override
                                                 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                     // Highlights the tapped row and remembers its index,
                                                     // then passes that child's content ID, as a String,
                                                     // to the host activity.
                                                     hotspotChildAdapter.setListElementSelection(position);
                                                     selectedChildItem = position;
                                                     showHotspotChildDetails.showHotspotChildContentDetails(String.valueOf(mObjectChildList.get(position).getHotspot_child_content_id()));

                                                 }
                                             }
        );

        // Registered only if no children have been reported by this point; each tap on the
        // description then hides or shows the media container, giving the text the whole screen or
        // bringing the media back.
        if (hideChildList) {
            txtDescription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (txtFullScreen) {
                        rlVideoLayout.setVisibility(View.VISIBLE);
                        txtFullScreen = false;
                    } else {
                        rlVideoLayout.setVisibility(View.GONE);
                        txtFullScreen = true;
                    }

                }
            });
        }
        // Must be fetched here, before onResume, because getHeightOfChildList collapses the sheet
        // through this behavior.
        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

        bottomSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than expanded, such as collapsed or settling, expands the sheet;
                // only an expanded sheet collapses.
                if (mBottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }

            }
        });

        // Looked up here so it is ready by onResume, when getHeightOfChildList measures it.
        coordinatorLayout = rootView.findViewById(R.id.main_container);


        return rootView;
    }

    private void initView() {
        txtDescription = rootView.findViewById(R.id.hotspot_description);
        txtDescription.setMovementMethod(LinkMovementMethod.getInstance());

        childListView = rootView.findViewById(R.id.list_hotspot_child);

        scrollData = rootView.findViewById(R.id.scroll_text);


        ivScrollUp = rootView.findViewById(R.id.scroll_up_img_button);
        ivScrollDown = rootView.findViewById(R.id.scroll_down_img_button);

        rlTextContainer = rootView.findViewById(R.id.hotspot_text_container_layout);
        // Captured right after inflation, before twoSectionScreen can replace them, so
        // showHotspotChildren can restore the original size.
        textContainerParams = rlTextContainer.getLayoutParams();

        rlVideoLayout = rootView.findViewById(R.id.hotspot_detail_media_container);

        bottomSheet = rootView.findViewById(R.id.hotspot_detail_child_list_container);

        imgHotspot = rootView.findViewById(R.id.iv_hotspot_image);
        tvHotspotTitle = rootView.findViewById(R.id.tv_hotspot_title);
        bannerWrapperHotspot = rootView.findViewById(R.id.rv_hotspot_banner);


    }


    @Override
    public void setPresenter(HotspotContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement ShowHotspotChildDetails; otherwise attaching fails
            // with a ClassCastException naming the context.
            showHotspotChildDetails = (ShowHotspotChildDetails) context;


        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement ");
        }
    }

    @Override
    public void showHotspotMedia(String mediaName, String mediaType) {
        // The type is compared case-insensitively. For video, the media name is used as the
        // YouTube video ID and the banner image is hidden. Any type other than video or image
        // changes nothing.
        if (mediaType.equalsIgnoreCase("video")) {
            videoFileName = mediaName;
            bannerWrapperHotspot.setVisibility(View.GONE);
            playYouTubeVideo(mediaName);
        } else if (mediaType.equalsIgnoreCase("image")) {
            bannerWrapperHotspot.setVisibility(View.VISIBLE);
            // Falls back to a bundled drawable whenever loadAsset reports false.
            if (!ImageHelper.loadAsset(getContext(), mediaName, imgHotspot)) {
                imgHotspot.setImageResource(R.drawable.dashbord_top_section_content);
            }

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        isAlertShown = true;
        // Tells the activity which fragment is showing, using the tour index when the activity was
        // loaded from the mobile tour.
        if (((HotspotActivity) getActivity()).isLoadedFromMobileTour) {
            ((HotspotActivity) getActivity()).setCurrentFragment(((HotspotActivity) getActivity()).HOTSPOT_DETAILS_FROM_TOUR_FRAGMENT_INDEX);
        } else {
            ((HotspotActivity) getActivity()).setCurrentFragment(((HotspotActivity) getActivity()).HOTSPOT_DETAILS_FRAGMENT_INDEX);
        }

        // Collapses the sheet and lays out the screen for whatever child-list state is known at
        // this point.
        getHeightOfChildList(hideChildList);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT > 23) {


        } else {


        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The scroll listener went into the window's observer when the view was attached, so it is
        // removed from there; the detached view now has an observer of its own.
        getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
    }

    @Override
    public void showHotspotDescription(String description) {

        if (txtDescription != null) {
            // Renders the description as HTML, and initView set LinkMovementMethod so links in it
            // can be tapped. The null check skips calls that arrive before onCreateView.
            txtDescription.setText(Html.fromHtml(description));
            txtDescription.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Lato-Regular.ttf"));
        }
    }

    @Override
    public void showHotspotTitle(String title) {
        // As with the description, calls before the view exists are skipped, and the Lato face is
        // loaded from assets on every call.
        if (tvHotspotTitle != null) {
            tvHotspotTitle.setText(title);
            tvHotspotTitle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Lato-Regular.ttf"));
        }
    }

    @Override
    public void showHotspotChildren(List<HotspotChildContent> hotspotChildren) {
        // An empty list only sets the flag. A non-empty one becomes the source for click positions
        // and gets a fresh adapter that starts with selectedChildItem highlighted.
        if (hotspotChildren.size() <= 0) {
            hideChildList = true;
        } else {
            hideChildList = false;
            mObjectChildList = hotspotChildren;
            hotspotChildAdapter = new HotspotChildAdapter(hotspotChildren, getContext(), selectedChildItem);
            childListView.setAdapter(hotspotChildAdapter);
            childListView.setContentDescription("Hotspot list");
        }
        // Children that arrive after onResume lay out the sheet again. onResume laid out two
        // sections while none had come, so the text container first gets back its own size.
        if (isResumed()) {
            if (!hideChildList) rlTextContainer.setLayoutParams(textContainerParams);
            getHeightOfChildList(hideChildList);
        }

    }

    @Override
    public void ShowInvalidHotspotError() {
        // Uses the application context so the toast stays up after the activity is finished on the
        // next line.
        Toast.makeText(getActivity().getApplicationContext(), "No details available for this hotspot.", Toast.LENGTH_LONG).show();
        getActivity().finish();
    }

    @Override
    public void dismissProgressDialog() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showProgressDialog() {
    }

    private void videoFullLandscapeMode() {


        rlTextContainer.setVisibility(View.GONE);
        bottomSheet.setVisibility(View.GONE);
        ((HotspotActivity) getActivity()).hideHeader();
        ((HotspotActivity) getActivity()).hideFooter();
        isVideoFullScreen = true;
        ((HotspotActivity) getActivity()).orientationLand();
        setVideoFullScreen();

    }

    /**
     * Undoes full-screen video: it switches back to portrait, shows the text, sheet, header and
     * footer again, then puts back the saved video height.
     */
    public void videoPortraitMode() {
        ((HotspotActivity) getActivity()).orientationPortrait();
        rlTextContainer.setVisibility(View.VISIBLE);
        bottomSheet.setVisibility(View.VISIBLE);
        ((HotspotActivity) getActivity()).showHeader();
        ((HotspotActivity) getActivity()).showFooter();
        isVideoFullScreen = false;
        setVideoInPortrait();

    }


    public interface ShowHotspotChildDetails {
        void showHotspotChildContentDetails(String hotspotChildContentId);
    }


    private static void increaseVolume(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        originalVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
    }

    private static void decreaseVolume(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);

    }

    private void getHeightOfChildList(final boolean hideChildList) {
        // Always collapses first, so the sheet shows the peek height set below rather than staying
        // expanded.
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        if (hideChildList) {
            twoSectionScreen();
        } else {

            // Heights are only known after layout, so the peek height is set in a one-shot global
            // layout listener that unregisters itself as soon as it runs.
            coordinatorLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    coordinatorLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    int containerHeight = coordinatorLayout.getHeight();
                    int videoViewHeight = rlVideoLayout.getHeight();
                    int textwrapHeight = rlTextContainer.getHeight();
                    // The peek is whatever height remains under the video and text; e.g. container
                    // 1600, video 600 and text 500 give a 500-pixel peek, so the collapsed sheet
                    // covers neither.
                    int calculatedHeightNotToCoverVideo = containerHeight - (videoViewHeight + textwrapHeight);
                    mBottomSheetBehavior.setPeekHeight(calculatedHeightNotToCoverVideo);

                }
            });

        }
    }

    private void setVideoFullScreen() {
        // The current height is read before these MATCH_PARENT params replace it, so
        // setVideoInPortrait can restore it.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        heightVideo = rlVideoLayout.getHeight();
        rlVideoLayout.setLayoutParams(param);
    }

    private void setVideoInPortrait() {
        // Sets the height on the existing params object; heightVideo holds a real value only if
        // setVideoFullScreen ran first.
        rlVideoLayout.getLayoutParams().height = heightVideo;
    }

    private void twoSectionScreen() {
        // With no children, the sheet peeks at zero height and the text container fills its
        // parent, leaving the media and text as the only two sections.
        mBottomSheetBehavior.setPeekHeight(0);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        rlTextContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void playYouTubeVideo(final String videoId) {
        // Each call replaces the player fragment in R.id.youtube_fragment, so only this video's
        // player is there.
        YouTubePlayerSupportFragment youTubePlayerFragment = YouTubePlayerSupportFragment.newInstance();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.youtube_fragment, youTubePlayerFragment).commit();

        youTubePlayerFragment.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
                // A restored player keeps its own state, so nothing is loaded again.
                if (!wasRestored) {

                    // loadVideo() will auto play video
                    // Use cueVideo() method, if you don't want to play it automatically

                    youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);

                    youTubePlayer.loadVideo(videoId);
                    youTubePlayer.play();

                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
                // On failure, the result's text is shown as a toast and also logged.
                String errorMessage = errorReason.toString();
                Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                Log.d("errorMessage:", errorMessage);
            }
        });
    }
}
