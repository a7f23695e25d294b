/*
 * Shows the saved transfer history as a list whose first row is a header with a trash icon,
 * followed by one row per saved trip with its start and end names. Whenever the list is not empty,
 * the constructor and setList insert an empty ChangeSolution at index 0 to stand for that header,
 * so every real entry sits one position later. Tapping the trash icon opens a confirmation dialog
 * that reports back to this adapter. On confirm, dialogCommConfirm wipes the stored history on a
 * background thread and then sends a refresh broadcast on the main thread.
 */
package com.galbetra.PuTianTravel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.db.manager.citylocation.History_ChangeManager;
import com.galbetra.PuTianTravel.interfaces.Callback.DialogCommDoneCallback;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.interfaces.enums.DialogTypeEnum;
import com.galbetra.PuTianTravel.untils.DialogComm;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.app.bus.model.ChangeSolution;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HistoryChangeAdapter extends BaseAdapter implements DialogCommDoneCallback, IValueNames {
    /**
     * Holds the constructor's list by reference, so the header placeholder is inserted into the
     * caller's own list. Index 0 is the placeholder whenever the list is non-empty.
     */
    private List<ChangeSolution> changes = new ArrayList<>();

    public HistoryChangeAdapter(Context context, List<ChangeSolution> changes) {
        super(context);
        this.changes = changes;
        addPlaceholder();
    }

    /**
     * Adds the header only when there are entries, so an empty history shows no rows at all, not
     * even the title. For example, 3 saved trips become 4 rows.
     */
    private void addPlaceholder(){
        if(!changes.isEmpty())
            changes.add(0, new ChangeSolution());
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the held list is cleared and
     * refilled, and the header is added again, so each call yields exactly one header at index 0.
     */
    public void setList(List<ChangeSolution> changes) {
        if (changes != null) {
            this.changes.clear();
            this.changes.addAll(changes);
            addPlaceholder();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return changes.size();
    }

    @Override
    public Object getItem(int position) {
        return changes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows can be told apart only by position.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder caches the view lookups and is stored as the row's tag, so a recycled row
        // skips the findViewById calls.
        final ChangeHolder holder;
        if (convertView == null) {
            holder = new ChangeHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_change_history, null);
            holder.fromText = (TextView) convertView.findViewById(R.id.tv_from);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_del);
            holder.lineIcon = (ImageView) convertView.findViewById(R.id.iv_line);
            holder.topLineIcon = (ImageView) convertView.findViewById(R.id.iv_top_line);
            holder.clearText = (TextView) convertView.findViewById(R.id.tv_clear);
            holder.toText = (TextView) convertView.findViewById(R.id.tv_to);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.tv_arrow);
            convertView.setTag(holder);
        }else {
            holder = (ChangeHolder) convertView.getTag();
        }
        // At position 0 this is the empty placeholder, and none of its fields are read.
        final ChangeSolution change = changes.get(position);
        //position==0时，赋值为placeholder
        if(position==0){
            // The header row shows a fixed title and the trash icon, and hides the arrow,
            // destination and clear views that a recycled trip row may have left visible.
            holder.fromText.setText("换乘历史");
            holder.arrowIcon.setVisibility(View.GONE);
            holder.toText.setVisibility(View.GONE);
            holder.clearText.setVisibility(View.GONE);
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.deleteIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.f_sel_icon_trash));
            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter passes itself as the callback, so the user's choice arrives in
                    // dialogCommConfirm or dialogCommCancel.
                    new DialogComm(context, HistoryChangeAdapter.this, DialogTypeEnum.DialogMain).show("", getString(R.string.change_history_del));
                }
            });
        }else{
            if(position==0)
                holder.topLineIcon.setVisibility(View.VISIBLE);
            else
                holder.topLineIcon.setVisibility(View.GONE);

            // The last two positions get no left inset on the divider, and all others get 10dp.
            // For example, with 4 rows, positions 2 and 3 get 0 and position 1 gets 10dp.
            if(position >= changes.size() - 2) {
                holder.lineIcon.setPadding(0, 0, 0, 0);
            }else{
                holder.lineIcon.setPadding(SystemUtils.dip2px(context, 10), 0, 0, 0);
            }

            // Texts and visibility are set only when the entry has both a start and an end.
            if (change != null && change.from != null && change.to != null) {
                // The icon is hidden on trip rows because a recycled header view may still have it
                // visible.
                holder.deleteIcon.setVisibility(View.GONE);
                holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new DialogComm(context, HistoryChangeAdapter.this, DialogTypeEnum.DialogMain).show("", getString(R.string.change_history_del));
                    }
                });
                // These views are made visible again because the header branch hides the arrow and
                // destination text.
                holder.fromText.setVisibility(View.VISIBLE);
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.toText.setVisibility(View.VISIBLE);
                holder.fromText.setText(change.from.name);
                holder.toText.setText(change.to.name);
                holder.clearText.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public void dialogCommConfirm(DialogTypeEnum dte) {
        // The dialog type argument is not checked, so any confirmation from this adapter clears
        // the whole history. The rows held here do not change until setList is called again.
        Observable.create(new Observable.OnSubscribe<String>() {
                              @Override
                              public void call(Subscriber<? super String> subscriber) {
                                  History_ChangeManager changeManager = new History_ChangeManager(context);
                                  changeManager.deletedAll();
                                  // The helper is closed on the same worker thread right after the
                                  // delete.
                                  changeManager.closeHelper();
                                  // The empty string only signals the main-thread step to
                                  // continue. Its value is never used.
                                  subscriber.onNext("");
                              }
                          }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                           @Override
                           public void call(String s) {
                               // Announces the cleared history through a broadcast instead of
                               // updating this adapter directly.
                               Intent intent = new Intent("action_refresh_change_history");
                               context.sendBroadcast(intent);
                           }
                       });
    }

    @Override
    public void dialogCommCancel() {
    }

    /**
     * View references for one row, created once per inflated view.
     */
    class ChangeHolder{
        TextView fromText;
        TextView toText;
        TextView clearText;
        ImageView deleteIcon;
        ImageView lineIcon;
        ImageView arrowIcon;
        ImageView topLineIcon;
    }
}
