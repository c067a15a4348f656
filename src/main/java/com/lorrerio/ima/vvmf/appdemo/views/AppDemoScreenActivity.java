/*
 * Hosts the demo video screen. It inflates its layout into the template's content frame, logs a
 * view event, makes sure the video fragment is attached, and wires a new presenter to that
 * fragment. The back arrow and home button both call onBackPressed, which is empty, so neither
 * leaves the screen. The screen is left when the fragment calls goToHome at the end of playback,
 * or through the error dialog.
 */
package com.lorrerio.ima.vvmf.appdemo.views;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.lorrerio.ima.vvmf.Injection;
import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.appdemo.AppDemoPresenter;
import com.lorrerio.ima.vvmf.dashboard.view.DashboardActivity;
import com.lorrerio.ima.vvmf.util.ActivityUtils;
import com.lorrerio.ima.vvmf.util.helper.FireBaseHelper;
import com.lorrerio.ima.vvmf.util.template.TemplateActivity;

public class AppDemoScreenActivity extends TemplateActivity {


   @Override
   protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);

       getLayoutInflater().inflate(R.layout.activity_app_demo_screen, contentFrame);
       FireBaseHelper.getInstance().logEvent(this,"Demo_Video_Viewed","Demo_Video_Viewed");
       // The fragment is found or created first, so the presenter is built with the view that will
       // actually show the video.
       setPresenter(setViewFragment());
   }

   private AppDemoScreenFragment setViewFragment(){
      AppDemoScreenFragment appDemoScreenFragment =
              (AppDemoScreenFragment) getSupportFragmentManager().findFragmentById(R.id.view_frame1);


      // A new fragment is created and added only when view_frame1 holds none, e.g. on first
      // launch. A fragment restored by the fragment manager is reused, and landscape is requested
      // only in the new-fragment case.
      if (appDemoScreenFragment == null) {
          appDemoScreenFragment = AppDemoScreenFragment.newInstance();
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
          ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), appDemoScreenFragment,
                  R.id.view_frame1);
      }

      return appDemoScreenFragment;
  }

   private void setPresenter(AppDemoScreenFragment view){
       // The presenter is not kept here; its constructor hands itself to the fragment through
       // setPresenter, and the fragment holds the reference.
       new AppDemoPresenter(
               Injection.provideUseCaseHandler(),
               view,
               Injection.provideAppDemoUseCase(getApplicationContext()));
   }

   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
   }

   /**
    * Left empty, so the system back key and the two footer buttons that call this do not close the
    * screen.
    */
   @Override
   public void onBackPressed() {
   }

   @Override
   protected void footerFunc() {
       backTv.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               onBackPressed();
           }
       });
       homeBt.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
              onBackPressed();
           }
       });


   }

   public  void goToHome(){
      Intent intent = new Intent(this, DashboardActivity.class);
      // CLEAR_TOP reuses a dashboard already in the back stack and drops the activities above it;
      // finish removes this screen as well.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
      finish();

   }
}
