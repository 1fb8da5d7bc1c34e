package com.cydenex.viewmodel.models.scene;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_cydenex_viewmodel_models_scene_SceneNodeMapRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Per-node facts the scene pages look up by node id: name and device types.
 */
public class SceneNodeMap extends RealmObject
        implements com_cydenex_viewmodel_models_scene_SceneNodeMapRealmProxyInterface {

    @PrimaryKey
    private int node_id;
    private String node_name;
    private int support_notification_type;
    private int support_routing_sensor_binary;
    private int support_other_type;
    private int generic;
    private int specific;

    public SceneNodeMap() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    //region getters and setters
    public int getNode_id() {
        return realmGet$node_id();
    }

    public void setNode_id(int node_id) {
        realmSet$node_id(node_id);
    }

    public String getNode_name() {
        return realmGet$node_name();
    }

    public void setNode_name(String node_name) {
        realmSet$node_name(node_name);
    }

    public int getSupport_notification_type() {
        return realmGet$support_notification_type();
    }

    public void setSupport_notification_type(int support_notification_type) {
        realmSet$support_notification_type(support_notification_type);
    }

    public int getSupport_routing_sensor_binary() {
        return realmGet$support_routing_sensor_binary();
    }

    public void setSupport_routing_sensor_binary(int support_routing_sensor_binary) {
        realmSet$support_routing_sensor_binary(support_routing_sensor_binary);
    }

    public int getSupport_other_type() {
        return realmGet$support_other_type();
    }

    public void setSupport_other_type(int support_other_type) {
        realmSet$support_other_type(support_other_type);
    }

    public int getGeneric() {
        return realmGet$generic();
    }

    public void setGeneric(int generic) {
        realmSet$generic(generic);
    }

    public int getSpecific() {
        return realmGet$specific();
    }

    public void setSpecific(int specific) {
        realmSet$specific(specific);
    }
    //endregion

    //region accessors for Realm Object
    @Override
    public int realmGet$node_id() {
        return node_id;
    }

    @Override
    public void realmSet$node_id(int node_id) {
        this.node_id = node_id;
    }

    @Override
    public String realmGet$node_name() {
        return node_name;
    }

    @Override
    public void realmSet$node_name(String node_name) {
        this.node_name = node_name;
    }

    @Override
    public int realmGet$support_notification_type() {
        return support_notification_type;
    }

    @Override
    public void realmSet$support_notification_type(int support_notification_type) {
        this.support_notification_type = support_notification_type;
    }

    @Override
    public int realmGet$support_routing_sensor_binary() {
        return support_routing_sensor_binary;
    }

    @Override
    public void realmSet$support_routing_sensor_binary(int support_routing_sensor_binary) {
        this.support_routing_sensor_binary = support_routing_sensor_binary;
    }

    @Override
    public int realmGet$support_other_type() {
        return support_other_type;
    }

    @Override
    public void realmSet$support_other_type(int support_other_type) {
        this.support_other_type = support_other_type;
    }

    @Override
    public int realmGet$generic() {
        return generic;
    }

    @Override
    public void realmSet$generic(int generic) {
        this.generic = generic;
    }

    @Override
    public int realmGet$specific() {
        return specific;
    }

    @Override
    public void realmSet$specific(int specific) {
        this.specific = specific;
    }
    //endregion
}
