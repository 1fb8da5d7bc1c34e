package com.cydenex.viewmodel.models.useraccount;

import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_useraccount_UserAccountInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Realm-persisted user account of a gateway (app sign-in and door-lock user code). The byte[]
 * constructor decodes one account record.
 */
public class UserAccountInfo extends RealmObject
        implements com_cydenex_viewmodel_models_useraccount_UserAccountInfoRealmProxyInterface {

    private int userAccountId;
    private int index;
    private String userName;
    private String userPassword;
    private String userCode;
    private int authority;
    private byte totalUserCodeNodes;
    private byte[] userCodeNodeId;
    private byte[] userCodeEnable;
    private byte weekdayFlag;
    private byte scheduleMethod;
    private int startTime;
    private int endTime;
    private byte user_code_index;
    private int reserved4;

    public UserAccountInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Decodes one account record (item 0xFD), big-endian. Offsets: 0-3 account id, 4 index, 5-36
     * name, 37-68 password, 69-76 user code (text fields end at the first zero byte), 77
     * authority (0xFF: empty slot), 78 user-code node count, 79-88 the user-code lock node ids
     * and 89-98 their enable flags (0 disabled, index for index), 99 weekday flags, 100 schedule
     * method, 101-104 start and 105-108 end time, 109 user code index, 110-113 reserved. Fewer
     * than 114 bytes throw BufferUnderflowException.
     */
    public UserAccountInfo(byte[] record) {
        this();
        ByteBuffer buffer = ByteBuffer.wrap(record);
        realmSet$userAccountId(buffer.getInt());
        realmSet$index(buffer.get() & 0xFF);
        realmSet$userName(text(buffer, 32));
        realmSet$userPassword(text(buffer, 32));
        realmSet$userCode(text(buffer, 8));
        realmSet$authority(buffer.get() & 0xFF);
        realmSet$totalUserCodeNodes(buffer.get());
        byte[] nodes = new byte[10];
        buffer.get(nodes);
        realmSet$userCodeNodeId(nodes);
        byte[] enabled = new byte[10];
        buffer.get(enabled);
        realmSet$userCodeEnable(enabled);
        realmSet$weekdayFlag(buffer.get());
        realmSet$scheduleMethod(buffer.get());
        realmSet$startTime(buffer.getInt());
        realmSet$endTime(buffer.getInt());
        realmSet$user_code_index(buffer.get());
        realmSet$reserved4(buffer.getInt());
    }

    private static String text(ByteBuffer buffer, int size) {
        byte[] field = new byte[size];
        buffer.get(field);
        int len = 0;
        while (len < size && field[len] != 0) {
            len++;
        }
        return new String(Arrays.copyOf(field, len), StandardCharsets.UTF_8);
    }

    //region getters and setters
    public int getUserAccountId() {
        return realmGet$userAccountId();
    }

    public void setUserAccountId(int userAccountId) {
        realmSet$userAccountId(userAccountId);
    }

    public int getIndex() {
        return realmGet$index();
    }

    public void setIndex(int index) {
        realmSet$index(index);
    }

    public String getUserName() {
        return realmGet$userName();
    }

    public void setUserName(String userName) {
        realmSet$userName(userName);
    }

    public String getUserPassword() {
        return realmGet$userPassword();
    }

    public void setUserPassword(String userPassword) {
        realmSet$userPassword(userPassword);
    }

    public String getUserCode() {
        return realmGet$userCode();
    }

    public void setUserCode(String userCode) {
        realmSet$userCode(userCode);
    }

    public int getAuthority() {
        return realmGet$authority();
    }

    public void setAuthority(int authority) {
        realmSet$authority(authority);
    }

    public byte getTotalUserCodeNodes() {
        return realmGet$totalUserCodeNodes();
    }

    public void setTotalUserCodeNodes(byte totalUserCodeNodes) {
        realmSet$totalUserCodeNodes(totalUserCodeNodes);
    }

    public byte[] getUserCodeNodeId() {
        return realmGet$userCodeNodeId();
    }

    public void setUserCodeNodeId(byte[] userCodeNodeId) {
        realmSet$userCodeNodeId(userCodeNodeId);
    }

    public byte[] getUserCodeEnable() {
        return realmGet$userCodeEnable();
    }

    public void setUserCodeEnable(byte[] userCodeEnable) {
        realmSet$userCodeEnable(userCodeEnable);
    }

    public byte getWeekdayFlag() {
        return realmGet$weekdayFlag();
    }

    public void setWeekdayFlag(byte weekdayFlag) {
        realmSet$weekdayFlag(weekdayFlag);
    }

    public byte getScheduleMethod() {
        return realmGet$scheduleMethod();
    }

    public void setScheduleMethod(byte scheduleMethod) {
        realmSet$scheduleMethod(scheduleMethod);
    }

    public int getStartTime() {
        return realmGet$startTime();
    }

    public void setStartTime(int startTime) {
        realmSet$startTime(startTime);
    }

    public int getEndTime() {
        return realmGet$endTime();
    }

    public void setEndTime(int endTime) {
        realmSet$endTime(endTime);
    }

    public byte getUser_code_index() {
        return realmGet$user_code_index();
    }

    public void setUser_code_index(byte user_code_index) {
        realmSet$user_code_index(user_code_index);
    }

    public int getReserved4() {
        return realmGet$reserved4();
    }

    public void setReserved4(int reserved4) {
        realmSet$reserved4(reserved4);
    }
    //endregion

    //region accessors for Realm Object
    @Override
    public int realmGet$userAccountId() {
        return userAccountId;
    }

    @Override
    public void realmSet$userAccountId(int userAccountId) {
        this.userAccountId = userAccountId;
    }

    @Override
    public int realmGet$index() {
        return index;
    }

    @Override
    public void realmSet$index(int index) {
        this.index = index;
    }

    @Override
    public String realmGet$userName() {
        return userName;
    }

    @Override
    public void realmSet$userName(String userName) {
        this.userName = userName;
    }

    @Override
    public String realmGet$userPassword() {
        return userPassword;
    }

    @Override
    public void realmSet$userPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    @Override
    public String realmGet$userCode() {
        return userCode;
    }

    @Override
    public void realmSet$userCode(String userCode) {
        this.userCode = userCode;
    }

    @Override
    public int realmGet$authority() {
        return authority;
    }

    @Override
    public void realmSet$authority(int authority) {
        this.authority = authority;
    }

    @Override
    public byte realmGet$totalUserCodeNodes() {
        return totalUserCodeNodes;
    }

    @Override
    public void realmSet$totalUserCodeNodes(byte totalUserCodeNodes) {
        this.totalUserCodeNodes = totalUserCodeNodes;
    }

    @Override
    public byte[] realmGet$userCodeNodeId() {
        return userCodeNodeId;
    }

    @Override
    public void realmSet$userCodeNodeId(byte[] userCodeNodeId) {
        this.userCodeNodeId = userCodeNodeId;
    }

    @Override
    public byte[] realmGet$userCodeEnable() {
        return userCodeEnable;
    }

    @Override
    public void realmSet$userCodeEnable(byte[] userCodeEnable) {
        this.userCodeEnable = userCodeEnable;
    }

    @Override
    public byte realmGet$weekdayFlag() {
        return weekdayFlag;
    }

    @Override
    public void realmSet$weekdayFlag(byte weekdayFlag) {
        this.weekdayFlag = weekdayFlag;
    }

    @Override
    public byte realmGet$scheduleMethod() {
        return scheduleMethod;
    }

    @Override
    public void realmSet$scheduleMethod(byte scheduleMethod) {
        this.scheduleMethod = scheduleMethod;
    }

    @Override
    public int realmGet$startTime() {
        return startTime;
    }

    @Override
    public void realmSet$startTime(int startTime) {
        this.startTime = startTime;
    }

    @Override
    public int realmGet$endTime() {
        return endTime;
    }

    @Override
    public void realmSet$endTime(int endTime) {
        this.endTime = endTime;
    }

    @Override
    public byte realmGet$user_code_index() {
        return user_code_index;
    }

    @Override
    public void realmSet$user_code_index(byte user_code_index) {
        this.user_code_index = user_code_index;
    }

    @Override
    public int realmGet$reserved4() {
        return reserved4;
    }

    @Override
    public void realmSet$reserved4(int reserved4) {
        this.reserved4 = reserved4;
    }
    //endregion
}
