/*
 * Reads stored data through the shared DAO session and reports the result through the caller's
 * callback. loadHotpotData turns the first stored site's hotspots into polygons and monument
 * entries in the HotSpotManager singleton, then reports success only if that manager ends up
 * holding at least one entry. getHotspot360VideoList returns every stored 360-video row, or an
 * error when there are none.
 */
package com.lorrerio.ima.vvmf.data.objectrecognitionrepository.local;

import com.lorrerio.artificialrecognition.manager.HotSpotManager;
import com.lorrerio.artificialrecognition.util.Point;
import com.lorrerio.artificialrecognition.util.Polygon;
import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.data.DAOSessionManager;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.model.Hotspot;
import com.lorrerio.ima.vvmf.data.model.HotspotThreeSixtyVideo;
import com.lorrerio.ima.vvmf.data.model.Representation;
import com.lorrerio.ima.vvmf.data.model.Site;
import com.lorrerio.ima.vvmf.data.model.SiteDao;
import com.lorrerio.ima.vvmf.data.objectrecognitionrepository.ObjectRecognitionDataSource;

import java.util.List;

public class ObjectRecognitionLocalRepository implements ObjectRecognitionDataSource{

    private static ObjectRecognitionLocalRepository sINSTANCE = null;

    public static ObjectRecognitionLocalRepository getInstance() {
        if (sINSTANCE == null) {
            sINSTANCE = new ObjectRecognitionLocalRepository();
        }
        return sINSTANCE;
    }

    @Override
    public void loadHotpotData(DataSourceCallBack<String,DomainResponse> dataSourceCallBack) {
        SiteDao siteDao=DAOSessionManager.getInstance().getDaoSession().getSiteDao();
        try {
            // Loads every site, but only the first one in query order is used below.
            List<Site> siteList = siteDao.queryBuilder().list();
            if (siteList.size() > 0) {
                List<Hotspot> hotspotList = siteList.get(0).getHotspotList();
                // Clears earlier entries so a repeated load rebuilds the model instead of adding
                // duplicate locations.
                HotSpotManager.getInstance().clearMonumentModel();
                for (Hotspot hotspot : hotspotList) {
                    Polygon.Builder builder = Polygon.Builder();
                    for (com.lorrerio.ima.vvmf.data.model.Polygon polygon : hotspot.getPolygonList()){
                        // Each stored vertex holds latitude and longitude as text; a null or
                        // non-numeric value throws here, which the catch below turns into onError.
                        builder.addVertex(new Point(Double.parseDouble(polygon.getLatitude()),Double.parseDouble(polygon.getLongitude())));
                    }
                    Polygon polygon=builder.build();
                    // Adds one manager entry per representation, all sharing this hotspot's
                    // polygon; for example, a hotspot with three representations yields three
                    // entries, and one with none yields none.
                    for (Representation representation : hotspot.getRepresentationList()) {
                        // A hotspot with no height is passed on with an empty string rather than
                        // null.
                        String height ="";
                        if(hotspot.getHeight()!=null){
                            height = hotspot.getHeight();
                        }
                        HotSpotManager.getInstance().addMonumentLocation(hotspot.getHotspot_id(), hotspot.getTitle(), height,
                                Double.parseDouble(representation.getStart_lat()), Double.parseDouble(representation.getStart_long()),
                                Double.parseDouble(representation.getEnd_lat()), Double.parseDouble(representation.getEnd_long()),
                                polygon);
                    }
                }
            }
            // Success depends on the manager's contents, so no sites or no representations leads
            // to onError; if parsing fails partway, the entries added before the failure stay in
            // the manager.
            if(HotSpotManager.getInstance().getMonumentModel().size()>0) {
                dataSourceCallBack.onSuccess("done");
            }else {
                dataSourceCallBack.onError(new DomainResponse());
            }
        }catch (Exception e){
            dataSourceCallBack.onError(new DomainResponse());

        }
    }

    @Override
    public void getHotspot360VideoList(DataSourceCallBack<List<HotspotThreeSixtyVideo>,DomainResponse> dataSourceCallBack) {
        // No try/catch here, so a query exception reaches the caller instead of onError.
        List<HotspotThreeSixtyVideo> threeSixtyVideoList = DAOSessionManager.getInstance().getDaoSession().getHotspotThreeSixtyVideoDao().queryBuilder().list();
        if(threeSixtyVideoList != null && threeSixtyVideoList.size()>0){
            dataSourceCallBack.onSuccess(threeSixtyVideoList);
        }else {
            dataSourceCallBack.onError(new DomainResponse());
        }
    }
}
