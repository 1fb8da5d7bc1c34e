package io.realm;

/**
 * The field accessors of com.cydenex.viewmodel.models.NvrAccountInfo that its Realm proxy overrides.
 */
public interface com_cydenex_viewmodel_models_NvrAccountInfoRealmProxyInterface {
    public String realmGet$camId();
    public void realmSet$camId(String value);
    public String realmGet$account();
    public void realmSet$account(String value);
    public String realmGet$password();
    public void realmSet$password(String value);
}
