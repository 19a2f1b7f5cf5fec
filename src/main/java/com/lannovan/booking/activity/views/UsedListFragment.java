/*
 * Fills the calendar base class hooks and the click and network-response callbacks with no
 * behavior of their own. onCreateView returns the inherited viewGroup field as it is. Days are
 * never reported as saved, date labels are empty, and dismissing does nothing.
 */
package com.lannovan.booking.activity.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannovan.booking.application.consts.Consts;
import com.lannovan.booking.dialog.CTCalendarView;
import com.lannovan.booking.dialog.Oneday;
import com.lannovan.booking.extention.component.data.BaseStructDataVO;
import com.lannovan.booking.network.NetworkDataManager;

public class UsedListFragment extends CTCalendarView implements View.OnClickListener, NetworkDataManager.OnResponseListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return viewGroup;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void OnNetworkResponseSuccess(Integer nStateCode, Integer nStatusFlag, BaseStructDataVO dataStructVo) {
    }

    @Override
    public void OnNetworkResponseError(Integer nResponseCode, Integer nStateCode, String message) {

    }

    @Override
    protected void dismissCalendar() {
    }

    @Override
    protected String getDateString(int index) {
        return "";
    }

    @Override
    protected boolean hasSaveDate(Oneday oneday) {
        return false;
    }

    @Override
    protected Consts.ADD_STATUS onTouched(Oneday oneday) {
        // Returns e_ADD_STATUS_MAX for every touch without storing the day.
        return Consts.ADD_STATUS.e_ADD_STATUS_MAX;
    }
}
