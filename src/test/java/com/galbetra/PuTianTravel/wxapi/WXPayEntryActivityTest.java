package com.galbetra.PuTianTravel.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.galbetra.PuTianTravel.AppTestSupport;
import com.galbetra.PuTianTravel.PT.activity.activity.CustomDetailActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * WeChat's pay callback. Nothing is ever paid here: a booking whose payment the user left
 * goes on to its (unpaid) order; a failed payment only closes the callback. Either way the pending
 * payment the app noted is cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    private Application app;
    private SharedPreferences pending;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        pending = app.getSharedPreferences("custom", Context.MODE_PRIVATE);
    }

    @Test
    public void aLeftBookingPaymentOpensTheUnpaidOrder() {
        // what the booking screen noted before it asked WeChat to pay
        pending.edit().putString("oderid", "co42").putString("type", "immReserve").commit();
        WXPayEntryActivity callback = deliver(BaseResp.ErrCode.ERR_USER_CANCEL);
        Intent next = AppTestSupport.nextStarted(callback);
        assertEquals(CustomDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("co42", next.getStringExtra("oderid"));
        assertTrue(callback.isFinishing());
        assertTrue(pending.getAll().isEmpty());
    }

    @Test
    public void aFailedPaymentOnlyClosesTheCallback() {
        pending.edit().putString("oderid", "bc7").putString("type", "CharterList").commit();
        WXPayEntryActivity callback = deliver(-1);
        assertEquals(null, AppTestSupport.nextStarted(callback));
        assertTrue(callback.isFinishing());
        assertTrue(pending.getAll().isEmpty());
    }

    /** WeChat starts the callback with its response (the stand-in takes it from the test). */
    private static WXPayEntryActivity deliver(int errCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .putExtra(WXAPIFactory.EXTRA_STUB_RESP, new BaseResp(5, errCode));
        return Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
    }
}
