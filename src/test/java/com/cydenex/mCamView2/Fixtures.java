package com.cydenex.mCamView2;

/** Public entry to the fixture for the tests in the sub-packages. */
public final class Fixtures {
    private Fixtures() {
    }

    /** The gateway with its camera and the stand-in's doorbell (model 209) added to it. */
    public static CameraData selectGatewayWithDoorbell() {
        GatewayFixture.selectGatewayWithCamera();
        CameraData bell = GatewayFixture.device("101102107", GatewayFixture.GATEWAY, "Doorbell", 209, "admin", "bell1234");
        new com.cydenex.viewmodel.CameraListViewModel().addSubCameraInfoInRealm(bell);
        return bell;
    }

    public static CameraData selectGatewayWithSdCamera() {
        GatewayFixture.selectGatewayWithCamera();
        return GatewayFixture.addSdCamera();
    }
}
