// Stand-in for Banner 1.4's OnBannerListener (not served by any registry), written from the project's callers.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
