/*
 * Stand-in for ConvenientBanner (com.bigkoo.convenientbanner): makes a page's Holder.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator {
    Holder createHolder();
}
