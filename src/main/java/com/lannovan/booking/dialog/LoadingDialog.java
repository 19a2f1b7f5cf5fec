/*
 * Shows a non-cancelable loading indicator with a frame animation and an optional message. The
 * constructor is private, so the static show method is the only way in. It builds the dialog,
 * blocks back-key and outside-tap dismissal, shows it, and returns it so the caller can dismiss
 * it. The layout is built in the constructor, before the dialog is shown.
 */
package com.lannovan.booking.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannovan.booking.R;

public class LoadingDialog extends Dialog {

    private final String mCustomMessage;

    public static LoadingDialog show(Context context, String message) {
        LoadingDialog dialog = new LoadingDialog(context, message);
        // With cancel disabled, the dialog closes only when the returned instance is dismissed in
        // code.
        dialog.setCancelable(false);
        dialog.show();

        return dialog;
    }

    private LoadingDialog(Context context, String message) {
        super(context, R.style.Theme_Dialog_Transparent);

        mCustomMessage = message;

        init();
    }

    private void init() {
        setContentView(R.layout.dialog_loading);

        ImageView mIvLoaderMark = (ImageView) findViewById(R.id.img_loading_animation);
        mIvLoaderMark.setVisibility(View.VISIBLE);

        mIvLoaderMark.setBackgroundResource(R.drawable.load_animation_list);
        // The cast holds because the line above set the background to the animation-list drawable.
        AnimationDrawable aniLoading = (AnimationDrawable) mIvLoaderMark.getBackground();
        aniLoading.start();

        TextView mTvMessage = (TextView) findViewById(R.id.txt_loading);
        // The fake-bold flag is OR'd in, so paint flags that are already set are kept.
        mTvMessage.setPaintFlags(mTvMessage.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

        // A null message keeps the text that the layout defines.
        if (mCustomMessage != null) {
            mTvMessage.setText(mCustomMessage);
        }
    }
}
