package io.realm;

/**
 * Field accessors of the Realm model
 * com.cydenex.viewmodel.models.NvrCameraInfo.
 */
public interface com_cydenex_viewmodel_models_NvrCameraInfoRealmProxyInterface {
    public String realmGet$camId();
    public void realmSet$camId(String value);
    public int realmGet$channel();
    public void realmSet$channel(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
}
