/*
 * Turns one left-menu entry from JSON into a value object, including an optional list of child
 * entries that go through JsonUtil.sort and are then parsed one by one into LeftSubMenuDataVO.
 * Required keys decide the inherited mHasData flag, while optional keys keep their earlier values
 * when absent or unreadable. clone gives a copy whose child list is separate from this one's.
 */
package com.lannovan.booking.extention.component.data;

import com.lannovan.booking.utility.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeftMenuDataVO extends BaseStructDataVO
{

    private Integer mMenuCode;
    private String  mMenuTitle;
    private String  mMenuDesc;
    private String  mMenuLink;
    private Integer mMenuOrder;
    private Integer mServiceType;
    private Integer mMenuSubDivis;

    /**
     * Stays null until a parse meets a subList key; mHasSubMenu is set true only at that point.
     */
    private ArrayList<LeftSubMenuDataVO> mSubMenuList;
    private boolean mHasSubMenu;



    public LeftMenuDataVO()
    {
        mMenuCode  = -1;
        mMenuTitle = "";
        mMenuDesc  = "";
        mMenuLink  = "";

        mHasData = false;
    }

    /**
     * Returns int, so the Integer field is unboxed; it starts at -1 and this class never sets it
     * to null.
     */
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
    public Integer getServiceType() { return mServiceType; }
    public Integer getMenuSubDivis() { return mMenuSubDivis; }

    public ArrayList<LeftSubMenuDataVO> getSubMenuList() { return mSubMenuList; }
    public boolean hasSubMenu() { return mHasSubMenu; }

    @Override
    public void SetDataFromJsonObject(JSONObject jsonObject) throws Exception
    {
        super.SetDataFromJsonObject(jsonObject);

        // menuCode and menuName are required: if either read fails, mHasData is false and the
        // method returns before optional fields and sub-menus are read, though a menuCode read
        // that succeeded before a menuName failure stays assigned.
        try
        {
            mMenuCode  = jsonObject.getInt("menuCode");
            mMenuTitle = jsonObject.getString("menuName");
        }
        catch(Exception e)
        {
            e.printStackTrace();
            mHasData = false;
            return;
        }

        // Each optional read has its own try, so one absent or mistyped key does not stop the
        // others; the field keeps its earlier value, which is null for mMenuOrder and
        // mMenuSubDivis on a fresh object.
        try { mMenuDesc = jsonObject.getString("menuName"); } catch(Exception ig) { }
        try { mMenuLink = jsonObject.getString("menuLink"); } catch(Exception ig) { }
        try { mMenuOrder = jsonObject.getInt("menuOrder"); } catch(Exception ig) { }
        try { mMenuSubDivis = jsonObject.getInt("menuDivis"); } catch(Exception ig) { }

        if (jsonObject.has("subList"))
        {
            mSubMenuList = new ArrayList<LeftSubMenuDataVO>();
            // The array goes through JsonUtil.sort with a comparator on menuOrder before it is
            // read, so the list follows that sort rather than the order the JSON arrived in.
            JSONArray jsonArray = JsonUtil.sort(jsonObject.getJSONArray("subList"), new JsonUtil.JsonObjectComparator("menuOrder"));
            for ( int i = 0 ; i < jsonArray.length() ; i++ )
            {
                JSONObject subObject = (JSONObject)jsonArray.getJSONObject(i);
                LeftSubMenuDataVO tmpdata = new LeftSubMenuDataVO();
                // Every child is added, even one whose own parse set its hasData to false, and an
                // empty array still sets mHasSubMenu to true.
                tmpdata.SetDataFromJsonObject(subObject);
                mSubMenuList.add(tmpdata);
            }
            mHasSubMenu = true;
        }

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
        szTmp += "[[ mServiceType  = " + mServiceType + " ]]";
        szTmp += "[[ mMenuSubDivis = " + mMenuSubDivis + " ]]";
        szTmp += "[[ mSubMenuList  = " + mSubMenuList + " ]]";
        szTmp += "[[ mHasSubMenu   = " + mHasSubMenu + " ]]";
        szTmp += "[[ mHasData \t  \t= " + mHasData + " ]]";
        return szTmp;
    }

    /**
     * Builds a new instance field by field instead of using Object.clone; the child list is
     * rebuilt from each entry's clone so changes to the copy's list do not reach this one, and a
     * null list stays null.
     */
    @Override
    public LeftMenuDataVO clone()
    {
        LeftMenuDataVO tmpData = new LeftMenuDataVO();
        tmpData.mMenuCode = this.mMenuCode;
        tmpData.mMenuTitle = this.mMenuTitle;
        tmpData.mMenuDesc = this.mMenuDesc;
        tmpData.mMenuLink = this.mMenuLink;
        tmpData.mMenuOrder = this.mMenuOrder;
        tmpData.mServiceType = this.mServiceType;
        tmpData.mMenuSubDivis = this.mMenuSubDivis;

        if ( this.mSubMenuList != null )
        {
            tmpData.mSubMenuList = new ArrayList<LeftSubMenuDataVO>();
            for ( LeftSubMenuDataVO data : this.mSubMenuList )
            {
                tmpData.mSubMenuList.add(data.clone());
            }
        }
        tmpData.mHasSubMenu = this.mHasSubMenu;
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
