/*
 * Renders the Mobile Tour screen for the presenter. onCreateView inflates the layout, and initView
 * looks up the widgets and applies two Lato typefaces; the show methods then fill in the images,
 * texts and button labels. Each onResume first asks the activity to check GPS and then calls the
 * presenter's start, so the content is requested again on every resume. mPresenter is set by the
 * presenter's constructor through setPresenter and must be in place before the first resume.
 */
package com.lorrerio.ima.vvmf.mobiletour.views;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.hotspot.view.HotspotActivity;
import com.lorrerio.ima.vvmf.mobiletour.MobileTourContract;
import com.lorrerio.ima.vvmf.mobiletour.domin.model.MobileTourDetails;
import com.lorrerio.ima.vvmf.util.constants.AppConstants;
import com.lorrerio.ima.vvmf.util.helper.ImageHelper;
import com.lorrerio.ima.vvmf.wallocrsearch.views.WallOcrCaptureActivity;

public class MobileTourFragment extends Fragment implements MobileTourContract.View {

    private MobileTourContract.Presenter mPresenter;
    private Button bt_start_tour, bt_hotspot_list;
    private TextView text_mobile_description, mobile_title_tv;
    private Typeface latoBold, latoLight;
    private ImageView iv_mobile_header, bottom_content, logoIcon;

    public static MobileTourFragment newInstance() {
        return new MobileTourFragment();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Passes false for attachToRoot because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_mobile_tour, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MobileTourActivity) getActivity()).chequeGps();
        mPresenter.start();

    }

    private void initView(View view) {
        latoBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Lato-Bold.ttf");
        latoLight = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Lato-Light.ttf");
        iv_mobile_header = view.findViewById(R.id.iv_mobile_header);
        bottom_content = view.findViewById(R.id.bottom_content);
        logoIcon = view.findViewById(R.id.logoIcon);
        text_mobile_description = view.findViewById(R.id.text_mobile_description);
        text_mobile_description.setTypeface(latoLight);
        mobile_title_tv = view.findViewById(R.id.mobile_title_tv);
        mobile_title_tv.setTypeface(latoBold);
        bt_hotspot_list = view.findViewById(R.id.bt_hotspot_list);
        bt_start_tour = view.findViewById(R.id.bt_start_tour);

    }

    @Override
    public void setPresenter(@NonNull MobileTourContract.Presenter presenter) {
        this.mPresenter = presenter;

    }

    @Override
    public boolean isActive() {
        // isAdded turns false once the fragment is detached, so the presenter drops results that
        // arrive after that.
        return isAdded();
    }

    @Override
    public void showError() {
        Toast.makeText(getContext(), R.string.error_something_went_wrong, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgressDialog() {
    }

    @Override
    public void dismissProgressDialog() {
    }

    @Override
    public void showLogo(String logoPath) {
        ImageHelper.loadAsset(getContext(), logoPath, logoIcon);
    }

    @Override
    public void showTopSection(String imagePath) {
        ImageHelper.loadAsset(getContext(), imagePath, iv_mobile_header);
    }

    @Override
    public void showTitle(String title) {
        mobile_title_tv.setText(title);
    }

    @Override
    public void showDescription(String description) {
        text_mobile_description.setText(description);
    }

    @Override
    public void showButton(MobileTourDetails mobileTourDetails) {
        // Runs on every successful load; each setOnClickListener call replaces the previous
        // listener rather than adding another.
        bt_hotspot_list.setText(mobileTourDetails.getHotspotButton());
        bt_hotspot_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent in = new Intent(getContext(), HotspotActivity.class);
                startActivity(in);
                // Finishes this screen, so pressing back from the hotspot list does not return
                // here.
                getActivity().finish();
            }
        });
        bt_start_tour.setText(mobileTourDetails.getStartTourButton());
        bt_start_tour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static flag is read at click time, so the capture screen opens only if the
                // flag was set before the tap; otherwise a long toast appears and nothing starts.
                if (AppConstants.isCollectionLoaded) {
                    Intent i = new Intent(getContext(), WallOcrCaptureActivity.class);
                    startActivity(i);
                } else {
                    Toast.makeText(getContext(), "Unable to initialize catchoom. Close the app and launch again!", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    @Override
    public void showBottomSectionImage(String imageUrl) {
        ImageHelper.loadAsset(getContext(), imageUrl, bottom_content);
    }

}
