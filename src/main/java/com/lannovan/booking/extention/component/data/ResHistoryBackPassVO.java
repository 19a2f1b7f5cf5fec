/*
 * Parses a pipe-separated list of page entries and lets callers look one up by page URL. Each
 * entry may carry a back index after '?'. SetDataFromText fills the list, and getPassData then
 * scans it for the first entry whose URL is a substring of the requested one.
 */
package com.lannovan.booking.extention.component.data;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 히스토리 백버튼이 다시 애니메이션 처리되야 할때(어컨트롤러가 이동했다가 히스토리에서 다시 true로 설정되는 경우)
 * historybakcpass를 가져 왔을때 이 데이터 처러리를 통해서 애니메이션 처리한다.
 * 
 * @category 저장된 유니크한 디타베이스 데이터
 */
public class ResHistoryBackPassVO extends BaseStructDataVO {
	public class PassData {
		private String m_url = null;
		private int m_addBackIndex = 0;
		
		/**
		 * Splits "page.asp?2" into URL "page.asp" and index 2. Without '?', the untrimmed input is
		 * kept and the index stays 0. A non-integer suffix makes parseInt throw
		 * NumberFormatException.
		 */
		public PassData(String url){
			String split[] = url.trim().split("\\?");
			if(split.length > 1){
				m_url = split[0];
				m_addBackIndex =Integer.parseInt(split[1]);
			}else{
				m_url = url;
			}
		}
		
		public String getUrl(){
			return m_url;
		}
		public int getAddBackIndex(){
			return m_addBackIndex;
		}
		public boolean isSameUrl(String url){
			if(m_url != null)
				return url.contains(m_url);
			else
				return false;
		}
	}
	private ArrayList<PassData> m_PassURL = null;
	private String responseData = null;
	public ResHistoryBackPassVO(){
		m_PassURL = new ArrayList<PassData>();
	}
	
	@Override
	public String toString() {
		return null;
	}
	public final ArrayList<PassData> getPassURL() {
		return m_PassURL;
	}
	@Override
	public void SetDataFromText(String text) throws Exception {
		super.SetDataFromText(text);
		super.SetDataFromText(text);
		mHasData = true;
		mIsSuccess  = true;
		responseData = text;
		if(responseData == null || responseData.isEmpty())
			return;
		// For example, "a.asp?1|b.asp" yields two entries. Entries are appended, so repeated calls
		// add to the list.
		String allPassSplit[] = responseData.trim().split("\\|");
				
		for(int i =0;i<allPassSplit.length;++i)
			m_PassURL.add(new PassData(allPassSplit[i]));
	}
	@Override
	public void SetDataFromJsonObject(JSONObject jObj) throws Exception {
		super.SetDataFromJsonObject(jObj);
	}
	public PassData getPassData(String url){
		// A bare name such as "main" becomes "main.asp" before matching.
		if(!url.contains(".asp")){
			url+=".asp";
		}
		for(int i = 0;i<m_PassURL.size();++i){
			PassData ret = m_PassURL.get(i);
			if(ret.isSameUrl(url)){
				return ret;
			}
		}
		return null;
	}
}
