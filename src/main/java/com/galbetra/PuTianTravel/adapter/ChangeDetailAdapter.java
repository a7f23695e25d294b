package com.galbetra.PuTianTravel.adapter;

import android.content.Context;

import com.galbetra.app.bus.model.bus.Extend;
import com.galbetra.app.bus.model.bus.Line;

import java.util.List;

/**
 * Rows of one transfer leg, as ChangeDetail2Adapter draws them; it also hands its lines and
 * extend to the row click handler.
 */
public class ChangeDetailAdapter extends ChangeDetail2Adapter {
    private List<Line> lines;
    private Extend extend;

    public ChangeDetailAdapter(Context context, List<Line> lines, Extend extend) {
        super(context, lines, extend);
        this.lines = lines;
        this.extend = extend;
    }

    public List<Line> getLines() {
        return lines;
    }

    public Extend getExtend() {
        return extend;
    }
}
