/*
 * Loads the media room's video list and description text through two use cases run by the
 * UseCaseHandler and hands the results to the view. The constructor registers itself with the view
 * and at once starts both loads, so start has nothing left to do. The two requests are
 * independent: nothing here orders their results, and a failure of either ends in the view's
 * showError.
 */
package com.lorrerio.ima.vvmf.mediaroom;

import androidx.annotation.NonNull;

import com.lorrerio.ima.vvmf.UseCase;
import com.lorrerio.ima.vvmf.UseCaseHandler;
import com.lorrerio.ima.vvmf.mediaroom.domain.MediaRoomTextUseCase;
import com.lorrerio.ima.vvmf.mediaroom.domain.MediaRoomUseCase;
import com.lorrerio.ima.vvmf.util.Logger;

import static com.google.common.base.Preconditions.checkNotNull;

public class MediaRoomPresenter implements MediaRoomContract.Presenter {

    private static final String TAG = "MediaRoomPresenter";
    private final MediaRoomUseCase mMediaRoomUseCase;
    private final MediaRoomTextUseCase mMediaRoomTextUseCase;
    private final MediaRoomContract.View mView;
    private final UseCaseHandler mUseCaseHandler;

    public MediaRoomPresenter(
            @NonNull UseCaseHandler useCaseHandler,
            @NonNull MediaRoomUseCase mediaRoomUseCase,
            @NonNull MediaRoomTextUseCase mediaRoomTextUseCase,
            @NonNull MediaRoomContract.View view) {

        // Guava's checkNotNull throws NullPointerException with the given message, and every check
        // runs before the view is touched.
        mUseCaseHandler = checkNotNull(useCaseHandler, "useCaseHandler cannot be null!");
        mMediaRoomUseCase = checkNotNull(mediaRoomUseCase, "mediaRoomUseCase cannot be null!");
        mMediaRoomTextUseCase = checkNotNull(mediaRoomTextUseCase, "mediaRoomUseCase cannot be null!");
        mView = checkNotNull(view, "view cannot be null!");
        // Registration comes before both loads start, so the view already holds its presenter when
        // any result comes back.
        mView.setPresenter(this);
        Logger.d(TAG, "MediaRoomPresenter: constructor");
        getVideoList();
        getDescription();
    }

    /**
     * Left empty because the constructor has already started both loads; calling start loads
     * nothing more.
     */
    @Override
    public void start() {

    }


    @Override
    public void getDescription() {

        // The request carries no fields; each call builds a fresh one.
        MediaRoomTextUseCase.RequestValues values = new MediaRoomTextUseCase.RequestValues();

        mUseCaseHandler.execute(mMediaRoomTextUseCase, values, new UseCase.UseCaseCallback<MediaRoomTextUseCase.ResponseValue>() {
            @Override
            public void onSuccess(@NonNull MediaRoomTextUseCase.ResponseValue response) {
                // A successful load shows the description; a failed one the view's error.
                mView.showDescription(response.getMediaRoomView().getContent());

            }

            @Override
            public void onError(@NonNull MediaRoomTextUseCase.ResponseValue response) {
                String error = response.getError();
                mView.showError();
            }
        });
    }

    @Override
    public void getVideoList() {
        MediaRoomUseCase.RequestValues values = new MediaRoomUseCase.RequestValues();

        mUseCaseHandler.execute(mMediaRoomUseCase, values, new UseCase.UseCaseCallback<MediaRoomUseCase.ResponseValue>() {
            @Override
            public void onSuccess(@NonNull MediaRoomUseCase.ResponseValue response) {
                Logger.d(TAG, "onSuccess: " + response.getMediaRoom().size());
                // On success the list goes to the view with an empty string as its error argument.
                mView.showVideoList(response.getMediaRoom(), "");
            }

            @Override
            public void onError(@NonNull MediaRoomUseCase.ResponseValue response) {
                // Failures are logged and the view shows its error; it keeps whatever it already
                // shows.
                Logger.d(TAG, "onError: " + response.getError());
                mView.showError();
            }
        });
    }

}
