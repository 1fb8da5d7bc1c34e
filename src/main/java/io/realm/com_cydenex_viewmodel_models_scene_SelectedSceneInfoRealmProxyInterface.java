package io.realm;

/**
 * The field accessors of com.cydenex.viewmodel.models.scene.SelectedSceneInfo that its Realm proxy overrides.
 */
public interface com_cydenex_viewmodel_models_scene_SelectedSceneInfoRealmProxyInterface {
    public com.cydenex.viewmodel.models.scene.SceneInfo realmGet$sceneInfo();
    public void realmSet$sceneInfo(com.cydenex.viewmodel.models.scene.SceneInfo value);
}
