/*
 * Common base for the app's activities: it locks screen orientation when each activity is created
 * and offers a top-anchored snackbar for messages and a helper to hide the soft keyboard. The
 * snackbar is created with an indefinite length and then closed by a delayed task.
 */
package com.lorrerio.ima.vvmf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.lorrerio.ima.vvmf.util.helper.DeviceResolutionHelper;

public abstract class BaseActivity extends AppCompatActivity implements BaseContract {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called after super.onCreate so the orientation request applies to every subclass from
        // its first frame.
        setOrientation();
    }

    @Override
    public void showMessage(View view, int message,boolean isSuccess) {

        // A message id of -1 is swapped for the internal-problem string, which then always gets
        // the red background below.
        if(message==-1){
            message=R.string.error_internal_problem;
        }

        Snackbar snackbar= Snackbar.make(view, message,
                Snackbar.LENGTH_INDEFINITE).setAction("Action", null);
        View snackbarView = snackbar.getView();
        CoordinatorLayout.LayoutParams params =(CoordinatorLayout.LayoutParams)snackbarView.getLayoutParams();
        // Gravity.TOP on the snackbar's layout params moves the bar to the top of its parent
        // instead of the bottom.
        params.gravity = Gravity.TOP;
        snackbarView.setLayoutParams(params);

        // Red for any failure or for the internal-problem text even when isSuccess is true; green
        // only for a successful, ordinary message.
        if (!isSuccess||message==R.string.error_internal_problem){
            snackbarView.setBackgroundColor(Color.parseColor("#FF0000"));
        }else {
            snackbarView.setBackgroundColor(Color.parseColor("#9BE192"));
        }

        TextView textView = snackbarView.findViewById(R.id.snackbar_text);

        // setTextAlignment exists from API 17 onward; older devices centre the text through
        // gravity instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        else
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
        snackbar.show();
        // Handler() binds to the calling thread's looper, so showMessage must run on a thread with
        // one, normally the main thread. The bar is dismissed after 4000 ms despite its indefinite
        // length.
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                snackbar.dismiss();
            }
        },4000L);
    }

    @Override
    public void setOrientation() {

               // Phones are held in portrait and tablets in landscape, as decided by
               // DeviceResolutionHelper.isTablet.
               if (!DeviceResolutionHelper.isTablet(getApplicationContext())) {
                   setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
               } else {
                   setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
               }
            }


    public void hideSoftKeyboard(){
        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        // Hiding needs the focused view's window token, so with no focused view the keyboard is
        // left as it is.
        if(getCurrentFocus()!=null) {
            inputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
        }
    }

}
