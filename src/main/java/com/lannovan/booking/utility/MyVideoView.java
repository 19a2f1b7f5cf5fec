/*
 * Video view that ignores the measure specs from its parent and always sizes itself to the full
 * width and height of the default display.
 */
package com.lannovan.booking.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.VideoView;

public class MyVideoView extends VideoView {
	public MyVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		setMeasuredDimension(display.getWidth(), display.getHeight());
	}
}
