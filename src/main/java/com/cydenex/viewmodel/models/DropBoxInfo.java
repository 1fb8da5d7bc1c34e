package com.cydenex.viewmodel.models;

import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * A signed-in Dropbox account, found by user_name.
 */
public class DropBoxInfo extends RealmObject
        implements com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface {

    private String user_name;
    private String key;
    private String secret;
    private String refreshToken;
    private String access_token;
    private String account_id;
    private String quota;

    public DropBoxInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    //region getters and setters
    public String getUser_name() {
        return realmGet$user_name();
    }

    public void setUser_name(String user_name) {
        realmSet$user_name(user_name);
    }

    public String getKey() {
        return realmGet$key();
    }

    public void setKey(String key) {
        realmSet$key(key);
    }

    public String getSecret() {
        return realmGet$secret();
    }

    public void setSecret(String secret) {
        realmSet$secret(secret);
    }

    public String getRefreshToken() {
        return realmGet$refreshToken();
    }

    public void setRefreshToken(String refreshToken) {
        realmSet$refreshToken(refreshToken);
    }

    public String getAccess_token() {
        return realmGet$access_token();
    }

    public void setAccess_token(String access_token) {
        realmSet$access_token(access_token);
    }

    public String getAccount_id() {
        return realmGet$account_id();
    }

    public void setAccount_id(String account_id) {
        realmSet$account_id(account_id);
    }

    public String getQuota() {
        return realmGet$quota();
    }

    public void setQuota(String quota) {
        realmSet$quota(quota);
    }
    //endregion

    //region accessors for Realm Object
    @Override
    public String realmGet$user_name() {
        return user_name;
    }

    @Override
    public void realmSet$user_name(String user_name) {
        this.user_name = user_name;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public String realmGet$secret() {
        return secret;
    }

    @Override
    public void realmSet$secret(String secret) {
        this.secret = secret;
    }

    @Override
    public String realmGet$refreshToken() {
        return refreshToken;
    }

    @Override
    public void realmSet$refreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    @Override
    public String realmGet$access_token() {
        return access_token;
    }

    @Override
    public void realmSet$access_token(String access_token) {
        this.access_token = access_token;
    }

    @Override
    public String realmGet$account_id() {
        return account_id;
    }

    @Override
    public void realmSet$account_id(String account_id) {
        this.account_id = account_id;
    }

    @Override
    public String realmGet$quota() {
        return quota;
    }

    @Override
    public void realmSet$quota(String quota) {
        this.quota = quota;
    }
    //endregion
}
