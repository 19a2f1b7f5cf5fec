/*
 * Binds golf clubs to rows inflated from row_select_golf, and reuses recycled rows through a
 * ViewHolder kept in each view's tag. Each row shows the club name. The item's selected flag sets
 * the selected state of the choice image and switches the name's text color.
 */
package com.lannovan.booking.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannovan.booking.R;
import com.lannovan.booking.extention.component.data.GolfClubData;

import java.util.ArrayList;

public class SelectGolfAdapter extends ArrayAdapter<GolfClubData> {

    private ArrayList<GolfClubData> mItems;
    private Context				mContext;

    /**
     * This is overwritten from each item in getView, so it only reflects the row bound last.
     */
    private boolean mSelected = false;
    
    public SelectGolfAdapter(Context context, int resource, int textViewResourceId, ArrayList<GolfClubData> objects) {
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

        // With no view to reuse, a row is inflated and its children are cached in a holder set as
        // the tag. A recycled view gives its holder back from the tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            layout = inflater.inflate(R.layout.row_select_golf, parent, false);
            
            holder = new ViewHolder();
            holder.mItemMain = (LinearLayout)layout.findViewById(R.id.item_main);
            holder.mBtnGolfclubItem = (TextView)layout.findViewById(R.id.btn_golfclub_item);
            holder.mBtnGolfclubChoice = (ImageView)layout.findViewById(R.id.btn_golfclub_choice);
            
            layout.setTag(holder);
        }
        else {
            layout = convertView;
            
            holder = (ViewHolder)layout.getTag();
        }

        GolfClubData cData = (GolfClubData)mItems.get(position);

        holder.mBtnGolfclubItem.setText(cData.getClubName());
        
        this.mSelected = cData.getSelected();
        Integer tid = (this.mSelected?R.color.c3C3B3B:R.color.c828282);
        
        // The image's selected state follows the item's flag on every bind, so a recycled row does
        // not keep the previous club's state.
        holder.mBtnGolfclubChoice.setSelected(this.mSelected);
        
        // Selected names use a green tone (187,210,83) and others dark gray (40,40,40). Both
        // branches set a color, so recycled rows are always reset.
        if(this.mSelected){
    		holder.mBtnGolfclubItem.setTextColor(Color.argb(255, 187, 210, 83));
        }else{
    		holder.mBtnGolfclubItem.setTextColor(Color.argb(255, 40, 40, 40));
        }

        return layout;
    }
    
    public class ViewHolder {
    	public LinearLayout mItemMain;
    	public TextView mBtnGolfclubItem;
    	public ImageView mBtnGolfclubChoice;
    }
}
