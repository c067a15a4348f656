/*
 * Provides the local data source for content sync. It reads a bundled JSON setup file, writes its
 * sections into DAO tables, removes the records listed under "deleted", and keeps the app version
 * and saved images in local storage. setSyncData runs nine section parsers, each on its own new
 * thread, and zips their results. Only after every parser has emitted does it apply the deletions
 * and report success. Several parsers replace remote URLs in a record with local file names before
 * mapping it through Gson, and hand the URL to a download service through fileDownload.
 * prepareVideoHashMap fills the shared static AppConstants.videoUrlList from the same asset.
 */
package com.lorrerio.ima.vvmf.data.syncdatareprository.local;

import android.content.Intent;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.MemorialApplication;
import com.lorrerio.ima.vvmf.data.DAOSessionManager;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.model.AppContent;
import com.lorrerio.ima.vvmf.data.model.AppContentDao;
import com.lorrerio.ima.vvmf.data.model.AppDemoVideo;
import com.lorrerio.ima.vvmf.data.model.AppDemoVideoDao;
import com.lorrerio.ima.vvmf.data.model.ApplicationVersion;
import com.lorrerio.ima.vvmf.data.model.ApplicationVersionDao;
import com.lorrerio.ima.vvmf.data.model.DaoSession;
import com.lorrerio.ima.vvmf.data.model.DashBoardNavigation;
import com.lorrerio.ima.vvmf.data.model.DashBoardNavigationDao;
import com.lorrerio.ima.vvmf.data.model.HonorRoll;
import com.lorrerio.ima.vvmf.data.model.HonorRollDao;
import com.lorrerio.ima.vvmf.data.model.HotspotChildContent;
import com.lorrerio.ima.vvmf.data.model.HotspotChildContentDao;
import com.lorrerio.ima.vvmf.data.model.HotspotContent;
import com.lorrerio.ima.vvmf.data.model.HotspotContentDao;
import com.lorrerio.ima.vvmf.data.model.HotspotThreeSixtyVideo;
import com.lorrerio.ima.vvmf.data.model.HotspotThreeSixtyVideoDao;
import com.lorrerio.ima.vvmf.data.model.MediaRoomVideo;
import com.lorrerio.ima.vvmf.data.model.MediaRoomVideoDao;
import com.lorrerio.ima.vvmf.data.model.TriviaAnswerOption;
import com.lorrerio.ima.vvmf.data.model.TriviaAnswerOptionDao;
import com.lorrerio.ima.vvmf.data.model.TriviaQuestion;
import com.lorrerio.ima.vvmf.data.model.TriviaQuestionDao;
import com.lorrerio.ima.vvmf.data.model.View;
import com.lorrerio.ima.vvmf.data.model.ViewDao;
import com.lorrerio.ima.vvmf.data.syncdatareprository.SyncDataSource;
import com.lorrerio.ima.vvmf.syncdata.domin.model.SyncDataRequest;
import com.lorrerio.ima.vvmf.syncdata.domin.usecase.DownloadVideoUseCase;
import com.lorrerio.ima.vvmf.syncdata.domin.usecase.GetAppCurrentVersionUseCase;
import com.lorrerio.ima.vvmf.syncdata.domin.usecase.SetAppCurrentVersionUseCase;
import com.lorrerio.ima.vvmf.syncdata.domin.usecase.UpdateDbUseCase;
import com.lorrerio.ima.vvmf.syncdata.service.DownloadService;
import com.lorrerio.ima.vvmf.util.constants.APIConstants;
import com.lorrerio.ima.vvmf.util.constants.AppConstants;
import com.lorrerio.ima.vvmf.util.helper.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func9;
import rx.schedulers.Schedulers;

/**
 * Holds no state apart from the lazily created singleton. Each database method fetches its DAO
 * session through DAOSessionManager when it runs.
 */
public class SyncDataLocalDataSource implements SyncDataSource{

    private static final String TAG = "SyncDataLocalDataSource";
    /**
     * Created by the first getInstance call and returned by every later call; nothing in this
     * class resets it.
     */
    private static SyncDataLocalDataSource sINSTANCE;

    public static SyncDataLocalDataSource getInstance() {

        if (sINSTANCE == null) {
            sINSTANCE = new SyncDataLocalDataSource();
        }
        return sINSTANCE;

    }

    @Override
    public void getSyncData(SyncDataRequest requestObj, String version, DataSourceCallBack<JSONObject,DomainResponse> callBack) {
        String json = null;
        try {
            // The data comes from the bundled asset "setupdata.json"; requestObj and version are not
            // used. The whole asset is read and decoded as UTF-8.
            InputStream is = MemorialApplication.getAppContext().getAssets().open("setupdata.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
            // The callback receives the asset's top-level object. prepareVideoHashMap reads the
            // same file but descends into its "result" member instead.
            callBack.onSuccess(new JSONObject(json));
        } catch (IOException | JSONException ex) {
            // A failed read and malformed JSON both end here with an empty DomainResponse; unlike
            // prepareVideoHashMap, the exception is not attached.
            callBack.onError(new DomainResponse());
        }
    }

    @Override
    public void setSyncData(JSONObject resultJson, DataSourceCallBack<UpdateDbUseCase.RequestValues, UpdateDbUseCase.ResponseValue> dataSourceCallBack) {

        // Each Observable runs its parser only when subscribed and emits one value, either the
        // parser's "done" or null. The parsers catch JSONException themselves, so onError here
        // only sees other exceptions, such as Gson mapping errors. The method returns as soon as
        // the pipeline is subscribed, and the callbacks fire later on a worker thread because no
        // observeOn is applied.
        Observable<String> parseMediaRoom = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    subscriber.onNext(parseMediaRoom(resultJson));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
        Observable<String> parseTriviaQuestion = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    subscriber.onNext(parseTriviaQuestion(resultJson));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
        Observable<String> parseAppContent = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    subscriber.onNext(parseAppContent(resultJson));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });

        Observable<String> parseDemoVideo = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    subscriber.onNext(parseAppDemoVideo(resultJson));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
        Observable<String> parseHonorRole = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    subscriber.onNext(parseHonnorRole(resultJson));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
        Observable<String> parseView = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    subscriber.onNext(parseView(resultJson));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
        Observable<String> parseHotspot = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    // Hotspots sit under the "site" object, so this is the only parser given a
                    // sub-object. Without "site" it emits null, so the zip still receives a value
                    // from this source and can complete.
                    if (resultJson.has("site")) {
                        subscriber.onNext(parseHotspot(resultJson.getJSONObject("site")));
                        subscriber.onCompleted();


                    } else {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
        Observable<String> parseNavigation = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    subscriber.onNext(parseNavigationMenu(resultJson));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
        Observable<String> parseHotspot360Video = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {


                    // Reads the top-level "hotspot_three_sixty_video" array, not the "site" object
                    // that the hotspot parser uses.
                    subscriber.onNext(parseHotspot360Video(resultJson));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });


        // subscribeOn with newThread gives every parser its own thread, so the nine sections are
        // written to the database concurrently and in no fixed order.
        Observable<String> mediaRoomObservable   = parseMediaRoom.subscribeOn(Schedulers.newThread());
        Observable<String> triviaObservable      = parseTriviaQuestion.subscribeOn(Schedulers.newThread());
        Observable<String> appcontentObservable  = parseAppContent.subscribeOn(Schedulers.newThread());
        Observable<String> appDemoObservable     = parseDemoVideo.subscribeOn(Schedulers.newThread());
        Observable<String> honnorRollObservable  = parseHonorRole.subscribeOn(Schedulers.newThread());
        Observable<String> hotspotObservable = parseHotspot.subscribeOn(Schedulers.newThread());
        Observable<String> viewObservable        = parseView.subscribeOn(Schedulers.newThread());
        Observable<String> navigationObservable  = parseNavigation.subscribeOn(Schedulers.newThread());
        Observable<String> hotspot360Observable = parseHotspot360Video.subscribeOn(Schedulers.newThread());


        // zip waits for one item from each of the nine sources. If any source errors, the zip
        // errors and the success action never runs.
        Observable<String> observable = Observable.zip(mediaRoomObservable, triviaObservable, appcontentObservable, appDemoObservable, honnorRollObservable, viewObservable, hotspotObservable, navigationObservable, hotspot360Observable,
                new Func9<String, String, String, String, String, String, String, String, String, String>() {
                    @Override
                    public String call(String mediaRoom, String trivia, String appContent, String appDemo, String honorRoll, String view, String hotspot, String navigation, String hotspot360) {
                        // The combined string goes unused by the subscriber; what matters is that
                        // every parser finished.
                        return  mediaRoom + " s9" + hotspot360;
                    }
                });
        observable.subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // Deletions run only after all inserts, so a record that appears both in a section
                // and under "deleted" ends up removed. They run on the emitting worker thread,
                // before the success callback.
                deleteFromDatabase(resultJson);
                // The caller gets back the same JSON that was passed in, wrapped in the request
                // values.
                dataSourceCallBack.onSuccess(new UpdateDbUseCase.RequestValues(resultJson));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A parser that throws ends the update; the caller hears it as an error.
                UpdateDbUseCase.ResponseValue responseValue = new UpdateDbUseCase.ResponseValue();
                responseValue.setResponseDomainModel(new DomainResponse());
                dataSourceCallBack.onError(responseValue);
            }
        });



    }


    /**
     * Applies the "deleted" lists in this order: trivia questions, then hotspot children, then
     * media. Each helper works on its own copy and reports "done" or null, which is ignored here.
     */
    private  void  deleteFromDatabase(JSONObject jsonObject){
        JSONObject deleted = null;
        try {
            if (jsonObject.has("deleted")) {
                deleted = jsonObject.getJSONObject("deleted");
                deleteTriviaQuestionFromDatabase(deleted);
                deleteHotspotChildFromDatabase(deleted);
                deleteMediaFromDatabase(deleted);
            }


        } catch (JSONException e) {
            // Only a "deleted" value that is not a JSON object reaches this handler; JSON errors
            // inside the helpers are caught there.
            e.printStackTrace();
        }
    }

    /**
     * Returns null when "trivia_question" is absent or empty, and "done" otherwise, including when
     * a JSONException stops the loop partway.
     */
    private  String deleteTriviaQuestionFromDatabase(JSONObject deleted){
        try {
            JSONObject jsonObject = new JSONObject(deleted.toString());
            if (jsonObject.has("trivia_question")) {
                if (jsonObject.getJSONArray("trivia_question").length() > 0) {
                    JSONArray triviaQuestionsJsonArray = jsonObject.getJSONArray("trivia_question");
                    for (int count = 0; count < triviaQuestionsJsonArray.length(); count++) {
                        JSONObject triviaQuestionsJsonObject = triviaQuestionsJsonArray.getJSONObject(count);
                        // Blank or missing ids are skipped. A non-numeric id makes Long.parseLong
                        // throw NumberFormatException, which the JSONException handler does not
                        // catch.
                        if (triviaQuestionsJsonObject.has("question_id")&&!triviaQuestionsJsonObject.getString("question_id").trim().equalsIgnoreCase("")){
                            DaoSession daoSession = DAOSessionManager.getInstance().getDaoSession();
                            // Answer options keyed by this question id are removed first, then the
                            // question row itself.
                            daoSession.queryBuilder(TriviaAnswerOption.class)
                                    .where(TriviaAnswerOptionDao.Properties.Question_id.eq(Long.parseLong(triviaQuestionsJsonObject.getString("question_id")))).buildDelete().executeDeleteWithoutDetachingEntities();
                            daoSession.queryBuilder(TriviaQuestion.class)
                                    .where(TriviaQuestionDao.Properties.Question_id.eq(Long.parseLong(triviaQuestionsJsonObject.getString("question_id")))).buildDelete().executeDeleteWithoutDetachingEntities();
                            // The bulk delete leaves already loaded entities attached, so the
                            // session is cleared to drop them from its cache before later queries.
                            daoSession.clear();
                        }
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "done";
    }
    /**
     * Follows the same null or "done" contract as deleteTriviaQuestionFromDatabase, one bulk
     * delete per listed child.
     */
    private  String deleteHotspotChildFromDatabase(JSONObject deleted){
        try {
            JSONObject jsonObject = new JSONObject(deleted.toString());
            if (jsonObject.has("hotspot_child")) {
                if (jsonObject.getJSONArray("hotspot_child").length() > 0) {
                    JSONArray hotspotChildJsonArray = jsonObject.getJSONArray("hotspot_child");
                    for (int count = 0; count < hotspotChildJsonArray.length(); count++) {
                        JSONObject hotspotChildJsonObject = hotspotChildJsonArray.getJSONObject(count);
                        if (hotspotChildJsonObject.has("hotspot_child_id")&&hotspotChildJsonObject.has("hotspot_child_id")&&!hotspotChildJsonObject.getString("hotspot_child_id").trim().equalsIgnoreCase("")){
                            DaoSession daoSession = DAOSessionManager.getInstance().getDaoSession();
                            // The JSON hotspot_child_id is matched against the child content id
                            // column and parsed as a long, so a non-numeric id throws
                            // NumberFormatException.
                            daoSession.queryBuilder(HotspotChildContent.class)
                                    .where(HotspotChildContentDao.Properties.Hotspot_child_content_id.eq(Long.parseLong(hotspotChildJsonObject.getString("hotspot_child_id")))).buildDelete().executeDeleteWithoutDetachingEntities();
                            daoSession.clear();
                        }
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "done";
    }

    private  String deleteMediaFromDatabase(JSONObject deleted){
        try {
            JSONObject jsonObject = new JSONObject(deleted.toString());
            if (jsonObject.has("media_room")) {
                if (jsonObject.getJSONArray("media_room").length() > 0) {
                    JSONArray mediaJsonArray = jsonObject.getJSONArray("media_room");
                    for (int count = 0; count < mediaJsonArray.length(); count++) {
                        JSONObject mediaJsonObject = mediaJsonArray.getJSONObject(count);
                        // Media rows are matched on their Id column, with the same blank-id skip
                        // and numeric parse as the trivia delete.
                        if (mediaJsonObject.has("id")&&!mediaJsonObject.getString("id").trim().equalsIgnoreCase("")){
                            DaoSession daoSession = DAOSessionManager.getInstance().getDaoSession();
                            daoSession.queryBuilder(MediaRoomVideo.class)
                                    .where(MediaRoomVideoDao.Properties.Id.eq(Long.parseLong(mediaJsonObject.getString("id")))).buildDelete().executeDeleteWithoutDetachingEntities();
                            daoSession.clear();
                        }
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "done";
    }




    /**
     * Returns null when the array is absent or empty. Otherwise it returns "done", even when a
     * JSONException, such as a missing language_code, stopped the loop after some rows were
     * already written.
     */
    private String parseHotspot360Video(JSONObject resultJson){
        try {
            JSONObject jsonObject = new JSONObject(resultJson.toString());
            if (jsonObject.has("hotspot_three_sixty_video")) {
                if (jsonObject.getJSONArray("hotspot_three_sixty_video").length() > 0) {
                    HotspotThreeSixtyVideoDao hotspotThreeSixtyVideoDao = DAOSessionManager.getInstance().getDaoSession().getHotspotThreeSixtyVideoDao();
                    JSONArray hotspotJsonArray = jsonObject.getJSONArray("hotspot_three_sixty_video");
                    Gson gson = new Gson();
                    for (int count = 0; count < hotspotJsonArray.length(); count++) {
                        JSONObject videoJsonObject = hotspotJsonArray.getJSONObject(count);
                        if (videoJsonObject.has("video_360_url")) {
                            String vieo360UrlName = videoJsonObject.getString("video_360_url");
                            // The stored URL becomes a local name. For language_code "en" it is
                            // "ts_en_" followed by Utils.fileNameFormatter applied to the original
                            // URL. No download is started here, and entries without video_360_url
                            // are skipped.
                            videoJsonObject.put("video_360_url", "ts_" + videoJsonObject.getString("language_code") + "_" + Utils.fileNameFormatter(vieo360UrlName));
                            hotspotThreeSixtyVideoDao.insertOrReplace(gson.fromJson(String.valueOf(videoJsonObject), HotspotThreeSixtyVideo.class));
                        }
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "done";
    }


    /**
     * Maps each entry that has a "title" into a DashBoardNavigation row. It returns null when the
     * array is absent or empty, and "done" otherwise.
     */
    private String parseNavigationMenu(JSONObject resultJson) {
        try {
            JSONObject jsonObject = new JSONObject(resultJson.toString());
            if (jsonObject.has("navigation_menu")) {
                if (jsonObject.getJSONArray("navigation_menu").length() > 0) {
                    DashBoardNavigationDao dashBoardNavigationDao = DAOSessionManager.getInstance().getDaoSession().getDashBoardNavigationDao();
                    JSONArray navigationJsonArray = jsonObject.getJSONArray("navigation_menu");
                    Gson gson = new Gson();

                    for (int count = 0; count < navigationJsonArray.length(); count++) {
                        JSONObject navigationJsonObject = navigationJsonArray.getJSONObject(count);
                        if (navigationJsonObject.has("title")) {
                            // The icon is fetched in the background under "icon_nav_" plus the
                            // code; code "HOME" gives the file "icon_nav_HOME". The stored icon
                            // field then gets that same name. A missing icon or code throws
                            // JSONException and ends the loop.
                            fileDownload(navigationJsonObject.getString("icon"), "icon_nav_" + navigationJsonObject.getString("code"));
                            navigationJsonObject.put("icon", "icon_nav_" + navigationJsonObject.getString("code"));
                            dashBoardNavigationDao.insertOrReplace(gson.fromJson(String.valueOf(navigationJsonObject), DashBoardNavigation.class));
                        }
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "done";
    }

    /**
     * Like most parsers here, this one works on a copy, so the other parser threads never see
     * resultJson change while they read it.
     */
    private String parseView(JSONObject resultJson) {
        try {
            JSONObject jsonObject = new JSONObject(resultJson.toString());
            if (jsonObject.has("view")) {
                if (jsonObject.getJSONArray("view").length() > 0) {
                    ViewDao viewDao = DAOSessionManager.getInstance().getDaoSession().getViewDao();
                    JSONArray viewJsonArray = jsonObject.getJSONArray("view");
                    Gson gson = new Gson();

                    for (int count = 0; count < viewJsonArray.length(); count++) {
                        JSONObject viewJsonObject = viewJsonArray.getJSONObject(count);
                        // Entries need a view_code and a non-empty language_code; all others are
                        // skipped.
                        if (viewJsonObject.has("view_code") && viewJsonObject.has("language_code") && viewJsonObject.getString("language_code").length() > 0) {
                            if(viewJsonObject.has("image")) {
                                String image = viewJsonObject.getString("image");
                                // The file name uses the bare view_code, taken before the code
                                // gets its language suffix below, so every language of one view
                                // shares a single image file.
                                fileDownload(image, "view_img_" + viewJsonObject.getString("view_code"));
                            }
                            // Set even when the entry had no image to fetch.
                            viewJsonObject.put("image", "view_img_" + viewJsonObject.getString("view_code"));

                            // For example, "map" in language "en" becomes "map_en", so the same
                            // view in two languages is stored under two distinct codes.
                            viewJsonObject.put("view_code", viewJsonObject.getString("view_code") + "_" + viewJsonObject.getString("language_code"));
                            viewDao.insertOrReplace(gson.fromJson(String.valueOf(viewJsonObject), View.class));
                        }
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "done";
    }

    /**
     * Reads resultJson directly without copying it and changes nothing in it. Each entry with a
     * language_code is mapped exactly as received.
     */
    private String parseHonnorRole(JSONObject resultJson) {
        try {
            if (resultJson.has("honnor_roll")) {
                if (resultJson.getJSONArray("honnor_roll").length() > 0) {
                    HonorRollDao honnorRolDao = DAOSessionManager.getInstance().getDaoSession().getHonorRollDao();
                    JSONArray honnorRollJsonArray = resultJson.getJSONArray("honnor_roll");
                    Gson gson = new Gson();

                    for (int count = 0; count < honnorRollJsonArray.length(); count++) {
                        JSONObject honnorRollJsonObject = honnorRollJsonArray.getJSONObject(count);
                        if (honnorRollJsonObject.has("language_code")) {

                            honnorRolDao.insertOrReplace(gson.fromJson(String.valueOf(honnorRollJsonObject), HonorRoll.class));
                        }
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "done";
    }

    private String parseAppContent(JSONObject resultJson) {
        try {
            JSONObject jsonObject = new JSONObject(resultJson.toString());
            if (jsonObject.has("app_content")) {
                if (jsonObject.getJSONArray("app_content").length() > 0) {
                    AppContentDao appContentDao = DAOSessionManager.getInstance().getDaoSession().getAppContentDao();
                    JSONArray appContentJsonArray = jsonObject.getJSONArray("app_content");
                    Gson gson = new Gson();
                    for (int count = 0; count < appContentJsonArray.length(); count++) {
                        JSONObject appContentJsonObject = appContentJsonArray.getJSONObject(count);
                        // Entries need a code and a non-empty language code, read through
                        // APIConstants.APP_CONTENT_LANGUAGE_CODE.
                        if (appContentJsonObject.has("code") && appContentJsonObject.getString("code") !=null && appContentJsonObject.has(APIConstants.APP_CONTENT_LANGUAGE_CODE) && appContentJsonObject.getString(APIConstants.APP_CONTENT_LANGUAGE_CODE).length() > 0) {

                            if (appContentJsonObject.has("image")) {
                                // For every code except DASHBORD_TOP_SECTION_CONTENT (compared
                                // ignoring case), the image is downloaded under the lowercased
                                // code and content_image gets that name; code "ABOUT" gives
                                // "about" for both.
                                if(!appContentJsonObject.getString("code").equalsIgnoreCase("DASHBORD_TOP_SECTION_CONTENT")) {
                                    fileDownload(appContentJsonObject.getString("image"), appContentJsonObject.getString("code").toLowerCase());
                                    appContentJsonObject.put("content_image", appContentJsonObject.getString("code").toLowerCase());
                                } else {
                                    // The top-section content keeps the received image value in
                                    // content_image, and no download starts for it.
                                    appContentJsonObject.put("content_image", appContentJsonObject.getString("image"));
                                }
                            }
                            // For example, "ABOUT" in "en" is stored as "ABOUT_en"; the download
                            // name above was taken before this rewrite.
                            appContentJsonObject.put("code", appContentJsonObject.getString("code") + "_" + appContentJsonObject.getString("language_code"));
                            appContentDao.insertOrReplace(gson.fromJson(String.valueOf(appContentJsonObject), AppContent.class));
                        }
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "done";
    }

    private String parseAppDemoVideo(JSONObject resultJson) {
        try {
            JSONObject jsonObject = new JSONObject(resultJson.toString());
            if (jsonObject.has("app_demo_video")) {
                if (jsonObject.getJSONArray("app_demo_video").length() > 0) {
                    AppDemoVideoDao appDemoVideoDao = DAOSessionManager.getInstance().getDaoSession().getAppDemoVideoDao();
                    JSONArray demoVideoJsonArray = jsonObject.getJSONArray("app_demo_video");
                    Gson gson = new Gson();
                    for (int count = 0; count < demoVideoJsonArray.length(); count++) {
                        JSONObject demoVideoJsonObject = demoVideoJsonArray.getJSONObject(count);
                        if (demoVideoJsonObject.has("language_code")) {
                            String medaiUrl = demoVideoJsonObject.getString("video_url");
                            // video_url becomes a name built from the title: lowercased, with
                            // spaces and "%20" turned into "_", plus a dot and the original URL's
                            // extension from Utils.fileExtension. The title "Intro Video" with
                            // extension "mp4" gives "intro_video.mp4". A missing title or
                            // video_url throws JSONException and ends the loop. No download is
                            // started here.
                            demoVideoJsonObject.put("video_url", demoVideoJsonObject.getString("title").toLowerCase().replace(" ","_").replace("%20", "_")+"."+Utils.fileExtension(medaiUrl));

                            appDemoVideoDao.insertOrReplace(gson.fromJson(String.valueOf(demoVideoJsonObject), AppDemoVideo.class));
                        }
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "done";
    }

    private String parseMediaRoom(JSONObject resultJson) {
        try {
            JSONObject jsonObject = new JSONObject(resultJson.toString());
            if (jsonObject.has("media_room")) {
                if (jsonObject.getJSONArray("media_room").length() > 0) {
                    MediaRoomVideoDao mediaRoomVideoDao = DAOSessionManager.getInstance().getDaoSession().getMediaRoomVideoDao();
                    JSONArray mediaVideoJsonArray = jsonObject.getJSONArray("media_room");
                    Gson gson = new Gson();

                    for (int count = 0; count < mediaVideoJsonArray.length(); count++) {
                        JSONObject mediaVideoJsonObject = mediaVideoJsonArray.getJSONObject(count);
                        // Entries need an id and a non-empty media_url.
                        if (mediaVideoJsonObject.has("id") && mediaVideoJsonObject.has("media_url") && !mediaVideoJsonObject.getString("media_url").equalsIgnoreCase("")) {
                            if(mediaVideoJsonObject.has("image")) {
                                String image = mediaVideoJsonObject.getString("image");
                                // The file is named "media_room_img_" plus the id, so id 12 gives
                                // "media_room_img_12".
                                fileDownload(image, "media_room_img_" + mediaVideoJsonObject.getString("id"));
                            }

                            String medaiUrl = mediaVideoJsonObject.getString("media_url");
                            // The row keeps only the local file name from
                            // Utils.videoFileNameFormatter, not the remote URL.
                            mediaVideoJsonObject.put("media_url", Utils.videoFileNameFormatter(medaiUrl));

                            // thumb_image gets the local name even when the entry had no image to
                            // fetch.
                            mediaVideoJsonObject.put("thumb_image", "media_room_img_" + mediaVideoJsonObject.getString("id"));



                            mediaRoomVideoDao.insertOrReplace(gson.fromJson(String.valueOf(mediaVideoJsonObject), MediaRoomVideo.class));
                        }
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "done";
    }

    /**
     * Reads resultJson directly without copying it and changes nothing in it. Only entries with a
     * question_id are stored.
     */
    private String parseTriviaQuestion(JSONObject resultJson) {
        try {
            if (resultJson.has("trivia_question") ) {
                if (resultJson.getJSONArray("trivia_question").length() > 0) {
                    DaoSession daoSession = DAOSessionManager.getInstance().getDaoSession();
                    TriviaQuestionDao questionDao = daoSession.getTriviaQuestionDao();
                    TriviaAnswerOptionDao answerOptionDao = daoSession.getTriviaAnswerOptionDao();

                    JSONArray triviaQuestionJsonArray = resultJson.getJSONArray("trivia_question");
                    Gson gson = new Gson();

                    for (int count = 0; count < triviaQuestionJsonArray.length(); count++) {
                        JSONObject question = triviaQuestionJsonArray.getJSONObject(count);
                        if (question.has("question_id")) {


                            // The question is mapped from its full JSON, and its answers are
                            // mapped separately below.
                            TriviaQuestion triviaQuestion = gson.fromJson(String.valueOf(question), TriviaQuestion.class);
                            if (question.has("trivia_answer")) {
                                JSONArray triviaAnswerJsonArray = question.getJSONArray("trivia_answer");


                                // The TypeToken carries the generic List type to Gson, which a
                                // plain class literal cannot express.
                                Type listType = new TypeToken<List<TriviaAnswerOption>>() {
                                }.getType();
                                List<TriviaAnswerOption> triviaAnswerOptions = gson.fromJson(triviaAnswerJsonArray.toString(), listType);
                                for (TriviaAnswerOption triviaAnswer : triviaAnswerOptions) {
                                    // Each answer is linked to its question object and written
                                    // before the question itself is written below.
                                    triviaAnswer.setTriviaQuestion(triviaQuestion);
                                    answerOptionDao.insertOrReplace(triviaAnswer);
                                }

                            }

                            questionDao.insertOrReplace(triviaQuestion);
                        }
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "done";
    }


    /**
     * Receives the "site" object, not the full result. It copies that object and rewrites the
     * image, thumbnail, video and child image fields in the copy.
     */
    private String parseHotspot(JSONObject resultJson) {
        try{
            JSONObject jsonObject = new JSONObject(resultJson.toString());
            if(jsonObject.has("hotspots")){
                if (jsonObject.getJSONArray("hotspots").length() > 0) {
                    DaoSession daoSession = DAOSessionManager.getInstance().getDaoSession();
                    HotspotContentDao hotspotContentDao = daoSession.getHotspotContentDao();
                    HotspotChildContentDao hotspotChildContentDao = daoSession.getHotspotChildContentDao();
                    JSONArray hotspotJsonArray = jsonObject.getJSONArray("hotspots");
                    Gson gson = new Gson();
                    for (int count = 0; count < hotspotJsonArray.length(); count++) {
                        JSONObject hotspotJsonObject = hotspotJsonArray.getJSONObject(count);
                        if (hotspotJsonObject.has("hotspot_id")) {
                            // image and thumb_image are fetched and renamed only when non-empty;
                            // hotspot_id 7 gives "hotspot_img_7" and "hotspot_thumb_image_7".
                            // Otherwise the fields stay as received.
                            if (hotspotJsonObject.has("image")&&!hotspotJsonObject.getString("image").equalsIgnoreCase("")) {
                                String image = hotspotJsonObject.getString("image");
                                fileDownload(image, "hotspot_img_" + hotspotJsonObject.getString("hotspot_id"));
                                hotspotJsonObject.put("image", "hotspot_img_" + hotspotJsonObject.getString("hotspot_id"));
                            }

                            if (hotspotJsonObject.has("thumb_image")&&!hotspotJsonObject.getString("thumb_image").equalsIgnoreCase("")) {
                                String image = hotspotJsonObject.getString("thumb_image");
                                fileDownload(image, "hotspot_thumb_image_" + hotspotJsonObject.getString("hotspot_id"));
                                hotspotJsonObject.put("thumb_image", "hotspot_thumb_image_" + hotspotJsonObject.getString("hotspot_id"));
                            }

                            // A hotspot without "video" is stored without one, like a blank video.
                            if(hotspotJsonObject.has("video") && !hotspotJsonObject.getString("video").trim().equalsIgnoreCase("")) {
                                String videoUrl = hotspotJsonObject.getString("video");
                                hotspotJsonObject.put("video", Utils.videoFileNameFormatter(videoUrl));
                            }

                            HotspotContent hotspotContent = gson.fromJson(String.valueOf(hotspotJsonObject),HotspotContent.class);
                            // A stored row with the same language and hotspot_id lends its primary
                            // key, so insertOrReplace overwrites that row instead of adding a
                            // second one. For example, hotspot 7 in "en", stored under content id
                            // 42, is replaced in place under 42.
                            List<HotspotContent> hotspotContentDbList = hotspotContentDao.queryBuilder()
                                    .where(HotspotContentDao.Properties.Language_code.eq(hotspotContent.getLanguage_code())
                                            ,HotspotContentDao.Properties.Hotspot_id.eq(hotspotContent.getHotspot_id()))
                                    .list();

                            if (hotspotContentDbList.size()>0){
                                hotspotContent.setHotspot_content_id(hotspotContentDbList.get(0).getHotspot_content_id());
                            }
                            hotspotContentDao.insertOrReplace(hotspotContent);


                            // Each child's image field is set to "hotspot_Child_img_" plus its
                            // hotspot_child_id, whether or not it had an image. A child without
                            // hotspot_child_id throws JSONException, which ends the whole hotspot
                            // loop.
                            if(hotspotJsonObject.has("hotspot_child")) {
                                JSONArray jsonArray = hotspotJsonObject.getJSONArray("hotspot_child");
                                for (int childIndex = 0; childIndex < jsonArray.length(); childIndex++) {
                                    JSONObject childJsonObject = jsonArray.getJSONObject(childIndex);
                                    if(childJsonObject.has("image")) {
                                        String childImage = childJsonObject.getString("image");
                                        fileDownload(childImage, "hotspot_Child_img_" + childJsonObject.getString("hotspot_child_id"));
                                    }
                                    // jsonArray.getJSONObject(childIndex) is the same object as
                                    // childJsonObject, so this edits the array that Gson reads
                                    // next.
                                    jsonArray.getJSONObject(childIndex).put("image", "hotspot_Child_img_" + childJsonObject.getString("hotspot_child_id"));

                                }
                                Type listType = new TypeToken<List<HotspotChildContent>>() {}.getType();
                                List<HotspotChildContent> hotspotChildContents = gson.fromJson(jsonArray.toString(), listType);
                                for (HotspotChildContent hotspotChildContent : hotspotChildContents) {
                                    // Links each child to the hotspot entity stored just above.
                                    hotspotChildContent.setHotspotContent(hotspotContent);
                                    hotspotChildContentDao.insertOrReplace(hotspotChildContent);
                                }

                            }
                        }
                    }
                } else {
                    return null;
                }

            } else {
                return null;
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "done";
    }

    /**
     * Starts DownloadService with the file name and URL as extras and returns at once. Because the
     * download runs outside the parser thread, a row can name a file that is not yet on disk. A
     * null or empty URL starts nothing.
     */
    private void fileDownload(String fileUrl,String fileName){
        Intent i = new Intent(MemorialApplication.getAppContext(), DownloadService.class);
        i.putExtra("filename", fileName);
        i.putExtra("urlPath", fileUrl);
        if (fileUrl != null && !fileUrl.isEmpty()) {
            MemorialApplication.getAppContext().startService(i);
        }
    }

    @Override
    public void downloadImage(String fileUrl,String fileName, DataSourceCallBack<Bitmap, String> dataSourceCallBack) {
    }

    /**
     * Reads only the first row. An empty table reports "0", and both outcomes go to onSuccess, so
     * onError is never called.
     */
    @Override
    public void getCurrentVersion(DataSourceCallBack<String, GetAppCurrentVersionUseCase.ResponseValue> dataSourceCallBack) {
        String version = "";
        List<ApplicationVersion> applicationVersionList = DAOSessionManager.getInstance().getDaoSession().getApplicationVersionDao().
                queryBuilder().
                limit(1).
                list();
        if (applicationVersionList.size()>0){
            version = applicationVersionList.get(0).getCurrent_version();
            dataSourceCallBack.onSuccess(version);
        }else {
            dataSourceCallBack.onSuccess("0");
        }

    }

    @Override
    public void setCurrentVersion(String version, final DataSourceCallBack<SetAppCurrentVersionUseCase.RequestValues, SetAppCurrentVersionUseCase.ResponseValue> dataSourceCallBack) {
        Date dateObj = new Date();
        ApplicationVersionDao applicationVersionDao = DAOSessionManager.getInstance().getDaoSession().getApplicationVersionDao();
        ApplicationVersion applicationVersion = new ApplicationVersion();
        // The fixed id "1" makes insertOrReplace overwrite one row every time, and that row is the
        // one getCurrentVersion reads. Setting "4" and then reading gives "4".
        applicationVersion.setApplication_version_id("1");
        applicationVersion.setCurrent_version(version);
        applicationVersion.setUpdated_date(dateObj);
        applicationVersionDao.insertOrReplace(applicationVersion);
        dataSourceCallBack.onSuccess(new SetAppCurrentVersionUseCase.RequestValues("done"));
    }

    @Override
    public void saveImageToInternal(String fileName, Bitmap bitmap) {
        // The File that saveBitmap returns is ignored.
        saveBitmap(fileName,bitmap);
    }

    /**
     * Fills the shared static AppConstants.videoUrlList with pairs of local name and remote URL
     * from the bundled asset. The map is not cleared first, so entries from earlier calls remain
     * and equal keys are overwritten.
     */
    @Override
    public void prepareVideoHashMap(DataSourceCallBack<HashMap<String, String>, DomainResponse> dataSourceCallBack) {
        String json = null;
        JSONObject result = null;
        try {
            InputStream is = MemorialApplication.getAppContext().getAssets().open("setupdata.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");

            // If reading or parsing fails, onError is called once and the map is not built.
            result = new JSONObject(json).getJSONObject("result");
        } catch (Exception ex){
            DomainResponse domainResponse = new DomainResponse();
            domainResponse.setException(ex);
            dataSourceCallBack.onError(domainResponse);
            return;
        }

        try {

            if(result.has("site")) {
                // An empty "site" object skips the hotspot pass.
                if (result.getJSONObject("site").length() > 0) {

                    // A non-empty "site" without a "hotspots" array throws here, and the error
                    // is delivered instead of the map.
                    JSONArray hotspotJsonArray = result.getJSONObject("site").getJSONArray("hotspots");
                    for (int i = 0; i < hotspotJsonArray.length(); i++) {

                        JSONObject hotspotJsonObject = hotspotJsonArray.getJSONObject(i);
                       if(hotspotJsonObject.has("video") && !hotspotJsonObject.getString("video").trim().equalsIgnoreCase("")) {
                            String video = hotspotJsonObject.getString("video");
                            // The key is language_code, an underscore, and Utils.fileNameFormatter
                            // applied to the URL; for "en" that is "en_" followed by the formatted
                            // name. The value is the original URL.
                            String mediaid = hotspotJsonObject.getString("language_code") +"_"+Utils.fileNameFormatter(video);
                            AppConstants.videoUrlList.put(mediaid, video);


                        }

                    }
                }
            }

            if(result.has("media_room")) {
                if (result.getJSONArray("media_room").length() > 0) {

                    JSONArray mediaRoomArray = result.getJSONArray("media_room");
                    for (int i = 0; i < mediaRoomArray.length(); i++) {

                        JSONObject mediaRoomJsonObject = mediaRoomArray.getJSONObject(i);
                        // Media room entries use the same key scheme with media_url. A missing
                        // language_code throws, the error is reported instead of the map, and keys
                        // added so far stay in the shared map.
                        if(mediaRoomJsonObject.has("media_url") && !mediaRoomJsonObject.getString("media_url").trim().equalsIgnoreCase("")) {
                            String video = mediaRoomJsonObject.getString("media_url");
                            String mediaid = mediaRoomJsonObject.getString("language_code")+ "_"+Utils.fileNameFormatter(video);
                            AppConstants.videoUrlList.put(mediaid, video);

                        }

                    }
                }
            }
            // The callback receives the shared static map itself, not a copy.
            dataSourceCallBack.onSuccess(AppConstants.videoUrlList);
        } catch (Exception e) {
            DomainResponse domainResponse = new DomainResponse();
            domainResponse.setException(e);
            dataSourceCallBack.onError(domainResponse);
        }
    }

    @Override
    public void downloadVideoHashMap(HashMap<String, String> videoUrlList,DataSourceCallBack<String, DomainResponse> dataSourceCallBack) {

    }

    /**
     * Writes the bitmap as a PNG under files/assets/temp/images, then moves it to
     * files/assets/images.
     */
    private File saveBitmap(String filename, Bitmap bitmap) {
        File path = MemorialApplication.getAppContext().getFilesDir();
        File f = new File(path+"/assets/images");
        if(!f.exists()) f.mkdir();
        File tempDir = new File(path+"/assets/temp/images");
        if(!tempDir.exists()) tempDir.mkdirs();
        // ".png" is stripped and added back, so "logo.png" and "logo" both give "logo.png".
        String name = filename.replace(".png","");

        File file = new File(tempDir,name+".png");
        try
        {
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            // The paths end with a slash because moveFile joins them to the file name by plain
            // concatenation.
            moveFile(path+"/assets/temp/images/", name+".png",path+"/assets/images/");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        file.exists();
        // The returned File is the temp path, which moveFile deletes after a successful copy.
        return file;
    }

    /**
     * Copies in 1 KB chunks and deletes the source only after the copy has been flushed and
     * closed. Any exception is swallowed, so a failure before the delete leaves the source in
     * place.
     */
    private void moveFile(String inputPath, String inputFile, String outputPath) {


        InputStream in = null;
        OutputStream out = null;
        try {

            //create output directory if it doesn't exist
            File dir = new File (outputPath);
            if (!dir.exists())
            {
                dir.mkdirs();
            }


            in = new FileInputStream(inputPath+inputFile);
            out = new FileOutputStream(outputPath+inputFile);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();

            out.flush();
            out.close();
            new File(inputPath+inputFile).delete();

        }  catch (Exception ignored) {
        }

    }

    @Override
    public void downloadVideo(JSONObject data, DataSourceCallBack<DownloadVideoUseCase.RequestValues, DownloadVideoUseCase.ResponseValue> dataSourceCallBack) {

    }
}
