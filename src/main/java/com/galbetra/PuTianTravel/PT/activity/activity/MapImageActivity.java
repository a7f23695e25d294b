/*
 * Full-screen view of one station picture. The title bar shows the station name from the intent,
 * and the back control only finishes the screen. Glide loads the picture URL into the image view.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galbetra.PuTianTravel.R;

/**
 * Shows the picture of a station on a custom bus route: extras "pictureUrl" and "stationName".
 */
public class MapImageActivity extends PTBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_image);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        ImageView picture = (ImageView) findViewById(R.id.iv_station_picture);
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText(getIntent().getStringExtra("stationName"));
        // The placeholder shows until the image arrives, and fitCenter scales the image to fit
        // inside the view without cropping.
        Glide.with(this).load(getIntent().getStringExtra("pictureUrl"))
                .placeholder(R.mipmap.pic_banner_none).fitCenter().into(picture);
    }
}
