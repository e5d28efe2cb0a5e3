/*
 * Stand-in for ConvenientBanner (com.bigkoo.convenientbanner): the banner's pager (the banner
 * turns from the last page back to the first).
 */
package com.bigkoo.convenientbanner.view;

import android.content.Context;
import android.support.v4.view.ViewPager;

public class CBLoopViewPager extends ViewPager {
    public CBLoopViewPager(Context context) {
        super(context);
    }
}
