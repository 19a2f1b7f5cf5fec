/*
 * Builds favorite lists from JSON: entries of clubList become ClubData and entries of productList
 * become PackageData, each parsed by its own class, kept only when that parse reports data, and
 * marked as favorite before being added.
 */
package com.lannovan.booking.extention.component.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResFavoriteListDataVO extends BaseStructDataVO {

    private ArrayList<ClubData> mClubList;

    private ArrayList<PackageData> mPackageList;

    /**
     * Both lists exist from construction, so the getters never return null and a response without
     * a list key yields an empty list.
     */
    public ResFavoriteListDataVO() {
        mClubList = new ArrayList<ClubData>();
        mPackageList = new ArrayList<PackageData>();
    }

    public final ArrayList<ClubData> getClubList() {
        return mClubList;
    }

    public final ArrayList<PackageData> getPackageList() {
        return mPackageList;
    }

    @Override
    public String toString() {
        return null;
    }

    @Override
    public void SetDataFromJsonObject(JSONObject jsonObject) throws Exception {
        super.SetDataFromJsonObject(jsonObject);
        // mHasData is true as soon as parsing starts, even if neither list key is present; an
        // array element that is not an object makes getJSONObject throw out of the method, and
        // entries already added stay in the lists.
        mHasData = true;

        if (jsonObject.has("clubList")) {
            JSONArray jsonArr = jsonObject.getJSONArray("clubList");
            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject tmpJson = jsonArr.getJSONObject(i);

                ClubData tmpData = new ClubData();

                tmpData.SetDataFromJsonObject(tmpJson);
                // Entries whose parse left hasData false are dropped, so list positions need not
                // match the indices in the JSON array.
                if (tmpData.hasData()) {
                    tmpData.setFavorite(true);
                    mClubList.add(tmpData);
                }
            }
        }

        if (jsonObject.has("productList")) {
            JSONArray jsonArr = jsonObject.getJSONArray("productList");
            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject tmpJson = (JSONObject) jsonArr.getJSONObject(i);

                PackageData tmpData = new PackageData();

                tmpData.SetDataFromJsonObject(tmpJson);
                if (tmpData.hasData()) {
                    tmpData.setIsFavorite(true);
                    mPackageList.add(tmpData);
                }
            }
        }

    }

    /**
     * Returns false for an index outside 0 to size minus one; a null aIndex throws on unboxing.
     */
    @SuppressWarnings("unused")
    private boolean removeClubDataAtIndex(Integer aIndex) {
        if (aIndex >= 0 && aIndex < mClubList.size()) {
            // remove by position, not by object
            mClubList.remove(aIndex.intValue());
            return true;
        } else {
            return false;
        }
    }

    @SuppressWarnings("unused")
    private boolean removePackageDataAtIndex(Integer aIndex) {
        if (aIndex >= 0 && aIndex < mPackageList.size()) {
            // remove by position, not by object
            mPackageList.remove(aIndex.intValue());
            return true;
        } else {
            return false;
        }
    }

}
