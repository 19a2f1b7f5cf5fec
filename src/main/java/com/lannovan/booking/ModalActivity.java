/*
 * Hosts a payment page in a WebView and hands its outcome back to the caller. onCreate sets up the
 * WebView and posts the request data from the launch extras to a gateway address. The
 * WebViewClient then routes each navigation: web URLs load in place, and custom-scheme URLs act as
 * commands that open other apps, show dialogs, load a follow-up URL or finish the activity with a
 * result. Delayed closes and redirects go through a Handler. Each message dialog is held in the
 * single mCustomDialog field and is dismissed before it is replaced. A successful payment ends
 * with RESULT_OK carrying postdata and successurl extras.
 */
package com.lannovan.booking;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Browser;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.lannovan.booking.dialog.CustomDialog;
import com.lannovan.booking.dialog.LoadingDialog;
import com.lannovan.booking.utility.LogUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLDecoder;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ModalActivity extends Activity {

    private final String tag = "ModalActivity";
    private final String logTag = tag + " HLOG";

    /**
     * Message codes for mHandler: 0 closes the activity and 2 loads mNextRedirect.
     */
    private static final int HANDLER_CLOSE_WHAT = 0;
    private static final int HANDLER_REDIRECT_NEXT_WHAT = 2;

    private WebView mWebView = null;
    /**
     * Parsed from the jsonstring extra, and stays null if that extra is missing or is not valid
     * JSON; the payment-success branch reads P_NOTI from it.
     */
    private JSONObject mJsonData = null;
    /**
     * Built only when a payment result is success; otherwise it keeps its empty initial value and
     * is returned empty as the postdata extra.
     */
    private String mRedirectData = "";
    private String mNextRedirect = "";
    private String mSuccessURL = "";

    /**
     * The one message dialog on screen; each show method dismisses the previous instance before
     * storing a new one here.
     */
    private CustomDialog mCustomDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cookie syncing starts before any page loads so that onPageFinished can call sync on the
        // shared instance.
        CookieSyncManager.createInstance(this.getApplicationContext());
        CookieSyncManager.getInstance().startSync();

        setContentView(R.layout.activity_modal);

        viewInit();

        // The WebView must already be configured by viewInit, because loadInicis posts to it
        // directly.
        loadInicis(getIntent().getExtras());

        // On API 35 and later, the root view is padded by the system-bar and cutout insets, and
        // the WebView is pushed below the custom action bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(mWebView.getRootView(), (v, windowInset) -> {
                Insets insets = windowInset.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
                // Returning CONSUMED stops the same insets from being applied again by child
                // views.
                return WindowInsetsCompat.CONSUMED;
            });
            getApplicationContext().getResources().getDisplayMetrics();

            RelativeLayout checklayout = findViewById(R.id.custom_action_bar);
            if (checklayout != null) {
                ViewTreeObserver vto1 = checklayout.getViewTreeObserver();
                vto1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int height1 = checklayout.getHeight();
                        Log.d("ViewHeight1", "layout height: " + String.valueOf(height1));
                        ViewGroup.LayoutParams checkParam = mWebView.getLayoutParams();
                        if (checkParam instanceof ViewGroup.MarginLayoutParams) {
                            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) checkParam;
                            // Setting the top margin to the measured bar height keeps the bar from
                            // covering the top of the page.
                            marginParams.topMargin = height1;
                            mWebView.setLayoutParams(marginParams);
                        }
                        // The listener removes itself, so the margin is set only once, from the
                        // first completed layout.
                        checklayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; the user has to confirm cancelling the payment.
        ShowPaymentCancelAlert();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Payment cancel confirmation
     */
    private void ShowPaymentCancelAlert() {
        if (mCustomDialog != null) {
            mCustomDialog.dismiss();
        }

        mCustomDialog = new CustomDialog(ModalActivity.this, getString(R.string.noti_text), getString(R.string.payment_cancel_text));
        mCustomDialog.setPositiveButton(getString(R.string.confirm_text), new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The finish animation is switched off so the screen closes without a transition.
                finish();
                overridePendingTransition(0,0);
                mCustomDialog.dismiss();
            }
        });
        mCustomDialog.setNegativeButton(getString(R.string.cancel_text), new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomDialog.dismiss();
            }
        });
        mCustomDialog.show();
    }

    private void viewInit() {
        mWebView = findViewById(R.id.modal_webview);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.clearCache(true);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setBackgroundColor(Color.WHITE);

        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(mWebView, true);

        mWebView.setWebViewClient(new WebViewClientClass());
        mWebView.setWebChromeClient(new WebChromeClass());
    }

    private void loadInicis(Bundle bundle) {
        // Each extra falls back to an empty string, so a missing key fails the isEmpty checks
        // below instead of giving null.
        String strUrl = "";
        String inicisCommand = bundle.getString("command", "");
        String pgType = bundle.getString("pg_type", "");
        String payMethod = bundle.getString("paymentmethod", "");
        String requestData = bundle.getString("senddata", "");
        String strJson = bundle.getString("jsonstring", "");

        try {
            // An empty or malformed string throws JSONException here, which is only logged; later
            // code checks mJsonData for null before using it.
            mJsonData = new JSONObject(strJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mNextRedirect = bundle.getString("nextredirect", "");
        mSuccessURL = bundle.getString("successurl", "");

        // Posting goes ahead only if command is commerce or advance and successurl, senddata and
        // paymentmethod are all non-empty; otherwise the error dialog closes the screen.
        if ((inicisCommand.equals("commerce") || inicisCommand.equals("advance"))
                && !mSuccessURL.isEmpty()
                && !requestData.isEmpty()
                && !payMethod.isEmpty()) {
            // EUC-KR is the default body encoding; only the KCP pg_type switches it to UTF-8 and a
            // fixed address.
            String encoding = "EUC-KR";
            if (pgType.equals("KCP")) {
                strUrl = "https://newapp.lannovan.com/kcp/next.asp";
                encoding = "UTF-8";
            } else
                strUrl = "https://mobile.inicis.com/smart/" + payMethod + "/";

            LogUtil.d(logTag, "strUrl = " + strUrl);
            LogUtil.d(logTag, "REQUEST DATA = " + requestData);

            // requestData is sent unchanged as the POST body, encoded in the charset chosen above.
            mWebView.postUrl(strUrl, EncodingUtils.getBytes(requestData, encoding));
        } else
            showModalErrorDialogFinish();
    }

    private void showModalErrorDialogFinish() {

        if (mCustomDialog != null) {
            mCustomDialog.dismiss();
        }

        // The dialog has only a negative button, so the single way out is closing the activity.
        mCustomDialog = new CustomDialog(ModalActivity.this, getString(R.string.confirm_text), getString(R.string.payment_failed_text));
        mCustomDialog.setNegativeButton(getString(R.string.close_text), new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0,0);
                mCustomDialog.dismiss();
            }
        });
        mCustomDialog.show();
    }

    /**
     * Shows an informational dialog whose one button only dismisses it, leaving the page and
     * activity as they are.
     */
    public void showAlert(String title, String message) {
        if (mCustomDialog != null) {
            mCustomDialog.dismiss();
        }

        mCustomDialog = new CustomDialog(ModalActivity.this, title, message);
        mCustomDialog.setPositiveButton(getString(R.string.confirm_text), new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomDialog.dismiss();
            }
        });
        mCustomDialog.show();
    }

    /**
     * WEB CLIENT
     */
    private class WebViewClientClass extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String link_url = url;
            Uri uri = Uri.parse(url);

            LogUtil.d(logTag, "Modal URL = " + url);
            LogUtil.d(logTag, "Modal QUERY = " + Uri.parse(url).getQuery());

            if (url.startsWith("lannovan://alert?")) {
                LogUtil.d(logTag, "inicis ==== " + url);

                // getQuery returns the decoded query, which is parsed as a JSON object holding
                // title, msg and type.
                String query = Uri.parse(url).getQuery();

                try {
                    ByteArrayInputStream bais = new ByteArrayInputStream(query.getBytes());
                    JSONObject json = new JSONObject(getStringFromInputStream(bais));

                    // A missing title, msg or type throws JSONException before any dialog is
                    // touched; the catch below logs it and the URL is still consumed.
                    String title = json.getString("title");
                    String msg = json.getString("msg");
                    String type = json.getString("type");

                    if (mCustomDialog != null) {
                        mCustomDialog.dismiss();
                    }

                    mCustomDialog = new CustomDialog(ModalActivity.this, title, msg);
                    if (type.equalsIgnoreCase("ALERT")) {
                        mCustomDialog.setPositiveButton(getString(R.string.confirm_text), new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mWebView.loadUrl("javascript:NATIVE.HYBRID.CALLBACK('error');");
                                mCustomDialog.dismiss();
                            }
                        });
                    } else if (type.equalsIgnoreCase("CONFIRM")) {
                        // For CONFIRM the positive button carries the cancel label and reports
                        // error, while the negative button carries the confirm label and reports
                        // success to the page's callback.
                        mCustomDialog.setPositiveButton(getString(R.string.cancel_text), new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mWebView.loadUrl("javascript:NATIVE.HYBRID.CALLBACK('error');");
                                mCustomDialog.dismiss();
                            }
                        });
                        mCustomDialog.setNegativeButton(getString(R.string.confirm_text), new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mWebView.loadUrl("javascript:NATIVE.HYBRID.CALLBACK('success');");
                                mCustomDialog.dismiss();
                            }
                        });
                    } else
                        mCustomDialog = null;

                    if (mCustomDialog != null)
                        mCustomDialog.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if(url.startsWith("http://") || url.startsWith("https://") || url.startsWith("javascript:")) {
                LogUtil.d(logTag, "shouldOverrideUrlLoading ::: view.loadUrl ");
                LogUtil.d(logTag, "url "+ url);
                // Web and javascript URLs are loaded in this same WebView instead of being passed
                // to a browser.
                view.loadUrl(url);
                return true;
            } else {
                Intent intent;
                try {
                    // Other schemes are read as intent URIs, and only their data string is kept
                    // for the ACTION_VIEW intent built below.
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    uri = Uri.parse(intent.getDataString());
                    LogUtil.d(logTag, "intent getDataString : " + intent.getDataString());

                } catch (URISyntaxException e) {
                    LogUtil.d(logTag, "URI syntax error : " + url + ":" + e.getMessage());
                    // Unparseable URIs go back to the WebView's default handling.
                    return false;
                }
                LogUtil.d(logTag, " http X :::  ");
                try {
                    LogUtil.d(logTag, " try :::  ");
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException notFound) {
                    if (url.startsWith("ispmobile://")) {
                        LogUtil.d(logTag, " ispmobile:::  ");
                        // With no app for the ispmobile scheme, the store page for the app is
                        // opened instead, and a missing store app is only logged.
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=kvp.jjy.MispAndroid320"));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException marketNotFound) {
                            LogUtil.d(logTag, "market not found : " + marketNotFound.getMessage());
                        }
                    }

                    if (url.startsWith("external://") || url.startsWith("externals://")) {
                        // externals becomes https and external becomes http, and the result opens
                        // in a browser outside this WebView.
                        if (url.startsWith("externals://"))
                            link_url = url.replace("externals://", "https://");
                        else
                            link_url = url.replace("external://", "http://");

                        LogUtil.d(logTag,"link_url = " +link_url);

                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link_url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
                        startActivity(intent);
                    }

                    if (link_url.startsWith("lannovan://callnext")) {
                        LogUtil.d(logTag, "CALL NEXT ========================");
                        // The one-second delay lets the current navigation settle before mHandler
                        // loads mNextRedirect.
                        mHandler.sendEmptyMessageDelayed(HANDLER_REDIRECT_NEXT_WHAT, 1000);
                        return true;
                    }

                    if (link_url.startsWith("lannovan://back?")) {
                        mHandler.sendEmptyMessageDelayed(HANDLER_CLOSE_WHAT, 1000);
                        return true;
                    }

                    if (link_url.startsWith("lannovan://alert?")) {
                        try {
                            String msg = URLDecoder.decode(link_url.replace("lannovan://alert?",""),"UTF-8");
                            showAlert(getString(R.string.noti_text), msg);
                        } catch (UnsupportedEncodingException e1) {
                            e1.printStackTrace();
                        }
                    }

                    // The query is a JSON object whose command must be inicis, and its result then
                    // decides between closing and returning data.
                    if (link_url.startsWith("lannovan://payment?")) {
                        LogUtil.d(logTag, "inicis ==== " + link_url);
                        String query = Uri.parse(link_url).getQuery();
                        ByteArrayInputStream bais;
                        JSONObject json = null;
                        try {
                            LogUtil.d(logTag, "WEB_INICIS_PROTOCOL : ## try ##");
                            bais = new ByteArrayInputStream(query.getBytes());
                            json = new JSONObject(getStringFromInputStream(bais));

                            String command = json.getString("command");
                            LogUtil.d(logTag, "WEB_INICIS_PROTOCOL : command >> " + command);

                            if (command.equalsIgnoreCase("inicis")) {

                                String result = json.getString("result");
                                LogUtil.d(logTag, "WEB_INICIS_PROTOCOL : result >> " + result);

                                if (result.equalsIgnoreCase("failed")) {
                                    // A failed result closes the screen after one second with no
                                    // result set, so the caller gets the default result.
                                    mHandler.sendEmptyMessageDelayed(HANDLER_CLOSE_WHAT, 1000);
                                    return true;
                                }

                                if (result.equalsIgnoreCase("success")) {
                                    String strData = null;

                                    try {
                                        strData = URLDecoder.decode(json.getString("data"));
                                    } catch (Exception e) {
                                        // missing or undecodable data leaves strData null
                                    }
                                    if (strData != null) {
                                        StringBuilder sb = new StringBuilder();
                                        if (mJsonData != null)
                                            sb.append(URLDecoder.decode((String) mJsonData.get("P_NOTI")));
                                        sb.append(strData);

                                        mRedirectData = sb.toString();
                                        // Each {; sequence becomes &, for example P_NOTI a=1{;
                                        // plus data b=2 gives a=1&b=2.
                                        mRedirectData = mRedirectData.replaceAll("\\{\\;", "\\&");
                                    }
                                }

                                LogUtil.d(logTag, "mRedirectData : " + mRedirectData + " | mSuccessURL : " + mSuccessURL);

                                // Any inicis result other than failed reaches this point, so an
                                // unrecognized result still returns RESULT_OK with whatever
                                // mRedirectData holds.
                                Intent resultIntent = new Intent();
                                resultIntent.putExtra("postdata", mRedirectData);
                                resultIntent.putExtra("successurl", mSuccessURL);
                                setResult(RESULT_OK, resultIntent);
                                finish();
                                overridePendingTransition(R.anim.animation_none, R.anim.slide_up_out);
                                return false;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Every non-web URL that reaches here is consumed, whether or not it matched a
                // command.
                return true;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Flushes cookies set by the finished page to storage.
            CookieSyncManager.getInstance().sync();
            LogUtil.d(logTag, "finish = " + url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private class WebChromeClass extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress 0 changes nothing, so the loading dialog is neither shown nor hidden.
            if (newProgress == 0)
                return;

            if (newProgress == 100) {
                // At 100 the loading dialog is hidden and touch, focus and long-press are switched
                // on for the WebView.
                hideLoadingIndicator();
                LogUtil.d(logTag, "www h :: " + mWebView.getHeight() + "  w :: " + mWebView.getWidth());
                mWebView.setClickable(true);
                mWebView.setFocusable(true);
                mWebView.setLongClickable(true);
                mWebView.setFocusableInTouchMode(true);
                mWebView.setBackgroundColor(Color.WHITE);
            } else
                showLoadingIndicator();
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_CLOSE_WHAT: {
                    // Closes the screen without setting a result, so the caller sees the default
                    // result.
                    finish();
                    overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
                    overridePendingTransition(R.anim.animation_none, R.anim.slide_up_out);
                }
                break;

                case HANDLER_REDIRECT_NEXT_WHAT: {
                    // An empty nextredirect extra makes this message do nothing.
                    if (!mNextRedirect.isEmpty()) {
                        LogUtil.d("REQUEST NEXT = " + mNextRedirect);
                        mWebView.loadUrl(mNextRedirect);
                    }
                }
                break;
            }
        }
    };

    /**
     * Joins all lines with their line breaks dropped and decodes bytes with the platform default
     * charset; an IOException returns whatever was read before it.
     */
    public static String getStringFromInputStream(InputStream is) {
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        String line;

        try {

            br = new BufferedReader(new InputStreamReader(is));
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }


    private LoadingDialog mLoadingDialog = null;

    protected void showLoadingIndicator() {
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                return;
            }

            // A new dialog is created only when none is showing, so repeated progress updates do
            // not stack dialogs.
            mLoadingDialog = LoadingDialog.show(ModalActivity.this, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void hideLoadingIndicator() {
        try {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }

            // The field is cleared even when there was no dialog, so the next showLoadingIndicator
            // call always creates a fresh one.
            mLoadingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
            // If dismissing throws, the hide is retried after 500 ms through mIndicatorHandler; a
            // retry that fails again schedules yet another retry.
            mIndicatorHandler.sendEmptyMessageDelayed(0, 500);
        }
    }

    private Handler mIndicatorHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideLoadingIndicator();
        }
    };
}
