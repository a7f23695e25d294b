/*
 * Screen with a start and a destination station field that each open the station search for a
 * result, shown in the activity_change_solution layout. onCreate binds the views, then creates a
 * presenter and attaches this activity as its view. onDestroy releases the presenter again.
 */
package com.galbetra.PuTianTravel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.mvp.presenter.IChagePresenter;
import com.galbetra.PuTianTravel.mvp.view.ChangePalnView;
import com.galbetra.PuTianTravel.untils.StartChangeUntil;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;
import com.galbetra.PuTianTravel.widget.TextView.MarqueeTextView;

public class ChangeStatPlanActivity extends BaseActivity implements ChangePalnView {
    @Bind(R.id.pb_loading)
    ProgressBar pbLoading;
    @Bind(R.id.tv_close)
    TextView tvClose;
    @Bind(R.id.title_right)
    ImageView titleRight;
    @Bind(R.id.title_button_right)
    Button titleButtonRight;
    @Bind(R.id.title_left)
    ImageView titleLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.title_comment)
    RelativeLayout titleComment;
    @Bind(R.id.bus_iv_from)
    ImageView busIvFrom;
    @Bind(R.id.bus_iv_to)
    ImageView busIvTo;
    @Bind(R.id.layout_bus_change)
    RelativeLayout layoutBusChange;
    @Bind(R.id.bus_edt_change_from)
    MarqueeTextView busEdtChangeFrom;
    @Bind(R.id.bus_ib_change_from_choice)
    ImageButton busIbChangeFromChoice;
    @Bind(R.id.layout_from)
    RelativeLayout layoutFrom;
    @Bind(R.id.bus_edt_change_to)
    MarqueeTextView busEdtChangeTo;
    @Bind(R.id.bus_ib_change_to_choice)
    ImageButton busIbChangeToChoice;
    @Bind(R.id.layout_to)
    RelativeLayout layoutTo;
    @Bind(R.id.bus_iv_change)
    ImageView busIvChange;
    @Bind(R.id.lv_change_list)
    ListView lvChangeList;

    /**
     * Created in onCreate and released only in onDestroy; it is null until onCreate reaches its
     * creation, hence the null check when destroying.
     */
    private IChagePresenter presenter;

    @Override
    public void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.activity_change_solution);
        // Views are bound right after setContentView and before super.onCreate, so the annotated
        // fields are already set while the base class's onCreate runs.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        StatusBarUtil.StatusBarLightMode(this);
        // The presenter is attached only after binding, so anything it pushes to this view finds
        // the fields in place.
        presenter = new IChagePresenter();
        presenter.attachView(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null)
            presenter.recycle();
    }

    @Override
    public void initData(Object data) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String smg) {

    }


    @Override
    @OnClick({R.id.bus_edt_change_from, R.id.bus_edt_change_to})
    public void onClick(View v) {
        // Dispatches on view id because one method serves both fields; the start field passes 34
        // for both codes, the destination field 33, and any other id is ignored.
        switch (v.getId()) {
            case R.id.bus_edt_change_from:
                StartChangeUntil.gotoStationSearchForResult(context, 34, 34, true);
                break;
            case R.id.bus_edt_change_to:
                StartChangeUntil.gotoStationSearchForResult(context, 33, 33, true);
                break;
            default:
                break;
        }

    }
}
