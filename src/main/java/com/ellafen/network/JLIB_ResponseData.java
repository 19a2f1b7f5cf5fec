/*
 * Holds one network response: the command id, the response body text and its ResponseType. It also
 * offers static helpers that turn a result code into a message. The constructor keeps the body
 * only when it is neither null nor empty, so getResponseData returns null in both cases.
 * getRstCodeMessage returns "OK" for SERVER_RESULT_OK and otherwise looks the code up in the
 * shared NETWORK_ERROR_MSG map.
 */
package com.ellafen.network;

import com.ellafen.network.consts.JLIB_ConstNet;
import com.ellafen.network.consts.JLIB_ConstNet.ResponseType;
import com.ellafen.network.consts.JLIB_ConstNetStatus;

import org.json.JSONException;

/**
 * 네트웍 응답 데이터 
 */
public class JLIB_ResponseData {
	
	private Integer				commandID					= null;				// int
	private String 				strResData					= null;				// String
	private final ResponseType 	resType;
	
	public JLIB_ResponseData(int commandId, String strResData, ResponseType resType){
		this.commandID = commandId;
		this.resType = resType;
		
		// Null and empty input both leave strResData null, so callers need to check for only one
		// case.
		if ( false == "".equals(strResData) && strResData != null ){
			this.strResData = strResData;
		}
	}
	
	/**
	 * 응답 데이터의 코드값 (현재는 항상 1)
	 */
	public static Integer getRstCode(String strResData) throws Exception {
		return 1;
	}

	/**
	 * Code 값에 따른 메시지 값 추출
	 */
	public static String getRstCodeMessage(int code) throws JSONException {
		String result = "";
		
		if (code != JLIB_ConstNet.SERVER_RESULT_OK) {
			result = JLIB_ConstNetStatus.NETWORK_ERROR_MSG.get(code);
			// When the code has no mapped message, the result is the
			// NETWORK_REQUEST_ERROR_ANONYMOUS message with the code appended; for example, an
			// unmapped 404 gives that message followed by "404".
			if (result == null || result == "") {
				result = JLIB_ConstNetStatus.NETWORK_ERROR_MSG.get(JLIB_ConstNetStatus.NETWORK_REQUEST_ERROR_ANONYMOUS) + code;
			}
		} else {
			result = "OK";
		}
		return result;
	}

	/**
	 * 명령 어이디 
	 */
	public Integer getCommandID() {
		return commandID;
	}
	
	/**
	 * Response TYPE
	 */
	public ResponseType getResponseType() {
		return resType;
	}
	
	/**
	 * 수신 데이터 
	 */
	public String getResponseData() {
		return strResData;
	}
	
	/**
	 * 수신한 데이터를 그대로 반환 
	 */
	public static String getDataString(String strSrc) throws JSONException {
		return strSrc;
	}
}
