package com.lorrerio.ima.vvmf.data.model;

import org.greenrobot.greendao.DaoException;

/**
 * One vertex of a hotspot outline, linked by hotspot_id. Coordinates are kept as text.
 */
public class Polygon {

    private Long id;
    private String latitude;
    private String longitude;
    private long hotspot_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PolygonDao myDao;

    private transient Hotspot hotspot;

    public Polygon() {
    }

    public Polygon(Long id) {
        this.id = id;
    }

    public Polygon(Long id, String latitude, String longitude, long hotspot_id) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.hotspot_id = hotspot_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPolygonDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public long getHotspot_id() {
        return hotspot_id;
    }

    public void setHotspot_id(long hotspot_id) {
        this.hotspot_id = hotspot_id;
    }

    /** To-one side: links this vertex to its hotspot and copies the hotspot's key. */
    public void setHotspot(Hotspot hotspot) {
        if (hotspot == null) {
            throw new DaoException("To-one property 'hotspot_id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.hotspot = hotspot;
            hotspot_id = hotspot.getHotspot_id();
        }
    }
}
