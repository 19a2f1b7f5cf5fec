/*
 * Parses one bookable package time slot from JSON into a read-only value object: dates, price
 * text, product name and sequence values as strings, two numbers and an enabled flag.
 */
package com.lannovan.booking.extention.component.data;

import org.json.JSONObject;

public class PackageTimeData extends BaseStructDataVO {

    /**
     * Absent keys leave Java defaults, so a slot with no rStatus is reported as not enabled.
     */
    private boolean m_isEnableTime;

    private String m_txtBookDate;
    private String m_fixDiv;
    private String m_minSellPrice;
    private String m_realtime;
    private String m_clubBigo;
    private String m_bookDate;
    private String m_productName;
    private String m_histSeq;

    private int m_packageProduct;
    private int m_packageOption;

    public final boolean isEnabledTime() {
        return m_isEnableTime;
    }

    public final String getTxtBookDate() {
        return m_txtBookDate;
    }

    public final String getFixDiv() {
        return m_fixDiv;
    }

    public final String getMinSellPrice() {
        return m_minSellPrice;
    }

    public final String getRealtime() {
        return m_realtime;
    }

    public final String getClubBigo() {
        return m_clubBigo;
    }

    public final String getBookDate() {
        return m_bookDate;
    }

    public final String getProductName() {
        return m_productName;
    }

    public final int getPackageProduct() {
        return m_packageProduct;
    }

    public final int getPackageOption() {
        return m_packageOption;
    }

    public final String getHistSeq() {
        return m_histSeq;
    }

    @Override
    public String toString() {
        return null;
    }

    /**
     * Every key is optional and checked with has(), so an empty JSON object still ends with
     * mHasData true; only a present value that getInt cannot read as a number throws, and then the
     * method exits before mHasData is set.
     */
    @Override
    public void SetDataFromJsonObject(JSONObject jsonObject) throws Exception {
        super.SetDataFromJsonObject(jsonObject);

        if (jsonObject.has("txtBookDate"))
            m_txtBookDate = jsonObject.getString("txtBookDate");

        if (jsonObject.has("fixDiv"))
            m_fixDiv = jsonObject.getString("fixDiv");

        if (jsonObject.has("minSellPrice"))
            m_minSellPrice = jsonObject.getString("minSellPrice");

        if (jsonObject.has("realtime"))
            m_realtime = jsonObject.getString("realtime");

        if (jsonObject.has("clubBigo"))
            m_clubBigo = jsonObject.getString("clubBigo");

        if (jsonObject.has("bookDate"))
            m_bookDate = jsonObject.getString("bookDate");

        if (jsonObject.has("productName"))
            m_productName = jsonObject.getString("productName");

        if (jsonObject.has("histSeq"))
            m_histSeq = jsonObject.getString("histSeq");

        // productDiv and benefitIconList are read as ints into m_packageProduct and
        // m_packageOption, whose names differ from the keys.
        if (jsonObject.has("productDiv"))
            m_packageProduct = jsonObject.getInt("productDiv");

        if (jsonObject.has("benefitIconList"))
            m_packageOption = jsonObject.getInt("benefitIconList");

        // rStatus 1 enables the slot; any other number, e.g. 0, disables it.
        if (jsonObject.has("rStatus"))
            m_isEnableTime = jsonObject.getInt("rStatus") == 1;

        mHasData = true;
    }
}
