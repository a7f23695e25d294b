/*
 * Lists OftenCP contacts in a RecyclerView, showing each name and a labelled identity number. A
 * tap on a row hands the contact, stored as the row view's tag at bind time, to the
 * OnRecyclerViewListener if one is set. A tap on the row's edit text opens
 * AddContactPersonActivity for result with request code FROMOFTENCP, passing the contact as the
 * serializable extra "OftenCp". The list is the public oftenCPs field, which must be set before
 * the RecyclerView asks for the item count.
 */
package com.galbetra.PuTianTravel.PT.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbetra.PuTianTravel.PT.activity.activity.AddContactPersonActivity;
import com.galbetra.PuTianTravel.PT.activity.bean.OftenCP;
import com.galbetra.PuTianTravel.R;

import java.util.List;

public class OftenCPAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Request code for the edit screen, which the calling activity's onActivityResult receives
     * when that screen returns.
     */
    public static final int FROMOFTENCP = 0;
    public List<OftenCP> oftenCPs;
    private Context context;

    private OnRecyclerViewListener itemClickListener = null;

    public interface OnRecyclerViewListener {
        void onItemClick(View view, OftenCP oftenCP);
    }


    public void setOnClickRecyclerViewListener(OnRecyclerViewListener listener) {
        this.itemClickListener = listener;
    }


    public OftenCPAdapter(Context context) {
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.often_contact_person_item, parent, false);
        // The listener is set once per created view and reads the tag only at click time, so a
        // recycled view reports the contact last bound to it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
              itemClickListener.onItemClick(v,(OftenCP) v.getTag());
                }
            }
        });
        return new OftenCPViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        OftenCPViewHolder viewHolder = (OftenCPViewHolder) holder;
        final OftenCP oftenCP = oftenCPs.get(position);
        // This tag is what links the row click listener to the contact now shown.
        viewHolder.itemView.setTag(oftenCP);
        viewHolder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AddContactPersonActivity.class);
                Bundle bundle = new Bundle();
                // The contact is looked up again by the captured position at click time, not taken
                // from the bound oftenCP.
                bundle.putSerializable("OftenCp", oftenCPs.get(position));
                intent.putExtras(bundle);
                // Only an Activity can start a screen for result, so with any other context the
                // tap does nothing.
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, FROMOFTENCP);

                }
            }
        });
        viewHolder.nameView.setText(oftenCP.getName());

        //证件分类
        String identity_type = oftenCP.getIdentity_type();

        // Maps the type code to a display label: "OfficerID", "ID" and "Passport" each get their
        // own label, and any other value gets the "other" label. identity_type must not be null,
        // since equals is called on it.
        String idType = identity_type.equals("OfficerID") ?
                "军官证" : identity_type.equals("ID") ?
                "身份证" : identity_type.equals("Passport") ?
                "护照" : "其他";

        // The text is the label, then " : ", then the number; for example, type "ID" with number
        // 123 shows the ID-card label followed by " : 123".
        viewHolder.idView.setText(idType + " : " + oftenCP.getIdentity_no());

    }

    @Override
    public int getItemCount() {
        return oftenCPs.size();
    }

    class OftenCPViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView idView;
        private TextView editView;

        public OftenCPViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.often_contact_name);
            idView = (TextView) itemView.findViewById(R.id.often_connect_person_id);
            editView = (TextView) itemView.findViewById(R.id.often_contact_bianji);
        }
    }


}
