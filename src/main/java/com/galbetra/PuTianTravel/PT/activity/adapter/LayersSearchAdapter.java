/*
 * Lists place suggestions from the Baidu map search as tappable rows. getView reuses rows through
 * SearchItemHolder, and bindView shows each suggestion's key. A tap records the suggestion in the
 * LayersHisHelper history and returns it to the calling screen by finishing the activity with a
 * result.
 */
package com.galbetra.PuTianTravel.PT.activity.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.db.helper.LayersBean;
import com.galbetra.PuTianTravel.db.helper.LayersHisHelper;

import java.util.List;

/**
 * 地点搜索建议列表适配器
 */
public class LayersSearchAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Suggestion list shared with the caller; it may be null, which getCount treats as empty.
     */
    private List<SuggestionResult.SuggestionInfo> suggestions;
    private Activity activity;

    public LayersSearchAdapter(Activity activity, List<SuggestionResult.SuggestionInfo> suggestions) {
        this.activity = activity;
        this.suggestions = suggestions;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return suggestions == null ? 0 : suggestions.size();
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed through getItem or getItemId; bindView reads suggestions by
        // position directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchItemHolder holder;
        // Views are inflated and looked up only for a new row; a recycled row brings its holder
        // back through the tag.
        if (convertView == null) {
            holder = new SearchItemHolder();
            convertView = inflater.inflate(R.layout.list_layers_search_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_suggest_name);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item);
            convertView.setTag(holder);
        } else {
            holder = (SearchItemHolder) convertView.getTag();
        }
        bindView(position, holder);
        return convertView;
    }

    private void bindView(final int position, SearchItemHolder holder) {
        // info is final so the click handler uses the suggestion bound at this position.
        final SuggestionResult.SuggestionInfo info = suggestions.get(position);
        holder.nameView.setText(info.key);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping saves the suggestion to history unless containsName reports its
                // key. The database is opened and closed on every tap.
                LayersBean laBean = new LayersBean();
                LayersHisHelper layersHisHelper = new LayersHisHelper(activity);
                layersHisHelper.open();
                if (!layersHisHelper.containsName(info.key)) {
                    laBean.name = info.key;
                    // info.pt supplies the coordinates stored with the name.
                    laBean.lat = info.pt.latitude;
                    laBean.lon = info.pt.longitude;
                    layersHisHelper.insert(laBean);
                }
                layersHisHelper.close();

                Intent intent = new Intent();
                // The whole suggestion is returned under the key poi with result code 555, and
                // finish closes the search screen.
                intent.putExtra("poi", info);
                activity.setResult(555, intent);
                activity.finish();
            }
        });
    }

    static class SearchItemHolder {
        //item
        private LinearLayout itemLayout;
        //建议名称
        private TextView nameView;
    }

}
