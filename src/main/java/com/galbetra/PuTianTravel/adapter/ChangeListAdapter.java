package com.galbetra.PuTianTravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbetra.PuTianTravel.R;
import com.galbetra.app.bus.model.bus.Extend;
import com.galbetra.app.bus.model.bus.Line;
import com.galbetra.app.bus.model.bus.Solution;

import java.util.List;

/**
 * One row per transfer plan: the line names of the first leg, an arrow and the line names of the
 * second leg when there is one, and the number of stops ridden.
 */
public class ChangeListAdapter extends BaseAdapter {
    private List<Solution> solutions;

    public ChangeListAdapter(Context context, List<Solution> solutions) {
        super(context);
        this.solutions = solutions;
    }

    public void setList(List<Solution> solutions) {
        this.solutions = solutions;
        notifyDataSetChanged();
    }

    /**
     * The lookup table for line names; each plan carries its own.
     */
    protected Extend getExtend(Solution solution) {
        return solution.extend;
    }

    @Override
    public int getCount() {
        return solutions == null ? 0 : solutions.size();
    }

    @Override
    public Object getItem(int position) {
        return solutions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SolutionHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_change_solution, parent, false);
            holder = new SolutionHolder();
            holder.firstLegText = (TextView) convertView.findViewById(R.id.tv_change);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.iv_change_arrow);
            holder.secondLegText = (TextView) convertView.findViewById(R.id.tv_change_to_nav);
            holder.stopsText = (TextView) convertView.findViewById(R.id.tv_change_station);
            convertView.setTag(holder);
        } else {
            holder = (SolutionHolder) convertView.getTag();
        }
        bindSolution(context, holder, solutions.get(position), getExtend(solutions.get(position)));
        return convertView;
    }

    /**
     * Fills a plan row. Type "1" is a direct ride; any other type has a second leg.
     */
    static void bindSolution(Context context, SolutionHolder holder, Solution solution, Extend extend) {
        int stops = 0;
        if (solution.section1 != null && !solution.section1.isEmpty()) {
            stops += solution.section1.get(0).interval;
        }
        holder.firstLegText.setText(getLineNames(solution.section1, extend));
        if ("1".equals(solution.type) || solution.section2 == null || solution.section2.isEmpty()) {
            holder.arrowIcon.setVisibility(View.GONE);
            holder.secondLegText.setText("");
        } else {
            stops += solution.section2.get(0).interval;
            holder.arrowIcon.setVisibility(View.VISIBLE);
            holder.secondLegText.setText(getLineNames(solution.section2, extend));
        }
        holder.stopsText.setText(context.getString(R.string.take_bus) + stops + context.getString(R.string.station));
    }

    /**
     * Joins the names of the lines of one leg with "/", e.g. "12/25". A line's name is taken from
     * extend.line by its lid, or from the line itself when extend does not have it.
     */
    static String getLineNames(List<Line> section, Extend extend) {
        StringBuilder sb = new StringBuilder();
        if (section == null) {
            return "";
        }
        for (int i = 0; i < section.size(); i++) {
            Line line = section.get(i);
            String name = line.name;
            if (extend != null && extend.line != null) {
                for (Line known : extend.line) {
                    if (known.id == line.lid) {
                        name = known.name;
                        break;
                    }
                }
            }
            if (i > 0) {
                sb.append("/");
            }
            sb.append(name);
        }
        return sb.toString();
    }

    static class SolutionHolder {
        TextView firstLegText;
        ImageView arrowIcon;
        TextView secondLegText;
        TextView stopsText;
    }
}
