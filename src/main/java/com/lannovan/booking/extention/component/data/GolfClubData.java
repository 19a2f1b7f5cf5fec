package com.lannovan.booking.extention.component.data;

public class GolfClubData {

    private Integer clubCode;
    private String clubName;
    private boolean selected;

    /**
     * 0 and an empty name are the unfilled defaults, so the getters never return null before a
     * setter runs.
     */
    public GolfClubData() {
        this.clubCode = 0;
        this.clubName = "";
        this.selected = false;
    }

    public void setClubCode(Integer clubCode) {
        this.clubCode = clubCode;
    }

    public Integer getClubCode() {
        return this.clubCode;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public String getClubName() {
        return this.clubName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getSelected() {
        return this.selected;
    }

    /**
     * Builds the text by concatenation, with no escaping. clubName is copied in exactly as it is
     * stored.
     */
    public String toJsonString() {

        String tmpJS = " { ";
        tmpJS += "\"clubCode\" :" + this.clubCode + ",";
        tmpJS += "\"clubName \":\""+ this.clubName + "\",";
        tmpJS += "\"selected\":"+ this.selected + "";
        tmpJS += "}";

        return tmpJS;
    }
}
