// Stand-in for youth Banner's OnBannerListener (not the real library).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
