/*
 * Treats the raw upload response as success only when it is non-null and contains ".png", and
 * keeps that text as the result value; otherwise the result keeps its previous value.
 */
package com.lannovan.booking.extention.component.data;

/**
 * 
 * @category HttpService 실행후 Json ResponseData를 ReponseVO화 시키는 DataClass
 */
public class ResImageUploadVO extends BaseStructDataVO {
	private String m_resultValue = "";

	public final String getResultValue() {
		return m_resultValue;
	}

	@Override
	public String toString() {
		return null;
	}

	@Override
	public void SetDataFromText(String text) throws Exception {
		super.SetDataFromText(text);

		if (text != null && text.contains(".png")) {
			mIsSuccess = true;
			m_resultValue = text;
		}else{
			mIsSuccess = false;
		}
	}
}
