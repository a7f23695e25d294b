/*
 * Runs the search screen, which has a keyword box above sections for history, nearby stations,
 * matching stations, lines and places. Each section's ListView shows a list field that the
 * presenter's callbacks refill in place. initData hides the sections and builds the adapters. It
 * then creates the SearchPresentImp, asks it for history and nearby stations, and attaches a text
 * watcher that sends the cleaned keyword to several presenter requests on every edit. Item clicks
 * record history where the presenter is given the item, then open the station, line or route
 * screen. hideKeyboardIfShown runs on scroll, on cancel and on back.
 */
package com.galbetra.PuTianTravel.AAModule.Search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.mapapi.search.core.PoiInfo;
import com.galbetra.PuTianTravel.AAModule.BusEStop.BusEStopAty;
import com.galbetra.PuTianTravel.AAModule.Circle.photo.util.DensityUtils;
import com.galbetra.PuTianTravel.AAModule.Search.Adp.AutoItemAdp;
import com.galbetra.PuTianTravel.AAModule.Inquery.History.Adp.HistoryAdp;
import com.galbetra.PuTianTravel.AAModule.Search.Adp.NearAdp;
import com.galbetra.PuTianTravel.AAModule.Search.Adp.PoiAdp;
import com.galbetra.PuTianTravel.AAModule.SingleStation.StationAty;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.Repo.model.HistoryRepo;
import com.galbetra.PuTianTravel.activity.Base.BindLayout;
import com.galbetra.PuTianTravel.activity.BusChangeSolutionsActivity;
import com.galbetra.PuTianTravel.adapter.AutoItemAdapter;
import com.galbetra.PuTianTravel.db.manager.citybus.StaticLinesManager;
import com.galbetra.PuTianTravel.db.manager.citybus.StaticStationsManager;
import com.galbetra.PuTianTravel.interfaces.Callback.DefDialogCallback;
import com.galbetra.PuTianTravel.interfaces.enums.DialogTypeEnum;
import com.galbetra.PuTianTravel.untils.DialogComm;
import com.galbetra.PuTianTravel.untils.LoadingUIHelper;
import com.galbetra.app.bus.interfaces.Change;
import com.galbetra.app.bus.model.ChangeSolution;
import com.galbetra.app.bus.model.ChangeStation;
import com.galbetra.app.bus.model.bus.AutoItem;
import com.galbetra.app.bus.model.bus.Line;
import com.galbetra.app.bus.model.bus.Station;

import java.util.ArrayList;
import java.util.List;

@BindLayout( R.layout.f_search_aty)
public class SearchAty extends SearchMVP {


    @Bind( R.id.sl_view )
    NestedScrollView mSlView;
    @Bind( R.id.lv_history )
    ListView mLvHistory;
    @Bind( R.id.ll_history )
    LinearLayout mLlHistory;
    @Bind( R.id.lv_near )
    ListView     mLvNear;
    @Bind( R.id.lv_poi_station )
    ListView mLvPoiStation;
    @Bind( R.id.ll_near )
    LinearLayout mLlNear;
    @Bind( R.id.lv_line )
    ListView     mLvLine;
    @Bind( R.id.ll_line )
    LinearLayout mLlLine;
    @Bind( R.id.lv_station )
    ListView     mLvStation;
    @Bind( R.id.ll_station )
    LinearLayout mLlStation;
    @Bind( R.id.lv_poi )
    ListView     mLvPoi;
    @Bind( R.id.ll_poi )
    LinearLayout mLlPoi;
    @Bind( R.id.et_search )
    EditText     mEtSearch;
    @Bind( R.id.ll_empty )
    LinearLayout mLlEmpty;

    /**
     * Latest edit text with apostrophes removed and trimmed; the text watcher writes it, and
     * getAutoItemAsyncTask reads it when its background work runs rather than when the task is
     * created.
     */
    String keyword;
    SearchPresentImp presenter;

    /**
     * These lists are owned by the adapters built in initData and are always cleared and refilled,
     * never reassigned, so each adapter keeps seeing the same instance.
     */
    List<HistoryRepo> historyItems;
    List<Station>     nearStations;
    List<Line>        lines;
    List<AutoItem>    stationItems;
    List<PoiInfo>     poiItems;

    private HistoryAdp     historyAdp;
    private NearAdp        nearAdp;
    /**
     * Shared by mLvStation and mLvPoiStation, so one notifyDataSetChanged in loadStation refreshes
     * both lists.
     */
    private AutoItemAdp    autoItemAdp;
    private PoiAdp         poiAdp;
    private int            scrollOffset = 0;
    /**
     * Created lazily by the first completed getAutoItemAsyncTask and reused by later ones through
     * setList.
     */
    private AutoItemAdapter autoItemAdapter;

    @Override
    protected void initData() {
        super.initData();
        // Any scroll of the results hides the soft keyboard, so it does not cover the lists.
        mSlView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange( NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY ) {
                hideKeyboardIfShown();
            }
        } );
        // Every result section starts as GONE and only appears when a set*Visiable method is
        // called with true.
        setHistoryVisiable( false );
        setStationVisiable( false );
        setLineVisiable( false );
        setNearVisiable( false );
        setPoiVisiable( false );

        historyItems = new ArrayList<>();
        historyAdp = new HistoryAdp( mContext, historyItems );
        mLvHistory.setAdapter( historyAdp );
        nearStations = new ArrayList<>();
        nearAdp = new NearAdp( mContext, nearStations );
        mLvNear.setAdapter( nearAdp );
        lines = new ArrayList<>();
        stationItems = new ArrayList<>();
        autoItemAdp = new AutoItemAdp( mContext, stationItems );
        mLvStation.setAdapter( autoItemAdp );
        // A plain blue View is added as a footer before setAdapter, which older platform versions
        // require for ListView footers.
        View view = new View( mContext );
        view.setBackgroundDrawable( new ColorDrawable( Color.BLUE ));
        mLvPoiStation.addFooterView( view );
        mLvPoiStation.setAdapter( autoItemAdp );
        poiItems = new ArrayList<>();
        poiAdp = new PoiAdp( mContext, poiItems );
        mLvPoi.setAdapter( poiAdp );

        presenter = new SearchPresentImp( this );
        // The empty keyword is the same request the watcher makes when the box is cleared.
        presenter.loadHistory( mContext, "" );
        presenter.loadNear( mContext );
        // search
        mEtSearch.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged( CharSequence charSequence, int i, int i1, int i2 ) {
            }

            @Override
            public void onTextChanged( CharSequence charSequence, int i, int i1, int i2 ) {
            }

            @Override
            public void afterTextChanged( Editable editable ) {
                // This also hides the nearby section, because setEmptyVisiable(false) calls
                // setNearVisiable(false).
                setEmptyVisiable( false );
                // For example, "  it's " becomes "its": apostrophes are dropped first and the
                // surrounding spaces are trimmed afterwards.
                String s = editable.toString().replace( "'", "" ).trim();
                keyword = s;
                // An emptied box hides the station, line and place sections and reloads history
                // with an empty keyword; the nearby section stays hidden from the call above.
                if (TextUtils.isEmpty( keyword )) {
                    setStationVisiable( false );
                    setLineVisiable( false );
                    setPoiVisiable( false );
                    presenter.loadHistory( mContext, "" );
                } else {
                    setEmptyVisiable( false );
                    // These are four independent requests for the same keyword, and nothing here
                    // assumes an order among their replies.
                    presenter.loadAutoItem( mContext, keyword );
                    presenter.loadHistory( mContext, keyword );
                    presenter.loadLine( mContext, mLvLine, keyword );
                    presenter.loadPoi( keyword );
                }
            }
        } );

        // list click
        mLvHistory.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> adapterView, View view, int i, long l ) {
                // The position comes straight from the adapter because mLvHistory has no header or
                // footer views.
                HistoryRepo historyRepo = (HistoryRepo) adapterView.getAdapter().getItem( i );
                // The entry's time is updated before navigating, whatever kind of entry it is.
                presenter.updateTime( mContext, historyRepo );
                if (historyRepo.isAutoItem()) { // [autoItem]
                    AutoItem autoItem = historyRepo.getAutoItem();
                    String type = autoItem.type;
                    // An entry whose type matches none of the three cases gets its time updated
                    // and nothing else.
                    switch (type) {
                        case "type_station":
                            StationAty.startAty( SearchAty.this, autoItem );
                            break;
                        case "type_line":
                            autoItem.keyword = autoItem.name;
                            BusEStopAty.startAty( mContext, autoItem.id );
                            break;
                        case "type_poi":
                            BusChangeSolutionsActivity.startAty( mContext, autoItem.pos, autoItem.name );
                            break;
                    }
                } else { // [changeSolution]
                    // An entry that is not an auto item holds a saved route, which is reopened as
                    // it is.
                    ChangeSolution changeSolution = historyRepo.getChangeSolution();
                    BusChangeSolutionsActivity.startAty( mContext, changeSolution );
                }
            }
        } );
        mLvStation.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> adapterView, View view, int i, long l ) {
                AutoItem autoItem = (AutoItem) adapterView.getAdapter().getItem( i );
                // Station, line and nearby clicks record history first and then open the detail
                // screen; place clicks below skip the history step.
                presenter.addHistory( mContext, autoItem );
                StationAty.startAty( SearchAty.this, autoItem );
            }
        } );
        mLvLine.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> adapterView, View view, int i, long l ) {
                Line line = (Line) adapterView.getAdapter().getItem( i );
                presenter.addHistory( mContext, line );
                BusEStopAty.startAty( mContext, line.id );
            }
        } );
        mLvNear.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> adapterView, View view, int i, long l ) {
                Station station = (Station) adapterView.getAdapter().getItem( i );
                presenter.addHistory( mContext, station );
                StationAty.startAty( SearchAty.this, station );
            }
        } );
        mLvPoi.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> adapterView, View view, int i, long l ) {
                PoiInfo poiInfo = (PoiInfo) adapterView.getAdapter().getItem( i );
                // A place is handed over as coordinates plus its name, not as a station.
                BusChangeSolutionsActivity.startAty( mContext, poiInfo.location.latitude, poiInfo.location.longitude, poiInfo.name );
            }
        } );
        mLvPoiStation.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> adapterView, View view, int i, long l ) {
                AutoItem autoItem = (AutoItem) adapterView.getAdapter().getItem( i );
                ChangeStation changeStation1, changeStation2;
                changeStation1 = new ChangeStation();
                changeStation1.name = mContext.getResources().getString( R.string.curr_location );
                changeStation1.type = Change.ChangeType.LOCATION;
                changeStation2 = new ChangeStation();
                // The destination name is the item's keyword if set, otherwise its name; with
                // keyword "" and name "X" the destination is "X".
                changeStation2.name = TextUtils.isEmpty( autoItem.keyword ) ? autoItem.name : autoItem.keyword;
                changeStation2.type = Change.ChangeType.STATION;
                ChangeSolution changeSolution = new ChangeSolution();
                changeSolution.from = changeStation1;
                changeSolution.to = changeStation2;
                Intent intent = new Intent( mContext, BusChangeSolutionsActivity.class );
                // This route goes by the "intent_change_solution" extra directly, whereas the
                // other clicks use BusChangeSolutionsActivity.startAty.
                intent.putExtra( "intent_change_solution", changeSolution );
                mContext.startActivity( intent );
            }
        } );
    }

    @OnClick( { R.id.iv_history_clear, R.id.tv_cancel } )
    public void onClick( View view ) {
        switch (view.getId()) {
            case R.id.iv_history_clear:
                showClearHistoryDialog();
                break;
            case R.id.tv_cancel:
                // The keyboard is hidden before finish so it does not stay open over the previous
                // screen.
                hideKeyboardIfShown();
                finish();
                break;
        }
    }

    private void showClearHistoryDialog() {
        DialogComm dialogComm = new DialogComm( mContext, new DefDialogCallback() {
            @Override
            public void dialogCommConfirm( DialogTypeEnum dte ) {
                // The local list is cleared right away, so the history list empties without
                // waiting for the presenter.
                presenter.delAll( mContext );
                historyItems.clear();
                historyAdp.notifyDataSetChanged();
                setHistoryVisiable( false );
                // The empty state, which also shows the nearby section, appears only when no
                // keyword is typed.
                if (TextUtils.isEmpty( mEtSearch.getText() ))
                    setEmptyVisiable( true );
            }
        } );
        // The dialog is shown with an empty title and a clear-history confirmation message.
        dialogComm.show( "", "确定清除历史么？" );
    }

    @Override
    public void loadHistory( List<HistoryRepo> historyRepos ) {
        // The contents are replaced in place so historyAdp keeps the same list reference.
        historyItems.clear();
        historyItems.addAll( historyRepos );
        historyAdp.notifyDataSetChanged();
    }

    @Override
    public void loadLine( List<Line> lines, String key ) {
        // The line results passed in are not used here; the method only closes the loading dialog.
        LoadingUIHelper.hideDialogForLoading();
    }

    @Override
    public void loadStation( List<AutoItem> stations ) {
        // stations must be non-null because size() is read before the list is copied.
        Log.i( TAG, "loadStation: size=" + stations.size() );
        stationItems.clear();
        stationItems.addAll( stations );
        autoItemAdp.notifyDataSetChanged();
    }

    @Override
    public void loadNear( List<Station> stations ) {
        nearStations.clear();
        nearStations.addAll( stations );
        nearAdp.notifyDataSetChanged();
    }

    @Override
    public void loadPoi( List<PoiInfo> poiItems ) {
        Log.i( TAG, "loadPoi: size=" + poiItems.size() );
        // this.poiItems is the adapter's list; the parameter of the same name is the incoming
        // data.
        this.poiItems.clear();
        this.poiItems.addAll( poiItems );
        poiAdp.notifyDataSetChanged();
    }

    @Override
    public void setLineVisiable( boolean isVisiable ) {
        // The null check lets the presenter call this before binding or after unbind without
        // failing; the same pattern is used in each set*Visiable method.
        if (mLlLine != null) {
            if (isVisiable)
                mLlLine.setVisibility( View.VISIBLE );
            else
                mLlLine.setVisibility( View.GONE );
        }
    }

    @Override
    public void setHistoryVisiable( boolean isVisiable ) {
        if (mLlHistory != null) {
            if (isVisiable)
                mLlHistory.setVisibility( View.VISIBLE );
            else
                mLlHistory.setVisibility( View.GONE );
        }
    }

    @Override
    public void setStationVisiable( boolean isVisiable ) {
        if (mLlStation != null) {
            if (isVisiable)
                mLlStation.setVisibility( View.VISIBLE );
            else
                mLlStation.setVisibility( View.GONE );
        }
    }

    @Override
    public void setNearVisiable( boolean isVisiable ) {
        if (mLlNear != null) {
            if (isVisiable)
                mLlNear.setVisibility( View.VISIBLE );
            else
                mLlNear.setVisibility( View.GONE );
        }
    }

    @Override
    public void setPoiVisiable( boolean isVisiable ) {
        if (mLlPoi != null) {
            if (isVisiable)
                mLlPoi.setVisibility( View.VISIBLE );
            else
                mLlPoi.setVisibility( View.GONE );
        }
    }

    @Override
    public void setEmptyVisiable( boolean isVisiable ) {
        // The empty state and the nearby section are always switched together.
        setNearVisiable( isVisiable );
        if (mLlEmpty != null) {
            if (isVisiable)
                mLlEmpty.setVisibility( View.VISIBLE );
            else
                mLlEmpty.setVisibility( View.GONE );
        }
    }

    @Override
    protected void onBackClick( View backIv ) {
        // The keyboard is hidden first so it is not left open when the base class handles back.
        hideKeyboardIfShown();
        super.onBackClick( backIv );
    }

    /**
     * Treats the keyboard as open when the window is more than 50dp taller than the content. At
     * density 3, 50dp is 150px: a 1920px window over 1000px of content gives 1920 > 1150, so the
     * keyboard is hidden. Nothing is done otherwise.
     */
    private void hideKeyboardIfShown() {
        // the content is shorter than the window by more than 50dp, so the soft keyboard is taken to be shown
        if (DensityUtils.getWindowHeight( this ) > getWindow().getDecorView().findViewById( android.R.id.content ).getHeight() + DensityUtils.dp2px( mContext, 50 )) {
            InputMethodManager imm = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE );
            Log.i( TAG, "onBackClick: RESULT_UNCHANGED_HIDDEN" );
            // Flags 0 request an unconditional hide for the window that owns the decor view.
            imm.hideSoftInputFromWindow( getWindow().getDecorView().getWindowToken(), 0 );// hide the keyboard
        }
    }

    /**
     * Looks up lines and then stations matching the activity's keyword on a background thread, and
     * shows the combined list in the given ListView.
     */
    public class getAutoItemAsyncTask extends AsyncTask<Object, Integer, List<AutoItem>> {
        private Context context;
        private ListView listView;
        private String   keyword;

        public getAutoItemAsyncTask( Context context, ListView listView, String keyword ) {
            this.context = context;
            this.listView = listView;
            this.keyword = keyword;
        }

        @Override
		protected List<AutoItem> doInBackground(Object... params) {
			List<AutoItem> autoItems;
			StaticLinesManager staticLinesManager = null;
			StaticStationsManager stationsManager = null;
			try {
				// Each manager is opened for a single query and then closed; setting it to null
				// stops the finally block from closing it a second time.
				staticLinesManager = new StaticLinesManager( context );
				autoItems = staticLinesManager.selectLine( SearchAty.this.keyword );
				staticLinesManager.closeHelper();
				staticLinesManager = null;
				stationsManager = new StaticStationsManager( context );
				// Stations are appended after lines, so lines come first in the result.
				autoItems.addAll( stationsManager.selectedStation( SearchAty.this.keyword ) );
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, including partial results, is replaced by one item named after the
				// current keyword.
				autoItems = new ArrayList<AutoItem>();
				AutoItem auto = new AutoItem();
				auto.name = SearchAty.this.keyword;
				autoItems.add( auto );
			} finally {
				// The finally block closes whichever manager is still open after an exception.
				if (staticLinesManager != null)
					staticLinesManager.closeHelper();
				if (stationsManager != null)
					stationsManager.closeHelper();
			}
			return autoItems;
		}

        @Override
        protected void onPostExecute( List<AutoItem> autoItems ) {
            // This runs on the UI thread. The first result attaches a new adapter to listView, and
            // later results reuse that adapter with the new list and keyword.
            super.onPostExecute( autoItems );
            // Task执行完，通知适配器更新
            if (autoItems != null) {
                setLineVisiable( true );
                if (autoItemAdapter == null) {
                    autoItemAdapter = new AutoItemAdapter( context, autoItems, SearchAty.this.keyword );
                    listView.setAdapter( autoItemAdapter );
                } else {
                    autoItemAdapter.setList( autoItems, SearchAty.this.keyword );
                }
            } else {
                setLineVisiable( false );
            }
        }
    }

}
