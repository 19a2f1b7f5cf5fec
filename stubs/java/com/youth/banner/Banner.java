// Stand-in for the youth Banner library's Banner view (com.youth.banner, not on Maven Central): an image
// carousel on a ViewPager. Pages and the positions handed to listeners count from 1; images load from
// their URLs through Glide; auto play turns the pages on a main-thread Handler.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.youth.banner.listener.OnBannerClickListener;

public class Banner extends FrameLayout {
    // setBannerStyle: 1 shows a dot per page
    private static final int CIRCLE_INDICATOR = 1;

    private final ViewPager pager;
    private final LinearLayout indicator;
    private final TextView previous;
    private final TextView next;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String[] images = new String[0];
    private boolean autoPlay = true;
    private boolean chevron;
    private int bannerStyle;
    private int delayTime = 2000;
    private int startDelayTime = 2000;
    private OnBannerClickListener bannerClickListener;
    private ViewPager.OnPageChangeListener pageChangeListener;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            turn(1);
            handler.postDelayed(this, delayTime);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position + 1, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                markIndicator(position);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position + 1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });

        indicator = new LinearLayout(context);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(10);
        addView(indicator, indicatorParams);

        previous = chevronView("‹", Gravity.START | Gravity.CENTER_VERTICAL, -1);
        next = chevronView("›", Gravity.END | Gravity.CENTER_VERTICAL, 1);
        refreshDecor();
    }

    /**
     * Builds the pages and starts auto play as soon as the URLs are set. The youth Banner library
     * instead takes a list together with an image loader, and shows nothing until start() is
     * called.
     */
    public void setImages(String[] imageUrls) {
        images = imageUrls.clone();
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bannerClickListener != null) {
                            bannerClickListener.OnBannerClick(position + 1);
                        }
                    }
                });
                Glide.with(Banner.this).load(images[position]).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        indicator.removeAllViews();
        for (int i = 0; i < images.length; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dp(8), dp(8));
            dotParams.leftMargin = dotParams.rightMargin = dp(3);
            indicator.addView(dot, dotParams);
        }
        markIndicator(0);
        refreshDecor();
        startAutoPlay(startDelayTime);
    }

    public void setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        refreshDecor();
    }

    /** Shows a left and a right arrow that turn the pages. */
    public void setChevron(boolean chevron) {
        this.chevron = chevron;
        refreshDecor();
    }

    /** Time between pages while auto playing, in ms. */
    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    /** Time before the first turn after setImages, in ms. */
    public void setStartDelayTime(int startDelayTime) {
        this.startDelayTime = startDelayTime;
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        bannerClickListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /** item: the page to show, counted from 1. */
    public void setCurrentItem(int item) {
        pager.setCurrentItem(item - 1);
    }

    /** Turns auto play on (pages turn after the start delay, then every delay time) or off. */
    public void isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (autoPlay) {
            startAutoPlay(startDelayTime);
        } else {
            stopAutoPlay();
        }
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(turnPage);
    }

    private void startAutoPlay(int delay) {
        handler.removeCallbacks(turnPage);
        if (autoPlay && images.length > 1) {
            handler.postDelayed(turnPage, delay);
        }
    }

    // a touch holds the pages still until the finger lifts
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay(delayTime);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay(startDelayTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private void turn(int step) {
        if (images.length > 0) {
            pager.setCurrentItem((pager.getCurrentItem() + step + images.length) % images.length);
        }
    }

    private void markIndicator(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((GradientDrawable) indicator.getChildAt(i).getBackground())
                    .setColor(i == position ? Color.WHITE : Color.GRAY);
        }
    }

    private void refreshDecor() {
        boolean several = images.length > 1;
        indicator.setVisibility(bannerStyle == CIRCLE_INDICATOR && several ? VISIBLE : GONE);
        previous.setVisibility(chevron && several ? VISIBLE : GONE);
        next.setVisibility(chevron && several ? VISIBLE : GONE);
    }

    private TextView chevronView(String arrow, int gravity, final int step) {
        TextView view = new TextView(getContext());
        view.setText(arrow);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        view.setShadowLayer(4, 0, 0, Color.BLACK);
        view.setPadding(dp(8), 0, dp(8), 0);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                turn(step);
            }
        });
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
