package com.cydenex.mCamView2.BrandAndModel;

import java.util.ArrayList;

/**
 * Changes the brand list for the builds that sell their own devices. For Confio the Confio brand
 * comes first, ahead of the fixed entries; it is added when the list does not hold it yet.
 */
public class CustomizeBrandList {
    private static final String CONFIO = "Confio";

    public static void updateListWithConfio(ArrayList<String> brandList) {
        brandList.remove(CONFIO);
        brandList.add(0, CONFIO);
    }
}
