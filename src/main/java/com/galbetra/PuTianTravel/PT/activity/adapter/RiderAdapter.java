/*
 * Lists the riders (ContactsList entries) of a custom order, showing each one's avatar, name and
 * the counts of days ridden, absent and remaining. Avatars load through Glide into a view target
 * on the row's image view. A tap on a row builds a CustomCodeDialog with the rider's QR code image
 * and shows it. The class extends the app's own BaseAdapter, passing it the context, and keeps its
 * own context for inflating rows, loading images and building dialogs.
 */
package com.galbetra.PuTianTravel.PT.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.galbetra.PuTianTravel.PT.activity.eneity.CustomOderDetailBean;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.adapter.BaseAdapter;
import com.galbetra.PuTianTravel.widget.CustomCodeDialog;

import java.util.List;

public class RiderAdapter extends BaseAdapter {

    private List<CustomOderDetailBean.ContactsList> riders;
    private Context context;

    public RiderAdapter(Context context, List<CustomOderDetailBean.ContactsList> riders) {
        super(context);
        this.riders = riders;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return riders == null ? 0 : riders.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RiderViewHolder viewHolder = null;
        // The row is inflated once and its six views are cached in a holder stored as the tag, so
        // recycled rows reuse them.
        if (convertView == null) {
            viewHolder = new RiderViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_rider_item, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_rider_name);
            viewHolder.signInDaysView = (TextView) convertView.findViewById(R.id.tv_have_take);
            viewHolder.absenceDaysView = (TextView) convertView.findViewById(R.id.tv_absenteeism);
            viewHolder.unsignedDaysView = (TextView) convertView.findViewById(R.id.tv_remaining);
            viewHolder.riderLayout = (LinearLayout) convertView.findViewById(R.id.ll_ride_people);
            viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.iv_rider);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RiderViewHolder) convertView.getTag();
        }
        bindView(viewHolder, position);
        return convertView;
    }

    /**
     * holder is final because the Glide target and the click listener both use it after bindView
     * returns.
     */
    private void bindView(final RiderViewHolder holder, int position) {
        final CustomOderDetailBean.ContactsList contact = riders.get(position);
        // The image is loaded into a target bound to the holder's avatar view, so an earlier load
        // for a reused row is cancelled, and the result is set on the view by hand. The placeholder
        // head icon shows until the load finishes, and both memory and disk caching are on.
        Glide.with(context).load(contact.getPicture()).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.icon_mine_head).fitCenter().into(new ViewTarget(holder.avatarView) {
            // The raw resource is cast to GlideDrawable, which matches a plain load() request that
            // is not turned into a bitmap load.
            @Override
            public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                showImage((GlideDrawable) resource, glideAnimation);
            }

            public void showImage(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // The glideAnimation is not run here, so the image appears without a transition.
                holder.avatarView.setImageDrawable(resource);
            }

        });
        holder.nameView.setText(contact.getName());
        // Each count is shown between a label and the day unit; for example, 12 sign-in days shows
        // the ridden label, then 12, then "天".
        holder.signInDaysView.setText("已乘坐：" + contact.getSignInDays() + "天");
        holder.absenceDaysView.setText("缺勤：" + contact.getAbsenceDays() + "天");
        holder.unsignedDaysView.setText("剩余：" + contact.getUnsigninDays() + "天");
        // The listener is replaced on each bind, so the dialog shows the QR code of the rider now
        // in this row.
        holder.riderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomCodeDialog.Builder builder = new CustomCodeDialog.Builder(context);
                builder.setImage(contact.getQrCode());
                CustomCodeDialog dialog = builder.create();
                // Touching outside the dialog cancels it.
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        });
    }

    static class RiderViewHolder {
        private TextView nameView;
        private TextView signInDaysView;
        private TextView absenceDaysView;
        private TextView unsignedDaysView;
        private LinearLayout riderLayout;
        private ImageView avatarView;
    }
}
