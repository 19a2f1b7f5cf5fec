/*
 * Holds one popup banner parsed from JSON: image URL, link URL, banner code and banner area code,
 * all of which must be read for the inherited mHasData flag to become true.
 */
package com.lannovan.booking.extention.component.data;

import org.json.JSONObject;

public class PopupBannerDataVO extends BaseStructDataVO {

    private String m_ImageURL;
    private String m_LinkURL;
    private String m_BannerCode;
    private String m_BannerAreaCode;

    /**
     * The fields start as empty strings rather than null, so getters return text even before a
     * parse.
     */
    public PopupBannerDataVO() {
        m_ImageURL = "";
        m_LinkURL = "";
        m_BannerCode = "";
        m_BannerAreaCode ="";

        mHasData = false;
    }

    public String getImageURL() {
        return m_ImageURL;
    }

    public String getLinkURL() {
        return m_LinkURL;
    }

    public String getBannerCode() {
        return m_BannerCode;
    }

    public String getBannerAreaCode() {
        return m_BannerAreaCode;
    }

    @Override
    public void SetDataFromJsonObject(JSONObject jsonObject) throws Exception {
        super.SetDataFromJsonObject(jsonObject);

        // Reads stop at the first absent or unreadable key and fields read before it keep their
        // new values, e.g. with imageUrl and linkUrl present but bannerCode absent, the two URLs
        // are set while the codes stay empty and mHasData is false.
        try {
            m_ImageURL = jsonObject.getString("imageUrl");
            m_LinkURL = jsonObject.getString("linkUrl");
            m_BannerCode = jsonObject.getString("bannerCode");
            m_BannerAreaCode = jsonObject.getString("bannerAreaCode");
        } catch (Exception e) {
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
    public void SetDataFromText(String aDataText) throws Exception {

    }

    @Override
    public void SetDataFromBinary(String byteEncoding) throws Exception {

    }

    @Override
    public String toString() {
        return null;
    }

}
