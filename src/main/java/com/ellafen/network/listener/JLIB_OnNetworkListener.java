/*
 * Callbacks for a request's outcome, each keyed by command id: an error code and message, or a
 * result code and JLIB_ResponseData.
 */
package com.ellafen.network.listener;

import com.ellafen.network.JLIB_ResponseData;

/**
 * 네트웍 응답을 처리하는 인터페이스 
 */
public interface JLIB_OnNetworkListener {
	public void RequestError(Integer commandID, Integer error, String message);
	public void ResponseSuccess(Integer commandID, Integer result, JLIB_ResponseData data);
}
