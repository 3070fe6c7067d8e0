/*
 * Shows the document photo for one record passed in through the intent, lets the user replace it
 * with a cropped camera or gallery image, and submits the record with that photo as base64.
 * onCreate binds the views, calls initView to read the record and a hashCode, then requests
 * storage and camera permissions. Tapping the image opens guide(), whose camera or gallery choice
 * returns through onActivityResult to UCropActivity, and the crop result fills photoBmp and sets
 * changePhoto. The submit button sends everything through RequestApi.executeRecord and shows a
 * success or failure dialog. On success it posts InputFresh and InputFinish(hashCode) and
 * finishes.
 */
package com.sydatro.yiwu.service.activity.fieldrecord.waipairenyuan;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydatro.utils.ToastHelper;
import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.activity.fieldrecord.UCropActivity;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.Base;
import com.sydatro.yiwu.service.model.FieldDetails;
import com.sydatro.yiwu.service.model.InputFinish;
import com.sydatro.yiwu.service.model.InputFresh;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.util.Constant;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.util.SPUtils;
import com.sydatro.yiwu.service.util.YiUtil;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class InputWaiPai2Activity extends BaseActivity {

    /**
     * Read from the intent extra "FieldDetails.DataBean" in initView, which dereferences it with
     * no null check, so a caller must always supply it.
     */
    FieldDetails.DataBean bean = null;
    /**
     * Taken from the "hashCode" intent extra, with 0 when absent, and handed back unchanged in the
     * InputFinish event after a successful submit.
     */
    int hashCode;

    @BindView(R.id.iv_hukouPhoto)
    ImageView ivHukouPhoto;
    @BindView(R.id.bt_tijiao)
    Button btTijiao;

    /**
     * The bitmap shown in ivHukouPhoto and encoded on submit; while it is null the submit button
     * only shows a toast.
     */
    Bitmap photoBmp = null;
    /**
     * Becomes true only after a crop succeeds; submit then encodes photoBmp instead of resending
     * bean.getDocumentPic() as it is.
     */
    boolean changePhoto = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputwaipai2);
        ButterKnife.bind(this);
        initView();

        // The two requests are independent and a denial only shows a toast; the screen stays
        // usable and the camera and gallery actions do not check the permissions again.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (!granted) {
                            ToastHelper.showToast(InputWaiPai2Activity.this, "您拒绝了应用对外部存储读写权限的开启，请到系统设置中开启后再使用此功能！");
                            return;
                        }

                    }
                });

        rxPermissions
                .request(Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (!granted) {
                            ToastHelper.showToast(InputWaiPai2Activity.this, "您拒绝了应用拍摄照片权限的开启，请到系统设置中开启后再使用此功能！");
                            return;
                        }
                    }
                });
    }

    private void initView() {
        setBarTittle("添加材料说明");
        Intent intent = getIntent();
        bean = (FieldDetails.DataBean) intent.getSerializableExtra("FieldDetails.DataBean");
        hashCode = intent.getIntExtra("hashCode", 0);

        // When the record already has a document picture, the preview is decoded from the
        // "picbase64" preference, not from the bean, so photoBmp is non-null and submit works
        // without a new photo.
        if(!TextUtils.isEmpty(bean.getDocumentPic())){
            String hukouBase64 = SPUtils.getStringSp(context, "picbase64");
            photoBmp = YiUtil.base64ToBitmap(hukouBase64);
            ivHukouPhoto.setImageBitmap(photoBmp);
        }
    }

    /**
     * Both the image and the button reach this single handler through the view binding.
     */
    @OnClick({R.id.iv_hukouPhoto, R.id.bt_tijiao})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_hukouPhoto: {
                guide();
            }
            break;
            case R.id.bt_tijiao: {
                if (bean == null) {
                    return;
                }
                // Covers a record with no stored picture where no crop has finished yet.
                if(photoBmp==null){
                    ToastHelper.showToast(context, "请上传本单位（机关事业单位或国企）下发的外派文件");
                    return;
                }

                //提交
                UserInfo info = UserInfo.getInstance();
                startProgressDialog();
                // The three area arguments are derived from getAzdz(): its first two characters
                // plus "0000", its first four plus "00", and the full value, so "123456" gives
                // "120000", "123400" and "123456"; a value shorter than four characters throws.
                // The photo argument is the re-encoded photoBmp when changePhoto is set or the
                // bean has no picture, otherwise the bean's existing string.
                RequestApi.executeRecord(info.getAccess_token(), "1", YiUtil.getVersion(context), context, "03",
                        bean.getName(), bean.getMobile(), bean.getAzdz().substring(0, 2) + "0000", bean.getAzdz().substring(0, 4) + "00",
                        bean.getAzdz(),
                        bean.getJtdz(), bean.getYdazyy(), bean.getDjbhqfs(), bean.getStartTime(), bean.getEndTime(),
                        bean.getAzyyStr(), changePhoto || TextUtils.isEmpty(bean.getDocumentPic()) ?YiUtil.imgToBase64(photoBmp):bean.getDocumentPic(),
                        new ResultListener() {
                            @Override
                            public void onFailure(String fromWhere, String message) {
                                stopProgressDialog();

                                // Picks the message by connectivity: with a network the call
                                // itself failed, without one the no-network tip is shown.
                                if (isNetwork()) {
                                    ToastHelper.showToast(context, R.string.http_call_fail);//网络错误
                                } else {
                                    ToastHelper.showToast(context, R.string.no_network_tip);//网络错误
                                }

                            }

                            @Override
                            public void onSuccess(String fromWhere, String result) {
                                stopProgressDialog();
                                // The body is decoded as Base; isSuccess() selects the dialog, and
                                // on failure the server's message becomes the shown reason.
                                Base b = Util.decodeJSON(result, Base.class);

                                if (b.isSuccess()) {
                                    tijiaoSuccessDialog();
                                } else {
                                    tijiaofailedDialog(b.getMessage());
                                }
                            }
                        });
            }
            break;
        }
    }

    /**
     * 选择相机或者图库
     */
    private void guide() {

        try {
            // The bottom dialog's camera choice writes to "waipairenyuan.jpg" with request code 1
            // and the gallery choice uses code 2; onActivityResult relies on both codes and the
            // file name.
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_guide_waipairenyuan, null);
            TextView tvCamera = (TextView) view.findViewById(R.id.tv_camera);
            TextView tvPhoto = (TextView) view.findViewById(R.id.tv_photo);
            TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);

            tvCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();

                    YiUtil.startCamera("waipairenyuan.jpg", 1, InputWaiPai2Activity.this);

                }
            });
            tvPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    YiUtil.startPhoto(2, InputWaiPai2Activity.this);

                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Back closes the dialog, but a touch outside it does not.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            dialog.show();
            // Content and window settings come after show(), because AlertDialog installs its own
            // layout when first shown and would replace a view set earlier.
            dialog.setContentView(view);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(R.color.transt);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            if (resultCode == RESULT_OK) {//成功就开始裁剪
                // Camera result: the crop input is the file the camera wrote under
                // Constant.IMG_PATH, and the output goes to a separate temp file; the 345:456
                // ratio fixes the crop shape and isCamera lets a retake return to the camera.
                if (requestCode == 1) {
                    File imgfile = new File(Constant.IMG_PATH, "waipairenyuan.jpg");
                    File tempFile = new File(Constant.IMG_PATH, "waipairenyuan_temp.jpg");
                    Intent uCropintent = new Intent();
                    uCropintent.setClass(this, UCropActivity.class);
                    uCropintent.putExtra(UCrop.EXTRA_INPUT_URI, Uri.fromFile(imgfile));
                    uCropintent.putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(tempFile));
                    uCropintent.putExtra(UCrop.EXTRA_ASPECT_RATIO_X, 345f);
                    uCropintent.putExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 456f);
                    uCropintent.putExtra("com.yalantis.ucrop.ShowCropGrid", false);

                    uCropintent.putExtra("isCamera", true);
                    startActivityForResult(uCropintent, UCrop.REQUEST_CROP);
                } else if (requestCode == 2) {
                    // Gallery result: the crop input is the picked item's URI from data, with the
                    // same temp output, ratio and hidden grid as the camera branch.
                    File tempFile = new File(Constant.IMG_PATH, "waipairenyuan_temp.jpg");
                    Intent uCropintent = new Intent();
                    uCropintent.setClass(this, UCropActivity.class);
                    uCropintent.putExtra(UCrop.EXTRA_INPUT_URI, data.getData());
                    uCropintent.putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(tempFile));
                    uCropintent.putExtra(UCrop.EXTRA_ASPECT_RATIO_X, 345f);
                    uCropintent.putExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 456f);
                    uCropintent.putExtra("com.yalantis.ucrop.ShowCropGrid", false);

                    uCropintent.putExtra("isCamera", false);
                    startActivityForResult(uCropintent, UCrop.REQUEST_CROP);
                } else if (requestCode == UCrop.REQUEST_CROP) {

                    // The cropped file is loaded, passed through YiUtil.yasuoBitmap and shown;
                    // setting changePhoto makes the next submit encode this bitmap.
                    Uri uri = UCrop.getOutput(data);
                    photoBmp = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
                    photoBmp = YiUtil.yasuoBitmap(photoBmp);
                    ivHukouPhoto.setImageBitmap(photoBmp);
                    changePhoto = true;
                }

            } else {
                // A retake from the crop screen reopens the source recorded in its isCamera extra;
                // when the extra is missing, the camera is used.
                if (resultCode == UCropActivity.RESULT_RETAKE) {
                    boolean isCamera = data.getBooleanExtra("isCamera", true);
                    if (isCamera) {

                        YiUtil.startCamera("waipairenyuan.jpg", 1, InputWaiPai2Activity.this);
                    } else {

                        YiUtil.startPhoto(2, InputWaiPai2Activity.this);
                    }

                } else if (resultCode == UCrop.RESULT_ERROR) {
                    Throwable throwable = (Throwable) data.getSerializableExtra(UCrop.EXTRA_ERROR);
                    // A crop error is reported as a storage permission problem only when its
                    // message contains "Permission denied"; every other error gets the generic
                    // crop-failed toast.
                    if (throwable != null && !TextUtils.isEmpty(throwable.getMessage()) && throwable.getMessage().indexOf("Permission denied") != -1) {
                        ToastHelper.showToast(this, "您拒绝了应用对外部存储读写权限的开启，请到系统设置中开启后再使用此功能！");
                    } else {
                        ToastHelper.showToast(this, "裁剪图片失败");
                    }
                }
            }
        } catch (Exception e) {
            // Any exception here, for example a null data intent, is only logged and photoBmp
            // keeps its earlier value.
            e.printStackTrace();
        }
    }

    /**
     * 成功dialog
     */
    private void tijiaoSuccessDialog() {

        // The dialog sits at the top of the screen, and since it cannot be cancelled the activity
        // always closes through the delayed task below.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.item_toast_success, null);
        TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
        tvTip.setText("提交成功！");

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transt);

        // The dialog cannot be cancelled with Back, so it is still showing after 2500 ms and the
        // events and finish() run.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();

                    // InputFresh is posted before InputFinish, and both are posted before finish()
                    // runs.
                    EventBus.getDefault().post(new InputFresh());

                    EventBus.getDefault().post(new InputFinish(hashCode));

                    InputWaiPai2Activity.this.finish();
                }
            }
        }, 2500);
    }

    /**
     * 失败dialog
     *
     * @param reason 失败原因
     */
    private void tijiaofailedDialog(String reason) {
        // Unlike the success dialog this one can be closed with Back, and the activity stays open
        // so the user can submit again.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.item_toast_fail, null);
        TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
        TextView tvDescription = (TextView) view.findViewById(R.id.tv_description);
        tvTip.setText("提交失败！");
        tvDescription.setText("原因：" + reason);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transt);

        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The isShowing check skips the dismiss when Back has already closed the dialog
                // before the 2500 ms delay.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, 2500);
    }
}
