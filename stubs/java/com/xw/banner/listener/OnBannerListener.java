// Stand-in for the com.xw.banner fork of the youth Banner library (not served by any registry here): told which image of the banner was clicked.
package com.xw.banner.listener;

public interface OnBannerListener extends com.youth.banner.listener.OnBannerListener {
}
