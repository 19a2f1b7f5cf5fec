/*
 * Shows each PackageData in the package search list as a row with name, area, review count, option
 * text, price, waiting status, star rating, package icons, distance, a gallery image and a
 * favourite button. getView inflates the row layout only when no recycled view is given, keeps its
 * child views in a ViewHolder set as the row tag, and rebinds every field from the package at that
 * position. Gallery images are downloaded by FileDownloadTask and cached by position in
 * mItemImages; a position whose image has not arrived yet starts another download each time it is
 * bound. Click handlers read the row position from view tags at click time.
 */
package com.lannovan.booking.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannovan.booking.R;
import com.lannovan.booking.application.shareddata.AppUserDefault;
import com.lannovan.booking.extention.component.data.PackageData;
import com.lannovan.booking.utility.FileDownloadTask;
import com.lannovan.booking.utility.ImageUtil;

import java.util.ArrayList;

/**
 * Binds PackageData rows for the package search list, each with a downloaded gallery image. Clicks
 * on the favourite button, the gallery image and the review count go to the listener with the row position.
 */
public class PackageSearchResultAdapter extends ArrayAdapter<PackageData> {
	/**
	 * Each method receives the adapter position of the clicked row.
	 */
	public interface OnPackageFavoriteListener {
		public void OnFavoriteListener(Integer position);
		public void OnShowPackageGallery(Integer position);
		
		void OnEpilogueListener(Integer position);
	}

	private final String tag = "PackageSearchResultAdapter";
	private final String logTag = tag + " HLOG";
	
	
	private Context mContext = null;
	private ArrayList<PackageData> mItems = null;
	/**
	 * May be null. The click handlers check it before calling.
	 */
	private final OnPackageFavoriteListener mListener;
	
	/**
	 * One slot per item position, filled by download callbacks; null means the image has not
	 * arrived or was never requested.
	 */
	private Bitmap[] mItemImages = null;

	public PackageSearchResultAdapter(Context context, int resource,
			int textViewResourceId, ArrayList<PackageData> objects,
			OnPackageFavoriteListener listener) {
		super(context, resource, textViewResourceId, objects);

		this.mContext = context;
		this.mItems = objects;
		this.mListener = listener;
		
		// Sized once to the number of items passed in; getView indexes it by position.
		mItemImages = new Bitmap[objects.size()];
	}


	public int getCount() {
		
		return mItems.size();
	}

	/**
	 * Caches the row's child views so recycled rows skip the findViewById lookups.
	 */
	public class ViewHolder
	{
		TextView mTxtPackageName, mTxtArea, mTxtEpilogueCnt, mTxtPackageOption, mTxtPrice, mTxtDistance;
		TextView mTxtPriceOption;
		ImageView mImgStar1, mImgStar2, mImgStar3, mImgStar4, mImgStar5;
		ImageView mBtnFavorite, mImgIcon1, mImgIcon2, mImgIcon3, mImgIcon4, mImgIcon5, mImgIcon6;
		ImageView mImg;
		LinearLayout mLinearStatus;
		
		LinearLayout mGroupDistance;
	};
	
	@Override
	public View getView(final int position, View convertView, ViewGroup fragment) {
		View row = convertView;
		ViewHolder holder;
		
		if (row == null)
		{
			LayoutInflater inflater =LayoutInflater.from(this.mContext);
			row = inflater.inflate(R.layout.row_package_search_result, fragment, false);
			
			holder = new ViewHolder();
			holder.mTxtPackageName = (TextView)row.findViewById(R.id.txt_row_club_name);
			holder.mTxtArea = (TextView)row.findViewById(R.id.txt_row_area);
			holder.mImg = (ImageView)row.findViewById(R.id.img_row_package_gallery);
			holder.mImgStar1 = (ImageView)row.findViewById(R.id.img_row_star1);
			holder.mImgStar2 = (ImageView)row.findViewById(R.id.img_row_star2);
			holder.mImgStar3 = (ImageView)row.findViewById(R.id.img_row_star3);
			holder.mImgStar4 = (ImageView)row.findViewById(R.id.img_row_star4);
			holder.mImgStar5 = (ImageView)row.findViewById(R.id.img_row_star5);
			holder.mTxtEpilogueCnt = (TextView)row.findViewById(R.id.txt_row_epilogue_count);
			
			holder.mTxtPackageOption = (TextView)row.findViewById(R.id.txt_row_package_option);
			holder.mImgIcon1 = (ImageView)row.findViewById(R.id.img_row_icon1);
			holder.mImgIcon2 = (ImageView)row.findViewById(R.id.img_row_icon2);
			holder.mImgIcon3 = (ImageView)row.findViewById(R.id.img_row_icon3);
			holder.mImgIcon4 = (ImageView)row.findViewById(R.id.img_row_icon4);
			holder.mImgIcon5 = (ImageView)row.findViewById(R.id.img_row_icon5);
			holder.mImgIcon6 = (ImageView)row.findViewById(R.id.img_row_icon6);
			holder.mTxtPrice = (TextView)row.findViewById(R.id.txt_row_price);
			holder.mBtnFavorite = (ImageView)row.findViewById(R.id.btn_row_favorite);
			
			holder.mLinearStatus = (LinearLayout)row.findViewById(R.id.linear_row_package_status);
			holder.mTxtPriceOption = (TextView)row.findViewById(R.id.txt_row_price_option);
			
			
			holder.mGroupDistance = (LinearLayout)row.findViewById(R.id.group_distance);
			holder.mTxtDistance = (TextView)row.findViewById(R.id.txt_distance);
			
			row.setTag(holder);
		}
		else
			holder = (ViewHolder) row.getTag();
		
		PackageData pack = this.mItems.get(position);
		
		// A null entry leaves the recycled row's previous content in place.
		if (pack != null)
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
				
				if (pack.isFavorite() == true)
					holder.mBtnFavorite.setImageResource(R.drawable.bt_fav_on);
				else
					holder.mBtnFavorite.setImageResource(R.drawable.bt_fav_off);
				
				// The click handler reads the position from this tag, which is rewritten on every
				// bind, so a recycled button reports the row it currently shows.
				holder.mBtnFavorite.setTag((Integer)position);
				holder.mBtnFavorite.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Integer pos = (Integer)v.getTag();
						if (PackageSearchResultAdapter.this.mListener != null)
							PackageSearchResultAdapter.this.mListener.OnFavoriteListener(pos);
					}
				});
			}
			
			// Icons are hidden before settingPackageIcon runs, so a recycled row does not keep
			// icons from an earlier package.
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
					if (PackageSearchResultAdapter.this.mListener != null)
						PackageSearchResultAdapter.this.mListener.OnEpilogueListener(pos);
				}
			});
			
			
			
			holder.mTxtPackageName.setText(pack.getProductPackageName());
			
			
			String epilogueText = getContext().getResources().getString(R.string.to_epilogue_cnt);
			// Unlike the club list, the count is inserted here without thousands grouping.
			epilogueText = epilogueText.replace("[XXXXX]", String.valueOf(pack.getTotPackageCount()));
			holder.mTxtEpilogueCnt.setText(epilogueText);
			
			holder.mTxtPackageOption.setText(pack.getClubPackageBigo());
			holder.mTxtArea.setText(pack.getAreaPackageName());
			
			String priceText  = getContext().getResources().getString(R.string.to_price);
			priceText = priceText.replace("[XXXXX]", pack.getMinPackageSellPrice());
			holder.mTxtPrice.setText(priceText);
			
			// The status layout is shown only while the package is in waiting status.
			if (pack.isWaitStatus() == true)
				holder.mLinearStatus.setVisibility(View.VISIBLE);
			else
				holder.mLinearStatus.setVisibility(View.GONE);
			
			holder.mTxtPriceOption.setVisibility(View.VISIBLE);
			// The option text is prefixed with "| " so that it reads as a separate item after the
			// price.
			holder.mTxtPriceOption.setText("| " + pack.getProductPriceOption());
			
			// Without a cached bitmap the image is cleared first, so a recycled row does not show
			// another package's picture while the download runs.
			if (mItemImages[position] == null)
			{
				holder.mImg.setImageBitmap(null);
				if (pack.getImagePackageURL() != null && !pack.getImagePackageURL().isEmpty())
				{
					// The callback always caches the bitmap for this position, but it draws the
					// image only if the ImageView's tag still equals this position; a view rebound
					// to another row carries a different tag, so a late image is stored without
					// being shown.
					new FileDownloadTask(mContext, pack.getImagePackageURL(), new FileDownloadTask.OnFileDownloadListener() {
						
						ImageView pView = holder.mImg;
						@Override
						public void OnFileDownloadFinished(Bitmap img) {
							mItemImages[position] = img;
							if (Integer.valueOf(position).equals(pView.getTag()))
								pView.setImageBitmap(img);
						}
					}).execute("");
				}
			}
			else
				holder.mImg.setImageBitmap((Bitmap)mItemImages[position]);
			
			// This tag is used by the gallery click handler and by the download callbacks to tell
			// which position the view shows.
			holder.mImg.setTag((Integer)position);
			holder.mImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (PackageSearchResultAdapter.this.mListener != null)
						PackageSearchResultAdapter.this.mListener.OnShowPackageGallery((Integer) v.getTag());
				}
			});
			
			ImageView[] imgStars = new ImageView[5];
			imgStars[0] = holder.mImgStar1;
			imgStars[1] = holder.mImgStar2;
			imgStars[2] = holder.mImgStar3;
			imgStars[3] = holder.mImgStar4;
			imgStars[4] = holder.mImgStar5;
			
			// The cast to int drops the fraction, so an average of 4.5 is passed as 4.
			ImageUtil.settingEpilogueStar(imgStars, (int)pack.getTotPackageAvgPoint());
			// The first icon view is passed apart from the other five, together with the package
			// division and option values.
			ImageUtil.settingPackageIcon(holder.mImgIcon1, new ImageView[]{holder.mImgIcon2, holder.mImgIcon3, holder.mImgIcon4, holder.mImgIcon5, holder.mImgIcon6}, pack.getProductPackageDiv(), pack.getProductPackageOption());
			
			try
			{
				// An empty distance or "-" hides the group with INVISIBLE, which keeps its space;
				// otherwise "km" is appended, so "12" shows as "12km".
				if (pack.getDistance().isEmpty() || pack.getDistance().equals("-") )
					holder.mGroupDistance.setVisibility(View.INVISIBLE);
				else
				{
					holder.mGroupDistance.setVisibility(View.VISIBLE);
					holder.mTxtDistance.setText(pack.getDistance() + "km");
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
