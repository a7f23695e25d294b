/*
 * Bottom sheet offering camera, gallery or cancel, which turns what the user chooses into URIs for
 * a CropResultListener. It launches the camera or a multi-select picker from the owning activity.
 * That activity must pass onActivityResult data to doPhoto and, after a CAMERA grant, call
 * takePhoto itself. doPhoto maps request code 1 to the camera URI, 2 to one picked image and 4 to
 * a list of file URIs, reporting through cropResult or cropNewResult. Paths from the last
 * multi-pick are kept in selectedPaths and handed back to the picker as its pre-selection.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.photo.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;
import com.galbetra.PuTianTravel.AAModule.Circle.photo.util.FileSizeUtil;
import com.galbetra.PuTianTravel.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * 照片选择对话框
 */
public class PhotoSelectDialog extends Dialog implements View.OnClickListener {
    private Activity activity;

    public PhotoSelectDialog(Activity activity) {
        super(activity, R.style.photoDialog);
        this.activity = activity;
        initView();
        // The sheet is anchored to the bottom edge, and its width is set to the screen width in
        // pixels below, so it spans edge to edge.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.photoDialogAnimation);
        Display d = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值

        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        getWindow().setAttributes(p);
    }

    private void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.widget_select_photo, null);
        TextView tv_take_photo = (TextView) view.findViewById(R.id.btn_take_photo);
        TextView tv_pick_photo = (TextView) view.findViewById(R.id.btn_pick_photo);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_take_photo.setOnClickListener(this);
        tv_pick_photo.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        setContentView(view);
    }

    private CropResultListener cropResultListener;
    /**
     * MediaStore entry created for a camera capture. It is read back when request code 1 returns.
     */
    private Uri taskPhotoUri;
    /**
     * Output file of startPhotoZoom, freshly named on each call.
     */
    private Uri cropUri;
    private Uri outputUri;
    /**
     * Paths from the last multi-pick followed by one "000000" entry, passed to the picker as
     * already selected.
     */
    private ArrayList<String> selectedPaths = new ArrayList<String>();
    /**
     * Rebuilt on each multi-pick. The same list object is handed to cropNewResult every time and
     * cleared on the next pick.
     */
    private ArrayList<Uri> selectedUris = new ArrayList<Uri>();
    private ArrayList<Uri> outputUris = new ArrayList<Uri>();

    public interface CropResultListener {
        public void cropResult(Uri outputUri);

        public void cropNewResult(ArrayList<Uri> outputUri);
    }

    public void setCropResultListener(CropResultListener cropResultListener) {
        this.cropResultListener = cropResultListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel://点击取消
                dismiss();
                break;
            //调用照相机
            case R.id.btn_take_photo:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // While permission is pending the dialog stays open. The activity's
                    // onRequestPermissionsResult for code 1 then calls takePhoto if access is
                    // granted.
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1);
                        break;
                    } else {
                        takePhoto();
                    }
                } else {
                    takePhoto();
                }

                // Reached only after the camera was launched, so the sheet closes behind it.
                dismiss();
                break;
            //调用图库
            case R.id.btn_pick_photo:

                PhotoPickerIntent intent = new PhotoPickerIntent(activity);
                intent.setSelectModel(SelectModel.MULTI);
                intent.setShowCarema(true); // 是否显示拍照
                // Caps the picker at nine images, the same limit the activity keeps.
                intent.setMaxTotal(9); // 最多选择照片数量
                intent.setSelectedPaths(selectedPaths); // 已选中的照片地址
                // Request code 4 is handled by the multi-pick branch of doPhoto.
                activity.startActivityForResult(intent, 4);
                dismiss();
                break;
        }
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        // Inserts an empty MediaStore image titled with the current time and asks the camera to
        // write into it. The photo can then be reached through taskPhotoUri when request code 1
        // returns. Without mounted external storage only a toast is shown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            values.put(MediaStore.Images.ImageColumns.TITLE, dateFormat.format(new Date()));
            taskPhotoUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, taskPhotoUri);
            activity.startActivityForResult(openCameraIntent, 1);
        } else {
            Toast.makeText(activity, "内存卡不存在", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 剪切图片
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        // Starts the system crop action on uri, writing a square crop into a randomly named JPEG
        // on external storage. The result uses request code 3.
        if (uri == null) {
            Log.i("tag", "The uri is not exist.");
        }
        Random ran = new Random();

        String num = String.valueOf(ran.nextInt(Integer.MAX_VALUE));
        cropUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "jh"+num+".jpg"));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        // 设置裁剪
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", Dp2Px(getContext(), 96));
        intent.putExtra("outputY", Dp2Px(getContext(), 96));
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        activity.startActivityForResult(intent, 3);
    }

    private void updateSelectedPaths(ArrayList<String> fileList) {
        if (selectedPaths != null && selectedPaths.size() > 0) {
            selectedPaths.clear();
        }
        // Removes one existing "000000" entry and appends exactly one, so ["a","000000","b"]
        // becomes ["a","b","000000"]. The caller's fileList is changed in place.
        if (fileList.contains("000000")) {
            fileList.remove("000000");
        }
        fileList.add("000000");
        selectedPaths.addAll(fileList);
    }

    public void doPhoto(int requestCode, Intent data) {
        if (requestCode == 2) // 从相册取图片
        {
            // A missing intent aborts with a toast before getData is read.
            if (data == null) {
                Toast.makeText(activity, "选择图片文件出错", Toast.LENGTH_SHORT).show();
                return;
            }
            outputUri = data.getData();
            // On KitKat and later the content URI is resolved to an absolute path and rewrapped as
            // a file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                String fileAbsolutePath = FileSizeUtil.getImageAbsolutePath(activity, outputUri);
                outputUri = Uri.fromFile(new File(fileAbsolutePath));
            }

            if (outputUri == null) {
                Toast.makeText(activity, "选择图片文件出错", Toast.LENGTH_SHORT).show();
                return;
            }
            if (this.cropResultListener != null) {
                cropResultListener.cropResult(outputUri);
            }
        } else if (requestCode == 1) { // 拍照
            // The camera wrote to EXTRA_OUTPUT, so data is not read and the URI made in takePhoto
            // is reported.
            if (this.cropResultListener != null) {
                cropResultListener.cropResult(taskPhotoUri);
            }
        } else if (requestCode == 4) { // 多选图库
            if (null == data) {
                Toast.makeText(activity, "选择图片文件出错", Toast.LENGTH_SHORT).show();
                return;
            }
            // The list holds absolute file paths from the picker. Each becomes a file URI, and the
            // list is cleared first so only this pick's images are reported.
            ArrayList<String> Notchangeurilist = data.getStringArrayListExtra("select_result");

            selectedUris.clear();
            for (String item : Notchangeurilist
                    ) {
                File file = new File(item);
                Uri uri = Uri.fromFile(file);
                outputUri = uri;
                selectedUris.add(uri);
            }

            // Runs after the URIs are built, because it appends the "000000" entry to this same
            // list, which would otherwise be turned into a URI too.
            updateSelectedPaths(Notchangeurilist);
            Log.e("youmeiyoufanhui", selectedUris.size() + "长度是");

            if (this.cropResultListener != null) {
                cropResultListener.cropNewResult(selectedUris);
            }

        }


    }


    public int Dp2Px(Context context, float dp) {
        // The 0.5 added before truncating rounds to the nearest pixel. For example, 96dp at
        // density 1.33 is 127.68, which becomes 128 rather than 127.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
