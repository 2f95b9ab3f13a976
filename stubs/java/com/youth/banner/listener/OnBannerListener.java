// Stand-in for the youth Banner library (not served by any registry here): told which image of the banner was clicked.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
