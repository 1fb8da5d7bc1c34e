package com.cydenex.viewmodel.models.scene;

import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_scene_SelectedSceneInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * The single selection row naming the scene being edited.
 */
public class SelectedSceneInfo extends RealmObject
        implements com_cydenex_viewmodel_models_scene_SelectedSceneInfoRealmProxyInterface {

    private SceneInfo sceneInfo;

    public SelectedSceneInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    //region getters and setters
    public SceneInfo getSceneInfo() {
        return realmGet$sceneInfo();
    }
    //endregion

    //region accessors for Realm Object
    @Override
    public SceneInfo realmGet$sceneInfo() {
        return sceneInfo;
    }

    @Override
    public void realmSet$sceneInfo(SceneInfo sceneInfo) {
        this.sceneInfo = sceneInfo;
    }
    //endregion
}
