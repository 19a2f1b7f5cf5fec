/*
 * Renders a horizontally scrolling row of item views whose count and labels come from a
 * ScrollAddContentListener. The listener is the only data source. reloadData clears a single inner
 * LinearLayout and refills it, or shows a placeholder TextView with noViewTitle when the count is
 * zero. Tapping an item calls selectItem and then rebuilds the row. Tapping the placeholder calls
 * showDialog. Init must run before reloadData does anything, because contentView stays null until
 * then.
 */
package com.lannovan.booking.extention.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannovan.booking.R;
import com.lannovan.booking.application.shareddata.AppUserDefault;

public class ScrollAddContentView extends HorizontalScrollView {

    private final Context mContext;
    private final int mItemLayoutResourceID;
    private LinearLayout contentView = null;
    private String noViewTitle = "";
    private ScrollAddContentListener listener = null;

    /**
     * Any message delivered to this handler rebuilds the row on the thread that created the view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            reloadData();
        }
    };

    public ScrollAddContentView(Context context, AttributeSet attrs, int itemLayout) {
        super(context, attrs);
        mContext = context;
        mItemLayoutResourceID = itemLayout;
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setHorizontalScrollBarEnabled(false);
        // These constructors build the content row immediately, before the view has been measured.
        init();
    }

    public ScrollAddContentView(Context context, AttributeSet attrs, int defStyleAttr, int itemLayout) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mItemLayoutResourceID = itemLayout;
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setHorizontalScrollBarEnabled(false);
        init();
    }

    public ScrollAddContentView(Context context, String noViewTitle, int defaultLayout) {
        super(context);
        mContext = context;
        this.noViewTitle = noViewTitle;
        // Choose the item layout according to the stored device width
        int itemLayout;
        float value = Float.parseFloat(AppUserDefault.sharedAppData().getDeviceWidthValue());
        if(value >= 411){
            itemLayout = R.layout.item_fixed_date_or_area_gal5;
        }else if (value <= 400 && value >= 380) {
            itemLayout = R.layout.item_fixed_date_or_area_gal5_edge;
        } else {
            itemLayout = defaultLayout;
        }

        mItemLayoutResourceID = itemLayout;
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setHorizontalScrollBarEnabled(false);
        // Posting init defers it to the UI message queue instead of running it during
        // construction. showNoView can then read the view's width and height after layout has had
        // a chance to run.
        post(new Runnable() {
            @Override
            public void run() {
                init();
            }
        });
    }

    public void setScrollAddContentListener(ScrollAddContentListener listener) {
        this.listener = listener;
    }

    public void reloadData() {
        // This is a no-op until init has created contentView.
        if (contentView == null) {
            return;
        }

        contentView.removeAllViews();
        contentView.removeAllViewsInLayout();
        contentView.invalidate();

        // With no listener, the row is left empty and no placeholder is added.
        if (listener != null) {
            int count = listener.getItemCount();
            if (count == 0) {
                showNoView();
                return;
            }

            for (int index = 0; index < count; index++) {
                String itemText = listener.getItemTextAtIndex(index);
                // Empty labels are skipped. The tag still holds the listener's own index, so a
                // click maps back correctly. For example, with labels "A", "" and "B", the views
                // carry tags 0 and 2.
                if (!itemText.isEmpty()) {
                    // Each item is inflated without a parent, so contentView.addView supplies its
                    // layout params.
                    View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(mItemLayoutResourceID, null);
                    view.setTag(index);
                    TextView item_title = view.findViewById(R.id.item_title);
                    item_title.setText(itemText);
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int i = (int) v.getTag();
                            listener.selectItem(i);
                            // The row is rebuilt after selection so that any label changes the
                            // listener made in selectItem appear.
                            reloadData();
                        }
                    });
                    contentView.addView(view);
                }

            }
            contentView.invalidate();
        }
        invalidate();
    }

    private void init() {
        contentView = new LinearLayout(mContext);
        // The row wraps its content horizontally, so it can grow wider than the scroll view and be
        // scrolled.
        FrameLayout.LayoutParams params_lv = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(params_lv);
        contentView.setOrientation(LinearLayout.HORIZONTAL);
        addView(contentView);

        showNoView();
        reloadData();
        invalidate();
    }

    private void showNoView() {
        TextView textView = new TextView(mContext);
        // The placeholder is sized to the scroll view's current size. Before layout, both values
        // are 0.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getWidth(), getHeight());
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(mContext.getResources().getColor(R.color.c156_156_156));
        textView.setText(noViewTitle);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.showDialog();
                }
            }
        });
        contentView.addView(textView);
        invalidate();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
    }

    /**
     * The callbacks that supply the item count, the label for each index, the reaction to an item
     * tap, and the placeholder-tap dialog.
     */
    public interface ScrollAddContentListener {
        int getItemCount();

        String getItemTextAtIndex(int index);

        boolean selectItem(int index);

        void showDialog();
    }
}
