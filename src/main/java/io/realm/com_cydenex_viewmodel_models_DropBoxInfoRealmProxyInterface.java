package io.realm;

/**
 * Field accessors of the Realm model
 * com.cydenex.viewmodel.models.DropBoxInfo.
 */
public interface com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface {
    public String realmGet$user_name();
    public void realmSet$user_name(String value);
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$secret();
    public void realmSet$secret(String value);
    public String realmGet$refreshToken();
    public void realmSet$refreshToken(String value);
    public String realmGet$access_token();
    public void realmSet$access_token(String value);
    public String realmGet$account_id();
    public void realmSet$account_id(String value);
    public String realmGet$quota();
    public void realmSet$quota(String value);
}
