/*
 * Screen for composing a post of text plus up to nine images and sending it through a presenter.
 * Image URIs chosen in PhotoSelectDialog arrive through cropResult or cropNewResult and go to the
 * presenter for compression. Each result comes back through showImageView, which appends to the
 * parallel bitmaps and paths lists and rebuilds the SimpleGrid. The grid asks onCreateView for
 * each cell, which draws the stored images plus one trailing add cell while fewer than nine are
 * held. Sending hands paths and the text to the presenter, and setResult then returns result code
 * 2 and finishes. Activity results and camera-permission results are forwarded back to the dialog.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.photo.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidong.photopicker.intent.PhotoPreviewIntent;
import com.galbetra.PuTianTravel.AAModule.Circle.activity.BaseActivity;
import com.galbetra.PuTianTravel.AAModule.Circle.api.ApiManager;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.CircleBean;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.ResponseBean;
import com.galbetra.PuTianTravel.AAModule.Circle.photo.widget.PhotoSelectDialog;
import com.galbetra.PuTianTravel.AAModule.Circle.photo.widget.SimpleGrid;
import com.galbetra.PuTianTravel.AAModule.Circle.widgets.TitleBar;
import com.galbetra.PuTianTravel.AAModule.Circle.widgets.dialog.UpLoadDialog;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.untils.LoadingUIHelper;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PhotoUploadActivity extends BaseActivity implements View.OnClickListener, IMainView, PhotoSelectDialog.CropResultListener, SimpleGrid.Callback {
    /**
     * Decoded images shown in the grid. Entry i belongs with entry i of paths, and showImageView
     * stops adding once nine are held.
     */
    private List<Bitmap> bitmaps;
    /**
     * File paths kept in step with bitmaps, sent to the presenter on upload and to the preview
     * screen on tap.
     */
    private List<String> paths;
    public final static int REQUEST_CAMERA_CODE = 10;
    private SimpleGrid simpleGrid;
    private PhotoSelectDialog photoSelectDialog;
    private IMainPresenter presenter;
    private TitleBar titleBar;
    private UpLoadDialog upLoadDialog;
    private EditText editContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.StatusBarLightMode(this);
        setContentView(R.layout.activity_circle);
        // Both lists must exist before initViews, because initViews ends with updateGridViews,
        // which reads bitmaps.size().
        bitmaps = new ArrayList<Bitmap>();
        paths = new ArrayList<String>();
        presenter = new MainPresenter(this, this);
        initViews();

    }

    @Override
    // 多选
    public void cropNewResult(ArrayList<Uri> outputUri) {
        // The URIs are reported as a batch from the gallery's multi-select.
        Log.e("youmeiyoufanhui", outputUri.toString() + "===" + outputUri.toString());
        // The nine-image check runs once against the current count, not per URI. Extra results are
        // dropped later in showImageView, so with 7 held and 4 picked, only 2 are kept.
        if (bitmaps != null && bitmaps.size() < 9 && outputUri.size() != 0) {
            for (Uri item : outputUri
                    ) {
                presenter.compressImage(item);
            }
        }
    }

    @Override
    // 单选
    public void cropResult(Uri outputUri) {
        // A single URI comes from the camera or a single gallery pick.
        if (bitmaps != null && bitmaps.size() < 9 && outputUri != null) {
            presenter.compressImage(outputUri);
        }

    }

    private void initViews() {

        //判断是否有内容时有一个监听事件
        editContent = ((EditText) findViewById(R.id.edit_content));
        upLoadDialog = new UpLoadDialog(this);
        //创建标题栏文字
        titleBar = (TitleBar) findViewById(R.id.main_title_bar);
        titleBar.setLeftText("取消");//设置左边文字为“取消”
        titleBar.setLeftTextColor(getResources().getColor(R.color.photo_upload_quxiao_or_fasong));//字体颜色
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        final TextView sendView = ((TextView) titleBar.addAction(new TitleBar.TextAction("发送") {
            @Override
            public void performAction(View view) {
                // Posts over 200 characters are rejected with a toast. Otherwise the loading
                // dialog stays up until setResult hides it.
                if (PhotoUploadActivity.this.editContent.getText().toString().length() > 200) {//发送内容限制为200字
                    Toast.makeText(PhotoUploadActivity.this, "发布内容限制为200字", Toast.LENGTH_SHORT).show();
                } else {
                    showLoading("正在上传");
                    presenter.uploadImage(paths, PhotoUploadActivity.this.editContent.getText().toString());
                }

            }
        }));
        // The send action starts greyed out and unclickable. The text watcher below enables it
        // once the text is non-empty, so an empty post cannot be sent from the title bar.
        sendView.setTextColor(this.getResources().getColor(R.color.photo_upload_quxiao_or_fasong_nocontent));
        sendView.setClickable(false);
        sendView.setPadding(3, 0, 0, 0);
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The current text is re-read on every change, so clearing the field disables send
                // again.
                if (editContent.getText().toString().isEmpty()) {//判断如果内容为空
                    sendView.setTextColor(PhotoUploadActivity.this.getResources().getColor(R.color.photo_upload_quxiao_or_fasong_nocontent));
                    sendView.setClickable(false);
                } else {
                    sendView.setTextColor(PhotoUploadActivity.this.getResources().getColor(R.color.photo_upload_quxiao_or_fasong));
                    sendView.setClickable(true);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        simpleGrid = (SimpleGrid) findViewById(R.id.simpleGrid);
        photoSelectDialog = new PhotoSelectDialog(this);
        // Three cells per row give the 3x3 layout that the nine-image limit fills.
        simpleGrid.setMaxItemPerRow(3);
        simpleGrid.setItemMarginHor(0.5f);
        simpleGrid.setItemMarginVer(0.5f);
        simpleGrid.setCallback(this);
        photoSelectDialog.setCropResultListener(this);
        updateGridViews();
    }


    /**
     * Cell count is the number of images plus one add cell while under nine, and exactly nine once
     * full. For example, 0 images give 1 cell, 4 give 5 and 9 give 9. The zero case needs its own
     * branch because it fails the first condition.
     */
    private void updateGridViews() {
        int count = bitmaps.size();
        if (count < 9 && count != 0) {
            count++;
            simpleGrid.createViews(count);
        } else {
            if (count == 0) {
                simpleGrid.createViews(count + 1);
            } else {
                simpleGrid.createViews(count);
            }
        }
    }

    /**
     * Removes the first equal entry from each list, then rebuilds the grid, and only then recycles
     * the bitmap so the new cells no longer draw it.
     */
    private void removeImage(Bitmap bitmap, String path) {
        if (null != bitmap) {
            bitmaps.remove(bitmap);
            paths.remove(path);
            updateGridViews();
            bitmap.recycle();
        }
    }

    @Override
    public void showListImageView(List<Bitmap> toBeUpdatedImages, List<String> list) {
        Log.e("come on", toBeUpdatedImages.size() + "----" + list.toString());
    }

    @Override
    public void setResult(Object serverResult) {
        // Called with the server response. Returns result code 2 with an empty intent to the
        // caller, hides the loading dialog and closes the screen.
        ResponseBean result = (ResponseBean) serverResult;
        setResult(2, new Intent());
        hideLoading();

        finish();

    }

    @Override
    public void showImageView(Bitmap bitmap, String path) {
        if (bitmaps.size() < 9) {
            bitmaps.add(bitmap);
            paths.add(path);
            updateGridViews();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        Toast.makeText(getApplicationContext(), "开始上传", Toast.LENGTH_SHORT).show();
        presenter.uploadImage(paths, editContent.getText().toString());
    }

    /**
     * Publishes a fixed CircleBean through the API service on an IO thread. The response status or
     * the error message is logged on the main thread.
     */
    public void test() {
        Log.e("upload", "402896f355fcd1200155fd6618240015,402896f355fcd1200155fd6618ef0016");
        CircleBean circleBean = new CircleBean();
        circleBean.setPublishObjId("35eff614eb8b497d80044ca9939852e8");
        circleBean.setAppType("ZhangChengTong");
        circleBean.setCityName("厦门");
        circleBean.setCityCode("xiamen");
        circleBean.setPublishContent("小明好帅啊~~~~=V=");
        circleBean.setPictureIds("402896f355fcd1200155fd6618240015,402896f355fcd1200155fd6618ef0016");
        circleBean.setLat("24.495748");
        circleBean.setLon("118.191561");
        ApiManager.getApi().getService().publicContents(circleBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                               @Override
                               public void call(Object o) {
                                   ResponseBean responseBean = (ResponseBean) o;
                                   handleSuccess(responseBean);
                               }

                               public void handleSuccess(ResponseBean responseBean) {
                                   Log.e("upload ok", responseBean.getStatus() + "---");
                               }
                           }

                        , new Action1() {
                    @Override
                    public void call(Object o) {
                        Throwable throwable = (Throwable) o;
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        Log.e("upload nook", throwable.getMessage() + "---");
                    }
                }

                );
    }

    @Override
    public View onCreateView(ViewGroup parent, final int position) {
        View view = null;
        if (bitmaps.size() == 0 && position == 0) {//当上传第一张图片时
            view = LayoutInflater.from(this).inflate(R.layout.item_photo_preview_with_upload, parent, false);
            ImageView addImg = (ImageView) view.findViewById(R.id.iv_add);
            addImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photoSelectDialog.show();
                }
            });
        } else if (bitmaps.size() < 9 && position == bitmaps.size() && bitmaps.size() != 0) {
            view = LayoutInflater.from(this).inflate(R.layout.item_photo_preview_with_upload, parent, false);
            ImageView addImg = (ImageView) view.findViewById(R.id.iv_add);
            addImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photoSelectDialog.show();
                }
            });
        } else {
            // With nine images no position equals the size, so all nine cells take this branch.
            view = LayoutInflater.from(this).inflate(R.layout.item_photo_preview_with_delete, parent, false);
            ImageView img = (ImageView) view.findViewById(R.id.img);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The bitmap and path are captured here, so the delete handler removes this cell's
            // pair even after earlier removals shift indices.
            final Bitmap bitmap = bitmaps.get(position);
            final String path = paths.get(position);
            img.setImageBitmap(bitmap);
            view.findViewById(R.id.del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeImage(bitmap, path);
                }
            });
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("whwhwhwh", "dsfkajdfkjl");
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(PhotoUploadActivity.this);
                    intent.setCurrentItem(position);
                    // The cast holds because paths is the ArrayList created in onCreate.
                    intent.setPhotoPaths((ArrayList<String>) paths);
                    // The result of request code 20 also reaches onActivityResult. doPhoto has no
                    // branch for it, so nothing further happens.
                    startActivityForResult(intent, 20);
                }
            });
        }
        return view;
    }

    @Override
    public void onRemoveView(int position, View view) {
    }

    // 相机权限申请结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 1 is the code PhotoSelectDialog uses when requesting CAMERA. Its click
        // handler stops after asking, so on grant the photo is taken here.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                photoSelectDialog.takePhoto();
            } else {
                Toast.makeText(PhotoUploadActivity.this, "没有相机权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are forwarded. The dialog then dispatches by request code: 1 for
        // camera, 2 for single pick, 4 for multi-pick.
        if (resultCode == Activity.RESULT_OK) {
            photoSelectDialog.doPhoto(requestCode, data);
        }
    }

    public void showLoading(String msg) {
        // Shows the shared loading dialog with a fixed upload message.
        LoadingUIHelper.showDialogForLoading(PhotoUploadActivity.this, "正在上传...", true);
    }

    public void hideLoading() {
        LoadingUIHelper.hideDialogForLoading();
    }
}
