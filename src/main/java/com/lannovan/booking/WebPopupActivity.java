/*
 * Shows a full-screen WebView popup that loads the "link" extra from the launching Intent and
 * mirrors the page's loading state into the native loading indicator. Every navigation goes
 * through WebClient.shouldOverrideUrlLoading, which treats custom URL prefixes as a bridge to
 * native code. The bridge opens external apps for payment, store, phone and SMS links, and it
 * reads and writes search history and search conditions in Preferences. It also shows dialogs, and
 * it answers by calling JavaScript functions in the page. File picks started from the page come
 * back through onActivityResult, which keeps the result Intent in mUploadIntent and posts a
 * delayed Handler message that runs the upload. A URL that matches no prefix is loaded into the
 * same WebView.
 */
package com.lannovan.booking;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.lannovan.booking.activity.base.BaseActivity;
import com.lannovan.booking.application.shareddata.AppSearchData;
import com.lannovan.booking.application.shareddata.AppUserDefault;
import com.lannovan.booking.dialog.CustomDialog;
import com.lannovan.booking.extention.component.data.BaseStructDataVO;
import com.lannovan.booking.extention.component.data.ResLoginDataVO;
import com.lannovan.booking.network.NetworkDataManager;
import com.lannovan.booking.network.consts.ConstAPIURL;
import com.lannovan.booking.utility.FileUpLoadTask;
import com.lannovan.booking.utility.LogUtil;
import com.lannovan.booking.utility.Preferences;
import com.lannovan.booking.utility.WebChromeClass;
import com.lannovan.booking.utility.notification.NotificationCenter;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WebPopupActivity extends BaseActivity implements WebChromeClass.OnWebProgressListener {
    public static final int MODAL_PHOTO_LIBRARY = 98;
    public static final int MODAL_VIDEO_LIBRARY = 99;

    /**
     * URL prefixes that WebClient hands to the system as ACTION_VIEW intents instead of loading
     * them in the WebView; matching uses startsWith, so any URL beginning with one of these
     * strings takes that branch.
     */
    public static final String URL_SCHEMES_HPAY = "hyundaicardappcard";
    public static final String URL_SCHEMES_ISP = "ispmobile";
    public static final String URL_SCHEMES_KBSIMPLEPAY = "kb-simplepay";
    public static final String URL_SCHEMES_LOCA = "lotteappcard";
    public static final String URL_SCHEMES_NH = "nhallonepayansimclick";
    public static final String URL_SCHEMES_intent = "intent";
    public static final String URL_SCHEMES_market = "market";
    public static final String URL_SCHEMES_nidlogin = "nidlogin";
    public static final String URL_SCHEMES_samsungcard_01 = "ansimclickscard";
    public static final String URL_SCHEMES_samsungcard_02 = "vguardstart";
    public static final String URL_SCHEMES_samsungcard_03 = "mpocket.online.ansimclick";
    public static final String URL_SCHEMES_samsungcard_04 = "tswansimclick";
    public static final String URL_SCHEMES_samsungcard_05 = "ansimclickipcollect";
    public static final String URL_SCHEMES_samsungcard_06 = "samsungpay";

    private final String tag = WebPopupActivity.class.getSimpleName();
    /**
     * Log tag built from the class name; every LogUtil call here uses it, with tag prepended in
     * the no-title message.
     */
    private final String logTag = WebPopupActivity.class.getSimpleName() + " HLOG";
    private WebView mWebPopupView;
    private CustomDialog mCustomDialog;

    /**
     * Result Intent from a picker, kept between onActivityResult and the delayed upload handler;
     * onFileUpLoad reads its getData(), so it must hold a non-null Intent when the handler fires.
     */
    private Intent mUploadIntent = null;

    /**
     * Request code for the multi-image picker; onActivityResult routes it to
     * fileMultiUploadHandler.
     */
    private static final int REQUEST_CODE_PICKER = 2000;

    private String mUploadFileType = null;

    private String mMultiUploadType = "Y";
    /**
     * Upload limit that goes with the mode: 8 for "Y" and 4 for "N", with the value set in the
     * same bridge branch as mMultiUploadType.
     */
    private int mMaxUpCount = 8;


    /**
     * Reads the "title" and "link" extras, configures the WebView and then loads the link, showing
     * the loading indicator until OnWebProgressChanged hides it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so that inputs focused
        // inside the page stay visible above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_webpopupview);

        initActionBar();
        setLeftMenu();
        setPopWindow();

        String ptitle = getIntent().getStringExtra("title");
        String plink = getIntent().getStringExtra("link");

        // An empty title hides the action bar entirely; otherwise the text becomes the bar title,
        // and a failure while setting it is only logged.
        if (ptitle.isEmpty()) {
            setShowActionBar(false);
        } else {
            try {
                setTitleString(ptitle);
            } catch (Exception e) {
                LogUtil.e(logTag, tag + " - NOTITLE");
            }
        }

        mWebPopupView = (WebView) findViewById(R.id.web_popup_view);
        // Forces the WebView to fill its LinearLayout parent in both directions, whatever the
        // layout file says.
        mWebPopupView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Pages may run JavaScript and open windows from script; the bridge functions such as
        // request_saveData and fnv_mobile_file_upload depend on JavaScript being enabled.
        mWebPopupView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebPopupView.getSettings().setJavaScriptEnabled(true);
        // With caching off and the cache cleared, each popup fetches its pages from the network.
        mWebPopupView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebPopupView.clearCache(true);
        // Clearing history means canGoBack in onBackPressed starts false, so pressing back on the
        // first page closes the popup.
        mWebPopupView.clearHistory();

        mWebPopupView.setHorizontalScrollBarEnabled(false);
        mWebPopupView.setVerticalScrollBarEnabled(false);
        mWebPopupView.setBackgroundColor(Color.WHITE);
        // WebChromeClass is given this activity, which implements its OnWebProgressListener, so
        // OnWebProgressChanged below receives the page's loading state.
        mWebPopupView.setWebChromeClient(new WebChromeClass(this));
        // A text zoom of 100 percent keeps page fonts at the size the page sets.
        mWebPopupView.getSettings().setTextZoom(100);
        // Media in the page may start playing without a user tap.
        mWebPopupView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        mWebPopupView.setClickable(true);
        mWebPopupView.setFocusable(true);
        mWebPopupView.setLongClickable(false);
        mWebPopupView.setFocusableInTouchMode(true);
        // Pinch zoom is enabled, but the on-screen zoom buttons are hidden.
        mWebPopupView.getSettings().setDisplayZoomControls(false);
        mWebPopupView.getSettings().setBuiltInZoomControls(true);
        mWebPopupView.getSettings().setSupportZoom(true);
        // A wide viewport plus overview mode lays the page out at its declared viewport width and
        // then zooms out to fit the screen.
        mWebPopupView.getSettings().setLoadWithOverviewMode(true);
        mWebPopupView.getSettings().setUseWideViewPort(true);
        mWebPopupView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebPopupView.getSettings().setDomStorageEnabled(true);
        mWebPopupView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        mWebPopupView.setWebViewClient(new WebClient());
        // Exposes JavaScriptInterface to page script as the global object "android"; only methods
        // marked @JavascriptInterface can be called from the page.
        mWebPopupView.addJavascriptInterface(new JavaScriptInterface(), "android");
        // The suffix on the default user agent lets server pages tell that they are running inside
        // this app.
        mWebPopupView.getSettings().setUserAgentString(mWebPopupView.getSettings().getUserAgentString() + "-LannovanInAppAndroid");

        LogUtil.d(logTag, "PopLink!!!!!!!!!!!!!!!!!!!!!!!! = " + plink);

        // On API 35 and above the layout is drawn edge to edge, so the root view is padded by the
        // system-bar and display-cutout insets. Returning CONSUMED stops those insets from being
        // applied again to child views.
        if(Build.VERSION.SDK_INT >= 35){
            ViewCompat.setOnApplyWindowInsetsListener(mWebPopupView.getRootView(), (v, insets) -> {
                Insets bars = insets.getInsets(
                        WindowInsetsCompat.Type.systemBars()
                                | WindowInsetsCompat.Type.displayCutout()
                );
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return WindowInsetsCompat.CONSUMED;
            });
        }

        // The page starts loading before the indicator is shown; the indicator is later driven by
        // OnWebProgressChanged and by the loadingBar bridge calls.
        mWebPopupView.loadUrl(plink);
        showLoadingIndicator();

    }

    /**
     * Shows or hides the loading indicator from the loading flag, then turns the pop-back-home
     * mode on only while the page's original URL contains "/search/result.asp".
     */
    @Override
    public void OnWebProgressChanged(boolean bIsLoading, int nLoadingProgress) {
        // getOriginalUrl can be null before any page has committed; contains() then throws, and
        // the catch below leaves the back-home setting as it was.
        String currentUrl = mWebPopupView.getOriginalUrl();

        if (bIsLoading) {
            showLoadingIndicator();
        } else {
            hideLoadingIndicator();
        }

        try {
            if (currentUrl.contains("/search/result.asp")) {
                setPopBackHome(true);
            } else {
                setPopBackHome(false);
            }
        } catch (Exception ex) {
            // do nothing
        }
    }

    /**
     * Passes the window focus state to the page as a JavaScript boolean, for example
     * "javascript:nativeFocusHandler(false)" when the popup loses focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mWebPopupView.evaluateJavascript("javascript:nativeFocusHandler(" + hasFocus + ")", null);
    }

    /**
     * Object registered as "android" in the page; its annotated method is called from page script,
     * not on the UI thread.
     */
    private class JavaScriptInterface {
        /**
         * Parses the JSON argument and reads "resultCode" with optString, which gives "" when the
         * key is absent. The code "0003" (an app-to-app cancel, per the comment) is only logged,
         * and malformed JSON is caught and printed.
         */
        @JavascriptInterface
        public void appCardHanlder(final String args) {
            try {
                JSONObject jsObject = new JSONObject(args);
                final String appcardResult = jsObject.optString("resultCode");

                LogUtil.d(logTag, "appcardResult:" + appcardResult);

                //앱투앱 취소 결과
                if (appcardResult.equals("0003")) {
                    LogUtil.d(logTag, "사용자 닫기를 눌렀다............");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void loadURLFromString(String strUrl, String strParam) {
        String url = strUrl;

        if (!url.contains("https://")) {
            url = ConstAPIURL.WEB_LOAD_CONTEXT + url;
        }

        mWebPopupView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Walks back through the WebView history when there is one, except on the two payment
        // hosts checked below, where back closes the popup instead. With no history, back also
        // closes it, without an exit animation.
        Boolean goBackChk = mWebPopupView.canGoBack();
        LogUtil.d(logTag, "WebPopupActivity!!!!!!!!!!!! - onBackPressed() - goBackChk[" + goBackChk.toString() + "," + mWebPopupView.getUrl() + "]");

        // KCP 결제 페이지에서는 뒤로 가지 않고 창을 닫는다.
        if (goBackChk && !mWebPopupView.getUrl().contains("https://quickpay.kcp.co.kr/")
                && !mWebPopupView.getUrl().contains("https://cert.kcp.co.kr/")) {
            mWebPopupView.goBack();
        } else {
            finish();
            // Zero animation resources remove the exit transition, so the popup disappears at
            // once.
            overridePendingTransition(0, 0);
        }
    }

    /**
     * URL-decodes the value and wraps it as a quoted, escaped JavaScript string literal; for
     * example "a%20b" becomes "\"a b\"", ready to paste into evaluateJavascript code.
     */
    private String toJsString(String value) {
        return JSONObject.quote(Uri.decode(value));
    }

    private void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(mWebPopupView, 0);
    }

    /**
     * Hides the keyboard using the WebView's window token; WebClient calls this at the start of
     * every intercepted navigation.
     */
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mWebPopupView.getWindowToken(), 0);
    }

    /**
     * Handles only RESULT_OK. Code 10000 opens a fixed web view type, while 101 and 102 load a
     * success URL returned by the called screen. The picker codes store the result Intent and run
     * the upload one second later on the main thread.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(logTag, "requestCode :: " + requestCode);
        LogUtil.d(logTag, "resultCode :: " + resultCode);
        LogUtil.d(logTag, "data :: " + data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10000:
                    showWebViewFromURLType(15, "pr_crm_divis=13");
                    break;
                case 101:
                case 102:
                    if (data != null) {
                        try {
                            // A result without extras makes getExtras() null; the exception is
                            // swallowed below and nothing is loaded.
                            String strPostData = data.getExtras().getString("postdata", "");
                            String strSuccessUrl = data.getExtras().getString("successurl", "");

                            if (!strSuccessUrl.isEmpty()) {
                                // Collapses doubled separators before loading, so
                                // "pay.asp??a=1&&b=2" becomes "pay.asp?a=1&b=2".
                                strSuccessUrl = strSuccessUrl.replace("&&", "&");
                                strSuccessUrl = strSuccessUrl.replace("??", "?");

                                loadURLFromString(strSuccessUrl, strPostData);
                            }
                        } catch (Exception e) {

                        }
                    }
                    break;
                case MODAL_PHOTO_LIBRARY:
                case MODAL_VIDEO_LIBRARY:
                    // The field is overwritten even with null, but the upload message is posted
                    // only when data is non-null, so this path never starts an upload without a
                    // picked item.
                    mUploadIntent = data;
                    if (data != null) {
                        // The upload runs from fileUploadHandler after a 1000 ms delay instead of
                        // directly inside onActivityResult.
                        fileUploadHandler.sendEmptyMessageDelayed(0, 1000);

                    }
                    break;
                case REQUEST_CODE_PICKER:
                    mUploadIntent = data;

                    if (data != null)
                        fileMultiUploadHandler.sendEmptyMessageDelayed(0, 1000);

                    break;
            }
        }
    }

    /**
     * Uploads the picked item to the single-upload endpoint from URL_TABLE. On success the server
     * result goes to the page's fnv_mobile_file_upload with count 1; on failure a one-button
     * dialog reports a failed large-file upload.
     */
    public void onFileUpLoad() {
        String[] params = new String[1];
        String sendUrl = ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_IMAGE_UPLOAD);     //싱글업로드
        params[0] = sendUrl;

        // mUploadIntent.getData() is the content Uri chosen in the picker; this needs
        // onActivityResult to have stored a non-null Intent first.
        FileUpLoadTask fileUploadTask = new FileUpLoadTask(this, mUploadIntent.getData(), new FileUpLoadTask.OnFileUploadListener() {
            @Override
            public void OnFileUploadSuccess(final String result, final boolean bSuccess) {
                if(bSuccess == false) {
                    // Any earlier dialog is dismissed before the field is replaced, so at most one
                    // dialog from this field stays on screen and its button dismisses the right
                    // one.
                    if(mCustomDialog != null) mCustomDialog.dismiss();

                    mCustomDialog = new CustomDialog(WebPopupActivity.this, "TEETIME", getString(R.string.big_file_upload_failed_text));
                    mCustomDialog.setNegativeButton(getString(R.string.confirm_text), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mCustomDialog.dismiss();
                        }
                    });
                    mCustomDialog.show();

                    return;
                }

                // For a result "p1.jpg" the page runs
                // "javascript:fnv_mobile_file_upload('p1.jpg',1);".
                String strJavaUpUrl = "javascript:fnv_mobile_file_upload('" + result + "'," + "1);";
                mWebPopupView.loadUrl(strJavaUpUrl);
            }
        });
        // params holds a single element, the upload endpoint URL.
        fileUploadTask.execute(params);
    }

    /**
     * Created while the activity is constructed on the main thread, so this no-argument Handler
     * delivers its messages on the main looper; each message runs onFileUpLoad once.
     */
    Handler fileUploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onFileUpLoad();
        }
    };

    public void uploadImageMultiSelect(String mulitImagCount) {
        try {
            Integer.parseInt(mulitImagCount);
        } catch (Exception e) {

        }
    }

    /**
     * Picks the multi-upload endpoint from mMultiUploadType: "N" selects the NON variant and any
     * other value selects the default one, which is then logged.
     */
    public void onFileMultiUpLoad() {
        String sendUrl = "";

        if (mMultiUploadType.equals("N")) {
            sendUrl = ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_IMAGE_MULTI_UPLOAD_NON);    //멀티업로드(N)
        } else {
            sendUrl = ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_IMAGE_MULTI_UPLOAD);    //멀티업로드(Y)
        }

        LogUtil.d(logTag, "다중 업로드 sendURL = " + sendUrl);
    }

    /**
     * Same delayed main-thread dispatch as fileUploadHandler, but for REQUEST_CODE_PICKER results,
     * running onFileMultiUpLoad.
     */
    Handler fileMultiUploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onFileMultiUpLoad();
        }
    };

    /**
     * Re-sends the stored auto-login data as request type 28 when the user is not logged out and
     * such data exists. A successful type-28 reply replaces the stored login data. The indicator
     * shown before the request is hidden in both the success and the error callback.
     */
    private void refreshUserInfo() {
        if (AppUserDefault.sharedAppData().isLogout() == false) {
            ContentValues pUserContent = AppUserDefault.sharedAppData().getAutoLoginData();
            if (pUserContent != null) {
                showLoadingIndicator();
                NetworkDataManager searchLoginNet = new NetworkDataManager();
                searchLoginNet.sendData(this, 28, pUserContent, null, new NetworkDataManager.OnResponseListener() {
                    @Override
                    public void OnNetworkResponseSuccess(Integer nResultType, Integer nResultCode, BaseStructDataVO pResultData) {
                        hideLoadingIndicator();
                        try {
                            // A null or unsuccessful reply is passed to OnNetworkResponseError
                            // with an empty message when there is no result object, so the
                            // indicator is still hidden.
                            if (pResultData != null && pResultData.isSuccess()) {
                                if (nResultType == 28) {
                                    // The cast relies on a type-28 reply being a ResLoginDataVO; a
                                    // ClassCastException would be caught and printed below.
                                    ResLoginDataVO pTempData = (ResLoginDataVO) pResultData;
                                    AppUserDefault.sharedAppData().setLoginData(pTempData);
                                    Handler pHandler = new Handler() {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            super.handleMessage(msg);
                                        }
                                    };
                                    pHandler.sendEmptyMessageDelayed(0, 500);
                                }
                            } else {
                                String errMsg = pResultData != null ? pResultData.getErrorMsg() : "";
                                OnNetworkResponseError(nResultType, nResultCode, errMsg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void OnNetworkResponseError(Integer nResultType, Integer nResultCode, String errorMsg) {
                        hideLoadingIndicator();
                    }
                });
            }
        }
    }


    /**
     * Intercepts every navigation in the popup. The prefix checks run top to bottom and the first
     * match wins, and every branch returns true, so the WebView never loads a URL on its own. URLs
     * that match no prefix are loaded explicitly at the end.
     */
    class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every intercepted navigation first hides the keyboard, whether or not the URL is
            // handled natively.
            hideSoftKeyboard();
            Uri.parse(url);

            LogUtil.d(logTag, "url = " + url);
            // Store links are handed to the system as-is; they are checked before intent: URLs.
            if (url.startsWith(URL_SCHEMES_market)) {
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(marketIntent);
                return true;
            } else if (url.startsWith(URL_SCHEMES_intent)) {
                try {
                    Intent extIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    String extUrl = extIntent.getDataString();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(extUrl));
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        Intent extIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        String packageNm = extIntent.getPackage();
                        intent.setData(Uri.parse("market://details?id=" + packageNm));
                        startActivity(intent);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    return true;
                }
            } else if (url.startsWith(URL_SCHEMES_samsungcard_01)
                    || url.startsWith(URL_SCHEMES_samsungcard_02)
                    || url.startsWith(URL_SCHEMES_samsungcard_03)
                    || url.startsWith(URL_SCHEMES_samsungcard_04)
                    || url.startsWith(URL_SCHEMES_samsungcard_05)
                    || url.startsWith(URL_SCHEMES_samsungcard_06)
                    || url.startsWith(URL_SCHEMES_KBSIMPLEPAY)
                    || url.startsWith(URL_SCHEMES_HPAY)
                    || url.startsWith(URL_SCHEMES_ISP)
                    || url.startsWith(URL_SCHEMES_NH)
                    || url.startsWith(URL_SCHEMES_LOCA)
                    || url.startsWith(URL_SCHEMES_nidlogin)) {
                // Payment-app and login-app schemes go straight to the system; if no app handles
                // one, the error is only logged, and true is still returned so the WebView does
                // not try to load the custom scheme.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.d(logTag, "intent err = " + e.toString());
                }
                return true;
            } else if (url.startsWith("lannovan://guideFinish?")) {
                //가이드 팝업 창 닫기
                popRootView();
                // guideFinish closes the guide popup through popRootView before the URL is
                // consumed.
                return true;
            } else if (url.startsWith("upload://")) {
                // Opens the system content picker for images; the choice returns to
                // onActivityResult under MODAL_PHOTO_LIBRARY.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), MODAL_PHOTO_LIBRARY);
                return true;
            } else if (url.startsWith("multiupload://")) {
                LogUtil.d(logTag, "-------------- Multi Upload -------------- ");
                mMultiUploadType = "Y";
                mMaxUpCount = 8;

                String mulitImagCount = url.replace("multiupload://", "");
                LogUtil.d(logTag, "mulitImagCount[" + mulitImagCount + "][" + mMaxUpCount + "]");
                uploadImageMultiSelect(mulitImagCount);
                return true;
            } else if (url.startsWith("multiuploadnon://")) {
                LogUtil.d(logTag, "-------------- Multi Upload -------------- ");
                mMultiUploadType = "N";
                mMaxUpCount = 4;

                String mulitImagCount = url.replace("multiuploadnon://", "");
                LogUtil.d(logTag, "mulitImagCount[" + mulitImagCount + "][" + mMaxUpCount + "]");

                uploadImageMultiSelect(mulitImagCount);
                return true;
            } else if (url.startsWith("showurl://")) {
                String vRurl = url.replace("showurl://", "");
                String vPrm = "";
                String vUrl = vRurl.split("\\?")[0];
                try {
                    vPrm = vRurl.split("\\?")[1];
                } catch (Exception e) {

                }

                LogUtil.d(logTag, "URL = " + vUrl);
                LogUtil.d(logTag, "PARM = " + vPrm);
                showWebViewFromURL(vUrl, vPrm, false);

                return true;
            } else if (url.startsWith("lannovan://addSearchWord?")) {

                LogUtil.d(logTag, ">> 최근검색어 저장 <<");

                // An unset auto-save preference counts as "Y", so words are saved until the page
                // stores another value through autoSaveSearchWord.
                String strAutoSearch = Preferences.getStringValue("WEB_AUTO_SAVE_SEARCH");
                if(strAutoSearch.equals("")) strAutoSearch = "Y";

                if(strAutoSearch.equals("Y")) {
                    // The new word goes first, followed by those of the first four stored words
                    // that differ from it. Stored [a,b,c,d,e] plus new "c" gives [c,a,b,d]; plus
                    // new "z" gives [z,a,b,c,d], so the list holds at most five words.
                    String strSearchWord = url.replace("lannovan://addSearchWord?", "");

                    //기존 Data 중복 검색 후 제거
                    ArrayList<String> outValueArray = new ArrayList<String>();
                    outValueArray.clear();
                    outValueArray.add(strSearchWord);
                    ArrayList<String> value = Preferences.getStringArrayList("WEB_SEARCH_WORD");
                    for (int ii = 0; ii < value.size(); ii++) {
                        if (ii < 4) {
                            if (!strSearchWord.equals(value.get(ii).toString())) {
                                outValueArray.add(value.get(ii).toString());
                            }
                        }
                    }

                    for (int ii = 0; ii < outValueArray.size(); ii++) {
                        LogUtil.d(logTag, "value[" + Integer.toString(ii) + "] >> " + outValueArray.get(ii).toString());
                    }

                    try {
                        Preferences.setStringArrayList("WEB_SEARCH_WORD", outValueArray);
                    } catch (Exception e) {
                        LogUtil.d(logTag, "검색어 저장 실패");
                    }
                }

                return true;
            } else if (url.startsWith("lannovan://requestSaveData?")) {
                // Sends the saved booking and package search conditions back to the page. Each
                // value is quoted by toJsString, and ArrayList.toString wraps each list in
                // brackets with ", " between items. The call therefore becomes
                // request_saveData(["x", "y", ...], [...]) with two JavaScript array literals.
                LogUtil.d(logTag, ">> WEB_REQUEST_SAVEDATA <<");

                LogUtil.d(logTag, "getBookingDates().size() >> " + Integer.toString(AppSearchData.sharedSearchData().getBookingDates().size()));

                //Booking 검색조건을 String 으로 내려준다.
                String strBookDate = Preferences.getStringValue("WEB_SEARCH_BOOKING_DATE");
                String strBookATYpe = Preferences.getStringValue("WEB_SEARCH_BOOKING_AREATYPE");
                String strBookArea = Preferences.getStringValue("WEB_SEARCH_BOOKING_AREA");
                String strBookTime = Preferences.getStringValue("WEB_SEARCH_BOOKING_TIME");
                String strBookFee = Preferences.getStringValue("WEB_SEARCH_BOOKING_FEE");

                ArrayList<String> sbookValue = new ArrayList<String>(5);
                sbookValue.add(toJsString(strBookDate));
                sbookValue.add(toJsString(strBookATYpe));
                sbookValue.add(toJsString(strBookArea));
                sbookValue.add(toJsString(strBookTime));
                sbookValue.add(toJsString(strBookFee));

                //Package 검색조건을 String 으로 내려준다.
                String strPackDate = Preferences.getStringValue("WEB_SEARCH_PACKAGE_DATE");
                String strPackATYpe = Preferences.getStringValue("WEB_SEARCH_PACKAGE_AREATYPE");
                String strPackArea = Preferences.getStringValue("WEB_SEARCH_PACKAGE_AREA");
                String strPackOption = Preferences.getStringValue("WEB_SEARCH_PACKAGE_OPTION");
                String strPackFee = Preferences.getStringValue("WEB_SEARCH_PACKAGE_FEE");

                ArrayList<String> spackValue = new ArrayList<String>(5);
                spackValue.add(toJsString(strPackDate));
                spackValue.add(toJsString(strPackATYpe));
                spackValue.add(toJsString(strPackArea));
                spackValue.add(toJsString(strPackOption));
                spackValue.add(toJsString(strPackFee));

                LogUtil.d(logTag, "-------------- BOOKING SEARCH LOAD --------------");
                LogUtil.d(logTag, "javascript:request_saveData(" + sbookValue + ", " + spackValue + ")");
                // evaluateJavascript takes plain script, so the "javascript:" prefix seen in the
                // log line is not sent.
                mWebPopupView.evaluateJavascript("request_saveData(" + sbookValue + ", " + spackValue + ")", null);

                return true;
            } else if (url.startsWith("lannovan://responseSaveData?")) {
                LogUtil.d(logTag, ">> WEB_RESPONSE_SAVEDATA <<");

                //input으로 받은 스트림을 분석하기위한 파서 생성
                Uri dataUri = Uri.parse(url);
                // getQuery returns the decoded text after "?", which is parsed as JSON. searchType
                // "BOOKING" or "PACKAGE" selects which five preference keys are written, and any
                // other type writes nothing. All fields are read before the first write, so a
                // missing key throws and writes none of them.
                String inputData = dataUri.getQuery();

                try {
                    InputStream is = new ByteArrayInputStream(inputData.getBytes());

                    String jsonData = ModalActivity.getStringFromInputStream(is);

                    JSONObject jObject = new JSONObject(jsonData);

                    String searchType = jObject.getString("searchType");    //검색타입(booking or package)

                    if (searchType.equals("BOOKING")) {
                        String bookingDates = jObject.getString("bookingDates");
                        String baredAreaType = jObject.getString("bookingAreaType");
                        String bareas = jObject.getString("bookingAreas");
                        String booktime = jObject.getString("bookTime");
                        String bookFee = jObject.getString("bookFee");

                        Preferences.setStringUserDefault("WEB_SEARCH_BOOKING_DATE", bookingDates);
                        Preferences.setStringUserDefault("WEB_SEARCH_BOOKING_AREATYPE", baredAreaType);
                        Preferences.setStringUserDefault("WEB_SEARCH_BOOKING_AREA", bareas);
                        Preferences.setStringUserDefault("WEB_SEARCH_BOOKING_TIME", booktime);
                        Preferences.setStringUserDefault("WEB_SEARCH_BOOKING_FEE", bookFee);

                        LogUtil.d(logTag, "-------------- BOOKING SEARCH SAVE --------------");
                        LogUtil.d(logTag, "searchType [" + searchType + "]");
                        LogUtil.d(logTag, "bookingDates [" + bookingDates + "]");
                        LogUtil.d(logTag, "bookingAreaType [" + baredAreaType + "]");
                        LogUtil.d(logTag, "bookingAreas [" + bareas + "]");
                        LogUtil.d(logTag, "bookTime [" + booktime + "]");
                        LogUtil.d(logTag, "bookFee [" + bookFee + "]");
                    } else if (searchType.equals("PACKAGE")) {
                        // The PACKAGE payload reuses the bookingDates, bookingAreaType,
                        // bookingAreas and bookFee keys, with packOption in place of bookTime.
                        String packDates = jObject.getString("bookingDates");
                        String baredAreaType = jObject.getString("bookingAreaType");
                        String bareas = jObject.getString("bookingAreas");
                        String packOption = jObject.getString("packOption");
                        String bookFee = jObject.getString("bookFee");

                        Preferences.setStringUserDefault("WEB_SEARCH_PACKAGE_DATE", packDates);
                        Preferences.setStringUserDefault("WEB_SEARCH_PACKAGE_AREATYPE", baredAreaType);
                        Preferences.setStringUserDefault("WEB_SEARCH_PACKAGE_AREA", bareas);
                        Preferences.setStringUserDefault("WEB_SEARCH_PACKAGE_OPTION", packOption);
                        Preferences.setStringUserDefault("WEB_SEARCH_PACKAGE_FEE", bookFee);

                        LogUtil.d(logTag, "-------------- PACKAGE SEARCH SAVE --------------");
                        LogUtil.d(logTag, "searchType [" + searchType + "]");
                        LogUtil.d(logTag, "bookingDates [" + packDates + "]");
                        LogUtil.d(logTag, "bookingAreaType [" + baredAreaType + "]");
                        LogUtil.d(logTag, "bookingAreas [" + bareas + "]");
                        LogUtil.d(logTag, "packOption [" + packOption + "]");
                        LogUtil.d(logTag, "bookFee [" + bookFee + "]");
                    }
                } catch (Exception e) {
                    LogUtil.e(logTag, "SAVEDATA ERROR : " + e.toString());
                }

                return true;
            } else if (url.startsWith("login://")) {
                LogUtil.d("Call Login");

                // Clears the login without the usual notification and opens the login screen; the
                // left-menu-only change notice is posted 500 ms later from a main-thread Handler.
                AppUserDefault.sharedAppData().logoutWithoutNotification();

                showLoginView();

                Handler pHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);

                        NotificationCenter.defaultCenter().postNotification("NOTIFICATION_USER_INFO_CHANGE_LEFT_MENU_ONLY", null);
                    }
                };
                pHandler.sendEmptyMessageDelayed(0, 500);

                return true;
            } else if (url.startsWith("lannovan://loadSearchWord?")) {       //최근검색어 불러오기

                // Joins the stored words with commas, so [golf, club] becomes "golf,club", and
                // passes the result as one quoted string to lately_recommend.
                String tempWord = "";
                LogUtil.d(logTag, ">> 최근검색어 불러오기 <<");
                ArrayList<String> value = Preferences.getStringArrayList("WEB_SEARCH_WORD");
                for (int ii = 0; ii < value.size(); ii++) {
                    LogUtil.d(logTag, "value[" + Integer.toString(ii) + "] >> " + value.get(ii).toString());

                    if (ii > 0) {
                        tempWord += ",";
                    }
                    tempWord += value.get(ii).toString();
                }

                LogUtil.d(logTag, tempWord);
                LogUtil.d(logTag, "javascript:lately_recommend('" + tempWord + "')");
                mWebPopupView.evaluateJavascript("lately_recommend(" + toJsString(tempWord) + ")", null);

                return true;
            } else if (url.startsWith("lannovan://removeSearchWord?")) {    //입력받은 최근검색어 삭제

                LogUtil.d(logTag, ">> 최근검색어 삭제 <<");

                // The text after "?" is a list position, and the entry whose index string equals
                // it is dropped, so [a,b,c] with "1" becomes [a,c]. "-1" saves an empty list, and
                // an index with no match keeps every word.
                String strSearchWord = url.replace("lannovan://removeSearchWord?", "");

                //기존 Data에서 입력받은 키 값의 데이터를 찾아 제거
                ArrayList<String> outValueArray = new ArrayList<String>();
                outValueArray.clear();
                LogUtil.d(logTag, "value >> " + strSearchWord);

                if (!strSearchWord.equals("-1")) {
                    ArrayList<String> value = Preferences.getStringArrayList("WEB_SEARCH_WORD");
                    for (int ii = 0; ii < value.size(); ii++) {
                        if (!Integer.toString(ii).equals(strSearchWord)) {
                            outValueArray.add(value.get(ii).toString());
                        }
                    }
                }

                for (int ii = 0; ii < outValueArray.size(); ii++) {
                    LogUtil.d(logTag, "value[" + Integer.toString(ii) + "] >> " + outValueArray.get(ii).toString());
                }

                try {
                    Preferences.setStringArrayList("WEB_SEARCH_WORD", outValueArray);
                } catch (Exception e) {
                    LogUtil.d(logTag, "검색어 저장 실패");
                }

                return true;
            } else if (url.startsWith("lannovan://autoSaveSearchWord?")) { //자동저장 사용 여부 입력 data 에 저장
                // Stores the raw text after "?", for example "N"; addSearchWord saves words only
                // when this value is "Y" or empty.
                String strAutoSave = url.replace("lannovan://autoSaveSearchWord?", "");

                Preferences.setStringUserDefault("WEB_AUTO_SAVE_SEARCH", strAutoSave);
                LogUtil.d(logTag, "자동 저장 설정:" + strAutoSave);

                return true;
            } else if (url.startsWith("lannovan://autoLoadSearchWord?")) { //자동저장 사용 여부 로드
                String loadString = Preferences.getStringValue("WEB_AUTO_SAVE_SEARCH");
                // Returns the stored auto-save flag to the page's autoLoadSearchWord as a quoted
                // string; an unset flag is sent as whatever getStringValue returns.
                mWebPopupView.evaluateJavascript("autoLoadSearchWord(" + toJsString(loadString) + ")", null);
                LogUtil.d(logTag, "자동 저장 여부 로드:" + loadString);

                return true;
            } else if (url.startsWith("lannovan://loadingBarShow?")) {
                // Lets page script show and hide the native loading indicator directly.
                showLoadingIndicator();
                return true;
            } else if (url.startsWith("lannovan://loadingBarHide?")) {
                hideLoadingIndicator();
                return true;
            } else if (url.startsWith("external://") || url.startsWith("externals://")) {
                String gotoUrl;
                if (url.startsWith("externals://")) {
                    gotoUrl = url.replace("externals://", "https://");
                } else {
                    gotoUrl = url.replace("external://", "http://");
                }

                LogUtil.d(logTag, "gotoUrl = " + gotoUrl);
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(gotoUrl));
                startActivity(marketIntent);
                return true;
            } else if (url.startsWith("lannovan://alert?")) {
                Uri dataUri = Uri.parse(url);
                // The decoded query is JSON with title, msg and type. "ALERT" shows a one-listener
                // dialog whose click calls NATIVE.HYBRID.CALLBACK('error'). "CONFIRM" passes two
                // listeners, the first answering 'success' and the second 'error'. Other types
                // show nothing, and a missing field is caught without a dialog.
                String inputData = dataUri.getQuery();

                try {
                    InputStream is = new ByteArrayInputStream(inputData.getBytes());
                    String jsonData = ModalActivity.getStringFromInputStream(is);

                    JSONObject jObject = new JSONObject(jsonData);

                    String title = jObject.getString("title");
                    String msg = jObject.getString("msg");
                    String type = jObject.getString("type");

                    if (type.equalsIgnoreCase("ALERT")) {
                        // The previous dialog is dismissed first, because the listeners below
                        // dismiss whatever mCustomDialog points to when they are clicked.
                        if (mCustomDialog != null) mCustomDialog.dismiss();

                        mCustomDialog = new CustomDialog(WebPopupActivity.this, title, msg, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mWebPopupView.loadUrl("javascript:NATIVE.HYBRID.CALLBACK('error');");
                                mCustomDialog.dismiss();
                            }
                        });
                        mCustomDialog.show();
                    } else if (type.equalsIgnoreCase("CONFIRM")) {
                        if (mCustomDialog != null) mCustomDialog.dismiss();

                        mCustomDialog = new CustomDialog(WebPopupActivity.this, title, msg, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mWebPopupView.loadUrl("javascript:NATIVE.HYBRID.CALLBACK('success');");
                                mCustomDialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mWebPopupView.loadUrl("javascript:NATIVE.HYBRID.CALLBACK('error');");
                                mCustomDialog.dismiss();
                            }
                        });
                        mCustomDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if (url.startsWith("lannovan://back?")) {
                //브릿지 back
                onBackPressed();
                // back? goes through onBackPressed, so it follows the same rule of history first,
                // otherwise close.
                return true;
            } else if (url.startsWith("close://")) {
                LogUtil.d(logTag, ">> WEB_LOCATION_CLOSE <<");

                finish();
                overridePendingTransition(0, 0);

                return true;
            } else if (url.startsWith("lannovan://refreshUserInfo?")) {
                LogUtil.d(logTag, ">> WEB_REFRESH_USER_INFO <<");
                // Re-runs the stored auto-login request and refreshes the saved login data.
                refreshUserInfo();

                return true;
            } else if (url.startsWith("tel:")) {
                // tel: and sms: links go to the system as ACTION_VIEW, letting the dialer or
                // messaging app take them.
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(marketIntent);
                return true;
            } else if (url.startsWith("sms:")) {
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(marketIntent);
                return true;
            } else if (url.startsWith("lannovan://title?")) {

                // title? is consumed without any further action.
                return true;
            } else if (url.startsWith("lannovan://getDeviceInfo?")) {
                // Answers only when the current page's host equals the WEB_LOAD_CONTEXT host,
                // compared case-insensitively; a null page URL becomes the string "null", which
                // has no host, so the URL is consumed without a reply. The page's load_device_info
                // then receives the token, the mobile type and name, and the app version name.
                String pageHost = Uri.parse(String.valueOf(view.getUrl())).getHost();
                if (pageHost == null || !pageHost.equalsIgnoreCase(Uri.parse(ConstAPIURL.WEB_LOAD_CONTEXT).getHost())) {
                    return true;
                }
                mWebPopupView.loadUrl("javascript:load_device_info('" + AppUserDefault.getToken() + "', '" + AppUserDefault.sharedAppData().getMobileType() + "','"
                        + AppUserDefault.sharedAppData().getMobileName() + "','" + (LannovanApplication.getAppContext().getString(R.string.app_ver_name)) + "')");

                return true;
            } else if (url.startsWith("lannovan://openWindow?")) {
                LogUtil.d(logTag, ">> WEB_OPEN_WINDOW <<");

                try {
                    String sValue = url.replace("lannovan://openWindow?", "");
                    String sTitle = URLDecoder.decode(sValue.substring(0, sValue.indexOf("&")), "UTF-8");
                    String sLink = URLDecoder.decode(sValue.substring(sValue.indexOf("&") + 1, sValue.length()), "UTF-8");

                    LogUtil.d(logTag, "WebViewClientClass - WEB_OPEN_WINDOW - title[" + sTitle + "] | link[" + sLink + "]");

                    mWebPopupView.loadUrl(sLink);

                } catch (Exception e) {
                    LogUtil.e(logTag, "WebViewClientClass - WEB_OPEN_WINDOW - ERROR");
                }

                return true;
            } else if (url.startsWith("logout://")) {
                LogUtil.d("-------------- LogOut -------------- ");

                finish();
                overridePendingTransition(0, 0);
                return true;
            } else if (url.startsWith("lannovan://gotoMain?")) {
                String setValue = url.replace("lannovan://gotoMain?", "");
                LogUtil.d(logTag, "메인페이지 이동 : " + setValue);

                if (setValue.equals("")) {

                }

                // popRootView runs whatever value follows gotoMain?, including an empty one.
                popRootView();

                return true;
            }

            // Any other URL, including ordinary http and https links, is loaded into the same
            // view, and true is returned because the load was started here.
            view.loadUrl(url);
            return true;
        }
    }

}
