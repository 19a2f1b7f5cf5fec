/*
 * Defines numeric request-state and error codes, a shared code-to-message map, and a check of
 * which Android connection is up. JLIB_ResponseData.getRstCodeMessage reads NETWORK_ERROR_MSG and
 * falls back to the NETWORK_REQUEST_ERROR_ANONYMOUS entry. The map is created empty here, so a
 * lookup returns null until entries are put into it. checkStatus asks ConnectivityManager about
 * the mobile and Wi-Fi networks and reports the first one that is connected, or NONE.
 */
package com.ellafen.network.consts;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;

/**
 * 네트워크 상태와 관련된 클레스 
 *
 */
public class JLIB_ConstNetStatus {
	
	/**
	 * 네트워크 상태를 알기 위한 Enum 
	 */
	public static enum NETWORK_STATUS {
		/**
		 * Returned for any connected TYPE_MOBILE network, whatever its actual generation.
		 */
		NETWORK_STATUS_3G,
		NETWORK_STATUS_WIFI,
		NETWORK_STATUS_NONE ;
	}
	
	/**
	 * 네트웍 에러 처리를 위한 값 
	 */
	public static final int NETWORK_REQUEST_START				= 10; 
	/**
	 * Its message is the prefix used for codes that have no entry of their own in
	 * NETWORK_ERROR_MSG.
	 */
	public static final int NETWORK_REQUEST_ERROR_ANONYMOUS		= 18; 
	public static final int NETWORK_REQUEST_ERROR_DATA_NULL		= -100000; 
	
	/**
	 * The constants from 100 to 505 carry the same numbers as HTTP status codes.
	 */
	public static final int NETWORK_REQUEST_ERROR_100			= 100;
	public static final int NETWORK_REQUEST_ERROR_101			= 101;
	
	public static final int NETWORK_REQUEST_ERROR_202			= 202;
	public static final int NETWORK_REQUEST_ERROR_203			= 203;
	
	public static final int NETWORK_REQUEST_ERROR_204			= 204;
	public static final int NETWORK_REQUEST_ERROR_205			= 205;
	public static final int NETWORK_REQUEST_ERROR_206			= 206;
	
	public static final int NETWORK_REQUEST_ERROR_300			= 300;
	public static final int NETWORK_REQUEST_ERROR_301			= 301;
	public static final int NETWORK_REQUEST_ERROR_302			= 302;
	public static final int NETWORK_REQUEST_ERROR_303			= 303;
	
	public static final int NETWORK_REQUEST_ERROR_304			= 304;
	public static final int NETWORK_REQUEST_ERROR_305			= 305;
	
	public static final int NETWORK_REQUEST_ERROR_400			= 400;
	public static final int NETWORK_REQUEST_ERROR_401			= 401;
	public static final int NETWORK_REQUEST_ERROR_402			= 402;
	public static final int NETWORK_REQUEST_ERROR_403			= 403;
	public static final int NETWORK_REQUEST_ERROR_404			= 404;
	public static final int NETWORK_REQUEST_ERROR_405			= 405;
	public static final int NETWORK_REQUEST_ERROR_406			= 406;
	public static final int NETWORK_REQUEST_ERROR_407			= 407;
	public static final int NETWORK_REQUEST_ERROR_408			= 408;
	public static final int NETWORK_REQUEST_ERROR_409			= 409;
	public static final int NETWORK_REQUEST_ERROR_410			= 410;
	public static final int NETWORK_REQUEST_ERROR_411			= 411;
	public static final int NETWORK_REQUEST_ERROR_412			= 412;
	public static final int NETWORK_REQUEST_ERROR_413			= 413;
	public static final int NETWORK_REQUEST_ERROR_414			= 414;
	public static final int NETWORK_REQUEST_ERROR_415			= 415;
	
	public static final int NETWORK_REQUEST_ERROR_500			= 500;
	public static final int NETWORK_REQUEST_ERROR_501			= 501;
	public static final int NETWORK_REQUEST_ERROR_502			= 502;
	public static final int NETWORK_REQUEST_ERROR_503			= 503;
	public static final int NETWORK_REQUEST_ERROR_504			= 504;
	public static final int NETWORK_REQUEST_ERROR_505			= 505;
	
	public static final int NETWORK_REQUEST_ERROR_DESCRYPTO		= 99;
	
	// 에러 코드별 메시지 
	public static final HashMap<Integer, String> NETWORK_ERROR_MSG	= new HashMap<Integer, String>();

	/**
	 * These request-state codes, like 10, 18 and 99 above, stay below 100, so they never clash
	 * with the HTTP-numbered codes.
	 */
	public static final int NETWORK_REQUEST_TIMEOUT				= 13;
	public static final int NETWORK_REQUEST_SUCCESS				= 14;
	public static final int NETWORK_REQUEST_WAIT				= 15;
	public static final int NETWORK_REQUEST_SEND				= 16;
	
	/**
	 * networkStatus 
	 */
	public static final int NETWORK_REQUEST_OK					= 200;
	
	/**
	 * 인터넷 사용 가능 여부 체크 메소드 
	 */
	public static NETWORK_STATUS checkStatus(Context context){
		
		// The Context must not be null, and the system service comes back as Object, which is why
		// it is cast.
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);	
		
		// getNetworkInfo returns null when the device has no network of that type, which is why
		// both results are null-checked below.
		NetworkInfo networkInfoMobile = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo networkInfoWifi   = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		
		// Mobile is tested first, so with both connected this returns 3G, not WIFI. isConnected()
		// means a connection is up, not merely possible.
		if(networkInfoMobile !=null && networkInfoMobile.isConnected())
		{
			return NETWORK_STATUS.NETWORK_STATUS_3G;
		}
		else if(networkInfoWifi !=null && networkInfoWifi.isConnected())
		{
			return NETWORK_STATUS.NETWORK_STATUS_WIFI;
		}
		// Reached when neither network reports isConnected, including while one is still
		// connecting.
		return NETWORK_STATUS.NETWORK_STATUS_NONE;
		
	}
}
