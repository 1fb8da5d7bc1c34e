package com.cydenex.newFeatures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.service.controls.Control;

import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.start.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Flow;

/**
 * The power-menu device controls list the Z-Wave nodes of a gateway the app has been
 * used with, asked through the locate/relay servers (-Dlocate.servers), one control per switch,
 * dimmer and temperature sensor, while the app is in the background (its libGSSc session ended).
 */
@RunWith(AppRunner.class)
public class DeviceControllerServiceTest {

    @Test
    @SuppressWarnings("unchecked")
    public void controlsListTheGatewayNodes() {
        // the gateway was opened in the app before: stored with its login and function bits; the
        // app then went to the background, which ends its libGSSc session
        GatewayHome.open().pause().stop();
        GatewayHome.idleUntil(() -> NativeGSSc.native_get_thread_status() == 0, 5);
        DeviceControllerService service = Robolectric.buildService(DeviceControllerService.class).create().get();
        List<Control> controls = new ArrayList<>();
        service.createPublisherForAllAvailable().subscribe(new Flow.Subscriber<Control>() {
            @Override
            public void onSubscribe(Flow.Subscription subscription) {
                subscription.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(Control control) {
                controls.add(control);
            }

            @Override
            public void onError(Throwable throwable) {
                throw new AssertionError(throwable);
            }

            @Override
            public void onComplete() {
            }
        });
        GatewayHome.idleUntil(() -> controls.size() >= 3, 15);
        List<String> titles = new ArrayList<>();
        for (Control c : controls) {
            titles.add(c.getTitle().toString());
            assertEquals(GatewayHome.GATEWAY, c.getSubtitle().toString());
        }
        assertTrue(titles.toString(), titles.stream().anyMatch(t -> t.startsWith("Hall light")));
        assertTrue(titles.toString(), titles.stream().anyMatch(t -> t.startsWith("Sofa dimmer#multiLevel")));
        assertTrue(titles.toString(), titles.stream().anyMatch(t -> t.startsWith("Thermometer#")));
    }
}
