/*
 * Shows and hides one shared loading dialog with a spinning icon while network data loads.
 * showDialogForLoading creates the dialog lazily, and only when cancelable is true. It then fills
 * the dialog's custom layout with the message and starts an endlessly repeating rotation on the
 * icon. hideDialogForLoading cancels that rotation and dismisses the dialog. Both methods share
 * the static dialog and animation fields, and clearing the dialog field lets the next show call
 * build a fresh dialog.
 */
package com.galbetra.PuTianTravel.untils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbetra.PuTianTravel.R;

/**
 * Function：获取网络数据时，提示进度条
 */
public class LoadingUIHelper
{

    /**
     * One dialog is shared by all callers and stays bound to the context of the first call until
     * it is dismissed or hideDialogForLoading clears it.
     */
    private static ProgressDialog progressDialog;
    /**
     * Holds the rotation from the latest show call so hideDialogForLoading can cancel it; each
     * show call replaces it.
     */
    private static Animation animation;

    /**
     * 展示等待图标
     * @param context 上下文对象
     * @param content 提示信息
     * @param cancelable 为 true 时才显示等待框
     */
    public static void showDialogForLoading(Context context, String content, boolean cancelable)
    {
        if (progressDialog == null && cancelable)
        {
            progressDialog = new ProgressDialog(context, R.style.loading_dialog);
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
            {
                @Override
                public void onDismiss(DialogInterface dialog)
                {
                    // Compares identity so that a dismiss arriving for an earlier dialog does not
                    // clear a newer one that now sits in the field.
                    if (progressDialog == dialog)
                    {
                        progressDialog = null;
                    }
                }
            });
        }
        // When cancelable is false nothing is shown and no dialog is created.
        if(cancelable){
            progressDialog.setCancelable(true);
            progressDialog.setMessage(content);
            // The dialog is shown before setContentView, and the lookups below read views from the
            // f_loading layout that call installs.
            progressDialog.show();
            progressDialog.setContentView(R.layout.f_loading);
            progressDialog.setInverseBackgroundForced(false);
            progressDialog.setProgressStyle(R.style.default_dialog_style);
            progressDialog.setCanceledOnTouchOutside(false);
            ImageView bar = (ImageView) progressDialog.findViewById(R.id.iv_loading);

            TextView tv = (TextView)progressDialog.findViewById(R.id.content);
            tv.setText(content);

            animation = AnimationUtils.loadAnimation(context, R.anim.f_roate_loading);

            // If either is missing, the dialog stays on screen without the rotation.
            if (animation == null || bar == null){
                Log.w("LoadingUIHelper","showDialogForLoading: animation or imageview is null");
                return;
            }

            // start rotating
            animation.setRepeatCount(Animation.INFINITE);
            // Infinite repeats with a linear interpolator give a steady spin that lasts until
            // hideDialogForLoading cancels it.
            animation.setInterpolator(new LinearInterpolator());
            bar.setAnimation(animation);
            animation.start();
        }
    }

    /**
     * 隐藏等待图标
     */
    public static void hideDialogForLoading()
    {
        if (progressDialog != null)
        {
            if (animation != null)
            {
                animation.cancel();
            }
            progressDialog.dismiss();
            progressDialog.cancel();
            progressDialog = null;
        }
    }
}
