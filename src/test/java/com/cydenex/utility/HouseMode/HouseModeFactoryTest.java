package com.cydenex.utility.HouseMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cydenex.start.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The house-mode numbers of the gateway (the home page and house-mode pushes show them):
 * 1 home, 2 sleep, 4 away; 0, a gateway that reported none yet, shows home; others are refused.
 */
@RunWith(AppRunner.class)
public class HouseModeFactoryTest {

    @Test
    public void gatewayNumbersGiveTheirModes() throws Exception {
        assertTrue(HouseModeFactory.createHouseMode(1) instanceof HomeMode);
        assertTrue(HouseModeFactory.createHouseMode(2) instanceof SleepMode);
        assertTrue(HouseModeFactory.createHouseMode(4) instanceof AwayMode);
        assertEquals(2, HouseModeFactory.createHouseMode(2).getType());
        assertEquals(4, HouseModeFactory.createHouseMode(4).getType());
        // the page writes the mode's type back, so an unreported mode becomes home (1)
        HouseMode none = HouseModeFactory.createHouseMode(0);
        assertTrue(none instanceof HomeMode);
        assertEquals(1, none.getType());
    }

    @Test
    public void otherNumbersAreRefused() {
        for (int type : new int[]{3, 5, 8, -1}) {
            try {
                HouseModeFactory.createHouseMode(type);
                fail("mode " + type + " accepted");
            } catch (Exception expected) {
                // the caller keeps the mode it showed before
            }
        }
    }
}
