/*
 * Binds a list of golf areas to rows inflated from row_select_area, and reuses recycled row views
 * through a ViewHolder kept in each view's tag. Each area's name goes into both a main and a sub
 * text view, and the item's group flag picks which one is visible, so group rows and member rows
 * share one layout. The choice flag then sets the row background and a dark or light gray text
 * color. getCount and getView both read the list handed to the constructor.
 */
package com.lannovan.booking.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannovan.booking.R;
import com.lannovan.booking.extention.component.data.GolfAreaData;

import java.util.ArrayList;

public class SelectAreaAdapter extends ArrayAdapter<GolfAreaData> {

    /**
     * This is the list given to the constructor, held as is, so adding or removing items there
     * changes what getCount and getView see.
     */
    private ArrayList<GolfAreaData> mItems;
    private Context				mContext;

    /**
     * Both flags are overwritten from each item in getView, so they only hold the values of the
     * row bound last and carry nothing between rows.
     */
    private boolean mGroupFlag = false;
    private boolean mChoiceFlag = false;
    
    public SelectAreaAdapter(Context context, int resource, int textViewResourceId, ArrayList<GolfAreaData> objects) {
        super(context, resource, textViewResourceId , objects);
        mContext = context;
        mItems = objects;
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

        // A null convertView means no row can be reused, so a row is inflated and its child views
        // are cached in a holder set as the tag. A recycled row gives its holder back from the
        // tag, which skips findViewById.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            layout = inflater.inflate(R.layout.row_select_area, parent, false);
            
            holder = new ViewHolder();
            
            holder.mItemMain = (LinearLayout)layout.findViewById(R.id.item_main);
            holder.mBtnAreaMainItem = (TextView)layout.findViewById(R.id.btn_area_main_item);
            holder.mBtnAreaSubItem = (TextView)layout.findViewById(R.id.btn_area_sub_item);
            
            layout.setTag(holder);
        }
        else {
            layout = convertView;
            holder = (ViewHolder)layout.getTag();
        }

        GolfAreaData cData = (GolfAreaData)mItems.get(position);
        // Both views get the same name, and the group flag below decides which one is shown.
        holder.mBtnAreaMainItem.setText(cData.getAreaName());
        holder.mBtnAreaSubItem.setText(cData.getAreaName());
        
        this.mGroupFlag = cData.getGroupFlag();
        this.mChoiceFlag = cData.getChoiceFlag();
        
        // Every bind sets both visibilities, because a recycled row may come from an item with the
        // opposite flag.
        if(this.mGroupFlag){
        	holder.mBtnAreaMainItem.setVisibility(View.VISIBLE);
    		holder.mBtnAreaSubItem.setVisibility(View.GONE);
        }else{
        	holder.mBtnAreaMainItem.setVisibility(View.GONE);
    		holder.mBtnAreaSubItem.setVisibility(View.VISIBLE);
        }
        
        // Chosen rows get dark gray text (40,40,40). Unchosen rows get light gray (187,187,187) on
        // a different background color resource.
        if(this.mChoiceFlag){
        	holder.mItemMain.setBackgroundResource(R.color.white);
    		holder.mBtnAreaMainItem.setTextColor(Color.argb(255, 40, 40, 40));
    		holder.mBtnAreaSubItem.setTextColor(Color.argb(255, 40, 40, 40));  
        }else{
        	holder.mItemMain.setBackgroundResource(R.color.cF4F4F4);
    		holder.mBtnAreaMainItem.setTextColor(Color.argb(255, 187, 187, 187));	
    		holder.mBtnAreaSubItem.setTextColor(Color.argb(255, 187, 187, 187));
        }

        return layout;
    }
    
    public class ViewHolder {
    	public LinearLayout mItemMain;
    	public TextView mBtnAreaMainItem;
    	public TextView mBtnAreaSubItem;
    }
}
