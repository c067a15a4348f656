/*
 * Hosts the 360 landing screen. It inflates its layout into the template's content frame and shows
 * the header and footer. It then reuses or adds the landing fragment in view_frame1, builds a
 * presenter bound to that fragment and hands it the hotspot id from the launching intent.
 */
package com.lorrerio.ima.vvmf.video360landing.views;

import android.os.Bundle;

import com.lorrerio.ima.vvmf.Injection;
import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.util.ActivityUtils;
import com.lorrerio.ima.vvmf.util.template.TemplateActivity;
import com.lorrerio.ima.vvmf.video360landing.Video360LandingPresenter;

public class Video360LandingActivity extends TemplateActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_video_360_landing, contentFrame);
        showHeader();
        showFooter();
        // The presenter's constructor attaches itself to the fragment, and the fragment starts it
        // from onCreateView only once that link exists.
        Video360LandingPresenter presenter = setPresenter(setViewFragment());
        String hotspot_id = getIntent().getStringExtra("hotspot_id");
        // Without a hotspot_id extra, the id stays null. start() then skips the video request, and
        // the start button does nothing.
        if( hotspot_id != null){
            presenter.setHotspotId(hotspot_id);
        }
    }


    private Video360LandingFragment setViewFragment(){
        Video360LandingFragment view360LandingFragment = (Video360LandingFragment)
                getSupportFragmentManager().findFragmentById(R.id.view_frame1);

        // findFragmentById returns the fragment the fragment manager kept across a recreation, so
        // a second copy is not added; a new fragment is added only when none is there.
        if (view360LandingFragment == null) {
            view360LandingFragment = Video360LandingFragment.newInstance();
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), view360LandingFragment, R.id.view_frame1);
        }
        return view360LandingFragment;
    }
    private Video360LandingPresenter setPresenter(Video360LandingFragment view360LandingFragment){
        return new Video360LandingPresenter(Injection.provideUseCaseHandler(),
                view360LandingFragment, Injection.provideVideo360LandingUseCase(getApplicationContext()),
                Injection.provideGetThreeSixtyVideoUseCase(getApplicationContext()));
    }

}
