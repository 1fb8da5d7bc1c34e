package com.cydenex.viewmodel.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_TuyaCameraInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * A Tuya camera of the signed-in account; uuid identifies it within the account's home.
 */
public class TuyaCameraInfo extends RealmObject
        implements com_cydenex_viewmodel_models_TuyaCameraInfoRealmProxyInterface {

    private String camId;
    private String homeId;
    private String name;
    private int isOnline;
    private String deviceId;
    private String localKey;
    private String productId;
    private String productCategory;
    private String uuid;
    private RealmList<TuyaSkillData> skills = new RealmList<>();

    public TuyaCameraInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    //region getters and setters
    public String getCamId() {
        return realmGet$camId();
    }

    public void setCamId(String camId) {
        realmSet$camId(camId);
    }

    public String getHomeId() {
        return realmGet$homeId();
    }

    public void setHomeId(String homeId) {
        realmSet$homeId(homeId);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public int getIsOnline() {
        return realmGet$isOnline();
    }

    public void setIsOnline(int isOnline) {
        realmSet$isOnline(isOnline);
    }

    public String getDeviceId() {
        return realmGet$deviceId();
    }

    public void setDeviceId(String deviceId) {
        realmSet$deviceId(deviceId);
    }

    public String getLocalKey() {
        return realmGet$localKey();
    }

    public void setLocalKey(String localKey) {
        realmSet$localKey(localKey);
    }

    public String getProductId() {
        return realmGet$productId();
    }

    public void setProductId(String productId) {
        realmSet$productId(productId);
    }

    public String getProductCategory() {
        return realmGet$productCategory();
    }

    public void setProductCategory(String productCategory) {
        realmSet$productCategory(productCategory);
    }

    public String getUuid() {
        return realmGet$uuid();
    }

    public void setUuid(String uuid) {
        realmSet$uuid(uuid);
    }

    public RealmList<TuyaSkillData> getSkills() {
        return realmGet$skills();
    }
    //endregion

    //region accessors for Realm Object
    @Override
    public String realmGet$camId() {
        return camId;
    }

    @Override
    public void realmSet$camId(String camId) {
        this.camId = camId;
    }

    @Override
    public String realmGet$homeId() {
        return homeId;
    }

    @Override
    public void realmSet$homeId(String homeId) {
        this.homeId = homeId;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public int realmGet$isOnline() {
        return isOnline;
    }

    @Override
    public void realmSet$isOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    @Override
    public String realmGet$deviceId() {
        return deviceId;
    }

    @Override
    public void realmSet$deviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String realmGet$localKey() {
        return localKey;
    }

    @Override
    public void realmSet$localKey(String localKey) {
        this.localKey = localKey;
    }

    @Override
    public String realmGet$productId() {
        return productId;
    }

    @Override
    public void realmSet$productId(String productId) {
        this.productId = productId;
    }

    @Override
    public String realmGet$productCategory() {
        return productCategory;
    }

    @Override
    public void realmSet$productCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    @Override
    public String realmGet$uuid() {
        return uuid;
    }

    @Override
    public void realmSet$uuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public RealmList<TuyaSkillData> realmGet$skills() {
        return skills;
    }

    @Override
    public void realmSet$skills(RealmList<TuyaSkillData> skills) {
        this.skills = skills;
    }
    //endregion
}
