/*
 * Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), written for this project: makes a
 * Holder for each page the banner creates.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
