/*
 * Manages one row of a city offline-download list. It finds the row's views, sizes the row
 * according to a child type, and maps the city's downState number to an icon, texts, a progress
 * value and view visibilities. The action icon's click listener calls DownloadManager according to
 * downState, and setState redraws the row from mCity. setAllData must run before any redraw,
 * because setState and the pause branch of the click listener both go through the childHolder
 * field, which only setAllData sets.
 */
package com.galbetra.PuTianTravel.holder;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.untils.DownloadManager;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.PuTianTravel.widget.numberprogressbar.NumberProgressBar;
import com.galbetra.app.bus.model.galbetra.City;

public class ChildHolder extends BaseHolder implements IValueNames {
    public RelativeLayout rl_child_main;
    public TextView tv_name;
    public TextView tv_down_size;
    public TextView tv_all_size;
    public TextView tv_waite;
    public TextView tv_down_finished;
    public NumberProgressBar progressbar_download;
    public ImageView iv_action;
    /**
     * The city shown by the row; its downState, progress, downSize, totalSize, update and name
     * drive both setState and the click handling.
     */
    public City mCity;
    public View convertView;
    /**
     * Row style selector read once in initViews: 0 and 1 give a 44dp row with 15sp text, 2 gives a
     * 49dp row with 13sp darker text, and any other value keeps the layout's own sizing.
     */
    public int type;
    /**
     * The holder that setState draws into and that the pause click redraws; it must be set through
     * setAllData first, since both use it without a null check.
     */
    public ChildHolder childHolder;
    /**
     * Context used for dp conversion, resources and DownloadManager lookup; it is the same one
     * passed to the base class.
     */
    private Context hostContext;
    public ProgressBar progressbar_download1;

    public ChildHolder(Context context, City city, View convertView,
                       int childType) {
        super(context);
        this.hostContext = context;
        this.mCity = city;
        this.convertView = convertView;
        this.type = childType;
        initViews();
    }

    private void initViews() {
        rl_child_main = (RelativeLayout) convertView
                .findViewById(R.id.rl_child_main);
        tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        tv_down_size = (TextView) convertView.findViewById(R.id.tv_down_size);
        tv_all_size = (TextView) convertView.findViewById(R.id.tv_all_size);
        tv_waite = (TextView) convertView.findViewById(R.id.tv_waite);
        tv_down_finished = (TextView) convertView.findViewById(R.id.tv_down_finished);
        iv_action = (ImageView) convertView.findViewById(R.id.iv_action);
        progressbar_download = (NumberProgressBar) convertView.findViewById(R.id.progressbar_download);
        progressbar_download1 = (ProgressBar) convertView.findViewById(R.id.progressbar_download1);

        // Type 1 gets AbsListView params, the kind a list view expects for its item views; types 0
        // and 2 get LinearLayout params.
        if (type == 0) {
            rl_child_main.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, SystemUtils
                    .dip2px(hostContext, 44)));
            rl_child_main.setPadding(SystemUtils.dip2px(hostContext, 10), 0,
                    SystemUtils.dip2px(hostContext, 10), 0);
            tv_name.setTextSize(15);
            tv_name.setTextColor(hostContext.getResources().getColor(
                    R.color.nearby_sub_title));
        } else if (type == 2) {
            rl_child_main.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, SystemUtils
                    .dip2px(hostContext, 49)));
            rl_child_main.setPadding(SystemUtils.dip2px(hostContext, 10), 0,
                    SystemUtils.dip2px(hostContext, 10), 0);
            tv_name.setTextSize(13);
            tv_name.setTextColor(hostContext.getResources().getColor(
                    R.color.mTextDark));
        } else if (type == 1) {
            rl_child_main.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, SystemUtils
                    .dip2px(hostContext, 44)));
            rl_child_main.setPadding(SystemUtils.dip2px(hostContext, 10), 0,
                    SystemUtils.dip2px(hostContext, 10), 0);
            tv_name.setTextSize(15);
            tv_name.setTextColor(hostContext.getResources().getColor(
                    R.color.nearby_sub_title));
        }
        // The listener reads mCity at click time, so it acts on the city last passed in. States 0,
        // 3 and 5 start or resume a download, 1 pauses, 2 cancels, 4 downloads again only when an
        // update is flagged, and any other state does nothing.
        iv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // act according to the city's current download state
                switch (mCity.downState) {
                    case 0:
                        DownloadManager.getInstance(hostContext).download(mCity);
                        break;
                    case 1:
                        // The state is set to 3 and the row redrawn right away, so the paused look
                        // appears without waiting for the manager; this relies on childHolder
                        // having been set by setAllData.
                        mCity.downState = 3;
                        DownloadManager.getInstance(hostContext).pauseDownLoad(mCity);
                        childHolder.setAllData(mCity, childHolder);
                        break;
                    case 2:
                        DownloadManager.getInstance(hostContext).cancelDownload(mCity);
                        break;
                    case 4:
                        // For a finished city with an update, the old data is cleared by name
                        // before a fresh download starts; without an update the click does
                        // nothing, and setState hides the icon in that case anyway.
                        if (mCity.update) {
                            DownloadManager.getInstance(hostContext).clearDownLoad(mCity.name);
                            DownloadManager.getInstance(hostContext).download(mCity);
                        }
                        break;
                    case 5:
                        DownloadManager.getInstance(hostContext).download(mCity);
                        break;
                    case 3:
                        DownloadManager.getInstance(hostContext).download(mCity);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Only swaps the city; the row is not redrawn until setState or setAllData runs.
     */
    public void setData(City city) {
        this.mCity = city;
    }

    /**
     * A null city is ignored, keeping the previous city and holder; otherwise both are stored and
     * the row is redrawn at once.
     */
    public void setAllData(City city, ChildHolder holder) {
        if (city != null) {
            this.mCity = city;
            this.childHolder = holder;
            setState();
        }
    }

    public City getData() {
        return mCity;
    }

    /**
     * Collects three values across the switch and writes them after it: msg for the downloaded
     * size, nameMsg for the total size and prosress for the bar. Cases that leave them unset pass
     * null or 0, so the size text is cleared and the bar reset. Each case also decides which of
     * the size text, waiting text, finished text, action icon and bar are visible.
     */
    public void setState() {
        int icoId = 0;
        String msg = null;
        String nameMsg = null;
        int prosress = 0;
        ChildHolder holder = childHolder;
        // Clickability and background are reset on every call because state 4 with an update
        // replaces the background with a plain color, and a reused row would otherwise keep that
        // color.
        holder.iv_action.setClickable(true);
        holder.iv_action.setBackgroundResource(R.drawable.custom_point_line_blue);
        switch (mCity.downState) {
            case 0:
                // State 0 shows only the total, formatted to two decimals in the default locale;
                // for example, totalSize 12.3 gives "12.30MB".
                nameMsg = String.format("%.2fMB", mCity.totalSize);
                prosress = mCity.progress;
                holder.tv_down_size.setVisibility(View.GONE);
                holder.tv_waite.setVisibility(View.GONE);
                holder.iv_action.setVisibility(View.VISIBLE);
                holder.tv_down_finished.setVisibility(View.GONE);
                holder.progressbar_download.setVisibility(View.GONE);
                icoId = R.mipmap.icon_mine_download_g;
                break;
            case 1:
                // Downloading: the downloaded size is shown in blue and the total starts with a
                // slash, so downSize 3.5 and totalSize 12.0 read "3.50MB" followed by "/12.00MB".
                int base = mCity.progress;
                msg = String.format("%.2fMB", mCity.downSize);
                nameMsg = "/"
                        + String.format("%.2fMB",
                        mCity.totalSize);
                prosress = base;
                holder.tv_down_size.setVisibility(View.VISIBLE);
                holder.tv_down_size.setTextColor(hostContext.getResources().getColor(R.color.blue));
                holder.tv_waite.setVisibility(View.GONE);
                holder.iv_action.setVisibility(View.VISIBLE);
                holder.tv_down_finished.setVisibility(View.GONE);
                holder.progressbar_download.setVisibility(View.VISIBLE);
                icoId = R.mipmap.icon_mine_start_g;
                break;
            case 2:
                // Waiting: a city with nothing downloaded shows only its total and an empty bar;
                // one with partial data shows downloaded/total and its progress. Both show the
                // waiting text.
                if (mCity.downSize != 0) {
                    msg = String.format("%.2fMB", mCity.downSize);
                    nameMsg = "/"
                            + String.format("%.2fMB",
                            mCity.totalSize);
                    holder.tv_down_size.setVisibility(View.VISIBLE);
                    prosress = mCity.progress;
                } else {
                    nameMsg = String.format("%.2fMB", mCity.totalSize);
                    holder.tv_down_size.setVisibility(View.GONE);
                    prosress = 0;
                }
                holder.tv_waite.setVisibility(View.VISIBLE);
                holder.tv_down_finished.setVisibility(View.GONE);
                holder.iv_action.setVisibility(View.VISIBLE);
                holder.tv_waite.setText(R.string.map_down_waite);
                holder.progressbar_download.setVisibility(View.VISIBLE);
                icoId = R.mipmap.icon_mine_start_g;
                break;
            // Paused: same layout as downloading, but the downloaded size is red and the stop icon
            // is used.
            case 3:
                int bases = mCity.progress;
                msg = String.format("%.2fMB", mCity.downSize);
                nameMsg = "/"
                        + String.format("%.2fMB",
                        mCity.totalSize);
                prosress = bases;
                holder.tv_down_size.setVisibility(View.VISIBLE);
                holder.tv_down_size.setTextColor(hostContext.getResources().getColor(R.color.red));
                holder.tv_waite.setVisibility(View.GONE);
                holder.iv_action.setVisibility(View.VISIBLE);
                holder.tv_down_finished.setVisibility(View.GONE);
                holder.progressbar_download.setVisibility(View.VISIBLE);
                icoId = R.mipmap.icon_mine_stop_g;
                break;
            case 4:
                nameMsg = String.format("%.2fMB", mCity.totalSize);
                holder.progressbar_download.setVisibility(View.GONE);
                // Finished with an update flagged: the update text and a refresh icon on a
                // transparent background are shown. Without the flag, the action icon is hidden,
                // the finished text is shown, and icoId stays 0.
                if (mCity.update) {
                    holder.tv_waite.setVisibility(View.VISIBLE);
                    holder.tv_waite.setText(R.string.map_update);
                    holder.iv_action.setVisibility(View.VISIBLE);
                    holder.tv_down_finished.setVisibility(View.GONE);
                    icoId = R.drawable.btn_map_refresh;
                    holder.iv_action.setBackgroundColor(hostContext.getResources().getColor(R.color.translate));
                } else {
                    holder.tv_down_size.setTextColor(hostContext.getResources()
                            .getColor(R.color.nearby_three_title));
                    holder.tv_down_size.setVisibility(View.GONE);
                    holder.iv_action.setVisibility(View.GONE);
                    holder.tv_waite.setVisibility(View.GONE);
                    holder.tv_down_finished.setVisibility(View.VISIBLE);
                    holder.tv_down_finished.setText(R.string.map_had_down);
                }
                break;
            // State 5 shows the partial sizes in the muted color, hides the bar and shows the
            // download icon, which the click handler treats as a restart.
            case 5:
                msg = String.format("%.2fMB", mCity.downSize);
                nameMsg = "/"
                        + String.format("%.2fMB",
                        mCity.totalSize);
                prosress = mCity.progress;
                holder.tv_down_size.setTextColor(hostContext.getResources()
                        .getColor(R.color.nearby_three_title));
                holder.tv_down_size.setVisibility(View.VISIBLE);
                holder.tv_waite.setVisibility(View.GONE);
                holder.tv_down_finished.setVisibility(View.GONE);
                holder.iv_action.setVisibility(View.VISIBLE);
                holder.progressbar_download.setVisibility(View.GONE);
                icoId = R.mipmap.icon_mine_download_g;
                break;
        }
        // A downState outside 0–5 skips every case and leaves visibilities unchanged, while the
        // texts are set to the name and null, the bar to 0 and the icon to 0.
        holder.tv_name.setText(mCity.name);
        holder.progressbar_download.setProgress(prosress);
        holder.tv_down_size.setText(msg);
        holder.tv_all_size.setText(nameMsg);
        holder.iv_action.setImageResource(icoId);
    }

    @Override
    protected void destory() {

    }
}
