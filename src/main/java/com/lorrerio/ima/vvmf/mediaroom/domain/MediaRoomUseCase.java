/*
 * Turns the media room data source's video request into the UseCase result shape. executeUseCase
 * asks the repository for the video list. It wraps either that list or the error string in a new
 * ResponseValue and passes it to the use case callback. On a success only the list is set, and on
 * a failure only the error, so the other field stays null.
 */
package com.lorrerio.ima.vvmf.mediaroom.domain;

import com.lorrerio.ima.vvmf.UseCase;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.mediaroom.MediaRoomDataSource;
import com.lorrerio.ima.vvmf.data.model.MediaRoomVideo;

import java.util.List;

public class MediaRoomUseCase extends UseCase<MediaRoomUseCase.RequestValues, MediaRoomUseCase.ResponseValue> {

    private static final String TAG = "MediaRoomUseCase";

    private final MediaRoomDataSource mRepository;

    public MediaRoomUseCase(MediaRoomDataSource mRepository) {
        this.mRepository = mRepository;
    }

    @Override
    protected void executeUseCase(RequestValues values) {

        // The request values are not used; the repository call takes only the callback.
        mRepository.getMediaRoomVideos(new DataSourceCallBack<List<MediaRoomVideo>, String>() {
            @Override
            public void onSuccess(List<MediaRoomVideo> response) {
                ResponseValue responseValue = new ResponseValue();
                responseValue.setMediaRoomVideos(response);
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

        private List<MediaRoomVideo> mediaRoomVideos;
        private String error;

        /**
         * Returns the list stored by setMediaRoomVideos, or null on an error result.
         */
        public List<MediaRoomVideo> getMediaRoom() {
            return mediaRoomVideos;
        }

        public void setMediaRoomVideos(List<MediaRoomVideo> mediaRoomVideos) {
            this.mediaRoomVideos = mediaRoomVideos;
        }

        /**
         * Null on a success result, since the success path sets only the list.
         */
        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }
    }
}
