/*
 * Shows each ClubData in the booking search list as a row with name, reservation and review
 * counts, price, address, star rating, option icons, distance and a favourite button. getView
 * inflates the row layout only when no recycled view is given, caches its child views in a
 * ViewHolder stored as the row tag, and then rebinds every field from the club at that position.
 * Clicks on the favourite button and on the review count go to the OnBookingFavoriteListener with
 * the row position, which is read from the clicked view's tag at click time.
 */
package com.lannovan.booking.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannovan.booking.R;
import com.lannovan.booking.application.shareddata.AppUserDefault;
import com.lannovan.booking.extention.component.data.ClubData;
import com.lannovan.booking.utility.ImageUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BookingSearchResultAdapter extends ArrayAdapter<ClubData> {
	/**
	 * Receives row clicks; each method gets the adapter position of the clicked row.
	 */
	public interface OnBookingFavoriteListener {
		public void OnFavoriteListener(Integer position);
		void OnEpilogueListener(Integer position);
	}

	private Context mContext = null;
	/**
	 * The same list is passed to the ArrayAdapter superclass; getCount and getView read it
	 * directly.
	 */
	private ArrayList<ClubData> mItems = null;
	/**
	 * May be null; both click handlers check it before calling.
	 */
	private final OnBookingFavoriteListener mListener;

	public BookingSearchResultAdapter(Context context, int resource,
			int textViewResourceId, ArrayList<ClubData> objects,
			OnBookingFavoriteListener listener) {
		super(context, resource, textViewResourceId, objects);

		this.mContext = context;
		this.mItems = objects;
		this.mListener = listener;
	}


	public int getCount() {
		
		return mItems.size();
	}

	/**
	 * Caches the row's child views so a recycled row skips the findViewById lookups.
	 */
	public class ViewHolder
	{
		public TextView mTxtClubName, mTxtReservationCnt, mTxtEpilogueCnt, mTxtAddress, mTxtPrice, mTxtDistance;
		public ImageView mImgStar1, mImgStar2, mImgStar3, mImgStar4, mImgStar5;
		public ImageView mBtnFavorite, mImgIcon1, mImgIcon2, mImgIcon3, mImgIcon4, mImgIcon5, mImgIcon6;
		public LinearLayout mGroupDistance;
	};
	
	@Override
	public View getView(final int position, View view, ViewGroup fragment) {
		View row = view;
		ViewHolder holder;
		
		
		// A null view means there is nothing to recycle, so the layout is inflated and its holder
		// built; otherwise the holder saved in the row tag is reused.
		if (row == null)
		{
			LayoutInflater inflater =LayoutInflater.from(this.mContext);
			row = inflater.inflate(R.layout.row_booking_search_reault, fragment, false);
			
			holder = new ViewHolder();
			holder.mTxtClubName = (TextView)row.findViewById(R.id.txt_row_club_name);
			holder.mTxtReservationCnt = (TextView)row.findViewById(R.id.txt_row_reservation_count);
			holder.mImgStar1 = (ImageView)row.findViewById(R.id.img_row_star1);
			holder.mImgStar2 = (ImageView)row.findViewById(R.id.img_row_star2);
			holder.mImgStar3 = (ImageView)row.findViewById(R.id.img_row_star3);
			holder.mImgStar4 = (ImageView)row.findViewById(R.id.img_row_star4);
			holder.mImgStar5 = (ImageView)row.findViewById(R.id.img_row_star5);
			holder.mTxtEpilogueCnt = (TextView)row.findViewById(R.id.txt_row_epilogue_count);
			holder.mTxtAddress = (TextView)row.findViewById(R.id.txt_row_address);
			holder.mImgIcon1 = (ImageView)row.findViewById(R.id.img_row_icon1);
			holder.mImgIcon2 = (ImageView)row.findViewById(R.id.img_row_icon2);
			holder.mImgIcon3 = (ImageView)row.findViewById(R.id.img_row_icon3);
			holder.mImgIcon4 = (ImageView)row.findViewById(R.id.img_row_icon4);
			holder.mImgIcon5 = (ImageView)row.findViewById(R.id.img_row_icon5);
			holder.mImgIcon6 = (ImageView)row.findViewById(R.id.img_row_icon6);
			holder.mTxtPrice = (TextView)row.findViewById(R.id.txt_row_price);
			holder.mBtnFavorite = (ImageView)row.findViewById(R.id.btn_row_favorite);
			holder.mGroupDistance = (LinearLayout)row.findViewById(R.id.group_distance);
			holder.mTxtDistance = (TextView)row.findViewById(R.id.txt_distance);
			
			
			row.setTag(holder);
		}
		else
			holder = (ViewHolder) row.getTag();
		
		ClubData club = this.mItems.get(position);
		
		// A null entry leaves the row untouched, so a recycled view keeps the previous item's
		// content.
		if (club != null)
		{
			// The favourite button is hidden while logged out, so it is bound only for a logged-in
			// user.
			if (AppUserDefault.sharedAppData().isLogout() == true)
			{
				holder.mBtnFavorite.setVisibility(View.GONE);
			}
			else
			{
				holder.mBtnFavorite.setVisibility(View.VISIBLE);
				
				if (club.isFavorite() == true)
					holder.mBtnFavorite.setImageResource(R.drawable.bt_fav_on);
				else
					holder.mBtnFavorite.setImageResource(R.drawable.bt_fav_off);
				
				// The click handler reads the position back from this tag, which is rewritten on
				// every bind, so a recycled button reports the row it currently shows.
				holder.mBtnFavorite.setTag((Integer)position);
				holder.mBtnFavorite.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Integer pos = (Integer)v.getTag();
						if (BookingSearchResultAdapter.this.mListener != null)
							BookingSearchResultAdapter.this.mListener.OnFavoriteListener(pos);
					}
				});
			}
			
			// All six icons start hidden on every bind, so a recycled row does not keep icons from
			// an earlier club; settingBookingIcon below is applied to this cleared set.
			holder.mImgIcon1.setVisibility(View.GONE);
			holder.mImgIcon2.setVisibility(View.GONE);
			holder.mImgIcon3.setVisibility(View.GONE);
			holder.mImgIcon4.setVisibility(View.GONE);
			holder.mImgIcon5.setVisibility(View.GONE);
			holder.mImgIcon6.setVisibility(View.GONE);
			
			holder.mTxtEpilogueCnt.setTag((Integer)position);
			holder.mTxtEpilogueCnt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Integer pos = (Integer)view.getTag();
					if (BookingSearchResultAdapter.this.mListener != null)
						BookingSearchResultAdapter.this.mListener.OnEpilogueListener(pos);
				}
			});
			
			holder.mTxtClubName.setText(club.getClubName());
			String bookCntText = getContext().getResources().getString(R.string.to_reservation_cnt);
			// The "[XXXXX]" placeholder in the string resource is replaced with the raw count,
			// with no digit grouping.
			bookCntText = bookCntText.replace("[XXXXX]", String.valueOf(club.getBookCnt()));
			holder.mTxtReservationCnt.setText(bookCntText);
			
			// Groups thousands, so a review count of 12345 shows as "12,345" in an English locale.
			DecimalFormat df = new DecimalFormat("###,###");
			String epilogueText = getContext().getResources().getString(R.string.to_epilogue_cnt);
			epilogueText = epilogueText.replace("[XXXXX]", df.format(club.getTotCount()));
			holder.mTxtEpilogueCnt.setText(epilogueText);
			
			String priceText  = getContext().getResources().getString(R.string.to_price_ing);
			priceText = priceText.replace("[XXXXX]", club.getMinGreenfee());
			holder.mTxtPrice.setText(priceText);
			holder.mTxtAddress.setText(club.getAddress());
			
			
			ImageView[] imgStars = new ImageView[5];
			imgStars[0] = holder.mImgStar1;
			imgStars[1] = holder.mImgStar2;
			imgStars[2] = holder.mImgStar3;
			imgStars[3] = holder.mImgStar4;
			imgStars[4] = holder.mImgStar5;
			
			// The cast to int drops the fraction, so an average of 3.7 is passed as 3.
			ImageUtil.settingEpilogueStar(imgStars, (int)club.getTotAvgPoint());
			
			ImageView[] imgIcons = new ImageView[6];
			imgIcons[0] = holder.mImgIcon1;
			imgIcons[1] = holder.mImgIcon2;
			imgIcons[2] =holder. mImgIcon3;
			imgIcons[3] = holder.mImgIcon4;
			imgIcons[4] = holder.mImgIcon5;
			imgIcons[5] = holder.mImgIcon6;
			ImageUtil.settingBookingIcon(imgIcons, club.getIconOption());
			
			try
			{
				// An empty distance or "-" hides the distance group with INVISIBLE, which keeps
				// its space in the layout; otherwise "km" is appended, so "2.5" shows as "2.5km".
				if (club.getDistance().isEmpty() || club.getDistance().equals("-") )
					holder.mGroupDistance.setVisibility(View.INVISIBLE);
				else
				{
					holder.mGroupDistance.setVisibility(View.VISIBLE);
					holder.mTxtDistance.setText(club.getDistance() + "km");
				}
			}
			catch (Exception ex)
			{
				// Any exception while reading the distance, such as a null string, also hides the
				// group.
				holder.mGroupDistance.setVisibility(View.INVISIBLE);
			}
		}
		
		return row;
	}
}
