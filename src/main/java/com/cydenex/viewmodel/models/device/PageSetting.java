package com.cydenex.viewmodel.models.device;

import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_device_PageSettingRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * The single row telling the scene "then" pages whether they edit a hotkey or a scene. The source is
 * stored by its enum name.
 */
public class PageSetting extends RealmObject
        implements com_cydenex_viewmodel_models_device_PageSettingRealmProxyInterface {

    public enum SceneThenPageSource {
        FROM_SCENE,
        FROM_HOTKEY
    }

    private String sceneThenPageSouse;

    public PageSetting() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    // Null until a page sets it.
    public SceneThenPageSource getSceneThenPageSouse() {
        String source = realmGet$sceneThenPageSouse();
        return source == null ? null : SceneThenPageSource.valueOf(source);
    }

    public void setSceneThenPageSouse(SceneThenPageSource source) {
        realmSet$sceneThenPageSouse(source.name());
    }

    //region accessors for Realm Object
    @Override
    public String realmGet$sceneThenPageSouse() {
        return sceneThenPageSouse;
    }

    @Override
    public void realmSet$sceneThenPageSouse(String sceneThenPageSouse) {
        this.sceneThenPageSouse = sceneThenPageSouse;
    }
    //endregion
}
