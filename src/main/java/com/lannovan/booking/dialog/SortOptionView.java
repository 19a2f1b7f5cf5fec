package com.lannovan.booking.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lannovan.booking.R;
import com.lannovan.booking.application.consts.Consts;
import com.lannovan.booking.application.shareddata.AppSearchData;
import com.lannovan.booking.application.shareddata.AppUserDefault;
import com.lannovan.booking.dialog.adapter.SortListAdapter;
import com.lannovan.booking.utility.AnimationHelper;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Sort panel for booking or package search results, shown in the same container as FilterView.
 * It lists the sort orders of the search type and a "save as default" check row (1000). Tapping
 * the check row only toggles it. Choosing an order commits it with the save flag through
 * AppSearchData.commitSort, which posts the filter notification that makes the result screen
 * search again, and closes the panel.
 */
public class SortOptionView extends LinearLayout implements Consts.SORT_TYPE {

    private final LinearLayout mParent;
    private final OnSortViewDelegate mListener;
    private final SortListAdapter mAdapter;
    private boolean mSortSave;
    private boolean mIsClosing = false;

    public SortOptionView(Context context, LinearLayout parent, Consts.SEARCH_VIEW type, OnSortViewDelegate listener) {
        super(context);

        // Like FilterView, the host holds only this panel.
        parent.removeAllViews();

        mParent = parent;
        mListener = listener;

        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_sort_dialog, this);

        AppSearchData searchData = AppSearchData.sharedSearchData();
        ArrayList<Integer> items = new ArrayList<>();
        int sortType;
        if (type == Consts.SEARCH_VIEW.e_SEARCH_VIEW_PACKAGE) {
            // Hole counts belong to golf clubs, not to packages; the package default is low price.
            Collections.addAll(items, SORT_TYPE_LOW_PRICE, SORT_TYPE_HIGH_PRICE, SORT_TYPE_GRADE_POINT,
                    SORT_TYPE_TITLE_ASE, SORT_TYPE_FAVORITE);
            sortType = searchData.getPackageFilterSortType();
            mSortSave = searchData.isPackageFilterSortIsSave();
        } else {
            Collections.addAll(items, SORT_TYPE_LANNOVAN_RECOMMAND, SORT_TYPE_LOW_PRICE, SORT_TYPE_HIGH_PRICE,
                    SORT_TYPE_GRADE_POINT, SORT_TYPE_18HOLE_OVER, SORT_TYPE_18HOLE_UNDER, SORT_TYPE_TITLE_ASE,
                    SORT_TYPE_FAVORITE);
            sortType = searchData.getBookingFilterSortType();
            mSortSave = searchData.isBookingFilterSortIsSave();
        }
        // The search sends a position only with GPS on, so distance order is offered only then.
        if (AppUserDefault.sharedAppData().isGps())
            items.add(SORT_TYPE_DISTANCE);
        items.add(SORT_TYPE_SAVE);

        mAdapter = new SortListAdapter(context, R.layout.row_sort, R.id.txt_row_sort_name, items);
        mAdapter.setSortType(sortType);
        mAdapter.setSortSave(mSortSave);

        ListView listView = findViewById(R.id.list_sort);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(sortItemAction);

        parent.addView(this);

        startAnimation(AnimationHelper.getInstance().getShowTopMenuAni(null));
    }

    private final AdapterView.OnItemClickListener sortItemAction = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            final int sortType = mAdapter.getItem(position);

            if (sortType == SORT_TYPE_SAVE) {
                mSortSave = !mSortSave;
                mAdapter.setSortSave(mSortSave);
                mAdapter.notifyDataSetChanged();
                return;
            }

            // One choice per panel: taps during the closing animation are ignored.
            if (mIsClosing)
                return;
            mIsClosing = true;

            mAdapter.setSortType(sortType);
            mAdapter.notifyDataSetChanged();

            startAnimation(AnimationHelper.getInstance().getHideTopMenuAni(new Runnable() {
                @Override
                public void run() {
                    AppSearchData.sharedSearchData().commitSort(sortType, mSortSave);

                    if (mListener != null)
                        mListener.dismissSortView();

                    mParent.removeAllViews();
                }
            }));
        }
    };

    /**
     * Notified when an order has been chosen, before the host layout is emptied.
     */
    public interface OnSortViewDelegate {
        void dismissSortView();
    }
}
