/*
 * Presenter between the collected-lines fragment and CollectLineMoelImp. It subscribes to the
 * grouped load and forwards the result to the view, and it passes deletions on to the model. It
 * keeps the view from construction on and creates its own model.
 */
package com.galbetra.PuTianTravel.AAModule.Collection.CollectLine;

import android.content.Context;

import com.galbetra.PuTianTravel.AABaseMvp.Base.BaseSubscriber;
import com.galbetra.app.bus.model.bus.Line;

import java.util.List;

public class CollectLinePresenterImp {
    CollectLineViewI view;
    CollectLineMoelImp model;

    public CollectLinePresenterImp(CollectLineViewI view) {
        this.view = view;
        model = new CollectLineMoelImp();
    }

    /**
     * 获取收藏的线路
     */
    public void loadCollectedLine(Context context) {
        model
                .getCollectedLine(context)
                .subscribe(new BaseSubscriber<List<List<Line>>>() {
                    @Override
                    public void onNext(List<List<Line>> lines) {
                        showCollectedLines(lines);
                    }

                    /**
                     * 显示收藏线路
                     */
                    public void showCollectedLines(List<List<Line>> lineLists) {
                        // The empty flag is true only when every group is null or empty; for
                        // example, groups of sizes 0, 0 and 1 give haveCollected true.
                        // setEmptyEnable runs before loadCollectedLine, so the empty page is set
                        // even when the view then rejects the lists.
                        boolean haveCollected = false;
                        for (List<Line> lines : lineLists) {
                            if (lines != null && lines.size() > 0) {
                                haveCollected = true;
                            }
                        }
                        view.setEmptyEnable(!haveCollected);
                        view.loadCollectedLine(lineLists);
                    }
                });
    }

    /**
     * 删除收藏
     */
    public void delCollection(Context context, Line line) {
        model.delCollection(context, line);
    }
}
