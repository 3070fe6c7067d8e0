/*
 * Lets the user attach a cropped photo to a field record passed in through the Intent, then
 * submits the whole record to the server. initView reads the record and hashCode extras. When the
 * record already has a document picture, it shows a cached Base64 image taken from shared
 * preferences. Tapping the image opens a bottom sheet that starts the camera (request 1) or the
 * gallery (request 2). onActivityResult sends either result to UCropActivity and, once cropping
 * returns, compresses the bitmap into photoBmp and sets changePhoto. On success, submitting posts
 * refresh and finish events on EventBus before the page closes.
 */
package com.sydatro.yiwu.service.activity.fieldrecord.yidianzhi;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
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

public class InputYidi2Activity extends BaseActivity {

    @BindView(R.id.iv_hukouPhoto)
    ImageView ivHukouPhoto; // 户口本照片
    @BindView(R.id.bt_tijiao)
    Button btTijiao; // 提交按钮

    /**
     * Set only from the Intent in initView; the submit branch returns silently while it is null.
     */
    FieldDetails.DataBean bean = null; // 现场记录信息
    /**
     * Holds the image shown in ivHukouPhoto; submit refuses to send while it is null, and it is
     * the bitmap encoded to Base64 when a new picture must be uploaded.
     */
    Bitmap photoBmp = null; // 户口照片
    /**
     * Becomes true only after a crop result is loaded; while false and the record already has a
     * documentPic, the existing string is sent unchanged instead of re-encoding photoBmp.
     */
    boolean changePhoto = false; // 照片是否重新选择了
    /**
     * Defaults to 0 when the extra is absent; it is echoed back in the InputFinish event posted
     * after a successful submit.
     */
    int hashCode = 0; // 随提交结果一起发送的页面标识

    /************************************************************/
    /**************************Activity**************************/
    /************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputyidi2);
        // 注册控件
        ButterKnife.bind(this);
        // 初始化控件
        initView();
        // 获取到存储权限
        RxPermissions rxPermissions = new RxPermissions(this);
        // Both requests only advise: a denial shows a toast and nothing here blocks the picker; a
        // storage problem during cropping is reported again by onActivityResult's RESULT_ERROR
        // branch.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if(!aBoolean){
                    ToastHelper.showToast(InputYidi2Activity.this, "您拒绝了应用对外部存储读写权限的开启，请到系统设置中开启后再使用此功能！");
                }
            }
        });
        // 获取到拍照权限
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if(!aBoolean){
                    ToastHelper.showToast(InputYidi2Activity.this, "您拒绝了应用拍摄照片权限的开启，请到系统设置中开启后再使用此功能！");
                }
            }
        });
    }

    /************************************************************/
    /**************************初始化**************************/
    /************************************************************/

    private void initView() {
        setBarTittle("添加材料说明");
        // 获取参数
        this.bean = (FieldDetails.DataBean) getIntent().getSerializableExtra("FieldDetails.DataBean");
        this.hashCode = getIntent().getIntExtra("hashCode", 0);
        // 已有材料照片时从本地缓存加载
        if(!TextUtils.isEmpty(bean.getDocumentPic())){
            // 加载图片
            photoBmp = YiUtil.base64ToBitmap(SPUtils.getStringSp(context, "picbase64"));
            // photoBmp was decoded from the "picbase64" preference, not from documentPic itself;
            // documentPic is still the string that gets uploaded unless the photo is replaced.
            ivHukouPhoto.setImageBitmap(photoBmp);
        }
    }

    /************************************************************/
    /**************************事件*****************************/
    /************************************************************/

    @OnClick({R.id.iv_hukouPhoto, R.id.bt_tijiao})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_hukouPhoto:
                // 户口本
                guide();
                break;
            case R.id.bt_tijiao:
                // 提交记录信息
                if(bean == null){
                    return;
                }
                // Nothing is sent without a bitmap, whether the record had a documentPic or not,
                // because this check is on photoBmp alone.
                if(photoBmp == null){
                    ToastHelper.showToast(context, "请上传直系亲属户口本照片");
                    return;
                }
                UserInfo userInfo = UserInfo.getInstance();
                // 请求接口
                startProgressDialog();
                // The two region arguments come from azdz by keeping its first 2 or 4 characters
                // and padding with zeros, so azdz must have at least 4 characters; for azdz
                // "330782001" they are "330000" and "330700", followed by azdz itself. The picture
                // argument is a fresh Base64 of photoBmp when the photo was replaced or the record
                // had none; otherwise documentPic is passed through.
                RequestApi.executeRecord(userInfo.getAccess_token(), "1", YiUtil.getVersion(context), context,
                        "01", bean.getName(), bean.getMobile(),
                        (bean.getAzdz().substring(0, 2) + "0000"), (bean.getAzdz().substring(0, 4) + "00"), bean.getAzdz(), bean.getJtdz(),
                        bean.getYdazyy(), bean.getDjbhqfs(), bean.getStartTime(), bean.getEndTime(), bean.getAzyyStr(),
                        (changePhoto || TextUtils.isEmpty(bean.getDocumentPic()))? YiUtil.imgToBase64(photoBmp) : bean.getDocumentPic(),
                        new ResultListener() {
                            @Override
                            public void onFailure(String errorCode, String errorMessage) {
                                // 结束loading框
                                stopProgressDialog();
                                // Shows a generic call-failure toast when a network is present and
                                // a no-network tip otherwise; the page and photo stay, so the user
                                // can submit again.
                                if(isNetwork()){
                                    ToastHelper.showToast(context, R.string.http_call_fail);
                                }else{
                                    ToastHelper.showToast(context, R.string.no_network_tip);
                                }
                            }

                            @Override
                            public void onSuccess(String errorCode, String value) {
                                // 结束loading框
                                stopProgressDialog();
                                // Every reply is decoded as Base; isSuccess chooses between the
                                // success dialog, which closes the page, and the failure dialog
                                // carrying the server's message.
                                Base base = Util.decodeJSON(value, Base.class);
                                if(base.isSuccess()){
                                    // 弹出提交成功提示
                                    tijiaoSuccessDialog();
                                }else{
                                    // 提交失败
                                    tijiaofailedDialog(base.getMessage());
                                }
                            }
                        });
                break;
        }
    }

    // 上传选择图片方式弹出页
    private void guide(){
        // Any exception while building the sheet is printed and swallowed, so a tap may simply
        // show nothing.
        try {
            final Dialog dialog = new Dialog(this, R.style.CustomProgressDialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_guide_yidianzhi, null);
            TextView tv_camera = view.findViewById(R.id.tv_camera);
            TextView tv_photo = view.findViewById(R.id.tv_photo);
            TextView tv_cancel = view.findViewById(R.id.tv_cancel);
            // 监听事件
            tv_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Request code 1 and the name yidianzhi.jpg must match what the camera branch
                    // of onActivityResult reads from Constant.IMG_PATH.
                    YiUtil.startCamera("yidianzhi.jpg", 1, InputYidi2Activity.this);
                }
            });
            tv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Request code 2 makes onActivityResult pass the picked image's content Uri
                    // straight to the crop step.
                    YiUtil.startPhoto(2, InputYidi2Activity.this);
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // 显示弹出框
            dialog.setCanceledOnTouchOutside(false);
            // Back closes the sheet, but a touch outside it does not.
            dialog.setCancelable(true);
            dialog.show();
            // Content and window attributes are applied after show(); the sheet is pinned to the
            // bottom at full width over a transparent background.
            dialog.setContentView(view);
            dialog.getWindow().setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(R.color.transt);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /************************************************************/
    /**************************调用相机/相册**************************/
    /************************************************************/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 相机/相册来源的照片需要裁剪
        try {
            // Three stages share this method: camera (1) and gallery (2) results both start
            // UCropActivity, and REQUEST_CROP loads the finished crop into photoBmp.
            if (resultCode == RESULT_OK) {
                if(requestCode == 1){
                    // 照相机程序返回的,再次调用图片剪辑程序去修剪图片
                    File temp = new File(Constant.IMG_PATH, "yidianzhi.jpg"); // 图片源文件
                    // Camera and gallery crops write to the same temp file, so each new crop
                    // overwrites the previous one.
                    File file = new File(Constant.IMG_PATH, "yidianzhi_temp.jpg"); // 目标文件
                    Intent intent = new Intent();
                    intent.setClass(InputYidi2Activity.this, UCropActivity.class);
                    intent.putExtra("com.yalantis.ucrop.InputUri", Uri.fromFile(temp));
                    intent.putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(file));
                    // 345:254 fixes the crop box's shape; the gallery branch uses the same pair,
                    // so both sources give the same aspect ratio.
                    intent.putExtra("com.yalantis.ucrop.AspectRatioX", 345f);	// 横坐标
                    intent.putExtra("com.yalantis.ucrop.AspectRatioY", 254f);	// 纵坐标
                    intent.putExtra("com.yalantis.ucrop.ShowCropGrid", false); // 是否显示网格
                    // isCamera travels through the crop page so that a RESULT_RETAKE can reopen
                    // the same source.
                    intent.putExtra("isCamera", true);
                    startActivityForResult(intent, UCrop.REQUEST_CROP);
                }
                else if(requestCode == 2){
                    // 图片程序返回的,再次调用图片剪辑程序去修剪图片
                    File file = new File(Constant.IMG_PATH, "yidianzhi_temp.jpg"); // 目标文件
                    Intent intent = new Intent();
                    intent.setClass(InputYidi2Activity.this, UCropActivity.class);
                    // For gallery picks, data must be non-null; a null Intent throws here and ends
                    // in the catch below as an image-load failure.
                    intent.putExtra("com.yalantis.ucrop.InputUri", data.getData()); // 图片源文件
                    intent.putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(file));
                    intent.putExtra("com.yalantis.ucrop.AspectRatioX", 345f);	// 横坐标
                    intent.putExtra("com.yalantis.ucrop.AspectRatioY", 254f);	// 纵坐标
                    intent.putExtra("com.yalantis.ucrop.ShowCropGrid", false); // 是否显示网格
                    intent.putExtra("isCamera", false);
                    startActivityForResult(intent, UCrop.REQUEST_CROP);
                }
                else if(requestCode == UCrop.REQUEST_CROP){
                    // 图片裁剪完成
                    final Uri resultUri = UCrop.getOutput(data);
                    // 加载图片
                    photoBmp = MediaStore.Images.Media.getBitmap(context.getContentResolver(), resultUri);
                    // 压缩图片
                    photoBmp = YiUtil.yasuoBitmap(photoBmp);
                    // Only here is photoBmp replaced after startup and changePhoto set to true,
                    // which makes submit upload a fresh Base64 encoding.
                    ivHukouPhoto.setImageBitmap(photoBmp);
                    changePhoto = true; // 照片已经更换
                }
            }else if (resultCode == UCropActivity.RESULT_RETAKE) {
                // 重新选择图片
                boolean isCamera = data.getBooleanExtra("isCamera", true); // 是否是使用相机 是则true
                // isCamera defaults to true when the extra is absent, so an unmarked retake
                // reopens the camera.
                if(isCamera){
                    YiUtil.startCamera("yidianzhi.jpg", 1,this);
                }else{
                    YiUtil.startPhoto(2,this);
                }
            }else if(resultCode == UCrop.RESULT_ERROR){
                // 裁剪出错
                final Throwable cropError = (Throwable) data.getSerializableExtra("com.yalantis.ucrop.Error");
                // Only a non-empty message containing "Permission denied" gets the
                // storage-permission hint; every other crop error, including a null Throwable,
                // gets the generic crop-failure toast.
                if (cropError != null && !TextUtils.isEmpty(cropError.getMessage()) && cropError.getMessage().indexOf("Permission denied") != -1) {
                    ToastHelper.showToast(this, "您拒绝了应用对外部存储读写权限的开启，请到系统设置中开启后再使用此功能！");
                }else{
                    ToastHelper.showToast(this, "裁剪图片失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the branches above, such as a null data Intent or a failed bitmap
            // load, ends here with one generic image-load toast.
            ToastHelper.showToast(this, "图片加载失败");
        }
    }

    // 提交成功 Dialog
    private void tijiaoSuccessDialog(){
        // Shows a top banner, then after 2500 ms dismisses it if it is still showing, posts
        // InputFresh and InputFinish(hashCode), and finishes the page.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View content = LayoutInflater.from(this).inflate(R.layout.item_toast_success, null);
        TextView tv_tip = content.findViewById(R.id.tv_tip);
        tv_tip.setText("提交成功！");
        // 显示弹出框
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
        dialog.setContentView(content);
        dialog.getWindow().setGravity(Gravity.TOP);  //此处可以设置dialog显示的位置
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transt);
        // 延时关闭 Dialog
        content.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The dialog is cancelable, so Back can dismiss it before 2.5 s pass. The events
                // are still posted and the page still closes in that case.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                EventBus.getDefault().post(new InputFresh()); // 刷新数据
                EventBus.getDefault().post(new InputFinish(hashCode)); // 通知关闭相关页面
                finish();
            }
        }, 2500);
    }

    // 提交失败 Dialog
    private void tijiaofailedDialog(String message){
        // Uses the same top banner as the success dialog but shows the server's message after the
        // "原因：" prefix and only auto-dismisses after 2500 ms; the page and photo remain, so the
        // user can submit again.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View content = LayoutInflater.from(this).inflate(R.layout.item_toast_fail, null);
        TextView tv_tip = content.findViewById(R.id.tv_tip);
        TextView tv_description = content.findViewById(R.id.tv_description);
        tv_tip.setText("提交失败！");
        tv_description.setText("原因：" + message);
        // 显示弹出框
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
        dialog.setContentView(content);
        dialog.getWindow().setGravity(Gravity.TOP);  //此处可以设置dialog显示的位置
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transt);
        // 延时关闭 Dialog
        content.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The isShowing check skips a dialog the user already closed with Back.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, 2500);
    }
}
