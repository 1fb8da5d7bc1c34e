package com.cydenex.utility.ExtGatewayUtils;

/**
 * One device an extension search found: its id as the device reports it (some add a second part
 * after "/", shown on a second line) and its state: 0 free (or offline), 1 connected (or online),
 * 2 login failed, 3 rejected.
 */
public class GatewayInfo {
    public final String gatewayId;
    public final int status;

    /**
     * A device the user typed in rather than one a search found; its state is not known.
     */
    public GatewayInfo(String gatewayId) {
        this(gatewayId, 0);
    }

    public GatewayInfo(String gatewayId, int status) {
        this.gatewayId = gatewayId;
        this.status = status;
    }

    @Override
    public String toString() {
        return "GatewayInfo{" + gatewayId + ", status=" + status + "}";
    }
}
