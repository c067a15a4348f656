/*
 * Holds the criteria of one wall search as a mutable bean that WallPresenter wraps into each
 * use-case request. It covers name fields, city, rank and branch, birth and casul dates, location
 * and id fields, a photo flag, a panel number and paging values. Each field has a plain getter and
 * setter, with no checks and no links between fields. The home-town accessors read and write the
 * same field as the city accessors.
 */
package com.lorrerio.ima.vvmf.honorroll.domain.model;

import java.util.Date;

public class WallSearchRequestModel {
    /**
     * firstName, lastName, wallCity, rankCode and branchOfServices start as empty strings, so
     * their getters return null only after null is set; fullname and the other String fields start
     * null.
     */
    private String firstName = "";
    private String lastName = "";
    private String fullname;
    private String wallCity="";
    private String rankCode="";
    private String branchOfServices="";
    /**
     * The Date and the three int parts are stored separately: setBirthDate does not fill
     * birthMonth, birthday or birthYear, and each int reads 0 until set.
     */
    private Date birthDate;
    private int birthMonth;
    private int birthday;
    private int birthYear;

    /**
     * Same separate storage as the birth fields: casulDate and the casul int parts never update
     * each other.
     */
    private Date casulDate;
    private int casulMonth;
    private int casulDay;
    private int casulYear;

    private String wallstate;
    private String wallCountry;
    private String wallProvince;
    private String wallMiaId;
    /**
     * A Boolean object, so it can be null as well as true or false; it starts null.
     */
    private Boolean wallPhotoIND;
    private int wallPANELNUM;
    /**
     * Defaults to 0; WallPresenter's load-more methods overwrite it in place on the stored
     * request.
     */
    private int wallPageNo;
    private int wallRowsDisplayed;


    public String getWallCity() {
        return wallCity;
    }

    public void setWallCity(String wallCity) {
        this.wallCity = wallCity;
    }

    public String getRankCode() {
        return rankCode;
    }

    public void setRankCode(String rankCode) {
        this.rankCode = rankCode;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public Date getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
    }

    public int getBirthMonth() {
        return birthMonth;
    }

    public void setBirthMonth(int birthMonth) {
        this.birthMonth = birthMonth;
    }

    public int getBirthday() {
        return birthday;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public int getBirthYear() {
        return birthYear;
    }

    public void setBirthYear(int birthYear) {
        this.birthYear = birthYear;
    }

    public Date getCasulDate() {
        return casulDate;
    }

    public void setCasulDate(Date casulDate) {
        this.casulDate = casulDate;
    }

    public int getCasulMonth() {
        return casulMonth;
    }

    public void setCasulMonth(int casulMonth) {
        this.casulMonth = casulMonth;
    }

    public int getCasulDay() {
        return casulDay;
    }

    public void setCasulDay(int casulDay) {
        this.casulDay = casulDay;
    }

    public int getCasulYear() {
        return casulYear;
    }

    public void setCasulYear(int casulYear) {
        this.casulYear = casulYear;
    }

    public String getWallstate() {
        return wallstate;
    }

    public void setWallstate(String wallstate) {
        this.wallstate = wallstate;
    }

    public String getWallCountry() {
        return wallCountry;
    }

    public void setWallCountry(String wallCountry) {
        this.wallCountry = wallCountry;
    }

    public String getWallProvince() {
        return wallProvince;
    }

    public void setWallProvince(String wallProvince) {
        this.wallProvince = wallProvince;
    }

    public String getWallMiaId() {
        return wallMiaId;
    }

    public void setWallMiaId(String wallMiaId) {
        this.wallMiaId = wallMiaId;
    }

    public Boolean getWallPhotoIND() {
        return wallPhotoIND;
    }

    public void setWallPhotoIND(Boolean wallPhotoIND) {
        this.wallPhotoIND = wallPhotoIND;
    }

    public int getWallPANELNUM() {
        return wallPANELNUM;
    }

    public void setWallPANELNUM(int wallPANELNUM) {
        this.wallPANELNUM = wallPANELNUM;
    }

    public int getWallPageNo() {
        return wallPageNo;
    }

    public void setWallPageNo(int wallPageNo) {
        this.wallPageNo = wallPageNo;
    }

    public int getWallRowsDisplayed() {
        return wallRowsDisplayed;
    }

    public void setWallRowsDisplayed(int wallRowsDisplayed) {
        this.wallRowsDisplayed = wallRowsDisplayed;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Aliases wallCity: after setHomeTown("Oslo"), getWallCity() returns "Oslo", and setWallCity
     * changes what this returns.
     */
    public String getHomeTown() {
        return wallCity;
    }

    public void setHomeTown(String homeTown) {
        this.wallCity = homeTown;
    }

    public String getBranchOfServices() {
        return branchOfServices;
    }

    public void setBranchOfServices(String branchOfServices) {
        this.branchOfServices = branchOfServices;
    }
}
