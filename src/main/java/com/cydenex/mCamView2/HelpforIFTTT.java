package com.cydenex.mCamView2;

/**
 * IFTTT setup guide, on the same guide page as HelpforGoogleHome.
 */
public class HelpforIFTTT extends HelpforGoogleHome {

    @Override
    protected int[] guideGroups() {
        return new int[]{R.string.ifttt_setup, R.string.ifttt_connect_service, R.string.ifttt_create_applet};
    }

    @Override
    protected int[][] guideSteps() {
        return new int[][]{
                {R.string.ifttt_setup_a, R.string.ifttt_setup_b},
                {R.string.ifttt_connect_service_a, R.string.ifttt_connect_service_b},
                {R.string.ifttt_create_applet_a, R.string.ifttt_create_applet_b, R.string.ifttt_create_applet_c}};
    }
}
