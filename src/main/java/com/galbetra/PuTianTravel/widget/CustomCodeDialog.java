/*
 * Builds a dialog that shows a remotely loaded image with a save button that closes it. The
 * Builder stores only a context and a URL. setImage must come before create(), which reads the URL
 * once to start an asynchronous Glide load into the ImageView. Pressing save copies the
 * ImageView's current content to the gallery through PhotoUtils and then dismisses the dialog.
 */
package com.galbetra.PuTianTravel.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galbetra.PuTianTravel.R;

public class CustomCodeDialog extends Dialog {

    public CustomCodeDialog(Context context) {
        super(context);
    }

    public CustomCodeDialog(Context context, int theme) {
        super(context, theme);
    }

    protected CustomCodeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Holds settings until create() builds the dialog.
     */
    public static class Builder {
        private Context context;
        private String imageurl;

        public Builder(Context context) {
            this.context = context;
        }

        public String getImageUrl() {
            return imageurl;
        }

        public void setImage(String image) {
            this.imageurl = image;
        }

        public CustomCodeDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Applies the R.style.Dialog theme.
            final CustomCodeDialog dialog = new CustomCodeDialog(context,R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_show_qrcode, null);
            dialog.addContentView(layout, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);
            final ImageView img=(ImageView) layout.findViewById(R.id.img_qrcode);
            Button button=(Button) layout.findViewById(R.id.btn_save);
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Saves what the ImageView shows right now, which may not be the loaded image
                    // yet.
                    PhotoUtils.saveImagetoGallery(context,img);
                    // Dismissal comes after the save call, so the view is still attached while it
                    // is read.
                    dialog.dismiss();
                }
            });

            // The URL is captured here, so later setImage calls have no effect on this dialog.
            Glide.with(context).load(getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(Color.parseColor("#b5b5b6"))
                    .fitCenter()
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            img.setImageDrawable(resource);
                        }
                    });
            // Returned unshown; the caller must call show().
            return dialog;
        }
    }
}
