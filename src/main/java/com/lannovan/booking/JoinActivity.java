/*
 * Shows the join screen and reacts to user input and network results. Back navigation closes the
 * screen, releases the pending register user ID in AppUserDefault and posts a login-cancel
 * notification. Input listeners show each clear button only while its focused field has text, and
 * strip spaces from the ID as it is typed. A successful response stores the entered credentials
 * and login data in AppUserDefault before closing. The layout listener scrolls the form when the
 * top layout shrinks below its tallest recorded height.
 */
package com.lannovan.booking;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lannovan.booking.activity.base.BaseActivity;
import com.lannovan.booking.application.shareddata.AppUserDefault;
import com.lannovan.booking.extention.component.data.BaseStructDataVO;
import com.lannovan.booking.extention.component.data.ResLoginDataVO;
import com.lannovan.booking.utility.LogUtil;
import com.lannovan.booking.utility.notification.NotificationCenter;

public class JoinActivity extends BaseActivity implements NotificationCenter.NOTIFICATION_NAME, ViewTreeObserver.OnGlobalLayoutListener {
    private final String tag = "JoinActivity";
    private final String logTag = tag + " HLOG";

    private int login_service_type = 2;            // login type
    private LinearLayout mBtnClose = null;        // 닫기 버튼

    private EditText mInpUserID = null;        // 사용자 아이디 입력 창.
    private EditText mInpUserPwd = null;        // 사용자 비밀번호 입력 창.

    private Button mBtnIDClear = null;        // 사용자 아이디 입력 창을 지우기 위한 버튼.
    private Button mBtnPWDClear = null;        // 사용자 비밀번호 입력 창을 지우기 위한 버튼.

    private Button mBtnLogin = null;        // 로그인 버튼
    private Button mBtnRegist = null;        // 회원가입 버튼

    private LinearLayout mBtnNaverIdLogin;

    /**
     * Tallest height seen for mTopLayout; starting at 0 lets the first layout pass record the real
     * height.
     */
    private int mMainHeight = 0;
    private ScrollView mBackground;

    private LinearLayout mTopLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
		// Releases the register user ID only after the screen starts finishing, so a cancelled
		// join keeps no pending ID.
		AppUserDefault.sharedAppData().releaseRegisterUserID();
        // Passing 0 for both animations closes the screen without a transition.
        overridePendingTransition(0, 0);
        // Posts with a null payload so observers learn the join was abandoned without a login.
        NotificationCenter.defaultCenter().postNotification("NOTIFICATION_LOGIN_CANCEL_NAME", null);
    }

    // View 초기화
    private void initView() {
        setContentView(R.layout.activity_join_view);
    }

    /**
     * Routes the close button through onBackPressed so it gets the same release and cancel
     * notification as the back key.
     */
    private View.OnClickListener closeButtonAction = new View.OnClickListener() {
        public void onClick(View v) {
            onBackPressed();
        }
    };


    @Override
    public void onGlobalLayout() {
        int viewHeight = mTopLayout.getHeight();
        // For example, a first pass at 1200 records 1200; a later pass at 700 (keyboard shown)
        // scrolls the background to vertical offset 700. Equal heights do nothing.
        if (viewHeight > mMainHeight) {
            mMainHeight = viewHeight;
        } else if (mMainHeight > viewHeight) {
            // keyboard shown
            mBackground.smoothScrollTo(0, 700);
        }
    }

    // 회원가입 및 로그인화면에서 사용자가 입력한 ID 의 데이터를 clear하는 버튼을 클릭했을때의 액션 핸들러.
    private View.OnClickListener textClearListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_clear_user_id:
                    mInpUserID.setText("");
                    break;
                case R.id.bt_clear_user_pwd:
                    mInpUserPwd.setText("");
                    break;
            }
        }
    };

    View.OnFocusChangeListener textFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Acts only on gaining focus, and only when the view's class is exactly EditText,
            // since equals rejects subclasses. Both buttons are hidden first so at most one stays
            // visible.
            if (hasFocus && v.getClass().equals(EditText.class)) {
                mBtnIDClear.setVisibility(View.INVISIBLE);
                mBtnPWDClear.setVisibility(View.INVISIBLE);

                int length = ((EditText) v).getText().length();
                int value = length < 1 ? View.INVISIBLE : View.VISIBLE;
                switch (v.getId()) {
                    case R.id.inp_user_id:
                        mBtnIDClear.setVisibility(value);
                        break;
                    case R.id.inp_user_pwd:
                        mBtnPWDClear.setVisibility(value);
                        break;
                }
            }

        }
    };

    private TextWatcher textWatcherIntercept = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {

            // Both clear buttons are hidden on every edit, then only the focused field's button is
            // shown again.
            mBtnIDClear.setVisibility(View.INVISIBLE);
            mBtnPWDClear.setVisibility(View.INVISIBLE);

            if (mInpUserID.isFocused()) {
                if (mInpUserID.getText().toString().length() > 0) {
                    mBtnIDClear.setVisibility(View.VISIBLE);
                }
                int cursor_id = mInpUserID.getSelectionEnd();

                // Spaces are removed by resetting the text, which calls this watcher again. The
                // second pass finds no spaces, so the recursion stops. For example, "ab c" becomes
                // "abc".
                if (mInpUserID.getText().toString().indexOf(" ") >= 0) {
                    String inp_id = mInpUserID.getText().toString();
                    String new_id = inp_id.replace(" ", "");
                    setTextFieldChange(mInpUserID, new_id);
                }
                // Rechecked after the replacement because the text may now be empty: an ID of " "
                // becomes "" and hides the button.
                mBtnIDClear.setVisibility(mInpUserID.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
            } else if (mInpUserPwd.isFocused()) {
                if (mInpUserPwd.getText().toString().length() > 0) {
                    mBtnPWDClear.setVisibility(View.VISIBLE);
                } else {
                    mBtnPWDClear.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    private void setTextFieldChange(EditText field, String repStr) {
        field.setText(repStr);
        // setText leaves the cursor at the start, so it is moved to the end to keep typing in
        // place.
        field.setSelection(field.length());
    }


    @Override
    public void OnNetworkResponseSuccess(Integer commandID, Integer status, BaseStructDataVO rstData) {
        super.OnNetworkResponseSuccess(commandID, status, rstData);
        // A null or failed result returns early, leaving stored credentials unchanged and the
        // screen open.
        if (rstData == null || !rstData.isSuccess()) {
            return;
        }
        String userId = mInpUserID.getText().toString();
        String userPass = mInpUserPwd.getText().toString();

        LogUtil.d(logTag, "ID = " + AppUserDefault.sharedAppData().getUserID());

        // The typed ID is saved only when none is stored yet; an existing ID is kept.
        if (AppUserDefault.sharedAppData().getUserID().isEmpty()) {
            AppUserDefault.sharedAppData().setUserID(userId);
        }

        AppUserDefault.sharedAppData().setUserPassword(userPass);

        // Assumes a successful result reaching this screen is a ResLoginDataVO; the cast throws
        // for any other subtype.
        AppUserDefault.sharedAppData().setLoginData((ResLoginDataVO) rstData);
		AppUserDefault.sharedAppData().releaseRegisterUserID();

        LogUtil.d(logTag, "ID = " + AppUserDefault.sharedAppData().getUserID());

        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void OnNetworkResponseError(Integer commandID, Integer status, String rstMessage) {
        super.OnNetworkResponseError(commandID, status, rstMessage);
        LogUtil.d(logTag, "ERROR MSG >>  commandID : " + Integer.toString(commandID) + " | status : " + status + " | rstMessage=" + rstMessage);

        // The error message is split on a literal pipe. "E01|Bad input" gives two items, and a
        // message with no pipe gives one.
        String[] arrMessage = rstMessage.split("\\|");
        LogUtil.d(logTag, "arrMessage[0] :" + arrMessage.length);

        if (arrMessage.length >= 1) {
            String item1 = arrMessage[0];
        }
        if (arrMessage.length >= 2) {
            String item2 = arrMessage[1];
        }
    }
}
