package com.lannovan.booking.extention.component.data;

import org.json.JSONObject;

/**
 * 이미지 소스 공유 기능시 서버에서 업로드된 이미지에 대한 정보가 있는 가져 오는 데이타 클래스
 * 
 * @category 데이타
 */
public class ResKakaoUploadVO  extends BaseStructDataVO
{
	@Override
	public String toString() {
		return null;
	}
	String m_SmallImageURL, m_LargeImageURL,m_KakaoImageURL;

	/**
	 * SMALLURL를 가져온다
	 * 
	 * @return 실제 URL
	 */
	public final String getSmallImageURL() {
		return m_SmallImageURL;
	}

	/**
	 * 
	 * LargeImageURL를 가져온다
	 * 
	 * @return 실제 URL
	 */
	public final String getLargeImageURL() {
		return m_LargeImageURL;
	}
	/**
	 * 
	 * m_KakaoImageURL를 가져온다
	 * 
	 * @return 실제 URL
	 */
	public final String getKakaoImageURL() {
		return m_KakaoImageURL;
	}

	/**
	 * Starts from empty strings, so the getters return "" rather than null for keys the response
	 * leaves out.
	 */
	public ResKakaoUploadVO() {
		this.m_SmallImageURL = "";
		this.m_LargeImageURL = "";
		this.m_KakaoImageURL = "";
	}

	@Override
	public void SetDataFromJsonObject(JSONObject jObj) throws Exception {
		super.SetDataFromJsonObject(jObj);

		// Each key is optional and a missing one keeps its previous value. mHasData is set even
		// when none of the three keys is present.
		if (jObj.has("small")) {
			m_SmallImageURL = jObj.getString("small");
		}

		if (jObj.has("large")) {
			m_LargeImageURL = jObj.getString("large");
		}
		
		if (jObj.has("kakao")) {
			m_KakaoImageURL = jObj.getString("kakao");
		}
		
		mHasData = true;
	}
}
