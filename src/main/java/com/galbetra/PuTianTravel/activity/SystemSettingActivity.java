/*
 * Settings screen that shows the image cache size and offers a popup list for clearing it. It also
 * opens EstopSettingActivity from the remind row and saves a per-city on/off switch in shared
 * preferences. onCreate wires all the views. The popup's content view, layoutView, is inflated
 * once and reused, while showPopup attaches a new SystemSetAdapter to its list and creates a new
 * PopupWindow on each call. The cancel button, the popup root and the back key all dismiss the
 * popupWindow field.
 */
package com.galbetra.PuTianTravel.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.adapter.SystemSetAdapter;
import com.galbetra.PuTianTravel.interfaces.SystemSetType;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;
import com.galbetra.PuTianTravel.untils.overlayutil.ImageCatchUtil;
import com.galbetra.PuTianTravel.widget.SlidButton;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.androidapi.util.ToastUtil;
import com.galbetra.app.bus.model.galbetra.City;

public class SystemSettingActivity extends BaseActivity implements SlidButton.OnChangedListener {

    public static SystemSettingActivity instance = null;
    View layoutView;
    TextView cancelView;
    private ListView listView;
    private ImageView backView;
    /**
     * Filled from R.array.clear_pic_cache in onCreate and passed to showPopup as the option list.
     */
    String[] clearCacheOptions;
    public TextView clear_pic_cache;
    private ImageCatchUtil imageCatchUtil = ImageCatchUtil.getInstance();
    public RelativeLayout clear_pic;
    /**
     * 设置选项的弹出框
     */
    public PopupWindow popupWindow = null;
    /**
     * 弹出框当前类型
     */
    SystemSetType setType = SystemSetType.REFRESH_INTERNAL;
    /**
     * Row that opens EstopSettingActivity when tapped.
     */
    public RelativeLayout remindSet;

    private GoogleApiClient apiClient;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_system_setting);
        StatusBarUtil.StatusBarLightMode(this);
        clearCacheOptions = getResources().getStringArray(R.array.clear_pic_cache);
        remindSet = (RelativeLayout) findViewById(R.id.btn_num);
        // Inflated with no parent because it becomes the popup's content. For that reason listView
        // and cancelView are looked up in layoutView and not in the activity layout.
        layoutView = getLayoutInflater().inflate(R.layout.layout_system_set, null);
        listView = (ListView) layoutView.findViewById(R.id.lv_set);
        cancelView = (TextView) layoutView.findViewById(R.id.ly_cancle);
        backView = (ImageView) findViewById(R.id.title_left);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        SlidButton slipBtn = (SlidButton) findViewById(R.id.slipBtn);
        slipBtn.SetOnChangedListener(this);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // popupWindow stays null until showPopup has been called once, hence the null
                // check.
                if (popupWindow != null) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            }
        });
        remindSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EstopSettingActivity.class);
                startActivity(intent);
            }
        });
        //清楚图片缓存
        clear_pic = (RelativeLayout) findViewById(R.id.clear_pic_cache);
        clear_pic_cache = (TextView) findViewById(R.id.cache_size);
        // The cache size from ImageCatchUtil is read once, when the screen is created.
        clear_pic_cache.setText(imageCatchUtil.getCacheSize());
        clear_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(SystemSetType.CLEAR_PIC_CACHE, clearCacheOptions);
            }
        });
        // Builds a GoogleApiClient with the App Indexing API and keeps it in apiClient.
        apiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

    }


    /**
     * 弹出popupwindow
     *
     * @param type
     * @param _options
     */
    private void showPopup(SystemSetType type, String[] _options) {
        // A new adapter is built for each call from the given options and type, together with the
        // shared list inside layoutView.
        SystemSetAdapter adapter = new SystemSetAdapter(context, _options, type, listView);
        listView.setAdapter(adapter);
        // Tapping anywhere on the popup's root view dismisses it.
        layoutView.findViewById(R.id.layout_pop_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Each call creates a full-screen popup around the same layoutView and replaces the
        // previous popupWindow reference. setType records which kind of popup is open; the only
        // call here passes CLEAR_PIC_CACHE.
        popupWindow = new PopupWindow(layoutView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.setType = type;
        // Focusable and outside-touchable, together with a background drawable, let the popup take
        // key events and close when touched outside. On older Android versions a background is
        // required for outside-touch dismissal.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources()
                .getColor(R.color.half_translate)));
        // Centered over the activity's R.id.main view.
        popupWindow.showAtLocation((View) findViewById(R.id.main),
                Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void OnChanged(boolean checkState) {
        // Requires a City stored under "cur_city"; if none is stored, city.code throws a
        // NullPointerException. The preference key joins "switch_status" with the city code, so a
        // city with code X is stored under "switch_statusX".
        City city = (City) myApplication.getData("cur_city");
        SharedPreUtil.putBooleanValue(context, "switch_status" + city.code, checkState);
        if (checkState) {
            ToastUtil.showToast(context, "打开了。。。");
        } else {
            ToastUtil.showToast(context, "关闭了。。。");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the first key-down event of a back press while the popup is showing, the popup is
        // dismissed and false is returned without calling super, so the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (popupWindow != null) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    return false;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
