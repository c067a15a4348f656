/*
 * Builds one data-access object per table on top of a shared Database and exposes them through
 * getters, with greenDAO's session base class providing lookup by entity class. The constructor
 * copies each table's DaoConfig out of the supplied map and gives each copy an identity scope of
 * the requested type. It then creates the DAO from that copy and registers the DAO under its
 * entity class. Configs, DAOs and registrations last for the session's lifetime, and clear()
 * empties the identity-scope caches without touching the database. Entities such as Hotspot reach
 * sibling DAOs through the getters to resolve their relations lazily.
 */
package com.lorrerio.ima.vvmf.data.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the table configs. Each one carries the identity scope that the
     * matching DAO below was built from, and clear() empties that scope.
     */
    private final DaoConfig appContentDaoConfig;
    private final DaoConfig triviaQuestionDaoConfig;
    private final DaoConfig triviaAnswerOptionDaoConfig;
    private final DaoConfig dashBoardNavigationDaoConfig;
    private final DaoConfig honorRollDaoConfig;
    private final DaoConfig mediaRoomVideoDaoConfig;
    private final DaoConfig viewDaoConfig;
    private final DaoConfig appDemoVideoDaoConfig;
    private final DaoConfig applicationVersionDaoConfig;
    private final DaoConfig siteDaoConfig;
    private final DaoConfig hotspotDaoConfig;
    private final DaoConfig polygonDaoConfig;
    private final DaoConfig representationDaoConfig;
    private final DaoConfig hotspotContentDaoConfig;
    private final DaoConfig hotspotChildContentDaoConfig;
    private final DaoConfig hotspotThreeSixtyVideoDaoConfig;

    /**
     * One DAO per table, each built from the config field of the same name and holding a link back
     * to this session.
     */
    private final AppContentDao appContentDao;
    private final TriviaQuestionDao triviaQuestionDao;
    private final TriviaAnswerOptionDao triviaAnswerOptionDao;
    private final DashBoardNavigationDao dashBoardNavigationDao;
    private final HonorRollDao honorRollDao;
    private final MediaRoomVideoDao mediaRoomVideoDao;
    private final ViewDao viewDao;
    private final AppDemoVideoDao appDemoVideoDao;
    private final ApplicationVersionDao applicationVersionDao;
    private final SiteDao siteDao;
    private final HotspotDao hotspotDao;
    private final PolygonDao polygonDao;
    private final RepresentationDao representationDao;
    private final HotspotContentDao hotspotContentDao;
    private final HotspotChildContentDao hotspotChildContentDao;
    private final HotspotThreeSixtyVideoDao hotspotThreeSixtyVideoDao;

    /**
     * Each DAO class must have an entry in daoConfigMap. A missing entry makes get return null,
     * and the clone call then throws NullPointerException and aborts construction. The type
     * argument decides whether loaded entities are cached per key, and it is applied to all
     * sixteen tables alike.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                daoConfigMap) {
        super(db);

        // clone gives this session its own config, so initIdentityScope installs a cache that is
        // not shared with other sessions built from the same map.
        appContentDaoConfig = daoConfigMap.get(AppContentDao.class).clone();
        appContentDaoConfig.initIdentityScope(type);

        triviaQuestionDaoConfig = daoConfigMap.get(TriviaQuestionDao.class).clone();
        triviaQuestionDaoConfig.initIdentityScope(type);

        triviaAnswerOptionDaoConfig = daoConfigMap.get(TriviaAnswerOptionDao.class).clone();
        triviaAnswerOptionDaoConfig.initIdentityScope(type);

        dashBoardNavigationDaoConfig = daoConfigMap.get(DashBoardNavigationDao.class).clone();
        dashBoardNavigationDaoConfig.initIdentityScope(type);

        honorRollDaoConfig = daoConfigMap.get(HonorRollDao.class).clone();
        honorRollDaoConfig.initIdentityScope(type);

        mediaRoomVideoDaoConfig = daoConfigMap.get(MediaRoomVideoDao.class).clone();
        mediaRoomVideoDaoConfig.initIdentityScope(type);

        viewDaoConfig = daoConfigMap.get(ViewDao.class).clone();
        viewDaoConfig.initIdentityScope(type);

        appDemoVideoDaoConfig = daoConfigMap.get(AppDemoVideoDao.class).clone();
        appDemoVideoDaoConfig.initIdentityScope(type);

        applicationVersionDaoConfig = daoConfigMap.get(ApplicationVersionDao.class).clone();
        applicationVersionDaoConfig.initIdentityScope(type);

        siteDaoConfig = daoConfigMap.get(SiteDao.class).clone();
        siteDaoConfig.initIdentityScope(type);

        hotspotDaoConfig = daoConfigMap.get(HotspotDao.class).clone();
        hotspotDaoConfig.initIdentityScope(type);

        polygonDaoConfig = daoConfigMap.get(PolygonDao.class).clone();
        polygonDaoConfig.initIdentityScope(type);

        representationDaoConfig = daoConfigMap.get(RepresentationDao.class).clone();
        representationDaoConfig.initIdentityScope(type);

        hotspotContentDaoConfig = daoConfigMap.get(HotspotContentDao.class).clone();
        hotspotContentDaoConfig.initIdentityScope(type);

        hotspotChildContentDaoConfig = daoConfigMap.get(HotspotChildContentDao.class).clone();
        hotspotChildContentDaoConfig.initIdentityScope(type);

        hotspotThreeSixtyVideoDaoConfig = daoConfigMap.get(HotspotThreeSixtyVideoDao.class).clone();
        hotspotThreeSixtyVideoDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config has its identity scope, since each DAO takes
        // its config in the constructor. Passing this gives the DAO a link back to this session.
        appContentDao = new AppContentDao(appContentDaoConfig, this);
        triviaQuestionDao = new TriviaQuestionDao(triviaQuestionDaoConfig, this);
        triviaAnswerOptionDao = new TriviaAnswerOptionDao(triviaAnswerOptionDaoConfig, this);
        dashBoardNavigationDao = new DashBoardNavigationDao(dashBoardNavigationDaoConfig, this);
        honorRollDao = new HonorRollDao(honorRollDaoConfig, this);
        mediaRoomVideoDao = new MediaRoomVideoDao(mediaRoomVideoDaoConfig, this);
        viewDao = new ViewDao(viewDaoConfig, this);
        appDemoVideoDao = new AppDemoVideoDao(appDemoVideoDaoConfig, this);
        applicationVersionDao = new ApplicationVersionDao(applicationVersionDaoConfig, this);
        siteDao = new SiteDao(siteDaoConfig, this);
        hotspotDao = new HotspotDao(hotspotDaoConfig, this);
        polygonDao = new PolygonDao(polygonDaoConfig, this);
        representationDao = new RepresentationDao(representationDaoConfig, this);
        hotspotContentDao = new HotspotContentDao(hotspotContentDaoConfig, this);
        hotspotChildContentDao = new HotspotChildContentDao(hotspotChildContentDaoConfig, this);
        hotspotThreeSixtyVideoDao = new HotspotThreeSixtyVideoDao(hotspotThreeSixtyVideoDaoConfig, this);

        // Registering maps each entity class to its DAO, so the base session's generic operations
        // that take an entity or entity class can find the right DAO. An entity class missing here
        // cannot be handled that way.
        registerDao(AppContent.class, appContentDao);
        registerDao(TriviaQuestion.class, triviaQuestionDao);
        registerDao(TriviaAnswerOption.class, triviaAnswerOptionDao);
        registerDao(DashBoardNavigation.class, dashBoardNavigationDao);
        registerDao(HonorRoll.class, honorRollDao);
        registerDao(MediaRoomVideo.class, mediaRoomVideoDao);
        registerDao(View.class, viewDao);
        registerDao(AppDemoVideo.class, appDemoVideoDao);
        registerDao(ApplicationVersion.class, applicationVersionDao);
        registerDao(Site.class, siteDao);
        registerDao(Hotspot.class, hotspotDao);
        registerDao(Polygon.class, polygonDao);
        registerDao(Representation.class, representationDao);
        registerDao(HotspotContent.class, hotspotContentDao);
        registerDao(HotspotChildContent.class, hotspotChildContentDao);
        registerDao(HotspotThreeSixtyVideo.class, hotspotThreeSixtyVideoDao);
    }
    
    /**
     * Drops every cached entity from all sixteen identity scopes, so later loads read rows from
     * the database again. Objects already handed out keep their current field values.
     */
    public void clear() {
        appContentDaoConfig.clearIdentityScope();
        triviaQuestionDaoConfig.clearIdentityScope();
        triviaAnswerOptionDaoConfig.clearIdentityScope();
        dashBoardNavigationDaoConfig.clearIdentityScope();
        honorRollDaoConfig.clearIdentityScope();
        mediaRoomVideoDaoConfig.clearIdentityScope();
        viewDaoConfig.clearIdentityScope();
        appDemoVideoDaoConfig.clearIdentityScope();
        applicationVersionDaoConfig.clearIdentityScope();
        siteDaoConfig.clearIdentityScope();
        hotspotDaoConfig.clearIdentityScope();
        polygonDaoConfig.clearIdentityScope();
        representationDaoConfig.clearIdentityScope();
        hotspotContentDaoConfig.clearIdentityScope();
        hotspotChildContentDaoConfig.clearIdentityScope();
        hotspotThreeSixtyVideoDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single DAO instance created in the constructor, the same object on
     * every call.
     */
    public AppContentDao getAppContentDao() {
        return appContentDao;
    }

    public TriviaQuestionDao getTriviaQuestionDao() {
        return triviaQuestionDao;
    }

    public TriviaAnswerOptionDao getTriviaAnswerOptionDao() {
        return triviaAnswerOptionDao;
    }

    public DashBoardNavigationDao getDashBoardNavigationDao() {
        return dashBoardNavigationDao;
    }

    public HonorRollDao getHonorRollDao() {
        return honorRollDao;
    }

    public MediaRoomVideoDao getMediaRoomVideoDao() {
        return mediaRoomVideoDao;
    }

    public ViewDao getViewDao() {
        return viewDao;
    }

    public AppDemoVideoDao getAppDemoVideoDao() {
        return appDemoVideoDao;
    }

    public ApplicationVersionDao getApplicationVersionDao() {
        return applicationVersionDao;
    }

    public SiteDao getSiteDao() {
        return siteDao;
    }

    public HotspotDao getHotspotDao() {
        return hotspotDao;
    }

    public PolygonDao getPolygonDao() {
        return polygonDao;
    }

    public RepresentationDao getRepresentationDao() {
        return representationDao;
    }

    public HotspotContentDao getHotspotContentDao() {
        return hotspotContentDao;
    }

    public HotspotChildContentDao getHotspotChildContentDao() {
        return hotspotChildContentDao;
    }

    public HotspotThreeSixtyVideoDao getHotspotThreeSixtyVideoDao() {
        return hotspotThreeSixtyVideoDao;
    }

}
