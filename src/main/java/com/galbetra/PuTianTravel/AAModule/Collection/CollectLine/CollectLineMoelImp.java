/*
 * Model that loads the collected lines through ObsBaseUtil and splits them into home, work and
 * other groups inside a map step. The chain is subscribed on the io scheduler and observed on the
 * Android main thread, so subscribers may update views directly. Deletion is passed straight on to
 * ObsBaseUtil.
 */
package com.galbetra.PuTianTravel.AAModule.Collection.CollectLine;

import android.content.Context;
import android.text.TextUtils;

import com.galbetra.PuTianTravel.Enum.CollectTypeEnum;
import com.galbetra.PuTianTravel.untils.OUtil.ObsBaseUtil;
import com.galbetra.app.bus.model.bus.Line;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CollectLineMoelImp {

    /**
     * 获取收藏的线路并分类
     */
    public Observable<List<List<Line>>> getCollectedLine(Context context) {
        return ObsBaseUtil
                .getCollectedLine(context)
                .map(new Func1<List<Line>, List<List<Line>>>() {

                    @Override
                    public List<List<Line>> call(List<Line> lines) {
                        List<Line> homeLines = new ArrayList<Line>();
                        List<Line> workLineLines = new ArrayList<Line>();
                        List<Line> otherLines = new ArrayList<Line>();
                        // Grouping by next_time: an empty value goes to other, HOME_COLLECT and
                        // WORK_COLLECT go to their groups, and any other constant goes to other.
                        // Text that is not a constant name makes valueOf throw, which ends the
                        // stream with an error.
                        for (Line line : lines) {
                            if (TextUtils.isEmpty(line.next_time)) {
                                otherLines.add(line);
                            } else {
                                CollectTypeEnum collectType = CollectTypeEnum.valueOf(line.next_time);
                                switch (collectType) {
                                    case HOME_COLLECT:
                                        homeLines.add(line);
                                        break;
                                    case WORK_COLLECT:
                                        workLineLines.add(line);
                                        break;
                                    default:
                                        otherLines.add(line);
                                        break;
                                }
                            }
                        }
                        // The order is fixed as home, work, other; CollectLineFg reads indices 0,
                        // 1 and 2 and requires exactly three lists.
                        List<List<Line>> lineLists = new ArrayList<List<Line>>();
                        lineLists.add(homeLines);
                        lineLists.add(workLineLines);
                        lineLists.add(otherLines);
                        return lineLists;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 删除收藏
     */
    public void delCollection(Context context, Line line) {
        ObsBaseUtil.delCollection(context, line);
    }
}
