package com.cydenex.mCamView2;

import com.cydenex.mCamView2.EventHistory.GatewayEventHistoryActivity;

/**
 * The event log entry of the older playback page: the event history of the camera that page
 * works on (ZwaveShareData.cd_for_camList_item), shown by GatewayEventHistoryActivity.
 */
public class EventLogInfoList extends GatewayEventHistoryActivity {
}
