/*
 * Shows the plans of one transfer query through ChangeListAdapter, but makes every row look up
 * line names in the extend of the whole query instead of in each plan's own.
 */
package com.galbetra.PuTianTravel.adapter;

import android.content.Context;

import com.galbetra.app.bus.model.bus.ChangeSolution;
import com.galbetra.app.bus.model.bus.Extend;
import com.galbetra.app.bus.model.bus.Solution;

/**
 * The plans of one transfer query; line names come from the query's shared extend.
 */
public class ChangeSolutionAdapter extends ChangeListAdapter {
    private ChangeSolution changeSolution;

    public ChangeSolutionAdapter(Context context, ChangeSolution changeSolution) {
        super(context, changeSolution.solution);
        this.changeSolution = changeSolution;
    }

    public void setList(ChangeSolution changeSolution) {
        this.changeSolution = changeSolution;
        // The query is stored first so that rows redrawn by the inherited setList already read its
        // extend.
        setList(changeSolution.solution);
    }

    @Override
    protected Extend getExtend(Solution solution) {
        return changeSolution.extend;
    }
}
