/*
 * Declares the presenter shared by the hotspot screens and the three views it drives: a list, the
 * details of one hotspot, and one child entry. Each view receives the presenter through
 * setPresenter. Ids are passed as strings and matched against String.valueOf of each model id.
 */
package com.lorrerio.ima.vvmf.hotspot;

import com.lorrerio.ima.vvmf.BasePresenter;
import com.lorrerio.ima.vvmf.BaseView;
import com.lorrerio.ima.vvmf.data.model.HotspotChildContent;
import com.lorrerio.ima.vvmf.data.model.HotspotContent;

import java.util.List;

public interface HotspotContract {

    interface Presenter extends BasePresenter{

        void getHotspot();

        void getHotspotById(String hotspotId);

        void getHotspotChildById(String hotspotChildId);
    }

    interface View extends BaseView<Presenter> {

        void showHotspot(List<HotspotContent> hotspotContentList);
    }

    interface DetailsView extends BaseView<Presenter>{
        void showHotspotDescription(String description);
        void showHotspotMedia(String media, String type);
        void ShowInvalidHotspotError();
        void showHotspotTitle(String title);
        void showHotspotChildren(List<HotspotChildContent> hotspotObjects);
    }

    interface ChildHotspotView extends BaseView<Presenter> {
        void showChildHotspot(HotspotChildContent hotspotChildContents);
    }
}
