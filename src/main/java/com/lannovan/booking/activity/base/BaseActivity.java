/*
 * Base activity for the app's screens. It builds a custom action bar whose buttons open the login,
 * web and popup screens, and it manages one loading dialog and one network-error dialog. It also
 * sends login and banner requests through NetworkDataManager with itself as the listener.
 * Subclasses must call initActionBar or initActionBarSub before any set*ActionBar method, because
 * those calls fill the view fields the setters toggle. The navigation helpers that start or reload
 * a screen first run netWorkCheck, so nothing opens while offline. Web navigation either reloads
 * through the loadURL hooks when this already is a web screen, or starts WebActivity or
 * WebPopupActivity with intent extras.
 */
package com.lannovan.booking.activity.base;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lannovan.booking.LoginActivity;
import com.lannovan.booking.MainActivity;
import com.lannovan.booking.R;
import com.lannovan.booking.WebActivity;
import com.lannovan.booking.WebPopupActivity;
import com.lannovan.booking.WebSubActivity;
import com.lannovan.booking.LannovanApplication;
import com.lannovan.booking.application.shareddata.AppUserDefault;
import com.lannovan.booking.dialog.CustomDialog;
import com.lannovan.booking.dialog.LoadingDialog;
import com.lannovan.booking.dialog.NetworkDialog;
import com.lannovan.booking.extention.component.data.BaseStructDataVO;
import com.lannovan.booking.extention.component.data.ResLoginDataVO;
import com.lannovan.booking.network.NetworkDataManager;
import com.lannovan.booking.network.consts.ConstAPIURL;
import com.lannovan.booking.utility.JSInterfaceParser;
import com.lannovan.booking.utility.LogUtil;
import com.lannovan.booking.utility.notification.NotificationCenter;

import java.io.File;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Implements OnResponseListener so that each request sent by sendNetworkData, sendNetworkDataNon
 * or refreshUserInfo reports back to OnNetworkResponseSuccess or OnNetworkResponseError on this
 * same activity instance.
 */
public class BaseActivity extends AppCompatActivity implements NetworkDataManager.OnResponseListener {
    private final String tag = "BaseActivity";
    private final String logTag = tag.concat(" HLOG");

    /**
     * Returns the density tier chosen in initActionBar or initActionBarSub: 2 above DENSITY_HIGH,
     * otherwise 1. It stays at the field default of 1 if neither init method has run.
     */
    protected final int getRevision() {
        return revision;
    }

    /**
     * Pixel width of the default display, recorded by the init methods. It is 0 until one of them
     * runs.
     */
    private int displayWidth;

    protected final int getDisplayWidth() {
        return displayWidth;
    }

    /**
     * The action-bar view fields stay null until initActionBar or initActionBarSub looks them up.
     * Most setters below dereference them without checks, so calling a setter earlier throws
     * NullPointerException.
     */
    private RelativeLayout mCustomActionBar = null;
    private RelativeLayout mDefaultActionBar;
    private RelativeLayout mMymenuActionBar;
    private LinearLayout btnSearch = null;
    private LinearLayout btnToggle = null;
    private LinearLayout btnBack = null;
    private LinearLayout btnBackHome = null;
    private LinearLayout btnCloseToggle = null;
    private LinearLayout mBtnNaverCloseToggle;
    private LinearLayout nBtnHomeToggle;
    private TextView titleText = null;
    private ImageView titleImage = null;
    private int revision = 1;
    private LinearLayout mBtnMypageGo = null;
    private ImageView mBtnMypageIcon = null;
    private String mFirstpage = "Y";

    //My Menu Bar
    private LinearLayout mMymenuCloseBtn;
    private LinearLayout mMymenuLogoBtn;
    private LinearLayout mMymenuLoginBtn;
    private LinearLayout mMymenuJoinBtn;
    private LinearLayout mMymenuHomeBtn;
    private LinearLayout mMymenuBackBtn;
    private TextView mTextMyMenuTitle;

    public static final int MODAL_INICIS_UNKNOWN = 100;
    public static final int MODAL_INICIS_COMMERCE_INTENT = 101;
    public static final int MODAL_INICIS_ADVANCE_INTENT = 102;
    public static final int MODAL_INICIS_PACKAGE_INTENT = 103;
    public static final String EXTRA_STRING_INICIS_JSON_STRING = "jsonstring";
    public static final String EXTRA_STRING_INICIS_COMMAND = "command";
    public static final String EXTRA_STRING_INICIS_SUCCESS_URL = "successurl";
    public static final String EXTRA_STRING_INICIS_NEXT_REDIRECT = "nextredirect";
    public static final String EXTRA_STRING_INICIS_PAYMENT_METHOD = "paymentmethod";
    public static final String EXTRA_STRING_INICIS_SENDDATA = "senddata";
    private CustomDialog mCustomDialog;
    private NetworkDialog mNetworkDialog;
    private LoadingDialog mLoadingDialog = null;
    /**
     * Works together with mLoadingDialog so that showLoadingIndicator creates at most one dialog
     * until hideLoadingIndicator resets both fields.
     */
    boolean isShow = false;
    /**
     * Any message sent to this handler, whatever its content, calls hideLoadingIndicator. The
     * no-argument Handler constructor binds it to the looper of the thread that creates the
     * activity, so the retry runs on that thread.
     */
    private Handler mIndicatorHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideLoadingIndicator();
        }
    };

    /**
     * The system connectivity-change broadcast action that mConnReceiver filters on.
     */
    static final String ACTION = ConnectivityManager.CONNECTIVITY_ACTION;

    /**
     * Re-runs netWorkCheck on connectivity changes, so a lost connection brings up the
     * network-error dialog and a restored one dismisses it.
     */
    private final BroadcastReceiver mConnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            LogUtil.d(logTag, "## NETWORK RECEIVE RUNNING ##");
            // All four conditions must hold: the right action, this package has a running process,
            // the screen is on, and a foreground process lists this package. A change that arrives
            // while the screen is off or the app is in the background is ignored.
            if (ACTION.equals(action)
                    && isAppRunning(context)
                    && isScreenOn(context)
                    && !isAppIsInBackground(context)) {
                LogUtil.d(logTag, "APP Running");
                netWorkCheck(context);
            }
        }
    };

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        Window window = getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint its own status-bar colour.
        // Clearing FLAG_TRANSLUCENT_STATUS is needed for that colour to show instead of a
        // translucent overlay.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        LogUtil.d(logTag, "Receiver : " + String.valueOf(mConnReceiver.getAbortBroadcast()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d("=============================");
        LogUtil.d("=============================");
        LogUtil.d(getClass().getName());
        LogUtil.d("=============================");
        LogUtil.d("=============================");
        // Unregisters this activity from NotificationCenter.defaultCenter() when the screen is
        // destroyed, so no notification is delivered to it afterwards.
        NotificationCenter.defaultCenter().removeObserver(this);
    }

    /**
     * Asks the package manager for every MAIN/LAUNCHER activity on the device and returns the
     * class name of the first one whose package matches this app, ignoring case. It returns null
     * when none matches.
     */
    public static String getLauncherClassName(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : resolveInfos) {
            String pkgName = resolveInfo.activityInfo.applicationInfo.packageName;
            if (pkgName.equalsIgnoreCase(context.getPackageName())) {
                return resolveInfo.activityInfo.name;
            }
        }
        return null;
    }

    /**
     * ShortcutBadger applies the count to the launcher icon; a count of 0 clears the badge.
     */
    public static void setBadge(Context context, int count) {
        ShortcutBadger.applyCount(context, count);
    }

    /**
     * Parses a count that may carry newlines or padding. For example, " 3\n" becomes "3" and then
     * 3. A non-numeric or null input throws inside the try, leaving nValue at 0, which clears the
     * badge.
     */
    public static void setBadge(Context context, String strCount) {
        int nValue = 0;
        try {
            String strResult = strCount.replaceAll("\n", "").trim();
            nValue = Integer.parseInt(strResult);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ShortcutBadger.applyCount(context, nValue);
    }

    /**
     * Builds the custom action bar and wires every button. It is the same as initActionBar except
     * that it hides titleImage, and its mBtnNaverCloseToggle handler adds no extra
     * overridePendingTransition after showLoginBackView.
     */
    protected void initActionBarSub() {
        ActionBar actionBar = getSupportActionBar();
        // 액션바 그림자 없애기
        actionBar.setElevation(0);

        // 타이틀지우기
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        // 액션바에 커스텀뷰 넣기
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // Inflated without a parent; setCustomView attaches it to the Toolbar. The getParent cast
        // below only returns the Toolbar after that call, so this order must be kept.
        View customView = getLayoutInflater().inflate(R.layout.action_bar_title, null);
        actionBar.setCustomView(customView);

        // 양쪽 여백(확장된 부분) 없애기
        Toolbar toolbar = (Toolbar) customView.getParent();
        toolbar.setContentInsetsAbsolute(0, 0);

        // These findViewById lookups resolve ids inside the inflated action_bar_title layout. They
        // succeed only because setCustomView has already placed that layout in the activity's view
        // hierarchy.
        mCustomActionBar = (RelativeLayout) findViewById(R.id.custom_action_bar);
        mDefaultActionBar = (RelativeLayout) findViewById(R.id.default_action_bar);
        mDefaultActionBar.setVisibility(View.VISIBLE);
        mMymenuActionBar = (RelativeLayout) findViewById(R.id.mymenu_action_bar);
        mMymenuActionBar.setVisibility(View.GONE);

        titleText = (TextView) findViewById(R.id.textTitle);
        titleImage = (ImageView) findViewById(R.id.imgTitle);
        btnBack = (LinearLayout) findViewById(R.id.btn_back);

        titleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d(logTag, "titleImage - click");
                // popRootView brings MainActivity to the front, and only if a network is
                // available.
                popRootView();
            }
        });

        // Only this variant hides the title image at setup; in initActionBar it keeps its layout
        // visibility until setTitleString or setTitleImage runs.
        titleImage.setVisibility(View.GONE);

        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnCloseToggle = (LinearLayout) findViewById(R.id.btn_close_toggle);
        btnCloseToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A zero transition makes the close happen without an exit animation.
                finish();
                overridePendingTransition(0, 0);
            }
        });

        mBtnNaverCloseToggle = (LinearLayout) findViewById(R.id.btn_naver_close_toggle);
        mBtnNaverCloseToggle.setVisibility(View.GONE);
        mBtnNaverCloseToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // finish only marks the activity to close, so showLoginBackView still runs. It
                // starts LoginActivity when online, or shows the network dialog on this finishing
                // screen when offline.
                showLoginBackView();
            }
        });

        mBtnMypageIcon = (ImageView) findViewById(R.id.btnMypageIcon);
        mBtnMypageGo = (LinearLayout) findViewById(R.id.btnMypageGo);
        mBtnMypageGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // URL type 17 with a null param goes to showWebViewFromURLType, which sends an
                // empty string as the param extra.
                showWebViewFromURLType(17, null);
            }
        });

        btnSearch = (LinearLayout) findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search URL from ConstAPIURL.URL_TABLE with an empty param and a fixed
                // title. In a popup screen it reloads in place; elsewhere it starts
                // WebPopupActivity.
                showPopupWebViewFromURLString(ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_SEARCH), "", "빠른 검색");
            }
        });


        btnBackHome = (LinearLayout) findViewById(R.id.btn_back_home);
        btnBackHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back-home button opens the same search popup as btnSearch, not the main
                // screen.
                showPopupWebViewFromURLString(ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_SEARCH), "", "빠른 검색");
            }
        });

        btnToggle = (LinearLayout) findViewById(R.id.btnToggle);
        btnToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // URL type 45 follows the same path as the my-page button: a reload in
                // WebActivity, or a new WebActivity elsewhere.
                showWebViewFromURLType(45, null);
            }
        });

        mMymenuLogoBtn = (LinearLayout) findViewById(R.id.mymenu_logo_btn);
        mMymenuLogoBtn.setVisibility(View.GONE);
        mMymenuLogoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popRootView();
            }
        });

        mMymenuLoginBtn = (LinearLayout) findViewById(R.id.mymenu_login_btn);
        mMymenuLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showLoginView and showRegistView both start LoginActivity when online;
                // showRegistView also adds the LOGIN_SERVICE_REGIST extra.
                showLoginView();
            }
        });

        mMymenuJoinBtn = (LinearLayout) findViewById(R.id.mymenu_join_btn);
        mMymenuJoinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRegistView();
            }
        });

        mMymenuHomeBtn = (LinearLayout) findViewById(R.id.mymenu_home_btn);
        mMymenuHomeBtn.setVisibility(View.VISIBLE);
        mMymenuHomeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popRootView();
            }
        });

        mMymenuCloseBtn = (LinearLayout) findViewById(R.id.mymenu_close_btn);
        mMymenuCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popRootView();
            }
        });

        mMymenuBackBtn = (LinearLayout) findViewById(R.id.mymenu_back_btn);
        mMymenuLogoBtn.setVisibility(View.GONE);
        mMymenuBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // backButtonAction closes the screen only when it is not one of the web or main
                // activities and the network check passes.
                backButtonAction();
            }
        });

        mTextMyMenuTitle = findViewById(R.id.textMyMenuTitle);
        mTextMyMenuTitle.setVisibility(View.GONE);
        nBtnHomeToggle = (LinearLayout) findViewById(R.id.btn_home_toggle);
        nBtnHomeToggle.setVisibility(View.GONE);
        nBtnHomeToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popRootView();
            }
        });

        // Reads the default display metrics to set revision and displayWidth. For example,
        // densityDpi 320 is above DENSITY_HIGH (240) and gives revision 2, while exactly 240 gives
        // 1.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH) {
            revision = 2;
        } else {
            revision = 1;
        }
        displayWidth = metrics.widthPixels;
        // Both branches hide the my-page, search and toggle buttons; the only difference is that
        // screens other than MainActivity also show the back button.
        if (!(this instanceof MainActivity)) {
            btnBack.setVisibility(View.VISIBLE);
            mBtnMypageGo.setVisibility(View.GONE);
            btnSearch.setVisibility(View.GONE);
            btnToggle.setVisibility(View.GONE);
        } else {
            mBtnMypageGo.setVisibility(View.GONE);
            btnSearch.setVisibility(View.GONE);
            btnToggle.setVisibility(View.GONE);
        }
    }

    /**
     * Same setup as initActionBarSub, except that titleImage keeps its layout visibility and the
     * mBtnNaverCloseToggle handler calls overridePendingTransition(0, 0) once more after
     * showLoginBackView.
     */
    protected void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // 액션바 그림자 없애기
        actionBar.setElevation(0);

        // 타이틀지우기
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        // 액션바에 커스텀뷰 넣기
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View customView = getLayoutInflater().inflate(R.layout.action_bar_title, null);
        actionBar.setCustomView(customView);

        // 양쪽 여백(확장된 부분) 없애기
        Toolbar toolbar = (Toolbar) customView.getParent();
        toolbar.setContentInsetsAbsolute(0, 0);

        mCustomActionBar = (RelativeLayout) findViewById(R.id.custom_action_bar);
        mDefaultActionBar = (RelativeLayout) findViewById(R.id.default_action_bar);
        mDefaultActionBar.setVisibility(View.VISIBLE);
        mMymenuActionBar = (RelativeLayout) findViewById(R.id.mymenu_action_bar);
        mMymenuActionBar.setVisibility(View.GONE);

        titleText = (TextView) findViewById(R.id.textTitle);
        titleImage = (ImageView) findViewById(R.id.imgTitle);
        btnBack = (LinearLayout) findViewById(R.id.btn_back);
        titleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d(logTag, "titleImage - click");
                popRootView();
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnCloseToggle = (LinearLayout) findViewById(R.id.btn_close_toggle);
        btnCloseToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, 0);
            }
        });

        mBtnNaverCloseToggle = (LinearLayout) findViewById(R.id.btn_naver_close_toggle);
        mBtnNaverCloseToggle.setVisibility(View.GONE);
        mBtnNaverCloseToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                showLoginBackView();
                // Runs after showLoginBackView, so this zero transition applies to the finish as
                // well as to the LoginActivity start.
                overridePendingTransition(0, 0);
            }
        });

        mBtnMypageIcon = (ImageView) findViewById(R.id.btnMypageIcon);

        mBtnMypageGo = (LinearLayout) findViewById(R.id.btnMypageGo);
        mBtnMypageGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWebViewFromURLType(17, null);
            }
        });

        btnSearch = (LinearLayout) findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWebViewFromURLString(ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_SEARCH), "", "빠른 검색");
            }
        });


        btnBackHome = (LinearLayout) findViewById(R.id.btn_back_home);
        btnBackHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWebViewFromURLString(ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_SEARCH), "", "빠른 검색");
            }
        });

        btnToggle = (LinearLayout) findViewById(R.id.btnToggle);
        btnToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWebViewFromURLType(45, null);
            }
        });

        mMymenuLogoBtn = (LinearLayout) findViewById(R.id.mymenu_logo_btn);
        mMymenuLogoBtn.setVisibility(View.GONE);
        mMymenuLogoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popRootView();
            }
        });

        mMymenuLoginBtn = (LinearLayout) findViewById(R.id.mymenu_login_btn);
        mMymenuLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoginView();
            }
        });

        mMymenuJoinBtn = (LinearLayout) findViewById(R.id.mymenu_join_btn);
        mMymenuJoinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRegistView();
            }
        });

        mMymenuHomeBtn = (LinearLayout) findViewById(R.id.mymenu_home_btn);
        mMymenuHomeBtn.setVisibility(View.VISIBLE);
        mMymenuHomeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popRootView();
            }
        });

        mMymenuCloseBtn = (LinearLayout) findViewById(R.id.mymenu_close_btn);
        mMymenuCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popRootView();
            }
        });

        mMymenuBackBtn = (LinearLayout) findViewById(R.id.mymenu_back_btn);
        mMymenuLogoBtn.setVisibility(View.GONE);
        mMymenuBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backButtonAction();
            }
        });

        mTextMyMenuTitle = findViewById(R.id.textMyMenuTitle);
        mTextMyMenuTitle.setVisibility(View.GONE);
        nBtnHomeToggle = (LinearLayout) findViewById(R.id.btn_home_toggle);
        nBtnHomeToggle.setVisibility(View.GONE);
        nBtnHomeToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popRootView();
            }
        });

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Same density rule as in initActionBarSub: values above 240 dpi give revision 2.
        if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH) {
            revision = 2;
        } else {
            revision = 1;
        }
        displayWidth = metrics.widthPixels;
        if (!(this instanceof MainActivity)) {
            btnBack.setVisibility(View.VISIBLE);
            mBtnMypageGo.setVisibility(View.GONE);
            btnSearch.setVisibility(View.GONE);
            btnToggle.setVisibility(View.GONE);
        } else {
            mBtnMypageGo.setVisibility(View.GONE);
            btnSearch.setVisibility(View.GONE);
            btnToggle.setVisibility(View.GONE);
        }
    }

    /**
     * mkdirs creates any missing parents and returns false instead of throwing on failure. Its
     * results are ignored, so a failed creation is only visible through the exists() log line.
     */
    private void createLocalWebDir() {
        File dir = new File(JSInterfaceParser.ROOT_DIR_PATH);
        String localDirPath = JSInterfaceParser.LOCALWEB_DIR_PATH;

        LogUtil.d(logTag, "localDirPath >> " + localDirPath);
        LogUtil.d(logTag, "dir.exists() >>" + Boolean.toString(dir.exists()));

        if (!dir.exists()) {
            dir.mkdirs();
        }

        File fileForDir = new File(localDirPath);

        if (!fileForDir.exists()) {
            fileForDir.mkdirs();
        }
    }

    /**
     * Delegates to showActionBar or hideActionBar; both do nothing when the activity has no
     * support action bar.
     */
    public void setShowActionBar(boolean show) {
        if (show) {
            showActionBar();
        } else {
            hideActionBar();
        }
    }

    /**
     * Shows the mBtnNaverCloseToggle button and hides toggle, my-page, back and search. It
     * requires a prior init call, because none of these fields is null-checked.
     */
    public void setNaverLoginActionBar() {
        mBtnNaverCloseToggle.setVisibility(View.VISIBLE);
        btnToggle.setVisibility(View.GONE);
        mBtnMypageGo.setVisibility(View.GONE);
        btnBack.setVisibility(View.GONE);
        btnSearch.setVisibility(View.GONE);
    }

    /**
     * Hides every listed button, including both close toggles and the home toggle, leaving no
     * navigation button in the default bar. It also requires a prior init call.
     */
    public void setNaverPayActionBar() {
        LogUtil.d(logTag, "정상호출");
        btnBack.setVisibility(View.GONE);
        mBtnNaverCloseToggle.setVisibility(View.GONE);
        btnCloseToggle.setVisibility(View.GONE);
        btnToggle.setVisibility(View.GONE);
        mBtnMypageGo.setVisibility(View.GONE);
        btnSearch.setVisibility(View.GONE);
        nBtnHomeToggle.setVisibility(View.GONE);
    }

    /**
     * Leaves btnCloseToggle as the only visible one of the five buttons it touches. Its handler
     * finishes the screen without animation.
     */
    public void setSearchActionBar() {
        btnCloseToggle.setVisibility(View.VISIBLE);
        btnToggle.setVisibility(View.GONE);
        mBtnMypageGo.setVisibility(View.GONE);
        btnBack.setVisibility(View.GONE);
        btnSearch.setVisibility(View.GONE);
    }

    /**
     * Returns to the default bar: it restores the default background, shows the default layout and
     * hides the my-menu layout. The null checks let it run before init.
     */
    public void webDefaultActionBar() {
        if (mCustomActionBar != null) {
            mCustomActionBar.setBackgroundResource(R.drawable.action_bar_background);
        }

        if (mDefaultActionBar != null) {
            mDefaultActionBar.setVisibility(View.VISIBLE);
        }

        if (mMymenuActionBar != null) {
            mMymenuActionBar.setVisibility(View.GONE);
        }

        LogUtil.d(logTag, "MYMENU SET");
        // The button fields are not null-checked. Before init, the first dereference throws, is
        // logged, and leaves the remaining buttons unchanged.
        try {
            mBtnNaverCloseToggle.setVisibility(View.GONE);
            btnCloseToggle.setVisibility(View.GONE);
            btnBack.setVisibility(View.VISIBLE);
            nBtnHomeToggle.setVisibility(View.GONE);
        } catch (Exception exception) {
            LogUtil.e(logTag, "webDefaultActionBar() - ERROR : " + exception.toString());
        }
    }

    /**
     * Switches to the my-menu bar by swapping background and layouts. It then calls
     * setTitleString(""), which shows an empty titleText inside the now-hidden default bar. It
     * requires init, because nothing here is null-checked.
     */
    public void setMyMenuActionBar() {
        mCustomActionBar.setBackgroundResource(R.drawable.mymenu_background);
        mDefaultActionBar.setVisibility(View.GONE);
        mMymenuActionBar.setVisibility(View.VISIBLE);

        LogUtil.d(logTag, "MYMENU SET");

        titleImage.setVisibility(View.GONE);
        setTitleString("");
        mMymenuBackBtn.setVisibility(View.GONE);
        mTextMyMenuTitle.setVisibility(View.GONE);
        mMymenuCloseBtn.setVisibility(View.VISIBLE);
        nBtnHomeToggle.setVisibility(View.GONE);

        // A non-null stored login record counts as logged in: login and join are hidden and the
        // logo button is shown. Without a record, the login and join buttons appear instead.
        if (AppUserDefault.sharedAppData().getLoginData() != null) {
            mMymenuLoginBtn.setVisibility(View.GONE);
            mMymenuJoinBtn.setVisibility(View.GONE);
            mMymenuLogoBtn.setVisibility(View.VISIBLE);
        } else {
            mMymenuLoginBtn.setVisibility(View.VISIBLE);
            mMymenuJoinBtn.setVisibility(View.VISIBLE);
            mMymenuLogoBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Hides toggle and search and shows the home toggle. Before init, the first null field throws,
     * the error is logged, and later lines are skipped.
     */
    public void setMyMenuActionBarEtc() {
        try {
            btnToggle.setVisibility(View.GONE);
            btnSearch.setVisibility(View.GONE);
            nBtnHomeToggle.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            LogUtil.e(logTag, "setMyMenuActionBarEtc() - ERROR :  " + e.toString());
        }
    }

    /**
     * getSupportActionBar returns null when the theme provides no action bar, hence the check.
     */
    protected void showActionBar() {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.show();
        }
    }

    protected void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(logTag, "BaseActivity - onActivityResult()");
        switch (requestCode) {
            case 1000: // file remove result: delete the captured image
                LogUtil.d("MessageUtil.FILE_REMOVE_RESULT");
                // The file sits in the external storage root. delete() returns false for a missing
                // file and its result is ignored, so an absent capture is not an error.
                String filePath = Environment.getExternalStorageDirectory() + File.separator + "lannovan_capture.jpeg";
                File file = new File(filePath);
                file.delete();
                break;
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    /**
     * Hides the image title and shows text. string must be non-null whenever titleText exists,
     * because its length is logged.
     */
    public void setTitleString(String string) {
        LogUtil.d("web Title = " + string);
        if (titleImage != null) {
            titleImage.setVisibility(View.GONE);
        }

        if (titleText != null) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(string);
            LogUtil.e(logTag, "제목의 길이 :  " + string.length());
            titleText.setText(string);
        }
    }

    /**
     * For popup screens: only btnCloseToggle stays visible among these five buttons. Requires a
     * prior init call.
     */
    public void setPopWindow() {
        btnBackHome.setVisibility(View.GONE);
        btnBack.setVisibility(View.GONE);
        btnSearch.setVisibility(View.GONE);
        btnToggle.setVisibility(View.GONE);
        btnCloseToggle.setVisibility(View.VISIBLE);

    }

    /**
     * getRunningTasks(1) yields the top task. getShortClassName returns the class name relative to
     * the package with a leading dot, for example ".MainActivity", so substring(1) gives
     * "MainActivity".
     */
    public String getActivityName() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> info = am.getRunningTasks(1);
        return info.get(0).topActivity.getShortClassName().substring(1);
    }

    /**
     * visibled is unboxed, so a null argument throws NullPointerException.
     */
    public void setPopBackHome(Boolean visibled) {
        if (visibled) {
            btnBackHome.setVisibility(View.VISIBLE);
        } else {
            btnBackHome.setVisibility(View.GONE);
        }
    }

    /**
     * When both views exist, shows the image title and hides the text, the opposite of
     * setTitleString.
     */
    public void setTitleImage() {
        if (titleImage != null) {
            titleText.setVisibility(View.GONE);
        }

        if (titleText != null) {
            titleImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dismisses any previous CustomDialog first, so at most one is tracked in mCustomDialog. The
     * single button only dismisses it.
     */
    public void showAlert(String title, String txt) {
        if (mCustomDialog != null) {
            mCustomDialog.dismiss();
        }

        mCustomDialog = new CustomDialog(BaseActivity.this, title, txt,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCustomDialog.dismiss();
                    }
                });

        mCustomDialog.show();
    }

    /**
     * Shows a dialog only when isShow is false and mLoadingDialog is null; repeated calls before
     * hideLoadingIndicator do nothing. isShow is set only after LoadingDialog.show returns, so if
     * that call throws, the exception is printed and both fields stay unset.
     */
    public void showLoadingIndicator() {
        try {
            if (!isShow) {
                if (mLoadingDialog == null) {
                    mLoadingDialog = LoadingDialog.show(BaseActivity.this, null);
                    isShow = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The fields are reset even when no dialog exists, so a later showLoadingIndicator can run
     * again. If dismiss throws, the reset lines are skipped and mIndicatorHandler calls this
     * method again after 500 ms, while the screen is not destroyed.
     */
    public void hideLoadingIndicator() {
        try {
            if (mLoadingDialog != null) {
                LogUtil.d(logTag, "hideLoadingIndicator()");
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = null;
            isShow = false;
        } catch (Exception e) {
            e.printStackTrace();
            if (!isDestroyed()) mIndicatorHandler.sendEmptyMessageDelayed(0, 500);
        }
    }

    /**
     * Every navigation helper below gates on netWorkCheck. Offline, it shows the retry dialog and
     * returns false, and nothing is started.
     */
    public void showLoginView() {
        if (netWorkCheck(LannovanApplication.getAppContext())) {
            startActivity(new Intent(BaseActivity.this, LoginActivity.class));
        }
    }

    /**
     * Same as showLoginView but without a start animation.
     */
    public void showLoginBackView() {
        if (netWorkCheck(LannovanApplication.getAppContext())) {
            startActivity(new Intent(BaseActivity.this, LoginActivity.class));
            overridePendingTransition(0, 0);
        }
    }

    public void showRegistView() {
        LogUtil.d(logTag, "showRegistView() - Load");
        if (netWorkCheck(LannovanApplication.getAppContext())) {
            Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
            // LoginActivity receives LOGIN_SERVICE_REGIST (2) under EXTRA_INT_LOGIN_SERVICE_KEY;
            // showLoginView sends no such extra.
            intent.putExtra(EXTRA_INT_LOGIN_SERVICE_KEY, LOGIN_SERVICE_REGIST);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Returns to MainActivity. FLAG_ACTIVITY_CLEAR_TOP finishes every activity above an existing
     * MainActivity in the task.
     */
    public void popRootView() {
        LogUtil.d(logTag, "popRootView() - Load");
        if (netWorkCheck(LannovanApplication.getAppContext())) {
            Intent intent = new Intent(BaseActivity.this, MainActivity.class);
            LogUtil.d(logTag, "\ubc31\ubc84\ud2bc\uc2dc \uc0c8\ub85c\uace0\uce68\uc744 \ub9ca\uae30 \uc704\ud574 firstPage\ub97c \uc14b\ud305\ud558\uc9c0 \uc54a\uace0 \ud638\ucd9c\ud588\ub2e4.");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
    }

    public void setFirstUrl(String firstUrl) {
        mFirstpage = firstUrl;
    }

    /**
     * Inside WebPopupActivity the URL is reloaded in place through loadURLFromString, and name is
     * not used. Otherwise a new WebPopupActivity gets the title and the joined link.
     */
    public void showPopupWebViewFromURLString(String URL, String param, String name) {
        if (netWorkCheck(LannovanApplication.getAppContext())) {
            if (this instanceof WebPopupActivity) {
                loadURLFromString(URL, param);
            } else {
                // The link is always URL + "?" + param. For example, "A" and "b=1" give "A?b=1".
                // An empty param, as the action-bar buttons pass, leaves a trailing "?", and a
                // null param yields "A?null".
                String move_url = URL + "?" + param;
                Intent intent = new Intent(BaseActivity.this, WebPopupActivity.class);
                intent.putExtra("title", name);
                intent.putExtra("link", move_url);

                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Inside WebActivity it reloads through loadURL with this activity's own intent. Elsewhere it
     * starts a new WebActivity carrying the URL type.
     */
    public void showWebViewFromURLType(int URLType, String param) {
        LogUtil.d(logTag, "this instanceof WebActivity [" + Boolean.toString(this instanceof WebActivity) + "]");
        if (netWorkCheck(LannovanApplication.getAppContext())) {
            if (this instanceof WebActivity) {
                LogUtil.d(logTag, "showWebViewFromURLType >> 여기서 화면 전환");
                loadURL(getIntent(), URLType, param);
            } else {
                Intent intent = new Intent(BaseActivity.this, WebActivity.class);
                intent.putExtra("EXTRA_I_NETWORK_TYPE", URLType);
                // The literal keys match EXTRA_INT_NETWORK_TYPE_KEY and EXTRA_STRING_WEB_PARAM_KEY
                // below; a null param is sent as "".
                intent.putExtra("EXTRA_STRING_WEB_PARAM_KEY", param == null ? "" : param);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Like showWebViewFromURLType, but for a full URL string; the new-activity path sends the
     * fixed type 1000 together with the URL.
     */
    public void showWebViewFromURL(String URL, String param, boolean isCleanHistory) {
        LogUtil.d(logTag, "this instanceof WebActivity [" + Boolean.toString(this instanceof WebActivity) + "]");
        if (netWorkCheck(LannovanApplication.getAppContext())) {
            if (this instanceof WebActivity) {
                LogUtil.d(logTag, "showWebViewFromURL >> 여기서 화면 전환 isCleanHistory[" + Boolean.toString(isCleanHistory) + "]");
                // History is cleared only when this already is a WebActivity. On the new-activity
                // path isCleanHistory has no effect.
                if (isCleanHistory) {
                    ((WebActivity) this).clearHistory();
                }
                loadURLFromString(URL, param);
            } else {
                Intent intent = new Intent(BaseActivity.this, WebActivity.class);
                intent.putExtra("EXTRA_I_NETWORK_TYPE", 1000);
                intent.putExtra("EXTRA_STRING_WEB_URL_KEY", URL);
                intent.putExtra("EXTRA_STRING_WEB_PARAM_KEY", param == null ? "" : param);
                startActivity(intent);
                // This path uses slide animation resources instead of the zero transition used
                // elsewhere.
                overridePendingTransition(R.anim.animation_none, R.anim.slide_right_to_left_out);
            }
        }
    }

    public void showFavoriteActivity() {
    }

    /**
     * The three send*Login methods build the same request apart from the id key ("nhnId",
     * "kakaoId" or "userGuid"). Each adds the push token, mobile type and mobile name, and sends
     * command 2 with the loading dialog.
     */
    public void sendNaverIdLogin(String naverId) {
        if (netWorkCheck(LannovanApplication.getAppContext())) {
            ContentValues values = new ContentValues();
            values.put("nhnId", naverId);
            values.put("mobilePushUid", AppUserDefault.getToken());
            values.put("mobileType", AppUserDefault.sharedAppData().getMobileType());
            values.put("mobileName", AppUserDefault.sharedAppData().getMobileName());
            // The reply to command 2 is stored as login data in OnNetworkResponseSuccess.
            sendNetworkData(values, 2);
        }
    }

    public void sendKakaoIdLogin(String kakaoId) {
        if (netWorkCheck(LannovanApplication.getAppContext())) {
            ContentValues values = new ContentValues();
            values.put("kakaoId", kakaoId);
            values.put("mobilePushUid", AppUserDefault.getToken());
            values.put("mobileType", AppUserDefault.sharedAppData().getMobileType());
            values.put("mobileName", AppUserDefault.sharedAppData().getMobileName());
            sendNetworkData(values, 2);
        }
    }

    /**
     * Sends the stored user key under "userGuid"; otherwise identical to the other two login
     * requests.
     */
    public void sendKeyLogin(String key) {
        if (netWorkCheck(LannovanApplication.getAppContext())) {
            ContentValues values = new ContentValues();
            values.put("userGuid", key);
            values.put("mobilePushUid", AppUserDefault.getToken());
            values.put("mobileType", AppUserDefault.sharedAppData().getMobileType());
            values.put("mobileName", AppUserDefault.sharedAppData().getMobileName());

            sendNetworkData(values, 2);
        }
    }

    public void backButtonAction() {
        LogUtil.d(logTag, "backButtonAction()");

        // web and main screens are left as they are; other screens are closed
        if (netWorkCheck(LannovanApplication.getAppContext())
                && !(this instanceof WebActivity)
                && !(this instanceof WebPopupActivity)
                && !(this instanceof MainActivity)
                && !(this instanceof WebSubActivity)) {
            // Reached only when online and this is none of the four excluded screen types;
            // offline, the network dialog appears and the screen stays open.
            finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Shows the loading dialog and sends the request with this activity as listener, so the
     * response methods below hide the dialog again.
     */
    public void sendNetworkData(ContentValues values, int commandID) {
        showLoadingIndicator();
        NetworkDataManager manager = new NetworkDataManager();
        manager.sendData(BaseActivity.this, commandID, values, null, this);
    }

    /**
     * Same request path without showing the loading dialog. The response handlers still call
     * hideLoadingIndicator, which only resets the fields when no dialog exists.
     */
    public void sendNetworkDataNon(ContentValues values, int commandID) {
        NetworkDataManager manager = new NetworkDataManager();
        manager.sendData(BaseActivity.this, commandID, values, null, this);
    }

    @Override
    public void OnNetworkResponseSuccess(Integer commandID, Integer successCode, BaseStructDataVO result) {
        hideLoadingIndicator();
        LogUtil.d(logTag, "OnNetworkResponseSuccess commandID[" + Integer.toString(commandID) + "] | status[" + Integer.toString(successCode) + "]");
        try {
            // Commands 28 and 2 store the result as login data; other successful commands need no
            // further work here.
            if (result != null && result.isSuccess()) {
                if (commandID == 28) {
                    // The result must be a ResLoginDataVO. Any other type throws
                    // ClassCastException, which the outer catch only prints, leaving the stored
                    // login unchanged.
                    AppUserDefault.sharedAppData().setLoginData((ResLoginDataVO) result);
                    Handler mHandler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                        }
                    };
                    mHandler.sendEmptyMessageDelayed(0, 500);
                } else if (commandID == 2) {
                    AppUserDefault.sharedAppData().setLoginData((ResLoginDataVO) result);
                    // Outside WebActivity this cast throws and is logged, so the login is still
                    // stored but no history is cleared.
                    try {
                        ((WebActivity) this).clearHistory();
                    } catch (Exception e) {
                        LogUtil.e(logTag, "clearHistory");
                    }
                    Handler mHandler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                        }
                    };
                    mHandler.sendEmptyMessageDelayed(0, 500);
                }
            } else {
                LogUtil.d(logTag, "OnNetworkResponseSuccess - OnNetworkResponseError");
                OnNetworkResponseError(commandID, successCode, result != null ? result.getErrorMsg() : "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Trims both arguments, so a null no or type throws NullPointerException. Sends command 32
     * without the loading dialog.
     */
    public void sendBannerData(String no, String type) {
        ContentValues values = new ContentValues();
        values.put("bannerCode", no.trim());
        values.put("loadingType", type.trim());
        values.put("bannerOS", AppUserDefault.sharedAppData().getMobileType());
        sendNetworkDataNon(values, 32);
        LogUtil.d(logTag, "sendBannerData - Click bannerNo[" + no + "] type[" + type + "]");
    }

    /**
     * Re-sends the stored auto-login values as command 28, but only while not logged out and when
     * such values exist. The reply is stored as login data in OnNetworkResponseSuccess.
     */
    private void refreshUserInfo() {
        if (!AppUserDefault.sharedAppData().isLogout()) {
            ContentValues mContentValues = AppUserDefault.sharedAppData().getAutoLoginData();
            if (mContentValues != null) {
                NetworkDataManager manager = new NetworkDataManager();
                manager.sendData(BaseActivity.this, 28, mContentValues, null, BaseActivity.this);
            }
        }
    }

    /**
     * Only hides the loading dialog; the error message is not shown to the user here.
     */
    @Override
    public void OnNetworkResponseError(Integer commandID, Integer successCode, String result) {
        hideLoadingIndicator();
    }

    public static final String EXTRA_STRING_TIME_LIST_DISPLAY_DATE = "EXTRA_STRING_TIME_LIST_DISPLAY_DATE";
    public static final String EXTRA_STRING_TIME_LIST_SEARCH_DATA = "EXTRA_STRING_TIME_LIST_SEARCH_DATA";
    public static final String EXTRA_INT_TIME_LIST_SEARCH_TYPE = "EXTRA_INT_TIME_LIST_SEARCH_TYPE";
    private static final String BUNDLE_KEY_RESERVATION = "BUNDLE_KEY_RESERVATION";
    public static final int LOGIN_SERVICE_LOGIN = 1;
    public static final int LOGIN_SERVICE_REGIST = 2;
    public static final String EXTRA_INT_LOGIN_SERVICE_KEY = "EXTRA_INT_LOGIN_SERVICE_KEY";
    /**
     * Holds the same key string that showWebViewFromURLType and showWebViewFromURL write as a
     * literal, so a receiving screen can read the extra with this constant.
     */
    public static final String EXTRA_INT_NETWORK_TYPE_KEY = "EXTRA_I_NETWORK_TYPE";
    public static final String EXTRA_STRING_WEB_URL_KEY = "EXTRA_STRING_WEB_URL_KEY";
    public static final String EXTRA_STRING_WEB_PARAM_KEY = "EXTRA_STRING_WEB_PARAM_KEY";
    public static final String EXTRA_STRING_PG_TYPE = "pg_type";

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.d(logTag, "BaseActivity onRestart");

        // Each return from the stopped state clears the launcher badge and the stored badge data.
        setBadge(BaseActivity.this, 0);
        AppUserDefault.sharedAppData().resetBadgeData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(logTag, "BaseActivity onResume");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtil.i(logTag, "onRestoreInstanceState >> " + savedInstanceState.toString());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i(logTag, "onNewIntent() >> " + intent.getAction());
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.i(logTag, "onStop()");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.i(logTag, "onPause()");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores a nested Bundle holding an empty string under the same BUNDLE_KEY_RESERVATION key
        // used for the Bundle itself.
        Bundle mBundle = new Bundle();
        mBundle.putString(BUNDLE_KEY_RESERVATION, "");
        outState.putParcelable(BUNDLE_KEY_RESERVATION, mBundle);
    }

    /**
     * Hook called by showWebViewFromURLType when this is a WebActivity; here it does nothing.
     */
    protected void loadURL(Intent intent, int URLType, String param) {

    }

    /**
     * Hook called by showPopupWebViewFromURLString in a popup screen and by showWebViewFromURL in
     * a WebActivity; here it does nothing.
     */
    protected void loadURLFromString(String URL, String param) {
    }

    /**
     * Replaces any existing network dialog, so only the newest one is tracked.
     */
    public void showAlertNetworkError() {
        if (mNetworkDialog != null) {
            mNetworkDialog.dismiss();
        }
        mNetworkDialog = new NetworkDialog(BaseActivity.this, getString(R.string.noti_text_network_err),
                getString(R.string.mag_network_error2), getString(R.string.txt_retry), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNetworkDialog.dismiss();
                // Retry re-runs netWorkCheck. If still offline, that check calls
                // showAlertNetworkError again and a fresh dialog appears.
                netWorkCheck(getApplicationContext());
            }
        }, getString(R.string.txt_app_update_close), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close ends the app through LannovanApplication.appFinish before dismissing the
                // dialog.
                LannovanApplication.appFinish(BaseActivity.this);
                mNetworkDialog.dismiss();
            }
        });

        mNetworkDialog.show();
    }

    /**
     * Returns true whenever an active network exists and false otherwise. As side effects, it
     * dismisses a tracked network dialog when online and shows one when offline.
     */
    public Boolean netWorkCheck(Context context) {
        Boolean networkCheck = true;
        ConnectivityManager mConnect = (ConnectivityManager) LannovanApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which is the only
        // case treated as offline.
        NetworkInfo mNetworkState = mConnect.getActiveNetworkInfo();

        // Any non-null NetworkInfo counts as online, even one still connecting. The type branches
        // below leave networkCheck at true.
        if (mNetworkState != null) {
            if (mNetworkDialog != null) {
                mNetworkDialog.dismiss();
            }
            // network가 연결된 상태. type 확인
            if (mNetworkState.getType() == ConnectivityManager.TYPE_WIFI) {
                // wifi 연결 된 상태
                if (mNetworkState.isConnectedOrConnecting()) {
                }
            } else if (mNetworkState.getType() == ConnectivityManager.TYPE_MOBILE) {
                // mobile 연결 된 상태
                if (mNetworkState.isConnectedOrConnecting()) {
                }
            }
        } else {
            // 연결 끈어진 상태
            networkCheck = false;
            showAlertNetworkError();
        }

        return networkCheck;
    }

    /**
     * Reports the device's interactive screen state, used by mConnReceiver to skip checks while
     * the screen is off.
     */
    private boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        return powerManager.isScreenOn();
    }

    /**
     * True if any running process name equals this package name exactly; a process named with a
     * suffix after the package name does not match.
     */
    private boolean isAppRunning(final Context context) {
        final ActivityManager activityManager = (ActivityManager) context
                .getSystemService(ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager
                .getRunningAppProcesses();
        for (int i = 0; i < procInfos.size(); i++) {
            if (procInfos.get(i).processName
                    .equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts from true and flips to false only if some process with foreground importance lists
     * this package in pkgList.
     */
    private boolean isAppIsInBackground(Context context) {
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String activeProcess : processInfo.pkgList) {
                    if (activeProcess.equals(context.getPackageName())) {
                        isInBackground = false;
                    }
                }
            }
        }
        return isInBackground;
    }

    protected void setLeftMenu() { }
}
