/*
 * Parses the app start-up JSON response into a side menu, area lists, banner lists and update
 * flags, and exposes them through getters. The base class reads resultCode first, and the rest of
 * the parse runs only when that code is 0. Every required array is fetched with getJSONArray, so a
 * missing key throws out of the method before mHasData is set. The loading and search banners are
 * also written to AppUserDefault.sharedAppData(), and the source-update flag is written to
 * Preferences, so parsing has effects beyond this object. The lists are only ever appended to, so
 * a second parse adds to the entries of the first.
 */
package com.lannovan.booking.extention.component.data;

import android.text.TextUtils;

import com.lannovan.booking.application.shareddata.AppUserDefault;
import com.lannovan.booking.utility.JsonUtil;
import com.lannovan.booking.utility.LogUtil;
import com.lannovan.booking.utility.Preferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppDataVO extends BaseStructDataVO {

	private final String tag = "AppDataVO";
	private final String logTag = tag + " HLOG";
	
	private boolean mIsUpdate = false;

    private boolean mIsMustUpdate = false;
	
	private String mUpdateVersion;
	
	/**
	 * Keeps the whole successful response as text, or null until a parse succeeds.
	 */
	private String responseData = null;
	
	/**
	 * These lists start empty and are filled only by SetDataFromJsonObject, so before a successful
	 * parse every getter returns an empty list.
	 */
	private ArrayList<LeftMenuDataVO> mLeftMenuList = new ArrayList<LeftMenuDataVO>();
	
	private ArrayList<AreaSelectDataVO> mBookAreaList = new ArrayList<AreaSelectDataVO>();
	
	private ArrayList<AreaSelectDataVO> mPackageAreaList = new ArrayList<AreaSelectDataVO>();
	
	private ArrayList<BannerDataVO> mBannerList = new ArrayList<BannerDataVO>();
	
	private ArrayList<PopupBannerDataVO> mPopupBannerList = new ArrayList<PopupBannerDataVO>();
	
	private ArrayList<PopupBannerDataVO> mTopPopupBannerList = new ArrayList<PopupBannerDataVO>();

    private ArrayList<PopupBannerDataVO> mEndingPopupBannerList = new ArrayList<PopupBannerDataVO>();
    
    private ArrayList<GolfAreaSelectDataVO> mGolfAreaList = new ArrayList<GolfAreaSelectDataVO>();
    
    private String mSourceUpdate;
    
    private String loadingBanner;
    
    private String loadingBgColor;
    
    private String mainSearchBanner;

	@Override
	public String toString() {
		return null;
	}
	
	public AppDataVO() {
		super();
	}

	public final boolean isUpdate() {
		return mIsUpdate;
	}
	
	public final boolean isMustUpdate() {
		return mIsMustUpdate;
	}

    public final String getUpdateVersion() {
        return mUpdateVersion;
    }
	
	public final ArrayList<BannerDataVO> getBannerList() {
		return mBannerList;
	}
	
	public final String getmSourceUpdate() {
        return mSourceUpdate;
    }
	
	public final ArrayList<PopupBannerDataVO> getPopupBannerList() {
		return mPopupBannerList;
	}
	
	public final ArrayList<PopupBannerDataVO> getTopPopupBannerList() {
		return mTopPopupBannerList;
	}

    public ArrayList<PopupBannerDataVO> getEndingPopupBannerList() {
        return mEndingPopupBannerList;
    }
	
	public ArrayList<LeftMenuDataVO> getLeftMenuList() {
		return mLeftMenuList;
	}
	
	public ArrayList<AreaSelectDataVO> getBookAreaList() {
		return mBookAreaList;
	}
	
	public ArrayList<AreaSelectDataVO> getPackageAreaList() {
		return mPackageAreaList;
	}
	
	public String getLoadingBanner() {
        return loadingBanner;
    }
	
	public ArrayList<GolfAreaSelectDataVO> getGolfAreaList() {
	    return mGolfAreaList;
	}
    
    public void setLoadingBanner(final String loadingBanner) {
        this.loadingBanner = loadingBanner;
    }
	
	@Override
	public void SetDataFromJsonObject(final JSONObject jsonObject) throws Exception {
		super.SetDataFromJsonObject(jsonObject);
		
		// The super call must come first because it sets the success flag from resultCode that
		// this check reads.
		if(isSuccess()) {
			responseData = jsonObject.toString();
			
			// All four arrays are read up front, so a response that lacks any of them throws
			// before any list is filled.
			final JSONArray _leftMenuArray = jsonObject.getJSONArray("slideMenu");
			final JSONArray _areaArray = jsonObject.getJSONArray("areaList");
			final JSONArray _bannerArray = jsonObject.getJSONArray("bannerList");
            final JSONArray _popupBannerArray = jsonObject.getJSONArray("popupBannerList");
            
            // Menu entries are ordered through JsonUtil.sort with a comparator on menuOrder, and
            // the loop below adds them in that order.
            final JSONArray _sortedLeftMenuArray = JsonUtil.sort(_leftMenuArray, 
                    new JsonUtil.JsonObjectComparator("menuOrder"));
            
            // Only the first element of loadingBanner is used, and an empty array throws here.
            final JSONArray loadingBannerArray = jsonObject.getJSONArray("loadingBanner");
            final JSONObject loadingBannerObject = loadingBannerArray.getJSONObject(0);
            loadingBannerObject.getString("imageUrl");
            final String loadingBannerUrl = loadingBannerObject.getString("imageUrl");
            loadingBannerObject.getString("bgColor");
            final String bgColor = loadingBannerObject.getString("bgColor");
            // The value is reset on each parse, so an empty imageUrl stores "" rather than keeping
            // an older value.
            this.loadingBanner = "";
            if (!TextUtils.isEmpty(loadingBannerUrl)) {
                this.loadingBanner = loadingBannerUrl;
            }
            if (!TextUtils.isEmpty(bgColor)) {
                this.loadingBgColor = bgColor;
            }
            // The shared store is written before the menu and area loops run, so it is updated
            // even if a later step throws.
            AppUserDefault.sharedAppData().setLoadingBanner(loadingBanner);
            AppUserDefault.sharedAppData().setLoadingBannerBgColr(this.loadingBgColor);
		    
            // As with the loading banner, only index 0 is read and an empty URL is stored as "".
            final JSONArray mainSearchArray = jsonObject.getJSONArray("mainSearchBanner");
            final JSONObject mainSearchBannerObject = mainSearchArray.getJSONObject(0);
            final String mainSearchUrl2 = mainSearchBannerObject.getString("imageUrl");
            mainSearchBanner = "";
            if (!TextUtils.isEmpty(mainSearchUrl2)) {
                mainSearchBanner = mainSearchUrl2;
            }
            AppUserDefault.sharedAppData().setMainSearchBanner(mainSearchBanner);
            
			for(int i=0; i<_sortedLeftMenuArray.length(); i++) {
				final JSONObject menuJsonObject = _sortedLeftMenuArray.getJSONObject(i);
				final LeftMenuDataVO leftMenuDataVO = new LeftMenuDataVO();
				leftMenuDataVO.SetDataFromJsonObject(menuJsonObject);
				
				// Menu items that report no data are dropped rather than added empty.
				if(leftMenuDataVO.hasData()) {
					mLeftMenuList.add(leftMenuDataVO);
				}
			}
			
			// Areas are first ordered by bookSort to build the booking list.
			final JSONArray _sortedBookArray = JsonUtil.sort(_areaArray, 
			
			        new JsonUtil.JsonObjectComparator("bookSort"));
			
			for(int i=0; i<_sortedBookArray.length(); i++) {
				final JSONObject areaJsonObject = _sortedBookArray.getJSONObject(i);
				
				// An area without bookSort, or with a bookSort of -1 or lower, is left out of the
				// booking list only.
				if(!areaJsonObject.has("bookSort")) {
				    continue;
				}
				
				if(areaJsonObject.getInt("bookSort") <= -1) {
				    continue;
				}
				
				final AreaSelectDataVO areaSelectDataVO = new AreaSelectDataVO(false);
				areaSelectDataVO.SetDataFromJsonObject(areaJsonObject);
				
				if(areaSelectDataVO.hasData()) {
					mBookAreaList.add(areaSelectDataVO);
				}
			}
			
			// This re-sorts the already sorted array, which still holds the areas skipped above,
			// because the skip only affected that loop. For example, an area with bookSort -1 and
			// tourSort 2 lands only in the package list.
			final JSONArray _sortedTourArray = JsonUtil.sort(_sortedBookArray, 
			
			        new JsonUtil.JsonObjectComparator("tourSort"));
			
            for(int i=0; i<_sortedTourArray.length(); i++) {
                final JSONObject areaJsonObject = _sortedTourArray.getJSONObject(i);
                
                if(!areaJsonObject.has("tourSort")) {
                    continue;
                }
                
                if(areaJsonObject.getInt("tourSort") <= -1) {
                    continue;
                }
                
                // Passing true makes the area name keep only the text before a "/".
                final AreaSelectDataVO areaSelectDataVO = new AreaSelectDataVO(true);
                areaSelectDataVO.SetDataFromJsonObject(areaJsonObject);
                
                if(areaSelectDataVO.hasData()) {
                    mPackageAreaList.add(areaSelectDataVO);
                }
            }
			
			// Banners keep their server order and are not sorted.
			for(int i=0; i<_bannerArray.length(); i++) {
				final JSONObject bannerJsonObject = _bannerArray.getJSONObject(i);
				final BannerDataVO bannerDataVO = new BannerDataVO();
				bannerDataVO.SetDataFromJsonObject(bannerJsonObject);
				
				if(bannerDataVO.hasData()) {
					mBannerList.add(bannerDataVO);
				}
			}
			
			// The popup array is scanned three times, once per area code, and each entry goes to
			// at most one list: "401" goes to the popup list, "405" to the top list and "402" to
			// the ending list. Every entry must have bannerAreaCode, or getString throws.
			for(int i=0; i<_popupBannerArray.length(); i++) {
				final JSONObject bannerJsonObject = _popupBannerArray.getJSONObject(i);
				final String bannerAreaCode = bannerJsonObject.getString("bannerAreaCode");
				if(bannerAreaCode.equals("401")) {
				    LogUtil.d(logTag, "Front Banner [" + bannerAreaCode + "]");
					final PopupBannerDataVO bannerDataVO = new PopupBannerDataVO();
					bannerDataVO.SetDataFromJsonObject(bannerJsonObject);
					
					if(bannerDataVO.hasData()) {
						mPopupBannerList.add(bannerDataVO);
					}
				}
			}
			
			// Same scan as above, picking only the "405" entries.
			for(int i=0; i<_popupBannerArray.length(); i++) {
                final JSONObject bannerJsonObject = _popupBannerArray.getJSONObject(i);
                final String bannerAreaCode = bannerJsonObject.getString("bannerAreaCode");
                if(bannerAreaCode.equals("405")) {
                    LogUtil.d(logTag, "Front Top Banner [" + bannerAreaCode + "]");
                    final PopupBannerDataVO bannerDataVO = new PopupBannerDataVO();
                    bannerDataVO.SetDataFromJsonObject(bannerJsonObject);
                    
                    if(bannerDataVO.hasData()) {
                        mTopPopupBannerList.add(bannerDataVO);
                    }
                }
            }

            // Same scan again, picking only the "402" entries.
            for(int i=0; i<_popupBannerArray.length(); i++) {
                final JSONObject bannerJsonObject = _popupBannerArray.getJSONObject(i);
                final String bannerAreaCode = bannerJsonObject.getString("bannerAreaCode");
                if(bannerAreaCode.equals("402")) {
                    LogUtil.d(logTag, "Ending Banner [" + bannerAreaCode + "]");
                    final PopupBannerDataVO bannerDataVO = new PopupBannerDataVO();
                    bannerDataVO.SetDataFromJsonObject(bannerJsonObject);
                    
                    if(bannerDataVO.hasData()) {
                        mEndingPopupBannerList.add(bannerDataVO);
                    }
                }
            }
            
            // The flags compare "Y" ignoring case, so "y" also counts. updateMust and
            // updateVersion are read only when updateFlag is set, so with updateFlag "N" both keep
            // their defaults of false and null.
            if(jsonObject.has("updateFlag")) {
                mIsUpdate = jsonObject.getString("updateFlag").equalsIgnoreCase("Y");
                
                if(mIsUpdate) {
                    if(jsonObject.has("updateMust")) {
                        mIsMustUpdate = jsonObject.getString("updateMust").equalsIgnoreCase("Y");
                    }
                    
                    if(jsonObject.has("updateVersion")) {
                        mUpdateVersion = jsonObject.getString("updateVersion");
                    }
                }
            }
            
            if (jsonObject.has("sourceUpdate")) {
            	mSourceUpdate = jsonObject.getString("sourceUpdate");
            	LogUtil.d(logTag, "mSourceUpdate >>>>>> " + mSourceUpdate);
            	// The stored boolean is the inverse of the text: "1" stores false, and any other
            	// value stores true.
            	if (mSourceUpdate.equals("1")) {
            		Preferences.setBoolUserDefault("DEFAULT_SOURCE_UPDATE_KEY", false);
            	} else {
            		Preferences.setBoolUserDefault("DEFAULT_SOURCE_UPDATE_KEY", true);
            	}
            	LogUtil.d(logTag, "mSourceUpdateResult >>>>>> " + Preferences.getBoolValue("DEFAULT_SOURCE_UPDATE_KEY"));
            }
            
            // Reached only after every step above has finished without throwing.
            mHasData = true;
		} else {
			// On failure no list is filled and responseData stays null.
			mIsSuccess = false;
		}
	}

    public String getResponseData() {
        return responseData;
    }
	
}
