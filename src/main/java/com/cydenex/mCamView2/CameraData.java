package com.cydenex.mCamView2;

import java.io.Serializable;

/**
 * In-memory record of one camera or gateway, copied to and from the stored CameraInfo and passed
 * between screens as the "CameraData" extra. The first fields follow the column order of the old
 * camera table (C2DMMessageReceiver reads them by index). Flags are ints holding 0 or 1.
 * Credentials (password, save_account, save_password) hold the AESUtils.encryptDecryptString form.
 */
public class CameraData implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Gateway this camera belongs to; a gateway's own homeId is its camId. */
    public String homeId;
    /** 9-digit device id. */
    public String camId;
    public String name;
    /** Video password. */
    public String password;
    /** 0 selects the mobile stream for models that offer both. */
    public int streamingType;
    public int updateIcon;
    /** 1 once admin credentials were saved. */
    public int save_admin;
    public String save_account;
    public String save_password;
    /** Push registration token. */
    public String registerId;
    /** Push trigger bits. */
    public int push_event;
    public int support_sdCard;
    public int support_speaker;
    public int speaker_volume;
    /** Seven function-support bytes reported by the device; null until known. */
    public byte[] function_bits;
    public int temperature_scale_is_Celsius;
    public int mute_status;
    public int live_on_off_status;
    public int model_id;
    public int is_use_gallery;
    public int home_alarm_status;
    public int houseModeType;
    public int isPrivacy;

    /** Folder of the camera's snapshot files. */
    public String path;
    /** Admin account entered for a firmware upgrade; null when none was given. */
    public String admin_account;
    /** Online colour/state shown in the lists; 1 means online. */
    public int camColor;

    public int function_version;
    public int function_usage;
    public int firmware_version;
    public int config_version;
    public String clientModelID;
    public int push_resend_status;
    public int action_auto_upgrade;

    public int support_schedule_v2;
    public int support_sd_card_delete;
    public int support_zwave;
    public int support_night_mode;
    public int support_temperature;
    public int support_DropBox;
    public int support_1280_800;
}
