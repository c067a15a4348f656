package com.lorrerio.ima.vvmf.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Hotspot entity with its relations to a site, polygons and representations.
 */
public class Hotspot {

    @Expose
    @SerializedName("hotspot_id")
    private Long hotspot_id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("height")
    private String height;

    @Expose
    @SerializedName("height_unit")
    private String height_unit;

    private long site_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient HotspotDao myDao;
    /**
     * Records which site_id the cached site was loaded for. Changing site_id through setSite_id
     * makes the next getSite reload.
     */
    private transient Long site__resolvedKey;

    private Site site;

    private List<Polygon> polygonList;

    private List<Representation> representationList;

    public Hotspot() {
    }

    public Hotspot(Long hotspot_id) {
        this.hotspot_id = hotspot_id;

    }

    public Hotspot(Long hotspot_id, String title, String height, String height_unit, long site_id) {
        this.hotspot_id = hotspot_id;
        this.title = title;
        this.height = height;
        this.height_unit = height_unit;
        this.site_id = site_id;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        // myDao is only set here. Until this runs with a session, delete, update and refresh throw
        // DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getHotspotDao() : null;
    }

    public Long getHotspot_id() {
        return hotspot_id;
    }

    public void setHotspot_id(Long hotspot_id) {
        this.hotspot_id = hotspot_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getHeight_unit() {
        return height_unit;
    }

    public void setHeight_unit(String height_unit) {
        this.height_unit = height_unit;
    }

    public long getSite_id() {
        return site_id;
    }

    public void setSite_id(long site_id) {
        this.site_id = site_id;
    }

    /** To-one relationship, resolved on first access. */
    public Site getSite() {
        // Reloads only when site_id differs from the key of the cached site. If no row exists,
        // load yields null, and that null is cached for the key.
        long __key = this.site_id;
        if (site__resolvedKey == null || !site__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SiteDao targetDao = daoSession.getSiteDao();
            // The load runs outside the lock, so two threads may both load. The last one to assign
            // wins.
            Site siteNew = targetDao.load(__key);
            synchronized (this) {
                site = siteNew;
                site__resolvedKey = __key;
            }
        }
        return site;
    }

    public void setSite(Site site) {
        // site_id is a not-null primitive, so a null site has no key to store.
        if (site == null) {
            throw new DaoException("To-one property 'site_id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.site = site;
            // Key, cached site and resolved key are updated together under the lock. Because of
            // that, the next getSite returns this object without querying.
            site_id = site.getSite_id();
            site__resolvedKey = site_id;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes to
     * to-many relations are not persisted, make changes to the target entity.
     */
    public List<Polygon> getPolygonList() {
        // The list is cached until resetPolygonList.
        if (polygonList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PolygonDao targetDao = daoSession.getPolygonDao();
            List<Polygon> polygonListNew = targetDao._queryHotspot_PolygonList(hotspot_id);
            synchronized (this) {
                // The query ran outside the lock. This re-check keeps the first stored list when
                // two threads race, so callers share one list instance.
                if (polygonList == null) {
                    polygonList = polygonListNew;
                }
            }
        }
        return polygonList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPolygonList() {
        polygonList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes to
     * to-many relations are not persisted, make changes to the target entity.
     */
    public List<Representation> getRepresentationList() {
        // The same caching and race handling as getPolygonList, reset by resetRepresentationList.
        if (representationList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RepresentationDao targetDao = daoSession.getRepresentationDao();
            List<Representation> representationListNew = targetDao._queryHotspot_RepresentationList(hotspot_id);
            synchronized (this) {
                if (representationList == null) {
                    representationList = representationListNew;
                }
            }
        }
        return representationList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetRepresentationList() {
        representationList = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Requires an attached entity: myDao is null when no session was set.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
