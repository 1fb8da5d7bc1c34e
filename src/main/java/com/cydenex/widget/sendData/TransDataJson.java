package com.cydenex.widget.sendData;

import java.util.List;

/**
 * The saved-device list one phone sends another (ExportData -> QrCodeScanFragment), as JSON via
 * Gson: the gateways ("gateway.main") and the cameras ("cameras.sub", remain = the id of the home
 * a camera belongs to). Absent groups stay null.
 */
public class TransDataJson {
    public String dataType;
    public GatewayDTO gateway;
    public CamerasDTO cameras;

    public static class GatewayDTO {
        public List<MainDTO> main;

        public static class MainDTO {
            public String id;
            public String name;
            public String admin;
            public String password;
            public String videoPassword;
        }
    }

    public static class CamerasDTO {
        public List<SubDTO> sub;

        public static class SubDTO {
            public String id;
            public String name;
            public String admin;
            public String password;
            public String videoPassword;
            public String remain;
        }
    }
}
