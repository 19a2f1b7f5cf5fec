package com.lannovan.booking.extention.component.data;

import com.ellafen.network.vo.JLIB_StructDataVO;

import org.json.JSONObject;

/**
 * 서버와 통신하여 수신 받은 데이터를 파싱해서 객체에 담기위한 기본 클래스.	
 * 
 */
public abstract class BaseStructDataVO extends JLIB_StructDataVO {
	
	/**
	 * The resultCode value that counts as success.
	 */
	private final int NETWORK_RESULT_CODE_OK = 0;
	
	/**
	 * API 서버와 통신을 성공적으로 잘되었는지 알려주는 에러코드.
	 * <ul>
	 * <li> 0 : 성공
	 * <li> 나머지 : 실패 or 에러
	 * </ul>
	 */
    private int mErrorCode = -100000;

    /**
	 * API 서버와 관련하여 에러가 났을때 표시할 에러 메시지.
	 */
    private String mErrorMsg = "";

    /**
	 * 실제 데이터가 정상적으로 파싱하고 잘되었는지 알려주는 값.
	 */
    protected boolean mIsSuccess = false;
	
	public BaseStructDataVO() {
		super();
	}

	/**
	 * API 서버와 통신을 성공적으로 잘되었는지 알려주는 에러코드 반환.
	 * @return API 서버와 통신을 성공적으로 잘되었는지 알려주는 에러코드.
	 */
	public final int getErrorCode() {
		return mErrorCode;
	}

	/**
	 * API 서버와 관련하여 에러가 났을때 표시할 에러 메시지를 반환.
	 * @return API 서버와 관련하여 에러가 났을때 표시할 에러 메시지.
	 */
	public final String getErrorMsg() {
		return mErrorMsg;
	}

	/**
	 * 실제 데이터가 정상적으로 파싱하고 잘되었는지 알려주는 값을 반환.
	 * @return 실제 데이터가 정상적으로 파싱하고 잘되었는지 알려주는 값.
	 */
	public final boolean isSuccess() {
		return mIsSuccess;
	}
	
	@Override
	public void SetDataFromText(String textMessage) throws Exception {
		super.SetDataFromText(textMessage);
	}

	@Override
	public void SetDataFromBinary(String binaryMessage) throws Exception {
		super.SetDataFromBinary(binaryMessage);
	}

	@Override
	public void SetDataFromJsonObject(JSONObject jsonObject) throws Exception {
		super.SetDataFromJsonObject(jsonObject);
		
		// A response without resultCode keeps the initial -100000, so it counts as a failure.
		if(jsonObject.has("resultCode")) {
		    mErrorCode = jsonObject.getInt("resultCode");
		}
		
		// mIsSuccess is set on every call, so parsing again replaces the earlier result.
		if(mErrorCode == NETWORK_RESULT_CODE_OK) {
		    mIsSuccess = true;
		} else {
		    mIsSuccess = false;
	        // The message is read only on failure. On success getErrorMsg keeps its old value,
	        // which is "" for a new object.
	        if(jsonObject.has("resultMsg")) {
	            mErrorMsg = jsonObject.getString("resultMsg");
	        }
		}
	}

	/**
	 * XML 형식의 문자열로 구성된 데이터를 파싱하여 저장해놓음.
	 * @param xmlMessage 파싱할 XML 문자열.
	 */
	@Override
	public void SetDataFromXML(String xmlMessage) throws Exception {
		super.SetDataFromXML(xmlMessage);
	}

	@Override
	public String toString() {
		return null;
	}

}
