/*
 * Base for the UDP request classes, which override setParameters and execute; pingIp gives true
 * only when the host resolves and answers within 2000 ms, and false on any exception.
 */
package com.cydenex.NewRequest;

import java.net.InetAddress;

public class BaseRequest {

    public void setParameters(String... str) {
        new RuntimeException("Need override setParameters function");
    }

    public void execute(CallbackI callbackI) {
        new RuntimeException("Need override execute function");
    }

    public boolean pingIp(String ipAddress) {
        try {
            return InetAddress.getByName(ipAddress).isReachable(2000);
        } catch (Exception ex) {
            return false;
        }
    }
}
