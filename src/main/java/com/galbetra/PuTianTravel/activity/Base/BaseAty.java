/*
 * Base activity that picks its layout, binds views and wires a shared title bar once content is
 * set. onCreate takes the layout from getLayoutId, or from the BindLayout annotation when that
 * returns -2, and calls setContentView before super.onCreate. Every setContentView overload then
 * runs bindAndInit, which does ButterKnife binding, registers with AppManager and calls initData;
 * initData hooks back buttons to onBackClick and fills title views from getTitleStr. onDestroy
 * unregisters from AppManager. The resume, pause and touch hooks report to Bugtags, and the log
 * helpers forward to DebugUtil under the class's simple name.
 */
package com.galbetra.PuTianTravel.activity.Base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bugtags.library.Bugtags;
import com.galbetra.PuTianTravel.AABaseMvp.Base.TestBaseAty;
import com.galbetra.PuTianTravel.AppManager;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

public class BaseAty extends TestBaseAty implements IValueNames {
    protected final String TAG = getClass().getSimpleName();
    protected Map<String, String> mDatas = new HashMap<String, String>();
    String logTag = getClass().getSimpleName();
    /**
     * Looked up lazily in onStop and kept after the first lookup that finds it.
     */
    View notifyView;
    protected Context mContext;

    /**
     * Runs after every setContentView call through bindAndInit; an override that skips super
     * leaves the title bar unwired.
     */
    protected void initData() {
        initTitleViews();
    }

    /**
     * Each lookup is optional, and a layout without a given id just skips that step. Both
     * android.R.id.closeButton and R.id.title_left route to onBackClick, and both title ids
     * receive the same getTitleStr text.
     */
    private void initTitleViews() {
        View backView = findViewById(android.R.id.closeButton);
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackClick(v);
                }
            });
        }
        View ibHome = findViewById(R.id.title_left);
        if (ibHome != null) {
            ibHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackClick(v);
                }
            });
        }

        View titleView = findViewById(R.id.tv_title);
        if (titleView != null && titleView instanceof TextView) {
            TextView tvTitleText = (TextView)titleView;
            tvTitleText.setText(getTitleStr());
        }

        View title = findViewById(android.R.id.title);
        if (title != null && title instanceof TextView) {
            TextView tvTitleText = (TextView)title;
            tvTitleText.setText(getTitleStr());
        }

    }

    protected void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * Defaults to the class's simple name, so subclasses override it to show a real title.
     */
    public String getTitleStr() {
        return getClass().getSimpleName();
    }


    /**
     * -2 means read the BindLayout annotation, and a positive id is inflated directly; any other
     * value sets no content view, leaving that to the subclass.
     */
    protected int getLayoutId() {
        return -2;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (notifyView == null) {
            notifyView = findViewById(R.id.ll_notify_view);
        }
        if (notifyView != null && notifyView.getVisibility() == View.VISIBLE) {
            notifyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content is set before super.onCreate, so bindAndInit and initData run before the
        // superclass's onCreate.
        mContext = this;
        int layoutId = getLayoutId();
        // For example, -2 with BindLayout carrying a layout id inflates that layout; a BindLayout
        // value of -1, or no annotation at all, sets nothing.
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
        StatusBarUtil.StatusBarLightMode(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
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
     * Shared by all three setContentView overloads, so calling setContentView again binds,
     * registers with AppManager and runs initData again.
     */
    private void bindAndInit() {
        ButterKnife.bind(this);
        AppManager.getInstance().addActivity(this);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bugtags.onResume(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Bugtags.onDispatchTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bugtags.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the addActivity call in bindAndInit.
        super.onDestroy();
        Log.i(TAG, "onDestroy: hehehehehehe");
        AppManager.getInstance().removeActivity(this);
    }

    protected void startAty(Class cls) {
        Intent intent = new Intent(mContext, cls);
        startActivity(intent);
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
