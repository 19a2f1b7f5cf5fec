/*
 * Lists area groups, each row showing a header, an all-select button and the group's detail areas
 * laid out as buttons two per line. Selection lives in the DetailAreaData and AreaData models, not
 * in the views. Each click handler updates the model and calls notifyDataSetChanged, and getView
 * then redraws the selected states from it. The all-select button sets every detail area of its
 * group, while a single detail-area toggle recomputes the group's allSelect flag.
 */
package com.lannovan.booking.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannovan.booking.R;
import com.lannovan.booking.extention.component.data.AreaData;
import com.lannovan.booking.extention.component.data.DetailAreaData;
import com.lannovan.booking.extention.component.data.Range;

import java.util.ArrayList;

public class DetailAreaAdapter extends ArrayAdapter<DetailAreaData> {
	/**
	 * Holds the group row's views; the container is emptied and refilled on every bind.
	 */
	public class ViewHolder 
	{
		TextView mTxtHeader;
		Button mBtnAllSelect;
		
		LinearLayout mDetailAreaContainer;
		
	};

	private Context mContext = null;
	private ArrayList<DetailAreaData> mItems = null;
	private ArrayList<ArrayList<Boolean>> mSelectedItems = null;
	
		
	public DetailAreaAdapter(Context context, int resource,
			int textViewResourceId, ArrayList<DetailAreaData> objects) {
		super(context, resource, textViewResourceId, objects);
		this.mContext = context;
		this.mItems = objects;
		
	}

	public final ArrayList<DetailAreaData> getItems()
	{
		return this.mItems;
	}
	
	
	public int getCount()
	{
		return this.mItems.size();
	}
	
	/**
	 * 상세 지역 버튼의 선택 상태를 토글하는 클릭 리스너
	 * */
	View.OnClickListener areaSelectAction = new Button.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			boolean selected = v.isSelected();
			v.setSelected(selected == true ? false : true);
			// The tag is a Range built in getView: its location is the group position and its
			// length is the index of the detail area within that group.
			Range range = (Range)v.getTag();
			
			AreaData areaData = getItems().get(range.getLocation()).getDetailAreaList().get(range.getLength());
			areaData.setSelected(v.isSelected());
			
			// allSelect holds exactly when every detail area is selected, so deselecting one area
			// clears it.
			boolean isAllSel = true;
			for (AreaData area : getItems().get(range.getLocation()).getDetailAreaList())
			{
				if (area.isSelected() == false)
				{
					isAllSel = false;
					break;
				}
			}
			getItems().get(range.getLocation()).setAllSelect(isAllSel);
			notifyDataSetChanged();
		}
	};
	
	@Override
	public View getView(final int position, View view, ViewGroup fragment) {
		View row = view;
		ViewHolder holder = null;
			
		// header
		if (row == null)
		{
			LayoutInflater inflater = LayoutInflater.from(this.mContext);
			row = inflater.inflate(R.layout.row_detail_area_header, fragment, false);
			
			holder = new ViewHolder();
			holder.mTxtHeader = (TextView)row.findViewById(R.id.txt_row_group_header);
			holder.mBtnAllSelect = (Button)row.findViewById(R.id.btn_row_group_all_select);
			holder.mDetailAreaContainer = (LinearLayout)row.findViewById(R.id.linear_detail_select_area_container);
			row.setTag(holder);
		}
		else 
			holder = (ViewHolder)row.getTag();
		
		DetailAreaData data = this.mItems.get(position);
		if (data != null)
		{
			// Detail buttons are inflated fresh on every bind, so the old ones are removed first;
			// otherwise a recycled row would pile them up.
			holder.mDetailAreaContainer.removeAllViews();
			
			holder.mTxtHeader.setText(data.getAreaName());
			
			// The all-select handler reads the group position from this tag, so a recycled row
			// acts on the group it currently shows.
			holder.mBtnAllSelect.setTag((Integer)position);
			holder.mBtnAllSelect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					boolean selected = view.isSelected();
					view.setSelected(selected == true ? false : true);
					
					Integer pos = (Integer)view.getTag();
					DetailAreaData data = getItems().get(pos);
					data.setAllSelect(view.isSelected());
					
					for (AreaData area : data.getDetailAreaList())
					{
						area.setSelected(view.isSelected());
					}
					
					notifyDataSetChanged();
					notifyDataSetInvalidated();
				}
			});
			// Set after the listener so the button reflects the model, including allSelect changes
			// made by areaSelectAction.
			holder.mBtnAllSelect.setSelected(data.isAllSelect());

			// One inflated line for each pair of detail areas.
			int childCount = getChildCount(position);
			for (int i=0; i < childCount; i++)
			{
				Button detailBtn1, detailBtn2;
				
				LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View rowView = inflater.inflate(R.layout.row_detail_area, null);
				detailBtn1 = (Button)rowView.findViewById(R.id.btn_first_area);
				detailBtn2 = (Button)rowView.findViewById(R.id.btn_second_area);
				
				
				// k runs over i and i+1, so tempIdx is 2i for the left button and 2i+1 for the
				// right; line i=1 shows areas 2 and 3.
				for (int k=i; k < (i)+2; k++)
				{
					int tempIdx = i + k;
					Range range = Range.RangeMake(position, tempIdx);
					
					if (k == i)
					{
						detailBtn1.setText(data.getDetailAreaList().get(tempIdx).getAreaName());
						detailBtn1.setSelected(data.getDetailAreaList().get(tempIdx).isSelected());
						detailBtn1.setTag(range);
						detailBtn1.setOnClickListener(areaSelectAction);
					}
					else
					{
						if (data.getDetailAreaList().size() > tempIdx)
						{
							detailBtn2.setText(data.getDetailAreaList().get(tempIdx).getAreaName());
							detailBtn2.setSelected(data.getDetailAreaList().get(tempIdx).isSelected());
							detailBtn2.setTag(range);
							detailBtn2.setOnClickListener(areaSelectAction);
						}
						else
							detailBtn2.setVisibility(View.INVISIBLE);
					}
				}
				
				holder.mDetailAreaContainer.addView(rowView);
				

			}
			
		}
		
		return row;
	}
	
	/**
	 * Number of two-button lines, which is the detail count divided by two and rounded up: 4 areas
	 * give 2, 5 give 3, and 0 gives 0, leaving the container empty.
	 */
	private int getChildCount(int positon)
	{
		int rt = 0;
		DetailAreaData data = this.mItems.get(positon);
		
		if (data.getDetailAreaList().size() % 2 == 0)
			rt = data.getDetailAreaList().size() / 2;
		else
			rt = (data.getDetailAreaList().size() / 2) + 1;
			
		return rt;
	}

}
