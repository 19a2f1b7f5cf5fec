/*
 * Carries only a title, which is set in the constructor and never parsed from JSON.
 */
package com.lannovan.booking.extention.component.data;

public class EmptyData extends BaseStructDataVO {
    
    private String mTitle;
    
    public String getTitle() {
        return mTitle;
    }
    
    public EmptyData(final String title) {
        this.mTitle = title;
    }

}
