/*
 * Shows a low-price notice screen with a text view, a close control and a button that returns
 * RESULT_OK to the caller. onCreate builds the views, then runs the base class's left-menu setup.
 * setLowPriceRequest posts to a text endpoint through the app-wide Volley queue and renders the
 * reply as HTML in mLowPriceText. That field is set only in initView, so the response handler
 * depends on initView having run first.
 */
package com.lannovan.booking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lannovan.booking.activity.base.BaseActivity;
import com.lannovan.booking.utility.LogUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class LowPriceActivity extends BaseActivity {
    public static final int LOW_PRICE_REQUEST = 10000;
    private final String tag = "LowPriceActivity";
    /**
     * Log lines carry the tag "LowPriceActivity HLOG".
     */
    private final String logTag = tag + " HLOG";
    private TextView mLowPriceText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        setLeftMenu();
    }

    private void initView() {
        setContentView(R.layout.activity_low_price);

        // The views are held in locals because only their click listeners need them after setup.
        final LinearLayout mBtnClose;
        Button mBtnShowWebTalk;

        mBtnClose = (LinearLayout) findViewById(R.id.btn_close);
        mBtnShowWebTalk = (Button) findViewById(R.id.show_web_my_talk);
        mLowPriceText = (TextView) findViewById(R.id.low_price_text);

        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through this class's onBackPressed, which also calls finish().
                onBackPressed();
            }
        });
        mBtnShowWebTalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty intent with RESULT_OK tells the caller this button was pressed. Leaving
                // by close or back sets no result, so the caller gets the default RESULT_CANCELED.
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    private void setLowPriceRequest() {
        String host = "https://newapp.service.example";
        String api = host + "/api/main/get_low_price_text.asp";

        LogUtil.d(logTag, "volley url : " + api);

        StringRequest getRequest = new StringRequest(Request.Method.POST, api,
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    String url;

                    try {
                        // The response is read as UTF-8 text before display; if that throws,
                        // the raw response text is used.
                        url = new String(response.getBytes("UTF-8"), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        url = response;
                        e.printStackTrace();
                    }

                    // This replaces the two-character text backslash-n, not a real newline, so
                    // that Html.fromHtml shows line breaks; for example "a\\nb" becomes "a<br>b".
                    url = url.replace("\\n", "<br>");

                    LogUtil.d(logTag, "result : " + url);

                    mLowPriceText.setText(Html.fromHtml(url));
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // timeouts and connection failures carry no network response
                    if (error.networkResponse == null) {
                        // Without a network response there is no status code, so the error's own
                        // text is logged instead.
                        LogUtil.d(logTag, "ERROR statusCode : " + String.valueOf(error));
                        return;
                    }
                    // A reply with status 500 logs "ERROR statusCode : 500".
                    LogUtil.d(logTag, "ERROR statusCode : " + Integer.toString(error.networkResponse.statusCode));
                }
            }) {
            @Override
            public Map<String, String> getHeaders() {
                // The map is empty, so the request carries no extra headers.
                Map<String, String> headerParams = new HashMap<>();
                return headerParams;
            }
        };
        // The endpoint URL doubles as the request's tag in the shared queue.
        LannovanApplication.getInstance().addToRequestQueue(getRequest, api);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
