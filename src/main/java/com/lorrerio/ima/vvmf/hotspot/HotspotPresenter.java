/*
 * Loads the hotspot list through a use case, indexes it by id, and serves three views from that
 * cached data. getHotspot fills hotspotHashMap and hands the list to the list view. getHotspotById
 * reads the same map, loading it first when it is still null, then pushes title, text, media and
 * children to the details view and rebuilds hotspotChildHashMap. getHotspotChildById reads only
 * that child map. So a details lookup must come before a child lookup, and each view must be
 * attached through its setter before the call that uses it.
 */
package com.lorrerio.ima.vvmf.hotspot;

import androidx.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.lorrerio.ima.vvmf.UseCase;
import com.lorrerio.ima.vvmf.UseCaseHandler;
import com.lorrerio.ima.vvmf.data.model.HotspotChildContent;
import com.lorrerio.ima.vvmf.data.model.HotspotContent;
import com.lorrerio.ima.vvmf.hotspot.domain.usecase.HotspotUseCase;
import com.lorrerio.ima.vvmf.util.Logger;

import java.util.HashMap;

public class HotspotPresenter implements HotspotContract.Presenter {

    private static final String TAG = "HotspotPresenter";

    private final UseCaseHandler mUseCaseHandler;

    private final HotspotUseCase hotspotUseCase;

    private HotspotContract.View mView;
    private HotspotContract.DetailsView hotspotDetailsView;
    private HotspotContract.ChildHotspotView childHotspotView;

    /**
     * Keyed by String.valueOf of each hotspot id. It is null until the first successful load,
     * which is how getHotspotById knows to fetch first. A duplicate id keeps the entry that comes
     * last in list order.
     */
    private HashMap<String, HotspotContent> hotspotHashMap;
    /**
     * Children of the hotspot looked up most recently, keyed by String.valueOf of their child
     * content id.
     */
    private HashMap<String, HotspotChildContent> hotspotChildHashMap;
    /**
     * Binds the list view at construction and registers this presenter on it.
     */
    public HotspotPresenter(@NonNull UseCaseHandler useCaseHandler,
                            @NonNull HotspotUseCase hotspotUseCase,
                            @NonNull HotspotContract.View mView) {
        mUseCaseHandler = useCaseHandler;
        this.mView = mView;
        this.hotspotUseCase = hotspotUseCase;

        mView.setPresenter(this);
    }

    /**
     * Leaves every view unset, so the caller must attach each view through its setter before any
     * call that reaches that view.
     */
    public HotspotPresenter(@NonNull UseCaseHandler useCaseHandler,
                            @NonNull HotspotUseCase hotspotUseCase) {
        mUseCaseHandler = useCaseHandler;
        this.hotspotUseCase = hotspotUseCase;
    }

    @Override
    public void start() {
        getHotspot();
    }

    @Override
    public void getHotspot() {
        HotspotUseCase.RequestValues requestValues = new HotspotUseCase.RequestValues();

        mUseCaseHandler.execute(hotspotUseCase, requestValues, new UseCase.UseCaseCallback<HotspotUseCase.ResponseValue>() {
            @Override
            public void onSuccess(HotspotUseCase.ResponseValue response) {
                Logger.d(TAG, "onSuccess: "+response.getHotspotList().size());
                // A fresh map on each success drops ids that are missing from the latest response.
                hotspotHashMap = new HashMap<>();

                for(HotspotContent hotspotContent:response.getHotspotList()){
                    hotspotHashMap.put(String.valueOf(hotspotContent.getHotspot_id()), hotspotContent);
                }

                // The list is delivered only while the view reports itself active, but the map is
                // filled either way.
                if(mView.isActive())
                    mView.showHotspot(response.getHotspotList());
            }

            @Override
            public void onError(HotspotUseCase.ResponseValue resp) {
                // Failures are only logged, and the map keeps its previous value: null if nothing
                // has loaded yet.
                Logger.d(TAG, "onError: "+ resp.getError());
            }
        });
    }

    /**
     * Used when a details lookup arrives before the list is cached. It runs the same load, but
     * instead of showing the list it retries getHotspotById with the pending id.
     */
    private void getHotspot(final String hotspotId) {
        HotspotUseCase.RequestValues requestValues = new HotspotUseCase.RequestValues();

        mUseCaseHandler.execute(hotspotUseCase, requestValues, new UseCase.UseCaseCallback<HotspotUseCase.ResponseValue>() {
            @Override
            public void onSuccess(HotspotUseCase.ResponseValue response) {
                Logger.d(TAG, "onSuccess: "+response.getHotspotList().size());
                hotspotHashMap = new HashMap<String, HotspotContent>();
                for(HotspotContent hotspotContent:response.getHotspotList()){
                    hotspotHashMap.put(String.valueOf(hotspotContent.getHotspot_id()), hotspotContent);
                }
                // The map is non-null by now, so this call takes the lookup path and does not
                // start another load.
                getHotspotById(hotspotId);
            }

            @Override
            public void onError(HotspotUseCase.ResponseValue resp) {
                // On failure the pending lookup is dropped, and the details view receives neither
                // content nor an error.
                Logger.d(TAG, "onError: "+ resp.getError());
            }
        });
    }

    @Override
    public void getHotspotById(String hotspotId) {

        if(this.hotspotHashMap== null){
            // Hotspots not loaded yet: load them, then look up the id again
            getHotspot(hotspotId);
            return;
        }

        if(this.hotspotHashMap.containsKey(hotspotId)){
            HotspotContent hotspotContent = this.hotspotHashMap.get(hotspotId);
            // Replaced before the active check, so the child map follows the hotspot that was
            // looked up even when the details view is inactive.
            hotspotChildHashMap = new HashMap<String,HotspotChildContent>();

            if(hotspotDetailsView.isActive()) {
                hotspotDetailsView.showHotspotDescription(hotspotContent.getDescription());
                hotspotDetailsView.showHotspotTitle(hotspotContent.getTitle());
                // A video that is neither null nor empty is shown with type video. Otherwise the
                // image is passed with type image, whatever its value.
                if(hotspotContent.getVideo() != null && !hotspotContent.getVideo().equalsIgnoreCase(""))
                    hotspotDetailsView.showHotspotMedia(hotspotContent.getVideo(),"video");
                else
                    hotspotDetailsView.showHotspotMedia(hotspotContent.getImage(),"image");
            }

            // Runs whether or not the view is active. If showing or iterating the children throws,
            // the exception is only logged, and the child map keeps the entries added before the
            // failure.
            try{
                hotspotDetailsView.showHotspotChildren(hotspotContent.getHotspotChildContentList());

                for(HotspotChildContent childContent: hotspotContent.getHotspotChildContentList()){
                    hotspotChildHashMap.put(String.valueOf(childContent.getHotspot_child_content_id()),childContent);
                }
            }catch (Exception e){
                Logger.d(TAG, e.toString());
            }

        }else{
            // An unknown id produces an error only on an active details view.
            if(hotspotDetailsView.isActive())
                hotspotDetailsView.ShowInvalidHotspotError();
        }
    }

    @Override
    public void getHotspotChildById(String hotspotChildId) {

        // HashMap.get returns null for an unknown id, and that null is passed on to the view. The
        // map itself exists only after getHotspotById has found a hotspot.
        HotspotChildContent hotspotChildContent = hotspotChildHashMap.get(hotspotChildId);

        if(childHotspotView.isActive())
            childHotspotView.showChildHotspot(hotspotChildContent);
    }

    /**
     * Each setter rejects null through Preconditions, then registers this presenter on the view so
     * the view can call back into it.
     */
    public void setHotspotView(@NonNull HotspotContract.View hotspotView) {
        mView = Preconditions.checkNotNull(hotspotView, "hotspotView  cannot be null!");
        mView.setPresenter(this);
    }

    public void setDetailHotspotView(@NonNull HotspotContract.DetailsView detailHotspotView) {
        hotspotDetailsView = Preconditions.checkNotNull(detailHotspotView, "detailHotspotView view cannot be null!");

        hotspotDetailsView.setPresenter(this);
    }
    public void setDetailHotspotChildView(@NonNull HotspotContract.ChildHotspotView detailHotspotView) {
        childHotspotView = Preconditions.checkNotNull(detailHotspotView, "detailHotspotView view cannot be null!");

        childHotspotView.setPresenter(this);
    }
}
