/*
 * Adapts WebView chrome callbacks: load progress goes to a listener as a loading flag plus
 * percentage, and JavaScript alert and confirm prompts appear in a CustomDialog instead of the
 * browser default. Only one dialog is tracked in mCustomDialog, and each new prompt dismisses the
 * previous one before replacing it.
 */
package com.lannovan.booking.utility;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lannovan.booking.dialog.CustomDialog;

public class WebChromeClass extends WebChromeClient {
    private final String tag = "WebChromeClass";
    private final String logTag = tag + " HLOG";

    private CustomDialog mCustomDialog;
    /**
     * May be null, in which case progress updates are ignored.
     */
    private final OnWebProgressListener mListener;

    public interface OnWebProgressListener{
        public void OnWebProgressChanged(boolean isLoad,int newProgress);
    }

    public WebChromeClass(OnWebProgressListener listener) {
        mListener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (mListener != null){
            String url = view.getUrl();
            // Only exactly 100 counts as finished, so 100 reports (false, 100) and 60 reports
            // (true, 60).
            if (newProgress == 100){
                mListener.OnWebProgressChanged(false,newProgress);
            }else {
                mListener.OnWebProgressChanged(true,newProgress);
            }
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        if(mCustomDialog != null) {
            mCustomDialog.dismiss();
        }

        View.OnClickListener confirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming the JsResult resumes the page script; the field is read at click
                // time, so the current dialog is the one dismissed.
                result.confirm();
                mCustomDialog.dismiss();
            }
        };

        mCustomDialog = new CustomDialog(view.getContext(), "LANNOVAN", message, confirmListener);
        mCustomDialog.show();
        
        // Returning true tells WebView the prompt is handled here and no default dialog appears.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        if(mCustomDialog != null) {
            mCustomDialog.dismiss();
        }

        View.OnClickListener confirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                result.confirm();
                mCustomDialog.dismiss();
            }
        };
        View.OnClickListener cansleListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling makes the page's confirm() return false.
                result.cancel();
                mCustomDialog.dismiss();
            }
        };

        mCustomDialog = new CustomDialog(view.getContext(), "LANNOVAN", message, confirmListener,cansleListener);
        mCustomDialog.show();

        return true;
    }
}
