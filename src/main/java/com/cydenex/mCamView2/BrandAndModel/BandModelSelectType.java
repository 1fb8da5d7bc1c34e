package com.cydenex.mCamView2.BrandAndModel;

/**
 * The page the brand-and-model list shows: the brands, the chosen brand's models with their
 * pictures, or models of a brand that has no pictures (shown as plain text rows). The ordinal is
 * the list's view type.
 */
public enum BandModelSelectType {
    BRAND,
    MODEL,
    NO_PICTURE_MODEL
}
