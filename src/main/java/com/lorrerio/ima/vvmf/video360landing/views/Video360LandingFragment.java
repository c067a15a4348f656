/*
 * Shows the 360 landing screen and launches the 360 player. When its view is created it binds
 * views, sets the light font and starts the presenter. The presenter calls back showContent with
 * the description and image, and set360VideoContent with the video's file name and length. Those
 * two values stay in the bundle field until Start is tapped, which copies them into an intent for
 * VideoThreeSixtyActivity and closes the host activity. isActive reports whether the fragment is
 * added, and the presenter checks it before each callback.
 */
package com.lorrerio.ima.vvmf.video360landing.views;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.data.model.AppContent;
import com.lorrerio.ima.vvmf.data.model.HotspotThreeSixtyVideo;
import com.lorrerio.ima.vvmf.util.helper.ImageHelper;
import com.lorrerio.ima.vvmf.util.helper.Utils;
import com.lorrerio.ima.vvmf.video360.VideoThreeSixtyActivity;
import com.lorrerio.ima.vvmf.video360landing.Video360landingContract;

public class Video360LandingFragment extends Fragment implements Video360landingContract.View {

    @BindView(R.id.imageViewTopSection)
    ImageView imageViewTopSection;
    @BindView(R.id.tvDescription)
    TextView tvDescription;


    private Video360landingContract.Presenter mPresenter;
    private Unbinder unbinder;
    private Typeface latoLight;
    /**
     * Empty until set360VideoContent runs; startClick uses its emptiness to tell whether the video
     * details have arrived.
     */
    Bundle bundle = new Bundle();


    /**
     * Keys of the two extras put into the player intent.
     */
    public static final String VIDEO_FILE_NAME = "Video_File_name";
    public static final String VIDEO_FILE_LENGTH = "Video_File_Length";

    public static Video360LandingFragment newInstance(){
        return new Video360LandingFragment();
    }

    public Video360LandingFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_video_360_landing, container, false);
        unbinder = ButterKnife.bind(this,v);
        latoLight = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Lato-Light.ttf");
        tvDescription.setTypeface(latoLight);

        // No presenter is attached when the fragment was created without setPresenter, and then
        // nothing is requested.
        if (mPresenter != null)
            mPresenter.start();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showContent(AppContent content) {
        tvDescription.setText(Utils.fromHtml(content.getDescription()));
        ImageHelper.loadAsset(getContext(),content.getContent_image(),imageViewTopSection);


    }

    @Override
    public void setPresenter(Video360landingContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // isAdded turns false once the fragment is removed, so the presenter drops replies that
        // arrive after that.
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
        Toast.makeText(getContext(),R.string.unable_to_display_content,Toast.LENGTH_SHORT).show();
    }


    /*
     * Stores the video file name and length as extras for the 360 player.
     * */
    @Override
    public void set360VideoContent(HotspotThreeSixtyVideo video) {
        // putString stores a key even for a null value, so after this call the bundle holds two
        // entries and startClick goes ahead.
        bundle.putString(VIDEO_FILE_NAME, video.getVideo_url());
        bundle.putString(VIDEO_FILE_LENGTH, video.getVideo_length());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the ButterKnife bindings made in onCreateView; unbinding twice throws.
        unbinder.unbind();
    }

    @OnClick(R.id.btnStart)
    public void startClick(View view){
        // The player needs the file name and length, so Start waits for the video request.
        if (bundle.isEmpty()) return;
        Intent intent = new Intent(getActivity(), VideoThreeSixtyActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        getActivity().finish();
    }
}
