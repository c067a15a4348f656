/*
 * Loads location data from a bundled JSON asset and stores it in DAO-backed Site, Hotspot,
 * Representation and Polygon tables. It also reads the stored site version. getLocationData parses
 * the asset into a JSONObject. setSetLocationData passes that object to parseHotspot, which clears
 * all four tables and rebuilds them from result.site. The result is success only when parseHotspot
 * returns "done". getCurrentVersion queries the Site table, so it reflects whatever the last
 * successful import wrote.
 */
package com.lorrerio.ima.vvmf.data.synclocationdatareporository.local;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.MemorialApplication;
import com.lorrerio.ima.vvmf.data.DAOSessionManager;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.model.DaoSession;
import com.lorrerio.ima.vvmf.data.model.Hotspot;
import com.lorrerio.ima.vvmf.data.model.HotspotDao;
import com.lorrerio.ima.vvmf.data.model.Polygon;
import com.lorrerio.ima.vvmf.data.model.PolygonDao;
import com.lorrerio.ima.vvmf.data.model.Representation;
import com.lorrerio.ima.vvmf.data.model.RepresentationDao;
import com.lorrerio.ima.vvmf.data.model.Site;
import com.lorrerio.ima.vvmf.data.model.SiteDao;
import com.lorrerio.ima.vvmf.data.synclocationdatareporository.SyncLocationDataSource;
import com.lorrerio.ima.vvmf.synclocationdata.domin.usecase.GetSiteModelCurrentVersionUseCase;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncLoctionDataLocalDataSource implements SyncLocationDataSource {
    private static final String TAG = "SyncDataLocalDataSource";
    /**
     * Lazily created singleton with no state of its own; all persistent data lives in the DAO
     * session.
     */
    private static SyncLoctionDataLocalDataSource sINSTANCE;

    public static SyncLoctionDataLocalDataSource getInstance() {
        if (sINSTANCE == null) {
            sINSTANCE = new SyncLoctionDataLocalDataSource();
        }
        return sINSTANCE;
    }

    @Override
    public void getLocationData(String appType, String previousVersion, DataSourceCallBack<JSONObject, DomainResponse> syncDataCallback) {
        String json = null;
        try {
            // The location data comes from the app's assets, not the network, so the content is
            // fixed at build time.
            InputStream is = MemorialApplication.getAppContext().getAssets().open("locationdata.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");
            syncDataCallback.onSuccess(new JSONObject(json));

        } catch (IOException | JSONException ex) {
            // A read or parse failure produces a DomainResponse with no detail set.
            syncDataCallback.onError(new DomainResponse());
        }

    }

    @Override
    public void setSetLocationData(JSONObject jsonObject, DataSourceCallBack<String, DomainResponse> back) {
        // parseHotspot returns null when there are no hotspots or when a JSONException occurs, so
        // both cases become onError.
        if ("done".equalsIgnoreCase(parseHotspot(jsonObject))) {
            back.onSuccess("done");
        } else {
            back.onError(new DomainResponse());
        }
    }

    @Override
    public void getCurrentVersion(DataSourceCallBack<String, GetSiteModelCurrentVersionUseCase.ResponseValue> back) {
        List<Site> sites;
        // Reads at most one Site row, because the import stores a single site.
        sites = DAOSessionManager.getInstance().getDaoSession().getSiteDao().queryBuilder().limit(1).list();
        if (sites.size() > 0) {
            back.onSuccess(sites.get(0).getCurrent_version());
        } else {
            // An empty table reports version "0", never an error.
            back.onSuccess("0");
        }
    }

    private String parseHotspot(JSONObject jsonObject) {
        try {
            // Both checks run before any delete, so a payload whose hotspots array is missing or
            // empty leaves the stored data as it was. A missing result or site throws
            // JSONException, and the catch below returns null.
            if (!jsonObject.getJSONObject("result").getJSONObject("site").has("hotspots") || jsonObject.getJSONObject("result").getJSONObject("site").getJSONArray("hotspots").length() == 0) {
                return null;
            }

            DaoSession daoSession = DAOSessionManager.getInstance().getDaoSession();
            SiteDao siteDao = daoSession.getSiteDao();
            // All four tables are emptied first, so the import replaces earlier data instead of
            // merging with it.
            siteDao.deleteAll();
            HotspotDao hotspotDao = daoSession.getHotspotDao();
            hotspotDao.deleteAll();
            PolygonDao polygonDao = daoSession.getPolygonDao();
            polygonDao.deleteAll();
            RepresentationDao representationDao = daoSession.getRepresentationDao();
            representationDao.deleteAll();

            Gson gson = new Gson();
            Type listType;
            //SITE
            if (jsonObject.getJSONObject("result").has("site")) {
                // Gson maps the site JSON's fields onto Site; JSON keys with no matching field are
                // skipped.
                Site site = gson.fromJson(String.valueOf(jsonObject.getJSONObject("result").getJSONObject("site")), Site.class);
                // Stamps the row with the time of this import, not a time from the payload.
                site.setUpdated_date(new Date());
                siteDao.insertOrReplace(site);

                //HOTSPOTS
                JSONArray hotSpots = jsonObject.getJSONObject("result").getJSONObject("site").getJSONArray("hotspots");
                for (int hotspotPos = 0; hotspotPos < hotSpots.length(); hotspotPos++) {

                    JSONObject eachHotSpot = hotSpots.getJSONObject(hotspotPos);


                    // The whole hotspots array is deserialized again on each pass, so that
                    // hotspots.get(hotspotPos) gives a Hotspot at the current index for the
                    // children to point at.
                    listType = new TypeToken<List<Hotspot>>() {
                    }.getType();
                    List<Hotspot> hotspots = gson.fromJson(hotSpots.toString(), listType);

                    //REPRESENTATIONS
                    if (eachHotSpot.has("representations")) {

                        JSONArray representations = eachHotSpot.getJSONArray("representations");
                        for (int rep_pos = 0; rep_pos < representations.length(); rep_pos++) {
                            //BLOCK OF COORDINATES
                            if (representations.getJSONObject(rep_pos).has("location")) {
                                JSONObject locationObj = representations.getJSONObject(rep_pos).getJSONObject("location");

                                // Flattens the nested location into four string fields on the same
                                // representation object and then removes it. For example,
                                // {location:{start_latitude:1,...}} becomes
                                // {start_latitude:"1",...}. The path from the root reaches the
                                // same JSONArray that representations refers to, so the Gson
                                // conversion below sees the flattened fields. Any of the four keys
                                // missing throws JSONException.
                                jsonObject.getJSONObject("result").getJSONObject("site").getJSONArray("hotspots").getJSONObject(hotspotPos).getJSONArray("representations").getJSONObject(rep_pos).put("start_latitude", locationObj.getString("start_latitude"));
                                jsonObject.getJSONObject("result").getJSONObject("site").getJSONArray("hotspots").getJSONObject(hotspotPos).getJSONArray("representations").getJSONObject(rep_pos).put("start_longitude", locationObj.getString("start_longitude"));
                                jsonObject.getJSONObject("result").getJSONObject("site").getJSONArray("hotspots").getJSONObject(hotspotPos).getJSONArray("representations").getJSONObject(rep_pos).put("end_latitude", locationObj.getString("end_latitude"));
                                jsonObject.getJSONObject("result").getJSONObject("site").getJSONArray("hotspots").getJSONObject(hotspotPos).getJSONArray("representations").getJSONObject(rep_pos).put("end_longitude", locationObj.getString("end_longitude"));
                                jsonObject.getJSONObject("result").getJSONObject("site").getJSONArray("hotspots").getJSONObject(hotspotPos).getJSONArray("representations").getJSONObject(rep_pos).remove("location");

                            }
                        }
                        listType = new TypeToken<List<Representation>>() {
                        }.getType();
                        List<Representation> representationList = gson.fromJson(representations.toString(), listType);
                        for (Representation representation : representationList) {
                            // Each representation is linked to the hotspot at the same array index
                            // before it is inserted.
                            representation.setHotspot(hotspots.get(hotspotPos));
                            representationDao.insertOrReplace(representation);
                        }

                    }
                    //POLYGONS
                    if (eachHotSpot.has("polygons")) {

                        // Only the first entry of polygons is read, and its polygon array supplies
                        // the rows. An empty polygons array throws JSONException, which ends the
                        // import.
                        JSONArray polygonJSONs = eachHotSpot.getJSONArray("polygons").getJSONObject(0).getJSONArray("polygon");

                        listType = new TypeToken<List<Polygon>>() {
                        }.getType();
                        List<Polygon> polygons = gson.fromJson(polygonJSONs.toString(), listType);
                        for (Polygon polygon : polygons) {
                            polygon.setHotspot(hotspots.get(hotspotPos));
                            polygonDao.insertOrReplace(polygon);
                        }

                    }

                }

                // After all child rows are written, the hotspots are parsed once more, linked to
                // the stored site and inserted.
                listType = new TypeToken<List<Hotspot>>() {
                }.getType();
                List<Hotspot> hotspots = gson.fromJson(hotSpots.toString(), listType);
                for (Hotspot hotspot : hotspots) {
                    hotspot.setSite(site);
                    hotspotDao.insertOrReplace(hotspot);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // A missing or malformed field ends the import, which is reported as an error.
            return null;
        }

        // Reached only when every step above completed without a JSONException.
        return "done";
    }
}
