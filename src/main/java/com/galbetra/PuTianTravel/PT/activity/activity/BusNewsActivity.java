/*
 * Shows eight news categories in a grid and opens a per-category list when one is tapped. onCreate
 * sets the layout, binds the views, and feeds three parallel arrays to BusNewsAdapter. A tapped
 * grid position is mapped to a type key that is passed as the "type" extra to TypeNewsActiviy. The
 * left title button closes the screen.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbetra.PuTianTravel.AAModule.Circle.activity.BaseActivity;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.adapter.BusNewsAdapter;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;

public class BusNewsActivity extends BaseActivity {
    /**
     * 标题
     */
    private String[] newsTitles = {"集团新闻", "线路信息", "组织机构",
            "员工风采", "招聘信息", "失物招领",
            "招标公告", "问卷调查"};

    /**
     * Parallel to newsTitles: index i of newsTitles, listIcons and pictureIcons describes the same
     * cell. The order must also match the position switch in onItemClick, so reordering one array
     * means reordering all three and the switch.
     */
    private int[] listIcons = {R.mipmap.list_news, R.mipmap.list_qiye, R.mipmap.list_zuzhi,
            R.mipmap.list_people, R.mipmap.list_zhaopin, R.mipmap.list_bag,
            R.mipmap.list_notice, R.mipmap.list_diaocha};

    private int[] pictureIcons = {R.mipmap.pic_jituan, R.mipmap.pic_qiye, R.mipmap.pic_zuzhi,
            R.mipmap.pic_yuangong, R.mipmap.pic_zhaopin, R.mipmap.pic_shiwu,
            R.mipmap.pic_zhaobiao, R.mipmap.pic_wenjuan};

    @Bind(R.id.title_right)
    ImageView titleRight;
    @Bind(R.id.title_left)
    ImageView titleLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.map_click)
    ImageView mapClick;
    @Bind(R.id.title_comment)
    RelativeLayout titleComment;
    @Bind(R.id.gv)
    GridView gv;

    private BusNewsAdapter adapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.busnews);
        // Must follow setContentView, because binding looks the views up in the layout that has
        // just been set.
        ButterKnife.bind(this);
        StatusBarUtil.StatusBarLightMode(this);
        tvTitle.setText("公交新闻");
        // The adapter receives the three eight-element arrays that define the grid cells.
        adapter = new BusNewsAdapter(this, newsTitles, listIcons, pictureIcons);

        gv.setAdapter(adapter);

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // A single Intent is built once per listener and reused for every tap, and each tap
            // overwrites its "type" extra before starting it.
            Intent typeIntent = new Intent(getApplicationContext(), TypeNewsActiviy.class);

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String type = "";
                // Maps grid position to the type key; for example, tapping the fourth cell gives
                // position 3, which becomes "Employee".
                switch (position) {
                    case 0:
                        type = "Group";
                        break;
                    case 1:
                        type = "Culture";
                        break;
                    case 2:
                        type = "Organization";
                        break;
                    case 3:
                        type = "Employee";
                        break;
                    case 4:
                        type = "Recruitment";
                        break;
                    case 5:
                        type = "Lose";
                        break;
                    case 6:
                        type = "Tender";
                        break;
                    case 7:
                        type = "Questionnaire";
                        break;
                    // Any position outside 0 to 7 leaves type empty, so the check below starts
                    // nothing.
                    default:
                        break;
                }
                if (!TextUtils.isEmpty(type)) {
                    typeIntent.putExtra("type", type);
                    startActivity(typeIntent);
                }
            }
        });
    }


    /**
     * The generated binder wires this to title_left through a debouncing listener.
     */
    @OnClick(R.id.title_left)
    public void onClick() {
        finish();
    }
}
