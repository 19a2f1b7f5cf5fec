/*
 * Stores one golf club choice (code, name and a selected flag) and can write itself as a small
 * JSON object text built by hand, with the name passed through a local escaper.
 */
package com.lannovan.booking.extention.component.data;

public class GolfClubData {

    private Integer clubCode;
    private String clubName;
    private boolean selected;

    /**
     * The defaults are code 0, an empty name and not selected, so toJsonString works on a fresh
     * object.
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
     * Builds the text by concatenation. clubName is escaped so that it forms a valid JSON string
     * value.
     */
    public String toJsonString() {

        String tmpJS = " { ";
        tmpJS += "\"clubCode\" :" + this.clubCode + ",";
        // String.valueOf turns a null name into the text null before escaping, so the output still
        // has a quoted value.
        tmpJS += "\"clubName \":\""+ escapeJson(String.valueOf(this.clubName)) + "\",";
        tmpJS += "\"selected\":"+ this.selected + "";
        tmpJS += "}";

        return tmpJS;
    }

    private static String escapeJson(String value) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
