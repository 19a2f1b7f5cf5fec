/*
 * Parses a package search response into a detail-area list, a package list and two integer filter
 * values. Only list elements whose own parse set hasData are kept. The response key iconList feeds
 * the product filter and benefitIconList feeds the option filter; both stay 0 when absent.
 * mHasData is true even when no list is present.
 */
package com.lannovan.booking.extention.component.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * @information 상품 검색 JavaStruct
 */
public class ResSearchPackageVO extends BaseStructDataVO {
	private ArrayList<DetailAreaData> m_DetailArea;
	private ArrayList<PackageData> m_PackageList;
	/**
	 * Plain ints, so both are 0 when their keys are missing.
	 */
	private int m_PackageFilterOption, m_PackageFilterProduct;

	public ResSearchPackageVO() {
		m_DetailArea = new ArrayList<DetailAreaData>();
		m_PackageList = new ArrayList<PackageData>();
	}

	@Override
	public String toString() {
		return null;
	}

	/**
	 * 상세 지역 리스트
	 * 
	 * @return 상세 지역 리스트
	 */
	public final ArrayList<DetailAreaData> getDetailArea() {
		return m_DetailArea;
	}

	/**
	 * 패키지 리스트
	 * 
	 * @return 패키지 리스트
	 */
	public final ArrayList<PackageData> getPackageList() {
		return m_PackageList;
	}

	/**
	 * 필터되는 부가 옵션
	 * 
	 * @return 필터되는 부가 옵션
	 */
	public final int getPackageFilterOption() {
		return m_PackageFilterOption;
	}

	/**
	 * 필터되는 상품
	 * 
	 * @return 필터되는 상품
	 */
	public final int getPackageFilterProduct() {
		return m_PackageFilterProduct;
	}

	@Override
	public void SetDataFromJsonObject(JSONObject jObj) throws Exception {
		super.SetDataFromJsonObject(jObj);
		// Set before the arrays are parsed, so an exception from an element leaves mHasData true
		// with partial lists.
		mHasData = true;
		if (jObj.has("detailArea")) {
			JSONArray detailAreaJsonArray = jObj
					.getJSONArray("detailArea");

			for (int j = 0; j < detailAreaJsonArray.length(); ++j) {
				JSONObject curObj = detailAreaJsonArray.getJSONObject(j);
				DetailAreaData areaData = new DetailAreaData();
				areaData.SetDataFromJsonObject(curObj);
				if (areaData.hasData()) {
					m_DetailArea.add(areaData);
				}
			}
		}
		if (jObj.has("productList")) {
			JSONArray productListJsonArray = jObj.getJSONArray("productList");

			for (int j = 0; j < productListJsonArray.length(); ++j) {
				JSONObject curObj = productListJsonArray.getJSONObject(j);
				PackageData areaData = new PackageData();
				areaData.SetDataFromJsonObject(curObj);
				if (areaData.hasData()) {
					m_PackageList.add(areaData);
				}
			}
		}
		// Here the icon list maps to the product filter, not to a booking option as in
		// ResSearchClubVO.
		if(jObj.has("iconList")){
			m_PackageFilterProduct = jObj.getInt("iconList");
		}
		if(jObj.has("benefitIconList")){
			m_PackageFilterOption = jObj.getInt("benefitIconList");
		}

	}
}
