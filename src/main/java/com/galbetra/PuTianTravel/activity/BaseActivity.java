/*
 * Common base for the app's screens. onCreate binds ButterKnife fields, looks up the shared
 * title-bar views, wires title_left and title_right to onClick, and adds the activity to
 * AppManager; onDestroy removes it again. Subclasses must call setContentView before
 * super.onCreate, because every lookup runs against the current layout. Views missing from a
 * layout stay null, which is why each helper checks for null. The class also forwards touches,
 * pause and resume to Bugtags, and offers title, progress and dialog helpers.
 */
package com.galbetra.PuTianTravel.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bugtags.library.Bugtags;
import com.galbetra.PuTianTravel.AppManager;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.Base.DebugUtil;
import com.galbetra.PuTianTravel.db.helper.CityStaticHelper;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.androidapi.GalbetraBaseActivity;

public abstract class BaseActivity extends GalbetraBaseActivity implements IValueNames {

    protected MyApplication myApplication;
    /**
     * Holds the runtime subclass name, e.g. "AboutUsActivity" for that screen, not "BaseActivity".
     */
    protected final String TAG = getClass().getSimpleName();
    protected TextView tv_title;
    protected ProgressBar progressBar;
    protected ProgressDialog pdialog;
    protected View title_left;
    protected View title_right;
    public ImageView map_click;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding here means every subclass's @Bind fields are filled only if its layout is
        // already set.
        ButterKnife.bind(this);
        myApplication = (MyApplication) getApplication();
        title_left = findViewById(R.id.title_left);
        map_click =(ImageView) findViewById(R.id.map_click);
        title_right = findViewById(R.id.title_right);
        tv_title = (TextView) findViewById(R.id.tv_title);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        setOnBaseClickListener(R.id.title_left, R.id.title_right);
        super.onCreate(savedInstanceState);
        // Pairs with removeActivity in onDestroy, so AppManager tracks only live activities.
        AppManager.getInstance().addActivity(this);
        SystemUtils.initSystemStatueBar(context);
    }

    /**
     * A missing id is logged with its number and skipped instead of crashing, so layouts without a
     * title bar still work.
     */
    @Override
    protected void setOnBaseClickListener(int... ids) {
        for (int i = 0; i < ids.length; i++) {
            View v = findViewById(ids[i]);
            if (v != null) {
                v.setOnClickListener(this);
            } else {
                DebugUtil.printDebugInfo("！！！！！！此布局未找到该ID：" + ids[i]);
            }
        }
    }

    /**
     * Retries the lookup if onCreate found nothing, and does nothing when the layout still has no
     * title_right.
     */
    protected void setTitleRight(int resource) {
        if (title_right == null)
            title_right = findViewById(R.id.title_right);
        if (title_right != null)
            title_right.setBackgroundResource(resource);
    }

    protected void setTitleText(int res) {
        setTitleText(getString(res));
    }

    protected void setTitleText(String text) {
        if (tv_title != null) {
            tv_title.setText(text);
        }
    }

    /**
     * When isPublicText is true, the title's layout params are replaced with wrap-content and
     * CENTER_IN_PARENT. This drops any earlier rules or margins and assumes the parent is a
     * RelativeLayout.
     */
    protected void setTitleText(String text, boolean isPublicText) {
        if (tv_title != null) {
            tv_title.setText(text);
            if (isPublicText) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                tv_title.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 显示顶部ProgressBar
     */
    public void showTitleProgressBar() {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭顶部ProgressBar
     */
    public void closeTitleProgressBar() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    public void showProgressBar(String message) {
        showProgressBar(message, true);
    }

    /**
     * One dialog is created lazily and reused, and each call updates its message and outside-touch
     * setting. The one-argument overload passes true.
     */
    public void showProgressBar(String message, boolean canceledOnTouchOutside) {
        if (pdialog == null)
            pdialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        pdialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        pdialog.setMessage(message);
        pdialog.show();
    }

    /**
     * The dialog is dismissed but kept, so the next showProgressBar reuses it.
     */
    public void closeProgressBar() {
        if (pdialog != null) {
            pdialog.dismiss();
        }
    }

    public void showAlertDialog(String message) {
        // The dialog cannot be cancelled, and its only button finishes the activity, so the
        // message always ends the screen.
        AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle(R.string.dialog_tag).setMessage(message).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).setCancelable(false).create();
        alertDialog.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch is reported to Bugtags before normal dispatch, and the result of normal
        // dispatch is returned unchanged.
        Bugtags.onDispatchTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                // The keyboard is hidden before finishing so it does not remain over the previous
                // screen.
                SystemUtils.hideKeyboard(context, findViewById(R.id.title_left));
                finish();
                break;
            default:
                super.onClick(v);
        }
    }

    /**
     * Looked up lazily in onStop and cached once found.
     */
    View notifyView;

    @Override
    protected void onStop() {
        super.onStop();
        if (notifyView == null)
            notifyView = findViewById(R.id.ll_notify_view);
        // A visible notification view is hidden whenever the screen stops, so it is not showing
        // when the user returns.
        if (notifyView != null && notifyView.getVisibility() == View.VISIBLE) {
            notifyView.setVisibility(View.GONE);
        }
    }

    /**
     * All given actions go into one filter, and nothing is registered when context is null.
     * Unregistering is left to the caller.
     */
    protected void registReceiver(BroadcastReceiver broadcastReceiver, String... Actions) {
        if (context != null) {
            IntentFilter intentFilter = new IntentFilter();
            for (String action :
                    Actions) {
                intentFilter.addAction(action);
            }
            context.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    @Override
    protected void desotryItems() {

    }

    @Override
    protected void onAppExit() {
        CityStaticHelper.closeHelper();
    }

    @Override
    protected void onPause() {
        // Bugtags is notified before the framework pause and resume run.
        Bugtags.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        Bugtags.onResume(this);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal happens after super.onDestroy has completed.
        AppManager.getInstance().removeActivity(this);
    }
}
