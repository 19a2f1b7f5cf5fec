/*
 * Feeds an ExpandableListView with top-level menu groups and their sub-menu items, all read from a
 * private list of cloned LeftMenuDataVO objects. Group rows use row_menu_category with a title and
 * an arrow image, and child rows use row_menu_left with a title only. getChildrenCount derives
 * each group's child count from hasSubMenu, and the list asks getChild and getChildView only for
 * positions below that count, so groups without sub-menus produce no child rows.
 */
package com.lannovan.booking.extention.component.slidemenu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannovan.booking.R;
import com.lannovan.booking.extention.component.data.LeftMenuDataVO;
import com.lannovan.booking.extention.component.data.LeftSubMenuDataVO;

import java.util.ArrayList;

public class LeftMenuExpandableAdapter extends BaseExpandableListAdapter {
	
	Context mContext;
	ArrayList<LeftMenuDataVO> mMenuData;
	
	
	public LeftMenuExpandableAdapter(Context context, ArrayList<LeftMenuDataVO> list) {
		mContext = context;
		
		// Items are cloned into a new list, so adding or removing entries in the caller's list
		// afterwards does not change what this adapter shows; a null list throws
		// NullPointerException in the loop.
		mMenuData = new ArrayList<LeftMenuDataVO>();
		
		for (LeftMenuDataVO dataVO : list) {
			mMenuData.add((LeftMenuDataVO)dataVO.clone());
		}
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		LeftMenuDataVO menuVO = mMenuData.get(groupPosition);
		
		if (menuVO.hasSubMenu()) {
			LeftSubMenuDataVO subMenuVO = menuVO.getSubMenuList().get(childPosition);
			return subMenuVO;
		}
		
		// Groups without sub-menus return null here, matching the zero count from
		// getChildrenCount.
		return null;
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition,
			                 boolean isLastChild, View convertView,
			                 ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.row_menu_left, parent, false);
			
			holder = new ViewHolder();
			holder.mMenuTitle = (TextView)convertView.findViewById(R.id.text_menu_title);
			
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Unlike getChild, this goes straight to the sub-menu list and relies on getChildrenCount
		// having limited childPosition to that list's size.
		LeftSubMenuDataVO dataVO = (LeftSubMenuDataVO)mMenuData.get(groupPosition).getSubMenuList().get(childPosition);
		
		if (dataVO != null) {
			String title = dataVO.getMenuTitle();
			String desc = dataVO.getMenuDesc();
			
			holder.mMenuTitle.setText(title);
		}
		
		return convertView;
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		LeftMenuDataVO menuVO = mMenuData.get(groupPosition);
		
		if (menuVO.hasSubMenu()) {
			return menuVO.getSubMenuList().size();
		}
		
		return 0;
	}
	
	@Override
	public Object getGroup(int groupPosition) {
		return mMenuData.get(groupPosition);
	}
	
	@Override
	public int getGroupCount() {
		return mMenuData.size();
	}
	
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.row_menu_category, parent, false);
			
			holder = new ViewHolder();
			holder.mMenuTitle = (TextView)convertView.findViewById(R.id.txt_menu_title);
			holder.mUpDownImage = (ImageView)convertView.findViewById(R.id.img_up_down);
			
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		LeftMenuDataVO dataVO = mMenuData.get(groupPosition);
		
		if (dataVO != null) {
			String title = dataVO.getMenuTitle();
			holder.mMenuTitle.setText(title);
			
			// INVISIBLE hides the arrow but keeps its space in the layout.
			if (dataVO.hasSubMenu()) {
				holder.mUpDownImage.setVisibility(View.VISIBLE);
			}
			else {
				holder.mUpDownImage.setVisibility(View.INVISIBLE);
			}
			
			// Example: an expanded group with sub-menus shows its title in color cA6BF3D with the
			// bt_up_off arrow; collapsed, it shows c676767 and bt_down_off. Both branches set the
			// color and the image, so a recycled row never keeps the previous group's state.
			if (isExpanded) {
				holder.mMenuTitle.setTextColor(mContext.getResources().getColor(R.color.cA6BF3D));
				holder.mUpDownImage.setImageResource(R.drawable.bt_up_off);
			}
			else {
				holder.mMenuTitle.setTextColor(mContext.getResources().getColor(R.color.c676767));
				holder.mUpDownImage.setImageResource(R.drawable.bt_down_off);
			}
		}
		
		return convertView;
	}
	
	@Override
	public boolean hasStableIds() {
		return false;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * Shared by group and child rows; child rows leave mUpDownImage null because their layout is
	 * never searched for the arrow.
	 */
	private class ViewHolder {
		public TextView mMenuTitle;
		public ImageView mUpDownImage;
	}
}
