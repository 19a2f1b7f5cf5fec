/*
 * Runs the sign-in screen. It collects an ID and password, or offers fingerprint, Kakao SDK and
 * web-view based routes, and sends login parameters through the inherited sendNetworkData with
 * command 2. On a successful response it stores the ID, password and login data in AppUserDefault,
 * clears the pending register ID, opens either a saved return URL or web view type 17, and
 * finishes. Fingerprint login starts from initView only when onCreate found hardware and an
 * enrolled print and the stored use flag is "Y". Error responses either open a page for a dormant
 * account or show a two-button dialog.
 */
package com.lannovan.booking;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.github.ajalt.reprint.core.AuthenticationFailureReason;
import com.github.ajalt.reprint.core.AuthenticationListener;
import com.github.ajalt.reprint.core.Reprint;
import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.user.UserApiClient;
import com.kakao.sdk.user.model.Account;
import com.kakao.sdk.user.model.User;
import com.lannovan.booking.activity.base.BaseActivity;
import com.lannovan.booking.application.shareddata.AppUserDefault;
import com.lannovan.booking.dialog.CustomDialogLogin;
import com.lannovan.booking.dialog.FingerIdDialog;
import com.lannovan.booking.extention.component.data.BaseStructDataVO;
import com.lannovan.booking.extention.component.data.ResLoginDataVO;
import com.lannovan.booking.utility.LogUtil;
import com.lannovan.booking.utility.Preferences;
import com.lannovan.booking.utility.notification.NotificationCenter;

import java.net.URLEncoder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Registers itself as the global layout listener of mTopLayout, so onGlobalLayout runs on every
 * layout pass of that view tree.
 */
public class LoginActivity extends BaseActivity implements NotificationCenter.NOTIFICATION_NAME, ViewTreeObserver.OnGlobalLayoutListener {

    private final String tag = "LoginActivity";
    private final String logTag = tag + " HLOG";

    /**
     * Read from the intent extra "EXTRA_INT_LOGIN_SERVICE_KEY" in onCreate; per the inline note 1
     * means login and 2 means sign-up, and 2 is acted on once and then reset to 1.
     */
    private int login_service_type = 1;  //1 : 로그인, 2 : 회원가입

    // ui
    private LinearLayout mTopLayout;
    private ScrollView mBackground;

    private LinearLayout mBtnClose = null;
    private EditText mInpUserID = null;
    private EditText mInpUserPwd = null;
    private Button mBtnIDClear = null;
    private Button mBtnPWDClear = null;
    private ToggleButton mBtnSecure = null;
    private Button mBtnLogin = null;
    private Button mBtnRegist = null;
    private LinearLayout mBtnNaverIdLogin = null;
    private LinearLayout mBtnKakaoIdLogin = null;
    private LinearLayout mBtnCardLogin = null;
    private LinearLayout mBtnAdBtn = null;

    /**
     * Kept so a new error dialog in OnNetworkResponseError can dismiss the previous one first,
     * leaving only one on screen.
     */
    private CustomDialogLogin mCustomDialog;

    /**
     * Largest height of mTopLayout seen so far; it starts at 0, so the first layout pass always
     * records the real height and it never decreases.
     */
    private int mMainHeight = 0;

    /**
     * True only when Reprint reports both fingerprint hardware and at least one registered print;
     * initView checks it before offering the fingerprint dialog.
     */
    private boolean isFingerprint = false;
    private FingerIdDialog mFingerIdDialog = null;
    /**
     * Loaded from preference "WEB_FINGER_ID_KEY" in initView and sent as the "fingerId" parameter
     * after a successful fingerprint match.
     */
    private String mFingerID;

    public LoginActivity() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.d(logTag, "isHardwarePresent : " + Reprint.isHardwarePresent());
        LogUtil.d(logTag, "hasFingerprintRegistered : " + Reprint.hasFingerprintRegistered());
        // Both checks must pass; hardware without an enrolled print leaves isFingerprint false, so
        // no dialog is shown.
        if (Reprint.isHardwarePresent()) {
            if (Reprint.hasFingerprintRegistered()) {
                isFingerprint = true;
            }
        }

        // Defaults to 1 when the extra is absent, so a plain launch shows the login form.
        login_service_type = getIntent().getIntExtra("EXTRA_INT_LOGIN_SERVICE_KEY", 1);

        // Must run before showRegisterView, because hideSoftKeyboard reads mBtnLogin's window
        // token and mBtnLogin is only assigned here.
        initView();

        if (login_service_type == 2) {  //로그인 변수: 2이면 회원가입 화면으로 이동
            login_service_type = 1;
            showRegisterView();
        }

        setLeftMenu();
    }

    /**
     * Runs on every return to the screen and refills the ID field from the register user ID,
     * overwriting whatever was typed before the screen was left.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (mInpUserID != null && mInpUserPwd != null) {
            mInpUserID.setText(AppUserDefault.sharedAppData().getRegisterUserID());
            // An empty register ID puts focus on the ID field; otherwise the ID is already filled,
            // e.g. "user1", and focus jumps to the password field.
            if (AppUserDefault.sharedAppData().getRegisterUserID().isEmpty()) {
                mInpUserID.requestFocus();
            } else {
                mInpUserPwd.requestFocus();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The order matters: the activity finishes, the pending register ID is cleared, the close
        // animation is suppressed, and a cancel notification is posted. Every handler that calls
        // onBackPressed to close the screen therefore also posts NOTIFICATION_LOGIN_CANCEL_NAME.
        super.onBackPressed();
        finish();
        AppUserDefault.sharedAppData().releaseRegisterUserID();
        overridePendingTransition(0, 0);
        NotificationCenter.defaultCenter().postNotification("NOTIFICATION_LOGIN_CANCEL_NAME", null);
    }

    private void initView() {
        // The layout must be set before any findViewById call below, or each lookup returns null.
        setContentView(R.layout.activity_login_view_ver3);

        mTopLayout = findViewById(R.id.top_layout);

        mTopLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);

        mBtnClose = findViewById(R.id.close_button);
        mInpUserID = findViewById(R.id.inp_user_id);
        mInpUserPwd = findViewById(R.id.inp_user_pwd);
        mBtnLogin = findViewById(R.id.btn_login);
        mBtnRegist = findViewById(R.id.btn_regist);
        mBtnNaverIdLogin = findViewById(R.id.btn_naver_id_login);
        mBtnKakaoIdLogin = findViewById(R.id.btn_kakao_id_login);
        mBtnCardLogin = findViewById(R.id.btn_card_id_login);

        TextView mBtnFindId = findViewById(R.id.btn_find_id);
        TextView mBtnSetPwd = findViewById(R.id.btn_set_password);


        mBtnClose.setOnClickListener(closeButtonAction);

        //1. 입력창의 기본 입력 모드를 영문으로 설정
        mInpUserID.setPrivateImeOptions("defaultInputmode=english;");
        mInpUserPwd.setPrivateImeOptions("defaultInputmode=english;");
        //2. TextField 선택할 경우 발생하는 이벤트 설정
        mInpUserID.setOnTouchListener(textFieldTouchHandler);
        mInpUserPwd.setOnTouchListener(textFieldTouchHandler);
        //3. TextFiled 포커스 변경 리스너 설정
        mInpUserID.setOnFocusChangeListener(textFocusChangeListener);
        mInpUserPwd.setOnFocusChangeListener(textFocusChangeListener);
        //4. TextField에 붙여 넣기와 입력등의 기능이 수행될경우 발생하는 이벤트 처리
        //	- 입력창의 스페이스 데이터를 삭제시킨다.
        mInpUserID.addTextChangedListener(textWatcherIntercept);
        mInpUserPwd.addTextChangedListener(textWatcherIntercept);

        // Only on API 35 and above, the root view is padded by the combined system bar and display
        // cutout insets. For example, a 24px top bar and a 48px bottom bar give top padding 24 and
        // bottom padding 48. Returning CONSUMED stops child views from applying the same insets
        // again.
        if (Build.VERSION.SDK_INT >= 35) {
            ViewCompat.setOnApplyWindowInsetsListener(mBtnClose.getRootView(), (v, insets) -> {
                Insets bars = insets.getInsets(
                        WindowInsetsCompat.Type.systemBars()
                                | WindowInsetsCompat.Type.displayCutout()
                );
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return WindowInsetsCompat.CONSUMED; // 시스템 바/컷아웃 인셋 소비
            });
        }

        mBtnLogin.setOnClickListener(loginProcess);
        mBtnRegist.setOnClickListener(showRegisterAction);
        mBtnNaverIdLogin.setOnClickListener(naverLoginProcess);
        mBtnKakaoIdLogin.setOnClickListener(onClickLoginButton);
        mBtnCardLogin.setOnClickListener(onClickCardButton);

        mBtnFindId.setOnClickListener(findIdPwdAction);
        mBtnSetPwd.setOnClickListener(setPasswordAction);

        mBackground = findViewById(R.id.scroll_background);
        // A tap on the empty scroll background hides the keyboard, since the text fields do not
        // cover that area.
        mBackground.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        hideSoftKeyboard();
                    }
                }
        );

        if (isFingerprint) {
            // The fingerprint dialog opens straight away on create only when the stored use flag
            // is exactly "Y".
            if (Preferences.getStringValue("WEB_FINGER_ID_USE").equals("Y")) {
                mFingerID = Preferences.getStringValue("WEB_FINGER_ID_KEY");

                LogUtil.d(logTag, "mFingerID loaded");
                showFingerDialog();
            }
        }
    }
    @Override
    public void onGlobalLayout() {
        // Example: a first pass at height 1800 stores 1800 and returns. A later pass at 1100 is
        // smaller, so the form scrolls to y 700; an equal height does nothing.
        int i = mTopLayout.getHeight();

        if (i > mMainHeight) {
            mMainHeight = i;
            return;
        }

        if (mMainHeight > i) {
            mBackground.smoothScrollTo(0, 700);
        }
    }

    /**
     * Attached to both text fields but does nothing on focus changes.
     */
    View.OnFocusChangeListener textFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
        }
    };

    View.OnTouchListener textFieldTouchHandler = new View.OnTouchListener() {
        public boolean onTouch(View arg0, MotionEvent event) {
            // Returning false leaves the touch unconsumed, so the EditText still handles it to
            // take focus and place the cursor.
            showSoftKeyboard();
            return false;
        }
    };

    //텍스트 변경 이벤트에 대응하는 핸들러
    private TextWatcher textWatcherIntercept = new TextWatcher() {
        // Only the ID field is cleaned, and only while it has focus; the password field branch
        // does nothing. setTextFieldChange calls setText, which fires this watcher again, but the
        // second pass finds no space and stops.
        public void afterTextChanged(Editable s) {
            String strCurrentString;
            String strCorrectString;
            int nSelectionEnd;

            //==============================================================
            //ID String Seraching
            if (mInpUserID.isFocused()) {
                nSelectionEnd = mInpUserID.getSelectionEnd();
                int nLengthString = mInpUserID.getText().toString().indexOf(" ");
                // indexOf returns -1 when no space exists. For example, pasting "ab c" gives 2, so
                // the field is rewritten as "abc".
                if (nLengthString >= 0) {
                    strCurrentString = mInpUserID.getText().toString();
                    strCorrectString = strCurrentString.replace(" ", "");

                    //2. TextField 값 변경
                    setTextFieldChange(mInpUserID, strCorrectString);
                }
            } else if (mInpUserPwd.isFocused()) {
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    private void showFingerDialog() {
        // Dismisses any earlier dialog so repeated calls never stack two fingerprint dialogs.
        if (mFingerIdDialog != null) {
            mFingerIdDialog.dismiss();
        }
        mFingerIdDialog = new FingerIdDialog(this, "", "로그인을 위해 지문인식을 해주세요.",
                new View.OnClickListener() {
                    // The cancel button stops the pending Reprint authentication before closing
                    // the dialog, so no later success callback can send a login.
                    public void onClick(View v) {
                        Reprint.cancelAuthentication();
                        mFingerIdDialog.dismiss();
                    }
                }

        );

        mFingerIdDialog.show();

        // Authentication starts after the dialog is visible; its results come back through
        // showFingerSuccess or showFingerError.
        startTraditional();
    }

    private void startTraditional() {
        LogUtil.d(logTag, "startTraditional()");
        Reprint.authenticate(new AuthenticationListener() {
            @Override
            public void onSuccess(int moduleTag) {
                showFingerSuccess();
            }

            @Override
            public void onFailure(AuthenticationFailureReason failureReason,
                                  boolean fatal,
                                  CharSequence errorMessage,
                                  int moduleTag,
                                  int errorCode) {
                showFingerError(failureReason, fatal, errorMessage, errorCode);
            }
        });
    }

    private void showFingerSuccess() {
        LogUtil.d(logTag, "showFingerSuccess() mFingerIdDialog : " + mFingerIdDialog);
        // The fingerprint login is sent only while a dialog instance exists, and the dialog is
        // dismissed before the request goes out.
        if (mFingerIdDialog != null) {
            mFingerIdDialog.dismiss();
            sendFingerLogin();
        }
    }

    private void showFingerError(AuthenticationFailureReason failureReason,
                                 boolean fatal,
                                 CharSequence errorMessage,
                                 int errorCode) {
        LogUtil.d(logTag, "showFingerError() mFingerIdDialog : " + mFingerIdDialog);
        if (mFingerIdDialog != null) {
            // A failed attempt only updates the dialog text with Reprint's error message; this
            // method does not restart authentication.
            mFingerIdDialog.setMessage(errorMessage.toString());
        }
    }


    private void sendFingerLogin() {
        // Sends only the stored fingerprint ID, without the push token or device fields that
        // sendLogin adds, under the same command 2.
        ContentValues paramLogin = new ContentValues();

        paramLogin.put("fingerId", mFingerID);
        sendNetworkData(paramLogin, 2);
    }

    /**
     * ID and password are trimmed, and the password is URL-encoded after trimming. For example, "
     * a b " becomes "a b" and then "a+b". The push token, device type and device model name go
     * along with them.
     */
    private void sendLogin(String id, String pw) {
        ContentValues paramLogin = new ContentValues();
        paramLogin.put("userId", id.trim());
        paramLogin.put("userPw", URLEncoder.encode(pw.trim()));
        paramLogin.put("mobilePushUid", AppUserDefault.getToken());                //푸시 토큰
        paramLogin.put("mobileType", AppUserDefault.sharedAppData().getMobileType());
        paramLogin.put("mobileName", AppUserDefault.sharedAppData().getMobileName());   //핸드폰 모델명

        sendNetworkData(paramLogin, 2);
    }

    /**
     * Hides the keyboard before handing off to web view type 12.
     */
    private void showRegisterView() {
        hideSoftKeyboard();
        showWebViewFromURLType(12, null);
    }

    /**
     * Closes this screen through onBackPressed, which posts the cancel notification, before
     * opening web view type 56.
     */
    private void showFindIDPWView() {
        hideSoftKeyboard();
        onBackPressed();
        showWebViewFromURLType(56, null);
    }

    /**
     * Same sequence as showFindIDPWView, but it opens web view type 57.
     */
    private void showSetPassView() {
        hideSoftKeyboard();
        onBackPressed();
        showWebViewFromURLType(57, null);
    }


    private void showSoftKeyboard() {
        // Requests the keyboard for mBtnLogin with no flags; the touched field itself is not
        // passed.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(mBtnLogin, 0);
    }

    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Any view's window token identifies the window, so mBtnLogin's token hides the keyboard
        // whichever field is focused.
        imm.hideSoftInputFromWindow(mBtnLogin.getWindowToken(), 0);
    }

    /**
     * Reached from the error dialog's left button; it closes this screen and opens web view type
     * 62.
     */
    private void showMembGuide() {
        hideSoftKeyboard();
        onBackPressed();
        showWebViewFromURLType(62, null);
    }


    private View.OnClickListener closeButtonAction = new View.OnClickListener() {
        public void onClick(View v) {
            onBackPressed();
        }
    };

    private View.OnClickListener loginProcess = new View.OnClickListener() {
        // The ID is checked before the password, so with both empty only the ID alert appears; a
        // request is sent only when both are non-empty.
        public void onClick(View v) {
            hideSoftKeyboard();

            // 아이디와 비밀번호에 대한 기본 조건 체크후 네트워크 연결처리
            String strUserID = mInpUserID.getText().toString();
            String strUserPwd = mInpUserPwd.getText().toString();

            if (strUserID.isEmpty()) {
                showAlert(getString(R.string.noti_text),
                        getString(R.string.msg_login_id_check));
            } else if (strUserPwd.isEmpty()) {
                showAlert(getString(R.string.noti_text),
                        getString(R.string.msg_login_pwd_check));
            } else {
                sendLogin(strUserID, strUserPwd);
            }
        }
    };
    /**
     * Hides the keyboard and hands off to web view type 48; no network login is sent from here.
     */
    private View.OnClickListener naverLoginProcess = new View.OnClickListener() {
        public void onClick(View v) {
            hideSoftKeyboard();
            showWebViewFromURLType(48, null);
        }
    };

    /**
     * Uses the Kakao Talk app login when the SDK reports it available and falls back to account
     * login otherwise. Both paths end in getUserInfo once a token arrives.
     */
    private View.OnClickListener onClickLoginButton = new View.OnClickListener() {
        public void onClick(View v) {

            if (UserApiClient.getInstance().isKakaoTalkLoginAvailable(LoginActivity.this)) {
                login();
            } else {
                accountLogin();
            }
        }
    };
    private View.OnClickListener onClickCardButton = new View.OnClickListener() {
        public void onClick(View v) {
            hideSoftKeyboard();
            // A saved card token sends the user to web view type 61 with the query
            // "?appcardtoken=" plus the token; without one, type 59 opens with no query.
            String strToken = Preferences.getStringValue("WEB_SAVE_APPCARD_TOKEN");
            LogUtil.e(logTag, "appcardtoken present:" + (strToken != null && strToken.length() > 0));
            if (strToken != "" && strToken != null && strToken.length() > 0) {
                String strurl = "?appcardtoken=" + strToken;
                showWebViewFromURLType(61, strurl);
            } else {
                showWebViewFromURLType(59,null);
            }
        }
    };




    /**
     * Clears the ID or the password field depending on which clear button's id was clicked; any
     * other id falls through and changes nothing.
     */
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


    private View.OnClickListener showRegisterAction = new View.OnClickListener() {
        public void onClick(View v) {
            // Opens the register web view first, then closes this screen through onBackPressed.
            showRegisterView();
            onBackPressed();
        }
    };

    private View.OnClickListener findIdPwdAction = new View.OnClickListener() {
        public void onClick(View v) {
            showFindIDPWView();
        }
    };

    private View.OnClickListener setPasswordAction = new View.OnClickListener() {
        public void onClick(View v) {
            showSetPassView();
        }
    };

    /**
     * Opens a fixed web address in an external browser via ACTION_VIEW, with the BROWSABLE
     * category set on the intent.
     */
    private View.OnClickListener onClickAddButton = new View.OnClickListener() {
        public void onClick(View v) {
            Uri uri = Uri.parse("https://sepay.org/spm/join?regSiteCode=UM&ctgCode=4&subCode=1");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);


        }
    };

    public void login() {


        // 로그인 공통 callback 구성
        // 로그인 페이지로 부터 인증 코드를 받은 이후의 처리
        // 토큰이 전달되면 로그인이 성공한 것이고 토큰이 전달되지 않으면 로그인은 실패한 것입니다.
        Function2<OAuthToken, Throwable, Unit> callback = (token, error) -> {
            if (error != null) {
                LogUtil.e(logTag, "로그인 실패:" + error.toString());
            } else if (token != null) {
                LogUtil.e(logTag, "로그인 성공");
                getUserInfo();
            }


            return null;
        };
        // 카카오톡으로 로그인
        UserApiClient.getInstance().loginWithKakaoTalk(this, callback);
    }

    /**
     * Same token handling as login but through the account web flow; an error here takes no
     * action.
     */
    public void accountLogin() {
        Function2<OAuthToken, Throwable, Unit> callback = (oAuthToken, error) -> {
            if (error != null) {

            } else if (oAuthToken != null) {
                getUserInfo();
            }
            return null;
        };


        UserApiClient.getInstance().loginWithKakaoAccount(this, callback);
    }

    public void getUserInfo() {





        // On error the SDK message is shown in an alert. On success a query string is built from
        // the user's ID, legal name and email, a fixed gender value "1", the normalized phone and
        // an empty siren_ci, and then web view type 54 opens with it.
        Function2<User, Throwable, Unit> meCallback = (user, error) -> {
            if (error != null) {
                showAlert(getString(R.string.noti_text), error.toString());
            } else {
                System.out.println("로그인 완료");
                LogUtil.e(logTag, "사용자 정보 요청 성공" +
                        "\n회원번호: "+user.getId() +
                        "\n이메일: "+user.getKakaoAccount().getEmail()+
                        "\n이메일: "+user.getKakaoAccount().getGender()+
                        "/n전화번호:"+user.getKakaoAccount().getPhoneNumber());

                String strHp="";
                // The phone number is normalized only when present. For example, "82 10-1234-5678"
                // becomes "010-1234-5678" and then "01012345678"; otherwise kakao_hp stays empty.
                if(user.getKakaoAccount().getPhoneNumber() != null &&
                        user.getKakaoAccount().getPhoneNumber() != ""){
                    strHp = user.getKakaoAccount().getPhoneNumber();
                    strHp = strHp.replace("82 10","010");
                    strHp = strHp.replace("-","");
                }

                String strUrl = "?kakao_id="+user.getId()+
                        "&kakao_name="+user.getKakaoAccount().getLegalName()+
                        "&kakao_email="+user.getKakaoAccount().getEmail()+
                        "&kakao_gender="+"1"+
                        "&kakao_hp="+strHp+
                        "&siren_ci="+"";

                showWebViewFromURLType(54, strUrl);


                Account user1 = user.getKakaoAccount();
                System.out.println("사용자 계정" + user1);

            }
            return null;
        };

        UserApiClient.getInstance().me(meCallback);
    }

    private void isKakaoLogin() {
        LogUtil.e(logTag, "로그인 호출:");
    }

    /**
     * Sets the text and then moves the cursor to the end; for "abc" the length is 3, so the
     * selection is placed at 3.
     */
    private void setTextFieldChange(EditText editTextField, String strString) {
        editTextField.setText(strString);

        int nEdditTextLength = editTextField.length();

        editTextField.setSelection(nEdditTextLength);
    }

    @Override
    public void OnNetworkResponseSuccess(Integer commandId, Integer status, BaseStructDataVO dataVO) {
        super.OnNetworkResponseSuccess(commandId, status, dataVO);

        // A null data object is ignored, and a response that is not marked successful also leaves
        // the screen unchanged.
        if (dataVO == null)
            return;

        if (dataVO.isSuccess()) {
            // The ID and password saved come from the text fields, not from the response. The
            // stored user ID is only replaced when it is empty, and the cast assumes the
            // successful response is a ResLoginDataVO.
            String strID = mInpUserID.getText().toString();
            String strPWD = mInpUserPwd.getText().toString();

            LogUtil.d(logTag, "ID = " + AppUserDefault.sharedAppData().getUserID());
            if (AppUserDefault.sharedAppData().getUserID().isEmpty())
                AppUserDefault.sharedAppData().setUserID(strID);

            AppUserDefault.sharedAppData().setUserPassword(strPWD);
            AppUserDefault.sharedAppData().setLoginData((ResLoginDataVO) dataVO);
            AppUserDefault.sharedAppData().releaseRegisterUserID();

            // A saved return URL is used once: both branches clear the preference. It is opened
            // when it is non-empty and does not contain ".lannovan.com/main/"; otherwise web view
            // type 17 opens. In both branches the screen then finishes without animation.
            String appLoginURL = Preferences.getStringValue("APP_LOGIN_CALL_URL");
            if(!appLoginURL.isEmpty() && !(appLoginURL.contains(".lannovan.com/main/"))){
                Preferences.setStringUserDefault("APP_LOGIN_CALL_URL","");
                showWebViewFromURL(appLoginURL, null,true);
                LogUtil.d(logTag, "ID = " + AppUserDefault.sharedAppData().getUserID());
                finish();
                overridePendingTransition(0, 0);
            }else{
                Preferences.setStringUserDefault("APP_LOGIN_CALL_URL","");
                showWebViewFromURLType(17, "");
                LogUtil.d(logTag, "ID = " + AppUserDefault.sharedAppData().getUserID());
                finish();
                overridePendingTransition(0, 0);
            }
        }
    }

    @Override
    public void OnNetworkResponseError(Integer commandId, Integer status, String rstMessage) {
        super.OnNetworkResponseError(commandId, status, rstMessage);

        LogUtil.d(logTag, "ERROR MSG >>  commandID : " + Integer.toString(commandId)
                + " | status : " + status + " | rstMessage=" + rstMessage);

        // split takes a regex, so the pipe is escaped. For example, "휴면회원!|abc" gives two parts,
        // matches the dormant-account marker, and opens web view type 58 with "user_id=abc".
        String[] arrMessage = rstMessage.split("\\|");
        LogUtil.d(logTag, "arrMessage[0] :" + arrMessage.length);
        if (arrMessage.length >= 2 && arrMessage[0].equals("휴면회원!")) { //휴면회원 처리
            LogUtil.d(logTag, "휴면회원 처리 페이지로 이동");
            hideSoftKeyboard();
            showWebViewFromURLType(58, "user_id=" + arrMessage[1]);
        }

        // Messages with two or more parts get no dialog from this method. A single-part message
        // such as "fail" opens the login error dialog.
        if (arrMessage.length >= 2) {
            String strErrMsg = arrMessage[1];
        } else {
            if (mCustomDialog != null) {
                mCustomDialog.dismiss();
            }

            // The left button, labelled with the customer-center text, dismisses the dialog and
            // calls showMembGuide; the retry button only dismisses it, leaving the form as typed.
            mCustomDialog = new CustomDialogLogin(this,
                    getString(R.string.noti_text),
                    getString(R.string.msg_login_check_no),
                    "고객센터",
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            mCustomDialog.dismiss();
                            showMembGuide();
                        }

                    },
                    getString(R.string.msg_login_retry),
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            mCustomDialog.dismiss();
                        }

                    }
            );

            mCustomDialog.show();
        }
    }
}
