package com.cydenex.utility;

/**
 * The "intentData" extra an outside app passes as JSON, e.g. {"camId":"001234567","event":"livePage"},
 * read with Gson. event names the page to open for the camera ("livePage" or "mainPage").
 */
public class IntentData {
    private String camId;
    private String event;

    public String getCamId() {
        return camId;
    }

    public String getEvent() {
        return event;
    }
}
