// Stand-in for ExoPlayer r2.1's API, written for this app: plays the sources in order through
// android.media.MediaPlayer and reports to the listeners on the main looper.
package com.google.android.exoplayer2;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements ExoPlayer {

    private static final String ASSET_PREFIX = "/android_asset/";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ExoPlayer.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<Uri> uris = new ArrayList<>();
    private final Callbacks callbacks = new Callbacks();
    private MediaPlayer mediaPlayer;
    private int windowIndex;
    private long startPositionMs;
    private boolean prepared;
    private boolean playWhenReady;
    private Surface surface;
    private SurfaceHolder surfaceHolder;

    SimpleExoPlayer(Context context) {
        this.context = context;
    }

    public void addListener(ExoPlayer.EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    /**
     * resetTimeline is ignored, and no onTimelineChanged, onTracksChanged or onLoadingChanged call
     * is ever made here, whereas ExoPlayer reports the new timeline and tracks to its listeners.
     */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetTimeline) {
        int index = resetPosition ? 0 : windowIndex;
        long positionMs = resetPosition ? 0 : getCurrentPosition();
        uris.clear();
        mediaSource.addUris(uris);
        openWindow(index, positionMs);
    }

    /**
     * ExoPlayer tells its listeners about a changed playWhenReady through onPlayerStateChanged;
     * this stub only stores or applies the flag.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (!prepared) {
            return;
        }
        if (playWhenReady) {
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    public void seekTo(int windowIndex, long positionMs) {
        if (prepared && windowIndex == this.windowIndex) {
            mediaPlayer.seekTo((int) positionMs);
        } else {
            openWindow(windowIndex, positionMs);
        }
        notifyDiscontinuity();
    }

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
        attachSurface();
    }

    public void setVideoSurfaceView(SurfaceView surfaceView) {
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(callbacks);
        attachSurface();
    }

    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void openWindow(int index, long positionMs) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        windowIndex = index;
        startPositionMs = positionMs;
        prepared = false;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(callbacks);
        mediaPlayer.setOnCompletionListener(callbacks);
        mediaPlayer.setOnErrorListener(callbacks);
        attachSurface();
        try {
            setDataSource(mediaPlayer, uris.get(index));
        } catch (IOException | RuntimeException e) {
            notifyError(e);
            return;
        }
        mediaPlayer.prepareAsync();
    }

    // MediaPlayer rejects a surface that is not created yet; surfaceCreated hands it over later.
    private void attachSurface() {
        Surface target = surfaceHolder != null ? surfaceHolder.getSurface() : surface;
        if (mediaPlayer != null && target != null && target.isValid()) {
            mediaPlayer.setSurface(target);
        }
    }

    private void setDataSource(MediaPlayer player, Uri uri) throws IOException {
        String path = uri.getPath();
        if (path.startsWith(ASSET_PREFIX)) {
            AssetFileDescriptor fd = context.getAssets().openFd(path.substring(ASSET_PREFIX.length()));
            try {
                player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            } finally {
                fd.close();
            }
        } else {
            player.setDataSource(path);
        }
    }

    /**
     * Only STATE_READY and STATE_ENDED are ever reported, while ExoPlayer also reports its idle
     * and buffering states.
     */
    private void notifyState(final int playbackState) {
        final boolean ready = playWhenReady;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ExoPlayer.EventListener listener : listeners) {
                    listener.onPlayerStateChanged(ready, playbackState);
                }
            }
        });
    }

    private void notifyDiscontinuity() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ExoPlayer.EventListener listener : listeners) {
                    listener.onPositionDiscontinuity();
                }
            }
        });
    }

    private void notifyError(Exception cause) {
        final ExoPlaybackException error = new ExoPlaybackException(ExoPlaybackException.TYPE_SOURCE, cause);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ExoPlayer.EventListener listener : listeners) {
                    listener.onPlayerError(error);
                }
            }
        });
    }

    private class Callbacks implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
            MediaPlayer.OnErrorListener, SurfaceHolder.Callback {

        @Override
        public void onPrepared(MediaPlayer mp) {
            if (mp != mediaPlayer) {
                return;
            }
            if (startPositionMs > 0) {
                mp.seekTo((int) startPositionMs);
            }
            prepared = true;
            if (playWhenReady) {
                mp.start();
            }
            notifyState(STATE_READY);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (mp != mediaPlayer) {
                return;
            }
            if (windowIndex + 1 < uris.size()) {
                openWindow(windowIndex + 1, 0);
                notifyDiscontinuity();
            } else {
                prepared = false;
                notifyState(STATE_ENDED);
            }
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Every MediaPlayer error is reported as TYPE_SOURCE with no state change, while
            // ExoPlayer also classifies renderer errors and moves to its idle state.
            if (mp == mediaPlayer) {
                prepared = false;
                notifyError(new IOException("MediaPlayer error " + what + ", " + extra));
            }
            return true;
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            attachSurface();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        /**
         * Unlike ExoPlayer, which clears its video surface when the holder's surface is destroyed,
         * this stub does nothing here.
         */
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }
    }
}
