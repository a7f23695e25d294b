/*
 * Walks the start-up chain from the launcher screen, one screen per loop round. Each round waits
 * for the current activity to finish, takes the intent it started and builds that activity from
 * the intent, until a MainPTActivity is current. Once the home page's news flipper has children,
 * the screen is laid out at a fixed size. printTexts then prints its visible texts, and its pixels
 * are compressed into a PNG file.
 */
package com.galbetra.PuTianTravel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbetra.PuTianTravel.PT.activity.activity.MainPTActivity;
import com.galbetra.PuTianTravel.activity.LeadActivity;
import com.galbetra.PuTianTravel.activity.LogoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * The host's part of a start (README): the backend stand-in, then the launcher activity; each
 * screen the app opens is created in turn (the guide's enter button is tapped as a new user
 * would) until the main screen shows. Prints the screen reached and its texts, and draws it to
 * target/start-screen.png. Run with: mvn -B -ntp test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppTestSupport.server();
        // Held in a one-element array because the anonymous Callables can only capture final
        // locals, while the loop swaps the activity every round.
        final Activity[] current = {Robolectric.buildActivity(LogoActivity.class).setup().get()};
        while (!(current[0] instanceof MainPTActivity)) {
            AppTestSupport.waitFor("the next screen after " + current[0].getClass().getSimpleName(),
                    new Callable<Boolean>() {
                        @Override
                        public Boolean call() {
                            return current[0].isFinishing();
                        }
                    });
            // Read only after the current screen is finishing, so the intent it started on its way
            // out has already been recorded.
            Intent next = AppTestSupport.nextStarted(current[0]);
            System.out.println("opened " + next.getComponent().getShortClassName());
            // The class is loaded by name from the intent, so the loop can build any screen in the
            // chain without naming it in advance.
            current[0] = (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // On the guide screen the pager is moved to item 3 before enter is tapped, as a user
            // swiping to the end would. The next round then waits for the guide to finish.
            if (current[0] instanceof LeadActivity) {
                ((android.support.v4.view.ViewPager) current[0].findViewById(R.id.vp_lead)).setCurrentItem(3);
                current[0].findViewById(R.id.btn_enter).performClick();
            }
        }
        // The flipper is looked up on every check and may be null. The picture is taken only once
        // it holds at least one child view.
        AppTestSupport.waitFor("the home page's news", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                android.widget.ViewFlipper news = (android.widget.ViewFlipper) current[0].findViewById(R.id.upView);
                return news != null && news.getChildCount() > 0;
            }
        });
        // Measured and laid out at 720 by 1280, the same size as the bitmap, so the draw below
        // fills the whole picture.
        View root = current[0].getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        System.out.println("screen: " + current[0].getClass().getName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        FileOutputStream out = new FileOutputStream(png);
        // For PNG the quality argument is ignored, since the format is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("picture: " + png.getAbsolutePath());
    }

    /**
     * Depth-first walk that skips hidden views together with their whole subtrees. Only non-empty
     * texts are printed, in child order.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
