/*
 * FragmentActivity base with the same layout resolution as BaseAty, but in a different order.
 * super.onCreate runs first, then the activity registers with AppManager once, then the layout
 * comes from getLayoutId or, on -2, from the BindLayout annotation. Each setContentView overload
 * binds ButterKnife and runs initData, which sets up the back button and title. onDestroy
 * unregisters from AppManager, resume, pause and touch events are reported to Bugtags, and the log
 * helpers forward to DebugUtil.
 */
package com.galbetra.PuTianTravel.activity.Base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bugtags.library.Bugtags;
import com.galbetra.PuTianTravel.AppManager;

import java.util.HashMap;
import java.util.Map;

public class BaseFgAty extends FragmentActivity {
    protected Map<String, String> mDatas = new HashMap<String, String>();
    protected Context mContext;
    String logTag = getClass().getSimpleName();
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        bindAndInit();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        bindAndInit();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        bindAndInit();
    }

    /**
     * Same contract as in BaseAty: -2 reads BindLayout, a positive id is inflated, and anything
     * else sets no content.
     */
    protected int getLayoutId() {
        return -2;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here rather than in bindAndInit, so repeated setContentView calls do not
        // register the activity again.
        AppManager.getInstance().addActivity(this);
        int layoutId = getLayoutId();
        if (layoutId == -2) {
            BindLayout annotation = getClass().getAnnotation(BindLayout.class);
            if (annotation != null) {
                int id = annotation.value();
                if (id != -1) {
                    setContentView(id);
                }
            }
        } else if (layoutId > 0) {
            setContentView(layoutId);
        }
    }


    private void bindAndInit() {
        ButterKnife.bind(this);
        initData();
    }

    protected void initData() {
        initTitleBar();
    }

    protected void startAty(Class cls) {
        Intent intent = new Intent(mContext, cls);
        startActivity(intent);
    }

    /**
     * Only android.R.id.closeButton and android.R.id.title are looked up, and a missing view skips
     * its step. When hasBackBtn returns false, the close button is hidden instead of being wired
     * to onBackPressed.
     */
    private void initTitleBar() {
        View backView = findViewById(android.R.id.closeButton);
        if (backView != null) {
            if (hasBackBtn()) {
                backView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            } else {
                backView.setVisibility(View.GONE);
            }
        }

        View title = findViewById(android.R.id.title);
        if (title != null && title instanceof TextView) {
            TextView tvTitleText = (TextView) title;
            tvTitleText.setText(getTitleStr());
        }

    }

    /**
     * Subclasses return false here to have initTitleBar hide the close button.
     */
    protected boolean hasBackBtn() {
        return true;
    }

    /**
     * Defaults to the simple class name.
     */
    public String getTitleStr() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate.
        AppManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bugtags.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bugtags.onPause(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Bugtags.onDispatchTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }

    public void logVerbose(String msg) {
        DebugUtil.logVerbose(logTag, msg);
    }

    public void logInfo(String msg) {
        DebugUtil.logInfo(logTag, msg);
    }

    public void logDebug(String msg) {
        DebugUtil.logDebug(logTag, msg);
    }

    public void logWarning(String msg) {
        DebugUtil.logWarning(logTag, msg);
    }

    public void logError(String msg) {
        DebugUtil.logError(logTag, msg);
    }
}
