/*
 * Lets the user attach a cropped document photo to a record passed in through the intent, then
 * submits the whole record to the server. initView loads the record and any saved photo. Tapping
 * the image opens a camera/gallery sheet; its result goes through onActivityResult to a crop
 * screen and comes back as a compressed bitmap in photoBmp. The submit button sends the record's
 * fields plus the photo as base64, then shows a success or failure dialog. On success, InputFresh
 * and InputFinish(hashCode) are posted on EventBus and the screen closes.
 */
package com.sydatro.yiwu.service.activity.fieldrecord.tanqindengji;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class InputTanQin2Activity extends BaseActivity {

    @BindView(R.id.iv_hukouPhoto)
    ImageView ivHukouPhoto;
    @BindView(R.id.bt_tijiao)
    Button btTijiao;

    /**
     * Record being completed; every submitted field except the photo comes from it, and submit
     * does nothing while it is null.
     */
    FieldDetails.DataBean bean = null;
    /**
     * Image currently shown and submitted; while it is null, submit only shows a toast.
     */
    Bitmap photoBmp = null;
    /**
     * Identifier from the launching intent, posted back unchanged in InputFinish after a
     * successful submit.
     */
    int hashCode;
    /**
     * Set only after a crop succeeds; it tells submit to re-encode photoBmp instead of resending
     * the record's stored picture.
     */
    boolean changePhoto = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputtanqin2);
        // Views must be bound before initView, which writes to ivHukouPhoto.
        ButterKnife.bind(this);
        initView();

        // Storage and camera permissions are requested separately each time the screen is created.
        // A denial only shows a toast and leaves the screen usable, so a later crop can still fail
        // with a permission error, which onActivityResult handles.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).//申请存储权限
                subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(final Boolean result) {
                        if (!result) {
                            ToastHelper.showToast(InputTanQin2Activity.this, "您拒绝了应用对外部存储读写权限的开启，请到系统设置中开启后再使用此功能！");
                        }
                    }
                });
        rxPermissions.request(Manifest.permission.CAMERA).//申请相机权限
                subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(final Boolean result) {
                        if (!result) {
                            ToastHelper.showToast(InputTanQin2Activity.this, "您拒绝了应用拍摄照片权限的开启，请到系统设置中开启后再使用此功能！");
                        }
                    }
                });
    }

    private void initView() {
        setBarTittle("添加材料说明");
        // The launching intent must carry this extra, because bean is read on the next lines
        // without a null check.
        bean = (FieldDetails.DataBean) getIntent().getSerializableExtra("FieldDetails.DataBean");
        // Defaults to 0 when the extra is absent.
        hashCode = getIntent().getIntExtra("hashCode", 0);

        // When the record already has a picture, the preview is decoded from the base64 string
        // saved in shared preferences under picbase64 rather than from the record. The resulting
        // non-null photoBmp lets submit proceed without a new photo.
        if (!TextUtils.isEmpty(bean.getDocumentPic())) {
            photoBmp = YiUtil.base64ToBitmap(SPUtils.getStringSp(context, "picbase64"));
            ivHukouPhoto.setImageBitmap(photoBmp);
        }
    }

    @OnClick({R.id.iv_hukouPhoto, R.id.bt_tijiao})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_hukouPhoto:
                guide();
                break;
            case R.id.bt_tijiao:
                if (bean == null) {
                    return;
                }
                if (photoBmp == null) {
                    ToastHelper.showToast(context, "请上传直系亲属户口本照片");
                    return;
                }

                //提交数据
                UserInfo userInfo = UserInfo.getInstance();

                startProgressDialog();

                // Area codes are derived from azdz, which must be at least four characters long:
                // for azdz 330782 the call sends 330000 (first two digits padded), 330700 (first
                // four digits padded) and 330782 itself, followed by the remaining record fields
                // in order.
                RequestApi.executeRecord(userInfo.getAccess_token(), "1", YiUtil.getVersion(context), context,
                        "02", bean.getName(), bean.getMobile(), bean.getAzdz().substring(0, 2) + "0000",
                        bean.getAzdz().substring(0, 4) + "00", bean.getAzdz(), bean.getJtdz(), bean.getYdazyy(), bean.getDjbhqfs(), bean.getStartTime(), bean.getEndTime(), bean.getAzyyStr(),
                        changePhoto == true ? YiUtil.imgToBase64(photoBmp) : (TextUtils.isEmpty(bean.getDocumentPic()) ? YiUtil.imgToBase64(photoBmp) : bean.getDocumentPic()), new ResultListener() {
                            @Override
                            public void onFailure(String code, String msg) {
                                stopProgressDialog();
                                // The failure text depends on connectivity: a generic call-failure
                                // message when the network is up, a no-network tip otherwise.
                                if (isNetwork()) {
                                    ToastHelper.showToast(context, R.string.http_call_fail);
                                } else {
                                    ToastHelper.showToast(context, R.string.no_network_tip);
                                }
                            }

                            @Override
                            public void onSuccess(String code, String data) {
                                stopProgressDialog();

                                // The response body is parsed as Base; on failure, the server's
                                // message becomes the reason shown in the failure dialog.
                                Base base = Util.decodeJSON(data, Base.class);

                                if (base.isSuccess()) {
                                    tijiaoSuccessDialog();
                                } else {
                                    tijiaofailedDialog(base.getMessage());
                                }
                            }
                        });
                break;
        }
    }

    /**
     * Shows a bottom sheet offering camera (request code 1, writing tanqindengji.jpg), gallery
     * (request code 2) or cancel, and each choice dismisses the sheet first. Any exception while
     * building the sheet is printed and swallowed.
     */
    private void guide() {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_guide_tanqindengji, null);
            TextView tv_camera, tv_photo, tv_cancel;
            tv_camera = (TextView) dialogView.findViewById(R.id.tv_camera);
            tv_photo = (TextView) dialogView.findViewById(R.id.tv_photo);
            tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
            tv_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    YiUtil.startCamera("tanqindengji.jpg", 1, InputTanQin2Activity.this);
                }
            });
            tv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    YiUtil.startPhoto(2, InputTanQin2Activity.this);
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // Outside taps leave the sheet open; the back key still cancels it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            dialog.show();
            // The custom view and window settings are applied after show(), because AlertDialog
            // installs its own content when first shown and would replace a view set earlier.
            dialog.setContentView(dialogView);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(R.color.transt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Raw camera or gallery results are sent to UCropActivity, and its cropped output becomes
     * photoBmp. Its retake or error results relaunch the source or show a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (resultCode == RESULT_OK) {
                if (requestCode == 1) {
                    // The camera wrote to the same fixed file name passed in guide. The crop
                    // writes to a temp file that every crop overwrites.
                    File sou = new File(Constant.IMG_PATH, "tanqindengji.jpg");
                    File des = new File(Constant.IMG_PATH, "tanqindengji_temp.jpg");

                    Intent intent = new Intent();
                    intent.setClass(InputTanQin2Activity.this, UCropActivity.class);
                    intent.putExtra(UCrop.EXTRA_INPUT_URI, Uri.fromFile(sou));
                    intent.putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(des));

                    // The crop box is fixed at a 345:254 aspect ratio for both sources.
                    intent.putExtra(UCrop.EXTRA_ASPECT_RATIO_X, 345f);
                    intent.putExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 254f);

                    intent.putExtra(UCrop.Options.EXTRA_SHOW_CROP_GRID, false);
                    // isCamera is read back from the result data on RESULT_RETAKE to choose which
                    // source to relaunch.
                    intent.putExtra("isCamera", true);
                    startActivityForResult(intent, UCrop.REQUEST_CROP);
                } else if (requestCode == 2) {
                    File des = new File(Constant.IMG_PATH, "tanqindengji_temp.jpg");

                    Intent intent = new Intent();
                    intent.setClass(InputTanQin2Activity.this, UCropActivity.class);
                    // Gallery results provide a content URI directly, so no source file is built.
                    intent.putExtra(UCrop.EXTRA_INPUT_URI, data.getData());
                    intent.putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(des));

                    intent.putExtra(UCrop.EXTRA_ASPECT_RATIO_X, 345f);
                    intent.putExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 254f);

                    intent.putExtra(UCrop.Options.EXTRA_SHOW_CROP_GRID, false);
                    intent.putExtra("isCamera", false);
                    startActivityForResult(intent, UCrop.REQUEST_CROP);
                } else if (requestCode == UCrop.REQUEST_CROP) {
                    // The cropped bitmap is loaded from the output URI and passed through
                    // yasuoBitmap before display; this is the only branch that sets changePhoto.
                    Uri resultUri = UCrop.getOutput(data);
                    Bitmap cropped = MediaStore.Images.Media.getBitmap(context.getContentResolver(), resultUri);
                    photoBmp = YiUtil.yasuoBitmap(cropped);
                    ivHukouPhoto.setImageBitmap(photoBmp);
                    changePhoto = true;
                }
            } else if (resultCode == UCropActivity.RESULT_RETAKE) {//重新拍照或相册
                // When isCamera is missing, the camera is relaunched.
                if (data.getBooleanExtra("isCamera", true)) {
                    YiUtil.startCamera("tanqindengji.jpg", 1, InputTanQin2Activity.this);
                } else {
                    YiUtil.startPhoto(2, InputTanQin2Activity.this);
                }
            } else if (resultCode == UCrop.RESULT_ERROR) {//裁剪报错
                Throwable cropError = (Throwable) data.getSerializableExtra(UCrop.EXTRA_ERROR);
                // Errors whose message contains Permission denied get the storage-permission
                // toast; any other crop error, including a null one, gets the generic crop-failure
                // toast.
                if (cropError != null && !TextUtils.isEmpty(cropError.getMessage()) && cropError.getMessage().indexOf("Permission denied") != -1) {
                    ToastHelper.showToast(InputTanQin2Activity.this, "您拒绝了应用对外部存储读写权限的开启，请到系统设置中开启后再使用此功能！");
                } else {
                    ToastHelper.showToast(InputTanQin2Activity.this, "裁剪图片失败");
                }
            }
        } catch (Exception e) {
            // Any exception here is logged and reported with a generic toast.
            e.printStackTrace();
            ToastHelper.showToast(InputTanQin2Activity.this, "裁剪图片失败");
        }
    }

    /**
     * 提交成功
     */
    private void tijiaoSuccessDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();

        View dialogView = LayoutInflater.from(this).inflate(R.layout.item_toast_success, null);
        TextView tvTip = (TextView) dialogView.findViewById(R.id.tv_tip);
        tvTip.setText("提交成功！");

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        // The back key runs this listener, which posts the same events as the timed close below.
        // dismiss() does not trigger it, so each path posts the events once.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                EventBus.getDefault().post(new InputFresh());
                EventBus.getDefault().post(new InputFinish(hashCode));
                finish();
            }
        });
        dialog.show();
        dialog.setContentView(dialogView);
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transt);

        // After 2.5 s a dialog that is still showing closes, InputFresh and InputFinish(hashCode)
        // are posted, and the screen finishes. If the user cancelled the dialog first, the cancel
        // listener has already posted the events and finished the screen.
        dialogView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    EventBus.getDefault().post(new InputFresh());
                    EventBus.getDefault().post(new InputFinish(hashCode));
                    finish();
                }
            }
        }, 2500);
    }

    /**
     * 提交失败
     */
    private void tijiaofailedDialog(String reason) {
        // Unlike the success dialog, this one only closes itself after 2.5 s and leaves the screen
        // open, so the user can change the photo and submit again.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();

        View dialogView = LayoutInflater.from(this).inflate(R.layout.item_toast_fail, null);
        TextView tvTip = (TextView) dialogView.findViewById(R.id.tv_tip);
        TextView tvDescription = (TextView) dialogView.findViewById(R.id.tv_description);
        tvTip.setText("提交失败！");
        // reason is the server's message; a null message prints as the text null.
        tvDescription.setText("原因：" + reason);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
        dialog.setContentView(dialogView);
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transt);

        dialogView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, 2500);
    }
}
