package com.lorrerio.ima.vvmf.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity for the SITE table, also filled from JSON by Gson. updated_date has no Gson annotations,
 * yet SiteDao writes it as NOT NULL, so it must be set before insert.
 */
public class Site
{
    @SerializedName("site_id")
    @Expose
    private Long site_id;

    @SerializedName("current_version")
    @Expose
    private String current_version;

    private Date updated_date;

    @SerializedName("title")
    @Expose
    private String title;

    /** Used to resolve relations */
    private transient DaoSession         daoSession;

    /** Used for active entity operations. */
    private transient SiteDao            myDao;

    /**
     * null means not loaded yet, or reset.
     */
    private List<Hotspot>                hotspotList;

    public Site() {}

    public Site(Long site_id)
    {
        this.site_id = site_id;
    }

    public Site(Long site_id, String current_version, Date updated_date, String title)
    {
        this.site_id = site_id;
        this.current_version = current_version;
        this.updated_date = updated_date;
        this.title = title;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession)
    {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getSiteDao() : null;
    }

    public Long getSite_id()
    {
        return site_id;
    }

    public void setSite_id(Long site_id)
    {
        this.site_id = site_id;
    }

    public String getCurrent_version()
    {
        return current_version;
    }

    public void setCurrent_version(String current_version)
    {
        this.current_version = current_version;
    }

    public Date getUpdated_date()
    {
        return updated_date;
    }

    public void setUpdated_date(Date updated_date)
    {
        this.updated_date = updated_date;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Hotspot> getHotspotList()
    {
        // The query runs outside the lock. The second null check keeps whichever list was stored
        // first, so racing callers all get the same list.
        if (hotspotList == null)
        {
            // Throws DaoException unless the entity was loaded or inserted through a session.
            __throwIfDetached();
            List<Hotspot> hotspotListNew = daoSession.getHotspotDao()._querySite_HotspotList(site_id);
            synchronized (this)
            {
                if (hotspotList == null)
                {
                    hotspotList = hotspotListNew;
                }
            }
        }
        return hotspotList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetHotspotList()
    {
        // Only drops the cached list; stored hotspots are untouched.
        hotspotList = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context.
     */
    public void delete()
    {
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context.
     */
    public void update()
    {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context.
     */
    public void refresh()
    {
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached()
    {
        // myDao is null until __setDaoSession is called with a non-null session.
        if (myDao == null)
        {
            throw new DaoException("Entity is detached from DAO context");
        }
    }
}
