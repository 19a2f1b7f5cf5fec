/*
 * Runs the main screen: a full-window WebView loads a start page, a booking or package search
 * fragment fills the content frame, a start-up popup banner dialog may appear, and back presses
 * lead to an exit dialog that can show banners. onCreate configures the WebView, then either
 * requests permissions, whose result usually relaunches the app, or calls goMainPage and
 * initMainView. Pending push and custom-scheme links pass through static flags on
 * LannovanApplication, which onResume reads and the two load methods clear. The popup dialogs
 * share img_url, link_url and banner_code with their click handlers and report views and clicks
 * through sendBannerData.
 */
package com.lannovan.booking;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lannovan.booking.activity.base.BaseActivity;
import com.lannovan.booking.activity.views.MainBookingSearchFragment;
import com.lannovan.booking.activity.views.MainPackageSearchFragment;
import com.lannovan.booking.application.consts.Consts;
import com.lannovan.booking.application.shareddata.AppSearchData;
import com.lannovan.booking.application.shareddata.AppUserDefault;
import com.lannovan.booking.dialog.CustomDialog;
import com.lannovan.booking.extention.component.CHorizontalScrollView;
import com.lannovan.booking.extention.component.data.BannerDataVO;
import com.lannovan.booking.extention.component.data.BaseStructDataVO;
import com.lannovan.booking.extention.component.data.PopupBannerDataVO;
import com.lannovan.booking.network.ImageLoader;
import com.lannovan.booking.network.NetworkDataManager;
import com.lannovan.booking.network.consts.ConstAPIURL;
import com.lannovan.booking.utility.JSInterfaceParser;
import com.lannovan.booking.utility.LogUtil;
import com.lannovan.booking.utility.Preferences;
import com.lannovan.booking.utility.StringUtil;
import com.lannovan.booking.utility.WebChromeClass;
import com.lannovan.booking.utility.WebViewClientClass;
import com.lannovan.booking.utility.notification.NotificationCenter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The class passes itself as the listener to WebViewClientClass and WebChromeClass, so their
 * callbacks arrive here. Of the callbacks defined in this class, only OnPageLoadFinished does
 * work, and it only logs the elapsed time; the progress, URL and custom-command callbacks are
 * empty.
 */
public class MainActivity extends BaseActivity implements Consts.PACKAGE, NotificationCenter.NOTIFICATION_NAME, NetworkDataManager.OnResponseListener, WebViewClientClass.OnWebViewClientListener, WebChromeClass.OnWebProgressListener {
    /**
     * Tracks which search home is visible. UNKNOWN is only the starting value: initMainView
     * replaces it with RESERVATION, and switchContent sets it from then on.
     */
    public enum MAINVIEW_TYPE {
        MAINVIEW_TYPE_UNKNOWN,
        MAINVIEW_TYPE_RESERVATION,
        MAINVIEW_TYPE_PACKAGE,
    }

    private static final String s_tag = "MainActivity";
    private static final String S_TAG = "MainActivity" + " HLOG";
    /**
     * Static and public, so it belongs to the class rather than one instance; in this class it is
     * only read for a log line in goMainPage.
     */
    public static boolean bFirst = true;

    private final String tag = "MainActivity";
    private final String logTag = tag + " HLOG";

    private static final String BUNDLE_KEY_RESERVATION = "BUNDLE_KEY_RESERVATION";
    private static final String BUNDLE_KEY_PACKAGE = "BUNDLE_KEY_PACKAGE";

    private Context mContext = null;
    private Activity mActivity = null;

    /**
     * Both fragments are created in initMainView. setContentViewTransaction places one of them in
     * activity_main_content_frame, and onBackPressed and mGpsHandler cast them back to their
     * concrete search-fragment types, so they must keep those types.
     */
    public Fragment mReservation = null;
    public Fragment mPackage = null;

    private ViewPager mBottomRollingBanner;
    private CHorizontalScrollView bottomRolling = null;
    private LinearLayout scrollChildsAddLinear = null;
    private LinearLayout bottomRollingContainer = null;
    private ImageView mBottomRollingImageFirst;
    private String mainRollingFirstImageURL;

    /**
     * Static handle to the most recent main WebView, set in initContentWebView. onDestroy clears
     * it only while it still points at this instance's WebView, so tearing down an older instance
     * does not erase the handle of a newer one.
     */
    private static WebView mGWebView = null;
    private WebView mWebview;

    private Banner mEndingBanner;
    private WebView mEndingWebview;
    private LinearLayout mEndingBottomControl;

    private CustomDialog mCustomDialog;

    /**
     * Read by onBackPressed to choose which fragment's dialogs to close, and by mGpsHandler to
     * choose between the booking and package search screens.
     */
    private MAINVIEW_TYPE mVisibleType = MAINVIEW_TYPE.MAINVIEW_TYPE_UNKNOWN;

    /**
     * Local copies of the push and custom-scheme flags kept in LannovanApplication. onResume
     * refreshes them on every resume, and onLoadPushURL and onLoadCustomSchemeURL reset the local
     * and the application copy together.
     */
    private boolean isIntoPushData = false;
    private boolean isIntoCustomScheme = false;
    /**
     * Set to true in goMainPage; from then on pushLinkAccess skips its whole body for every intent
     * it is given.
     */
    private boolean isMainPushData = false;
    /**
     * Holds the deep-link tail starting at rdt_seq=, or null. It is only reset to null when
     * extracting it throws, so a value found once stays in this field for later calls.
     */
    private String mCustomData = null;
    private String mCustomSchemeParam = "";
    /**
     * Counts bottom-banner images that finished loading; imgListener compares it with the banner
     * list size to know when the rolling strip is complete.
     */
    private int loadCount = 0;
    /**
     * Sized list + 2 so slot 0 and the last slot can hold copies of the last and first banners for
     * wrap-around scrolling.
     */
    private ImageView[] bannerImgs = null;
    private ImageView[] PopupBannerImgs = null;

    private int popupBannerCount = 0;

    private LinearLayout mFrontVideoArea;
    private LinearLayout mPopupMain;
    private RelativeLayout mFrontBannerArea;
    private RelativeLayout mTopFrontBannerArea;
    private ProgressBar mVideoProgressBar;
    private Banner mPopupBanner;
    private Banner mTopPopupBanner;

    private ArrayList<PopupBannerDataVO> popupData = null;
    private ArrayList<PopupBannerDataVO> popupTopData = null;
    private ArrayList<PopupBannerDataVO> endingPopupData = null;
    private ArrayList<BannerDataVO> mRollBannerData;

    private int bannerCheck = 0;
    private String noBannerDate = null;

    private VideoView mVideoView;
    private Handler mVideoHandler;
    private String img_url = null;
    private String link_url = null;
    private String banner_code = null;
    private ImageView popupImg = null;
    private ImageView popupTopImg = null;
    private ImageView endPopupImg = null;
    private int popupImgComplate = 0;
    private int endPopupComplate = 0;
    private FrameLayout mMainBannerFrame;
    private FrameLayout mTopMainBannerFrame;
    private LinearLayout mTopPopupMain;

    static final String ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    AlertDialog dialogPopup = null;
    AlertDialog dialogEndPopup = null;
    AlertDialog gpsDialog = null;

    /**
     * Set to 1 when the exit banner may be shown: at once for rolling and web-page banners, and
     * from imgListenerEndPopup once a single image finishes. Until it is 1, pupupEndBanner shows
     * the plain confirm dialog instead.
     */
    private int endBannerLoadComplete = 0;
    private int endBannerViewCount = 0;

    private int popupBannerLoadComplete = 0;
    /**
     * Raw pixel sizes taken in onCreate, not dp. Every popup and exit-banner height and width in
     * this class is a multiple of these values.
     */
    private float device_width = 0;
    private float device_height = 0;

    /**
     * The GPS wait budget in ms. mGpsHandler adds 200 per tick, so with a 200 ms delay between
     * ticks it gives up on the 20th tick (4000 / 200), roughly four seconds after packageSearch
     * started it.
     */
    private int maxSearchTime = 4000;
    private int nowSearchTime = 0;

    private Consts.SEARCH_VIEW mSearchType = null;

    /**
     * The image, link and code arrays of each banner group run in parallel: index i of each
     * describes the same banner. The Banner widget reports 1-based page positions, which is why
     * the callbacks read index position - 1.
     */
    private String[] mRollingImages = new String[0];
    private String[] mRollingLink = new String[0];

    private String[] mPopupBannerImages = new String[0];
    private String[] mPopupBannerLink = new String[0];
    private String[] mPopupBannerCode = new String[0];

    private String[] mTopPopupBannerImages = new String[0];
    private String[] mTopPopupBannerLink = new String[0];
    private String[] mTopPopupBannerCode = new String[0];

    private String[] mRollingEndingImages = new String[0];
    private String[] mRollingEndingLink = new String[0];
    private String[] mEndingBannerCode = new String[0];
    /**
     * The 1-based exit banner page to show. Nothing in this class changes it from 1, so
     * showAppFinishBannerPopup reads list entry 0 and moves to page 1.
     */
    private int mEndingViewCoout = 1;
    private int mFinishBannerWebH = 0;
    /**
     * Makes the multi-banner exit dialog send its first page's "loading" report only on the first
     * show; later pages are reported by onPageSelected.
     */
    private Boolean mEndingFirstLoading = true;
    /**
     * Holds the main WebView's client after initContentWebView, but makeAppFinishBannerPopup
     * replaces it with the exit web banner's client. The main WebView keeps the client object it
     * was given.
     */
    private WebViewClientClass mWebViewClient = null;;

    /**
     * Taken at the start of onCreate; the log lines in onCreate, initContentWebView and
     * OnPageLoadFinished print the time since then in seconds.
     */
    private long appStartTime = 0;

    private String mNetworkErrorWebLink = "";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Pops the top fragment back-stack entry, if there is one, before this instance places its
        // own fragments. The pop is queued and runs later on the main thread, not immediately.
        getSupportFragmentManager().popBackStack();
        LogUtil.d(logTag, "메인이 유실되어 다시 생성한다.");

        appStartTime = System.currentTimeMillis();
        LogUtil.d(logTag, ">> 시작 : " + (System.currentTimeMillis() - appStartTime) / 1000.0 + "sec");

        // The dp width is pixels divided by density, for example 1080 px at density 3.0 gives
        // 360.0, and it is stored as a string in AppUserDefault; the raw pixel values are kept
        // separately below for popup sizing.
        DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
        float dpWidth = metrics.widthPixels / metrics.density;

        AppUserDefault.sharedAppData().setDeviceWidth(String.valueOf(dpWidth));

        device_width= metrics.widthPixels;
        device_height = metrics.heightPixels;

        // Assumes the activity theme supplies a support action bar; if getSupportActionBar
        // returned null this call would throw.
        getSupportActionBar().setElevation(0);

        mContext = this;
        mActivity = this;

        initActionBar();
        // Must run before the user-agent change below and before initMainView, because it sets the
        // content layout and assigns mWebview.
        initContentWebView();
        // Appends the in-app suffix once. initMainView checks endsWith before appending, so the
        // suffix is not added twice to the same WebView.
        mWebview.getSettings().setUserAgentString(mWebview.getSettings().getUserAgentString() + "-LannovanInAppAndroid");

        // An empty MAIN_FIRST_YN (never stored) or "Y" means the permission request has not run
        // yet. checkPermission stores "N", and the permission result relaunches the app, so on
        // that path goMainPage is reached only in a later start.
        if (Preferences.getStringValue("MAIN_FIRST_YN").equals("Y") || Preferences.getStringValue("MAIN_FIRST_YN").isEmpty()) {
            checkPermission();
        } else {
            LogUtil.d(logTag, "그냥 메인으로 로드 처리한다.");
            goMainPage();
        }
    }

    public void goMainPage() {
        LogUtil.d(logTag, "main - time - s ["+appStartTime+"]");

        isMainPushData = true;
        pushLinkAccess(getIntent());

        LogUtil.d(logTag, "bFirst [" + Boolean.toString(bFirst) + "]");

        initMainView();
    }

    /**
     * Reads a deep link from the intent and, if it carries rdt_seq=, stores it in LannovanApplication
     * and opens the push URL. The body runs only while isMainPushData is false. Once goMainPage
     * has run, this method does nothing, also for intents passed in by onNewIntent.
     */
    public void pushLinkAccess(Intent intent) {
        if (!isMainPushData) {
            // Mirrors the application-wide push flag into this instance before the intent is read.
            if (LannovanApplication.isIntoPushData == true) {
                isIntoPushData = true;
            } else {
                isIntoPushData = false;
            }

            Uri deeplinkUri = intent.getData();
            if(deeplinkUri != null) {
                LogUtil.d(logTag,"data = " + deeplinkUri.getPath());
                LogUtil.d(logTag,"getDataString = " + intent.getDataString());
                LogUtil.d(logTag,"getScheme = " + intent.getData().getScheme());
                LogUtil.d(logTag,"getQuery = " + intent.getData().getQuery());

                try {
                    String fullPathData = intent.getDataString();
                    // Keeps everything from the first rdt_seq= onward. For example, data ending in
                    // "a=1&rdt_seq=77&b=2" splits into "...a=1&" and "77&b=2" and yields
                    // "rdt_seq=77&b=2". Data that ends in rdt_seq= splits into one element, so
                    // arrData[1] throws and the catch resets mCustomData to null.
                    if (fullPathData != null && fullPathData.contains("rdt_seq=")) {
                        String arrData[] = fullPathData.split("rdt_seq=");
                        String colon = "rdt_seq=";
                        colon = colon + arrData[1];
                        mCustomData = colon;
                    }
                } catch (Exception e) {
                    mCustomData = null;
                }
            }

            // This only raises the application flag; clearing it is left to onLoadPushURL.
            if (isIntoPushData) {
                LannovanApplication.isIntoPushData = isIntoPushData;
            }

            // The scheme parameter is stored in LannovanApplication for onLoadCustomSchemeURL to
            // pick up. The notification posted with id 0 is cancelled, and onLoadPushURL then
            // opens the stored push link, which is a different value from mCustomData.
            if (mCustomData != null) {
                LannovanApplication.isIntoCustomScheme = true;
                LannovanApplication.ApplicationCustomSchemeParam = mCustomData;
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(0);
                onLoadPushURL();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        LogUtil.d(logTag, "onPause()");
    }

    @Override
    protected void onDestroy() {
        // Compares references, so the static handle is cleared only when it still refers to this
        // instance's WebView.
        if (mGWebView == mWebview) {
            mGWebView = null;
        }
        super.onDestroy();
    }

    private void initMainView() {
        initActionBar();
        // A type chosen earlier through switchContent is kept; only the starting UNKNOWN falls
        // back to the booking search home.
        if (mVisibleType == MAINVIEW_TYPE.MAINVIEW_TYPE_UNKNOWN) {
            mVisibleType = MAINVIEW_TYPE.MAINVIEW_TYPE_RESERVATION;
        }
        // New fragment instances are made on every call, and the one for mVisibleType replaces
        // whatever fragment the content frame holds.
        mReservation = new MainBookingSearchFragment();
        mPackage = new MainPackageSearchFragment();
        setContentViewTransaction(mVisibleType);

        // The popup banner, the exit banner dialog and the push token registration all need the
        // server app data. Without it none of them runs, and pupupEndBanner later finds
        // endingPopupData null and falls back to the plain confirm dialog.
        if (AppUserDefault.sharedAppData().getAppData() != null) {
            pupupBanner();
            makeAppFinishBannerPopup();
            fcmRegister();
        }

        setLeftMenu();
        setTitleImage();

        String mainLink = "";

        // Only IntroActivity_first puts this extra as a String; a missing one (popRootView,
        // FirstLoadActivity) or IntroActivity's int reads as null and opens the default page.
        String from = getIntent().getStringExtra("EXTRA_I_NETWORK_TYPE");
        if (from == null) from = "";

        // 44 is the default URL table index. The extras "search", "package" and "booking" select
        // 51, 53 and 52 instead, and any other value keeps 44.
        Integer tableIndex = 44;
        switch (from) {
            case "mypage":
                // "mypage" opens the mypage URL as a separate page but leaves tableIndex at 44, so
                // the main WebView still loads the default start page beneath it.
                showWebViewFromURL(ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_MYPAGE), "", true);
                break;
            case "search":
                tableIndex = 51;
                break;
            case "package":
                tableIndex = 53;
                break;
            case "booking":
                tableIndex = 52;
                break;
        }

        // The table URL is rebuilt by makeLoadUrl so that the shared WebView parameters are part
        // of the query.
        mainLink = makeLoadUrl(ConstAPIURL.URL_TABLE.get(tableIndex));
        LogUtil.d(logTag, "main link = " + mainLink);

        // On API 35 and above, the root view is padded by the system-bar and cutout insets and the
        // WebView by the system-bar insets, each listener consuming what it applies. The WebView
        // also gets a 50 dp top margin, for example 150 px at density 3.0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // WebView 지원
            ViewCompat.setOnApplyWindowInsetsListener(mWebview.getRootView(), (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return WindowInsetsCompat.CONSUMED;
            });
            ViewCompat.setOnApplyWindowInsetsListener(mWebview, (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return WindowInsetsCompat.CONSUMED;
            });
            // This cast holds because initContentWebView gave the WebView
            // LinearLayout.LayoutParams, which extend MarginLayoutParams.
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mWebview.getLayoutParams();
            int topInset = (int) (50 * getResources().getDisplayMetrics().density);
            mlp.topMargin = topInset;
            mWebview.setLayoutParams(mlp);
        }

        // Both DEFAULT_FIRST_EXECUTE branches load the same link; that preference only changes the
        // log line. The endsWith test keeps the suffix from being doubled, since onCreate already
        // appended it.
        if (Preferences.getBoolValue("DEFAULT_SOURCE_UPDATE_KEY")) {
            if (!mWebview.getSettings().getUserAgentString().endsWith("-LannovanInAppAndroid")) {
                mWebview.getSettings().setUserAgentString(mWebview.getSettings().getUserAgentString() + "-LannovanInAppAndroid");
            }

            if (Preferences.getBoolValue("DEFAULT_FIRST_EXECUTE")) {
                mWebview.loadUrl(mainLink);
                LogUtil.d(logTag, "first main link");
            } else {
                mWebview.loadUrl(mainLink);
                LogUtil.d(logTag, "not first main link");
            }
        } else {
            mWebview.loadUrl(mainLink);
        }

        // Marks the app as launched and drops the popup dialog reference held in
        // LannovanApplication.
        LannovanApplication.setIsLaunched(true);
        LannovanApplication.popupDialog = null;
    }

    /**
     * Returns the versionName of the system WebView package if it is installed, otherwise that of
     * a fallback browser package, otherwise the literal "Not found". A missing package only logs a
     * warning and the next option is tried.
     */
    public String getSystemWebViewVersion(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo("com.google.android.webview", 0);
            Log.d("WebView", "System WebView: " + info.versionName + " (code: " + info.versionCode + ")");
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("WebView", "Android System WebView not installed");
        }

        // fallback: 크롬 브라우저로 WebView 작동 시
        try {
            PackageInfo chrome = pm.getPackageInfo("com.android.chrome", 0);
            Log.d("WebView", "Chrome: " + chrome.versionName + " (code: " + chrome.versionCode + ")");
            return chrome.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("WebView", "Chrome not installed");
        }

        return "Not found";
    }

    /**
     * Merges the URL's own query with the shared WebView parameters. The query is parsed with
     * StringUtil.getParameter, each common parameter from AppUserDefault replaces a same-named
     * one, and NetworkDataManager.getWebParam builds the final parameter string from the merged
     * set.
     */
    private String makeLoadUrl(String loadUrl) {

        String aURL = loadUrl;
        String protocol = "";
        if (aURL.startsWith("http")) {
            protocol = "http";
        } else if (aURL.startsWith("https")) {
            protocol = "https";
        }
        String params = "";

        // The split uses the regex "\\?" because split takes a regex. Only the text between the
        // first and the second '?' becomes the query, so for "p?a=1?b=2" the result keeps "a=1"
        // and drops "b=2".
        if (aURL.contains("?")) {
            String arrData[] = aURL.split("\\?");

            if (arrData != null && arrData.length > 1) {
                aURL = arrData[0];
                params = arrData[1];       }
        }

        ContentValues tparam = StringUtil.getParameter(params);

        ContentValues valuesWebViewParam = AppUserDefault.sharedAppData().getWebViewCommonParam();
        // The common parameters win: a key already in the URL's query is removed and then put
        // again with the common value.
        if (valuesWebViewParam != null) {
            for (Map.Entry<String, Object> textAdd : valuesWebViewParam.valueSet()) {
                String strKey = textAdd.getKey().toString();
                String strValue = textAdd.getValue().toString();
                if(tparam.containsKey(strKey)) {
                    tparam.remove(strKey);
                }
                tparam.put(strKey, strValue);
            }
        }

        NetworkDataManager network = new NetworkDataManager();
        String addParam = network.getWebParam(this, 1000, tparam);
        // Each replace runs once from left to right over non-overlapping matches, so "&&" and "&?"
        // become "&", but "&&&" still ends as "&&".
        addParam = addParam.replace("&&", "&");
        addParam = addParam.replace("&?", "&");

        LogUtil.d(logTag, "main makeLoadUrl?? = " + aURL + "?" + addParam);

        // A '?' is always added, so an empty parameter string still leaves a trailing '?'.
        return aURL + "?" + addParam;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        LogUtil.d(logTag, "onNewIntent()");

        // getIntent() still returns the original launch intent after this, because setIntent is
        // not called here; initMainView reads its extras from that original intent.
        pushLinkAccess(intent);
    }

    /**
     * Each resume picks up push and deep-link state left in LannovanApplication. On first execution
     * the type 30 page is shown instead. Otherwise a pending push takes precedence over a pending
     * custom scheme.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Boolean isFirst = true;

        LogUtil.d(logTag, "onResume()");

        int phoneStatus = ContextCompat.checkSelfPermission(mActivity, android.Manifest.permission.READ_PHONE_STATE);
        int getAccounts = ContextCompat.checkSelfPermission(mActivity, android.Manifest.permission.GET_ACCOUNTS);
        int camera = ContextCompat.checkSelfPermission(mActivity, android.Manifest.permission.CAMERA);

        isFirst = true;

        if (isFirst) {
            // A pending push records PUSH_INTO_YN_KEY = "Y". Otherwise the custom-scheme flag and
            // parameter are copied from LannovanApplication into this instance, where
            // onLoadCustomSchemeURL reads them.
            if (LannovanApplication.isIntoPushData == true) {
                isIntoPushData = true;
                Preferences.setStringUserDefault("PUSH_INTO_YN_KEY", "Y");
            } else {
                isIntoPushData = false;
                isIntoCustomScheme = LannovanApplication.isIntoCustomScheme;
                mCustomSchemeParam = LannovanApplication.ApplicationCustomSchemeParam;
            }
        }
        else {
            isIntoPushData = true;
            Preferences.setStringUserDefault("PUSH_INTO_YN_KEY", "Y");
        }

        LogUtil.d(logTag, "isIntoCustomScheme = " + isIntoCustomScheme);
        LogUtil.d(logTag, "isIntoPushData = " + isIntoPushData);
        LogUtil.d(logTag, "PUSH_INTO_YN_KEY = " + Preferences.getStringValue("PUSH_INTO_YN_KEY"));
        // In the first-execute case neither load method runs, so a pending push or scheme stays
        // set in LannovanApplication and is handled on a later resume.
        if (AppUserDefault.isFirstExecute()) {
            showWebViewFromURLType(30, null);
        } else {
            if(isIntoPushData){
                // The notification with id 0 is cancelled before the push link opens, as in
                // pushLinkAccess.
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(0);
                onLoadPushURL();
            } else if(isIntoCustomScheme){
                onLoadCustomSchemeURL();
            }
        }

        // The point notice is checked one second after resume by a main-looper Handler, which
        // reads the login data again at that moment. Any dialog already held in mCustomDialog is
        // dismissed first, because the field keeps only one dialog.
        if (AppUserDefault.sharedAppData().getLoginData() != null) {
            Handler mHandler = new Handler(Looper.getMainLooper()){
                @Override
                public void handleMessage(Message message){
                    super.handleMessage(message);

                    if (AppUserDefault.sharedAppData().getLoginData().isProvideXPoint()) {
                        AppUserDefault.sharedAppData().getLoginData().setIsProvideXPoint();

                        if (mCustomDialog != null) {
                            mCustomDialog.dismiss();
                        }
                        // The "[XXXXX]" marker in the message string is replaced with the value
                        // from getProvideXPoint().
                        mCustomDialog = new CustomDialog(MainActivity.this, getString(R.string.noti_text), getString(R.string.msg_xpoint_save).replace("[XXXXX]", AppUserDefault.sharedAppData().getLoginData().getProvideXPoint()));
                        mCustomDialog.setPositiveButton(getString(R.string.confirm_text), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mCustomDialog.dismiss();
                            }
                        });
                        mCustomDialog.show();
                    }
                }
            };
            mHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    @Override
    public void OnShowTimeList() { }

    public void refreshData() { }

    @Override
    public void backButtonAction() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        LogUtil.d(logTag, " public void onBackPressed()");
        // Without a network connection the press is consumed here, so neither the fragment dialogs
        // nor the exit dialog react to it.
        if (!netWorkCheck(LannovanApplication.getAppContext())) {
            return;
        }
        // mEndingBanner is null when the exit dialog was never built; the empty catch turns
        // stopping autoplay into a no-op in that case.
        try {
            mEndingBanner.isAutoPlay(false);
        } catch(Exception e) {}

        // An open dialog inside the visible search fragment is closed first and consumes the
        // press; the package branch also checks that its fragment exists.
        if (mVisibleType == MAINVIEW_TYPE.MAINVIEW_TYPE_RESERVATION && mReservation != null) {
            if (((MainBookingSearchFragment) mReservation).isShowDialog()) {
                ((MainBookingSearchFragment) mReservation).hideAllDialog();
                return;
            }
        } else if (mVisibleType == MAINVIEW_TYPE.MAINVIEW_TYPE_PACKAGE) {
            if (mPackage != null && ((MainPackageSearchFragment) mPackage).isShowDialog()) {
                ((MainPackageSearchFragment) mPackage).hideAllDialog();
                return;
            }
        }

        // A press while the exit dialog is showing dismisses it; otherwise pupupEndBanner picks
        // which exit dialog to show. This override does not call super.onBackPressed, so the
        // activity is not finished from here.
        if (dialogEndPopup != null && dialogEndPopup.isShowing()) {
            dialogEndPopup.dismiss();
        } else {
            pupupEndBanner();
        }
    }

    private void initContentView() {

    }

    /**
     * Plain confirm dialog, used when there is no exit banner or its single image has not finished
     * loading. Confirm finishes the app through LannovanApplication.appFinish.
     */
    private void showAppFinishPopup() {
        // Only one CustomDialog is kept in the field, so a dialog still held is dismissed before
        // the field is replaced.
        if (mCustomDialog != null) {
            mCustomDialog.dismiss();
        }
        mCustomDialog = new CustomDialog(MainActivity.this,
                getString(R.string.confirm_text),
                getString(R.string.app_finish_text), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LannovanApplication.appFinish(MainActivity.this);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomDialog.dismiss();
            }
        });
        mCustomDialog.show();
    }

    private void showAppFinishBannerPopup() {
        try {
            mEndingBanner.isAutoPlay(false);
        } catch(Exception e) {}

        // Only pupupEndBanner calls this, and only when endBannerLoadComplete is 1, which is set
        // after endingPopupData has been loaded; the list is therefore non-null here.
        LogUtil.d(logTag, "showAppFinishBannerPopup()  >> endingPopupData.size() = " + endingPopupData.size());

        if (endingPopupData.size() > 0) {

            // With several banners, autoplay restarts and the pager moves to page
            // mEndingViewCoout, which is 1. The first page's "loading" report goes out only on the
            // first show, because later page views are reported by onPageSelected.
            if (endingPopupData.size() > 1) {

                if (mEndingFirstLoading) {
                    sendBannerData(endingPopupData.get(mEndingViewCoout-1).getBannerCode(), "loading");
                    mEndingFirstLoading = false;
                }

                mEndingBanner.isAutoPlay(true);
                mEndingBanner.setCurrentItem(mEndingViewCoout);

            } else {

                // A single web-page banner (code "00000") raises endBannerViewCount from 1 to 2 on
                // its first show and leaves it at 2. A single banner sends its "loading" report on
                // every show.
                if (endingPopupData.get(mEndingViewCoout-1).getBannerCode().equals("00000")) {
                    if (endBannerViewCount == 1) {
                        endBannerViewCount++;
                    }
                }

                sendBannerData(endingPopupData.get(mEndingViewCoout-1).getBannerCode(), "loading");
            }
        }

        dialogEndPopup.show();
    }

    private void makeAppFinishBannerPopup() {

        LogUtil.d(logTag, "makeAppFinishBannerPopup!!!!!!!!()");

        // Builds the exit dialog in one of two layouts. For the two Build.MODEL values tested
        // here, end_banner_popup__fd_activity is sized from the screen width; for every other
        // model, end_banner_popup_activity is sized from the screen height. Apart from sizing and
        // the layout, both branches run the same steps.
        if (Build.MODEL.equals("SM-F900") || Build.MODEL.equals("SM-F907")) {

            LogUtil.d(logTag, "makeAppFinishBannerPopup!!!!!!!!(typeB)");

            try {
                // A null list throws at the first size() call. The catch at the end only logs, and
                // pupupEndBanner then shows the plain confirm dialog, because the same null list
                // makes its image check fail.
                endingPopupData = AppUserDefault.sharedAppData().getAppData().getEndingPopupBannerList();

                AlertDialog.Builder builderEnding = new AlertDialog.Builder(this);
                View dialogEndingLayout = getLayoutInflater().inflate(R.layout.end_banner_popup__fd_activity, null);

                endPopupImg = (ImageView) dialogEndingLayout.findViewById(R.id.front_banner);

                mEndingBanner = (Banner) dialogEndingLayout.findViewById(R.id.front_rolling_banner);
                mEndingWebview = (WebView) dialogEndingLayout.findViewById(R.id.front_webview);
                mEndingBottomControl = (LinearLayout) dialogEndingLayout.findViewById(R.id.finish_bottom_control);

                builderEnding.setView(dialogEndingLayout);
                dialogEndPopup = builderEnding.create();
                // Color 0 has zero alpha, so the dialog window itself draws nothing and only the
                // inflated layout is visible.
                dialogEndPopup.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialogEndPopup.setOnDismissListener(new DialogInterface.OnDismissListener(){

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        LogUtil.d(logTag, "Ending Dismiss");
                    }
                });

                Button cancelbtn = (Button) dialogEndingLayout.findViewById(R.id.banner_cancel);
                // Each button is 5% of 70% of the screen width, for example 1080 px wide gives 756
                // * 0.05 = 37.8, truncated to 37 px.
                cancelbtn.setWidth((int) ((device_width*0.7) * (0.05)));

                Button closebtn = (Button) dialogEndingLayout.findViewById(R.id.banner_close);
                closebtn.setWidth((int)((device_width*0.7) * (0.05)));

                LogUtil.d(logTag, "endingPopupData.size() >> " + endingPopupData.size());

                if (endingPopupData.size() > 0) {

                    // The three arrays are rebuilt at the list's size so that index i of images,
                    // links and codes matches entry i of endingPopupData.
                    mRollingEndingImages = new String[endingPopupData.size()];
                    mRollingEndingLink = new String[endingPopupData.size()];
                    mEndingBannerCode = new String[endingPopupData.size()];

                    for (int i=0; i<endingPopupData.size(); i++) {
                        mRollingEndingImages[i] = endingPopupData.get(i).getImageURL();
                        mRollingEndingLink[i] = endingPopupData.get(i).getLinkURL();
                        mEndingBannerCode[i] = endingPopupData.get(i).getBannerCode();
                    }

                    // With more than one banner, the rolling Banner shows every image. Autoplay
                    // stays off until showAppFinishBannerPopup turns it on, and
                    // endBannerLoadComplete is set at once without waiting for any image download.
                    if (endingPopupData.size() > 1) {
                        mEndingBanner.setVisibility(View.VISIBLE);
                        LogUtil.d(logTag, "endingPopupData.size() ["+Integer.toString(endingPopupData.size())+"]");
                        mEndingBanner.isAutoPlay(false);
                        mEndingBanner.setChevron(true);
                        mEndingBanner.setBannerStyle(1);
                        mEndingBanner.getLayoutParams().width = (int) (device_width*0.7);
                        // The height is 1.449 times the 70% width, for example 756 * 1.449 =
                        // 1095.4, truncated to 1095 px on a 1080 px wide screen.
                        mEndingBanner.getLayoutParams().height = (int)(device_width*0.7 * (1.449) * (1.0));
                        mEndingBanner.setImages(mRollingEndingImages);

                        endBannerLoadComplete = 1;
                        mEndingBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {

                                try {
                                    // A view is reported only when this activity is the top
                                    // activity of the running task and the screen is on.
                                    // getRunningTasks(1) supplies the top task, and any exception,
                                    // such as an empty list, is swallowed, so no report is sent.
                                    ComponentName componentInfo = ((ActivityManager) mContext.getSystemService(ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity;
                                    String fullClassName = componentInfo.getClassName();

                                    if (fullClassName.equals(MainActivity.class.getName())) {// 현재 Activity명을 가져와서 mainActivity와 동일한 경우
                                        if (isScreenOn(mContext)) {
                                            // Banner pages count from 1, so page 1 maps to code
                                            // index 0.
                                            LogUtil.d(logTag, "onPageSelected rolling-view["+position+"] [" + mEndingBannerCode[position - 1] + "]");
                                            sendBannerData(mEndingBannerCode[position - 1], "loading");
                                        }
                                    }
                                } catch(Exception e) {}

                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });

                        mEndingBanner.setOnBannerClickListener(new OnBannerClickListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                LogUtil.d(logTag, "EndingBanner OnBannerClick[" + Integer.toString(position) + "]");
                                String clickUrl = mRollingEndingLink[position - 1];

                                sendBannerData(mEndingBannerCode[position - 1], "click");

                                if (clickUrl.startsWith("external://") || clickUrl.startsWith("externals://")) {

                                    if (clickUrl.startsWith("externals://")) {
                                        clickUrl = clickUrl.replace("externals://", "https://");
                                    } else {
                                        clickUrl = clickUrl.replace("external://", "http://");
                                    }

                                    LogUtil.d(logTag, "link_url = " + clickUrl);

                                    Uri uri = Uri.parse(clickUrl);
                                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                                    i.addCategory(Intent.CATEGORY_BROWSABLE);
                                    startActivity(i);

                                } else {
                                    showWebViewFromURL(clickUrl, "", true);
                                }

                                try {
                                    mEndingBanner.isAutoPlay(false);
                                } catch(Exception e) {}

                                // Any banner click closes the exit dialog once the link has been
                                // started.
                                dialogEndPopup.dismiss();
                            }
                        });
                    } else {
                        // The code "00000" on the single banner means its image URL is loaded as a
                        // page into mEndingWebview instead of being shown as an image; the image
                        // view and the bottom control are hidden.
                        if (mEndingBannerCode[0].equals("00000")) {

                            LogUtil.d(logTag, "webview load");

                            endPopupImg.setVisibility(View.GONE);

                            mEndingBottomControl.setVisibility(View.GONE);
                            mEndingWebview.setVisibility(View.VISIBLE);

                            mEndingWebview.getLayoutParams().width = (int) (device_width * 0.7);
                            mEndingWebview.getLayoutParams().height = (int)(device_width*0.7 * (1.449) * (1.0));

                            mEndingWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                            mEndingWebview.getSettings().setJavaScriptEnabled(true);
                            mEndingWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                            mEndingWebview.clearCache(true);
                            mEndingWebview.clearHistory();
                            mEndingWebview.setHorizontalScrollBarEnabled(false);
                            mEndingWebview.setVerticalScrollBarEnabled(false);
                            mEndingWebview.setBackgroundColor(Color.WHITE);

                            mEndingWebview.getSettings().setUseWideViewPort(true);
                            mEndingWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                            // A new WebViewClientClass is made for the exit banner's WebView with
                            // this activity as listener, and it replaces the client reference held
                            // in mWebViewClient.
                            mWebViewClient = new WebViewClientClass(this, mEndingWebview, this);
                            mEndingWebview.setWebViewClient(mWebViewClient);
                            mEndingWebview.loadUrl(mRollingEndingImages[0]);

                            // The page counts as ready at once, and endBannerViewCount starts at 1
                            // so showAppFinishBannerPopup can raise it on the first show.
                            endBannerLoadComplete = 1;
                            endBannerViewCount = 1;

                        } else {
                            // ImageLoader downloads the single image, and imgListenerEndPopup sets
                            // endBannerLoadComplete when it finishes. Until then a back press
                            // shows the plain confirm dialog. The view is cleared until the image
                            // arrives.
                            mEndingWebview.setVisibility(View.GONE);
                            endPopupImg.setVisibility(View.VISIBLE);
                            endPopupImg.getLayoutParams().width = (int) (device_width * 0.7);
                            endPopupImg.getLayoutParams().height = (int)(device_width * (0.7) * (1.449) * (1.0));
                            LogUtil.d(logTag, "mEndingBannerCode[0] >> " + mEndingBannerCode[0]);
                            LogUtil.d(logTag, "mRollingEndingImages >> " + mRollingEndingImages[0]);
                            ImageLoader downloadTask = new ImageLoader(endPopupImg);
                            downloadTask.execute(mRollingEndingImages[0]);
                            downloadTask.setListener(imgListenerEndPopup);
                            endPopupImg.setImageBitmap(null);
                            endPopupImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    img_url = mRollingEndingImages[0];
                                    link_url = mRollingEndingLink[0];

                                    sendBannerData(mEndingBannerCode[0], "click");

                                    LogUtil.d(logTag, "frontbannerlink" + link_url);
                                    if (link_url.length() > 2) {
                                        new Intent(Intent.ACTION_VIEW);
                                        if (!link_url.startsWith("external://") && !link_url.startsWith("externals://")) {
                                            try {
                                                mEndingBanner.isAutoPlay(false);
                                            } catch(Exception e) {}
                                            dialogEndPopup.dismiss();
                                            showWebViewFromURL(link_url, "", true);
                                        } else {
                                            try {
                                                mEndingBanner.isAutoPlay(false);
                                            } catch(Exception e) {}
                                            dialogEndPopup.dismiss();
                                            if (link_url.startsWith("externals://")) {
                                                link_url = link_url.replace("externals://", "https://");
                                            } else {
                                                link_url = link_url.replace("external://", "http://");
                                            }

                                            LogUtil.d(logTag, "link_url = " + link_url);
                                            Uri uri = Uri.parse(link_url);
                                            Intent i = new Intent(Intent.ACTION_VIEW, uri);
                                            i.addCategory(Intent.CATEGORY_BROWSABLE);
                                            startActivity(i);
                                        }
                                    } else {

                                        try {
                                            mEndingBanner.isAutoPlay(false);
                                        } catch(Exception e) {}

                                        dialogEndPopup.dismiss();
                                    }
                                }
                            });
                        }
                    }
                }

                // Cancel only closes the dialog and keeps the app open, while the close button
                // finishes the app through LannovanApplication.appFinish.
                cancelbtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        try {
                            mEndingBanner.isAutoPlay(false);
                        } catch(Exception e) {}

                        dialogEndPopup.dismiss();
                    }
                });
                closebtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        LannovanApplication.appFinish(MainActivity.this);
                    }
                });
            }
            catch (Exception e) {
                LogUtil.e(logTag, "makeAppFinishBannerPopup() - Error : " + e.getMessage());
            }
        } else {

            LogUtil.d(logTag, "makeAppFinishBannerPopup!!!!!!!!(typeA)");

            try {
                endingPopupData = AppUserDefault.sharedAppData().getAppData().getEndingPopupBannerList();

                AlertDialog.Builder builderEnding = new AlertDialog.Builder(this);
                View dialogEndingLayout = getLayoutInflater().inflate(R.layout.end_banner_popup_activity, null);

                endPopupImg = (ImageView) dialogEndingLayout.findViewById(R.id.front_banner);

                mEndingBanner = (Banner) dialogEndingLayout.findViewById(R.id.front_rolling_banner);
                mEndingWebview = (WebView) dialogEndingLayout.findViewById(R.id.front_webview);
                mEndingBottomControl = (LinearLayout) dialogEndingLayout.findViewById(R.id.finish_bottom_control);

                builderEnding.setView(dialogEndingLayout);
                dialogEndPopup = builderEnding.create();
                dialogEndPopup.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialogEndPopup.setOnDismissListener(new DialogInterface.OnDismissListener(){

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        LogUtil.d(logTag, "Ending Dismiss");
                    }
                });

                Button cancelbtn = (Button) dialogEndingLayout.findViewById(R.id.banner_cancel);
                // In this branch each button is 5% of the full screen width, for example 54 px
                // when the screen is 1080 px wide.
                cancelbtn.setWidth((int) (device_width * (0.05)));

                Button closebtn = (Button) dialogEndingLayout.findViewById(R.id.banner_close);
                closebtn.setWidth((int)(device_width * (0.05)));

                LogUtil.d(logTag, "endingPopupData.size() >> " + endingPopupData.size());

                if (endingPopupData.size() > 0) {

                    mRollingEndingImages = new String[endingPopupData.size()];
                    mRollingEndingLink = new String[endingPopupData.size()];
                    mEndingBannerCode = new String[endingPopupData.size()];

                    for (int i=0; i<endingPopupData.size(); i++) {
                        mRollingEndingImages[i] = endingPopupData.get(i).getImageURL();
                        mRollingEndingLink[i] = endingPopupData.get(i).getLinkURL();
                        mEndingBannerCode[i] = endingPopupData.get(i).getBannerCode();
                    }

                    if (endingPopupData.size() > 1) {
                        mEndingBanner.setVisibility(View.VISIBLE);
                        LogUtil.d(logTag, "endingPopupData.size() ["+Integer.toString(endingPopupData.size())+"]");
                        mEndingBanner.isAutoPlay(false);
                        mEndingBanner.setChevron(true);
                        mEndingBanner.setBannerStyle(1);
                        // The rolling banner takes 60% of the screen height, for example 1404 px
                        // on a 2340 px tall screen; its width is left to the layout.
                        mEndingBanner.getLayoutParams().height = (int) (device_height*0.6);
                        mEndingBanner.setImages(mRollingEndingImages);

                        endBannerLoadComplete = 1;
                        mEndingBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {

                                try {
                                    ComponentName componentInfo = ((ActivityManager) mContext.getSystemService(ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity;
                                    String fullClassName = componentInfo.getClassName();

                                    if (fullClassName.equals(MainActivity.class.getName())) {// 현재 Activity명을 가져와서 mainActivity와 동일한 경우
                                        if (isScreenOn(mContext)) {
                                            LogUtil.d(logTag, "onPageSelected rolling-view["+position+"] [" + mEndingBannerCode[position - 1] + "]");
                                            sendBannerData(mEndingBannerCode[position - 1], "loading");
                                        }
                                    }
                                } catch(Exception e) {}

                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });

                        mEndingBanner.setOnBannerClickListener(new OnBannerClickListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                LogUtil.d(logTag, "EndingBanner OnBannerClick[" + Integer.toString(position) + "]");
                                // Same routing as in the width-based branch: 1-based page to array
                                // index, click report, then an external browser or the in-app web
                                // view.
                                String clickUrl = mRollingEndingLink[position - 1];

                                sendBannerData(mEndingBannerCode[position - 1], "click");

                                if (clickUrl.startsWith("external://") || clickUrl.startsWith("externals://")) {

                                    if (clickUrl.startsWith("externals://")) {
                                        clickUrl = clickUrl.replace("externals://", "https://");
                                    } else {
                                        clickUrl = clickUrl.replace("external://", "http://");
                                    }

                                    LogUtil.d(logTag, "link_url = " + clickUrl);

                                    Uri uri = Uri.parse(clickUrl);
                                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                                    i.addCategory(Intent.CATEGORY_BROWSABLE);
                                    startActivity(i);

                                } else {
                                    showWebViewFromURL(clickUrl, "", true);
                                }

                                try {
                                    mEndingBanner.isAutoPlay(false);
                                } catch(Exception e) {}

                                dialogEndPopup.dismiss();
                            }
                        });
                    } else {
                        if (mEndingBannerCode[0].equals("00000")) {

                            LogUtil.d(logTag, "webview load");

                            endPopupImg.setVisibility(View.GONE);

                            mEndingBottomControl.setVisibility(View.GONE);
                            mEndingWebview.setVisibility(View.VISIBLE);

                            // In this layout only the height is set, using the same 60% of screen
                            // height as the rolling banner.
                            mEndingWebview.getLayoutParams().height = (int) (device_height*0.6);

                            mEndingWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                            mEndingWebview.getSettings().setJavaScriptEnabled(true);
                            mEndingWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                            mEndingWebview.clearCache(true);
                            mEndingWebview.clearHistory();
                            mEndingWebview.setHorizontalScrollBarEnabled(false);
                            mEndingWebview.setVerticalScrollBarEnabled(false);
                            mEndingWebview.setBackgroundColor(Color.WHITE);

                            mEndingWebview.getSettings().setUseWideViewPort(true);
                            mEndingWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                            mWebViewClient = new WebViewClientClass(this, mEndingWebview, this);
                            mEndingWebview.setWebViewClient(mWebViewClient);
                            mEndingWebview.loadUrl(mRollingEndingImages[0]);

                            endBannerLoadComplete = 1;
                            endBannerViewCount = 1;

                        } else {
                            mEndingWebview.setVisibility(View.GONE);
                            endPopupImg.setVisibility(View.VISIBLE);
                            // The single image likewise gets 60% of the screen height and keeps
                            // the layout's width.
                            endPopupImg.getLayoutParams().height = (int) (device_height*0.6);
                            LogUtil.d(logTag, "mEndingBannerCode[0] >> " + mEndingBannerCode[0]);
                            LogUtil.d(logTag, "mRollingEndingImages >> " + mRollingEndingImages[0]);
                            ImageLoader downloadTask = new ImageLoader(endPopupImg);
                            downloadTask.execute(mRollingEndingImages[0]);
                            downloadTask.setListener(imgListenerEndPopup);
                            endPopupImg.setImageBitmap(null);
                            endPopupImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    img_url = mRollingEndingImages[0];
                                    link_url = mRollingEndingLink[0];

                                    sendBannerData(mEndingBannerCode[0], "click");

                                    LogUtil.d(logTag, "frontbannerlink" + link_url);
                                    if (link_url.length() > 2) {
                                        new Intent(Intent.ACTION_VIEW);
                                        if (!link_url.startsWith("external://") && !link_url.startsWith("externals://")) {
                                            try {
                                                mEndingBanner.isAutoPlay(false);
                                            } catch(Exception e) {}
                                            dialogEndPopup.dismiss();
                                            showWebViewFromURL(link_url, "", true);
                                        } else {
                                            try {
                                                mEndingBanner.isAutoPlay(false);
                                            } catch(Exception e) {}
                                            dialogEndPopup.dismiss();
                                            if (link_url.startsWith("externals://")) {
                                                link_url = link_url.replace("externals://", "https://");
                                            } else {
                                                link_url = link_url.replace("external://", "http://");
                                            }

                                            LogUtil.d(logTag, "link_url = " + link_url);
                                            Uri uri = Uri.parse(link_url);
                                            Intent i = new Intent(Intent.ACTION_VIEW, uri);
                                            i.addCategory(Intent.CATEGORY_BROWSABLE);
                                            startActivity(i);
                                        }
                                    } else {

                                        try {
                                            mEndingBanner.isAutoPlay(false);
                                        } catch(Exception e) {}

                                        dialogEndPopup.dismiss();
                                    }
                                }
                            });
                        }
                    }
                }

                cancelbtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        try {
                            mEndingBanner.isAutoPlay(false);
                        } catch(Exception e) {}

                        dialogEndPopup.dismiss();
                    }
                });
                closebtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        LannovanApplication.appFinish(MainActivity.this);
                    }
                });
            }
            catch (Exception e) {
                LogUtil.e(logTag, "makeAppFinishBannerPopup() - Error : " + e.getMessage());
            }
        }
    }

    /**
     * Clears the pending push both here and in LannovanApplication before opening, so a later
     * onResume does not open it again. With no stored link, the flags are still cleared and
     * nothing opens.
     */
    private void onLoadPushURL() {
        isIntoPushData = false;
        LannovanApplication.isIntoPushData = false;
        LannovanApplication.popupDialog = null;
        if (LannovanApplication.getGCM_MESSAGE_LINK_VALUE() != null) {
            showWebViewFromURL(LannovanApplication.getGCM_MESSAGE_LINK_VALUE(), null, true);
        }
    }

    /**
     * Clears the pending scheme both here and in LannovanApplication, then opens page type 29 with
     * the saved parameter. An empty or null parameter opens nothing but still clears the state.
     */
    private void onLoadCustomSchemeURL() {
        isIntoCustomScheme = false;
        LannovanApplication.isIntoCustomScheme = false;
        LannovanApplication.ApplicationCustomSchemeParam = null;
        if (mCustomSchemeParam != null && !mCustomSchemeParam.isEmpty()) {
            showWebViewFromURLType(29, mCustomSchemeParam);
        }
    }

    /**
     * Sets the content layout and configures the main WebView. Everything that reads mWebview
     * depends on this running first, which is why onCreate calls it before initMainView.
     */
    private void initContentWebView() {
        setContentView(R.layout.activity_main_content_web);

        LogUtil.d(logTag, ">> initContentWebView : " + (System.currentTimeMillis() - appStartTime) / 1000.0 + "sec");

        mWebview = (WebView) findViewById(R.id.main_webview);
        mGWebView = mWebview;

        // Replaces the layout's params with LinearLayout.LayoutParams that fill the parent;
        // initMainView later relies on these being margin params.
        mWebview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebview.getSettings().setJavaScriptEnabled(true);
        // No caching, plus a cleared cache and history at creation, so pages are fetched fresh and
        // back navigation starts empty on each new instance.
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebview.clearCache(true);
        mWebview.clearHistory();
        mWebview.setHorizontalScrollBarEnabled(false);
        mWebview.setVerticalScrollBarEnabled(false);
        mWebview.setBackgroundColor(Color.WHITE);
        mWebview.setWebChromeClient(new WebChromeClass(this));
        // Fixing text zoom at 100% keeps the system font-size setting from scaling page text.
        mWebview.getSettings().setTextZoom(100);
        // Lets pages start media playback without a user gesture.
        mWebview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        mWebview.setClickable(true);
        mWebview.setFocusable(true);
        mWebview.setLongClickable(false);
        mWebview.setFocusableInTouchMode(true);
        // Pinch zoom is on while the on-screen zoom buttons stay hidden.
        mWebview.getSettings().setDisplayZoomControls(false);
        mWebview.getSettings().setBuiltInZoomControls(true);
        mWebview.getSettings().setSupportZoom(true);
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebview.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        // Disables script access from file URLs to other file URLs and to any origin.
        mWebview.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebview.getSettings().setAllowUniversalAccessFromFileURLs(false);

        CookieManager cookieManager = CookieManager.getInstance();
        // Accepts cookies, including third-party cookies for this WebView.
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(mWebview, true);

        // Compatibility mode lets the WebView load some insecure subresources on secure pages, as
        // the platform decides.
        mWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // This activity is passed as the listener, so the WebViewClientClass callbacks for the
        // main WebView arrive in the methods below.
        mWebViewClient = new WebViewClientClass(this, mWebview, this);
        mWebview.setWebViewClient(mWebViewClient);
    }

    @Override
    public void OnPageLoadFinished(WebView webview, String loadedURLString) {
        // Prints the time since onCreate in seconds, for example 2350 ms prints 2.35sec.
        LogUtil.d(logTag, ">> OnPageLoadFinished : " + (System.currentTimeMillis() - appStartTime) / 1000.0 + "sec");
    }

    @Override
    public void OnWebProgressChanged(boolean isShow, int progressPercentage) {

    }

    /**
     * Records the type and shows that search home.
     */
    public void switchContent(MAINVIEW_TYPE parameter) {
        // Reuses the fragments created in initMainView, so initMainView must have run before this,
        // or the transaction receives a null fragment.
        mVisibleType = parameter;
        setContentViewTransaction(parameter);
    }

    private void defaultDataLoading() {

    }

    /**
     * Builds a looping strip of list size + 2 frames, each one display width wide. Slots 0 and
     * size + 1 are end copies, and real banner i downloads into slot i + 1 while its view is
     * reported as "loading".
     */
    private void rollingSetting() {
        loadCount = 0;
        ArrayList<BannerDataVO> mbList = null;
        mbList = AppUserDefault.sharedAppData().getAppData().getBannerList();
        FrameLayout[] bannerLayouts = new FrameLayout[mbList.size()+2];
        bannerImgs = new ImageView[mbList.size()+2];

        for(int i=0;i<mbList.size()+2; i++) {

            bannerLayouts[i] = new FrameLayout(this);
            bannerImgs[i] = new ImageView(this);

            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(getDisplayWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
            bannerLayouts[i].setLayoutParams(llp);

            if (i == 0) {
                bannerImgs[i].setTag((mbList.size())-1);
            } else if(i == (mbList.size()-1)) {
                bannerImgs[i].setTag(0);
            } else {
                bannerImgs[i].setTag(i-1);
            }

            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            bannerImgs[i].setLayoutParams(flp);

            bannerLayouts[i].addView(bannerImgs[i]);
            scrollChildsAddLinear.addView(bannerLayouts[i]);
        }

        ImageLoader [] downloadTask = new ImageLoader[mbList.size()+2];

        // Only the real slots 1 to size start a download; the two end slots are filled by
        // imgListener after every real image has finished.
        for (int i=0; i<mbList.size(); i++) {
            downloadTask[i] = new ImageLoader(bannerImgs[i+1]);
            downloadTask[i].setListener(imgListener);
            sendBannerData(mbList.get(i).getBannerCode(), "loading");
            LogUtil.d(logTag, "getImageURL() = " + mbList.get(i).getImageURL());
            downloadTask[i].execute(mbList.get(i).getImageURL());
        }
    }

    private void rollingBannerViewCount() {
        ArrayList<BannerDataVO> mbList = null;
        mbList = AppUserDefault.sharedAppData().getAppData().getBannerList();
        for(int i=0;i<mbList.size()+2; i++) {
            sendBannerData(mbList.get(i).getBannerCode(), "loading");
        }
    }

    /**
     * Counts finished downloads. When the count equals the list size, slot 0 copies the background
     * of slot size and slot size + 1 copies slot 1, the strip scrolls one width to the first real
     * banner, and the placeholder is hidden. For example, with 3 banners the slots run 0 to 4,
     * slot 0 copies slot 3 and slot 4 copies slot 1.
     */
    ImageLoader.ImageLoadListener imgListener = new ImageLoader.ImageLoadListener(){

        @Override
        public void imgLoadComplete(Bitmap imgLoad) {
            ArrayList<BannerDataVO> mbList = null;
            mbList = AppUserDefault.sharedAppData().getAppData().getBannerList();

            loadCount += 1;
            LogUtil.d(logTag, "data size  = " + mbList.size()
                    + " | loadCount = " + loadCount
                    + " | disp wid = " + getDisplayWidth()
                    + " | rolling height = " + bottomRolling.getHeight());

            if (loadCount == mbList.size()) {

                int dw = getDisplayWidth();
                LogUtil.d(logTag, "displayWidth = " + Integer.toString(dw));
                mBottomRollingImageFirst.setVisibility(View.GONE);
                bannerImgs[0].setBackgroundDrawable(bannerImgs[mbList.size()].getBackground());
                bannerImgs[mbList.size()+1].setBackgroundDrawable(bannerImgs[1].getBackground());

                bottomRolling.scrollTo(dw, 0);

                bottomRolling.addView(scrollChildsAddLinear);
                bottomRolling.init(dw, mbList.size() + 2);

                bottomRollingContainer.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Records the search-home type in AppSearchData and replaces the frame's fragment; UNKNOWN
     * does neither. commit() schedules the change, so the fragment is attached after this method
     * returns.
     */
    private void setContentViewTransaction(MAINVIEW_TYPE type) {

        if (type == MAINVIEW_TYPE.MAINVIEW_TYPE_RESERVATION) {
            AppSearchData.sharedSearchData().setSearchHomeType(Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING);
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_main_content_frame, mReservation).commit();

        } else if (type == MAINVIEW_TYPE.MAINVIEW_TYPE_PACKAGE) {
            AppSearchData.sharedSearchData().setSearchHomeType(Consts.SEARCH_VIEW.e_SEARCH_VIEW_PACKAGE);
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_main_content_frame, mPackage).commit();

        }
    }

    /**
     * True when any running process has the same name as this package.
     */
    private boolean isAppRunning(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        for (int i = 0; i < processInfos.size(); i++) {
            if (processInfos.get(i).processName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts as true and becomes false as soon as any process with foreground importance lists
     * this package.
     */
    private boolean isAppIsInBackground(Context context) {
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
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

    /**
     * Banner page callbacks use this to skip impression reports while the screen is off.
     */
    private boolean isScreenOn(Context context) {

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager.isScreenOn();

    }

    /**
     * Returns false after alerting on the first missing choice. Booking needs dates, and for area
     * type "GOLF" or "AREA" at least one entry in the matching list; package also rejects
     * getPackageProducts() == 1. Any other view type passes.
     */
    private boolean validationCheck(Consts.SEARCH_VIEW view) {
        if (view == Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING) {
            if (AppSearchData.sharedSearchData().getBookingDates().size() == 0) {
                showAlert(getString(R.string.noti_text), getString(R.string.string_date_select_desc));
                return false;
            }
            if (AppSearchData.sharedSearchData().getBookingAreaType().equals("GOLF") && AppSearchData.sharedSearchData().getBookingGolfs().size() == 0) {
                showAlert(getString(R.string.noti_text), getString(R.string.string_area_select_desc));
                return false;
            }
            if (AppSearchData.sharedSearchData().getBookingAreaType().equals("AREA") && AppSearchData.sharedSearchData().getBookingAreas().size() == 0) {
                showAlert(getString(R.string.noti_text), getString(R.string.string_area_select_desc));
                return false;
            }
        } else if (view == Consts.SEARCH_VIEW.e_SEARCH_VIEW_PACKAGE) {
            if (AppSearchData.sharedSearchData().getPackageDates().size() == 0) {
                showAlert(getString(R.string.noti_text), getString(R.string.string_term_select_desc));
                return false;
            }
            if (AppSearchData.sharedSearchData().getPackageAreaType().equals("GOLF") && AppSearchData.sharedSearchData().getPackageGolfs().size() == 0) {
                showAlert(getString(R.string.noti_text), getString(R.string.string_area_select_desc));
                return false;
            }
            if (AppSearchData.sharedSearchData().getPackageAreaType().equals("AREA") && AppSearchData.sharedSearchData().getPackageAreas().size() == 0) {
                showAlert(getString(R.string.noti_text), getString(R.string.string_area_select_desc));
                return false;
            }
            if (AppSearchData.sharedSearchData().getPackageProducts() == 1) {
                showAlert(getString(R.string.noti_text), getString(R.string.string_product_select_desc));
                return false;
            }
        }
        return true;
    }

    public void showLowPrice() {
        Intent intent = new Intent(this, LowPriceActivity.class);
        startActivityForResult(intent, LowPriceActivity.LOW_PRICE_REQUEST);
    }

    public void pupupBanner() {
        LogUtil.d(logTag, "device_width:" +device_width);
        LogUtil.d(logTag, "device_height:" +device_height);
        LogUtil.d(logTag, "device_ratio:" +(device_height/device_width));

        // While a no-banner date is stored, this run shows no popup at all. The date is cleared
        // once at least one full day has passed, so the popup returns on a later call, not on this
        // one.
        if (!(AppUserDefault.sharedAppData().getNoBannerDate() == null || AppUserDefault.sharedAppData().getNoBannerDate() == "")) {

            String date = AppUserDefault.sharedAppData().getNoBannerDate();
            SimpleDateFormat sdf = new SimpleDateFormat("yy. M. d HH:mm:ss");

            // Formatting now with the same pattern and parsing both values brings them to whole
            // seconds before they are compared.
            String today = sdf.format(new Date());

            try {
                Calendar c1 = Calendar.getInstance();
                Calendar c2 = Calendar.getInstance();

                c1.setTime(sdf.parse(date));
                c2.setTime(sdf.parse(today));

                long todayTime = c2.getTimeInMillis();
                long settingTime = c1.getTimeInMillis();

                LogUtil.d(logTag, "nowCal.getTimeInMillis() ["+Long.toString(todayTime) + "] || checkDateCal.getTimeInMillis() [" + Long.toString(settingTime) + "]");

                // Whole days by integer division of ms. For example, stored at 10:00:00 and
                // checked at 09:59:59 the next day gives 86,399,000 ms, or 0 days, so the
                // suppression stays; one second later it reaches 1.
                int resultDay = (int) ((todayTime - settingTime) / (1000 * 60 * 60 * 24));

                if (resultDay >= 1) {
                    AppUserDefault.sharedAppData().setNoBannerDate(null);
                }


            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else {
            // The dialog and its views are built on every call where no suppression applies, and
            // the fields keep references to these views for the helper methods.
            AlertDialog.Builder builderPopup = new AlertDialog.Builder(this);
            View dialogPopupLayout = getLayoutInflater().inflate(R.layout.banner_popup_activity, null);

            builderPopup.setView(dialogPopupLayout);
            dialogPopup = builderPopup.create();
            dialogPopup.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            mMainBannerFrame = (FrameLayout) dialogPopupLayout.findViewById(R.id.main_banner_frame);
            mTopMainBannerFrame = (FrameLayout) dialogPopupLayout.findViewById(R.id.main_top_banner_frame);
            Button closebtn = (Button) dialogPopupLayout.findViewById(R.id.banner_close);
            Button weekClosebtn = (Button) dialogPopupLayout.findViewById(R.id.week_close);
            mPopupMain = (LinearLayout)dialogPopupLayout.findViewById(R.id.popup_main);
            mFrontVideoArea = (LinearLayout)dialogPopupLayout.findViewById(R.id.front_video_area);
            mFrontBannerArea = (RelativeLayout)dialogPopupLayout.findViewById(R.id.front_banner_area);
            mTopFrontBannerArea = (RelativeLayout)dialogPopupLayout.findViewById(R.id.front_top_banner_area);
            popupImg = (ImageView) dialogPopupLayout.findViewById(R.id.front_banner);
            popupTopImg = (ImageView) dialogPopupLayout.findViewById(R.id.front_top_banner);
            mPopupBanner = (Banner) dialogPopupLayout.findViewById(R.id.front_rolling_banner);
            mTopPopupBanner = (Banner) dialogPopupLayout.findViewById(R.id.front_top_rolling_banner);
            mVideoView = (VideoView)dialogPopupLayout.findViewById(R.id.front_video);
            mVideoProgressBar = (ProgressBar) dialogPopupLayout.findViewById(R.id.video_progress_bar);

            if (AppUserDefault.sharedAppData().getAppData().getPopupBannerList() != null) {

                try {
                    // The top banner is read only when the main popup list is non-null, and only
                    // its first entry is shown. pupupBannerSingleTop writes img_url, link_url and
                    // banner_code, and pupupBannerSingle later overwrites them, which is why
                    // runTopPopupLink reloads its values from popupTopData.
                    if(AppUserDefault.sharedAppData().getAppData().getTopPopupBannerList() != null) {
                        popupTopData = AppUserDefault.sharedAppData().getAppData().getTopPopupBannerList();

                        mTopPopupBannerImages = new String[popupTopData.size()];
                        mTopPopupBannerLink = new String[popupTopData.size()];
                        mTopPopupBannerCode = new String[popupTopData.size()];

                        for (int i = 0; i < popupTopData.size(); i++) {
                            mTopPopupBannerImages[i] = popupTopData.get(i).getImageURL();
                            mTopPopupBannerLink[i] = popupTopData.get(i).getLinkURL();
                            mTopPopupBannerCode[i] = popupTopData.get(i).getBannerCode();

                            LogUtil.d(logTag, " mTopPopupBannerImages[" + Integer.toString(i) + "] : " + mTopPopupBannerImages[i]);
                        }
                        pupupBannerSingleTop();
                    }
                    LogUtil.e(logTag, "getTopPopupBannerList() - tttt");
                } catch (Exception e) {
                    LogUtil.e(logTag, "getTopPopupBannerList() - " + e.getMessage());
                }
            }

            try {
                if (AppUserDefault.sharedAppData().getAppData().getPopupBannerList() != null) {
                    popupData = AppUserDefault.sharedAppData().getAppData().getPopupBannerList();
                    LogUtil.d(logTag, "Front Banner Size [" + Integer.toString(popupData.size()) + "]");
                    // With an empty main list only the top banner, if any, fills the dialog; the
                    // close buttons are wired either way.
                    if(popupData.size() >0) {

                        mPopupBannerImages = new String[popupData.size()];
                        mPopupBannerLink = new String[popupData.size()];
                        mPopupBannerCode = new String[popupData.size()];

                        for (int i = 0; i < popupData.size(); i++) {
                            mPopupBannerImages[i] = popupData.get(i).getImageURL();
                            mPopupBannerLink[i] = popupData.get(i).getLinkURL();
                            mPopupBannerCode[i] = popupData.get(i).getBannerCode();

                            LogUtil.d(logTag, " mPopupBannerImages[" + Integer.toString(i) + "] : " + mPopupBannerImages[i]);
                        }

                        // Several entries go to the rolling Banner; a single entry goes to the
                        // image or video view.
                        if (popupData.size() > 1) {

                            pupupBannerMulti();

                        } else {

                            pupupBannerSingle();
                        }

                    }

                    // Close dismisses the dialog and stops the rolling banner. weekClosebtn also
                    // stores the current time as the no-banner date, which the check at the top of
                    // this method honours for at least one full day.
                    closebtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtil.e("HLOG", "close banner - ");
                            dialogPopup.dismiss();
                            mPopupBanner.stopAutoPlay();
                        }
                    });
                    weekClosebtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtil.e("HLOG", "close banner - ");
                            setNoBannerSetting();
                            dialogPopup.dismiss();
                            mPopupBanner.stopAutoPlay();
                        }
                    });

                }
            } catch (Exception e) {
                LogUtil.e(logTag, "getPopupBannerList() - " + e.getMessage());
            }
        }
    }

    private void pupupBannerMulti() {
        LogUtil.d(logTag, "pupupBannerMulti()");

        // The first banner's view is reported here, and later pages report through onPageSelected,
        // but only while the dialog is showing.
        sendBannerData(popupData.get(0).getBannerCode(), "loading");

        mFrontBannerArea.setVisibility(View.VISIBLE);
        mPopupBanner.setVisibility(View.VISIBLE);
        mPopupBanner.isAutoPlay(true);
        mPopupBanner.setChevron(true);
        mPopupBanner.setBannerStyle(1);
        LogUtil.d(logTag, "device_width:" +device_width);
        LogUtil.d(logTag, "device_height:" +device_height);
        LogUtil.d(logTag, "device_ratio:" +(device_height/device_width));

        // On a 1080 px wide screen with top banners, a height-to-width ratio above 1.8 gives
        // (int)(1080 * 1.1527 * 0.85) = 1058 px, below 1.3 gives 634 px, and otherwise 846 px.
        // Without top banners the height is 60% of the screen height, for example 1404 px for
        // 2340.
        if(AppUserDefault.sharedAppData().getAppData().getTopPopupBannerList().size() > 0) {

            // the banner height depends on the screen's aspect ratio
            if (device_height / device_width >1.8) {

                mPopupBanner.getLayoutParams().height = (int) ((device_width) * (1.1527) * (0.85));
            } else if(device_height / device_width <1.3) {
                mPopupBanner.getLayoutParams().height = (int) ((device_width) * (1.1527) * (0.85) * (0.6));
            } else {
                mPopupBanner.getLayoutParams().height = (int) ((device_width) * (1.1527) * (0.85) * (0.8));
            }

            LogUtil.d(logTag, "use_top");

        } else {

            mPopupBanner.getLayoutParams().height = (int) (device_height*0.6);
            LogUtil.d(logTag, "use_no_top");

        }
        mPopupBanner.setDelayTime(3000);
        mPopupBanner.setStartDelayTime(5000);
        mPopupBanner.setImages(mPopupBannerImages);

        mPopupBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                try {
                    ComponentName componentInfo = ((ActivityManager) mContext.getSystemService(ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity;
                    String fullClassName = componentInfo.getClassName();

                    if (fullClassName.equals(MainActivity.class.getName())) { // 현재 Activity명을 가져와서 mainActivity와 동일한 경우
                        if (isScreenOn(mContext)) {
                            // Page reports are limited to the time the dialog is showing, so pages
                            // rolling behind a closed dialog are not counted.
                            if (dialogPopup.isShowing()) {
                                LogUtil.d(logTag, "FrontBanner - onPageSelected rolling-view[" + position + "] [" + mPopupBannerCode[position - 1] + "]");
                                sendBannerData(mPopupBannerCode[position - 1], "loading");
                            }
                        }
                    }
                } catch(Exception e) {}

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mPopupBanner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                LogUtil.d(logTag, "FrontBanner OnBannerClick["+Integer.toString(position)+"]");
                // The click is reported, the link is routed as in the exit banner, and after any
                // click the dialog closes and autoplay stops.
                String clickUrl = mPopupBannerLink[position - 1];

                sendBannerData(mPopupBannerCode[position - 1], "click");

                if (clickUrl.startsWith("external://") || clickUrl.startsWith("externals://")) {

                    if (clickUrl.startsWith("externals://")) {
                        clickUrl = clickUrl.replace("externals://", "https://");
                    } else {
                        clickUrl = clickUrl.replace("external://", "http://");
                    }

                    LogUtil.d(logTag, "link_url = " + clickUrl);

                    Uri uri = Uri.parse(clickUrl);
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    i.addCategory(Intent.CATEGORY_BROWSABLE);
                    startActivity(i);

                } else {
                    showWebViewFromURL(clickUrl, "", true);
                }

                dialogPopup.dismiss();
                mPopupBanner.stopAutoPlay();
            }
        });
        dialogPopup.show();
    }

    private void pupupBannerSingle() {
        // Only the first entry is used; the loop only logs the remaining image URLs.
        for (int i = 0; i < popupData.size(); i++) {
            LogUtil.d(logTag, "popupBanner = "+popupData.get(i).getImageURL());
            if(i==0) {
                img_url = popupData.get(i).getImageURL();
                link_url = popupData.get(i).getLinkURL();
                banner_code = popupData.get(i).getBannerCode();

                LogUtil.d(logTag, "pupupBanner banner_code["+banner_code+"]");
                sendBannerData(popupData.get(i).getBannerCode(), "loading");
            }
        }
        boolean isVideo = false;

        // The extension is the text after the last '.', upper-cased, so a name ending in clip.mp4
        // gives "MP4" and plays as video. A URL with no '.' yields the whole URL, and a query
        // after the extension, as in "a.mp4?x=1", gives "MP4?X=1"; both are treated as images.
        String[] splitextension = img_url.split("[.]");
        String link_url_ext = splitextension[img_url.split("[.]").length-1].toUpperCase();
        if(link_url_ext.equals("MP4") || link_url_ext.equals("M4V") || link_url_ext.equals("FLV")){
            isVideo = true;
        }

        LogUtil.d(logTag, "MainActivity - img_url > " + img_url);
        LogUtil.d(logTag, "MainActivity - link_url_ext > " + link_url_ext);
        LogUtil.d(logTag, "MainActivity - isVideo > " + Boolean.toString(isVideo));

        if (isVideo) {
            mPopupMain.setVisibility(View.VISIBLE);
            mFrontVideoArea.setVisibility(View.VISIBLE);
            mFrontBannerArea.setVisibility(View.GONE);
            LogUtil.d(logTag, "video - mVideoUrl >> " + img_url);
            mVideoView.requestFocus();
            mVideoView.setVideoURI(Uri.parse(img_url));
            // The video view is kept at 1% of the screen height, for example 23 px for 2340, until
            // onPrepared starts playback and gives it MATCH_PARENT height.
            mVideoView.getLayoutParams().height = (int)(device_height*0.01);
            dialogPopup.show();
            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
                @Override
                public void onPrepared(MediaPlayer mp){
                    mVideoProgressBar.setVisibility(View.GONE);
                    mVideoView.start();

                    mVideoView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    mVideoView.setBackgroundColor(0xffffff);
                    LogUtil.d(logTag, "video - width >> " + Integer.toString(mVideoView.getLayoutParams().width));
                    LogUtil.d(logTag, "video - height >> " + Integer.toString(mVideoView.getLayoutParams().height));
                }
            });
            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
                @Override
                public void onCompletion(MediaPlayer mp){
                }
            });
            mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener(){
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra){
                    // A playback error hides the dialog. Returning false tells MediaPlayer the
                    // error was not handled, which leads on to the completion listener.
                    dialogPopup.hide();
                    return false;
                }
            });
            // A touch on the video stops playback and follows the popup link through runPopupLink.
            // Returning false leaves the event unconsumed.
            mVideoView.setOnTouchListener(new View.OnTouchListener(){
                @Override
                public boolean onTouch(View v, MotionEvent e){
                    if (mVideoView.isPlaying()) {
                        mVideoView.stopPlayback();
                    }

                    runPopupLink();

                    return false;
                }
            });
        } else {

            popupImg.setVisibility(View.VISIBLE);
            mPopupMain.setVisibility(View.VISIBLE);
            mVideoProgressBar.setVisibility(View.GONE);
            mFrontVideoArea.setVisibility(View.GONE);
            mFrontBannerArea.setVisibility(View.VISIBLE);

            // Example with top banners and device_width 1080: 1058 px above ratio 1.8, 634 px
            // below 1.3, and (int)(1080*1.1527*0.85*0.8) = 846 px in between. Without top banners the
            // height is always 1058 px.
            if (AppUserDefault.sharedAppData().getAppData().getTopPopupBannerList().size() > 0) {
                if (device_height / device_width >1.8) {

                    popupImg.getLayoutParams().height = (int) ((device_width) * (1.1527) * (0.85));
                    LogUtil.d(logTag, "device_width(폴재확장1):" +device_width);
                    LogUtil.d(logTag, "device_height(높이재확장1):" +device_height);
                } else if(device_height / device_width <1.3){
                    popupImg.getLayoutParams().height = (int) ((device_width) * (1.1527) * (0.85) * (0.6));
                    LogUtil.d(logTag, "device_width(폴재확장2):" +device_width);
                    LogUtil.d(logTag, "device_height(높이재확장2):" +device_height);
                } else {
                    LogUtil.d(logTag, "device_width(폴재확장3):" +device_width);
                    LogUtil.d(logTag, "device_height(높이재확장3):" +device_height);
                    popupImg.getLayoutParams().height = (int) ((device_width) * (1.1527) * (0.85) * (0.8));
                }
            } else {
                popupImg.getLayoutParams().height = (int) ((device_width) * (1.1527) * (0.85));
            }

            String imagePath = PreferenceManager.getDefaultSharedPreferences(this).getString("main_popup_img", "");
            LogUtil.d(logTag, "imagePath[1] = " + imagePath);

            // With an empty image URL this method does not show the dialog; only a top banner
            // could have shown it.
            if(!img_url.equals("")) {

                LogUtil.d(logTag, "## 단일이미지 로드 ##");

                // Glide, bound to this activity, loads the image fit-centred, downsampled with
                // AT_MOST and without animation, and the drawable is set when ready. The dialog is
                // shown at once without waiting for the image.
                SimpleTarget target = new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        popupImg.setImageDrawable(resource);
                    }
                };
                RequestOptions options = new RequestOptions().fitCenter()
                        .downsample(DownsampleStrategy.AT_MOST)
                        .dontAnimate();
                Glide.with(this).load(img_url).apply(options).into(target);

                dialogPopup.show();
            }
            popupImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    runPopupLink();
                }
            });
        }
    }

    private void pupupBannerSingleTop() {
        for (int i = 0; i < popupTopData.size(); i++) {
            LogUtil.d(logTag, "popupTopBanner = "+popupTopData.get(i).getImageURL());
            if(i==0) {
                img_url = popupTopData.get(i).getImageURL();
                link_url = popupTopData.get(i).getLinkURL();
                banner_code = popupTopData.get(i).getBannerCode();
                LogUtil.d(logTag, "pupupBanner top banner_code["+banner_code+"]");
                sendBannerData(popupTopData.get(i).getBannerCode(), "loading");
            }
        }
        boolean itopisVideo = false;
        String[] isplitextension = img_url.split("[.]");
        String ilink_url_ext = isplitextension[img_url.split("[.]").length-1].toUpperCase();
        if(ilink_url_ext.equals("MP4") || ilink_url_ext.equals("M4V") || ilink_url_ext.equals("FLV")){
            itopisVideo = true;
        }
        LogUtil.d(logTag, "MainActivity - top img_url > " + img_url);
        LogUtil.d(logTag, "MainActivity - top ilink_url_ext > " + ilink_url_ext);
        LogUtil.d(logTag, "MainActivity - top iisVideo > " + Boolean.toString(itopisVideo));
        popupTopImg.setVisibility(View.VISIBLE);
        mTopFrontBannerArea.setVisibility(View.VISIBLE);

        // For a 1080 px wide screen the top image is (int)(1080 * 0.2962 * 0.85) = 271 px, or 163
        // px when the ratio is below 1.3. The middle ratio range uses the same height as the tall
        // case.
        if (device_height / device_width >1.8) {

            popupTopImg.getLayoutParams().height = (int) ((device_width) * (0.2962) * (0.85));
        } else if(device_height / device_width <1.3) {
            popupTopImg.getLayoutParams().height = (int) ((device_width) * (0.2962) * (0.85) * (0.6));
        } else {
            popupTopImg.getLayoutParams().height = (int) ((device_width) * (0.2962) * (0.85));
        }

        String imagePath = PreferenceManager.getDefaultSharedPreferences(this).getString("main_popup_img", "");
        LogUtil.d(logTag, "topimagePath[1] = " + imagePath);

        if(!img_url.equals("")) {

            LogUtil.d(logTag, "## TOP 단일이미지 로드 ##");
            SimpleTarget target = new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    popupTopImg.setImageDrawable(resource);
                }
            };
            Glide.with(this).load(img_url).into(target);
            RequestOptions options = new RequestOptions().fitCenter()
                    .downsample(DownsampleStrategy.AT_MOST)
                    .dontAnimate();
            Glide.with(this).load(img_url).apply(options).into(target);

            dialogPopup.show();
        }
        popupTopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runTopPopupLink();
            }
        });
    }

    /**
     * When an ImageLoader finishes with this listener, the popup counts as loaded and the dialog
     * is shown.
     */
    ImageLoader.ImageLoadListener imgListenerPopup = new ImageLoader.ImageLoadListener(){

        @Override
        public void imgLoadComplete(Bitmap imgLoad) {
            popupBannerLoadComplete = 1;
            LogUtil.d(logTag, "imgListenerPopup");
            dialogPopup.show();
        }
    };

    /**
     * Marks the single exit image as downloaded, which lets pupupEndBanner show the banner version
     * of the exit dialog.
     */
    ImageLoader.ImageLoadListener imgListenerEndPopup = new ImageLoader.ImageLoadListener(){

        @Override
        public void imgLoadComplete(Bitmap imgLoad) {
            endBannerLoadComplete = 1;
        }
    };

    /**
     * Shows the banner exit dialog only when at least one entry passes the image-URL check and
     * endBannerLoadComplete is 1. Otherwise, including a null list or a throwing check, it shows
     * the plain confirm dialog.
     */
    public void pupupEndBanner() {

        LogUtil.d(logTag, "pupupEndBanner()");

        boolean endPop = false;

        try {
            // the result only counts when the whole list was checked without error
            boolean hasImage = false;
            for (int i = 0; i < endingPopupData.size(); i++) {
                if((endingPopupData.get(i).getImageURL() != null && endingPopupData.get(i).getImageURL() != "")) {
                    hasImage = true;
                }
            }
            endPop = hasImage;
        } catch(Exception e) {}


        if (endPop == true) {

            if (endBannerLoadComplete == 1) {
                showAppFinishBannerPopup();
            } else {
                showAppFinishPopup();
            }


        } else {
            showAppFinishPopup();
        }

    }

    private void runPopupLink() {

        for (int i = 0; i < popupData.size(); i++) {
            if(i==0) {
                img_url = popupData.get(i).getImageURL();
                link_url = popupData.get(i).getLinkURL();
                banner_code = popupData.get(i).getBannerCode();
                System.out.println("frontbannerlink" + link_url);

                sendBannerData(popupData.get(i).getBannerCode(), "click");
            }
        }

        if (link_url.length() > 2) {
            System.out.println("poplink:" + link_url);
            new Intent(Intent.ACTION_VIEW);
            if (!link_url.startsWith("external://") && !link_url.startsWith("externals://")) {
                dialogPopup.dismiss();
                showWebViewFromURL(link_url, "", true);
            } else {
                dialogPopup.dismiss();
                if (link_url.startsWith("externals://")) {
                    link_url = link_url.replace("externals://", "https://");
                } else {
                    link_url = link_url.replace("external://", "http://");
                }

                LogUtil.d(logTag, "link_url = " + link_url);
                Uri uri = Uri.parse(link_url);
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                startActivity(i);
            }
        } else {
            dialogPopup.dismiss();
        }
    }

    /**
     * Same routing for the first top banner. Unlike runPopupLink, a link of two characters or
     * fewer does nothing here, and the dialog stays open.
     */
    private void runTopPopupLink() {

        for (int i = 0; i < popupTopData.size(); i++) {
            if(i==0) {
                img_url = popupTopData.get(i).getImageURL();
                link_url = popupTopData.get(i).getLinkURL();
                banner_code = popupTopData.get(i).getBannerCode();
                System.out.println("frontTopbannerlink" + link_url);

                sendBannerData(popupTopData.get(i).getBannerCode(), "click");
            }
        }

        if (link_url.length() > 2) {
            System.out.println("poplink:" + link_url);
            new Intent(Intent.ACTION_VIEW);
            if (!link_url.startsWith("external://") && !link_url.startsWith("externals://")) {
                dialogPopup.dismiss();
                showWebViewFromURL(link_url, "", true);
            } else {
                dialogPopup.dismiss();
                if (link_url.startsWith("externals://")) {
                    link_url = link_url.replace("externals://", "https://");
                } else {
                    link_url = link_url.replace("external://", "http://");
                }

                LogUtil.d(logTag, "link_url = " + link_url);
                Uri uri = Uri.parse(link_url);
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                startActivity(i);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only RESULT_OK from the low-price screen opens page type 15 with this fixed parameter;
        // other results, such as from location settings, are ignored.
        if (resultCode == RESULT_OK && requestCode == LowPriceActivity.LOW_PRICE_REQUEST) {
            showWebViewFromURLType(15, "pr_crm_divis=13");
        }

    }

    public void bookingSearch() {

        // After validation passes, goBookingSearch runs whether GPS use is on or off; isUseGPS
        // only appears in the log line.
        if (validationCheck(Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING)) {
            Boolean isUseGPS = AppUserDefault.sharedAppData().isGps();
            Boolean onRealGo = false;

            LogUtil.d(logTag, "bookingSearch() - isGPS [" + Boolean.toString(isUseGPS) + "]");

            if ( isUseGPS==false) {
                onRealGo = true;
            } else {
                onRealGo = true;
            }

            if ( onRealGo == true) {
                goBookingSearch();
            }
        }
    }

    public void goBookingSearch() {
        Intent intent = new Intent(this, BookingSearchActivity.class);
        startActivity(intent);
        // The new screen enters with animation_none while this one leaves with
        // slide_right_to_left_out.
        overridePendingTransition(R.anim.animation_none, R.anim.slide_right_to_left_out);
    }

    private LocationManager mLocationManager;

    public void packageSearch() {

        if (validationCheck(Consts.SEARCH_VIEW.e_SEARCH_VIEW_PACKAGE)) {
            Boolean isUseGPS = AppUserDefault.sharedAppData().isGps();
            Boolean onRealGo = false;

            // With GPS use on and the GPS provider enabled, mGpsHandler starts after 200 ms and
            // later opens a search screen. With the provider off, a dialog either turns GPS use
            // off on the server or opens location settings. With GPS use off, the package search
            // opens at once.
            if ( isUseGPS ) {
                mLocationManager = (LocationManager)LannovanApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
                LogUtil.d(logTag, "isGPS USE [" + Boolean.toString(mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))+"]");
                if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    mGpsHandler.sendEmptyMessageDelayed(0, 200);
                } else {

                    AlertDialog.Builder builderGps = new AlertDialog.Builder(this, 3);
                    View dialogGpsLayout = getLayoutInflater().inflate(R.layout.gps_popup_activity, null);
                    dialogGpsLayout.setBackground(new ColorDrawable(Color.TRANSPARENT));
                    builderGps.setView(dialogGpsLayout);
                    TextView tv_btn_positive = (TextView) dialogGpsLayout.findViewById(R.id.btn_positive);
                    TextView tv_btn_negative = (TextView) dialogGpsLayout.findViewById(R.id.btn_negative);
                    gpsDialog = builderGps.create();

                    tv_btn_positive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ContentValues params = null;
                            params = AppUserDefault.sharedAppData().getGpsUpdateData("N");
                            NetworkDataManager network = new NetworkDataManager();
                            // Sends request type 41 with the "N" GPS data. On success GPS use is
                            // switched off locally, a toast is shown, the package search opens and
                            // the dialog closes; an error response leaves the dialog open with no
                            // message.
                            network.sendData(LannovanApplication.getAppContext(), 41, params, null, new NetworkDataManager.OnResponseListener(){

                                @Override
                                public void OnNetworkResponseSuccess(Integer type, Integer responseCode, BaseStructDataVO responseData) {
                                    Toast.makeText(LannovanApplication.getAppContext(), LannovanApplication.getAppContext().getResources().getString(R.string.msg_gps_no_use) ,Toast.LENGTH_LONG).show();
                                    AppUserDefault.sharedAppData().setIsGps(false);
                                    goPackageSearch();
                                    gpsDialog.dismiss();
                                }

                                @Override
                                public void OnNetworkResponseError(Integer type, Integer errorcode, String errorMessage) {
                                }
                            });
                        }
                    });
                    tv_btn_negative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Request code 0 is not handled in onActivityResult, so returning from
                            // location settings does nothing further here.
                            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
                            gpsDialog.dismiss();
                        }
                    });

                    gpsDialog.show();
                }
            } else {
                onRealGo = true;
            }

            if ( onRealGo == true) {
                goPackageSearch();
            }
        }
    }

    public void goPackageSearch() {
        Intent intent = new Intent(this, PackageSearchActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.animation_none, R.anim.slide_right_to_left_out);
    }

    /**
     * Ticks every 200 ms while GPS use is on and fine location is granted, without reading a
     * location itself. When nowSearchTime reaches 4000 it resets the counter, shows a toast and
     * opens the booking or package search depending on mVisibleType. If GPS use is off or
     * permission is missing, the loop stops without opening anything.
     */
    Handler mGpsHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Boolean isSearch = false;

            if (AppUserDefault.sharedAppData().isGps()) {

                mLocationManager = (LocationManager) LannovanApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
                if ( ActivityCompat.checkSelfPermission( mActivity, android.Manifest.permission.ACCESS_FINE_LOCATION ) == PackageManager.PERMISSION_GRANTED ) {

                    LogUtil.d(logTag, "mGpsHandler - isSearch [" + Boolean.toString(isSearch) + "]");

                    nowSearchTime += 200;
                    LogUtil.d(logTag, "nowSearchTime =" + Integer.toString(nowSearchTime));

                    if (nowSearchTime < maxSearchTime) {
                        mGpsHandler.sendEmptyMessageDelayed(0, 200);
                    } else {
                        nowSearchTime = 0;
                        Toast.makeText(LannovanApplication.getAppContext(), "위치정보를 수신하지 못했습니다.", Toast.LENGTH_LONG).show();
                        if (mVisibleType == MAINVIEW_TYPE.MAINVIEW_TYPE_RESERVATION && mReservation != null) {
                            goBookingSearch();
                        } else if (mVisibleType == MAINVIEW_TYPE.MAINVIEW_TYPE_PACKAGE && mPackage != null) {
                            goPackageSearch();
                        }
                    }
                }
            }
        }
    };

    /**
     * Logs each location it receives; the provider and status callbacks are empty.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Log.d("Location", location.toString());
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * Stores the current time in the same "yy. M. d HH:mm:ss" pattern that pupupBanner parses.
     * Changing one pattern without the other makes that parse fail, and the suppression is then
     * kept.
     */
    private void setNoBannerSetting() {
        noBannerDate = null;
        long now = System.currentTimeMillis();

        Date date = new Date(now);

        SimpleDateFormat sdfNow = new SimpleDateFormat("yy. M. d HH:mm:ss");

        noBannerDate = sdfNow.format(date);

        AppUserDefault.sharedAppData().setNoBannerDate(noBannerDate);
    }

    private final int MY_PERMISSION_REQUEST = 100;
    private boolean isPermissionCheck = false;

    /**
     * The permission checks and rationale flags below are only logged. MAIN_FIRST_YN is set to "N"
     * before the request, so later starts go straight to goMainPage. Notification, storage, camera
     * and fine location are then requested together under MY_PERMISSION_REQUEST.
     */
    private void checkPermission() {

        LogUtil.d(logTag, "checkPermission() - Build.VERSION.SDK_INT["+Integer.toString(Build.VERSION.SDK_INT)+"]");

        int isRStorage = ContextCompat.checkSelfPermission(mActivity, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int isWStorage = ContextCompat.checkSelfPermission(mActivity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int isCamera = ContextCompat.checkSelfPermission(mActivity, android.Manifest.permission.CAMERA);
        int isPushNotification = ContextCompat.checkSelfPermission(mActivity, android.Manifest.permission.POST_NOTIFICATIONS);
        int isGPS = ContextCompat.checkSelfPermission(mActivity, android.Manifest.permission.ACCESS_FINE_LOCATION);

        LogUtil.d(logTag, "IS_READ_EXTERNAL_STORAGE [" + Integer.toString(isRStorage) + "]");
        LogUtil.d(logTag, "IS_WRITE_EXTERNAL_STORAGE [" + Integer.toString(isWStorage) + "]");

        Boolean isRPhone = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, android.Manifest.permission.POST_NOTIFICATIONS);
        Boolean isRLocation = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, android.Manifest.permission.ACCESS_FINE_LOCATION);

        LogUtil.i(logTag, "IS_MY_READ_PHONE_STATE : ["+ Boolean.toString(isRPhone) +"]");

        LogUtil.d(logTag, "\uad8c\ud55c \uccb4\ud06c \ud6c4 \uc9c4\ud589");

        Preferences.setStringUserDefault("MAIN_FIRST_YN", "N");

        requestPermissions(new String[]{ android.Manifest.permission.POST_NOTIFICATIONS, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA, android.Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSION_REQUEST);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.d(logTag, "MY_PERMISSION - onRequestPermissionsResult : [" + Integer.toString(requestCode) + "]");

        isPermissionCheck = true;

        switch (requestCode) {
            case MY_PERMISSION_REQUEST:
                // Only grantResults[0] decides the branch, and that is POST_NOTIFICATIONS, the
                // first permission in the request.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        LogUtil.d(logTag, "MY_PERMISSION_REQUEST_STORAGE - 허용 ");

                        // Granted: the launch activity restarts as a new task and the process
                        // exits, so the next start reads MAIN_FIRST_YN = "N" and goes through
                        // goMainPage.
                        Intent intent = Intent.makeRestartActivityTask(mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName()).getComponent());
                        mContext.startActivity(intent);
                        System.exit(0);

                    }
                    else {

                        // Denied on API 29 or lower: a dialog offers the app's settings page,
                        // which finishes and kills the process, or a relaunch. On newer API levels
                        // the app relaunches at once.
                        if (Build.VERSION.SDK_INT<=Build.VERSION_CODES.Q) {

                            if (mCustomDialog != null) {
                                mCustomDialog.dismiss();
                            }
                            mCustomDialog = new CustomDialog(MainActivity.this, "TeeTime 알림 허용", " 해당 기기로 예약 현황, 쿠폰, 할인 혜택 등 서비스 이용에 필요한 사항을 푸시알림으로 보내 드리겠습니다.\n\n                                앱 푸시에 수신 동의하시겠습니까?", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getPackageName()));
                                    MainActivity.this.startActivity(intent);
                                    MainActivity.this.finish();
                                    System.exit(0);
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mCustomDialog.dismiss();

                                    Intent intent = Intent.makeRestartActivityTask(mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName()).getComponent());
                                    mContext.startActivity(intent);
                                    System.exit(0);
                                }
                            });
                            mCustomDialog.show();
                        } else {
                            Intent intent = Intent.makeRestartActivityTask(mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName()).getComponent());
                            mContext.startActivity(intent);
                            System.exit(0);
                        }


                    }
                } else {
                    // An empty result array repeats the permission request.
                    checkPermission();
                }
                break;
        }
    }

    /**
     * Fetches the messaging token asynchronously and saves it with AppUserDefault.saveToken. A
     * failed task is ignored and is not retried here.
     */
    private void fcmRegister() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (!task.isSuccessful()) {
                    return;
                }

                String token = task.getResult();

                LogUtil.d(logTag, "Refreshed token received");

                AppUserDefault.saveToken(token);
            }
        });
    }

    /**
     * This activity does nothing when WebViewClientClass reports a URL to load or a parsed custom
     * command.
     */
    @Override
    public void OnShouldLoadingURL(WebView webView, String loadedURLString) { }

    @Override
    public void OnShouldLoadingCustomCommand(JSInterfaceParser parser, Intent forwardIntent){ }
}
