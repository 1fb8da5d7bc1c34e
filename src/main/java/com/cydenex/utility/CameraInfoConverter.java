package com.cydenex.utility;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.viewmodel.models.CameraInfo;

/**
 * Copies a stored CameraInfo into a detached CameraData, the form screens pass around and send
 * requests from. The function bits are copied, so changing the CameraData never writes through
 * to the stored object. Fields CameraInfo does not keep (admin_account, support_1280_800) stay
 * at their defaults.
 */
public class CameraInfoConverter {
    public static CameraData convertToCameraData(CameraInfo info) {
        if (info == null) return null;
        CameraData cd = new CameraData();
        cd.homeId = info.getHomeId();
        cd.camId = info.getCamId();
        cd.name = info.getName();
        cd.password = info.getPassword();
        cd.streamingType = info.getStreamingType();
        cd.updateIcon = info.getUpdateIcon();
        cd.save_admin = info.getSave_admin();
        cd.save_account = info.getSave_account();
        cd.save_password = info.getSave_password();
        cd.path = info.getPath();
        cd.registerId = info.getRegisterId();
        cd.push_event = info.getPush_event();
        cd.support_sdCard = info.getSupport_sdCard();
        cd.support_speaker = info.getSupport_speaker();
        cd.speaker_volume = info.getSpeaker_volume();
        cd.function_bits = info.getFunction_bits() == null ? null : info.getFunction_bits().clone();
        cd.temperature_scale_is_Celsius = info.getTemperature_scale_is_Celsius();
        cd.mute_status = info.getMute_status();
        cd.live_on_off_status = info.getLive_on_off_status();
        cd.model_id = info.getModel_id();
        cd.is_use_gallery = info.getIs_use_gallery();
        cd.home_alarm_status = info.getHome_alarm_status();
        cd.houseModeType = info.getHouseModeType();
        cd.isPrivacy = info.getIsPrivacy();
        cd.camColor = info.getCamColor();
        cd.function_version = info.getFunction_version();
        cd.function_usage = info.getFunction_usage();
        cd.firmware_version = info.getFirmware_version();
        cd.config_version = info.getConfig_version();
        cd.clientModelID = info.getClientModelID();
        cd.push_resend_status = info.getPush_resend_status();
        cd.action_auto_upgrade = info.getAction_auto_upgrade();
        cd.support_schedule_v2 = info.getSupport_schedule_v2();
        cd.support_sd_card_delete = info.getSupport_sd_card_delete();
        cd.support_zwave = info.getSupport_zwave();
        cd.support_night_mode = info.getSupport_night_mode();
        cd.support_temperature = info.getSupport_temperature();
        cd.support_DropBox = info.getSupport_DropBox();
        return cd;
    }
}
