package io.realm;

/**
 * Field accessors of the Realm model
 * com.cydenex.viewmodel.models.scene.SelectedSceneInfo.
 */
public interface com_cydenex_viewmodel_models_scene_SelectedSceneInfoRealmProxyInterface {
    public com.cydenex.viewmodel.models.scene.SceneInfo realmGet$sceneInfo();
    public void realmSet$sceneInfo(com.cydenex.viewmodel.models.scene.SceneInfo value);
}
