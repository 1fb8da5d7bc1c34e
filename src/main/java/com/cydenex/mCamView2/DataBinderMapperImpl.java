/*
 * Turns a layout id plus an inflated root view into the matching data-binding object, and answers
 * two reverse lookups: binding tag to layout id, and numeric id to a stored name. getDataBinder
 * first converts the layout id into a dense internal id from 1 to 176 through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then reads the root view's tag and hands both to one of four
 * helper switches, chosen by (internal id - 1) / 50. Each helper accepts only the exact tag string
 * or strings written for that layout, constructs the binding class for it, and throws
 * IllegalArgumentException for any other tag. getLayoutId and convertBrIdToString read the nested
 * InnerLayoutIdLookup and InnerBrLookup tables; every table is filled once by a static initializer
 * and nothing in this class writes to it afterwards, so no call order is required.
 */
package com.cydenex.mCamView2;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.databinding.AbusCameraListItemBindingImpl;
import com.cydenex.mCamView2.databinding.AbusDirectionPage1BindingImpl;
import com.cydenex.mCamView2.databinding.AbusDirectionPage2BindingImpl;
import com.cydenex.mCamView2.databinding.AbusDirectionPage3BindingImpl;
import com.cydenex.mCamView2.databinding.AbusDirectionPage4BindingImpl;
import com.cydenex.mCamView2.databinding.AbusDirectionPage5BindingImpl;
import com.cydenex.mCamView2.databinding.AbusDirectionPage6BindingImpl;
import com.cydenex.mCamView2.databinding.AbusHomePageLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.AbusOtherAdminSelectBindingImpl;
import com.cydenex.mCamView2.databinding.AbusOtherNetworkSelectBindingImpl;
import com.cydenex.mCamView2.databinding.AbusSceneIfThanWhenBindingImpl;
import com.cydenex.mCamView2.databinding.AbusSceneItemUiBindingImpl;
import com.cydenex.mCamView2.databinding.AbusZwaveSceneIfThanWhenBindingImpl;
import com.cydenex.mCamView2.databinding.ActivityAbusCameraListBindingImpl;
import com.cydenex.mCamView2.databinding.ActivityBackupRestoreBindingImpl;
import com.cydenex.mCamView2.databinding.ActivityDateRangeSelectBindingImpl;
import com.cydenex.mCamView2.databinding.ActivityHouseModeWithHotkeyBindingImpl;
import com.cydenex.mCamView2.databinding.ActivityIngelecCameraListBindingImpl;
import com.cydenex.mCamView2.databinding.ActivityLtesettingBindingImpl;
import com.cydenex.mCamView2.databinding.ActivityS2DeviceAddingBindingImpl;
import com.cydenex.mCamView2.databinding.ActivitySortCameraListBindingImpl;
import com.cydenex.mCamView2.databinding.ActivityUserDetailBindingImpl;
import com.cydenex.mCamView2.databinding.ActivityUserManagementBindingImpl;
import com.cydenex.mCamView2.databinding.ActivityZwaveResetBindingImpl;
import com.cydenex.mCamView2.databinding.AddIdPasswordPageBindingImpl;
import com.cydenex.mCamView2.databinding.AddIdPasswordPageGenBindingImpl;
import com.cydenex.mCamView2.databinding.AutoRebootFragmentBindingImpl;
import com.cydenex.mCamView2.databinding.AutoWifiRebootFragmentBindingImpl;
import com.cydenex.mCamView2.databinding.AvirExtenderPanelBindingImpl;
import com.cydenex.mCamView2.databinding.CalendarzNewBindingImpl;
import com.cydenex.mCamView2.databinding.CameraGroupDetailItemBindingImpl;
import com.cydenex.mCamView2.databinding.CameraGroupDetailItemForPciBindingImpl;
import com.cydenex.mCamView2.databinding.CameraListFragmentLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.CameraListItemBindingImpl;
import com.cydenex.mCamView2.databinding.CameraListItemForPciBindingImpl;
import com.cydenex.mCamView2.databinding.CameraListLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.CameraListTabWaveBindingImpl;
import com.cydenex.mCamView2.databinding.CameraLivePageBindingImpl;
import com.cydenex.mCamView2.databinding.CheckboxItemLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.ConfigurationPillButtonItemBindingImpl;
import com.cydenex.mCamView2.databinding.ConfigurationSettingListBindingImpl;
import com.cydenex.mCamView2.databinding.ConfigurationSilderItemBindingImpl;
import com.cydenex.mCamView2.databinding.ConfioMainPageBindingImpl;
import com.cydenex.mCamView2.databinding.CustomCameraItemBindingImpl;
import com.cydenex.mCamView2.databinding.CustomCameraListLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.DeviceBrandBindingImpl;
import com.cydenex.mCamView2.databinding.DeviceBrandModelSelectLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.DeviceDataTransLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.DeviceModelBindingImpl;
import com.cydenex.mCamView2.databinding.DialogCustomLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.DoorbellLocalPlaybackFragmentBindingImpl;
import com.cydenex.mCamView2.databinding.DoorbellPlaybackFragmentBindingImpl;
import com.cydenex.mCamView2.databinding.DoorbellPlaybackListBindingImpl;
import com.cydenex.mCamView2.databinding.DoorbellPlaybackListLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.DropboxPlaybackFragmentBindingImpl;
import com.cydenex.mCamView2.databinding.EventLogItemBindingImpl;
import com.cydenex.mCamView2.databinding.FanControllerLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.FermaxHdGatewayListBindingImpl;
import com.cydenex.mCamView2.databinding.FermaxHdGatewayListBindingSw600dpImpl;
import com.cydenex.mCamView2.databinding.FermaxMainActivityBindingImpl;
import com.cydenex.mCamView2.databinding.FermaxMainActivityBindingSw600dpImpl;
import com.cydenex.mCamView2.databinding.FragmentCameraGroupListBindingImpl;
import com.cydenex.mCamView2.databinding.FragmentCameraGroupListForPciBindingImpl;
import com.cydenex.mCamView2.databinding.FragmentS2AddingBindingImpl;
import com.cydenex.mCamView2.databinding.FragmentS2QrCodeBindingImpl;
import com.cydenex.mCamView2.databinding.FragmentTransInfoBindingImpl;
import com.cydenex.mCamView2.databinding.GatewayEventHistoryLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.GenHdMainPageBindingImpl;
import com.cydenex.mCamView2.databinding.GenHdMainPageBindingSw600dpImpl;
import com.cydenex.mCamView2.databinding.HotKeyMainBindingImpl;
import com.cydenex.mCamView2.databinding.HotkeyInitDialogBindingImpl;
import com.cydenex.mCamView2.databinding.HotkeyItemBindingImpl;
import com.cydenex.mCamView2.databinding.HotkeyListItemUiBindingImpl;
import com.cydenex.mCamView2.databinding.HouseModeWithHotkeyFragmentBindingImpl;
import com.cydenex.mCamView2.databinding.IdPasswordSettingsBindingImpl;
import com.cydenex.mCamView2.databinding.IncomingCallLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.IncomingCallLayoutBindingSw600dpImpl;
import com.cydenex.mCamView2.databinding.IncomingCallRingingBindingImpl;
import com.cydenex.mCamView2.databinding.IncomingCallRingingBindingSw600dpImpl;
import com.cydenex.mCamView2.databinding.IngelecCameraListItemUiBindingImpl;
import com.cydenex.mCamView2.databinding.IngelecMainPageLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.IngelecMainPageLayoutBindingSw600dpImpl;
import com.cydenex.mCamView2.databinding.Layout1BindingImpl;
import com.cydenex.mCamView2.databinding.Layout2BindingImpl;
import com.cydenex.mCamView2.databinding.LiveFunctionControlLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.LiveFunctionFocusZoomLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.LiveFunctionFragmentLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.LiveFunctionModeLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.LiveFunctionMotiondetectorLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.LiveFunctionPartolTemperatureLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.LiveFunctionVideoinfoLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.LiveRoomItemLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.LiveVideo2BindingImpl;
import com.cydenex.mCamView2.databinding.LiveVideoFragmentLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.LiveVideoWidgetLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.LocalPlaybackConvertMp4BindingImpl;
import com.cydenex.mCamView2.databinding.LocalPlaybackFragmentBindingImpl;
import com.cydenex.mCamView2.databinding.LocalSearchViewBindingImpl;
import com.cydenex.mCamView2.databinding.MotionDetectorViewBindingImpl;
import com.cydenex.mCamView2.databinding.NewCameraListPageBindingImpl;
import com.cydenex.mCamView2.databinding.NewHomeControlInfoBindingImpl;
import com.cydenex.mCamView2.databinding.NewHomeMainPageZwaveBindingImpl;
import com.cydenex.mCamView2.databinding.OtherSettingsAwsSettingBindingImpl;
import com.cydenex.mCamView2.databinding.OtherSettingsPrivacySettingBindingImpl;
import com.cydenex.mCamView2.databinding.OtherSettingsScheduleDailyBindingImpl;
import com.cydenex.mCamView2.databinding.PermissionLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.PopupDatePickerBindingImpl;
import com.cydenex.mCamView2.databinding.PushEventLogLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.PushRemotePlaybackBindingImpl;
import com.cydenex.mCamView2.databinding.RemotePlaybackFragmentBindingImpl;
import com.cydenex.mCamView2.databinding.RemotePlaybackListLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.RoomScheduleDetailBindingImpl;
import com.cydenex.mCamView2.databinding.RoomSchedulePageViewBindingImpl;
import com.cydenex.mCamView2.databinding.RtmpSettingsLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.ScheduleSelectTimeLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.ScheduleTimeItemBindingImpl;
import com.cydenex.mCamView2.databinding.SdCardInfoViewBindingImpl;
import com.cydenex.mCamView2.databinding.SeleteForePlaybackFunctionBindingImpl;
import com.cydenex.mCamView2.databinding.SignalStrengthMeshBindingImpl;
import com.cydenex.mCamView2.databinding.SortCameraListItemBindingImpl;
import com.cydenex.mCamView2.databinding.SplashBindingImpl;
import com.cydenex.mCamView2.databinding.TuyaCameraLiveBindingImpl;
import com.cydenex.mCamView2.databinding.TuyaLiveZwaveItemBindingImpl;
import com.cydenex.mCamView2.databinding.UserManagementItemBindingImpl;
import com.cydenex.mCamView2.databinding.UsercodeSerchItemBindingImpl;
import com.cydenex.mCamView2.databinding.WhiteLightFragmentBindingImpl;
import com.cydenex.mCamView2.databinding.ZmoteAirSceneDialogBindingImpl;
import com.cydenex.mCamView2.databinding.ZwaveAssociationItemLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.ZwaveAssociationLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.ZwaveFrequencyPageBindingImpl;
import com.cydenex.mCamView2.databinding.ZwaveNewGroupItemUiBindingImpl;
import com.cydenex.mCamView2.databinding.ZwaveNewInfoItemUiBindingImpl;
import com.cydenex.mCamView2.databinding.ZwaveNewInfoViewBindingImpl;
import com.cydenex.mCamView2.databinding.ZwaveNewRoomItemUiBindingImpl;
import com.cydenex.mCamView2.databinding.ZwaveNewRoomViewBindingImpl;
import com.cydenex.mCamView2.databinding.ZwaveNewSceneItemUiBindingImpl;
import com.cydenex.mCamView2.databinding.ZwaveNewSceneViewBindingImpl;
import com.cydenex.mCamView2.databinding.ZwaveRoomSettingsViewBindingImpl;
import com.cydenex.mCamView2.databinding.ZwaveRoomSettingsViewFunctionBindingImpl;
import com.cydenex.mCamView2.databinding.ZwaveRoomSettingsViewOldBindingImpl;
import com.cydenex.mCamView2.databinding.CameralistWithTuyaFragmentBindingImpl;
import com.cydenex.mCamView2.databinding.CameralistWithTuyaItemBindingImpl;
import com.cydenex.mCamView2.databinding.ChooseMultichannelIconBindingImpl;
import com.cydenex.mCamView2.databinding.ConfioActivityHouseModeWithHotkeyBindingImpl;
import com.cydenex.mCamView2.databinding.DeviceHeaderLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.EasyhomesAddGatewayBindingImpl;
import com.cydenex.mCamView2.databinding.EasyhomesAlarmLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.EasyhomesDeviceListLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.EasyhomesGatewayLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.EasyhomesGatewayListItemBindingImpl;
import com.cydenex.mCamView2.databinding.EasyhomesGroupListLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.HotkeyItemSelectActivityBindingImpl;
import com.cydenex.mCamView2.databinding.HotkeyItemWithSwipeUiBindingImpl;
import com.cydenex.mCamView2.databinding.RoomSceneItemWithSwipeUiBindingImpl;
import com.cydenex.mCamView2.databinding.SceneControlRadioStyleDialogLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.SceneIfSelectionLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.TuyaAddCameraModeBindingImpl;
import com.cydenex.mCamView2.databinding.TuyaAddCameraQrcodeNoPromptBindingImpl;
import com.cydenex.mCamView2.databinding.TuyaAddCameraQrcodePromptBindingImpl;
import com.cydenex.mCamView2.databinding.TuyaCameraListBindingImpl;
import com.cydenex.mCamView2.databinding.TuyaCameraListItemBindingImpl;
import com.cydenex.mCamView2.databinding.TuyaLocalplaybackFragmentBindingImpl;
import com.cydenex.mCamView2.databinding.TuyaPlaybackFragmentBindingImpl;
import com.cydenex.mCamView2.databinding.TuyaRefisterComfirmBindingImpl;
import com.cydenex.mCamView2.databinding.ZicontrolSceneItemUiBindingImpl;
import com.cydenex.mCamView2.databinding.ZwaveGroupItemWithSwipeUiBindingImpl;
import com.cydenex.mCamView2.databinding.GroupHeaderLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.NewTuyaSettingBindingImpl;
import com.cydenex.mCamView2.databinding.RoomHeaderLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.EasyhomesRoomSettingsCheckboxItemLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.RadioListItemBindingImpl;
import com.cydenex.mCamView2.databinding.SceneIfThenWhenFragmentLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.SceneListItemUiBindingImpl;
import com.cydenex.mCamView2.databinding.SceneThenSelectionLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.SceneWhenSelectionLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.EasyhomesMainPageLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.EasyhomesMomentsListLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.EasyhomesRoomListLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.EasyhomesRoomSettingsListLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.EasyhomesSceneSelectionLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.EasyhomesSettingsLayoutBindingImpl;
import com.cydenex.mCamView2.databinding.EasyhomesSetupGatewayLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields, so any number of instances behave the same; every lookup goes through
 * static tables. Registering a further bound layout takes four matching edits: a LAYOUT_ constant
 * with the next free number, a put into INTERNAL_LAYOUT_ID_LOOKUP, a case in the helper that
 * (number - 1) / 50 selects, and the tag key or keys in InnerLayoutIdLookup. Leaving out the put
 * makes getDataBinder return null for that layout. Leaving out the case makes the helper fall
 * through to its null return.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 rather than 0 because SparseIntArray.get answers 0 for a key it does
   * not hold, and getDataBinder treats any result that is not above 0 as an unknown layout. With
   * id 1, (1 - 1) / 50 = 0 sends the request to internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ABUSCAMERALISTITEM = 1;

  /**
   * Each constant is used twice: as the value stored in INTERNAL_LAYOUT_ID_LOOKUP and as a case
   * label in one helper switch. Both uses go through the name, so they always carry the same
   * number; here (2 - 1) / 50 = 0.
   */
  private static final int LAYOUT_ABUSDIRECTIONPAGE1 = 2;

  /**
   * Java requires case labels to be compile-time constants, which these static final int fields
   * are. Giving two of them the same value inside one switch would stop the class from compiling
   * with a duplicate label.
   */
  private static final int LAYOUT_ABUSDIRECTIONPAGE2 = 3;

  /**
   * The numbers are positions only: the static block and the switches refer to these names, never
   * to literal numbers. What matters is that the values stay unique, above 0, and inside the block
   * of 50 whose helper holds their case.
   */
  private static final int LAYOUT_ABUSDIRECTIONPAGE3 = 4;

  private static final int LAYOUT_ABUSDIRECTIONPAGE4 = 5;

  private static final int LAYOUT_ABUSDIRECTIONPAGE5 = 6;

  /**
   * Worked block choice for this id: (7 - 1) / 50 = 6 / 50 = 0 in integer division, so
   * internalGetViewDataBinding0 builds it, as it does every id up to 50.
   */
  private static final int LAYOUT_ABUSDIRECTIONPAGE6 = 7;

  private static final int LAYOUT_ABUSHOMEPAGELAYOUT = 8;

  private static final int LAYOUT_ABUSOTHERADMINSELECT = 9;

  private static final int LAYOUT_ABUSOTHERNETWORKSELECT = 10;

  /**
   * Integer division drops the remainder, so every id from 1 through 50 shares method index 0; for
   * this one, (11 - 1) / 50 = 10 / 50 = 0.
   */
  private static final int LAYOUT_ABUSSCENEIFTHANWHEN = 11;

  private static final int LAYOUT_ABUSSCENEITEMUI = 12;

  private static final int LAYOUT_ABUSZWAVESCENEIFTHANWHEN = 13;

  /**
   * This id has one entry in INTERNAL_LAYOUT_ID_LOOKUP. If that entry were missing,
   * SparseIntArray.get would give 0, and getDataBinder would return null without reading the
   * view's tag.
   */
  private static final int LAYOUT_ACTIVITYABUSCAMERALIST = 14;

  private static final int LAYOUT_ACTIVITYBACKUPRESTORE = 15;

  private static final int LAYOUT_ACTIVITYDATERANGESELECT = 16;

  /**
   * (17 - 1) / 50 = 0. Like every LAYOUT_ constant this one is private, so nothing outside this
   * class depends on the numbering.
   */
  private static final int LAYOUT_ACTIVITYHOUSEMODEWITHHOTKEY = 17;

  private static final int LAYOUT_ACTIVITYINGELECCAMERALIST = 18;

  /**
   * (19 - 1) / 50 = 0. The block-0 helper matches this id to its case, then compares the view's
   * tag with the one string it accepts for this layout.
   */
  private static final int LAYOUT_ACTIVITYLTESETTING = 19;

  private static final int LAYOUT_ACTIVITYS2DEVICEADDING = 20;

  /**
   * Ids 20 to 24 sit in the middle of block 0; renumbering any of them within 1 to 50 would need
   * no change to the helpers.
   */
  private static final int LAYOUT_ACTIVITYSORTCAMERALIST = 21;

  private static final int LAYOUT_ACTIVITYUSERDETAIL = 22;

  private static final int LAYOUT_ACTIVITYUSERMANAGEMENT = 23;

  private static final int LAYOUT_ACTIVITYZWAVERESET = 24;

  /**
   * Halfway through the first block: (25 - 1) / 50 = 24 / 50 = 0.
   */
  private static final int LAYOUT_ADDIDPASSWORDPAGE = 25;

  private static final int LAYOUT_ADDIDPASSWORDPAGEGEN = 26;

  /**
   * Ids 27 and 28 are separate layouts with separate tags. A view tagged for one of them but
   * looked up under the other's layout id throws in its case.
   */
  private static final int LAYOUT_AUTOREBOOTFRAGMENT = 27;

  private static final int LAYOUT_AUTOWIFIREBOOTFRAGMENT = 28;

  private static final int LAYOUT_AVIREXTENDERPANEL = 29;

  private static final int LAYOUT_CALENDARZNEW = 30;

  /**
   * The _for_pci layouts at 32, 35 and 61 are separate layouts with their own ids, not folder
   * variants. They never share a case with the plain forms at 31, 34 and 60.
   */
  private static final int LAYOUT_CAMERAGROUPDETAILITEM = 31;

  private static final int LAYOUT_CAMERAGROUPDETAILITEMFORPCI = 32;

  private static final int LAYOUT_CAMERALISTFRAGMENTLAYOUT = 33;

  /**
   * Worked trace used below: a view inflated from camera_list_item yields internal id 34, and (34
   * - 1) / 50 = 0. internalGetViewDataBinding0 then builds CameraListItemBindingImpl when the tag
   * reads exactly "layout/camera_list_item_0".
   */
  private static final int LAYOUT_CAMERALISTITEM = 34;

  /**
   * Near-duplicate layouts, such as this one and id 34, still get separate ids, separate tags and
   * separate binding classes; nothing here falls back from one to the other.
   */
  private static final int LAYOUT_CAMERALISTITEMFORPCI = 35;

  private static final int LAYOUT_CAMERALISTLAYOUT = 36;

  private static final int LAYOUT_CAMERALISTTABWAVE = 37;

  private static final int LAYOUT_CAMERALIVEPAGE = 38;

  private static final int LAYOUT_CHECKBOXITEMLAYOUT = 39;

  private static final int LAYOUT_CONFIGURATIONPILLBUTTONITEM = 40;

  private static final int LAYOUT_CONFIGURATIONSETTINGLIST = 41;

  private static final int LAYOUT_CONFIGURATIONSILDERITEM = 42;

  /**
   * (43 - 1) / 50 = 0. Ids 39 to 45 are all still in block 0.
   */
  private static final int LAYOUT_CONFIOMAINPAGE = 43;

  private static final int LAYOUT_CUSTOMCAMERAITEM = 44;

  private static final int LAYOUT_CUSTOMCAMERALISTLAYOUT = 45;

  /**
   * Short names still follow the same tag pattern, here "layout/device_brand_0". The tag is
   * matched as a whole string, so a tag that only begins with it is rejected.
   */
  private static final int LAYOUT_DEVICEBRAND = 46;

  private static final int LAYOUT_DEVICEBRANDMODELSELECTLAYOUT = 47;

  private static final int LAYOUT_DEVICEDATATRANSLAYOUT = 48;

  /**
   * (49 - 1) / 50 = 0, one before the end of block 0.
   */
  private static final int LAYOUT_DEVICEMODEL = 49;

  /**
   * Last id of the first block: (50 - 1) / 50 = 49 / 50 = 0, so it belongs to
   * internalGetViewDataBinding0 even though it is a multiple of 50. That is why the formula
   * subtracts 1 first; 50 / 50 alone would give 1.
   */
  private static final int LAYOUT_DIALOGCUSTOMLAYOUT = 50;

  /**
   * First id of the second block: (51 - 1) / 50 = 1 routes it to internalGetViewDataBinding1.
   * Moving its case into helper 0 would leave helper 1 without a case for it, and the call would
   * return null.
   */
  private static final int LAYOUT_DOORBELLLOCALPLAYBACKFRAGMENT = 51;

  private static final int LAYOUT_DOORBELLPLAYBACKFRAGMENT = 52;

  private static final int LAYOUT_DOORBELLPLAYBACKLIST = 53;

  /**
   * Ids 53 and 54 differ only by a _layout suffix in their names; exact string matching keeps
   * their tags apart.
   */
  private static final int LAYOUT_DOORBELLPLAYBACKLISTLAYOUT = 54;

  private static final int LAYOUT_DROPBOXPLAYBACKFRAGMENT = 55;

  private static final int LAYOUT_EVENTLOGITEM = 56;

  private static final int LAYOUT_FANCONTROLLERLAYOUT = 57;

  /**
   * One internal id covers both the default and the layout-sw600dp version of this layout. The
   * helper tells them apart only by the folder prefix in the view's tag, and builds a different
   * binding class for each.
   */
  private static final int LAYOUT_FERMAXHDGATEWAYLIST = 58;

  /**
   * Another id shared by two folder variants. (59 - 1) / 50 = 1, so both of its tags are checked
   * in internalGetViewDataBinding1.
   */
  private static final int LAYOUT_FERMAXMAINACTIVITY = 59;

  /**
   * (60 - 1) / 50 = 1; its _for_pci counterpart is the next id, 61, in the same block.
   */
  private static final int LAYOUT_FRAGMENTCAMERAGROUPLIST = 60;

  private static final int LAYOUT_FRAGMENTCAMERAGROUPLISTFORPCI = 61;

  /**
   * Ids 62 and 63 are consecutive entries in block 1, since 61 / 50 and 62 / 50 both give 1.
   */
  private static final int LAYOUT_FRAGMENTS2ADDING = 62;

  private static final int LAYOUT_FRAGMENTS2QRCODE = 63;

  private static final int LAYOUT_FRAGMENTTRANSINFO = 64;

  private static final int LAYOUT_GATEWAYEVENTHISTORYLAYOUT = 65;

  /**
   * Also shared by two variants. Its case checks the plain tag first and the layout-sw600dp tag
   * second. That gives the same outcome as the reverse order, because the two strings can never
   * both equal one tag.
   */
  private static final int LAYOUT_GENHDMAINPAGE = 66;

  /**
   * (67 - 1) / 50 = 1. A single accepted tag, unlike the id just before it.
   */
  private static final int LAYOUT_HOTKEYMAIN = 67;

  private static final int LAYOUT_HOTKEYINITDIALOG = 68;

  private static final int LAYOUT_HOTKEYITEM = 69;

  private static final int LAYOUT_HOTKEYLISTITEMUI = 70;

  private static final int LAYOUT_HOUSEMODEWITHHOTKEYFRAGMENT = 71;

  /**
   * (72 - 1) / 50 = 1. A single-tag layout between two runs of two-tag ones.
   */
  private static final int LAYOUT_IDPASSWORDSETTINGS = 72;

  /**
   * Ids 73 and 74 each stand for a default and a layout-sw600dp variant, and both fall in block 1,
   * since 72 / 50 and 73 / 50 are 1.
   */
  private static final int LAYOUT_INCOMINGCALLLAYOUT = 73;

  private static final int LAYOUT_INCOMINGCALLRINGING = 74;

  private static final int LAYOUT_INGELECCAMERALISTITEMUI = 75;

  /**
   * Last of the six ids in this class that accept two tags; the others are 58, 59, 66, 73 and 74.
   */
  private static final int LAYOUT_INGELECMAINPAGELAYOUT = 76;

  /**
   * layout1 and layout2 are ids 77 and 78. Like any other entry, each needs its exact tag,
   * "layout/layout1_0" or "layout/layout2_0".
   */
  private static final int LAYOUT_LAYOUT1 = 77;

  private static final int LAYOUT_LAYOUT2 = 78;

  /**
   * The seven ids from 79 to 85 all fall in block 1: (79 - 1) / 50 and (85 - 1) / 50 are both 1.
   */
  private static final int LAYOUT_LIVEFUNCTIONCONTROLLAYOUT = 79;

  private static final int LAYOUT_LIVEFUNCTIONFOCUSZOOMLAYOUT = 80;

  private static final int LAYOUT_LIVEFUNCTIONFRAGMENTLAYOUT = 81;

  private static final int LAYOUT_LIVEFUNCTIONMODELAYOUT = 82;

  private static final int LAYOUT_LIVEFUNCTIONMOTIONDETECTORLAYOUT = 83;

  private static final int LAYOUT_LIVEFUNCTIONPARTOLTEMPERATURELAYOUT = 84;

  private static final int LAYOUT_LIVEFUNCTIONVIDEOINFOLAYOUT = 85;

  private static final int LAYOUT_LIVEROOMITEMLAYOUT = 86;

  private static final int LAYOUT_LIVEVIDEO2 = 87;

  /**
   * (88 - 1) / 50 = 1. Ids 87 to 89 sit next to each other in helper 1.
   */
  private static final int LAYOUT_LIVEVIDEOFRAGMENTLAYOUT = 88;

  private static final int LAYOUT_LIVEVIDEOWIDGETLAYOUT = 89;

  private static final int LAYOUT_LOCALPLAYBACKCONVERTMP4 = 90;

  private static final int LAYOUT_LOCALPLAYBACKFRAGMENT = 91;

  private static final int LAYOUT_LOCALSEARCHVIEW = 92;

  private static final int LAYOUT_MOTIONDETECTORVIEW = 93;

  /**
   * (94 - 1) / 50 = 1.
   */
  private static final int LAYOUT_NEWCAMERALISTPAGE = 94;

  private static final int LAYOUT_NEWHOMECONTROLINFO = 95;

  private static final int LAYOUT_NEWHOMEMAINPAGEZWAVE = 96;

  /**
   * Ids 97 to 99 close out the second block just before its last id, 100.
   */
  private static final int LAYOUT_OTHERSETTINGSAWSSETTING = 97;

  private static final int LAYOUT_OTHERSETTINGSPRIVACYSETTING = 98;

  private static final int LAYOUT_OTHERSETTINGSSCHEDULEDAILY = 99;

  /**
   * Last id of the second block: (100 - 1) / 50 = 99 / 50 = 1. Without the minus 1, 100 / 50 = 2
   * would route it to internalGetViewDataBinding2, which has no case for it.
   */
  private static final int LAYOUT_PERMISSIONLAYOUT = 100;

  /**
   * (101 - 1) / 50 = 2: the first id handled by internalGetViewDataBinding2.
   */
  private static final int LAYOUT_POPUPDATEPICKER = 101;

  private static final int LAYOUT_PUSHEVENTLOGLAYOUT = 102;

  /**
   * (103 - 1) / 50 = 2.
   */
  private static final int LAYOUT_PUSHREMOTEPLAYBACK = 103;

  private static final int LAYOUT_REMOTEPLAYBACKFRAGMENT = 104;

  private static final int LAYOUT_REMOTEPLAYBACKLISTLAYOUT = 105;

  private static final int LAYOUT_ROOMSCHEDULEDETAIL = 106;

  private static final int LAYOUT_ROOMSCHEDULEPAGEVIEW = 107;

  private static final int LAYOUT_RTMPSETTINGSLAYOUT = 108;

  private static final int LAYOUT_SCHEDULESELECTTIMELAYOUT = 109;

  /**
   * (110 - 1) / 50 = 2. Every id in block 2 accepts a single tag.
   */
  private static final int LAYOUT_SCHEDULETIMEITEM = 110;

  private static final int LAYOUT_SDCARDINFOVIEW = 111;

  private static final int LAYOUT_SELETEFOREPLAYBACKFUNCTION = 112;

  private static final int LAYOUT_SIGNALSTRENGTHMESH = 113;

  private static final int LAYOUT_SORTCAMERALISTITEM = 114;

  /**
   * (115 - 1) / 50 = 2.
   */
  private static final int LAYOUT_SPLASH = 115;

  private static final int LAYOUT_USERMANAGEMENTITEM = 116;

  private static final int LAYOUT_USERCODESERCHITEM = 117;

  private static final int LAYOUT_WHITELIGHTFRAGMENT = 118;

  private static final int LAYOUT_ZMOTEAIRSCENEDIALOG = 119;

  /**
   * Ids 120 to 132 form one run inside block 2, from (120 - 1) / 50 = 2 to (132 - 1) / 50 = 2.
   */
  private static final int LAYOUT_ZWAVEASSOCIATIONITEMLAYOUT = 120;

  private static final int LAYOUT_ZWAVEASSOCIATIONLAYOUT = 121;

  private static final int LAYOUT_ZWAVEFREQUENCYPAGE = 122;

  private static final int LAYOUT_ZWAVENEWGROUPITEMUI = 123;

  private static final int LAYOUT_ZWAVENEWINFOITEMUI = 124;

  private static final int LAYOUT_ZWAVENEWINFOVIEW = 125;

  private static final int LAYOUT_ZWAVENEWROOMITEMUI = 126;

  private static final int LAYOUT_ZWAVENEWROOMVIEW = 127;

  private static final int LAYOUT_ZWAVENEWSCENEITEMUI = 128;

  private static final int LAYOUT_ZWAVENEWSCENEVIEW = 129;

  private static final int LAYOUT_ZWAVEROOMSETTINGSVIEW = 130;

  private static final int LAYOUT_ZWAVEROOMSETTINGSVIEWFUNCTION = 131;

  /**
   * (132 - 1) / 50 = 2. This is the last id of the run that follows the alphabetical order of the
   * earlier names.
   */
  private static final int LAYOUT_ZWAVEROOMSETTINGSVIEWOLD = 132;

  /**
   * From here the numbering no longer follows alphabetical order. Nothing depends on that order;
   * only uniqueness and block membership matter.
   */
  private static final int LAYOUT_TUYACAMERALIVE = 133;

  /**
   * (134 - 1) / 50 = 2.
   */
  private static final int LAYOUT_TUYALIVEZWAVEITEM = 134;

  private static final int LAYOUT_CAMERALISTWITHTUYAFRAGMENT = 135;

  private static final int LAYOUT_CAMERALISTWITHTUYAITEM = 136;

  /**
   * (137 - 1) / 50 = 2.
   */
  private static final int LAYOUT_CHOOSEMULTICHANNELICON = 137;

  private static final int LAYOUT_CONFIOACTIVITYHOUSEMODEWITHHOTKEY = 138;

  private static final int LAYOUT_DEVICEHEADERLAYOUT = 139;

  /**
   * Ids 140 to 145 fall in block 2 ((140 - 1) / 50 = 2, (145 - 1) / 50 = 2). Later ids with
   * similar names, 164 and 170 to 176, fall in block 3, so related layouts are split across two
   * helpers.
   */
  private static final int LAYOUT_EASYHOMESADDGATEWAY = 140;

  private static final int LAYOUT_EASYHOMESALARMLAYOUT = 141;

  private static final int LAYOUT_EASYHOMESDEVICELISTLAYOUT = 142;

  private static final int LAYOUT_EASYHOMESGATEWAYLAYOUT = 143;

  private static final int LAYOUT_EASYHOMESGATEWAYLISTITEM = 144;

  private static final int LAYOUT_EASYHOMESGROUPLISTLAYOUT = 145;

  /**
   * (146 - 1) / 50 = 2.
   */
  private static final int LAYOUT_HOTKEYITEMSELECTACTIVITY = 146;

  private static final int LAYOUT_HOTKEYITEMWITHSWIPEUI = 147;

  private static final int LAYOUT_ROOMSCENEITEMWITHSWIPEUI = 148;

  private static final int LAYOUT_SCENECONTROLRADIOSTYLEDIALOGLAYOUT = 149;

  /**
   * Last id of the third block: (150 - 1) / 50 = 2.
   */
  private static final int LAYOUT_SCENEIFSELECTIONLAYOUT = 150;

  /**
   * (151 - 1) / 50 = 3, so this id and every later one through 176 is built in
   * internalGetViewDataBinding3.
   */
  private static final int LAYOUT_TUYAADDCAMERAMODE = 151;

  private static final int LAYOUT_TUYAADDCAMERAQRCODENOPROMPT = 152;

  /**
   * (153 - 1) / 50 = 3.
   */
  private static final int LAYOUT_TUYAADDCAMERAQRCODEPROMPT = 153;

  private static final int LAYOUT_TUYACAMERALIST = 154;

  private static final int LAYOUT_TUYACAMERALISTITEM = 155;

  private static final int LAYOUT_TUYALOCALPLAYBACKFRAGMENT = 156;

  private static final int LAYOUT_TUYAPLAYBACKFRAGMENT = 157;

  /**
   * (158 - 1) / 50 = 3.
   */
  private static final int LAYOUT_TUYAREFISTERCOMFIRM = 158;

  private static final int LAYOUT_ZICONTROLSCENEITEMUI = 159;

  private static final int LAYOUT_ZWAVEGROUPITEMWITHSWIPEUI = 160;

  /**
   * (161 - 1) / 50 = 3.
   */
  private static final int LAYOUT_GROUPHEADERLAYOUT = 161;

  private static final int LAYOUT_NEWTUYASETTING = 162;

  private static final int LAYOUT_ROOMHEADERLAYOUT = 163;

  /**
   * (164 - 1) / 50 = 3.
   */
  private static final int LAYOUT_EASYHOMESROOMSETTINGSCHECKBOXITEMLAYOUT = 164;

  private static final int LAYOUT_RADIOLISTITEM = 165;

  /**
   * Ids 166 to 169 are consecutive in block 3.
   */
  private static final int LAYOUT_SCENEIFTHENWHENFRAGMENTLAYOUT = 166;

  private static final int LAYOUT_SCENELISTITEMUI = 167;

  private static final int LAYOUT_SCENETHENSELECTIONLAYOUT = 168;

  private static final int LAYOUT_SCENEWHENSELECTIONLAYOUT = 169;

  /**
   * Ids 170 to 176 are the final run, all in block 3.
   */
  private static final int LAYOUT_EASYHOMESMAINPAGELAYOUT = 170;

  private static final int LAYOUT_EASYHOMESMOMENTSLISTLAYOUT = 171;

  private static final int LAYOUT_EASYHOMESROOMLISTLAYOUT = 172;

  private static final int LAYOUT_EASYHOMESROOMSETTINGSLISTLAYOUT = 173;

  private static final int LAYOUT_EASYHOMESSCENESELECTIONLAYOUT = 174;

  private static final int LAYOUT_EASYHOMESSETTINGSLAYOUT = 175;

  /**
   * Highest id in use: (176 - 1) / 50 = 3. Ids up to 200 would still land in block 3, but 201
   * would give (201 - 1) / 50 = 4. getDataBinder's switch stops at case 3, so such a layout would
   * get null.
   */
  private static final int LAYOUT_EASYHOMESSETUPGATEWAYLAYOUT = 176;

  /**
   * Maps each layout id to its internal id. SparseIntArray keeps int keys and values without
   * boxing, and answers 0 for an absent key, which is why no internal id is 0. The constructor
   * argument is only a starting capacity; the array grows as the static block adds entries.
   * Lookups are by layout id only, so the default and layout-sw600dp variants of a layout share
   * one entry.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(132);

  static {
    // Runs once when the class is initialized, before any getDataBinder call can read the table.
    // Each put pairs a layout id with the constant of the same name. If two puts used the same
    // layout id, SparseIntArray.put would keep only the later value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.abus_camera_list_item, LAYOUT_ABUSCAMERALISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.abus_direction_page1, LAYOUT_ABUSDIRECTIONPAGE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.abus_direction_page2, LAYOUT_ABUSDIRECTIONPAGE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.abus_direction_page3, LAYOUT_ABUSDIRECTIONPAGE3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.abus_direction_page4, LAYOUT_ABUSDIRECTIONPAGE4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.abus_direction_page5, LAYOUT_ABUSDIRECTIONPAGE5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.abus_direction_page6, LAYOUT_ABUSDIRECTIONPAGE6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.abus_home_page_layout, LAYOUT_ABUSHOMEPAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.abus_other_admin_select, LAYOUT_ABUSOTHERADMINSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.abus_other_network_select, LAYOUT_ABUSOTHERNETWORKSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.abus_scene_if_than_when, LAYOUT_ABUSSCENEIFTHANWHEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.abus_scene_item_ui, LAYOUT_ABUSSCENEITEMUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.abus_zwave_scene_if_than_when, LAYOUT_ABUSZWAVESCENEIFTHANWHEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_abus_camera_list, LAYOUT_ACTIVITYABUSCAMERALIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_backup_restore, LAYOUT_ACTIVITYBACKUPRESTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_date_range_select, LAYOUT_ACTIVITYDATERANGESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_house_mode_with_hotkey, LAYOUT_ACTIVITYHOUSEMODEWITHHOTKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ingelec_camera_list, LAYOUT_ACTIVITYINGELECCAMERALIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ltesetting, LAYOUT_ACTIVITYLTESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_s2_device_adding, LAYOUT_ACTIVITYS2DEVICEADDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sort_camera_list, LAYOUT_ACTIVITYSORTCAMERALIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_detail, LAYOUT_ACTIVITYUSERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_management, LAYOUT_ACTIVITYUSERMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_zwave_reset, LAYOUT_ACTIVITYZWAVERESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_id_password_page, LAYOUT_ADDIDPASSWORDPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_id_password_page_gen, LAYOUT_ADDIDPASSWORDPAGEGEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auto_reboot_fragment, LAYOUT_AUTOREBOOTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auto_wifi_reboot_fragment, LAYOUT_AUTOWIFIREBOOTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.avir_extender_panel, LAYOUT_AVIREXTENDERPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendarz_new, LAYOUT_CALENDARZNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_group_detail_item, LAYOUT_CAMERAGROUPDETAILITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_group_detail_item_for_pci, LAYOUT_CAMERAGROUPDETAILITEMFORPCI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_list_fragment_layout, LAYOUT_CAMERALISTFRAGMENTLAYOUT);
    // Trace: camera_list_item is stored with 34, so getDataBinder later reads 34 back for that
    // layout id and computes (34 - 1) / 50 = 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_list_item, LAYOUT_CAMERALISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_list_item_for_pci, LAYOUT_CAMERALISTITEMFORPCI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_list_layout, LAYOUT_CAMERALISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_list_tab_wave, LAYOUT_CAMERALISTTABWAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_live_page, LAYOUT_CAMERALIVEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkbox_item_layout, LAYOUT_CHECKBOXITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.configuration_pill_button_item, LAYOUT_CONFIGURATIONPILLBUTTONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.configuration_setting_list, LAYOUT_CONFIGURATIONSETTINGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.configuration_silder_item, LAYOUT_CONFIGURATIONSILDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.confio_main_page, LAYOUT_CONFIOMAINPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_camera_item, LAYOUT_CUSTOMCAMERAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_camera_list_layout, LAYOUT_CUSTOMCAMERALISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_brand, LAYOUT_DEVICEBRAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_brand_model_select_layout, LAYOUT_DEVICEBRANDMODELSELECTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_data_trans_layout, LAYOUT_DEVICEDATATRANSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_model, LAYOUT_DEVICEMODEL);
    // The entries appear in internal-id order, so reading down the block shows where each helper's
    // range ends; this one is id 50, the end of helper 0's range.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_custom_layout, LAYOUT_DIALOGCUSTOMLAYOUT);
    // Id 51 starts helper 1's range.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.doorbell_local_playback_fragment, LAYOUT_DOORBELLLOCALPLAYBACKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.doorbell_playback_fragment, LAYOUT_DOORBELLPLAYBACKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.doorbell_playback_list, LAYOUT_DOORBELLPLAYBACKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.doorbell_playback_list_layout, LAYOUT_DOORBELLPLAYBACKLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dropbox_playback_fragment, LAYOUT_DROPBOXPLAYBACKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_log_item, LAYOUT_EVENTLOGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fan_controller_layout, LAYOUT_FANCONTROLLERLAYOUT);
    // One put per layout is enough even for a layout with a layout-sw600dp variant. Both variants
    // inflate under the same layout id, and the helper splits them later by tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fermax_hd_gateway_list, LAYOUT_FERMAXHDGATEWAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fermax_main_activity, LAYOUT_FERMAXMAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camera_group_list, LAYOUT_FRAGMENTCAMERAGROUPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camera_group_list_for_pci, LAYOUT_FRAGMENTCAMERAGROUPLISTFORPCI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_s2_adding, LAYOUT_FRAGMENTS2ADDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_s2_qr_code, LAYOUT_FRAGMENTS2QRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trans_info, LAYOUT_FRAGMENTTRANSINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gateway_event_history_layout, LAYOUT_GATEWAYEVENTHISTORYLAYOUT);
    // Same single-entry rule for id 66, whose two variants are told apart only in
    // internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gen_hd_main_page, LAYOUT_GENHDMAINPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hot_key_main, LAYOUT_HOTKEYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hotkey_init_dialog, LAYOUT_HOTKEYINITDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hotkey_item, LAYOUT_HOTKEYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hotkey_list_item_ui, LAYOUT_HOTKEYLISTITEMUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.house_mode_with_hotkey_fragment, LAYOUT_HOUSEMODEWITHHOTKEYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.id_password_settings, LAYOUT_IDPASSWORDSETTINGS);
    // Ids 73 and 74 each get one entry too, although their tags may carry either folder prefix.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.incoming_call_layout, LAYOUT_INCOMINGCALLLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.incoming_call_ringing, LAYOUT_INCOMINGCALLRINGING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ingelec_camera_list_item_ui, LAYOUT_INGELECCAMERALISTITEMUI);
    // Id 76, the last of the two-variant layouts, is likewise stored once.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ingelec_main_page_layout, LAYOUT_INGELECMAINPAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout1, LAYOUT_LAYOUT1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout2, LAYOUT_LAYOUT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_function_control_layout, LAYOUT_LIVEFUNCTIONCONTROLLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_function_focus_zoom_layout, LAYOUT_LIVEFUNCTIONFOCUSZOOMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_function_fragment_layout, LAYOUT_LIVEFUNCTIONFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_function_mode_layout, LAYOUT_LIVEFUNCTIONMODELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_function_motiondetector_layout, LAYOUT_LIVEFUNCTIONMOTIONDETECTORLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_function_partol_temperature_layout, LAYOUT_LIVEFUNCTIONPARTOLTEMPERATURELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_function_videoinfo_layout, LAYOUT_LIVEFUNCTIONVIDEOINFOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_room_item_layout, LAYOUT_LIVEROOMITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_video2, LAYOUT_LIVEVIDEO2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_video_fragment_layout, LAYOUT_LIVEVIDEOFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_video_widget_layout, LAYOUT_LIVEVIDEOWIDGETLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_playback_convert_mp4, LAYOUT_LOCALPLAYBACKCONVERTMP4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_playback_fragment, LAYOUT_LOCALPLAYBACKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_search_view, LAYOUT_LOCALSEARCHVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.motion_detector_view, LAYOUT_MOTIONDETECTORVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_camera_list_page, LAYOUT_NEWCAMERALISTPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_home_control_info, LAYOUT_NEWHOMECONTROLINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_home_main_page_zwave, LAYOUT_NEWHOMEMAINPAGEZWAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.other_settings_aws_setting, LAYOUT_OTHERSETTINGSAWSSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.other_settings_privacy_setting, LAYOUT_OTHERSETTINGSPRIVACYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.other_settings_schedule_daily, LAYOUT_OTHERSETTINGSSCHEDULEDAILY);
    // Id 100, the end of helper 1's range.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.permission_layout, LAYOUT_PERMISSIONLAYOUT);
    // Id 101 starts helper 2's range.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_date_picker, LAYOUT_POPUPDATEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.push_event_log_layout, LAYOUT_PUSHEVENTLOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.push_remote_playback, LAYOUT_PUSHREMOTEPLAYBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.remote_playback_fragment, LAYOUT_REMOTEPLAYBACKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.remote_playback_list_layout, LAYOUT_REMOTEPLAYBACKLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.room_schedule_detail, LAYOUT_ROOMSCHEDULEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.room_schedule_page_view, LAYOUT_ROOMSCHEDULEPAGEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rtmp_settings_layout, LAYOUT_RTMPSETTINGSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_select_time_layout, LAYOUT_SCHEDULESELECTTIMELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_time_item, LAYOUT_SCHEDULETIMEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sd_card_info_view, LAYOUT_SDCARDINFOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.selete_fore_playback_function, LAYOUT_SELETEFOREPLAYBACKFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.signal_strength_mesh, LAYOUT_SIGNALSTRENGTHMESH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sort_camera_list_item, LAYOUT_SORTCAMERALISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.splash, LAYOUT_SPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_management_item, LAYOUT_USERMANAGEMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.usercode_serch_item, LAYOUT_USERCODESERCHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.white_light_fragment, LAYOUT_WHITELIGHTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zmote_air_scene_dialog, LAYOUT_ZMOTEAIRSCENEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zwave_association_item_layout, LAYOUT_ZWAVEASSOCIATIONITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zwave_association_layout, LAYOUT_ZWAVEASSOCIATIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zwave_frequency_page, LAYOUT_ZWAVEFREQUENCYPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zwave_new_group_item_ui, LAYOUT_ZWAVENEWGROUPITEMUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zwave_new_info_item_ui, LAYOUT_ZWAVENEWINFOITEMUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zwave_new_info_view, LAYOUT_ZWAVENEWINFOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zwave_new_room_item_ui, LAYOUT_ZWAVENEWROOMITEMUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zwave_new_room_view, LAYOUT_ZWAVENEWROOMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zwave_new_scene_item_ui, LAYOUT_ZWAVENEWSCENEITEMUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zwave_new_scene_view, LAYOUT_ZWAVENEWSCENEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zwave_room_settings_view, LAYOUT_ZWAVEROOMSETTINGSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zwave_room_settings_view_function, LAYOUT_ZWAVEROOMSETTINGSVIEWFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zwave_room_settings_view_old, LAYOUT_ZWAVEROOMSETTINGSVIEWOLD);
    // Entries from here on are numbered 133 upward in the order listed, which is not alphabetical.
    // The table does not depend on the order of the puts.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tuya_camera_live, LAYOUT_TUYACAMERALIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tuya_live_zwave_item, LAYOUT_TUYALIVEZWAVEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cameralist_with_tuya_fragment, LAYOUT_CAMERALISTWITHTUYAFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cameralist_with_tuya_item, LAYOUT_CAMERALISTWITHTUYAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.choose_multichannel_icon, LAYOUT_CHOOSEMULTICHANNELICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.confio_activity_house_mode_with_hotkey, LAYOUT_CONFIOACTIVITYHOUSEMODEWITHHOTKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_header_layout, LAYOUT_DEVICEHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.easyhomes_add_gateway, LAYOUT_EASYHOMESADDGATEWAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.easyhomes_alarm_layout, LAYOUT_EASYHOMESALARMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.easyhomes_device_list_layout, LAYOUT_EASYHOMESDEVICELISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.easyhomes_gateway_layout, LAYOUT_EASYHOMESGATEWAYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.easyhomes_gateway_list_item, LAYOUT_EASYHOMESGATEWAYLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.easyhomes_group_list_layout, LAYOUT_EASYHOMESGROUPLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hotkey_item_select_activity, LAYOUT_HOTKEYITEMSELECTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hotkey_item_with_swipe_ui, LAYOUT_HOTKEYITEMWITHSWIPEUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.room_scene_item_with_swipe_ui, LAYOUT_ROOMSCENEITEMWITHSWIPEUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scene_control_radio_style_dialog_layout, LAYOUT_SCENECONTROLRADIOSTYLEDIALOGLAYOUT);
    // Id 150 ends helper 2's range.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scene_if_selection_layout, LAYOUT_SCENEIFSELECTIONLAYOUT);
    // Id 151 starts helper 3's range; every entry from here to the end of the block goes to
    // internalGetViewDataBinding3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tuya_add_camera_mode, LAYOUT_TUYAADDCAMERAMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tuya_add_camera_qrcode_no_prompt, LAYOUT_TUYAADDCAMERAQRCODENOPROMPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tuya_add_camera_qrcode_prompt, LAYOUT_TUYAADDCAMERAQRCODEPROMPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tuya_camera_list, LAYOUT_TUYACAMERALIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tuya_camera_list_item, LAYOUT_TUYACAMERALISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tuya_localplayback_fragment, LAYOUT_TUYALOCALPLAYBACKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tuya_playback_fragment, LAYOUT_TUYAPLAYBACKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tuya_refister_comfirm, LAYOUT_TUYAREFISTERCOMFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zicontrol_scene_item_ui, LAYOUT_ZICONTROLSCENEITEMUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zwave_group_item_with_swipe_ui, LAYOUT_ZWAVEGROUPITEMWITHSWIPEUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.group_header_layout, LAYOUT_GROUPHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_tuya_setting, LAYOUT_NEWTUYASETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.room_header_layout, LAYOUT_ROOMHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.easyhomes_room_settings_checkbox_item_layout, LAYOUT_EASYHOMESROOMSETTINGSCHECKBOXITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.radio_list_item, LAYOUT_RADIOLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scene_if_then_when_fragment_layout, LAYOUT_SCENEIFTHENWHENFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scene_list_item_ui, LAYOUT_SCENELISTITEMUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scene_then_selection_layout, LAYOUT_SCENETHENSELECTIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scene_when_selection_layout, LAYOUT_SCENEWHENSELECTIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.easyhomes_main_page_layout, LAYOUT_EASYHOMESMAINPAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.easyhomes_moments_list_layout, LAYOUT_EASYHOMESMOMENTSLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.easyhomes_room_list_layout, LAYOUT_EASYHOMESROOMLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.easyhomes_room_settings_list_layout, LAYOUT_EASYHOMESROOMSETTINGSLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.easyhomes_scene_selection_layout, LAYOUT_EASYHOMESSCENESELECTIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.easyhomes_settings_layout, LAYOUT_EASYHOMESSETTINGSLAYOUT);
    // Id 176, the last entry. A layout left out of this block is unknown to getDataBinder even if
    // a helper has a case for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.easyhomes_setup_gateway_layout, LAYOUT_EASYHOMESSETUPGATEWAYLAYOUT);
  }

  /**
   * Builds bindings for internal ids 1 to 50. Each case tests "expected".equals(tag), calling
   * equals on the literal, so a tag of any type compares false instead of throwing. A matching tag
   * constructs the binding class with the given component and view; anything else throws
   * IllegalArgumentException, whose message carries the received tag. getDataBinder has already
   * rejected a null tag, so that path always arrives here with a non-null one.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      // Every case in this switch has the same shape: one accepted tag, one binding class,
      // otherwise an exception. No case returns null.
      case  LAYOUT_ABUSCAMERALISTITEM: {
        if ("layout/abus_camera_list_item_0".equals(tag)) {
          // Each call constructs a new binding around the view it was given; this mapper stores no
          // reference to either.
          return new AbusCameraListItemBindingImpl(component, view);
        }
        // Reached when the view's tag is any other string, such as the tag written for a different
        // layout or resource folder, or when the tag is a non-String object. The exception text
        // shows which tag came in.
        throw new IllegalArgumentException("The tag for abus_camera_list_item is invalid. Received: " + tag);
      }
      // Ids 2 to 7 are six consecutive cases of the same pattern. Their tags differ only in the
      // page number, so a tag naming a different page throws here rather than building that page's
      // binding.
      case  LAYOUT_ABUSDIRECTIONPAGE1: {
        if ("layout/abus_direction_page1_0".equals(tag)) {
          return new AbusDirectionPage1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for abus_direction_page1 is invalid. Received: " + tag);
      }
      case  LAYOUT_ABUSDIRECTIONPAGE2: {
        if ("layout/abus_direction_page2_0".equals(tag)) {
          return new AbusDirectionPage2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for abus_direction_page2 is invalid. Received: " + tag);
      }
      case  LAYOUT_ABUSDIRECTIONPAGE3: {
        if ("layout/abus_direction_page3_0".equals(tag)) {
          return new AbusDirectionPage3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for abus_direction_page3 is invalid. Received: " + tag);
      }
      case  LAYOUT_ABUSDIRECTIONPAGE4: {
        if ("layout/abus_direction_page4_0".equals(tag)) {
          return new AbusDirectionPage4BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for abus_direction_page4 is invalid. Received: " + tag);
      }
      case  LAYOUT_ABUSDIRECTIONPAGE5: {
        if ("layout/abus_direction_page5_0".equals(tag)) {
          return new AbusDirectionPage5BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for abus_direction_page5 is invalid. Received: " + tag);
      }
      case  LAYOUT_ABUSDIRECTIONPAGE6: {
        if ("layout/abus_direction_page6_0".equals(tag)) {
          return new AbusDirectionPage6BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for abus_direction_page6 is invalid. Received: " + tag);
      }
      case  LAYOUT_ABUSHOMEPAGELAYOUT: {
        if ("layout/abus_home_page_layout_0".equals(tag)) {
          return new AbusHomePageLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for abus_home_page_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ABUSOTHERADMINSELECT: {
        if ("layout/abus_other_admin_select_0".equals(tag)) {
          return new AbusOtherAdminSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for abus_other_admin_select is invalid. Received: " + tag);
      }
      case  LAYOUT_ABUSOTHERNETWORKSELECT: {
        if ("layout/abus_other_network_select_0".equals(tag)) {
          return new AbusOtherNetworkSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for abus_other_network_select is invalid. Received: " + tag);
      }
      case  LAYOUT_ABUSSCENEIFTHANWHEN: {
        if ("layout/abus_scene_if_than_when_0".equals(tag)) {
          return new AbusSceneIfThanWhenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for abus_scene_if_than_when is invalid. Received: " + tag);
      }
      case  LAYOUT_ABUSSCENEITEMUI: {
        if ("layout/abus_scene_item_ui_0".equals(tag)) {
          return new AbusSceneItemUiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for abus_scene_item_ui is invalid. Received: " + tag);
      }
      case  LAYOUT_ABUSZWAVESCENEIFTHANWHEN: {
        if ("layout/abus_zwave_scene_if_than_when_0".equals(tag)) {
          return new AbusZwaveSceneIfThanWhenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for abus_zwave_scene_if_than_when is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYABUSCAMERALIST: {
        if ("layout/activity_abus_camera_list_0".equals(tag)) {
          return new ActivityAbusCameraListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_abus_camera_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBACKUPRESTORE: {
        if ("layout/activity_backup_restore_0".equals(tag)) {
          return new ActivityBackupRestoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_backup_restore is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDATERANGESELECT: {
        if ("layout/activity_date_range_select_0".equals(tag)) {
          return new ActivityDateRangeSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_date_range_select is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHOUSEMODEWITHHOTKEY: {
        if ("layout/activity_house_mode_with_hotkey_0".equals(tag)) {
          return new ActivityHouseModeWithHotkeyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_house_mode_with_hotkey is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINGELECCAMERALIST: {
        if ("layout/activity_ingelec_camera_list_0".equals(tag)) {
          return new ActivityIngelecCameraListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ingelec_camera_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLTESETTING: {
        if ("layout/activity_ltesetting_0".equals(tag)) {
          return new ActivityLtesettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ltesetting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYS2DEVICEADDING: {
        if ("layout/activity_s2_device_adding_0".equals(tag)) {
          return new ActivityS2DeviceAddingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_s2_device_adding is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSORTCAMERALIST: {
        if ("layout/activity_sort_camera_list_0".equals(tag)) {
          return new ActivitySortCameraListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sort_camera_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUSERDETAIL: {
        if ("layout/activity_user_detail_0".equals(tag)) {
          return new ActivityUserDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUSERMANAGEMENT: {
        if ("layout/activity_user_management_0".equals(tag)) {
          return new ActivityUserManagementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_management is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYZWAVERESET: {
        if ("layout/activity_zwave_reset_0".equals(tag)) {
          return new ActivityZwaveResetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_zwave_reset is invalid. Received: " + tag);
      }
      // Ids 25 and 26 have names where one extends the other. Because the comparison is exact,
      // neither tag matches the other's case.
      case  LAYOUT_ADDIDPASSWORDPAGE: {
        if ("layout/add_id_password_page_0".equals(tag)) {
          return new AddIdPasswordPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_id_password_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDIDPASSWORDPAGEGEN: {
        if ("layout/add_id_password_page_gen_0".equals(tag)) {
          return new AddIdPasswordPageGenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_id_password_page_gen is invalid. Received: " + tag);
      }
      case  LAYOUT_AUTOREBOOTFRAGMENT: {
        if ("layout/auto_reboot_fragment_0".equals(tag)) {
          return new AutoRebootFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for auto_reboot_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_AUTOWIFIREBOOTFRAGMENT: {
        if ("layout/auto_wifi_reboot_fragment_0".equals(tag)) {
          return new AutoWifiRebootFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for auto_wifi_reboot_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_AVIREXTENDERPANEL: {
        if ("layout/avir_extender_panel_0".equals(tag)) {
          return new AvirExtenderPanelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for avir_extender_panel is invalid. Received: " + tag);
      }
      case  LAYOUT_CALENDARZNEW: {
        if ("layout/calendarz_new_0".equals(tag)) {
          return new CalendarzNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for calendarz_new is invalid. Received: " + tag);
      }
      case  LAYOUT_CAMERAGROUPDETAILITEM: {
        if ("layout/camera_group_detail_item_0".equals(tag)) {
          return new CameraGroupDetailItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for camera_group_detail_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CAMERAGROUPDETAILITEMFORPCI: {
        if ("layout/camera_group_detail_item_for_pci_0".equals(tag)) {
          return new CameraGroupDetailItemForPciBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for camera_group_detail_item_for_pci is invalid. Received: " + tag);
      }
      case  LAYOUT_CAMERALISTFRAGMENTLAYOUT: {
        if ("layout/camera_list_fragment_layout_0".equals(tag)) {
          return new CameraListFragmentLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for camera_list_fragment_layout is invalid. Received: " + tag);
      }
      // Worked case: tag "layout/camera_list_item_0" returns a CameraListItemBindingImpl. A tag of
      // "layout/camera_list_item_for_pci_0" does not match here and throws, because each id
      // accepts only its own string.
      case  LAYOUT_CAMERALISTITEM: {
        if ("layout/camera_list_item_0".equals(tag)) {
          return new CameraListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for camera_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CAMERALISTITEMFORPCI: {
        if ("layout/camera_list_item_for_pci_0".equals(tag)) {
          return new CameraListItemForPciBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for camera_list_item_for_pci is invalid. Received: " + tag);
      }
      case  LAYOUT_CAMERALISTLAYOUT: {
        if ("layout/camera_list_layout_0".equals(tag)) {
          return new CameraListLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for camera_list_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CAMERALISTTABWAVE: {
        if ("layout/camera_list_tab_wave_0".equals(tag)) {
          return new CameraListTabWaveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for camera_list_tab_wave is invalid. Received: " + tag);
      }
      case  LAYOUT_CAMERALIVEPAGE: {
        if ("layout/camera_live_page_0".equals(tag)) {
          return new CameraLivePageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for camera_live_page is invalid. Received: " + tag);
      }
      case  LAYOUT_CHECKBOXITEMLAYOUT: {
        if ("layout/checkbox_item_layout_0".equals(tag)) {
          return new CheckboxItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for checkbox_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CONFIGURATIONPILLBUTTONITEM: {
        if ("layout/configuration_pill_button_item_0".equals(tag)) {
          return new ConfigurationPillButtonItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for configuration_pill_button_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CONFIGURATIONSETTINGLIST: {
        if ("layout/configuration_setting_list_0".equals(tag)) {
          return new ConfigurationSettingListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for configuration_setting_list is invalid. Received: " + tag);
      }
      case  LAYOUT_CONFIGURATIONSILDERITEM: {
        if ("layout/configuration_silder_item_0".equals(tag)) {
          return new ConfigurationSilderItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for configuration_silder_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CONFIOMAINPAGE: {
        if ("layout/confio_main_page_0".equals(tag)) {
          return new ConfioMainPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for confio_main_page is invalid. Received: " + tag);
      }
      case  LAYOUT_CUSTOMCAMERAITEM: {
        if ("layout/custom_camera_item_0".equals(tag)) {
          return new CustomCameraItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_camera_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CUSTOMCAMERALISTLAYOUT: {
        if ("layout/custom_camera_list_layout_0".equals(tag)) {
          return new CustomCameraListLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_camera_list_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DEVICEBRAND: {
        if ("layout/device_brand_0".equals(tag)) {
          return new DeviceBrandBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for device_brand is invalid. Received: " + tag);
      }
      case  LAYOUT_DEVICEBRANDMODELSELECTLAYOUT: {
        if ("layout/device_brand_model_select_layout_0".equals(tag)) {
          return new DeviceBrandModelSelectLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for device_brand_model_select_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DEVICEDATATRANSLAYOUT: {
        if ("layout/device_data_trans_layout_0".equals(tag)) {
          return new DeviceDataTransLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for device_data_trans_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DEVICEMODEL: {
        if ("layout/device_model_0".equals(tag)) {
          return new DeviceModelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for device_model is invalid. Received: " + tag);
      }
      // Case for id 50, the last in this helper. The block-1 helper starts at 51.
      case  LAYOUT_DIALOGCUSTOMLAYOUT: {
        if ("layout/dialog_custom_layout_0".equals(tag)) {
          return new DialogCustomLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_custom_layout is invalid. Received: " + tag);
      }
    }
    // Reached only for an internalId with no case above. This switch has a case for every id from
    // 1 to 50, and getDataBinder sends only ids in that range here, so the getDataBinder path does
    // not arrive at this line.
    return null;
  }

  /**
   * Builds bindings for internal ids 51 to 100, under the same exact-tag rule as
   * internalGetViewDataBinding0. Six of its cases (58, 59, 66, 73, 74 and 76) accept two tags, one
   * per resource folder, and construct a different binding class for each. For those layouts, the
   * view's tag decides between the default and the layout-sw600dp class for the same layout id.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      // (51 - 1) / 50 = 1 brings the first id of this block to this case.
      case  LAYOUT_DOORBELLLOCALPLAYBACKFRAGMENT: {
        if ("layout/doorbell_local_playback_fragment_0".equals(tag)) {
          return new DoorbellLocalPlaybackFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for doorbell_local_playback_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DOORBELLPLAYBACKFRAGMENT: {
        if ("layout/doorbell_playback_fragment_0".equals(tag)) {
          return new DoorbellPlaybackFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for doorbell_playback_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DOORBELLPLAYBACKLIST: {
        if ("layout/doorbell_playback_list_0".equals(tag)) {
          return new DoorbellPlaybackListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for doorbell_playback_list is invalid. Received: " + tag);
      }
      case  LAYOUT_DOORBELLPLAYBACKLISTLAYOUT: {
        if ("layout/doorbell_playback_list_layout_0".equals(tag)) {
          return new DoorbellPlaybackListLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for doorbell_playback_list_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DROPBOXPLAYBACKFRAGMENT: {
        if ("layout/dropbox_playback_fragment_0".equals(tag)) {
          return new DropboxPlaybackFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dropbox_playback_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_EVENTLOGITEM: {
        if ("layout/event_log_item_0".equals(tag)) {
          return new EventLogItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for event_log_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FANCONTROLLERLAYOUT: {
        if ("layout/fan_controller_layout_0".equals(tag)) {
          return new FanControllerLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fan_controller_layout is invalid. Received: " + tag);
      }
      // Two tags are accepted for this id. Android picks the layout-sw600dp file on devices whose
      // smallest screen width is at least 600dp, and the root tag records which file was inflated.
      case  LAYOUT_FERMAXHDGATEWAYLIST: {
        if ("layout-sw600dp/fermax_hd_gateway_list_0".equals(tag)) {
          return new FermaxHdGatewayListBindingSw600dpImpl(component, view);
        }
        // Tried after the layout-sw600dp tag. The order of the two checks does not change the
        // result, because a tag can equal only one of the strings.
        if ("layout/fermax_hd_gateway_list_0".equals(tag)) {
          return new FermaxHdGatewayListBindingImpl(component, view);
        }
        // Thrown when the tag names neither folder variant of this layout.
        throw new IllegalArgumentException("The tag for fermax_hd_gateway_list is invalid. Received: " + tag);
      }
      // Same two-tag pattern as the case above: the layout-sw600dp tag first, then the plain one.
      case  LAYOUT_FERMAXMAINACTIVITY: {
        if ("layout-sw600dp/fermax_main_activity_0".equals(tag)) {
          return new FermaxMainActivityBindingSw600dpImpl(component, view);
        }
        if ("layout/fermax_main_activity_0".equals(tag)) {
          return new FermaxMainActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fermax_main_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCAMERAGROUPLIST: {
        if ("layout/fragment_camera_group_list_0".equals(tag)) {
          return new FragmentCameraGroupListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_camera_group_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCAMERAGROUPLISTFORPCI: {
        if ("layout/fragment_camera_group_list_for_pci_0".equals(tag)) {
          return new FragmentCameraGroupListForPciBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_camera_group_list_for_pci is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTS2ADDING: {
        if ("layout/fragment_s2_adding_0".equals(tag)) {
          return new FragmentS2AddingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_s2_adding is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTS2QRCODE: {
        if ("layout/fragment_s2_qr_code_0".equals(tag)) {
          return new FragmentS2QrCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_s2_qr_code is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTRANSINFO: {
        if ("layout/fragment_trans_info_0".equals(tag)) {
          return new FragmentTransInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trans_info is invalid. Received: " + tag);
      }
      case  LAYOUT_GATEWAYEVENTHISTORYLAYOUT: {
        if ("layout/gateway_event_history_layout_0".equals(tag)) {
          return new GatewayEventHistoryLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gateway_event_history_layout is invalid. Received: " + tag);
      }
      // Here the plain tag is tested before the layout-sw600dp one, the reverse of the cases
      // above. As both comparisons are exact, the outcome is the same.
      case  LAYOUT_GENHDMAINPAGE: {
        if ("layout/gen_hd_main_page_0".equals(tag)) {
          return new GenHdMainPageBindingImpl(component, view);
        }
        if ("layout-sw600dp/gen_hd_main_page_0".equals(tag)) {
          return new GenHdMainPageBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gen_hd_main_page is invalid. Received: " + tag);
      }
      case  LAYOUT_HOTKEYMAIN: {
        if ("layout/hot_key_main_0".equals(tag)) {
          return new HotKeyMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hot_key_main is invalid. Received: " + tag);
      }
      case  LAYOUT_HOTKEYINITDIALOG: {
        if ("layout/hotkey_init_dialog_0".equals(tag)) {
          return new HotkeyInitDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hotkey_init_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_HOTKEYITEM: {
        if ("layout/hotkey_item_0".equals(tag)) {
          return new HotkeyItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hotkey_item is invalid. Received: " + tag);
      }
      case  LAYOUT_HOTKEYLISTITEMUI: {
        if ("layout/hotkey_list_item_ui_0".equals(tag)) {
          return new HotkeyListItemUiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hotkey_list_item_ui is invalid. Received: " + tag);
      }
      case  LAYOUT_HOUSEMODEWITHHOTKEYFRAGMENT: {
        if ("layout/house_mode_with_hotkey_fragment_0".equals(tag)) {
          return new HouseModeWithHotkeyFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for house_mode_with_hotkey_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_IDPASSWORDSETTINGS: {
        if ("layout/id_password_settings_0".equals(tag)) {
          return new IdPasswordSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for id_password_settings is invalid. Received: " + tag);
      }
      // Worked case: on a device with a smallest width of 600dp or more, incoming_call_layout
      // carries "layout-sw600dp/incoming_call_layout_0". That tag fails the first check, passes
      // the second and yields IncomingCallLayoutBindingSw600dpImpl; on a smaller screen the same
      // layout id yields IncomingCallLayoutBindingImpl.
      case  LAYOUT_INCOMINGCALLLAYOUT: {
        if ("layout/incoming_call_layout_0".equals(tag)) {
          return new IncomingCallLayoutBindingImpl(component, view);
        }
        if ("layout-sw600dp/incoming_call_layout_0".equals(tag)) {
          return new IncomingCallLayoutBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for incoming_call_layout is invalid. Received: " + tag);
      }
      // Two-tag case again, with the layout-sw600dp variant checked first.
      case  LAYOUT_INCOMINGCALLRINGING: {
        if ("layout-sw600dp/incoming_call_ringing_0".equals(tag)) {
          return new IncomingCallRingingBindingSw600dpImpl(component, view);
        }
        if ("layout/incoming_call_ringing_0".equals(tag)) {
          return new IncomingCallRingingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for incoming_call_ringing is invalid. Received: " + tag);
      }
      case  LAYOUT_INGELECCAMERALISTITEMUI: {
        if ("layout/ingelec_camera_list_item_ui_0".equals(tag)) {
          return new IngelecCameraListItemUiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ingelec_camera_list_item_ui is invalid. Received: " + tag);
      }
      // The last two-tag case in this class; the view's folder prefix again picks the binding
      // class.
      case  LAYOUT_INGELECMAINPAGELAYOUT: {
        if ("layout-sw600dp/ingelec_main_page_layout_0".equals(tag)) {
          return new IngelecMainPageLayoutBindingSw600dpImpl(component, view);
        }
        if ("layout/ingelec_main_page_layout_0".equals(tag)) {
          return new IngelecMainPageLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ingelec_main_page_layout is invalid. Received: " + tag);
      }
      // layout1 accepts only "layout/layout1_0". A view inflated from layout2 but looked up under
      // layout1's id throws here.
      case  LAYOUT_LAYOUT1: {
        if ("layout/layout1_0".equals(tag)) {
          return new Layout1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout1 is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUT2: {
        if ("layout/layout2_0".equals(tag)) {
          return new Layout2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout2 is invalid. Received: " + tag);
      }
      case  LAYOUT_LIVEFUNCTIONCONTROLLAYOUT: {
        if ("layout/live_function_control_layout_0".equals(tag)) {
          return new LiveFunctionControlLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for live_function_control_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_LIVEFUNCTIONFOCUSZOOMLAYOUT: {
        if ("layout/live_function_focus_zoom_layout_0".equals(tag)) {
          return new LiveFunctionFocusZoomLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for live_function_focus_zoom_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_LIVEFUNCTIONFRAGMENTLAYOUT: {
        if ("layout/live_function_fragment_layout_0".equals(tag)) {
          return new LiveFunctionFragmentLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for live_function_fragment_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_LIVEFUNCTIONMODELAYOUT: {
        if ("layout/live_function_mode_layout_0".equals(tag)) {
          return new LiveFunctionModeLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for live_function_mode_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_LIVEFUNCTIONMOTIONDETECTORLAYOUT: {
        if ("layout/live_function_motiondetector_layout_0".equals(tag)) {
          return new LiveFunctionMotiondetectorLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for live_function_motiondetector_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_LIVEFUNCTIONPARTOLTEMPERATURELAYOUT: {
        if ("layout/live_function_partol_temperature_layout_0".equals(tag)) {
          return new LiveFunctionPartolTemperatureLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for live_function_partol_temperature_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_LIVEFUNCTIONVIDEOINFOLAYOUT: {
        if ("layout/live_function_videoinfo_layout_0".equals(tag)) {
          return new LiveFunctionVideoinfoLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for live_function_videoinfo_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_LIVEROOMITEMLAYOUT: {
        if ("layout/live_room_item_layout_0".equals(tag)) {
          return new LiveRoomItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for live_room_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_LIVEVIDEO2: {
        if ("layout/live_video2_0".equals(tag)) {
          return new LiveVideo2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for live_video2 is invalid. Received: " + tag);
      }
      case  LAYOUT_LIVEVIDEOFRAGMENTLAYOUT: {
        if ("layout/live_video_fragment_layout_0".equals(tag)) {
          return new LiveVideoFragmentLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for live_video_fragment_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_LIVEVIDEOWIDGETLAYOUT: {
        if ("layout/live_video_widget_layout_0".equals(tag)) {
          return new LiveVideoWidgetLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for live_video_widget_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_LOCALPLAYBACKCONVERTMP4: {
        if ("layout/local_playback_convert_mp4_0".equals(tag)) {
          return new LocalPlaybackConvertMp4BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for local_playback_convert_mp4 is invalid. Received: " + tag);
      }
      case  LAYOUT_LOCALPLAYBACKFRAGMENT: {
        if ("layout/local_playback_fragment_0".equals(tag)) {
          return new LocalPlaybackFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for local_playback_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_LOCALSEARCHVIEW: {
        if ("layout/local_search_view_0".equals(tag)) {
          return new LocalSearchViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for local_search_view is invalid. Received: " + tag);
      }
      case  LAYOUT_MOTIONDETECTORVIEW: {
        if ("layout/motion_detector_view_0".equals(tag)) {
          return new MotionDetectorViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for motion_detector_view is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWCAMERALISTPAGE: {
        if ("layout/new_camera_list_page_0".equals(tag)) {
          return new NewCameraListPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_camera_list_page is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWHOMECONTROLINFO: {
        if ("layout/new_home_control_info_0".equals(tag)) {
          return new NewHomeControlInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_home_control_info is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWHOMEMAINPAGEZWAVE: {
        if ("layout/new_home_main_page_zwave_0".equals(tag)) {
          return new NewHomeMainPageZwaveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_home_main_page_zwave is invalid. Received: " + tag);
      }
      case  LAYOUT_OTHERSETTINGSAWSSETTING: {
        if ("layout/other_settings_aws_setting_0".equals(tag)) {
          return new OtherSettingsAwsSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for other_settings_aws_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_OTHERSETTINGSPRIVACYSETTING: {
        if ("layout/other_settings_privacy_setting_0".equals(tag)) {
          return new OtherSettingsPrivacySettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for other_settings_privacy_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_OTHERSETTINGSSCHEDULEDAILY: {
        if ("layout/other_settings_schedule_daily_0".equals(tag)) {
          return new OtherSettingsScheduleDailyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for other_settings_schedule_daily is invalid. Received: " + tag);
      }
      // Case for id 100, the last in this helper.
      case  LAYOUT_PERMISSIONLAYOUT: {
        if ("layout/permission_layout_0".equals(tag)) {
          return new PermissionLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for permission_layout is invalid. Received: " + tag);
      }
    }
    // Not reached through getDataBinder, since every id from 51 to 100 has a case above.
    return null;
  }

  /**
   * Builds bindings for internal ids 101 to 150. Every case here accepts exactly one tag, and
   * otherwise it follows the same exact-match rule as the helpers above.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      // (101 - 1) / 50 = 2 brings the first id of this block to this case.
      case  LAYOUT_POPUPDATEPICKER: {
        if ("layout/popup_date_picker_0".equals(tag)) {
          return new PopupDatePickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_date_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_PUSHEVENTLOGLAYOUT: {
        if ("layout/push_event_log_layout_0".equals(tag)) {
          return new PushEventLogLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for push_event_log_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PUSHREMOTEPLAYBACK: {
        if ("layout/push_remote_playback_0".equals(tag)) {
          return new PushRemotePlaybackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for push_remote_playback is invalid. Received: " + tag);
      }
      case  LAYOUT_REMOTEPLAYBACKFRAGMENT: {
        if ("layout/remote_playback_fragment_0".equals(tag)) {
          return new RemotePlaybackFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for remote_playback_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_REMOTEPLAYBACKLISTLAYOUT: {
        if ("layout/remote_playback_list_layout_0".equals(tag)) {
          return new RemotePlaybackListLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for remote_playback_list_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ROOMSCHEDULEDETAIL: {
        if ("layout/room_schedule_detail_0".equals(tag)) {
          return new RoomScheduleDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for room_schedule_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ROOMSCHEDULEPAGEVIEW: {
        if ("layout/room_schedule_page_view_0".equals(tag)) {
          return new RoomSchedulePageViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for room_schedule_page_view is invalid. Received: " + tag);
      }
      case  LAYOUT_RTMPSETTINGSLAYOUT: {
        if ("layout/rtmp_settings_layout_0".equals(tag)) {
          return new RtmpSettingsLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rtmp_settings_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SCHEDULESELECTTIMELAYOUT: {
        if ("layout/schedule_select_time_layout_0".equals(tag)) {
          return new ScheduleSelectTimeLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for schedule_select_time_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SCHEDULETIMEITEM: {
        if ("layout/schedule_time_item_0".equals(tag)) {
          return new ScheduleTimeItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for schedule_time_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SDCARDINFOVIEW: {
        if ("layout/sd_card_info_view_0".equals(tag)) {
          return new SdCardInfoViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sd_card_info_view is invalid. Received: " + tag);
      }
      case  LAYOUT_SELETEFOREPLAYBACKFUNCTION: {
        if ("layout/selete_fore_playback_function_0".equals(tag)) {
          return new SeleteForePlaybackFunctionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for selete_fore_playback_function is invalid. Received: " + tag);
      }
      case  LAYOUT_SIGNALSTRENGTHMESH: {
        if ("layout/signal_strength_mesh_0".equals(tag)) {
          return new SignalStrengthMeshBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for signal_strength_mesh is invalid. Received: " + tag);
      }
      case  LAYOUT_SORTCAMERALISTITEM: {
        if ("layout/sort_camera_list_item_0".equals(tag)) {
          return new SortCameraListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sort_camera_list_item is invalid. Received: " + tag);
      }
      // The splash layout's case accepts only "layout/splash_0". A tag of the right form for
      // another layout still throws here, because matching is per id.
      case  LAYOUT_SPLASH: {
        if ("layout/splash_0".equals(tag)) {
          return new SplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for splash is invalid. Received: " + tag);
      }
      case  LAYOUT_USERMANAGEMENTITEM: {
        if ("layout/user_management_item_0".equals(tag)) {
          return new UserManagementItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_management_item is invalid. Received: " + tag);
      }
      case  LAYOUT_USERCODESERCHITEM: {
        if ("layout/usercode_serch_item_0".equals(tag)) {
          return new UsercodeSerchItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for usercode_serch_item is invalid. Received: " + tag);
      }
      case  LAYOUT_WHITELIGHTFRAGMENT: {
        if ("layout/white_light_fragment_0".equals(tag)) {
          return new WhiteLightFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for white_light_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ZMOTEAIRSCENEDIALOG: {
        if ("layout/zmote_air_scene_dialog_0".equals(tag)) {
          return new ZmoteAirSceneDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for zmote_air_scene_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_ZWAVEASSOCIATIONITEMLAYOUT: {
        if ("layout/zwave_association_item_layout_0".equals(tag)) {
          return new ZwaveAssociationItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for zwave_association_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ZWAVEASSOCIATIONLAYOUT: {
        if ("layout/zwave_association_layout_0".equals(tag)) {
          return new ZwaveAssociationLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for zwave_association_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ZWAVEFREQUENCYPAGE: {
        if ("layout/zwave_frequency_page_0".equals(tag)) {
          return new ZwaveFrequencyPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for zwave_frequency_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ZWAVENEWGROUPITEMUI: {
        if ("layout/zwave_new_group_item_ui_0".equals(tag)) {
          return new ZwaveNewGroupItemUiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for zwave_new_group_item_ui is invalid. Received: " + tag);
      }
      case  LAYOUT_ZWAVENEWINFOITEMUI: {
        if ("layout/zwave_new_info_item_ui_0".equals(tag)) {
          return new ZwaveNewInfoItemUiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for zwave_new_info_item_ui is invalid. Received: " + tag);
      }
      case  LAYOUT_ZWAVENEWINFOVIEW: {
        if ("layout/zwave_new_info_view_0".equals(tag)) {
          return new ZwaveNewInfoViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for zwave_new_info_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ZWAVENEWROOMITEMUI: {
        if ("layout/zwave_new_room_item_ui_0".equals(tag)) {
          return new ZwaveNewRoomItemUiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for zwave_new_room_item_ui is invalid. Received: " + tag);
      }
      case  LAYOUT_ZWAVENEWROOMVIEW: {
        if ("layout/zwave_new_room_view_0".equals(tag)) {
          return new ZwaveNewRoomViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for zwave_new_room_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ZWAVENEWSCENEITEMUI: {
        if ("layout/zwave_new_scene_item_ui_0".equals(tag)) {
          return new ZwaveNewSceneItemUiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for zwave_new_scene_item_ui is invalid. Received: " + tag);
      }
      case  LAYOUT_ZWAVENEWSCENEVIEW: {
        if ("layout/zwave_new_scene_view_0".equals(tag)) {
          return new ZwaveNewSceneViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for zwave_new_scene_view is invalid. Received: " + tag);
      }
      // Ids 130, 131 and 132 have names that extend one another. Each case accepts only its own
      // full tag, so a tag for the _function or _old form never builds this binding.
      case  LAYOUT_ZWAVEROOMSETTINGSVIEW: {
        if ("layout/zwave_room_settings_view_0".equals(tag)) {
          return new ZwaveRoomSettingsViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for zwave_room_settings_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ZWAVEROOMSETTINGSVIEWFUNCTION: {
        if ("layout/zwave_room_settings_view_function_0".equals(tag)) {
          return new ZwaveRoomSettingsViewFunctionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for zwave_room_settings_view_function is invalid. Received: " + tag);
      }
      case  LAYOUT_ZWAVEROOMSETTINGSVIEWOLD: {
        if ("layout/zwave_room_settings_view_old_0".equals(tag)) {
          return new ZwaveRoomSettingsViewOldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for zwave_room_settings_view_old is invalid. Received: " + tag);
      }
      case  LAYOUT_TUYACAMERALIVE: {
        if ("layout/tuya_camera_live_0".equals(tag)) {
          return new TuyaCameraLiveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tuya_camera_live is invalid. Received: " + tag);
      }
      case  LAYOUT_TUYALIVEZWAVEITEM: {
        if ("layout/tuya_live_zwave_item_0".equals(tag)) {
          return new TuyaLiveZwaveItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tuya_live_zwave_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CAMERALISTWITHTUYAFRAGMENT: {
        if ("layout/cameralist_with_tuya_fragment_0".equals(tag)) {
          return new CameralistWithTuyaFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cameralist_with_tuya_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CAMERALISTWITHTUYAITEM: {
        if ("layout/cameralist_with_tuya_item_0".equals(tag)) {
          return new CameralistWithTuyaItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cameralist_with_tuya_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CHOOSEMULTICHANNELICON: {
        if ("layout/choose_multichannel_icon_0".equals(tag)) {
          return new ChooseMultichannelIconBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for choose_multichannel_icon is invalid. Received: " + tag);
      }
      case  LAYOUT_CONFIOACTIVITYHOUSEMODEWITHHOTKEY: {
        if ("layout/confio_activity_house_mode_with_hotkey_0".equals(tag)) {
          return new ConfioActivityHouseModeWithHotkeyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for confio_activity_house_mode_with_hotkey is invalid. Received: " + tag);
      }
      case  LAYOUT_DEVICEHEADERLAYOUT: {
        if ("layout/device_header_layout_0".equals(tag)) {
          return new DeviceHeaderLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for device_header_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_EASYHOMESADDGATEWAY: {
        if ("layout/easyhomes_add_gateway_0".equals(tag)) {
          return new EasyhomesAddGatewayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for easyhomes_add_gateway is invalid. Received: " + tag);
      }
      case  LAYOUT_EASYHOMESALARMLAYOUT: {
        if ("layout/easyhomes_alarm_layout_0".equals(tag)) {
          return new EasyhomesAlarmLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for easyhomes_alarm_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_EASYHOMESDEVICELISTLAYOUT: {
        if ("layout/easyhomes_device_list_layout_0".equals(tag)) {
          return new EasyhomesDeviceListLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for easyhomes_device_list_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_EASYHOMESGATEWAYLAYOUT: {
        if ("layout/easyhomes_gateway_layout_0".equals(tag)) {
          return new EasyhomesGatewayLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for easyhomes_gateway_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_EASYHOMESGATEWAYLISTITEM: {
        if ("layout/easyhomes_gateway_list_item_0".equals(tag)) {
          return new EasyhomesGatewayListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for easyhomes_gateway_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_EASYHOMESGROUPLISTLAYOUT: {
        if ("layout/easyhomes_group_list_layout_0".equals(tag)) {
          return new EasyhomesGroupListLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for easyhomes_group_list_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_HOTKEYITEMSELECTACTIVITY: {
        if ("layout/hotkey_item_select_activity_0".equals(tag)) {
          return new HotkeyItemSelectActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hotkey_item_select_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_HOTKEYITEMWITHSWIPEUI: {
        if ("layout/hotkey_item_with_swipe_ui_0".equals(tag)) {
          return new HotkeyItemWithSwipeUiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hotkey_item_with_swipe_ui is invalid. Received: " + tag);
      }
      case  LAYOUT_ROOMSCENEITEMWITHSWIPEUI: {
        if ("layout/room_scene_item_with_swipe_ui_0".equals(tag)) {
          return new RoomSceneItemWithSwipeUiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for room_scene_item_with_swipe_ui is invalid. Received: " + tag);
      }
      case  LAYOUT_SCENECONTROLRADIOSTYLEDIALOGLAYOUT: {
        if ("layout/scene_control_radio_style_dialog_layout_0".equals(tag)) {
          return new SceneControlRadioStyleDialogLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for scene_control_radio_style_dialog_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SCENEIFSELECTIONLAYOUT: {
        if ("layout/scene_if_selection_layout_0".equals(tag)) {
          return new SceneIfSelectionLayoutBindingImpl(component, view);
        }
        // Thrown for a mismatched tag on id 150, the last id in this block.
        throw new IllegalArgumentException("The tag for scene_if_selection_layout is invalid. Received: " + tag);
      }
    }
    // Not reached through getDataBinder, since ids 101 to 150 all have cases above.
    return null;
  }

  /**
   * Builds the binding for internal ids 151 to 200, under the same exact-tag rule.
   */
  private final ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component, View view, int internalId, Object tag) {
    // Cases here stop at id 176, the highest internal id in use; each of them accepts a single
    // tag.
    switch(internalId) {
      // (151 - 1) / 50 = 3 brings the first id of this block to this case.
      case  LAYOUT_TUYAADDCAMERAMODE: {
        if ("layout/tuya_add_camera_mode_0".equals(tag)) {
          return new TuyaAddCameraModeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tuya_add_camera_mode is invalid. Received: " + tag);
      }
      case  LAYOUT_TUYAADDCAMERAQRCODENOPROMPT: {
        if ("layout/tuya_add_camera_qrcode_no_prompt_0".equals(tag)) {
          return new TuyaAddCameraQrcodeNoPromptBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tuya_add_camera_qrcode_no_prompt is invalid. Received: " + tag);
      }
      // Ids 152 and 153 have names where one is contained in the other. Exact matching keeps each
      // tag bound to its own binding class.
      case  LAYOUT_TUYAADDCAMERAQRCODEPROMPT: {
        if ("layout/tuya_add_camera_qrcode_prompt_0".equals(tag)) {
          return new TuyaAddCameraQrcodePromptBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tuya_add_camera_qrcode_prompt is invalid. Received: " + tag);
      }
      case  LAYOUT_TUYACAMERALIST: {
        if ("layout/tuya_camera_list_0".equals(tag)) {
          return new TuyaCameraListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tuya_camera_list is invalid. Received: " + tag);
      }
      case  LAYOUT_TUYACAMERALISTITEM: {
        if ("layout/tuya_camera_list_item_0".equals(tag)) {
          return new TuyaCameraListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tuya_camera_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TUYALOCALPLAYBACKFRAGMENT: {
        if ("layout/tuya_localplayback_fragment_0".equals(tag)) {
          return new TuyaLocalplaybackFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tuya_localplayback_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TUYAPLAYBACKFRAGMENT: {
        if ("layout/tuya_playback_fragment_0".equals(tag)) {
          return new TuyaPlaybackFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tuya_playback_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TUYAREFISTERCOMFIRM: {
        if ("layout/tuya_refister_comfirm_0".equals(tag)) {
          return new TuyaRefisterComfirmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tuya_refister_comfirm is invalid. Received: " + tag);
      }
      case  LAYOUT_ZICONTROLSCENEITEMUI: {
        if ("layout/zicontrol_scene_item_ui_0".equals(tag)) {
          return new ZicontrolSceneItemUiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for zicontrol_scene_item_ui is invalid. Received: " + tag);
      }
      case  LAYOUT_ZWAVEGROUPITEMWITHSWIPEUI: {
        if ("layout/zwave_group_item_with_swipe_ui_0".equals(tag)) {
          return new ZwaveGroupItemWithSwipeUiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for zwave_group_item_with_swipe_ui is invalid. Received: " + tag);
      }
      case  LAYOUT_GROUPHEADERLAYOUT: {
        if ("layout/group_header_layout_0".equals(tag)) {
          return new GroupHeaderLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for group_header_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWTUYASETTING: {
        if ("layout/new_tuya_setting_0".equals(tag)) {
          return new NewTuyaSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_tuya_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ROOMHEADERLAYOUT: {
        if ("layout/room_header_layout_0".equals(tag)) {
          return new RoomHeaderLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for room_header_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_EASYHOMESROOMSETTINGSCHECKBOXITEMLAYOUT: {
        if ("layout/easyhomes_room_settings_checkbox_item_layout_0".equals(tag)) {
          return new EasyhomesRoomSettingsCheckboxItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for easyhomes_room_settings_checkbox_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_RADIOLISTITEM: {
        if ("layout/radio_list_item_0".equals(tag)) {
          return new RadioListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for radio_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SCENEIFTHENWHENFRAGMENTLAYOUT: {
        if ("layout/scene_if_then_when_fragment_layout_0".equals(tag)) {
          return new SceneIfThenWhenFragmentLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for scene_if_then_when_fragment_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SCENELISTITEMUI: {
        if ("layout/scene_list_item_ui_0".equals(tag)) {
          return new SceneListItemUiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for scene_list_item_ui is invalid. Received: " + tag);
      }
      case  LAYOUT_SCENETHENSELECTIONLAYOUT: {
        if ("layout/scene_then_selection_layout_0".equals(tag)) {
          return new SceneThenSelectionLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for scene_then_selection_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SCENEWHENSELECTIONLAYOUT: {
        if ("layout/scene_when_selection_layout_0".equals(tag)) {
          return new SceneWhenSelectionLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for scene_when_selection_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_EASYHOMESMAINPAGELAYOUT: {
        if ("layout/easyhomes_main_page_layout_0".equals(tag)) {
          return new EasyhomesMainPageLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for easyhomes_main_page_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_EASYHOMESMOMENTSLISTLAYOUT: {
        if ("layout/easyhomes_moments_list_layout_0".equals(tag)) {
          return new EasyhomesMomentsListLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for easyhomes_moments_list_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_EASYHOMESROOMLISTLAYOUT: {
        if ("layout/easyhomes_room_list_layout_0".equals(tag)) {
          return new EasyhomesRoomListLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for easyhomes_room_list_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_EASYHOMESROOMSETTINGSLISTLAYOUT: {
        if ("layout/easyhomes_room_settings_list_layout_0".equals(tag)) {
          return new EasyhomesRoomSettingsListLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for easyhomes_room_settings_list_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_EASYHOMESSCENESELECTIONLAYOUT: {
        if ("layout/easyhomes_scene_selection_layout_0".equals(tag)) {
          return new EasyhomesSceneSelectionLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for easyhomes_scene_selection_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_EASYHOMESSETTINGSLAYOUT: {
        if ("layout/easyhomes_settings_layout_0".equals(tag)) {
          return new EasyhomesSettingsLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for easyhomes_settings_layout is invalid. Received: " + tag);
      }
      // Case for 176, the highest id: (176 - 1) / 50 = 3.
      case  LAYOUT_EASYHOMESSETUPGATEWAYLAYOUT: {
        if ("layout/easyhomes_setup_gateway_layout_0".equals(tag)) {
          return new EasyhomesSetupGatewayLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for easyhomes_setup_gateway_layout is invalid. Received: " + tag);
      }
    }
    // Not reached through getDataBinder, since ids 151 to 176 all have cases above and no larger
    // id is stored in the lookup.
    return null;
  }

  /**
   * Resolves a single root view. The layout id is translated to an internal id, the root's tag is
   * read, and the helper for the id's block of 50 constructs the binding. Returns null for a
   * layout id absent from INTERNAL_LAYOUT_ID_LOOKUP. Throws when a registered layout's view has no
   * tag or the wrong one.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id comes back as 0 from SparseIntArray.get, not as an exception.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Tests > 0 because 0 is the absent-key answer and no constant has that value. A negative
    // value cannot occur, since every stored value is between 1 and 176.
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts this mapper knows, so views of unregistered layouts get
      // null without their tag being touched.
      final Object tag = view.getTag();
      // A registered layout whose root has no tag cannot be matched to a folder variant, so this
      // fails with a RuntimeException. As a result, the helpers receive a non-null tag on this
      // path.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Internal ids start at 1 and are split into blocks of 50 per helper method
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Worked routing: internal id 58 gives (58 - 1) / 50 = 1 and goes to
      // internalGetViewDataBinding1, id 176 gives 3, and id 50 gives 0. The four cases cover
      // method indexes 0 to 3, enough for ids up to 200.
      switch(methodIndex) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
        case 3: {
          // Ids 151 to 176 arrive here; helper 3 either builds their binding or throws on a tag
          // mismatch.
          return internalGetViewDataBinding3(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unregistered layout ids. It would also be reached for a method index above 3,
    // which no current id produces.
    return null;
  }

  /**
   * Multi-root form of the lookup. It returns null for a null or empty array and for unregistered
   * layouts. For a registered layout it requires views[0] to carry a tag and throws otherwise, but
   * it builds no binding and returns null after that check.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first, so views[0] below cannot throw for a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same SparseIntArray lookup as the single-view form, with 0 meaning unregistered.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is examined; no other entry in the array is read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here with null, registered layout or not.
    return null;
  }

  /**
   * Reverse lookup from a binding tag such as "layout/splash_0" to the layout id registered for
   * it. Both folder variants of a two-variant layout give the same id. Returns 0 for null or for
   * any tag not in the table.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning 0 here matches the answer for an unknown tag, since the table holds no null key.
    if (tag == null) {
      return 0;
    }
    // Kept as a boxed Integer so a missing key, which HashMap.get returns as null, can be told
    // apart from a stored value.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null would throw NullPointerException, so the missing case becomes 0 before the
    // implicit conversion to int.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name stored for a numeric id in InnerBrLookup: for example, 9 gives "viewModel"
   * and 0 gives "_all". SparseArray.get answers null for any id outside 0 to 12, and that null is
   * passed back to the caller unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call here triggers initialization of InnerBrLookup, which fills its table before
    // get runs.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers this one depends on: a single mapper from the androidx.databinding
   * baseAdapters package. The data binding runtime combines these with this one, so lookups this
   * class does not answer can be answered there.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized 1 for the one entry added below; each call builds a new list and a new mapper
    // instance.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Fully qualified because that class has the same simple name as this one,
    // DataBinderMapperImpl. The bare name would refer to this class instead.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder for the id-to-name table. As a static nested class it is initialized on first
   * use, which is the first convertBrIdToString call, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * SparseArray maps int keys to objects and keeps its keys sorted, so the order of the puts
     * below does not matter.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(13);

    static {
      // Key 1 is put before key 0; lookups are by key, so this order has no effect on results.
      sKeys.put(1, "CameraData");
      // Id 0 carries the name "_all", distinct from every other entry in the table.
      sKeys.put(0, "_all");
      sKeys.put(2, "adapter");
      sKeys.put(3, "cameraInfo");
      sKeys.put(4, "cameraIntegrationInfo");
      sKeys.put(5, "item");
      sKeys.put(6, "listdata");
      sKeys.put(7, "listener");
      sKeys.put(8, "sensor");
      sKeys.put(9, "viewModel");
      // Keys 9 and 10 hold names that differ only in letter case. They are separate entries, and a
      // caller must use the exact id to get the spelling it expects.
      sKeys.put(10, "viewmodel");
      sKeys.put(11, "viewmodelControl");
      // 12 is the highest id. Ids 0 to 12 are all present, so the thirteen entries leave no gaps.
      sKeys.put(12, "viewmodelLeaen");
    }
  }

  /**
   * Holder for the tag-to-layout-id table read by getLayoutId; like InnerBrLookup, it is
   * initialized on first use. Its keys are the same tag strings the helper switches compare
   * against, so the two must stay identical when a layout is added or renamed.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 182 keys: one per registered layout, plus a second for each of the six layouts with a
     * layout-sw600dp variant. The constructor argument is only an initial capacity; the map
     * resizes as entries are added.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(138);

    static {
      // Keys are full tag strings, including the folder prefix and the _0 suffix. A lookup with
      // any other spelling finds nothing, and getLayoutId answers 0.
      sKeys.put("layout/abus_camera_list_item_0", R.layout.abus_camera_list_item);
      sKeys.put("layout/abus_direction_page1_0", R.layout.abus_direction_page1);
      sKeys.put("layout/abus_direction_page2_0", R.layout.abus_direction_page2);
      sKeys.put("layout/abus_direction_page3_0", R.layout.abus_direction_page3);
      sKeys.put("layout/abus_direction_page4_0", R.layout.abus_direction_page4);
      sKeys.put("layout/abus_direction_page5_0", R.layout.abus_direction_page5);
      sKeys.put("layout/abus_direction_page6_0", R.layout.abus_direction_page6);
      sKeys.put("layout/abus_home_page_layout_0", R.layout.abus_home_page_layout);
      sKeys.put("layout/abus_other_admin_select_0", R.layout.abus_other_admin_select);
      sKeys.put("layout/abus_other_network_select_0", R.layout.abus_other_network_select);
      sKeys.put("layout/abus_scene_if_than_when_0", R.layout.abus_scene_if_than_when);
      sKeys.put("layout/abus_scene_item_ui_0", R.layout.abus_scene_item_ui);
      sKeys.put("layout/abus_zwave_scene_if_than_when_0", R.layout.abus_zwave_scene_if_than_when);
      sKeys.put("layout/activity_abus_camera_list_0", R.layout.activity_abus_camera_list);
      sKeys.put("layout/activity_backup_restore_0", R.layout.activity_backup_restore);
      sKeys.put("layout/activity_date_range_select_0", R.layout.activity_date_range_select);
      sKeys.put("layout/activity_house_mode_with_hotkey_0", R.layout.activity_house_mode_with_hotkey);
      sKeys.put("layout/activity_ingelec_camera_list_0", R.layout.activity_ingelec_camera_list);
      sKeys.put("layout/activity_ltesetting_0", R.layout.activity_ltesetting);
      sKeys.put("layout/activity_s2_device_adding_0", R.layout.activity_s2_device_adding);
      sKeys.put("layout/activity_sort_camera_list_0", R.layout.activity_sort_camera_list);
      sKeys.put("layout/activity_user_detail_0", R.layout.activity_user_detail);
      sKeys.put("layout/activity_user_management_0", R.layout.activity_user_management);
      sKeys.put("layout/activity_zwave_reset_0", R.layout.activity_zwave_reset);
      sKeys.put("layout/add_id_password_page_0", R.layout.add_id_password_page);
      sKeys.put("layout/add_id_password_page_gen_0", R.layout.add_id_password_page_gen);
      sKeys.put("layout/auto_reboot_fragment_0", R.layout.auto_reboot_fragment);
      sKeys.put("layout/auto_wifi_reboot_fragment_0", R.layout.auto_wifi_reboot_fragment);
      sKeys.put("layout/avir_extender_panel_0", R.layout.avir_extender_panel);
      sKeys.put("layout/calendarz_new_0", R.layout.calendarz_new);
      sKeys.put("layout/camera_group_detail_item_0", R.layout.camera_group_detail_item);
      sKeys.put("layout/camera_group_detail_item_for_pci_0", R.layout.camera_group_detail_item_for_pci);
      sKeys.put("layout/camera_list_fragment_layout_0", R.layout.camera_list_fragment_layout);
      // Worked lookup: getLayoutId("layout/camera_list_item_0") returns the camera_list_item
      // layout id, the same value INTERNAL_LAYOUT_ID_LOOKUP maps to 34.
      sKeys.put("layout/camera_list_item_0", R.layout.camera_list_item);
      sKeys.put("layout/camera_list_item_for_pci_0", R.layout.camera_list_item_for_pci);
      sKeys.put("layout/camera_list_layout_0", R.layout.camera_list_layout);
      sKeys.put("layout/camera_list_tab_wave_0", R.layout.camera_list_tab_wave);
      sKeys.put("layout/camera_live_page_0", R.layout.camera_live_page);
      sKeys.put("layout/checkbox_item_layout_0", R.layout.checkbox_item_layout);
      sKeys.put("layout/configuration_pill_button_item_0", R.layout.configuration_pill_button_item);
      sKeys.put("layout/configuration_setting_list_0", R.layout.configuration_setting_list);
      sKeys.put("layout/configuration_silder_item_0", R.layout.configuration_silder_item);
      sKeys.put("layout/confio_main_page_0", R.layout.confio_main_page);
      sKeys.put("layout/custom_camera_item_0", R.layout.custom_camera_item);
      sKeys.put("layout/custom_camera_list_layout_0", R.layout.custom_camera_list_layout);
      sKeys.put("layout/device_brand_0", R.layout.device_brand);
      sKeys.put("layout/device_brand_model_select_layout_0", R.layout.device_brand_model_select_layout);
      sKeys.put("layout/device_data_trans_layout_0", R.layout.device_data_trans_layout);
      sKeys.put("layout/device_model_0", R.layout.device_model);
      sKeys.put("layout/dialog_custom_layout_0", R.layout.dialog_custom_layout);
      sKeys.put("layout/doorbell_local_playback_fragment_0", R.layout.doorbell_local_playback_fragment);
      sKeys.put("layout/doorbell_playback_fragment_0", R.layout.doorbell_playback_fragment);
      sKeys.put("layout/doorbell_playback_list_0", R.layout.doorbell_playback_list);
      sKeys.put("layout/doorbell_playback_list_layout_0", R.layout.doorbell_playback_list_layout);
      sKeys.put("layout/dropbox_playback_fragment_0", R.layout.dropbox_playback_fragment);
      sKeys.put("layout/event_log_item_0", R.layout.event_log_item);
      sKeys.put("layout/fan_controller_layout_0", R.layout.fan_controller_layout);
      // Two keys, one per folder, map to the same layout id, so getLayoutId cannot tell the
      // variants apart; only the helper switch distinguishes them when it builds the binding.
      sKeys.put("layout-sw600dp/fermax_hd_gateway_list_0", R.layout.fermax_hd_gateway_list);
      sKeys.put("layout/fermax_hd_gateway_list_0", R.layout.fermax_hd_gateway_list);
      sKeys.put("layout-sw600dp/fermax_main_activity_0", R.layout.fermax_main_activity);
      sKeys.put("layout/fermax_main_activity_0", R.layout.fermax_main_activity);
      sKeys.put("layout/fragment_camera_group_list_0", R.layout.fragment_camera_group_list);
      sKeys.put("layout/fragment_camera_group_list_for_pci_0", R.layout.fragment_camera_group_list_for_pci);
      sKeys.put("layout/fragment_s2_adding_0", R.layout.fragment_s2_adding);
      sKeys.put("layout/fragment_s2_qr_code_0", R.layout.fragment_s2_qr_code);
      sKeys.put("layout/fragment_trans_info_0", R.layout.fragment_trans_info);
      sKeys.put("layout/gateway_event_history_layout_0", R.layout.gateway_event_history_layout);
      // Same two-key pattern, here with the plain tag listed first. HashMap ignores insertion
      // order for lookups.
      sKeys.put("layout/gen_hd_main_page_0", R.layout.gen_hd_main_page);
      sKeys.put("layout-sw600dp/gen_hd_main_page_0", R.layout.gen_hd_main_page);
      sKeys.put("layout/hot_key_main_0", R.layout.hot_key_main);
      sKeys.put("layout/hotkey_init_dialog_0", R.layout.hotkey_init_dialog);
      sKeys.put("layout/hotkey_item_0", R.layout.hotkey_item);
      sKeys.put("layout/hotkey_list_item_ui_0", R.layout.hotkey_list_item_ui);
      sKeys.put("layout/house_mode_with_hotkey_fragment_0", R.layout.house_mode_with_hotkey_fragment);
      sKeys.put("layout/id_password_settings_0", R.layout.id_password_settings);
      // Both folder tags of this layout resolve to one id, matching the single internal id 73.
      sKeys.put("layout/incoming_call_layout_0", R.layout.incoming_call_layout);
      sKeys.put("layout-sw600dp/incoming_call_layout_0", R.layout.incoming_call_layout);
      // Both folder tags resolve to one id, matching the single internal id 74.
      sKeys.put("layout-sw600dp/incoming_call_ringing_0", R.layout.incoming_call_ringing);
      sKeys.put("layout/incoming_call_ringing_0", R.layout.incoming_call_ringing);
      sKeys.put("layout/ingelec_camera_list_item_ui_0", R.layout.ingelec_camera_list_item_ui);
      // Both folder tags resolve to one id, matching the single internal id 76, the last of the
      // six two-variant layouts.
      sKeys.put("layout-sw600dp/ingelec_main_page_layout_0", R.layout.ingelec_main_page_layout);
      sKeys.put("layout/ingelec_main_page_layout_0", R.layout.ingelec_main_page_layout);
      sKeys.put("layout/layout1_0", R.layout.layout1);
      sKeys.put("layout/layout2_0", R.layout.layout2);
      sKeys.put("layout/live_function_control_layout_0", R.layout.live_function_control_layout);
      sKeys.put("layout/live_function_focus_zoom_layout_0", R.layout.live_function_focus_zoom_layout);
      sKeys.put("layout/live_function_fragment_layout_0", R.layout.live_function_fragment_layout);
      sKeys.put("layout/live_function_mode_layout_0", R.layout.live_function_mode_layout);
      sKeys.put("layout/live_function_motiondetector_layout_0", R.layout.live_function_motiondetector_layout);
      sKeys.put("layout/live_function_partol_temperature_layout_0", R.layout.live_function_partol_temperature_layout);
      sKeys.put("layout/live_function_videoinfo_layout_0", R.layout.live_function_videoinfo_layout);
      sKeys.put("layout/live_room_item_layout_0", R.layout.live_room_item_layout);
      sKeys.put("layout/live_video2_0", R.layout.live_video2);
      sKeys.put("layout/live_video_fragment_layout_0", R.layout.live_video_fragment_layout);
      sKeys.put("layout/live_video_widget_layout_0", R.layout.live_video_widget_layout);
      sKeys.put("layout/local_playback_convert_mp4_0", R.layout.local_playback_convert_mp4);
      sKeys.put("layout/local_playback_fragment_0", R.layout.local_playback_fragment);
      sKeys.put("layout/local_search_view_0", R.layout.local_search_view);
      sKeys.put("layout/motion_detector_view_0", R.layout.motion_detector_view);
      sKeys.put("layout/new_camera_list_page_0", R.layout.new_camera_list_page);
      sKeys.put("layout/new_home_control_info_0", R.layout.new_home_control_info);
      sKeys.put("layout/new_home_main_page_zwave_0", R.layout.new_home_main_page_zwave);
      sKeys.put("layout/other_settings_aws_setting_0", R.layout.other_settings_aws_setting);
      sKeys.put("layout/other_settings_privacy_setting_0", R.layout.other_settings_privacy_setting);
      sKeys.put("layout/other_settings_schedule_daily_0", R.layout.other_settings_schedule_daily);
      sKeys.put("layout/permission_layout_0", R.layout.permission_layout);
      sKeys.put("layout/popup_date_picker_0", R.layout.popup_date_picker);
      sKeys.put("layout/push_event_log_layout_0", R.layout.push_event_log_layout);
      sKeys.put("layout/push_remote_playback_0", R.layout.push_remote_playback);
      sKeys.put("layout/remote_playback_fragment_0", R.layout.remote_playback_fragment);
      sKeys.put("layout/remote_playback_list_layout_0", R.layout.remote_playback_list_layout);
      sKeys.put("layout/room_schedule_detail_0", R.layout.room_schedule_detail);
      sKeys.put("layout/room_schedule_page_view_0", R.layout.room_schedule_page_view);
      sKeys.put("layout/rtmp_settings_layout_0", R.layout.rtmp_settings_layout);
      sKeys.put("layout/schedule_select_time_layout_0", R.layout.schedule_select_time_layout);
      sKeys.put("layout/schedule_time_item_0", R.layout.schedule_time_item);
      sKeys.put("layout/sd_card_info_view_0", R.layout.sd_card_info_view);
      sKeys.put("layout/selete_fore_playback_function_0", R.layout.selete_fore_playback_function);
      sKeys.put("layout/signal_strength_mesh_0", R.layout.signal_strength_mesh);
      sKeys.put("layout/sort_camera_list_item_0", R.layout.sort_camera_list_item);
      sKeys.put("layout/splash_0", R.layout.splash);
      sKeys.put("layout/user_management_item_0", R.layout.user_management_item);
      sKeys.put("layout/usercode_serch_item_0", R.layout.usercode_serch_item);
      sKeys.put("layout/white_light_fragment_0", R.layout.white_light_fragment);
      sKeys.put("layout/zmote_air_scene_dialog_0", R.layout.zmote_air_scene_dialog);
      sKeys.put("layout/zwave_association_item_layout_0", R.layout.zwave_association_item_layout);
      sKeys.put("layout/zwave_association_layout_0", R.layout.zwave_association_layout);
      sKeys.put("layout/zwave_frequency_page_0", R.layout.zwave_frequency_page);
      sKeys.put("layout/zwave_new_group_item_ui_0", R.layout.zwave_new_group_item_ui);
      sKeys.put("layout/zwave_new_info_item_ui_0", R.layout.zwave_new_info_item_ui);
      sKeys.put("layout/zwave_new_info_view_0", R.layout.zwave_new_info_view);
      sKeys.put("layout/zwave_new_room_item_ui_0", R.layout.zwave_new_room_item_ui);
      sKeys.put("layout/zwave_new_room_view_0", R.layout.zwave_new_room_view);
      sKeys.put("layout/zwave_new_scene_item_ui_0", R.layout.zwave_new_scene_item_ui);
      sKeys.put("layout/zwave_new_scene_view_0", R.layout.zwave_new_scene_view);
      sKeys.put("layout/zwave_room_settings_view_0", R.layout.zwave_room_settings_view);
      sKeys.put("layout/zwave_room_settings_view_function_0", R.layout.zwave_room_settings_view_function);
      sKeys.put("layout/zwave_room_settings_view_old_0", R.layout.zwave_room_settings_view_old);
      sKeys.put("layout/tuya_camera_live_0", R.layout.tuya_camera_live);
      sKeys.put("layout/tuya_live_zwave_item_0", R.layout.tuya_live_zwave_item);
      sKeys.put("layout/cameralist_with_tuya_fragment_0", R.layout.cameralist_with_tuya_fragment);
      sKeys.put("layout/cameralist_with_tuya_item_0", R.layout.cameralist_with_tuya_item);
      sKeys.put("layout/choose_multichannel_icon_0", R.layout.choose_multichannel_icon);
      sKeys.put("layout/confio_activity_house_mode_with_hotkey_0", R.layout.confio_activity_house_mode_with_hotkey);
      sKeys.put("layout/device_header_layout_0", R.layout.device_header_layout);
      sKeys.put("layout/easyhomes_add_gateway_0", R.layout.easyhomes_add_gateway);
      sKeys.put("layout/easyhomes_alarm_layout_0", R.layout.easyhomes_alarm_layout);
      sKeys.put("layout/easyhomes_device_list_layout_0", R.layout.easyhomes_device_list_layout);
      sKeys.put("layout/easyhomes_gateway_layout_0", R.layout.easyhomes_gateway_layout);
      sKeys.put("layout/easyhomes_gateway_list_item_0", R.layout.easyhomes_gateway_list_item);
      sKeys.put("layout/easyhomes_group_list_layout_0", R.layout.easyhomes_group_list_layout);
      sKeys.put("layout/hotkey_item_select_activity_0", R.layout.hotkey_item_select_activity);
      sKeys.put("layout/hotkey_item_with_swipe_ui_0", R.layout.hotkey_item_with_swipe_ui);
      sKeys.put("layout/room_scene_item_with_swipe_ui_0", R.layout.room_scene_item_with_swipe_ui);
      sKeys.put("layout/scene_control_radio_style_dialog_layout_0", R.layout.scene_control_radio_style_dialog_layout);
      sKeys.put("layout/scene_if_selection_layout_0", R.layout.scene_if_selection_layout);
      // From this key on, the tags belong to ids 151 to 176, whose cases are in
      // internalGetViewDataBinding3.
      sKeys.put("layout/tuya_add_camera_mode_0", R.layout.tuya_add_camera_mode);
      sKeys.put("layout/tuya_add_camera_qrcode_no_prompt_0", R.layout.tuya_add_camera_qrcode_no_prompt);
      sKeys.put("layout/tuya_add_camera_qrcode_prompt_0", R.layout.tuya_add_camera_qrcode_prompt);
      sKeys.put("layout/tuya_camera_list_0", R.layout.tuya_camera_list);
      sKeys.put("layout/tuya_camera_list_item_0", R.layout.tuya_camera_list_item);
      sKeys.put("layout/tuya_localplayback_fragment_0", R.layout.tuya_localplayback_fragment);
      sKeys.put("layout/tuya_playback_fragment_0", R.layout.tuya_playback_fragment);
      sKeys.put("layout/tuya_refister_comfirm_0", R.layout.tuya_refister_comfirm);
      sKeys.put("layout/zicontrol_scene_item_ui_0", R.layout.zicontrol_scene_item_ui);
      sKeys.put("layout/zwave_group_item_with_swipe_ui_0", R.layout.zwave_group_item_with_swipe_ui);
      sKeys.put("layout/group_header_layout_0", R.layout.group_header_layout);
      sKeys.put("layout/new_tuya_setting_0", R.layout.new_tuya_setting);
      sKeys.put("layout/room_header_layout_0", R.layout.room_header_layout);
      sKeys.put("layout/easyhomes_room_settings_checkbox_item_layout_0", R.layout.easyhomes_room_settings_checkbox_item_layout);
      sKeys.put("layout/radio_list_item_0", R.layout.radio_list_item);
      sKeys.put("layout/scene_if_then_when_fragment_layout_0", R.layout.scene_if_then_when_fragment_layout);
      sKeys.put("layout/scene_list_item_ui_0", R.layout.scene_list_item_ui);
      sKeys.put("layout/scene_then_selection_layout_0", R.layout.scene_then_selection_layout);
      sKeys.put("layout/scene_when_selection_layout_0", R.layout.scene_when_selection_layout);
      sKeys.put("layout/easyhomes_main_page_layout_0", R.layout.easyhomes_main_page_layout);
      sKeys.put("layout/easyhomes_moments_list_layout_0", R.layout.easyhomes_moments_list_layout);
      sKeys.put("layout/easyhomes_room_list_layout_0", R.layout.easyhomes_room_list_layout);
      sKeys.put("layout/easyhomes_room_settings_list_layout_0", R.layout.easyhomes_room_settings_list_layout);
      sKeys.put("layout/easyhomes_scene_selection_layout_0", R.layout.easyhomes_scene_selection_layout);
      sKeys.put("layout/easyhomes_settings_layout_0", R.layout.easyhomes_settings_layout);
      // Last key. Its tag matches the one accepted by the case for internal id 176 in
      // internalGetViewDataBinding3.
      sKeys.put("layout/easyhomes_setup_gateway_layout_0", R.layout.easyhomes_setup_gateway_layout);
    }
  }
}
