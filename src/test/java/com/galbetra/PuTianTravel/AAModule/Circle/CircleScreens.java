package com.galbetra.PuTianTravel.AAModule.Circle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbetra.PuTianTravel.AAModule.Circle.widgets.TitleBar;
import com.galbetra.PuTianTravel.AppTestSupport;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.Repo.Rev.UserAccountBean;
import com.galbetra.PuTianTravel.untils.SharedPreUtil;
import com.google.gson.Gson;

import java.util.concurrent.Callable;

/**
 * What the Circle tests share: signing in as the app stores an account, the city the Circle
 * screens read, and finding what the screens show. The Circle stand-in seeds the users u-lin
 * (林小莆), u-chen (陈阿荔), u-huang (黄木兰) and u-wu (吴湄洲) with posts in Putian
 * (stubs/server/data/circle.json); its state lives as long as the test JVM, so each test class
 * acts as its own user.
 */
final class CircleScreens {

    private CircleScreens() {
    }

    /**
     * Signed in as the account screens store it. The Circle screens read the city under
     * "cityCode", which the start-up location fix also writes (as the location SDK's code): that
     * fix lands first, then the city is chosen.
     */
    static void signIn(Application app, String id, String nickName) {
        signIn(app, id, nickName, "putian");
    }

    static void signIn(Application app, String id, String nickName, String cityCode) {
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreUtil.putStringValue(app, "cityCode", cityCode);
        MyApplication.setUserId(id);
        MyApplication.setUserAccount(new Gson().fromJson(
                "{\"id\":\"" + id + "\",\"nickName\":\"" + nickName + "\"}", UserAccountBean.class));
    }

    /** The shown TextView whose text contains text, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown()
                && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static TextView waitForText(final Activity activity, final String text) throws Exception {
        AppTestSupport.waitFor("\"" + text + "\" on " + activity.getClass().getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(activity.getWindow().getDecorView(), text) != null;
            }
        });
        return findText(activity.getWindow().getDecorView(), text);
    }

    /** The list row that holds view. */
    static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The index-th action a screen added to the right of its title bar. */
    static View titleAction(TitleBar bar, int index) {
        return ((ViewGroup) bar.getChildAt(2)).getChildAt(index);
    }

    /** The title bar's left (back / cancel) button. */
    static View titleLeft(TitleBar bar) {
        return bar.getChildAt(0);
    }
}
