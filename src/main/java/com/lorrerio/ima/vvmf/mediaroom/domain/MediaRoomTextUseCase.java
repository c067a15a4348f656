/*
 * Turns the media room data source's description request into the UseCase result shape.
 * executeUseCase asks the repository for the description View. It wraps either that View or the
 * error string in a new ResponseValue and passes it to the use case callback. On a success only
 * the View is set, and on a failure only the error.
 */
package com.lorrerio.ima.vvmf.mediaroom.domain;

import com.lorrerio.ima.vvmf.UseCase;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.mediaroom.MediaRoomDataSource;
import com.lorrerio.ima.vvmf.data.model.View;

public class MediaRoomTextUseCase extends UseCase<MediaRoomTextUseCase.RequestValues, MediaRoomTextUseCase.ResponseValue> {

    private static final String TAG = "MediaRoomUseCase";

    private final MediaRoomDataSource mRepository;

    public MediaRoomTextUseCase(MediaRoomDataSource mRepository) {
        this.mRepository = mRepository;
    }

    @Override
    protected void executeUseCase(RequestValues values) {
        // The request values are not used; the repository call takes only the callback.
        mRepository.getMediaRoomDescriptionState(new DataSourceCallBack<View, String>() {
            @Override
            public void onSuccess(View response) {
                ResponseValue responseValue = new ResponseValue();
                responseValue.setMediaRoomView(response);
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(String error) {
                ResponseValue responseValue = new ResponseValue();
                responseValue.setError(error);
                getUseCaseCallback().onError(responseValue);
            }
        });
    }

    /**
     * Carries no data; it exists so the use case fits the UseCase request type.
     */
    public static final class RequestValues implements UseCase.RequestValues {

        public RequestValues() {
        }

    }

    /**
     * An inner (non-static) class, so each instance belongs to a use case instance; it is created
     * only inside executeUseCase.
     */
    public class ResponseValue implements UseCase.ResponseValue {

        private View mediaRoomView;
        private String error;

        /**
         * Null on an error result, since the failure path sets only the error.
         */
        public View getMediaRoomView() {
            return mediaRoomView;
        }

        public void setMediaRoomView(View mediaRoomView) {
            this.mediaRoomView = mediaRoomView;
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }
    }
}
