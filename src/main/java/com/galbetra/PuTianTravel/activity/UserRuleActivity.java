/*
 * Shows the user agreement page. onCreate sets the layout, the light status bar and the title
 * text, and initView loads a fixed web page into the WebView. initView uses wb_user_rule, so the
 * @Bind field must already be bound when it runs.
 */
package com.galbetra.PuTianTravel.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;

public class UserRuleActivity extends BaseActivity implements IValueNames {
    @Bind(R.id.wb_user_rule)
    WebView wb_user_rule;

    @Override
    protected void initView() {
        // Loads the agreement page from a fixed address, without checking whether it loaded.
        wb_user_rule.loadUrl("http://rules.example/static/wechat/html/law.html");

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_rule);
        super.onCreate(savedInstanceState);
        StatusBarUtil.StatusBarLightMode(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.mor_agreement));
    }
}
