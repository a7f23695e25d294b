/*
 * Round-trips a HashMap through SharedPreUtil.saveObject and readObject under "cur_city". It
 * checks that the string and the latitude inside the double array come back unchanged, and that a
 * key never written reads as null.
 */
package com.galbetra.PuTianTravel.untils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** The app keeps serialized objects (the city, the history) through SharedPreUtil's "zct" file. */
@RunWith(RobolectricTestRunner.class)
public class SharedPreUtilTest {

    @Test
    public void objectSurvivesTheHexRoundTripAndAMissingKeyGivesNull() {
        Context context = RuntimeEnvironment.getApplication();
        HashMap<String, Object> city = new HashMap<String, Object>();
        city.put("code", "putian");
        city.put("pos", new double[]{119.01423, 25.4599622});

        SharedPreUtil.saveObject(context, "cur_city", city);

        @SuppressWarnings("unchecked")
        HashMap<String, Object> back = (HashMap<String, Object>) SharedPreUtil.readObject(context, "cur_city");
        assertEquals("putian", back.get("code"));
        // A delta of 0 demands the exact double, so the value must survive the round trip without
        // loss.
        assertEquals(25.4599622, ((double[]) back.get("pos"))[1], 0);
        assertNull(SharedPreUtil.readObject(context, "no_such_key"));
    }
}
