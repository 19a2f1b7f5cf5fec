// Stand-in for the youth Banner library's OnBannerClickListener (com.youth.banner, not on Maven Central).
package com.youth.banner.listener;

public interface OnBannerClickListener {
    /** position: the tapped page, counted from 1. */
    void OnBannerClick(int position);
}
