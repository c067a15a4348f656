/*
 * Hosts the trivia screens inside the template's content frame and pairs each TriviaFragment with
 * a new TriviaPresenter. onCreate inflates the layout, logs an analytics event, and reuses the
 * fragment already in view_frame1 or adds a new one. It then builds the presenter and shows the
 * header and footer. When the fragment calls replaceFragment through FragmentChangeListener, a
 * fresh fragment and presenter take over; which screen it shows is decided by the fragment's
 * static layout_name.
 */
package com.lorrerio.ima.vvmf.trivia.views;

import android.os.Bundle;

import com.lorrerio.ima.vvmf.Injection;
import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.trivia.TriviaPresenter;
import com.lorrerio.ima.vvmf.util.ActivityUtils;
import com.lorrerio.ima.vvmf.util.helper.FireBaseHelper;
import com.lorrerio.ima.vvmf.util.template.TemplateActivity;

public class TriviaActivity extends TemplateActivity implements TriviaFragment.FragmentChangeListener  {


        @Override
        protected void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);
            // The activity layout goes into the template's contentFrame and must contain
            // view_frame1, which every fragment lookup and replace below targets.
            getLayoutInflater().inflate(R.layout.activity_trivia, contentFrame);
            FireBaseHelper.getInstance().logEvent(this, "Trivia_Clicked", "Trivia_Clicked");
            // The fragment is found or created first because the presenter is built around it.
            TriviaFragment triviaFragment = setViewFragment();
            setPresenter(triviaFragment);
            showHeader();
            showFooter();
        }

        private TriviaFragment setViewFragment() {
            TriviaFragment triviaFragment = (TriviaFragment)
                    getSupportFragmentManager().findFragmentById(R.id.view_frame1);
            // After recreation the fragment manager can already hold the fragment, so a new one is
            // added only when none is found.
            if (triviaFragment == null) {

                // Load fragment
                triviaFragment = TriviaFragment.newInstance();
                ActivityUtils.addFragmentToActivity(
                        getSupportFragmentManager(), triviaFragment, R.id.view_frame1);
            }
            return triviaFragment;
        }

        private void setPresenter(TriviaFragment triviaFragment) {
            // Each call builds a new presenter from the Injection-provided handler and two use
            // cases; this class keeps no reference to it.
            new TriviaPresenter(
                    Injection.provideUseCaseHandler(), triviaFragment, Injection.provideSetTriviaUseCaseUseCase(getBaseContext()), Injection.provideSetTriviaScreenDetailsUseCase(getBaseContext()));

        }

    @Override
    public void replaceFragment() {
        TriviaFragment triviaFragment = setViewFragmentForQuestion();
        setPresenter(triviaFragment);
    }
    /**
     * Unlike setViewFragment, this always builds a new instance and replaces whatever view_frame1
     * holds.
     */
    private TriviaFragment setViewFragmentForQuestion() {
        TriviaFragment triviaFragment = (TriviaFragment)
                getSupportFragmentManager().findFragmentById(R.id.view_frame1);
        triviaFragment = TriviaFragment.newInstance();

        // Load fragment. The score screen may follow while the visitor is away from the app,
        // after its state was saved, so the change may miss that saved state.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.view_frame1, triviaFragment).commitAllowingStateLoss();
        return triviaFragment;
    }}
