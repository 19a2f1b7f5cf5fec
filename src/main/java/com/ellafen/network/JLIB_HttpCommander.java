/*
 * Checks connectivity before handing a request to the inherited network task. If
 * JLIB_ConstNetStatus reports no network, the listener is told at once and no background work
 * starts; otherwise the request goes to sendRequestData.
 */
package com.ellafen.network;

import android.content.Context;

import com.ellafen.network.consts.JLIB_ConstNetStatus;
import com.ellafen.network.listener.JLIB_OnNetworkListener;

public class JLIB_HttpCommander extends JLIB_NetworkModule {
    private Context context;

    public JLIB_HttpCommander(Context context, JLIB_OnNetworkListener listener) {
        super(context, listener);
        this.context = context;
    }

    public void RemoveCallBackListener() {
        super.removeListener();
    }

    public void sendRequest(JLIB_RequestData request) {
        if (NetStatusCheck()) {
            super.sendRequestData(request);
        } else {
            if (listener != null) {
                // The offline failure is reported synchronously on the calling thread with status
                // -1 and a fixed message, and is dropped silently if the listener was removed.
                listener.RequestError(request.getCommandID(), -1, "인터넷에 연결되어있지 않습니다.");
            }
            return;
        }
    }

    private boolean NetStatusCheck() {
        // Any status other than NETWORK_STATUS_NONE counts as online.
        if (JLIB_ConstNetStatus.checkStatus(context) == JLIB_ConstNetStatus.NETWORK_STATUS.NETWORK_STATUS_NONE) {
            return false;
        } else {
            return true;
        }
    }
}
