/*
 * Parses one child menu entry from JSON into a value object with code, title, description, link,
 * order and a division number, and offers a field-by-field clone; LeftMenuDataVO fills and copies
 * a list of these.
 */
package com.lannovan.booking.extention.component.data;

import org.json.JSONObject;

public class LeftSubMenuDataVO extends BaseStructDataVO
{

    private Integer mMenuCode;
    private String  mMenuTitle;
    private String  mMenuDesc;
    private String  mMenuLink;
    private Integer mMenuOrder;
    private Integer mMenuSubDivis;

    public LeftSubMenuDataVO()
    {
        mMenuCode  = -1;
        mMenuTitle = "";
        mMenuDesc  = "";
        mMenuLink  = "";

        mHasData = false;
    }

    public int getMenuCode()
    {
        return mMenuCode;
    }

    public String getMenuTitle()
    {
        return mMenuTitle;
    }

    public String getMenuDesc()
    {
        return mMenuDesc;
    }

    public String getMenuLink()
    {
        return mMenuLink;
    }

    public Integer getMenuOrder() { return mMenuOrder; }
    public Integer getMenuSubDivis() { return mMenuSubDivis; }


    @Override
    public void SetDataFromJsonObject(JSONObject jsonObject) throws Exception
    {
        super.SetDataFromJsonObject(jsonObject);

        // Unlike the parent entry, menuLink is required here as well as menuCode and menuName; a
        // failure on any of the three sets mHasData false and skips the optional keys, leaving
        // earlier successful reads in place.
        try
        {
            mMenuCode  = jsonObject.getInt("menuCode");
            mMenuTitle = jsonObject.getString("menuName");
            mMenuLink = jsonObject.getString("menuLink");
        }
        catch(Exception e)
        {
            e.printStackTrace();
            mHasData = false;
            return;
        }

        // Each optional failure is swallowed on its own and leaves the field as it was, which is
        // null for order and division on a fresh object.
        try { mMenuDesc = jsonObject.getString("menuName"); } catch(Exception ig) { }
        try { mMenuOrder = jsonObject.getInt("menuOrder"); } catch(Exception ig) { }
        try { mMenuSubDivis = jsonObject.getInt("menuDivis"); } catch(Exception ig) { }

        mHasData = true;
    }

    @Override
    public void SetDataFromXML(String aDataXML) throws Exception
    {

    }

    @Override
    public String toString()
    {
        String szTmp = " LeftMenuDataVO [[ mMenuCode   \t= " + mMenuCode + " ]]";
        szTmp += "[[ mMenuTitle  \t= " + mMenuTitle + " ]]";
        szTmp += "[[ mMenuDesc   \t= " + mMenuDesc + " ]]";
        szTmp += "[[ mMenuLink   \t= " + mMenuLink + " ]]";
        szTmp += "[[ mMenuOrder   \t= " + mMenuOrder + " ]]";
        szTmp += "[[ mMenuSubDivis = " + mMenuSubDivis + " ]]";
        szTmp += "[[ mHasData \t  \t= " + mHasData + " ]]";
        return szTmp;
    }

    /**
     * Copies every field into a fresh instance; String and Integer values are immutable, so
     * sharing them lets neither object change the other.
     */
    @Override
    public LeftSubMenuDataVO clone()
    {
        LeftSubMenuDataVO tmpData = new LeftSubMenuDataVO();
        tmpData.mMenuCode = this.mMenuCode;
        tmpData.mMenuTitle = this.mMenuTitle;
        tmpData.mMenuDesc = this.mMenuDesc;
        tmpData.mMenuLink = this.mMenuLink;
        tmpData.mMenuOrder = this.mMenuOrder;
        tmpData.mMenuSubDivis = this.mMenuSubDivis;

        return tmpData;
    }


    @Override
    public void SetDataFromText(String aDataText) throws Exception
    {

    }

    @Override
    public void SetDataFromBinary(String byteEncoding) throws Exception
    {

    }
}
