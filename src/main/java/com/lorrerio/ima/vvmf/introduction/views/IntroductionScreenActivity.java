/*
 * Builds the introduction screen. onCreate inflates the intro layout into the template's content
 * frame and shows the header. It then reuses or creates the fragment in view_frame1 and hands it
 * to a new presenter. That presenter gets the use case handler, the fragment as its view, and two
 * use cases built with the application context.
 */
package com.lorrerio.ima.vvmf.introduction.views;

import android.os.Bundle;

import com.lorrerio.ima.vvmf.Injection;
import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.introduction.IntroductionScreenPresenter;
import com.lorrerio.ima.vvmf.util.ActivityUtils;
import com.lorrerio.ima.vvmf.util.template.TemplateActivity;

public class IntroductionScreenActivity extends TemplateActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_introduction_screen, contentFrame);
        showHeader();
        IntroductionScreenFragment view = setViewFragment();
        setPresenter(view);

    }

    /**
     * Asks the fragment manager first, so a fragment it restored after the activity was recreated
     * is reused rather than joined by a second one; only when view_frame1 holds nothing is a new
     * fragment created and added there.
     */
    private IntroductionScreenFragment setViewFragment() {
        IntroductionScreenFragment view = (IntroductionScreenFragment) getSupportFragmentManager()
                .findFragmentById(R.id.view_frame1);

        if(view == null) {
            view = IntroductionScreenFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), view, R.id.view_frame1);
        }

        return view;
    }

    /**
     * The presenter is not kept in a field here; it reaches the screen only through the fragment
     * it is given as its view.
     */
    private void setPresenter(IntroductionScreenFragment view) {
        new IntroductionScreenPresenter(
                Injection.provideUseCaseHandler(),
                view,
                Injection.provideIntroductionUseCase(getApplicationContext()),
                Injection.provideInitIRSDKUseCase(getApplicationContext()));
    }
}
