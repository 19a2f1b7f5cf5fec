/*
 * Fills rows of ImageViews with rating stars and with booking and package feature icons.
 * settingEpilogueStar maps a 0–10 score onto five stars. settingBookingIcon reads bit flags and
 * fills icon slots from left to right in a fixed order. settingPackageIcon picks one package icon,
 * runs settingBookingIcon on the flags, then writes package icons over the first slots. None of
 * these methods hides a view or clears a slot it skips, so those slots keep whatever image and
 * visibility they already had.
 */
package com.lannovan.booking.utility;

import android.view.View;
import android.widget.ImageView;

import com.lannovan.booking.R;
import com.lannovan.booking.application.consts.Consts;

public class ImageUtil implements Consts.BOOKING, Consts.PACKAGE {
	
	
	/**
	 * The score counts half stars: for example, 7 gives three full stars, one half star and one
	 * empty star. Values outside 0–10 change nothing, a null score throws when it is unboxed for
	 * the switch, and the array needs at least five views.
	 */
	public static void settingEpilogueStar(ImageView[] ivScores, Integer epilogueData)
	{
		switch (epilogueData) {
		case 0:
			ivScores[0].setImageResource(R.drawable.ic_star_empty);
			ivScores[1].setImageResource(R.drawable.ic_star_empty);
			ivScores[2].setImageResource(R.drawable.ic_star_empty);
			ivScores[3].setImageResource(R.drawable.ic_star_empty);
			ivScores[4].setImageResource(R.drawable.ic_star_empty);
			break;
		case 1:
			ivScores[0].setImageResource(R.drawable.ic_star_half);
			ivScores[1].setImageResource(R.drawable.ic_star_empty);
			ivScores[2].setImageResource(R.drawable.ic_star_empty);
			ivScores[3].setImageResource(R.drawable.ic_star_empty);			
			ivScores[4].setImageResource(R.drawable.ic_star_empty);
			break;
		case 2:
			ivScores[0].setImageResource(R.drawable.ic_star_full);
			ivScores[1].setImageResource(R.drawable.ic_star_empty);
			ivScores[2].setImageResource(R.drawable.ic_star_empty);
			ivScores[3].setImageResource(R.drawable.ic_star_empty);			
			ivScores[4].setImageResource(R.drawable.ic_star_empty);
			break;
		case 3:
			ivScores[0].setImageResource(R.drawable.ic_star_full);
			ivScores[1].setImageResource(R.drawable.ic_star_half);
			ivScores[2].setImageResource(R.drawable.ic_star_empty);
			ivScores[3].setImageResource(R.drawable.ic_star_empty);			
			ivScores[4].setImageResource(R.drawable.ic_star_empty);
			break;
		case 4:
			ivScores[0].setImageResource(R.drawable.ic_star_full);
			ivScores[1].setImageResource(R.drawable.ic_star_full);
			ivScores[2].setImageResource(R.drawable.ic_star_empty);
			ivScores[3].setImageResource(R.drawable.ic_star_empty);			
			ivScores[4].setImageResource(R.drawable.ic_star_empty);
			break;
		case 5:
			ivScores[0].setImageResource(R.drawable.ic_star_full);
			ivScores[1].setImageResource(R.drawable.ic_star_full);
			ivScores[2].setImageResource(R.drawable.ic_star_half);
			ivScores[3].setImageResource(R.drawable.ic_star_empty);			
			ivScores[4].setImageResource(R.drawable.ic_star_empty);
			break;
		case 6:
			ivScores[0].setImageResource(R.drawable.ic_star_full);
			ivScores[1].setImageResource(R.drawable.ic_star_full);
			ivScores[2].setImageResource(R.drawable.ic_star_full);
			ivScores[3].setImageResource(R.drawable.ic_star_empty);			
			ivScores[4].setImageResource(R.drawable.ic_star_empty);
			break;
		case 7:
			ivScores[0].setImageResource(R.drawable.ic_star_full);
			ivScores[1].setImageResource(R.drawable.ic_star_full);
			ivScores[2].setImageResource(R.drawable.ic_star_full);
			ivScores[3].setImageResource(R.drawable.ic_star_half);			
			ivScores[4].setImageResource(R.drawable.ic_star_empty);
			break;
		case 8:
			ivScores[0].setImageResource(R.drawable.ic_star_full);
			ivScores[1].setImageResource(R.drawable.ic_star_full);
			ivScores[2].setImageResource(R.drawable.ic_star_full);
			ivScores[3].setImageResource(R.drawable.ic_star_full);			
			ivScores[4].setImageResource(R.drawable.ic_star_empty);
			break;
		case 9:
			ivScores[0].setImageResource(R.drawable.ic_star_full);
			ivScores[1].setImageResource(R.drawable.ic_star_full);
			ivScores[2].setImageResource(R.drawable.ic_star_full);
			ivScores[3].setImageResource(R.drawable.ic_star_full);			
			ivScores[4].setImageResource(R.drawable.ic_star_half);
			break;
		case 10:
			ivScores[0].setImageResource(R.drawable.ic_star_full);
			ivScores[1].setImageResource(R.drawable.ic_star_full);
			ivScores[2].setImageResource(R.drawable.ic_star_full);
			ivScores[3].setImageResource(R.drawable.ic_star_full);
			ivScores[4].setImageResource(R.drawable.ic_star_full);
			break;
		}
	}


	public static void settingBookingIcon(ImageView[] ivSubIcons, int bookingType){
        // index is the next free slot, and each matching flag takes one slot and moves it on, so
        // icons pack with no gaps. For example, 0x112 (0x100|0x10|2) puts xcash in slot 0, fire in
        // slot 1 and moon in slot 2; bits 1 and 4 are never checked.
        int index = 0;
        if((bookingType & 2) == 2 && ivSubIcons.length > index) {
                ivSubIcons[index].setImageResource(R.drawable.ic_xcash_on);
                ivSubIcons[index].setVisibility(View.VISIBLE);
                index++;
        }
        
        // Display order follows these checks, not bit order: bits 2, 0x80, 0x100, 0x10, 0x20,
        // 0x40, then 8. A flag is dropped once the slots run out.
        if((bookingType & 0x80) == 0x80 && ivSubIcons.length >index) {
            ivSubIcons[index].setImageResource(R.drawable.ic_cash_gray);
            ivSubIcons[index].setVisibility(View.VISIBLE);
            index++;
		}
		if((bookingType & 0x100) == 0x100 && ivSubIcons.length >index) {
			ivSubIcons[index].setImageResource(R.drawable.ic_fire_on);
			ivSubIcons[index].setVisibility(View.VISIBLE);
			index++;
		}
		if((bookingType & 0x10) == 0x10 && ivSubIcons.length >index)
		{
			ivSubIcons[index].setImageResource(R.drawable.ic_moon_on);
			ivSubIcons[index].setVisibility(View.VISIBLE);
			index++;
		}
		
		if((bookingType & 0x20) == 0x20 && ivSubIcons.length >index)
		{
			ivSubIcons[index].setImageResource(R.drawable.ic_self_on);
			ivSubIcons[index].setVisibility(View.VISIBLE);
			index++;
		}
		if((bookingType & 0x40) == 0x40 && ivSubIcons.length >index)
		{
			ivSubIcons[index].setImageResource(R.drawable.ic_pant_on);
			ivSubIcons[index].setVisibility(View.VISIBLE);
			index++;
		}

        // This is the last check, so index is not advanced afterward.
        if((bookingType & 8) == 8 && ivSubIcons.length >index) {
            ivSubIcons[index].setImageResource(R.drawable.ic_2p_on);
            ivSubIcons[index].setVisibility(View.VISIBLE);
        }
	}

    public static void settingPackageIcon(ImageView ivSubIcon, ImageView[] ivSubIcons, int bookingType, int bookingFlag){
        // -1 means no match. The switch tests for exact values, so a type with two bits set, such
        // as 6, shows no package icon.
        int packageIconId = -1;
        switch(bookingType){
            case 2: packageIconId = R.drawable.ic_pack_01_on;
                break;
            case 4: packageIconId = R.drawable.ic_pack_02_on;
                break;
            case 8: packageIconId = R.drawable.ic_pack_03_on;
                break;
            case 128: packageIconId = R.drawable.ic_pack_04_on;
                break;
            case 32: packageIconId = R.drawable.ic_pack_05_on;
                break;
            case 64: packageIconId = R.drawable.ic_pack_06_on;
                break;
            case 16: packageIconId = R.drawable.ic_pack_07_on;
                break;
        }

        if(packageIconId != -1) {
            ivSubIcon.setImageResource(packageIconId);
            ivSubIcon.setVisibility(View.VISIBLE);
        }
        // The booking icons are drawn first, and the checks below start again at slot 0 and
        // overwrite them. For example, with flag 0x22, slot 0 first gets xcash and slot 1 gets
        // self, and these are then replaced by pack_08 and pack_10.
        settingBookingIcon(ivSubIcons, bookingFlag);

        // This counter is separate from the one in settingBookingIcon, so package icons always
        // start at slot 0. Bit 4, which settingBookingIcon ignores, shows pack_09 here.
        int index = 0;
        if((bookingFlag & 2) == 2 && ivSubIcons.length >index) {
            ivSubIcons[index].setImageResource(R.drawable.ic_pack_08);
            ivSubIcons[index].setVisibility(View.VISIBLE);
            index++;
        }

        if((bookingFlag & 4) == 4 && ivSubIcons.length >index) {
            ivSubIcons[index].setImageResource(R.drawable.ic_pack_09);
            ivSubIcons[index].setVisibility(View.VISIBLE);
            index++;
        }

        if((bookingFlag & 0x20) == 0x20 && ivSubIcons.length >index)
        {
            ivSubIcons[index].setImageResource(R.drawable.ic_pack_10);
            ivSubIcons[index].setVisibility(View.VISIBLE);
        }
    }
}
