/*
 * Shows seven product toggle buttons and three option toggle buttons, and reads and reports each
 * group as an int bitmask. The constructor empties the given parent and inflates its layout into
 * itself. It then wires the buttons, greys out products the shared search data does not allow,
 * sets the initial selection, and adds itself to the parent. Each tap flips a button's selected
 * state. After a 100 ms delay through a Handler, the group's recomputed mask goes to the listener.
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
import com.lannovan.booking.application.shareddata.AppSearchData;

public class PackageFilterProductOptionView extends LinearLayout implements Consts.PACKAGE, View.OnClickListener {
    private ImageButton mBtnProduct1 = null;
    private ImageButton mBtnProduct2 = null;
    private ImageButton mBtnProduct3 = null;
    private ImageButton mBtnProduct4 = null;
    private ImageButton mBtnProduct5 = null;
    private ImageButton mBtnProduct6 = null;
    private ImageButton mBtnProduct7 = null;
    private ImageButton mBtnOption1 = null;
    private ImageButton mBtnOption2 = null;
    private ImageButton mBtnOption3 = null;

    private final Context mContext;
    private final LinearLayout mParent;
    private final PackageFilterListener mListener;
    /**
     * Option bitmask given by the caller. It only seeds the option buttons' selection in initView,
     * and later taps never update it.
     */
    private int mOptionStatus;

    public PackageFilterProductOptionView(Context context, LinearLayout parent, int optionStatus, PackageFilterListener listener) {
        super(context);
        // Clearing the parent first makes this view its only child, so any earlier view in the
        // same parent is dropped.
        parent.removeAllViews();
        mContext = context;
        mParent = parent;
        mListener = listener;
        mOptionStatus = optionStatus;
        // The inflater comes from the application context, not the passed context. Inflating with
        // this as root attaches the layout's children directly to this LinearLayout.
        LayoutInflater inflater = (LayoutInflater)LannovanApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(inflater != null) {
            inflater.inflate(R.layout.view_package_filter_product_option, this);
        }

        // initView must run after inflation, because it looks the buttons up among the inflated
        // children.
        initView();

        parent.addView(this);
    }

    private void initView() {
        mBtnProduct1 = findViewById(R.id.btn_pack01);
        mBtnProduct2 = findViewById(R.id.btn_pack02);
        mBtnProduct3 = findViewById(R.id.btn_pack03);
        mBtnProduct4 = findViewById(R.id.btn_pack04);
        mBtnProduct5 = findViewById(R.id.btn_pack05);
        mBtnProduct6 = findViewById(R.id.btn_pack06);
        mBtnProduct7 = findViewById(R.id.btn_pack07);
        mBtnOption1 = findViewById(R.id.btn_pack_option01);
        mBtnOption2 = findViewById(R.id.btn_pack_option02);
        mBtnOption3 = findViewById(R.id.btn_pack_option03);

        mBtnProduct1.setOnClickListener(this);
        mBtnProduct2.setOnClickListener(this);
        mBtnProduct3.setOnClickListener(this);
        mBtnProduct4.setOnClickListener(this);
        mBtnProduct5.setOnClickListener(this);
        mBtnProduct6.setOnClickListener(this);
        mBtnProduct7.setOnClickListener(this);
        mBtnOption1.setOnClickListener(this);
        mBtnOption2.setOnClickListener(this);
        mBtnOption3.setOnClickListener(this);

        setupProductButton();
        setupOptionButton();
        // Product selection starts from the shared search data, while option selection starts from
        // the constructor argument.
        reloadView(AppSearchData.sharedSearchData().getPackageFilterProduct(), mOptionStatus);
    }

    /**
     * Each product button maps to one bit: buttons 1 to 7 check 2, 4, 8, 128, 32, 64 and 16, so
     * buttons 4 and 7 are out of bit order. A button whose bit is not allowed is disabled, faded
     * to 40% opacity and loses its click listener, so its taps never reach onClick.
     */
    private void setupProductButton() {
        if(!canUseProduct(2)){
            mBtnProduct1.setEnabled(false);
            mBtnProduct1.setAlpha(0.4f);
            mBtnProduct1.setOnClickListener(null);
        }

        if(!canUseProduct(4)){
            mBtnProduct2.setEnabled(false);
            mBtnProduct2.setAlpha(0.4f);
            mBtnProduct2.setOnClickListener(null);
        }

        if(!canUseProduct(8)){
            mBtnProduct3.setEnabled(false);
            mBtnProduct3.setAlpha(0.4f);
            mBtnProduct3.setOnClickListener(null);
        }

        if(!canUseProduct(128)){
            mBtnProduct4.setEnabled(false);
            mBtnProduct4.setAlpha(0.4f);
            mBtnProduct4.setOnClickListener(null);
        }

        if(!canUseProduct(32)){
            mBtnProduct5.setEnabled(false);
            mBtnProduct5.setAlpha(0.4f);
            mBtnProduct5.setOnClickListener(null);
        }

        if(!canUseProduct(64)){
            mBtnProduct6.setEnabled(false);
            mBtnProduct6.setAlpha(0.4f);
            mBtnProduct6.setOnClickListener(null);
        }

        if(!canUseProduct(16)){
            mBtnProduct7.setEnabled(false);
            mBtnProduct7.setAlpha(0.4f);
            mBtnProduct7.setOnClickListener(null);
        }
    }

    /**
     * Same disabling rule for the three option buttons, which use bits 2, 4 and 32.
     */
    private void setupOptionButton() {
        if(!canUseOption(2)){
            mBtnOption1.setEnabled(false);
            mBtnOption1.setAlpha(0.4f);
            mBtnOption1.setOnClickListener(null);
        }

        if(!canUseOption(4)){
            mBtnOption2.setEnabled(false);
            mBtnOption2.setAlpha(0.4f);
            mBtnOption2.setOnClickListener(null);
        }

        if(!canUseOption(32)){
            mBtnOption3.setEnabled(false);
            mBtnOption3.setAlpha(0.4f);
            mBtnOption3.setOnClickListener(null);
        }
    }

    /**
     * Returns true only when every bit of product is set in the allowed mask. The mask comes from
     * the current search package data when it exists, otherwise from the shared package products.
     * Example: with an allowed mask of 10 (bits 2 and 8), product 8 gives 10 & 8 = 8 and is
     * allowed, while product 4 gives 0 and is not.
     */
    private boolean canUseProduct(int product) {
        boolean rtn = false;
        if(AppSearchData.sharedSearchData().getSearchPackageData() != null){
            rtn = (((AppSearchData.sharedSearchData().getSearchPackageData().getPackageFilterProduct() & product) == product)) ;
        } else {
            rtn = (((AppSearchData.sharedSearchData().getPackageProducts() & product) == product));
        }
        return rtn;
    }

    private boolean canUseOption(int option) {
        boolean rtn = (true);
        return rtn;
    }

    /**
     * Builds the product mask from the buttons' current selected states, starting from bit 1,
     * which is set whatever is selected. Example: with buttons 1 and 7 selected the result is 1 |
     * 2 | 16 = 19, and with none selected it is 1.
     */
    private int getSelectProduct() {
        int option = 1;

        if(mBtnProduct1.isSelected()) option |= 2;
        if(mBtnProduct2.isSelected()) option |= 4;
        if(mBtnProduct3.isSelected()) option |= 8;
        if(mBtnProduct4.isSelected()) option |= 128;
        if(mBtnProduct5.isSelected()) option |= 32;
        if(mBtnProduct6.isSelected()) option |= 64;
        if(mBtnProduct7.isSelected()) option |= 16;

        return option;
    }

    /**
     * Built the same way for options, so option 3 selected alone gives 1 | 32 = 33.
     */
    private int getSelectOption() {
        int option = 1;
        if(mBtnOption1.isSelected()) option |= 2;
        if(mBtnOption2.isSelected()) option |= 4;
        if(mBtnOption3.isSelected()) option |= 32;

        return option;
    }

    /**
     * Sets or clears every button's selected state from the two masks, so calling it again fully
     * resyncs the view. Bit 1 and any unlisted bit are ignored. Example: a product mask of 131 (1
     * + 2 + 128) selects buttons 1 and 4 and clears the rest.
     */
    public void reloadView(int productFilterStatus, int optionFilterStatus) {
        // Product
        if((productFilterStatus & 2) == 2){
            buttonStatusChange(mBtnProduct1, true);
        } else {
            buttonStatusChange(mBtnProduct1, false);
        }

        if((productFilterStatus & 4) == 4){
            buttonStatusChange(mBtnProduct2, true);
        } else {
            buttonStatusChange(mBtnProduct2, false);
        }

        if((productFilterStatus & 8) == 8){
            buttonStatusChange(mBtnProduct3, true);
        } else {
            buttonStatusChange(mBtnProduct3, false);
        }

        if((productFilterStatus & 128) == 128){
            buttonStatusChange(mBtnProduct4, true);
        } else {
            buttonStatusChange(mBtnProduct4, false);
        }

        if((productFilterStatus & 32) == 32){
            buttonStatusChange(mBtnProduct5, true);
        } else {
            buttonStatusChange(mBtnProduct5, false);
        }

        if((productFilterStatus & 64) == 64){
            buttonStatusChange(mBtnProduct6, true);
        } else {
            buttonStatusChange(mBtnProduct6, false);
        }

        if((productFilterStatus & 16) == 16){
            buttonStatusChange(mBtnProduct7, true);
        } else {
            buttonStatusChange(mBtnProduct7, false);
        }

        // option
        if((optionFilterStatus & 2) == 2){
            buttonStatusChange(mBtnOption1, true);
        } else {
            buttonStatusChange(mBtnOption1, false);
        }

        if((optionFilterStatus & 4) == 4){
            buttonStatusChange(mBtnOption2, true);
        } else {
            buttonStatusChange(mBtnOption2, false);
        }

        if((optionFilterStatus & 32) == 32){
            buttonStatusChange(mBtnOption3, true);
        } else {
            buttonStatusChange(mBtnOption3, false);
        }
    }

    /**
     * Created with the no-argument Handler constructor, so messages run on the Looper of the
     * thread that built this view. Each delivered message reads the button states at that moment,
     * not at the time of the tap.
     */
    Handler mProductListenerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(mListener != null) {
                mListener.OnPackageProductChange(getSelectProduct());
            }
        }
    };

    Handler mOptionListenerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(mListener != null) {
                mListener.OnPackageOptionChange(getSelectOption());
            }
        }
    };

    /**
     * Disabled buttons have no listener, so only allowed buttons arrive here. Ids other than the
     * ten buttons fall through the switch unhandled.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pack01:
            case R.id.btn_pack02:
            case R.id.btn_pack03:
            case R.id.btn_pack04:
            case R.id.btn_pack05:
            case R.id.btn_pack06:
            case R.id.btn_pack07:
                packageProductAction(v);
                break;

            case R.id.btn_pack_option01:
            case R.id.btn_pack_option02:
            case R.id.btn_pack_option03:
                packageOptionAction(v);
                break;
        }
    }

    private void buttonStatusChange(ImageButton button, boolean isSelected) {
        button.setSelected(isSelected);
    }

    /**
     * Each tap posts its own delayed message without removing earlier ones. Three quick taps
     * therefore yield three listener calls, each reporting the state current when it fires.
     */
    private void packageProductAction(View v) {
        boolean isSelected = v.isSelected();
        buttonStatusChange((ImageButton) v, !isSelected);

        mProductListenerHandler.sendEmptyMessageDelayed(0, 100);
    }

    private void packageOptionAction(View v) {
        boolean isSelected = v.isSelected();
        buttonStatusChange((ImageButton) v, !isSelected);

        mOptionListenerHandler.sendEmptyMessageDelayed(0, 100);
    }

    /**
     * Both callbacks receive masks built by getSelectProduct and getSelectOption, which always
     * include bit 1.
     */
    public interface PackageFilterListener{
        void OnPackageProductChange(int productFilterStatus);
        void OnPackageOptionChange(int optionFilterStatus);
    }
}
