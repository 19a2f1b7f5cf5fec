/*
 * Binds each LeftMenuDataVO in the list to a row_menu_left row that shows only its menu title, and
 * reuses recycled rows through a ViewHolder stored in the row's tag.
 */
package com.lannovan.booking.extention.component.slidemenu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lannovan.booking.R;
import com.lannovan.booking.extention.component.data.LeftMenuDataVO;

import java.util.ArrayList;

public class LeftMenuAdapter extends ArrayAdapter<LeftMenuDataVO> {
	
	private Context mContext;
	private ArrayList<LeftMenuDataVO> mItems;
	private LayoutInflater mInflater = null;
	
	public LeftMenuAdapter(
            Context context, int resource, int textViewResourceId,
            ArrayList<LeftMenuDataVO> objects) {
        super(context, resource, textViewResourceId, objects);
        mContext = context;
        mItems = objects;
        mInflater = LayoutInflater.from(context);
    }
	
	
	/**
	 * Counts the list kept from the constructor, which is the same reference handed to the
	 * superclass.
	 */
	@Override
	public int getCount() {
		return mItems.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// Inflation and findViewById run only for a fresh row; a recycled row already carries its
		// holder as the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.row_menu_left, parent, false);
			
			holder = new ViewHolder();
			holder.mMenuTitle = (TextView)convertView.findViewById(R.id.text_menu_title);
			
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		LeftMenuDataVO dataVO = mItems.get(position);
		
		// A null item skips binding, so a recycled row keeps the title it showed before.
		if (dataVO != null) {
			String title = dataVO.getMenuTitle();
			String desc = dataVO.getMenuDesc();
			
			holder.mMenuTitle.setText(title);
		}
		
		return convertView;
	}
	
	private class ViewHolder {
		public TextView mMenuTitle;
	}
}
