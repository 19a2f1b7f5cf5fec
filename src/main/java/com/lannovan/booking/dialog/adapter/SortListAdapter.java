/*
 * Each Integer in the list is a sort code shown as one row, with a label and an icon. The label
 * comes from AppSearchData's getSortString. Code 1000 is drawn as a checkbox row that reflects
 * mSortSave. Every other code is drawn as a radio row, and it shows as selected when it equals
 * mSortType. The setters only store values, and rows pick them up the next time getView runs.
 */
package com.lannovan.booking.dialog.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannovan.booking.R;
import com.lannovan.booking.application.shareddata.AppSearchData;

import java.util.ArrayList;

public class SortListAdapter extends ArrayAdapter<Integer> {

    private Context 	mContext 	= null;
    /**
     * Sort code whose row gets the bt_select_on icon; it is compared against each item other than
     * 1000.
     */
    private int 		mSortType 	= 0;
    /**
     * Decides whether the row for code 1000 shows bt_check_on or bt_check_off.
     */
    private boolean 	mSortSave 	= false;
    private LayoutInflater 		mInflater;
    private ArrayList<Integer> 	mItems;

    public SortListAdapter(Context context, int resource, int textViewResourceId, ArrayList<Integer> items) {
        super(context, resource, textViewResourceId, items);
        mContext	= context;
        mItems 		= items;

        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    public final void setSortType(int type)
    {
        mSortType = type;
    }

    public final void setSortSave(boolean save)
    {
        mSortSave = save;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.row_sort, parent, false);
            holder = new ViewHolder();

            holder.mTxtSortName 	= (TextView)  convertView.findViewById(R.id.txt_row_sort_name);
            holder.mBtnSortOption 	= (ImageView) convertView.findViewById(R.id.img_row_sort_option);
            // The size is captured from the freshly inflated layout before any row changes it, so
            // recycled views can be restored to it.
            holder.mDefaultTextSize = holder.mTxtSortName.getTextSize();

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Integer obj = mItems.get(position);

        // Color and size are reset first because a recycled view may still carry the 1000 row's
        // 16dip size and lighter color.
        holder.mTxtSortName.setTextColor(mContext.getResources().getColor(R.color.c474747));
        holder.mTxtSortName.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.mDefaultTextSize);

        // For a null item the label and icon keep whatever the recycled view last showed.
        if (obj != null) {
            holder.mTxtSortName.setText(AppSearchData.sharedSearchData().getSortString(mContext, obj));

            // obj unboxes here, so this compares values rather than Integer identity.
            if (obj == 1000) {

                holder.mTxtSortName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
                holder.mTxtSortName.setTextColor(mContext.getResources().getColor(R.color.c767676));

                if (mSortSave)
                {
                    holder.mBtnSortOption.setImageResource(R.drawable.bt_check_on);
                }
                else
                {
                    holder.mBtnSortOption.setImageResource(R.drawable.bt_check_off);
                }

            } else {

                // obj unboxes to int; with mSortType 3, the row for item 3 gets bt_select_on and
                // every other row gets bt_select_off.
                if (mSortType == obj)
                {
                    holder.mBtnSortOption.setImageResource(R.drawable.bt_select_on);
                }
                else
                {
                    holder.mBtnSortOption.setImageResource(R.drawable.bt_select_off);
                }

            }
        }

        return convertView;
    }

    public class ViewHolder
    {
        public TextView  	mTxtSortName;
        public ImageView 	mBtnSortOption;
        public float     	mDefaultTextSize;
    }
}
