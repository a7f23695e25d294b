/*
 * Shows the "圈圈" screen from activity_hot_content with a configured title bar. The back arrow
 * closes the activity, and the send icon opens PhotoUploadActivity for a new post.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.galbetra.PuTianTravel.AAModule.Circle.photo.ui.PhotoUploadActivity;
import com.galbetra.PuTianTravel.AAModule.Circle.widgets.TitleBar;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;

public class HotContentActivity extends BaseActivity {
    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.StatusBarLightMode(this);
        setContentView(R.layout.activity_hot_content);

        initTitleBar();
    }

    /**
     * The title, colours, divider and back arrow here match the title bar built in
     * CurrentInfoActivity.
     */
    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.main_title_bar);
        titleBar.setTitle("圈圈");
        titleBar.setTitleColor(getResources().getColor(R.color.material_blue_grey_800));
        titleBar.setDividerColor(getResources().getColor(R.color.divider));
        titleBar.setDividerHeight(1);
        titleBar.setLeftImageResource(R.mipmap.icon_nav_return_n);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        // The send icon starts PhotoUploadActivity for a result under request code 992.
        ImageView image = (ImageView) titleBar.addAction(new TitleBar.ImageAction(R.mipmap.icon_nav_send_p) {
            @Override
            public void performAction(View view) {
                Intent intent = new Intent(HotContentActivity.this, PhotoUploadActivity.class);
                startActivityForResult(intent,992);
            }
        });

    }
}
