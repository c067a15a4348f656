/*
 * Shows one child hotspot's image and HTML description, fetched by id from the shared presenter
 * when the view is created. A tap on the description grows or shrinks the bottom panel. The
 * panel's size is its PercentRelativeLayout height fraction, stepped frame by frame by
 * ValueAnimators whose values are not read. On resume it reports its index to HotspotActivity, so
 * it must be hosted by that activity.
 */
package com.lorrerio.ima.vvmf.hotspot.view;

import android.animation.ValueAnimator;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.percentlayout.widget.PercentLayoutHelper;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.data.model.HotspotChildContent;
import com.lorrerio.ima.vvmf.hotspot.HotspotContract;
import com.lorrerio.ima.vvmf.util.helper.ImageHelper;

/*
 * Variable incrementValue is used to add/subtract from the description section's height percentage
 * while it is expanded or shrunk on a click on the description.
 * */
public class HotspotChildDetailsFragment extends Fragment implements HotspotContract.ChildHotspotView {

    private ImageView imgChildHotspot;
    private ScrollView scrollData;
    private PercentRelativeLayout rlBottomLayout;
    private TextView txtDescription;


    private PercentRelativeLayout.LayoutParams bottomLayoutParams;

    private ImageView ivScrollUp;
    private ImageView ivScrollDown;

    private View rootView;
    /**
     * The activity sets it before committing the fragment, and onCreateView reads it once.
     */
    private String HotspotChildContentId;

    private PercentLayoutHelper.PercentLayoutInfo info;

    /**
     * The height fraction written by the shrink animation's first frame while the panel is taller
     * than this.
     */
    private final float originalHeightPercent = 0.58f;
    private final float stepValue = 0.05f;
    /**
     * Shared by both animations: expand seeds it from the current fraction, and shrink keeps
     * subtracting from whatever value expand left.
     */
    private float incrementValue;

    public void setHotspotChildContentId(String hotspotChildContentId) {
        HotspotChildContentId = hotspotChildContentId;
    }

    public static HotspotChildDetailsFragment newInstance() {
        return new HotspotChildDetailsFragment();
    }

    private HotspotContract.Presenter mPresenter;
    private ValueAnimator anim;
    private final int ANIMATION_DURATION = 1000;

    public HotspotChildDetailsFragment() {
        // Required empty public constructor

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_hotspot_child_details, container, false);

        // Must run before the lookup, because getHotspotChildById calls showChildHotspot directly
        // within that call, which writes to these views.
        initView();

        // Needs setPresenter and setHotspotChildContentId to have been called already, as
        // HotspotActivity does before the fragment is created.
        mPresenter.getHotspotChildById(HotspotChildContentId);

        txtDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDescriptionClicked(view);
            }
        });

        bottomLayoutParams = (PercentRelativeLayout.LayoutParams) rlBottomLayout.getLayoutParams();
        return rootView;
    }

    private void initView() {
        imgChildHotspot = rootView.findViewById(R.id.iv_hotspot_child_header);
        txtDescription = rootView.findViewById(R.id.txt_hotspot_child_description);
        scrollData = rootView.findViewById(R.id.scroll_hotspot_child);
        rlBottomLayout = rootView.findViewById(R.id.rl_hotspot_child_bottom_layout);
    }



    @Override
    public void setPresenter(HotspotContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // isAdded is already true inside onCreateView, so the presenter can deliver content while
        // the view is still being built.
        return isAdded();
    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void dismissProgressDialog() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showChildHotspot(HotspotChildContent hotspotChildContent) {
        txtDescription.setText(Html.fromHtml(hotspotChildContent.getDescription()));

        txtDescription.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Lato-Regular.ttf"));

        // When loadAsset returns false, the bundled placeholder thumbnail is shown instead.
        if (!ImageHelper.loadAsset(getContext(), hotspotChildContent.getImage(), imgChildHotspot))
            imgChildHotspot.setImageResource(R.drawable.hotspot_thumb);
    }

    private boolean isExpanded = false;

    private void onDescriptionClicked(View view) {
        if (isExpanded) {
            shrinkAnimation(rlBottomLayout);
        } else {
            expandAnimation(rlBottomLayout);
        }
        // Flipped on each tap regardless of whether the previous animation has finished, so taps
        // alternate expand and shrink.
        isExpanded = !isExpanded;
    }

    private void expandAnimation(final View view) {

         // The animator's values are never read. It only paces update frames over
         // ANIMATION_DURATION. Each frame adds 0.05 to the height fraction until it fills the
         // parent (1.0).
         ValueAnimator varAnim = ValueAnimator.ofInt(view.getMeasuredHeight());

        bottomLayoutParams = (PercentRelativeLayout.LayoutParams) view.getLayoutParams();
        // info is the percent info held by the panel's layout params, so writing heightPercent and
        // requesting layout resizes the panel.
        info = bottomLayoutParams.getPercentLayoutInfo();

        incrementValue = info.heightPercent;//get current percentage

        varAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Clamped at 1.0. From 0.58, nine frames give 0.63, 0.68 and so on to 0.98, then
                // 1.0, and any later frames keep writing 1.0 until the duration ends.
                incrementValue = Math.min(incrementValue + stepValue, 1f);

                info.heightPercent = incrementValue;

                view.requestLayout();

            }
        });
        varAnim.setDuration(ANIMATION_DURATION);
        varAnim.start();
    }

    private void shrinkAnimation(final View view) {
         // Kept in a field so the update listener can end it early.
         anim=ValueAnimator.ofInt(view.getMeasuredHeight());


        bottomLayoutParams = (PercentRelativeLayout.LayoutParams) view.getLayoutParams();
        info = bottomLayoutParams.getPercentLayoutInfo();

        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                incrementValue -= stepValue;
                if (info.heightPercent > originalHeightPercent) {
                    info.heightPercent = originalHeightPercent;
                } else {
                    info.heightPercent = incrementValue;

                    view.requestLayout();
                    anim.end();
                }

                view.requestLayout();
            }
        });
        anim.setDuration(ANIMATION_DURATION);
        anim.start();
    }

    @Override
    public void onResume() {
        super.onResume();

        ((HotspotActivity)getActivity()).setCurrentFragment(((HotspotActivity)getActivity()).HOTSPOT_CHILD_FRAGMENT_INDEX);
    }
}
