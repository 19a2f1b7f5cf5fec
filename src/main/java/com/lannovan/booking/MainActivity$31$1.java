/*
 * Handles the server reply to the GPS-off request. On success it shows a long toast saying GPS is
 * not used, stores the off flag, moves on to booking search and dismisses the GPS dialog.
 */
package com.lannovan.booking;

import android.widget.Toast;

import com.lannovan.booking.application.shareddata.AppUserDefault;
import com.lannovan.booking.extention.component.data.BaseStructDataVO;
import com.lannovan.booking.network.NetworkDataManager;

class MainActivity$31$1 implements NetworkDataManager.OnResponseListener {
    final MainActivity$31 this$1;

    MainActivity$31$1(MainActivity$31 clickListener) {
        this.this$1 = clickListener;
    }

    @Override
    public void OnNetworkResponseSuccess(Integer service_id, Integer action_code, BaseStructDataVO dataObj) {
        // A duration of 1 is Toast.LENGTH_LONG.
        Toast.makeText(LannovanApplication.getAppContext(), LannovanApplication.getAppContext().getResources().getString(R.string.msg_gps_no_use), 1).show();
        AppUserDefault.sharedAppData().setIsGps(false);
        this.this$1.this$0.goBookingSearch();
        this.this$1.this$0.gpsDialog.dismiss();
    }

    @Override
    public void OnNetworkResponseError(Integer serviceId, Integer errorCode, String errorMessage) {
    }
}
