/*
 * Displays one notice passed as the "intent_model_notice" extra, filling the title, content and
 * time text views in initView. The popup dismiss listener, the title_right click and the remaining
 * lifecycle hooks do nothing here.
 */
package com.galbetra.PuTianTravel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;
import com.galbetra.app.bus.model.galbetra.NoticeList;

public class SystemNoticeDetailActivity extends BaseActivity implements PopupWindow.OnDismissListener {
   private TextView titleView,contentView,timeView;
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so it exists when the base-class setup runs.
        this.setContentView(R.layout.notice_detail);
        super.onCreate(savedInstanceState);
        StatusBarUtil.StatusBarLightMode(this);
    }

    @Override
    protected void initView() {
        setTitleText(R.string.mor_inform);
        // The caller must supply the notice. Each field is shown only when non-null; otherwise the
        // layout's own text stays.
        NoticeList notice = (NoticeList) getIntent()
                .getSerializableExtra("intent_model_notice");
        titleView = (TextView) findViewById(R.id.tev_detail_title);
        contentView = (TextView) findViewById(R.id.tev_detail_content);
        timeView = (TextView)findViewById(R.id.tev_detail_time);
        if (notice.title != null){
            titleView.setText(notice.title);
        }
        if (notice.content != null){
            contentView.setText(notice.content);
        }
        if (notice.recordtime != null){
            timeView.setText(notice.recordtime);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // The right title button does nothing; other clicks go to the base class.
        case R.id.title_right:
            break;
        default:
            super.onClick(v);
        }
    }

    protected void desotryItems() {
    }

    @Override
    public void onDismiss() {

    }

    @Override
    protected void initData() {
    }
}
