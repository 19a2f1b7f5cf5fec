/*
 * Fills a time search result list whose entries are held as BaseStructDataVO and may be package or
 * booking time items. getView reuses rows through a ViewHolder in the view tag and hides all six
 * icon views. It then hands the row to setupPackage or setupBooking according to the item's
 * runtime type. Each helper fills the time, course, price and description text, and passes the
 * icon views with the item's option data to ImageUtil. Prices are formatted by replacing the
 * "[XXXXX]" placeholder in the to_price string resource with the item's price value.
 */
package com.lannovan.booking.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannovan.booking.R;
import com.lannovan.booking.extention.component.data.BaseStructDataVO;
import com.lannovan.booking.extention.component.data.PackageTimeData;
import com.lannovan.booking.extention.component.data.TimeData;
import com.lannovan.booking.utility.ImageUtil;

import java.util.ArrayList;

public class TimeListAdapter extends ArrayAdapter<BaseStructDataVO> {

    /**
     * This is the constructor's list itself, also returned by getItems, so callers work on the
     * same items the adapter shows.
     */
    private ArrayList<BaseStructDataVO> mItems;
    private Context				mContext;

    public TimeListAdapter(Context context, int resource, int textViewResourceId, ArrayList<BaseStructDataVO> objects) {
        super(context, resource, textViewResourceId , objects);
        mContext = context;
        mItems = objects;
    }
    
    /**
     * Returns the held list itself, so changes made through it affect the rows and the count.
     */
    public final ArrayList<BaseStructDataVO> getItems() {
        return this.mItems;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }
    
    /* (non-Javadoc)
     * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View layout = null;
        ViewHolder holder;

        // A missing convertView leads to inflating a row and caching all ten child views in a
        // holder set as the tag. A recycled row reuses the holder from its tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            layout = inflater.inflate(R.layout.row_time_search_result, parent, false);
            
            holder = new ViewHolder();
            
            holder.mTxtTime  = (TextView)layout.findViewById(R.id.txt_row_time);
            holder.mTxtCourse= (TextView)layout.findViewById(R.id.txt_row_course);
            holder.mImgIcon1 = (ImageView)layout.findViewById(R.id.img_row_icon1);
            holder.mImgIcon2 = (ImageView)layout.findViewById(R.id.img_row_icon2);
            holder.mImgIcon3 = (ImageView)layout.findViewById(R.id.img_row_icon3);
            holder.mImgIcon4 = (ImageView)layout.findViewById(R.id.img_row_icon4);
            holder.mImgIcon5 = (ImageView)layout.findViewById(R.id.img_row_icon5);
            holder.mImgIcon6 = (ImageView)layout.findViewById(R.id.img_row_icon6);
            holder.mTxtPrice = (TextView)layout.findViewById(R.id.txt_row_price);
            holder.mTxtDesc  = (TextView)layout.findViewById(R.id.txt_row_desc);
            
            layout.setTag(holder);
        }
        else {
            layout = convertView;
            holder = (ViewHolder)layout.getTag();
        }

        BaseStructDataVO cData = (BaseStructDataVO)mItems.get(position);
        
        // A null entry returns the row with its views left as they were.
        if(cData != null){
        	 // Icons are hidden first because a recycled row may still show icons from its
        	 // previous item.
        	 holder.mImgIcon1.setVisibility(View.GONE);
        	 holder.mImgIcon2.setVisibility(View.GONE);
        	 holder.mImgIcon3.setVisibility(View.GONE);
        	 holder.mImgIcon4.setVisibility(View.GONE);
        	 holder.mImgIcon5.setVisibility(View.GONE);
        	 holder.mImgIcon6.setVisibility(View.GONE);

        	 // The package type is tested first, so an item that matches both types takes the
        	 // package path. An item of neither type only has its icons hidden.
        	 if (cData instanceof PackageTimeData) {
                 setupPackage(holder, (PackageTimeData)cData);
             }else if (cData instanceof TimeData) {
                 setupBooking(holder, (TimeData)cData);
             }
        }

        return layout;
    }
    
    public class ViewHolder {
    	TextView mTxtTime;
    	TextView mTxtCourse;
    	ImageView mImgIcon1;
    	ImageView mImgIcon2;
    	ImageView mImgIcon3;
    	ImageView mImgIcon4;
    	ImageView mImgIcon5;
    	ImageView mImgIcon6;
    	TextView mTxtPrice;
    	TextView mTxtDesc;
    }

    /**************************************************************************************************
     * @category 패키지 목록 아이템 세팅
     **************************************************************************************************/
    private void setupPackage(ViewHolder holder, PackageTimeData packageData) {
    	// Package rows put the booking date text in the time slot and the fix division value in
    	// the course slot.
    	holder.mTxtTime.setText(packageData.getTxtBookDate());
    	holder.mTxtCourse.setText(packageData.getFixDiv());
    	
    	// Only an enabled time puts the minimum price into the to_price template. For example, a
    	// price of "80,000" replaces [XXXXX] there. Otherwise the raw price value is shown without
    	// the template.
    	if(packageData.isEnabledTime()){
    		String influe = this.getContext().getResources().getString(R.string.to_price);
    		influe= influe.replace("[XXXXX]", packageData.getMinSellPrice());
    		holder.mTxtPrice.setText(influe);
    	}else{
    		holder.mTxtPrice.setText(packageData.getMinSellPrice());
    	}
    	holder.mTxtDesc.setText(packageData.getClubBigo());
    	
    	// The first icon view is passed apart from the other five, together with the package
    	// product and option values.
    	ImageUtil.settingPackageIcon(holder.mImgIcon1, new ImageView[] {
                holder.mImgIcon2, holder.mImgIcon3,
                holder.mImgIcon4, holder.mImgIcon5,
                holder.mImgIcon6, }, packageData.getPackageProduct(), packageData.getPackageOption());
    	
    }
    
    /**************************************************************************************************
     * @category 이벤트/부킹 목록 아이템 세팅
     **************************************************************************************************/
    private void setupBooking(ViewHolder holder, TimeData bookingData) {
    	holder.mTxtTime.setText(bookingData.getTxtTime());
    	holder.mTxtCourse.setText(bookingData.getBookCrsName());
    	
    	// Booking rows always use the template, with the sale cost in place of [XXXXX].
    	String influe = this.getContext().getResources().getString(R.string.to_price);
    	influe= influe.replace("[XXXXX]", bookingData.getSaleCost());
    	holder.mTxtPrice.setText(influe);
    	
    	holder.mTxtDesc.setText(bookingData.getEventContent());
    	
    	// Unlike the package case, all six icon views go in one array with the booking option.
    	ImageUtil.settingBookingIcon(new ImageView[] {
                holder.mImgIcon1, holder.mImgIcon2,
                holder.mImgIcon3, holder.mImgIcon4,
                holder.mImgIcon5, holder.mImgIcon6, }, bookingData.getBookingOption());
    }
}
