/*
 * Shows the introduction texts and background from one IntroductionScreenDetails and sends the
 * visitor on to the app demo or the dashboard. A presenter handed in through setPresenter drives
 * it: when onCreateView finds one, it calls initIRSDK and then start, and later calls back into
 * initBackground or showError. Every way out starts the next activity and then finishes the host
 * activity.
 */
package com.lorrerio.ima.vvmf.introduction.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.appdemo.views.AppDemoScreenActivity;
import com.lorrerio.ima.vvmf.dashboard.view.DashboardActivity;
import com.lorrerio.ima.vvmf.introduction.IntroductionContract;
import com.lorrerio.ima.vvmf.introduction.domin.model.IntroductionScreenDetails;
import com.lorrerio.ima.vvmf.util.helper.ImageHelper;

public class IntroductionScreenFragment extends Fragment implements IntroductionContract.View {

    /**
     * All view fields are bound in onCreateView and stay null until it has run.
     */
    private TextView titleTv;
    private TextView watchVideoTv;
    private TextView skipIntroTv;
    private TextView video_details_tv;
    private ImageView introScreenBackgroundIV;


    private IntroductionContract.Presenter mPresenter;

    public static IntroductionScreenFragment newInstance() {
        return new IntroductionScreenFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_introduction_screen, container, false);

        // mPresenter is set only through setPresenter, so it stays null until a presenter
        // registers. With one, the screen loads its texts and waits for the visitor's choice;
        // without one there is nothing to show, and the intro goes on to the dashboard.
        if(mPresenter != null){
            mPresenter.initIRSDK();
            mPresenter.start();
        } else goToHome();


        // These are bound after the presenter was started above, so a view callback that uses
        // them, such as initBackground, must arrive after onCreateView returns.
        titleTv = root.findViewById(R.id.text_introduction_title);
        watchVideoTv = root.findViewById(R.id.btn_watch_video);
        introScreenBackgroundIV = root.findViewById(R.id.iv_intro_bg);
        video_details_tv = root.findViewById(R.id.video_detais_tv);
        skipIntroTv = root.findViewById(R.id.text_skip_intro);

        clickListener();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Both taps go through the same contract methods a presenter can call, so a tap and a
     * presenter-driven exit leave the screen the same way.
     */
    private void clickListener() {
        watchVideoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAppDemo();
            }
        });
        skipIntroTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipIntro();
            }
        });
    }

    @Override
    public void showProgressDialog() {

    }

    /**
     * Fills the background image and all four texts from one details object, using the fields
     * bound in onCreateView.
     */
    @Override
    public void initBackground(IntroductionScreenDetails details) {
        ImageHelper.loadAsset(this.getContext(), details.getBackgroundImage(), introScreenBackgroundIV);
        titleTv.setText(details.getTitle());
        watchVideoTv.setText(details.getShowVideoButtonTitle());
        video_details_tv.setText((details.getShowVideoDescriptionText()));
        skipIntroTv.setText((details.getSkipIntro()));
    }


    @Override
    public void dismissProgressDialog() {

    }

    @Override
    public void collectionLoaded() {

    }

    /**
     * Without its texts the intro offers the visitor nothing to choose, so it goes on to the
     * dashboard.
     */
    @Override
    public void showError() {
        goToHome();
    }

    /**
     * Finishing the host activity after starting the demo means the intro is no longer in the task
     * to go back to.
     */
    @Override
    public void showAppDemo() {
        final Intent intent = new Intent(this.getContext(), AppDemoScreenActivity.class);

        startActivity(intent);
        getActivity().finish();

    }

    /**
     * A plain launch of the dashboard, without the CLEAR_TOP flag that goToHome adds.
     */
    @Override
    public void skipIntro() {
        startActivity(new Intent(this.getContext(), DashboardActivity.class));
        getActivity().finish();
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, if a DashboardActivity already runs in the task, the
     * activities above it are cleared and it is brought forward rather than a second one being
     * stacked. Used both when no presenter is set and from showError.
     */
    public void goToHome()
    {
        Intent i = new Intent(this.getContext(), DashboardActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        getActivity().finish();
    }

    @Override
    public void showInitializationError() {
    }

    @Override
    public void setPresenter(IntroductionContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * isAdded is true only while the fragment is attached to an activity, so a caller can check
     * before updating the screen.
     */
    @Override
    public boolean isActive() {
        return isAdded();
    }
}
