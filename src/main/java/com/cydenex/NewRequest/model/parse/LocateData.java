package com.cydenex.NewRequest.model.parse;

import com.google.gson.annotations.SerializedName;

/**
 * What a locate server reports about a camera, passed between requests as JSON (Gson). The
 * address and function-bit groups serialize as objects keyed "0", "1", ...; p2pd is the address
 * of the locate server that answered.
 */
public class LocateData {
    private CamIpBean cam_ip;
    private CamWanIpBean cam_wan_ip;
    private FunctionBitsBean function_bits;
    private int updated_time;
    private int nat_type;
    private int model_id;
    private int function_version;
    private int firmware_version;
    private int config_version;
    private String p2pd;

    public void setCam_ip(CamIpBean cam_ip) {
        this.cam_ip = cam_ip;
    }

    public void setCam_wan_ip(CamWanIpBean cam_wan_ip) {
        this.cam_wan_ip = cam_wan_ip;
    }

    public void setFunction_bits(FunctionBitsBean function_bits) {
        this.function_bits = function_bits;
    }

    public void setUpdated_time(int updated_time) {
        this.updated_time = updated_time;
    }

    public void setNat_type(int nat_type) {
        this.nat_type = nat_type;
    }

    public void setModel_id(int model_id) {
        this.model_id = model_id;
    }

    public void setFunction_version(int function_version) {
        this.function_version = function_version;
    }

    public void setFirmware_version(int firmware_version) {
        this.firmware_version = firmware_version;
    }

    public void setConfig_version(int config_version) {
        this.config_version = config_version;
    }

    public String getP2pd() {
        return p2pd;
    }

    public void setP2pd(String p2pd) {
        this.p2pd = p2pd;
    }

    /** An IPv4 address, one octet per key. */
    public static class CamIpBean {
        @SerializedName("0") private int octet0;
        @SerializedName("1") private int octet1;
        @SerializedName("2") private int octet2;
        @SerializedName("3") private int octet3;

        public int getOctet0() { return octet0; }
        public void setOctet0(int v) { octet0 = v; }
        public int getOctet1() { return octet1; }
        public void setOctet1(int v) { octet1 = v; }
        public int getOctet2() { return octet2; }
        public void setOctet2(int v) { octet2 = v; }
        public int getOctet3() { return octet3; }
        public void setOctet3(int v) { octet3 = v; }
    }

    public static class CamWanIpBean extends CamIpBean {
    }

    /** The seven function-support bytes. */
    public static class FunctionBitsBean {
        @SerializedName("0") private int _$0;
        @SerializedName("1") private int _$1;
        @SerializedName("2") private int _$2;
        @SerializedName("3") private int _$3;
        @SerializedName("4") private int _$4;
        @SerializedName("5") private int _$5;
        @SerializedName("6") private int _$6;

        public void set_$0(int v) { _$0 = v; }
        public void set_$1(int v) { _$1 = v; }
        public void set_$2(int v) { _$2 = v; }
        public void set_$3(int v) { _$3 = v; }
        public void set_$4(int v) { _$4 = v; }
        public void set_$5(int v) { _$5 = v; }
        public void set_$6(int v) { _$6 = v; }
    }
}
