/*
 * Click handler that sends the stored GPS update data, built with flag "N", as service 41. The
 * local GPS flag and the dialog change only in MainActivity$31$1, after the server reports
 * success.
 */
package com.lannovan.booking;

import android.content.ContentValues;
import android.view.View;

import com.lannovan.booking.application.shareddata.AppUserDefault;
import com.lannovan.booking.network.NetworkDataManager;

class MainActivity$31 implements View.OnClickListener {
    final MainActivity this$0;

    MainActivity$31(MainActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(View v) {
        ContentValues gpsUpdateData = AppUserDefault.sharedAppData().getGpsUpdateData("N");
        new NetworkDataManager().sendData(LannovanApplication.getAppContext(), 41, gpsUpdateData, null, new MainActivity$31$1(this));
    }
}
