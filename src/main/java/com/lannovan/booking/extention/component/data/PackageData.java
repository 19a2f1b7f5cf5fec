/*
 * Maps one golf package product from JSON into a read-only value object; only the favorite flag
 * can be changed afterwards, which ResFavoriteListDataVO uses when it builds its list. productCode
 * and productName are required, every other key is read only when present, and several raw values
 * are turned into booleans on the way in.
 */
package com.lannovan.booking.extention.component.data;

import org.json.JSONObject;

public class PackageData extends BaseStructDataVO {

    /**
     * With no constructor, fields whose keys are absent keep Java defaults: null strings, 0 for
     * numbers and false for flags.
     */
    private boolean m_isWaitStatus;
    private String m_clubCode;
    private boolean m_isBestClub;
    private String m_productPriceOption;
    private String m_productHistSeq;
    private String m_minPackageSellPrice;
    private float m_totPackageAvgPoint;
    private String m_productPackageCode;
    private String m_areaPackageCode;
    private String m_areaPackageName;
    private String m_clubPackageBigo;
    private String m_productPackageDivName;
    private String m_productPackageName;
    private String m_imagePackageURL;
    private int m_productPackageDiv;
    private int m_totPackageCount;
    private int m_fPackageType;
    private int m_productPackageOption;
    private String m_distance;

    private boolean m_isFavorite;

    public final boolean isWaitStatus() {
        return m_isWaitStatus;
    }

    public final boolean isBestClub() {
        return m_isBestClub;
    }

    public final String getProductPriceOption() {
        return m_productPriceOption;
    }

    public final String getProductHistSeq() {
        return m_productHistSeq;
    }

    public final String getMinPackageSellPrice() {
        return m_minPackageSellPrice;
    }

    public final float getTotPackageAvgPoint() {
        return m_totPackageAvgPoint;
    }

    public final String getProductPackageCode() {
        return m_productPackageCode;
    }

    public final String getAreaPackageCode() {
        return m_areaPackageCode;
    }

    public final String getAreaPackageName() {
        return m_areaPackageName;
    }

    public final String getClubPackageBigo() {
        return m_clubPackageBigo;
    }

    public final String getProductPackageDivName() {
        return m_productPackageDivName;
    }

    public final String getProductPackageName() {
        return m_productPackageName;
    }

    public final String getImagePackageURL() {
        return m_imagePackageURL;
    }

    public final int getProductPackageDiv() {
        return m_productPackageDiv;
    }

    public final int getTotPackageCount() {
        return m_totPackageCount;
    }

    public final int getFPackageType() {
        return m_fPackageType;
    }

    public final int getProductPackageOption() {
        return m_productPackageOption;
    }

    public final boolean isFavorite() {
        return m_isFavorite;
    }

    public final void setIsFavorite(boolean isFavorite) {
        m_isFavorite = isFavorite;
    }

    public String getClubCode() {
        return m_clubCode;
    }

    public String getDistance() {
        return m_distance;
    }

    @Override
    public String toString() {
        return null;
    }

    @Override
    public void SetDataFromJsonObject(JSONObject jsonObject) throws Exception {
        super.SetDataFromJsonObject(jsonObject);
        // mHasData is set true before the required reads and reset to false only if one of them
        // fails, so it stays true when a later optional read throws out of the method.
        mHasData = true;
        try {
            m_productPackageCode = jsonObject.getString("productCode");
            m_productPackageName = jsonObject.getString("productName");
        } catch (Exception e) {
            e.printStackTrace();
            mHasData = false;
            return;
        }

        // Each optional key is guarded by has(), but a present value that getInt or getDouble
        // cannot read as a number still throws, and that exception leaves the method because only
        // the first two reads are inside the try.
        if (jsonObject.has("areaCode"))
            m_areaPackageCode = jsonObject.getString("areaCode");

        if (jsonObject.has("minSellPrice"))
            m_minPackageSellPrice = jsonObject.getString("minSellPrice");

        if (jsonObject.has("areaName"))
            m_areaPackageName = jsonObject.getString("areaName");

        if (jsonObject.has("clubBigo"))
            m_clubPackageBigo = jsonObject.getString("clubBigo");

        if (jsonObject.has("productDivName"))
            m_productPackageDivName = jsonObject.getString("productDivName");

        // fStatus 1 marks a favorite; any other number, e.g. 0 or 2, clears it.
        if (jsonObject.has("fStatus"))
            m_isFavorite = jsonObject.getInt("fStatus") == 1;

        if (jsonObject.has("fType"))
            m_fPackageType = jsonObject.getInt("fType");

        // The double is narrowed to float, so digits beyond about seven significant ones are lost.
        if (jsonObject.has("totAvgPoint"))
            m_totPackageAvgPoint = (float) jsonObject.getDouble("totAvgPoint");

        if (jsonObject.has("totCount"))
            m_totPackageCount = jsonObject.getInt("totCount");

        if (jsonObject.has("productDiv"))
            m_productPackageDiv = jsonObject.getInt("productDiv");

        if (jsonObject.has("benefitIconList"))
            m_productPackageOption = jsonObject.getInt("benefitIconList");

        if (jsonObject.has("mainImageUrl"))
            m_imagePackageURL = jsonObject.getString("mainImageUrl");

        if (jsonObject.has("clubCode"))
            m_clubCode = jsonObject.getString("clubCode");

        if (jsonObject.has("distanceKm"))
            m_distance = jsonObject.getString("distanceKm");

        // The mapping is inverted: progressStatus 1 means not waiting, and any other value, e.g. 0
        // or 2, means waiting; an absent key leaves it false.
        if (jsonObject.has("progressStatus"))
            m_isWaitStatus = jsonObject.getInt("progressStatus") == 1 ? false : true;

        // Only F, in either case, means not a best club; any other text, e.g. T or an empty
        // string, means best.
        if (jsonObject.has("bestClub"))
            m_isBestClub = !jsonObject.getString("bestClub").equalsIgnoreCase("F") ? true : false;

        if (jsonObject.has("fixDiv")) {
            m_productPriceOption = jsonObject.getString("fixDiv");
        }

        if (jsonObject.has("histSeq"))
            m_productHistSeq = jsonObject.getString("histSeq");
    }
}
