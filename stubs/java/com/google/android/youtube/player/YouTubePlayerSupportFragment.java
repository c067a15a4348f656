// Stand-in for the YouTube Android Player API: a player fragment with no video service behind it.
// It keeps the player state (video id, playing, position) and reports it like a real player; as
// there, a released player refuses any further call with IllegalStateException.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Player player = new Player();
    private YouTubePlayer.OnInitializedListener pendingListener;
    private TextView label;

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    /**
     * The developer key is ignored, and initialization always succeeds on the main thread with
     * wasRestored false. The real fragment connects to the YouTube service, can report
     * onInitializationFailure, and passes true when it restores a player.
     */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        pendingListener = listener;
        if (isAdded()) {
            postInitialized();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (pendingListener != null) {
            postInitialized();
        }
    }

    private void postInitialized() {
        final YouTubePlayer.OnInitializedListener listener = pendingListener;
        pendingListener = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerSupportFragment.this, player, false);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setBackgroundColor(Color.BLACK);
        label = new TextView(inflater.getContext());
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setText(player.videoId);
        frame.addView(label, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    @Override
    public void onDestroyView() {
        label = null;
        super.onDestroyView();
    }

    private class Player implements YouTubePlayer {
        private String videoId;
        private boolean playing;
        private int currentTimeMillis;
        private PlayerStateChangeListener stateListener;
        private boolean released;

        private void checkNotReleased() {
            if (released) {
                throw new IllegalStateException("This YouTubePlayer has been released");
            }
        }

        /**
         * The style is ignored here, whereas the real player changes its controls to match it.
         */
        @Override
        public void setPlayerStyle(PlayerStyle style) {
            checkNotReleased();
        }

        @Override
        public void loadVideo(final String id) {
            checkNotReleased();
            videoId = id;
            currentTimeMillis = 0;
            playing = true;
            if (label != null) {
                label.setText(id);
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (stateListener == null) {
                        return;
                    }
                    stateListener.onLoading();
                    stateListener.onLoaded(id);
                    if (playing && stateListener != null) {
                        stateListener.onVideoStarted();
                    }
                }
            });
        }

        @Override
        public void play() {
            checkNotReleased();
            if (playing) {
                return;
            }
            playing = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (playing && stateListener != null) {
                        stateListener.onVideoStarted();
                    }
                }
            });
        }

        @Override
        public void pause() {
            checkNotReleased();
            playing = false;
        }

        @Override
        public void release() {
            checkNotReleased();
            released = true;
            playing = false;
            stateListener = null;
        }

        /**
         * Unlike the real player, the position here moves only by seeks and never advances while
         * playing, and onVideoEnded and onError are never sent.
         */
        @Override
        public void seekRelativeMillis(int millis) {
            checkNotReleased();
            currentTimeMillis = Math.max(0, currentTimeMillis + millis);
        }

        @Override
        public int getCurrentTimeMillis() {
            checkNotReleased();
            return currentTimeMillis;
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            checkNotReleased();
            stateListener = listener;
        }
    }
}
