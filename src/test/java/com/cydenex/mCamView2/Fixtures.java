package com.cydenex.mCamView2;

/** Public entry to the fixture for the tests in the sub-packages. */
public final class Fixtures {
    private Fixtures() {
    }

    public static CameraData selectGatewayWithSdCamera() {
        GatewayFixture.selectGatewayWithCamera();
        return GatewayFixture.addSdCamera();
    }
}
