/*
 * Entity for one child item under a hotspot content row, holding its text, image and the parent
 * key hotspot_content_id. Rows reach it through HotspotChildContentDao, which calls
 * __setDaoSession on attach so the transient session and DAO references get set. JSON reaches it
 * through Gson, which maps the key from hotspot_child_id. Linking to a parent goes through
 * setHotspotContent, which copies the parent's id into the foreign key field.
 */
package com.lorrerio.ima.vvmf.data.model;

import com.google.gson.annotations.SerializedName;

import org.greenrobot.greendao.DaoException;

/**
 * One child entry of a hotspot content, linked by hotspot_content_id.
 */
public class HotspotChildContent {

    /**
     * Gson reads and writes this field under the JSON name hotspot_child_id, while the database
     * column stays HOTSPOT_CHILD_CONTENT_ID. A null value means the row has no key yet, and the
     * DAO fills it in after an insert.
     */
    @SerializedName("hotspot_child_id")
    private Long hotspot_child_content_id;

    private String title;
    private String description;
    private String image;
    /**
     * A primitive long matches the NOT NULL column: a child whose parent was never set holds 0
     * rather than null.
     */
    private long hotspot_content_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient HotspotChildContentDao myDao;

    /**
     * Gson skips transient fields, so serialized output carries only the hotspot_content_id key
     * and not the nested parent object.
     */
    private transient HotspotContent hotspotContent;

    public HotspotChildContent() {
    }

    public HotspotChildContent(Long hotspot_child_content_id) {
        this.hotspot_child_content_id = hotspot_child_content_id;
    }

    public HotspotChildContent(Long hotspot_child_content_id, String title, String description, String image, long hotspot_content_id) {
        this.hotspot_child_content_id = hotspot_child_content_id;
        this.title = title;
        this.description = description;
        this.image = image;
        this.hotspot_content_id = hotspot_content_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which leaves the entity detached.
        myDao = daoSession != null ? daoSession.getHotspotChildContentDao() : null;
    }

    public Long getHotspot_child_content_id() {
        return hotspot_child_content_id;
    }

    public void setHotspot_child_content_id(Long hotspot_child_content_id) {
        this.hotspot_child_content_id = hotspot_child_content_id;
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

    public long getHotspot_content_id() {
        return hotspot_content_id;
    }

    public void setHotspot_content_id(long hotspot_content_id) {
        this.hotspot_content_id = hotspot_content_id;
    }

    /** To-one side: links this child to its parent and copies the parent's key. */
    public void setHotspotContent(HotspotContent hotspotContent) {
        if (hotspotContent == null) {
            throw new DaoException("To-one property 'hotspot_content_id' has not-null constraint; cannot set to-one to null");
        }
        // The parent reference and the key change together under the entity's lock, so a thread
        // that synchronizes on this object never sees one updated without the other.
        synchronized (this) {
            this.hotspotContent = hotspotContent;
            // getHotspot_content_id returns a Long. For a parent that has not been inserted it is
            // null, and unboxing it here throws NullPointerException, so the parent needs a key
            // first.
            hotspot_content_id = hotspotContent.getHotspot_content_id();
        }
    }
}
