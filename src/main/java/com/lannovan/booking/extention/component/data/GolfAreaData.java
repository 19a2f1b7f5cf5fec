/*
 * Holds one golf area as a mutable bean: a numeric code, a display name, a group code and two
 * flags, each read and written through a plain getter and setter with no checks.
 */
package com.lannovan.booking.extention.component.data;

public class GolfAreaData {
    private Integer areaCode;
    private String areaName;
    private Integer groupCode;
    private Boolean groupFlag;
    private Boolean choiceFlag;

    /**
     * Codes start at -1 and the name at an empty string, so a fresh object can be told apart from
     * one filled with real codes.
     */
    public GolfAreaData(){
        this.areaCode = -1;
        this.areaName = "";
        this.groupCode = -1;
        this.groupFlag = false;
        this.choiceFlag = false;
    }

    public void setAreaCode(Integer areaCode){ this.areaCode = areaCode; }
    public Integer getAreaCode(){ return this.areaCode; }

    public void setAreaName(String areaName){ this.areaName = areaName; }
    public String getAreaName(){ return this.areaName; }

    public void setGroupFlag(Boolean groupFlag){ this.groupFlag = groupFlag; }
    public Boolean getGroupFlag(){ return this.groupFlag; }

    public void setChoiceFlag(Boolean choiceFlag){ this.choiceFlag = choiceFlag; }
    public Boolean getChoiceFlag(){ return this.choiceFlag; }

    public void setGroupCode(Integer groupCode){ this.groupCode = groupCode; }
    public Integer getGroupCode(){ return this.groupCode; }
}
