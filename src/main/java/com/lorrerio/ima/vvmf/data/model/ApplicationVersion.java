/*
 * A mutable entity for one APPLICATION_VERSION row, holding an id, a version string and an update
 * time; ApplicationVersionDao reads and writes it.
 */
package com.lorrerio.ima.vvmf.data.model;

import java.util.Date;

/**
 * The content version last applied. The sync code keeps a single row with id "1".
 */
public class ApplicationVersion {

    /**
     * Primary key; ApplicationVersionDao treats a null id as "no key".
     */
    private String application_version_id;
    private String current_version;
    /**
     * Kept as a Date here but stored by ApplicationVersionDao as epoch milliseconds in an INTEGER
     * column.
     */
    private Date updated_date;

    /**
     * All-null instance for filling through setters.
     */
    public ApplicationVersion() {
    }

    public ApplicationVersion(String application_version_id) {
        this.application_version_id = application_version_id;
    }

    /**
     * Argument order matches the column order ApplicationVersionDao.readEntity reads, so
     * reordering parameters breaks loading.
     */
    public ApplicationVersion(String application_version_id, String current_version, Date updated_date) {
        this.application_version_id = application_version_id;
        this.current_version = current_version;
        this.updated_date = updated_date;
    }

    public String getApplication_version_id() {
        return application_version_id;
    }

    public void setApplication_version_id(String application_version_id) {
        this.application_version_id = application_version_id;
    }

    public String getCurrent_version() {
        return current_version;
    }

    public void setCurrent_version(String current_version) {
        this.current_version = current_version;
    }

    public Date getUpdated_date() {
        return updated_date;
    }

    public void setUpdated_date(Date updated_date) {
        this.updated_date = updated_date;
    }
}
