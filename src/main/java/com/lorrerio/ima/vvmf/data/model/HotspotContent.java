/*
 * Entity for the content of one hotspot in one language: title, description, media paths, language
 * code and order number. It also holds a lazily loaded list of its child contents.
 * HotspotContentDao builds or refills instances from the HOTSPOT_CONTENT table and calls
 * __setDaoSession on attach, which fills the transient daoSession and myDao.
 * getHotspotChildContentList uses that session to ask HotspotChildContentDao for the children
 * whose parent id equals this entity's key. The result stays cached until
 * resetHotspotChildContentList clears it.
 */
package com.lorrerio.ima.vvmf.data.model;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Text and media of one hotspot in one language, with its child contents.
 */
public class HotspotContent {

    private Long hotspot_content_id;
    /**
     * A boxed Long, because the HOTSPOT_ID column allows NULL, so a content row can carry no
     * hotspot id.
     */
    private Long hotspot_id;
    private String title;
    private String description;
    private String image;
    private String thumb_image;
    private String video;
    private String language_code;
    /**
     * Boxed, so a missing order is stored as NULL rather than 0.
     */
    private Integer order;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient HotspotContentDao myDao;

    /**
     * null means the children have not been loaded yet; transient keeps the list out of Gson
     * output.
     */
    private transient List<HotspotChildContent> hotspotChildContentList;

    public HotspotContent() {
    }

    public HotspotContent(Long hotspot_content_id) {
        this.hotspot_content_id = hotspot_content_id;
    }

    /**
     * Argument order matches the column order used by HotspotContentDao.readEntity, so reordering
     * the parameters means changing that call too.
     */
    public HotspotContent(Long hotspot_content_id, Long hotspot_id, String title, String description, String image,
                          String thumb_image, String video, String language_code, Integer order) {
        this.hotspot_content_id = hotspot_content_id;
        this.hotspot_id = hotspot_id;
        this.title = title;
        this.description = description;
        this.image = image;
        this.thumb_image = thumb_image;
        this.video = video;
        this.language_code = language_code;
        this.order = order;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // myDao also serves as the attached flag that getHotspotChildContentList checks before
        // loading.
        myDao = daoSession != null ? daoSession.getHotspotContentDao() : null;
    }

    public Long getHotspot_content_id() {
        return hotspot_content_id;
    }

    public void setHotspot_content_id(Long hotspot_content_id) {
        this.hotspot_content_id = hotspot_content_id;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getThumb_image() {
        return thumb_image;
    }

    public void setThumb_image(String thumb_image) {
        this.thumb_image = thumb_image;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getLanguage_code() {
        return language_code;
    }

    public void setLanguage_code(String language_code) {
        this.language_code = language_code;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes to to-many
     * relations are not persisted, make changes to the target entity.
     */
    public List<HotspotChildContent> getHotspotChildContentList() {
        if (hotspotChildContentList == null) {
            // An entity that was built with new and never attached has no myDao, so the first
            // access throws instead of returning an empty list.
            if (myDao == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            HotspotChildContentDao targetDao = daoSession.getHotspotChildContentDao();
            // The query runs outside the lock. hotspot_content_id is unboxed here, so a null key
            // throws NullPointerException before any query runs.
            List<HotspotChildContent> hotspotChildContentListNew =
                    targetDao._queryHotspotContent_HotspotChildContentList(hotspot_content_id);
            // Second check under the lock: if another thread stored a list while this one was
            // querying, that list is kept and this result is dropped, so callers end up sharing
            // one list.
            synchronized (this) {
                if (hotspotChildContentList == null) {
                    hotspotChildContentList = hotspotChildContentListNew;
                }
            }
        }
        // Returns the cached list object itself, so callers share one instance until reset.
        return hotspotChildContentList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetHotspotChildContentList() {
        // Only drops the cache; the next get queries again and picks up children inserted or
        // removed since.
        hotspotChildContentList = null;
    }
}
