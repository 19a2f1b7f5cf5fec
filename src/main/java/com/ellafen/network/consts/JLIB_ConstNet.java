/*
 * Shared constants for building requests and reading replies: the request and response format
 * enums, query-string and multipart delimiters, method names, a timeout, charsets, and the code
 * treated as success.
 */
package com.ellafen.network.consts;

/**
 * 네트웍 관련 상수 파일. 
 */
public class JLIB_ConstNet {

	/**
	 * 응답 데이터 , 패킷은 이런 형태로 수신된다. XML, JSON, TEXT, BINARY
	 */
	public enum ResponseType {
		RESPONSE_TYPE_XML,
		RESPONSE_TYPE_JSON,
		RESPONSE_TYPE_TEXT,
		RESPONSE_TYPE_BINARY,
	}

	/**
	 * 요청 데이터 타입 
	 */
	public enum RequestType {
		REQUEST_TYPE_GET,
		REQUEST_TYPE_POST,
		REQUEST_TYPE_MULTIPART,
		REQUEST_TYPE_SOAP
	}

	public static final String CRLF 				= "\r\n";
	public static final String TWO_HYPHNES 			= "--";

	public static final String PARAM_START			= "?";
	public static final String PARAM_GUBUN			= "&";

	/**
	 * In multipart/form-data each boundary line is "--" plus the boundary, so TWO_HYPHNES and CRLF
	 * supply the pieces around this value.
	 */
	public static final String MULTIPART_BOUNDARY 	= "---------------------------14737809831466499882746641449";
	
	public static final String REQUEST_METHOD_POST 	= "POST";
	public static final String REQUEST_METHOD_GET 	= "GET";
	
	public static final int TIME_OUT 				= 30000;
	/**
	 * getRstCodeMessage returns "OK" only for this value, and getRstCode currently always returns
	 * 1, which equals it.
	 */
	public static final int SERVER_RESULT_OK 		= 1;
	public static final int NETWORK_TYPE_UNKNOWN 	= -1;
	
	public static final String NETWORK_CHARSET_UTF_8 		= "UTF-8";
	public static final String NETWORK_CHARSET_EUC_KR 		= "EUC-KR";
	
	public static final String GCM_REGISTER_ID 				= "YOUR_GCM_SENDER_ID";
}
