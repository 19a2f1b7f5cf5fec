/*
 * Shows six toggle icon buttons inside a given parent layout, each tied to one bit of an integer
 * filter mask (2, 128, 256, 16, 32, 64). An initial mask selects the matching buttons through
 * reloadView. Each click flips that button's selected state and posts a delayed message. The
 * handler for that message rebuilds the mask from the buttons' states and passes it to the
 * listener. The buttons' selected flags are the live state, so the reported mask comes from them
 * at delivery time rather than from the starting value.
 */
package com.lannovan.booking.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.lannovan.booking.R;
import com.lannovan.booking.LannovanApplication;
import com.lannovan.booking.application.consts.Consts;

public class BookingFilterOptionView extends LinearLayout implements Consts.BOOKING, View.OnClickListener {

    private final Context mContext;
    private final LinearLayout mParent;

    private final BookingFilterOptionListener mListener;

    /**
     * Mask passed at construction. It is used only for the first reloadView call, and clicks do
     * not update it.
     */
    private int mOptionStatus;

    private ImageButton mBtnIcon1;
    private ImageButton mBtnIcon2;
    private ImageButton mBtnIcon3;
    private ImageButton mBtnIcon4;
    private ImageButton mBtnIcon5;
    private ImageButton mBtnIcon6;

    /**
     * Built with the no-argument constructor, so it delivers on the looper of the thread that
     * creates this view. Each click posts its own message, so several quick clicks produce several
     * listener calls, each reading the button states current at that moment.
     */
    Handler mListenderCallHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (mListener != null) {
                mListener.OnFilterOptionChange(getSelectedOption());
            }
        }
    };
    public BookingFilterOptionView(Context context, LinearLayout parent, int optionStatus, BookingFilterOptionListener listener) {
        super(context);

        // Clears the parent first so that, once this view is added at the end of the constructor,
        // it is the parent's only child.
        parent.removeAllViews();

        mContext = context;
        mParent = parent;
        mListener = listener;
        mOptionStatus = optionStatus;
        // The layout is inflated into this view before initView runs, because initView looks the
        // six buttons up by id inside it.
        LayoutInflater li = (LayoutInflater) LannovanApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (li != null) {
            li.inflate(R.layout.view_booking_filter_option, this);
        }
        initView();

        parent.addView(this);
    }

    private void initView() {
        mBtnIcon1 = (ImageButton) findViewById(R.id.btn_ic01);
        mBtnIcon2 = (ImageButton) findViewById(R.id.btn_ic02);
        mBtnIcon3 = (ImageButton) findViewById(R.id.btn_ic03);
        mBtnIcon4 = (ImageButton) findViewById(R.id.btn_ic04);
        mBtnIcon5 = (ImageButton) findViewById(R.id.btn_ic05);
        mBtnIcon6 = (ImageButton) findViewById(R.id.btn_ic06);

        mBtnIcon1.setOnClickListener(this);
        mBtnIcon2.setOnClickListener(this);
        mBtnIcon3.setOnClickListener(this);
        mBtnIcon4.setOnClickListener(this);
        mBtnIcon5.setOnClickListener(this);
        mBtnIcon6.setOnClickListener(this);

        // Tags record each button's mask bit. The same bit values are hard-coded again in
        // reloadView and getSelectedOption, so changing one mapping means editing all three
        // places.
        mBtnIcon1.setTag(2);
        mBtnIcon2.setTag(128);
        mBtnIcon3.setTag(256);
        mBtnIcon4.setTag(16);
        mBtnIcon5.setTag(32);
        mBtnIcon6.setTag(64);

        // A button that fails the check is dimmed and loses its click listener. reloadView can
        // still mark it selected, and getSelectedOption still reports its bit in that case.
        if (!canUseFilterOption(2)) {
            mBtnIcon1.setEnabled(false);
            mBtnIcon1.setAlpha(0.4f);
            mBtnIcon1.setOnClickListener(null);
        }
        if (!canUseFilterOption(128)) {
            mBtnIcon2.setEnabled(false);
            mBtnIcon2.setAlpha(0.4f);
            mBtnIcon2.setOnClickListener(null);
        }
        if (!canUseFilterOption(256)) {
            mBtnIcon3.setEnabled(false);
            mBtnIcon3.setAlpha(0.4f);
            mBtnIcon3.setOnClickListener(null);
        }
        if (!canUseFilterOption(16)) {
            mBtnIcon4.setEnabled(false);
            mBtnIcon4.setAlpha(0.4f);
            mBtnIcon4.setOnClickListener(null);
        }
        if (!canUseFilterOption(32)) {
            mBtnIcon5.setEnabled(false);
            mBtnIcon5.setAlpha(0.4f);
            mBtnIcon5.setOnClickListener(null);
        }
        if (!canUseFilterOption(64)) {
            mBtnIcon6.setEnabled(false);
            mBtnIcon6.setAlpha(0.4f);
            mBtnIcon6.setOnClickListener(null);
        }

        reloadView(mOptionStatus);
    }

    /**
     * Each of the six bits sets or clears its own button independently, and other bits such as 1
     * are ignored. Example: 18 (2 | 16) selects the first and fourth buttons and deselects the
     * other four.
     */
    public void reloadView(int optionStatus) {

        if ((optionStatus & 2) == 2) {
            buttonStatusChange(mBtnIcon1, true);
        } else {
            buttonStatusChange(mBtnIcon1, false);
        }
        if ((optionStatus & 128) == 128) {
            buttonStatusChange(mBtnIcon2, true);
        } else {
            buttonStatusChange(mBtnIcon2, false);
        }
        if ((optionStatus & 256) == 256) {
            buttonStatusChange(mBtnIcon3, true);
        } else {
            buttonStatusChange(mBtnIcon3, false);
        }
        if ((optionStatus & 16) == 16) {
            buttonStatusChange(mBtnIcon4, true);
        } else {
            buttonStatusChange(mBtnIcon4, false);
        }
        if ((optionStatus & 32) == 32) {
            buttonStatusChange(mBtnIcon5, true);
        } else {
            buttonStatusChange(mBtnIcon5, false);
        }
        if ((optionStatus & 64) == 64) {
            buttonStatusChange(mBtnIcon6, true);
        } else {
            buttonStatusChange(mBtnIcon6, false);
        }
    }

    private int getSelectedOption() {

        // Bit 1 is set no matter which buttons are selected, so the result is never 0. Example:
        // with the first and fifth buttons selected the result is 1 | 2 | 32 = 35, and with none
        // selected it is 1.
        int result = 1;

        if (mBtnIcon1.isSelected()) {
            result |= 2;
        } else {
            result |= 1;
        }
        if (mBtnIcon2.isSelected()) {
            result |= 128;
        }
        if (mBtnIcon3.isSelected()) {
            result |= 256;
        }
        if (mBtnIcon4.isSelected()) {
            result |= 16;
        }
        if (mBtnIcon5.isSelected()) {
            result |= 32;
        }
        if (mBtnIcon6.isSelected()) {
            result |= 64;
        }
        return result;
    }

    private void buttonStatusChange(ImageButton btn, boolean isSelected) {
        btn.setSelected(isSelected);
    }

    @Override
    public void onClick(View v) {

        // The state is read from the clicked view itself, so this one method serves all six
        // buttons.
        boolean isSelected = v.isSelected();
        buttonStatusChange((ImageButton)v, !isSelected);

        //버튼 상태 변경 후 딜레이를 두고 리스너 호출
        mListenderCallHandler.sendEmptyMessageDelayed(0, 100);
    }

    private boolean canUseFilterOption(int option) {

        return true;
    }

    /**
     * Receives the whole recomputed mask after clicks, not only the bit that changed.
     */
    public interface BookingFilterOptionListener {

        void OnFilterOptionChange(final int optionStatus);
    }
}
