package com.cydenex.dropbox;

import java.util.ArrayList;

/**
 * What one Dropbox call found out about the linked account: tokens, the display name, the space
 * figures, or the folders listed. Each task fills only its own fields.
 */
public class AccountData {
    private String accessToken;
    private String accountId;
    private String refreshToken;
    private String displayName;
    /** Bytes in use. */
    private long quota_normal;
    /** Bytes the account may use. */
    private long quota;
    private ArrayList<String> camIdList = new ArrayList<>();
    private ArrayList<String> dateList = new ArrayList<>();

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public long getQuota_normal() {
        return quota_normal;
    }

    public void setQuota_normal(long quota_normal) {
        this.quota_normal = quota_normal;
    }

    public long getQuota() {
        return quota;
    }

    public void setQuota(long quota) {
        this.quota = quota;
    }

    public ArrayList<String> getCamIdList() {
        return camIdList;
    }

    public void setCamIdList(ArrayList<String> camIdList) {
        this.camIdList = camIdList;
    }

    public ArrayList<String> getDateList() {
        return dateList;
    }

    public void setDateList(ArrayList<String> dateList) {
        this.dateList = dateList;
    }
}
