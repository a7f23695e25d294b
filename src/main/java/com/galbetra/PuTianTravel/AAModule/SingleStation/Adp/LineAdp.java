/*
 * Binds each bus line at a station to a list row: the line name is set at once, then an RxJava
 * chain picks one direction of the line on an IO thread and fills in destination, arrival status
 * and favourite checkbox on the main thread. The toUpLink flag chooses which direction is picked,
 * and setToUpLink rebinds the rows when it changes. Each row's name view is tagged with its line,
 * so a late result for a reused row is dropped. Tapping a row opens BusEStopAty for the
 * direction's lid, and the checkbox adds or removes a CollectionEStop through
 * Collection_EStopManager and shows a toast.
 */
package com.galbetra.PuTianTravel.AAModule.SingleStation.Adp;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galbetra.PuTianTravel.AAModule.BusEStop.BusEStopAty;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.adapter.Base.HBaseAdapter;
import com.galbetra.PuTianTravel.adapter.Base.ViewHolder;
import com.galbetra.PuTianTravel.db.manager.citylocation.Collection_EStopManager;
import com.galbetra.PuTianTravel.untils.NewToastUtil;
import com.galbetra.app.bus.model.bus.CollectionEStop;
import com.galbetra.app.bus.model.bus.Direction;
import com.galbetra.app.bus.model.bus.Line;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LineAdp extends HBaseAdapter<Line> {
    /**
     * Selects the direction bindLine picks: true takes the first direction whose run equals 上行,
     * false takes the first whose run differs; it starts as true.
     */
    private boolean toUpLink = true;
    private String stationName;
    private Context context;


    public LineAdp(Context context, List<Line> datas) {
        super(context, datas);
    }

    /**
     * Only this constructor sets context and stationName. The row click, the favourite toggle and
     * the toast all use context, and stationName is stored as the station name of a new favourite.
     */
    public LineAdp(Context context, List<Line> datas, String stationName) {
        this(context, datas);
        this.stationName = stationName;
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, Line line) {
        ((TextView) holder.getView(R.id.tv_line)).setText(line.name);

        bindLine(line, holder);
    }

    /**
     * The line is stored as a tag on tv_line before the async lookup starts. Both callbacks
     * compare that tag by identity, so if the holder has since been bound to another line the
     * result is ignored instead of overwriting that row. A null dire is dropped by the filter, so
     * setDirection is not called for that line.
     */
    private void bindLine(Line line, ViewHolder holder) {
        holder.getView(R.id.tv_line).setTag(R.id.tv_line, line);
        Observable.just(line)
                .filter(new Func1<Line, Boolean>() {
                    @Override
                    public Boolean call(Line line) {
                        return line.dire != null;
                    }
                })
                .map(new Func1<Line, List<Direction>>() {
                    @Override
                    public List<Direction> call(Line line) {
                        return line.dire;
                    }
                })
                .flatMap(new Func1<List<Direction>, Observable<Direction>>() {
                    @Override
                    public Observable<Direction> call(List<Direction> dirs) {

                        // Null entries are skipped. Example: dire = [null, {run X}, {run 上行}]
                        // yields the third entry when toUpLink is true and the second when it is
                        // false. A direction whose run is null makes equals throw, which reaches
                        // onError and hides the row.
                        for (Direction dir : dirs) {
                            if (toUpLink && dir != null && dir.run.equals("上行") || !toUpLink && dir != null && !dir.run.equals("上行"))
                                return Observable.just(dir);
                        }
                        // With no match, null is emitted rather than completing empty, so onNext
                        // still runs and setDirection hides ll_line on a row reused from a line
                        // that had a direction.
                        return Observable.<Direction>just(null);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Direction>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("LineAdp", "bindLine: " + e);
                        // A failure anywhere in the chain is shown the same way as a missing
                        // direction, again only while the holder still carries this line.
                        if (holder.getView(R.id.tv_line).getTag(R.id.tv_line) == line)
                            setDirection(null, holder, line);
                    }

                    @Override
                    public void onNext(Direction dir) {
                        if (holder.getView(R.id.tv_line).getTag(R.id.tv_line) == line)
                            setDirection(dir, holder, line);
                    }
                });
    }

    private void setDirection(Direction dir, ViewHolder holder, Line line) {
        // A null direction collapses only the direction area; the line name in tv_line stays
        // visible.
        if (dir == null)
            holder.getView(R.id.ll_line).setVisibility(View.GONE);
        else {
            holder.getView(R.id.ll_line).setVisibility(View.VISIBLE);

            ((TextView) holder.getView(R.id.tv_to)).setText("开往 " + dir.to);
            Log.i("LineAdp", "setMsg: iscoll" + dir.isColl);
            ((CheckBox) holder.getView(R.id.chk_store)).setChecked(dir.isColl);
            // Latest values -3 and -1 show the arrow and hide the status text. Every other value
            // shows the text, whose content bindDirectionActions sets.
            switch (dir.latest) {
                case -3: {
                    holder.getView(R.id.iv_arrow).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_lastest).setVisibility(View.GONE);
                    break;
                }
                case -1: {
                    holder.getView(R.id.iv_arrow).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_lastest).setVisibility(View.GONE);
                    break;
                }
                default: {
                    holder.getView(R.id.iv_arrow).setVisibility(View.GONE);
                    holder.getView(R.id.tv_lastest).setVisibility(View.VISIBLE);
                    break;
                }
            }
            bindDirectionActions(holder, dir, line);
        }
    }


    /**
     * Listeners are replaced on every bind, so a reused row's click and toggle always act on the
     * dir and line of its current binding.
     */
    private void bindDirectionActions(ViewHolder holder, Direction dir, Line line) {
        holder.getView(R.id.ll_line).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BusEStopAty.startAty(context, dir.lid);
            }
        });
        // Values 0 and -2 set fixed texts in red, and -1 and -3 leave the hidden text alone. A
        // positive value shows the count plus a suffix in the primary colour; latest 3 gives "3站".
        // Any other negative value sets nothing.
        switch (dir.latest) {
            case 0:
                ((TextView) holder.getView(R.id.tv_lastest)).setText("即将到站");
                ((TextView) holder.getView(R.id.tv_lastest)).setTextColor(0xFFFF0000);
                break;
            case -2:
                ((TextView) holder.getView(R.id.tv_lastest)).setText("已到站");
                ((TextView) holder.getView(R.id.tv_lastest)).setTextColor(0xFFFF0000);
                break;
            case -1:
                break;
            case -3:
                break;
            default:
                if (dir.latest > 0) {
                    Log.i("LineAdp", "setDirection: lastest>0 " + dir.latest);
                    ((TextView) holder.getView(R.id.tv_lastest)).setText(dir.latest + "站");
                    ((TextView) holder.getView(R.id.tv_lastest)).setTextColor(context.getResources().getColor(R.color.primaryColor));

                }
        }
        ((CheckBox) holder.getView(R.id.chk_store)).setChecked(dir.isColl);

        // Each listener keeps its own subscription, so a second tap unsubscribes the previous
        // toggle before starting a new one and only the latest result gets a toast.
        holder.getView(R.id.chk_store).setOnClickListener(
                new View.OnClickListener() {
                    private Subscription subscription;

                    @Override
                    public void onClick(View v) {
                        if (subscription != null && !subscription.isUnsubscribed())
                            subscription.unsubscribe();
                        subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
                            @Override
                            public void call(Subscriber<? super Boolean> subscriber) {
                                collect(subscriber);
                            }

                            public void collect(Subscriber<? super Boolean> subscriber) {
                                int lid = dir.lid;
                                Collection_EStopManager collection_estopmanager = new Collection_EStopManager(context);
                                // The toggle follows the stored state, not the checkbox or
                                // dir.isColl. dir.isColl is flipped so that later binds of this
                                // row show the new state.
                                boolean isCollction = collection_estopmanager.isCollection(lid);
                                dir.isColl = !isCollction;
                                if (isCollction) {
                                    collection_estopmanager.deleteItem(lid);
                                    // Both branches emit the state from before the toggle: true
                                    // means the entry existed and was deleted, and false means a
                                    // new one was inserted.
                                    subscriber.onNext(isCollction);
                                } else {

                                    int sid = dir.sid;

                                    String from = dir.from;
                                    String to = dir.to;
                                    // The new favourite stores the line id and name, the
                                    // direction's sid, the adapter's stationName and the
                                    // direction's from and to.
                                    CollectionEStop collectionEStop = new CollectionEStop(lid, line.name, sid, stationName, from, to);
                                    collection_estopmanager.insert(collectionEStop);
                                    subscriber.onNext(isCollction);
                                }
                            }
                        })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean isCollection) {
                                        onResult(isCollection);
                                    }

                                    // The toast ends with line name and destination; line "1"
                                    // heading to X gives "1->X". A true result picks the first
                                    // prefix and false picks the second.
                                    public void onResult(Boolean isCollection) {
                                        String suc = line.name + "->" + dir.to;
                                        String tip = (isCollection) ? "取消收藏" + suc : "收藏成功" + suc;
                                        NewToastUtil.showToast(context, tip);
                                    }
                                });
                    }
                }
        );
    }

    @Override
    public int getResId() {
        // The row layout must provide tv_line, ll_line, tv_to, chk_store, iv_arrow and tv_lastest,
        // the ids that convert and its helpers look up.
        return R.layout.f_line_no_swipe_itm;
    }

    /**
     * Setting the same value does nothing. A change calls notifyDataSetChanged, so the rows run
     * convert and bindLine again and pick the other direction.
     */
    public void setToUpLink(boolean upLink) {
        if (this.toUpLink != upLink) {
            this.toUpLink = upLink;
            notifyDataSetChanged();
        }
    }
}
