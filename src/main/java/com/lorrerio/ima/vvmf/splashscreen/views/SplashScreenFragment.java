/*
 * Shows the splash layout and waits for a DATABASE_UPDATED broadcast on the host activity before
 * moving to the introduction screen. A message of "update" opens that screen at once, and any
 * other message opens it after a one-second delay. A broadcast that arrives while the fragment is
 * paused is remembered in a static flag and replayed from onResume through the delayed path.
 * Opening the introduction screen finishes the host activity.
 */
package com.lorrerio.ima.vvmf.splashscreen.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.introduction.views.IntroductionScreenActivity;

public class SplashScreenFragment extends Fragment {
    /**
     * Matches only the action DATABASE_UPDATED; the message itself is read from the some_msg
     * extra.
     */
    private final IntentFilter intentFilter = new IntentFilter("DATABASE_UPDATED");
    /**
     * Static, so both flags are shared by all instances of this fragment and outlive any single
     * one of them.
     */
    private static boolean isActivityOnPause = false;
    private static boolean storeBroadCast = false;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String message = intent.getStringExtra("some_msg");

            // equalsIgnoreCase returns false for a null extra, so a broadcast without some_msg
            // takes the delayed path.
            if ("update".equalsIgnoreCase(message)) {
                // While paused, the broadcast is only recorded; onResume replays it through
                // loadNextActivity, even when it was an update message.
                if (!isActivityOnPause) {
                    ShowIntroScreen();
                } else {
                    storeBroadCast = true;
                }
            } else {
                if (!isActivityOnPause)
                loadNextActivity();
                else
                    storeBroadCast = true;
            }
        }
    };
    public static SplashScreenFragment newInstance() {
        return new SplashScreenFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_spalsh_screen, container, false);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on the host activity rather than the fragment itself and undone in onDestroy,
        // so the receiver lives from fragment creation to destruction.
        if (mReceiver != null && intentFilter != null)
            getActivity().registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pause flag is cleared before the stored broadcast is replayed; ShowIntroScreen later
        // resets storeBroadCast.
        isActivityOnPause = false;
        if (storeBroadCast)
            loadNextActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiver != null)
            getActivity().unregisterReceiver(mReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        isActivityOnPause = true;
    }
    /**
     * DELAY TO LOAD THE NEXT ACTIVITY
     */

    private void loadNextActivity() {
        // Handler() binds to the current thread's looper. Both callers run on the main thread, so
        // ShowIntroScreen runs there 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ShowIntroScreen();
            }
        }, 1000);
    }

    private void ShowIntroScreen() {
        // Returns without navigating if the fragment is no longer attached, which can happen when
        // the delayed runnable fires after detachment.
        if (getContext() == null)
            return;
        final Intent introScreenIntent = new Intent(getContext(), IntroductionScreenActivity.class);
        startActivity(introScreenIntent);
        storeBroadCast = false;
        // Finishes the host so the splash screen does not stay on the back stack.
        getActivity().finish();

    }
}
