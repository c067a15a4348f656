/*
 * Holds one record as plain string fields with a getter and setter for each, and no parsing or
 * checks. Dates, ids and the panel-line value are kept as whatever text the caller supplies. Every
 * field starts as null except the associated-items field, which starts as "N/A".
 */
package com.lorrerio.ima.vvmf.data.model;

public class WallDataModel {
    private String wallName;
    private String LastName;
    private String imageUrl;
    private String WallIdNo;
    private String FistName;
    /**
     * Kept as raw text; nothing here enforces a date format, so callers that compare or sort by
     * date must parse it themselves.
     */
    private String dateOfBirth;
    private String DateOfCasualty;
    private String HomeOfRecord;
    private String CountyOfRecord;
    private String State;
    private String BranchOfService;
    private String Rank;
    private String PanelLine;
    private String CasualtyProvince;
    /**
     * Only this field has a default, so a record whose setter was never called reads "N/A" here
     * but null from every other getter.
     */
    private String AssociatedItemsleftAtTheWall = "N/A";


    public String getWallName() {
        return wallName;
    }

    public void setWallName(String wallName) {
        this.wallName = wallName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getWallIdNo() {
        return WallIdNo;
    }

    public void setWallIdNo(String wallIdNo) {
        WallIdNo = wallIdNo;
    }

    public String getFistName() {
        return FistName;
    }

    public void setFistName(String fistName) {
        FistName = fistName;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getDateOfCasualty() {
        return DateOfCasualty;
    }

    public void setDateOfCasualty(String dateOfCasualty) {
        DateOfCasualty = dateOfCasualty;
    }

    public String getHomeOfRecord() {
        return HomeOfRecord;
    }

    public void setHomeOfRecord(String homeOfRecord) {
        HomeOfRecord = homeOfRecord;
    }

    public String getCountyOfRecord() {
        return CountyOfRecord;
    }

    public void setCountyOfRecord(String countyOfRecord) {
        CountyOfRecord = countyOfRecord;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getBranchOfService() {
        return BranchOfService;
    }

    public void setBranchOfService(String branchOfService) {
        BranchOfService = branchOfService;
    }

    public String getRank() {
        return Rank;
    }

    public void setRank(String rank) {
        Rank = rank;
    }

    public String getPanelLine() {
        return PanelLine;
    }

    public void setPanelLine(String panelLine) {
        PanelLine = panelLine;
    }

    public String getCasualtyProvince() {
        return CasualtyProvince;
    }

    public void setCasualtyProvince(String casualtyProvince) {
        CasualtyProvince = casualtyProvince;
    }

    public String getAssociatedItemsleftAtTheWall() {
        return AssociatedItemsleftAtTheWall;
    }

    /**
     * Replaces the "N/A" default outright; passing null makes the getter return null rather than
     * falling back to "N/A".
     */
    public void setAssociatedItemsleftAtTheWall(String associatedItemsleftAtTheWall) {
        AssociatedItemsleftAtTheWall = associatedItemsleftAtTheWall;
    }
}
