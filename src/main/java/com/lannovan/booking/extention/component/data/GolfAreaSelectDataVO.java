/*
 * Parses one selected golf area out of a JSON object, keeping its code, name and step, and records
 * in the inherited mHasData flag whether all three were read; the text, XML and binary loaders
 * leave the object untouched.
 */
package com.lannovan.booking.extention.component.data;

import com.lannovan.booking.utility.LogUtil;

import org.json.JSONObject;

public class GolfAreaSelectDataVO extends BaseStructDataVO {

    private Integer mAreaCode;
    private String mAreaName;
    private Integer mAreaStep;

    public GolfAreaSelectDataVO()
    {
        mHasData = false;
    }

    public Integer getAreaCode()
    {
        return mAreaCode;
    }

    public Integer getAreaStep()
    {
        return mAreaStep;
    }

    public String getAreaName()
    {
        return mAreaName;
    }

    /**
     * Runs the base parse first, then logs the raw JSON text before reading any field.
     */
    @Override
    public void SetDataFromJsonObject(JSONObject jsonObject) throws Exception
    {
        super.SetDataFromJsonObject(jsonObject);

        LogUtil.d(jsonObject.toString());
        try
        {
           // All three keys are required: if any is absent or not readable as the asked type,
           // mHasData becomes false, but fields read before the failing key keep their new values,
           // e.g. a present golfAreaCode with no golfAreaName leaves mAreaCode set.
           mAreaCode = jsonObject.getInt("golfAreaCode");
           mAreaName = jsonObject.getString("golfAreaName");
           mAreaStep = jsonObject.getInt("golfAreaStep");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            mHasData = false;
            return;
        }

        mHasData = true;
    }

    @Override
    public void SetDataFromXML(String szXML) throws Exception {

    }

    @Override
    public String toString() {
        String szTmp = " GolfAreaSelectDataVO [[ mAreaCode   \t= " + mAreaCode + " ]]";
        szTmp += "[[ mAreaName  \t= " + mAreaName + " ]]";
        szTmp += "[[ mAreaStep   \t= " + mAreaStep + " ]]";
        szTmp += "[[ mHasData \t  \t= " + mHasData + " ]]";
        return szTmp;
    }

    @Override
    public void SetDataFromText(String aDataText) throws Exception {

    }

    @Override
    public void SetDataFromBinary(String byteEncoding) throws Exception {

    }
}
