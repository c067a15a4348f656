package com.lorrerio.ima.vvmf.data.model;

import com.google.gson.annotations.SerializedName;

import org.greenrobot.greendao.DaoException;

/**
 * The start and end coordinates of one view line onto a hotspot, linked by hotspot_id. The sync
 * code flattens them into the JSON keys start_latitude, start_longitude, end_latitude and
 * end_longitude.
 */
public class Representation {

    private Long representations_id;

    @SerializedName("start_latitude")
    private String start_lat;

    @SerializedName("start_longitude")
    private String start_long;

    @SerializedName("end_latitude")
    private String end_lat;

    @SerializedName("end_longitude")
    private String end_long;

    private long hotspot_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient RepresentationDao myDao;

    private transient Hotspot hotspot;

    public Representation() {
    }

    public Representation(Long representations_id) {
        this.representations_id = representations_id;
    }

    public Representation(Long representations_id, String start_lat, String start_long, String end_lat, String end_long, long hotspot_id) {
        this.representations_id = representations_id;
        this.start_lat = start_lat;
        this.start_long = start_long;
        this.end_lat = end_lat;
        this.end_long = end_long;
        this.hotspot_id = hotspot_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getRepresentationDao() : null;
    }

    public Long getRepresentations_id() {
        return representations_id;
    }

    public void setRepresentations_id(Long representations_id) {
        this.representations_id = representations_id;
    }

    public String getStart_lat() {
        return start_lat;
    }

    public void setStart_lat(String start_lat) {
        this.start_lat = start_lat;
    }

    public String getStart_long() {
        return start_long;
    }

    public void setStart_long(String start_long) {
        this.start_long = start_long;
    }

    public String getEnd_lat() {
        return end_lat;
    }

    public void setEnd_lat(String end_lat) {
        this.end_lat = end_lat;
    }

    public String getEnd_long() {
        return end_long;
    }

    public void setEnd_long(String end_long) {
        this.end_long = end_long;
    }

    public long getHotspot_id() {
        return hotspot_id;
    }

    public void setHotspot_id(long hotspot_id) {
        this.hotspot_id = hotspot_id;
    }

    /** To-one side: links this line to its hotspot and copies the hotspot's key. */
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
