package io.realm;

/**
 * Field accessors of the Realm model
 * com.cydenex.viewmodel.models.NvrAccountInfo.
 */
public interface com_cydenex_viewmodel_models_NvrAccountInfoRealmProxyInterface {
    public String realmGet$camId();
    public void realmSet$camId(String value);
    public String realmGet$account();
    public void realmSet$account(String value);
    public String realmGet$password();
    public void realmSet$password(String value);
}
