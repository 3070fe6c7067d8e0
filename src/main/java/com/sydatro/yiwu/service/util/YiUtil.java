/*
 * Static helpers for an Android social-insurance and city-card client. They cover string checks
 * and hashing, bitmap and Base64 conversion, file logging, network and device queries, bottom
 * pickers and dialogs, and screen navigation. The largest part is serviceItemClick. It takes the
 * ServiceItem entries built by initServiceData and routes each click by type and menu id through
 * gates that read the shared UserInfo singleton: the login flag, the card flag and the Srrz
 * status. Only then does it open an Activity, a Fragment inside CommonActivity, or a web page
 * whose URL carries the access token. The class keeps no state of its own. Network work goes
 * through RequestApi with ResultListener callbacks, so results arrive later, and each callback
 * closes its own progress dialog before acting.
 */
package com.sydatro.yiwu.service.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.sydatro.utils.ToastHelper;
import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.activity.CommonActivity;
import com.sydatro.yiwu.service.activity.WebViewActivity;
import com.sydatro.yiwu.service.activity.WebViewHFActivity;
import com.sydatro.yiwu.service.activity.WebViewRsActivity;
import com.sydatro.yiwu.service.activity.bike.BikeHomePageActivity;
import com.sydatro.yiwu.service.activity.car.CarParkingListActivity;
import com.sydatro.yiwu.service.activity.fieldrecord.FieldRecordActivity;
import com.sydatro.yiwu.service.activity.fieldrecord.listener.AreaListener;
import com.sydatro.yiwu.service.activity.fieldrecord.listener.DateListener;
import com.sydatro.yiwu.service.activity.fieldrecord.listener.ReasonListener;
import com.sydatro.yiwu.service.activity.insuredinfo.InsuredInfoActivity;
import com.sydatro.yiwu.service.activity.medical.MedicalActivity;
import com.sydatro.yiwu.service.activity.medicalorgs.DiagnosisActivity;
import com.sydatro.yiwu.service.activity.medicalorgs.DragsCatalogActivity;
import com.sydatro.yiwu.service.activity.medicalorgs.FixedHospitalActivity;
import com.sydatro.yiwu.service.activity.medicalorgs.FixedPharmacyActivity;
import com.sydatro.yiwu.service.activity.medicalorgs.FixedServiceActivity;
import com.sydatro.yiwu.service.activity.pay.WalletPayActivity;
import com.sydatro.yiwu.service.activity.pension.PensionAccountActivity;
import com.sydatro.yiwu.service.activity.pension.PensionInsuranceActivity;
import com.sydatro.yiwu.service.activity.pymentrecords.PymentRecordsActivity;
import com.sydatro.yiwu.service.activity.qualifications.QualificationsActivity;
import com.sydatro.yiwu.service.activity.qualifications.QualificationsSureActivity;
import com.sydatro.yiwu.service.activity.reportloss.CardTypeOneReportLoss;
import com.sydatro.yiwu.service.activity.reportloss.ReportLossNoQualifications;
import com.sydatro.yiwu.service.activity.usercenter.LoginPFActivity;
import com.sydatro.yiwu.service.fragment.ComplainFragment;
import com.sydatro.yiwu.service.fragment.DzsbkFragment;
import com.sydatro.yiwu.service.fragment.JydaFragment;
import com.sydatro.yiwu.service.fragment.RcdaFragment;
import com.sydatro.yiwu.service.fragment.ResidentEndowmentMainFragment;
import com.sydatro.yiwu.service.fragment.ResidentMedicalMainFragment;
import com.sydatro.yiwu.service.fragment.SeriousIllnessMainFragment;
import com.sydatro.yiwu.service.httpurl.HttpUrlAddress;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.AreaInfo;
import com.sydatro.yiwu.service.model.AttestInformationInfo;
import com.sydatro.yiwu.service.model.JsonBean;
import com.sydatro.yiwu.service.model.Response;
import com.sydatro.yiwu.service.model.ServiceItem;
import com.sydatro.yiwu.service.model.SmkYsCheckInfo;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.service.SingalLoginService;
import com.sydatro.yiwu.service.widget.CustomDialog;
import com.sydatro.yiwu.service.widget.CustomProgressDialog;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class YiUtil {

    /**
     * 校验字符串同时包含字母和数字，且只由字母和数字组成
     */
    public static boolean isLetterDigit(String str) {
        // Both flags start false and are set in one pass over every character. A null str throws
        // at str.length(). An empty string leaves both flags false, so the result is false.
        boolean isDigit = false;
        boolean isLetter = false;

        for (int i = 0; i < str.length(); i++) {
            // Character.isDigit and isLetter accept any Unicode digit or letter, so the flags
            // alone would let full-width or non-Latin characters pass; the ASCII regex below
            // narrows that.
            if (Character.isDigit(str.charAt(i))) {
                isDigit = true;
            } else if (Character.isLetter(str.charAt(i))) {
                isLetter = true;
            }
        }
        String regex = "^[a-zA-Z0-9]+$";
        // All three conditions must hold. "abc123" passes, "abc" fails for lack of a digit, and
        // "ab_12" fails the regex because of the underscore. The + in the regex also rejects an
        // empty string.
        return isDigit && isLetter && str.matches(regex);
    }

    /**
     * 获取应用版本名
     */
    public static String getVersion(Context context) {
        // Flag 0 asks for no extra package details, since only versionName is read. Any failure is
        // printed and null is returned. Callers that concatenate the result into a URL then get
        // the text "null" in it.
        try {
            PackageInfo manager = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return manager.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 给一个字符串返回一个md5的字符串数据
     */
    public static String md5(String string) {
        // Null and empty input both return "", not the digest of an empty string. A failed digest
        // also returns "", so the three cases look the same to a caller.
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        try {
            // MessageDigest.getInstance("MD5") gives a fresh digest object per call, so concurrent
            // calls do not share state.
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // The text is encoded as UTF-8 before hashing, so the same characters give the same
            // digest whatever the device's default charset is.
            byte[] bytes = md5.digest(string.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking with 0xff turns the signed byte into 0–255; without it, byte -1 would
                // format as ffffffff. Values below 16 get a leading 0, so every byte becomes
                // exactly two lowercase hex digits and the result is always 32 characters: byte
                // 0x0a becomes "0a", not "a".
                int value = b & 0xff;
                if (value < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(value));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, and RoundingMode.UP rounds away from
     * zero at the sixth decimal, so any nonzero remainder raises the last digit. 0.1 is stored as
     * 0.1000000000000000055…, so the result is 0.100001. -1.2345671 becomes -1.234568. A value
     * already exact at six places, such as 2.5, is unchanged.
     */
    public static double formatDouble6(double d) {
        BigDecimal bg = new BigDecimal(d);
        return bg.setScale(6, RoundingMode.UP).doubleValue();
    }

    /**
     * 将base64字符解析成bitmap
     */
    public static void loadPicBase64(String value, int defaultResId, ImageView iv) {
        // A null or empty value skips decoding and goes straight to the default resource in the
        // else branch.
        if (!TextUtils.isEmpty(value)) {
            try {
                // Base64.DEFAULT decoding tolerates line breaks in the input. Malformed Base64
                // throws IllegalArgumentException, which the catch below turns into the default
                // image.
                byte[] imageAsBytes = Base64.decode(value.getBytes(), Base64.DEFAULT);
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // First pass: with inJustDecodeBounds set, BitmapFactory only fills outWidth and
                // outHeight and allocates no pixels, so the sample size can be chosen before any
                // real decode.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length, options);
                // The target is the whole screen size in pixels, not the ImageView's size. An
                // image is therefore downsampled only when it is larger than the display in both
                // directions, as calculateInSampleSize decides.
                options.inSampleSize = calculateInSampleSize(options, iv.getResources().getDisplayMetrics().widthPixels, iv.getResources().getDisplayMetrics().heightPixels);
                // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4 and drops alpha, halving
                // the memory of the decoded bitmap.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                // Clearing the flag makes the second decode produce real pixels at the chosen
                // sample size.
                options.inJustDecodeBounds = false;
                // decodeByteArray returns null when the bytes are not a decodable image, which
                // leads to the default resource below.
                Bitmap bmp = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length, options);
                if (iv != null) {
                    if (bmp != null) {
                        iv.setImageBitmap(bmp);
                    } else {
                        iv.setImageResource(defaultResId);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                iv.setImageResource(defaultResId);
            }
        } else {
            if (iv != null) {
                iv.setImageResource(defaultResId);
            }
        }
    }

    /**
     * 计算图片采样率
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Starts at 1, meaning no downsampling. Images no larger than the target in both
        // directions keep this value.
        int inSampleSize = 1;
        // Sampling is considered only when either side is larger than its target.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // 取2的幂，直到一半的宽高有一边不再大于目标宽高
            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                // Example: a 3000×4000 image for a 1080×1920 target gives halves 1500 and 2000. At
                // 1 both halves exceed the target, so the size doubles to 2. Then 2000/2 = 1000 is
                // not above 1920 and the loop stops, returning 2. The decoded image is 1500×2000,
                // still at least the target size. Powers of two are what BitmapFactory honours
                // exactly.
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Clears the login flag, token and push alias in the UserInfo singleton and writes them out
     * through saveUserInfo. It then unbinds the push alias and stops the single-login service.
     * Callers use it on logout, so every later gate in serviceItemClick sees a logged-out user.
     */
    public static void cleanLoginInfo(Context context) {
        UserInfo.getInstance().setLogin(false);
        UserInfo.getInstance().setAccess_token("");
        UserInfo.getInstance().setPush_alias("");
        UserInfo.getInstance().saveUserInfo();
        //极光推送取消别名
        String alias = "";
        Set<String> tags = null;
        // An empty alias is passed with null tags and no callback, so this call never learns
        // whether the change took effect on the push side.
        JPushInterface.setAliasAndTags(context, alias, tags, null);
        //停止SingalLoginService服务
        Intent serviceIntent = new Intent(context, SingalLoginService.class);
        // Setting the package makes the stop intent explicit to this app. stopService simply
        // returns false when the service is not running.
        serviceIntent.setPackage("com.sydatro.yiwu.service");
        context.stopService(serviceIntent);
    }

    /**
     * 跳转到支付宝，进行认证
     */
    public static void doVerify(Context context, String url) {
        // When some app answers the alipays scheme, the target URL is percent-encoded and passed
        // as the url parameter of a startapp deep link. Otherwise a dialog offers the download
        // page.
        if (isAlipayInstalled(context)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri
                    .parse("alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(url)));
            context.startActivity(intent);
        } else {
            new AlertDialog.Builder(context)
                    .setMessage("是否下载并安装支付宝完成认证?")
                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent action = new Intent(Intent.ACTION_VIEW);
                            action.setData(Uri.parse("https://m.alipay.com"));
                            // Runs only on the positive button and opens the download page in
                            // whichever app handles https. The negative button just dismisses.
                            context.startActivity(action);
                        }
                    })
                    .setNegativeButton("算了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    public static boolean isAlipayInstalled(Context context) {
        PackageManager manager = context.getPackageManager();
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(Uri.parse("alipays://"));
        // GET_RESOLVED_FILTER only adds filter details to each result. The presence check below
        // needs just the list size.
        List<ResolveInfo> list = manager.queryIntentActivities(action,
                PackageManager.GET_RESOLVED_FILTER);
        if (list != null && list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isNetwork(Context context) {
        try {
            // Below Android M the check reads the two legacy per-type entries, Wi-Fi and mobile.
            // From M on it walks every Network the system reports and returns true on the first
            // connected one, so Ethernet or VPN also count there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // getNetworkInfo(int) returns null on a device without that network type. The
                // NullPointerException from isConnected then lands in the catch at the end of the
                // method.
                Boolean wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
                Boolean mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected();
                if (wifiNetwork || mobileNetwork) {
                    return true;
                } else {
                    return false;
                }
            } else {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // getAllNetworks can return an empty array; the loop then does not run and the
                // method returns false.
                Network[] networks = manager.getAllNetworks();
                NetworkInfo networkInfo;
                for (int i = 0; i < networks.length; i++) {
                    networkInfo = manager.getNetworkInfo(networks[i]);
                    if (networkInfo.isConnected()) {
                        return true;
                    }
                }
                // No networks, or none connected, gives false.
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception. The method then answers true, so callers such as
        // attestInformation go on to make the request instead of showing the offline toast.
        return true;
    }

    /**
     * 提交认证信息，成功后进入确认页
     */
    public static void attestInformation(String name, String other_id, String idCard, String phone, BaseActivity baseActivity) {
        // Stops with a toast when offline, before any progress dialog is shown, so this path has
        // nothing to dismiss.
        if (!isNetwork(baseActivity)) {
            ToastHelper.showToast(baseActivity, R.string.no_network_tip);
            return;
        }
        // The progress dialog started here is stopped as the first step of both callbacks, before
        // any toast or navigation.
        baseActivity.startProgressDialog();
        RequestApi.attestInformation(name, other_id, idCard, phone, new ResultListener() {
            @Override
            public void onFailure(String code, String message) {
                baseActivity.stopProgressDialog();
                // Network state is checked again after the failure to pick the message: the
                // call-failure toast while online, the offline toast otherwise.
                if (isNetwork(baseActivity)) {
                    ToastHelper.showToast(baseActivity, R.string.http_call_fail);
                } else {
                    ToastHelper.showToast(baseActivity, R.string.no_network_tip);
                }
            }

            @Override
            public void onSuccess(String code, String response) {
                try {
                    baseActivity.stopProgressDialog();
                    // An empty body is reported without parsing.
                    if (TextUtils.isEmpty(response)) {
                        Util.showToast(baseActivity, R.string.http_data_empty);
                        return;
                    }
                    // Any exception thrown while decoding or reading the result falls to the catch
                    // and shows the data-format toast, not a crash.
                    AttestInformationInfo mAttestInformationInfo = Util.
                            decodeJSON(response, AttestInformationInfo.class);
                    if (mAttestInformationInfo.isSuccess()) {
                        // When no other_id was supplied, the id in the returned data is blanked
                        // before it is passed on, so the next screen gets an empty id instead of
                        // the server's value.
                        if (TextUtils.isEmpty(other_id)) {
                            mAttestInformationInfo.getData().setId("");
                        }
                        Intent intent = new Intent();
                        intent.setClass(baseActivity, QualificationsSureActivity.class);
                        // The whole parsed object travels as an Intent extra under
                        // "attestInformationInfo". For this putExtra overload to compile,
                        // AttestInformationInfo must be Serializable or Parcelable.
                        intent.putExtra("attestInformationInfo", mAttestInformationInfo);
                        baseActivity.startActivity(intent);
                    } else {
                        // On a non-success result the server's message is shown as received.
                        Util.showToast(baseActivity, mAttestInformationInfo.getMessage());
                    }
                } catch (Exception e) {
                    ToastHelper.showToast(baseActivity, R.string.http_data_format_error);
                }
            }
        }, baseActivity);
    }

    /**
     * Appends one timestamped line to a fixed log file on external storage. Every failure is
     * swallowed by the empty catch, so logging can never interrupt the caller.
     */
    public static void writeTxtToFile(String strcontent) {
        makeFilePath("/sdcard/yiwu/", "log.txt");
        String strFilePath = "/sdcard/yiwu/" + "log.txt";
        // 每次写入时，都换行写
        String strContent = new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()) + strcontent + "\r\n";
        try {
            File file = new File(strFilePath);
            if (!file.exists()) {
                // mkdirs creates any missing parents, unlike the single-level mkdir that
                // makeRootDirectory uses.
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // Mode "rwd" opens the file for reading and writing and writes content synchronously
            // to the device on each write. Try-with-resources closes the file even if the write
            // throws.
            try (RandomAccessFile raf = new RandomAccessFile(file, "rwd")) {
                // Seeking to the current length turns each write into an append instead of
                // overwriting from offset 0.
                raf.seek(file.length());
                // getBytes() uses the platform default charset.
                raf.write(strContent.getBytes());
            }
        } catch (Exception e) {
        }
    }

    /**
     * 生成文件
     */
    public static File makeFilePath(String filePath, String fileName) {
        // The path is built by plain concatenation, so filePath must end with a separator.
        // "/sdcard/yiwu/" plus "log.txt" gives the intended file, while "/sdcard/yiwu" would give
        // "/sdcard/yiwulog.txt".
        makeRootDirectory(filePath);
        File file = null;
        try {
            file = new File(filePath + fileName);
            if (!file.exists()) {
                // createNewFile does nothing when the file already exists. On failure the
                // exception is printed and the File object is still returned, so a non-null result
                // does not prove the file exists.
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 生成文件夹
     */
    public static void makeRootDirectory(String filePath) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                // mkdir creates only the last path segment and returns false if a parent is
                // missing. Errors here are ignored silently.
                file.mkdir();
            }
        } catch (Exception e) {
        }
    }

    /** ************************************Picker****************************** */
    public static void showDatePicker(long defaultTimeStamp, long startTimeStamp, long endTimeStamp, final DateListener listener, Context context) {
        try {
            // The keyboard is hidden first so it does not cover the bottom picker.
            hideSoftInput(context);
            Calendar selectedDate = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            // All three times are epoch milliseconds. The picker starts at defaultTimeStamp and
            // can only scroll between start and end.
            selectedDate.setTimeInMillis(defaultTimeStamp);
            startDate.setTimeInMillis(startTimeStamp);
            endDate.setTimeInMillis(endTimeStamp);
            // The six setType flags enable the year, month and day wheels and hide hour, minute
            // and second, so only a calendar day is picked.
            TimePickerView pvTime = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    if (listener != null) {
                        // The listener gets the chosen Date only when the user confirms. A null
                        // listener makes confirming do nothing.
                        listener.getResult(date);
                    }
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setContentSize(15)
                    .setTitleSize(18)
                    .setTitleColor(0xff000000)
                    .setTitleText("")
                    .setSubmitColor(context.getResources().getColor(R.color.blue_one))
                    .setCancelColor(context.getResources().getColor(R.color.blue_one))
                    .setTitleBgColor(0xffFFFFFF)
                    .setBgColor(0xffFFFFFF)
                    .setTextColorCenter(0xffFFFFFF)
                    .setDividerType(WheelView.DividerType.STROKE)
                    .setDividerColor(context.getResources().getColor(R.color.bg_yellow))
                    .setLineSpacingMultiplier(4)
                    .setItemsVisible(3)
                    .setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .setLabel("", "", "", "", "", "")
                    .isCenterLabel(false)
                    .setOutSideCancelable(true)
                    .isCyclic(false)
                    .isDialog(false)
                    .build();
            // If anything while building the picker throws, the exception is printed and no picker
            // appears.
            pvTime.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示地区Picker
     */
    public static void showAreaPicker(String selectedAreaCode, final AreaListener listener, Context context) {
        try {
            hideSoftInput(context);
            // checJsonData on the AreaInfo singleton is called before options1Items, options2Items
            // and options3Items are read, both for pre-selection and for the wheels.
            AreaInfo.getInstance().checJsonData(context);
            OptionsPickerView.Builder builder = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    try {
                        if (listener != null) {
                            // The code starts at the first level and is replaced by each deeper
                            // level that exists, while the names keep accumulating. The listener
                            // therefore gets the deepest code and the full name. With a province,
                            // city and district chosen, areaCode is the district's code and
                            // areaName is the three names joined with no separator.
                            String areaCode = AreaInfo.getInstance().options1Items.get(options1).getCode();
                            String areaName = AreaInfo.getInstance().options1Items.get(options1).getName();
                            // The size checks keep options2 and options3 inside the children
                            // lists. A missing or shorter list stops the descent at that level, so
                            // a first-level-only entry reports its own code and name.
                            if (AreaInfo.getInstance().options1Items.get(options1).getChildren() != null &&
                                    AreaInfo.getInstance().options1Items.get(options1).getChildren().size() > options2) {
                                areaName += AreaInfo.getInstance().options1Items.get(options1).getChildren().get(options2).getName();
                                areaCode = AreaInfo.getInstance().options1Items.get(options1).getChildren().get(options2).getCode();
                                if (AreaInfo.getInstance().options1Items.get(options1).getChildren().get(options2).getChildren() != null &&
                                        AreaInfo.getInstance().options1Items.get(options1).getChildren().get(options2).getChildren().size() > options3) {
                                    areaName += AreaInfo.getInstance().options1Items.get(options1).getChildren().get(options2).getChildren().get(options3).getName();
                                    areaCode = AreaInfo.getInstance().options1Items.get(options1).getChildren().get(options2).getChildren().get(options3).getCode();
                                }
                            }
                            // Any exception during the lookup is printed and the listener is not
                            // called.
                            listener.getResult(areaCode, areaName);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).setCancelText("取消")
                    .setSubmitText("确定")
                    .setContentTextSize(15)
                    .setTitleSize(18)
                    .setTitleColor(0xff000000)
                    .setTitleText("")
                    .setSubmitColor(context.getResources().getColor(R.color.blue_one))
                    .setCancelColor(context.getResources().getColor(R.color.blue_one))
                    .setTitleBgColor(0xffFFFFFF)
                    .setBgColor(0xffFFFFFF)
                    .setTextColorCenter(0xffFFFFFF)
                    .setDividerType(WheelView.DividerType.STROKE)
                    .setDividerColor(context.getResources().getColor(R.color.bg_yellow))
                    .setItemsVisible(7).setLineSpacingMultiplier(4);
            // Pre-selection searches the three-level tree for the given code, each first-level
            // entry before its cities and districts. An empty code leaves the wheels at their
            // defaults.
            if (!TextUtils.isEmpty(selectedAreaCode)) {
                for (int i = 0; i < AreaInfo.getInstance().options1Items.size(); i++) {
                    JsonBean onecode = AreaInfo.getInstance().options1Items.get(i);
                    if (selectedAreaCode.equals(onecode.getCode())) {
                        // setSelectOptions with one, two or three indexes positions that many
                        // wheels.
                        builder.setSelectOptions(i);
                        // Each break leaves only its own loop. After a deeper match the outer
                        // loops keep scanning, and any later match calls setSelectOptions again.
                        break;
                    }
                    if (onecode.getChildren() != null && onecode.getChildren().size() > 0) {
                        for (int ii = 0; ii < onecode.getChildren().size(); ii++) {
                            JsonBean.CityBean twocode = onecode.getChildren().get(ii);
                            if (selectedAreaCode.equals(twocode.getCode())) {
                                builder.setSelectOptions(i, ii);
                                break;
                            }
                            if (twocode.getChildren() != null && twocode.getChildren().size() > 0) {
                                for (int j = 0; j < twocode.getChildren().size(); j++) {
                                    if (selectedAreaCode.equals(twocode.getChildren().get(j).getCode())) {
                                        builder.setSelectOptions(i, ii, j);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            OptionsPickerView pvOptions = builder.build();
            // The three parallel lists feed the three wheels. The indexes chosen above refer to
            // positions in these same lists.
            pvOptions.setPicker(AreaInfo.getInstance().options1Items, AreaInfo.getInstance().options2Items, AreaInfo.getInstance().options3Items);
            pvOptions.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择原因
     */
    public static void showReasonPicker(String selectReason, final ReasonListener listener, Context context) {
        try {
            hideSoftInput(context);
            // create() builds the dialog without showing it; show() below is what creates its
            // window.
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_select_reason, null);
            ImageView iv_close = (ImageView) contentView.findViewById(R.id.iv_close);
            final TextView tv_reason1 = (TextView) contentView.findViewById(R.id.tv_reason1);
            final TextView tv_reason2 = (TextView) contentView.findViewById(R.id.tv_reason2);
            final TextView tv_reason3 = (TextView) contentView.findViewById(R.id.tv_reason3);
            // The earlier choice is matched against each option's text as laid out in
            // dialog_select_reason. The matching option gets the yellow background and white text,
            // and no match highlights nothing.
            if (!TextUtils.isEmpty(selectReason) && selectReason.equals(tv_reason1.getText().toString())) {
                tv_reason1.setBackgroundColor(context.getResources().getColor(R.color.bg_yellow));
                tv_reason1.setTextColor(context.getResources().getColor(R.color.white));
            } else if (!TextUtils.isEmpty(selectReason) && selectReason.equals(tv_reason2.getText().toString())) {
                tv_reason2.setBackgroundColor(context.getResources().getColor(R.color.bg_yellow));
                tv_reason2.setTextColor(context.getResources().getColor(R.color.white));
            } else if (!TextUtils.isEmpty(selectReason) && selectReason.equals(tv_reason3.getText().toString())) {
                tv_reason3.setBackgroundColor(context.getResources().getColor(R.color.bg_yellow));
                tv_reason3.setTextColor(context.getResources().getColor(R.color.white));
            }
            // The close icon dismisses without calling the listener.
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // One listener serves all three options. It reports the tapped view's own text, so the
            // reason strings come from the layout, and then dismisses.
            View.OnClickListener click = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.getResult(((TextView) view).getText().toString());
                    }
                    dialog.dismiss();
                }
            };
            tv_reason1.setOnClickListener(click);
            tv_reason2.setOnClickListener(click);
            tv_reason3.setOnClickListener(click);
            // The back key and outside taps both close the dialog without a result.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.show();
            // The content view is set after show(): AlertDialog installs its own layout when first
            // shown, so a view set earlier would be replaced. The window also has to exist before
            // the gravity and size calls below.
            dialog.setContentView(contentView);
            // The dialog is anchored to the bottom at full width and content height, over a
            // transparent background, with the picker slide animation.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(R.color.transt);
            dialog.getWindow().setWindowAnimations(R.style.picker_dialogAnim);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择取证方式
     */
    public static void showProveGetway(String selectGetway, final ReasonListener listener, Context context) {
        try {
            hideSoftInput(context);
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_select_getway, null);
            ImageView iv_close = (ImageView) contentView.findViewById(R.id.iv_close);
            final TextView tv_reason1 = (TextView) contentView.findViewById(R.id.tv_reason1);
            final TextView tv_reason2 = (TextView) contentView.findViewById(R.id.tv_reason2);
            // Works like showReasonPicker with the two options from dialog_select_getway. The
            // option whose text equals selectGetway is highlighted, and the ReasonListener gets
            // the tapped option's text.
            if (!TextUtils.isEmpty(selectGetway) && selectGetway.equals(tv_reason1.getText().toString())) {
                tv_reason1.setBackgroundColor(context.getResources().getColor(R.color.bg_yellow));
                tv_reason1.setTextColor(context.getResources().getColor(R.color.white));
            } else if (!TextUtils.isEmpty(selectGetway) && selectGetway.equals(tv_reason2.getText().toString())) {
                tv_reason2.setBackgroundColor(context.getResources().getColor(R.color.bg_yellow));
                tv_reason2.setTextColor(context.getResources().getColor(R.color.white));
            }
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            View.OnClickListener click = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.getResult(((TextView) view).getText().toString());
                    }
                    dialog.dismiss();
                }
            };
            tv_reason1.setOnClickListener(click);
            tv_reason2.setOnClickListener(click);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            // Shown before setContentView, for the same reason as in showReasonPicker.
            dialog.show();
            dialog.setContentView(contentView);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(R.color.transt);
            dialog.getWindow().setWindowAnimations(R.style.picker_dialogAnim);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用系统相机拍照
     */
    public static void startCamera(String imgName, int request, Activity activity) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // resolveActivity returns null when no app handles image capture. The method then
            // returns without opening anything or telling the user.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                // Constant.IMG_PATH is created with its parents if missing, because the camera app
                // writes the photo there.
                File imgPath = new File(Constant.IMG_PATH);
                if (!imgPath.exists()) {
                    imgPath.mkdirs();
                }
                File imgFile = new File(Constant.IMG_PATH, imgName);
                if (imgFile != null) {
                    // FileProvider.getUriForFile throws IllegalArgumentException unless this
                    // authority matches a provider declared in the manifest whose paths cover
                    // IMG_PATH. The outer catch prints that case.
                    String authority = "com.sydatro.yiwu.service.provider";
                    Uri photoURI = FileProvider.getUriForFile(activity, authority, imgFile);
                    // EXTRA_OUTPUT makes the camera write the full-size image to imgName under
                    // IMG_PATH. The caller then reads that file after the result comes back, not
                    // the result Intent's data.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    try {
                        // The request code comes back in this activity's onActivityResult, so
                        // callers tell camera and album results apart by it.
                        activity.startActivityForResult(intent, request);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                        // A SecurityException is raised when the camera permission is declared but
                        // not granted. It shows a toast asking the user to enable the permission
                        // in system settings.
                        ToastHelper.showToast(activity, "您拒绝了应用拍摄照片权限的开启，请到系统设置中开启后再使用此功能！");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用系统相册
     */
    public static void startPhoto(int request, Activity activity) {
        try {
            // ACTION_PICK on the external images collection lets the user choose one image, whose
            // content Uri returns in onActivityResult under the given request code. If no app
            // handles it, the exception is printed and nothing opens.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent, request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String imgToBase64(Bitmap bitmap) {
        // A null bitmap returns null.
        if (null == bitmap) {
            return null;
        }
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            // JPEG at quality 100 drops any alpha channel and is still lossy. The compressed bytes
            // are encoded, not the raw pixels.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            byte[] imgBytes = out.toByteArray();
            // Base64.DEFAULT inserts a line break every 76 output characters and at the end, so
            // the string contains newlines. The bytes are ASCII, so the default charset decodes
            // them the same everywhere.
            return new String(Base64.encode(imgBytes, Base64.DEFAULT), Charset.defaultCharset());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // close() on a ByteArrayOutputStream has no effect, so the second flush and close here
            // change nothing.
            try {
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Decodes at full size without sampling. Malformed Base64 throws IllegalArgumentException,
     * non-image bytes give null, and a null string throws.
     */
    public static Bitmap base64ToBitmap(String base64String) {
        byte[] bytes = Base64.decode(base64String, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap yasuoBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // A quality-100 JPEG is encoded only to measure the size.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imgBytes = baos.toByteArray();
        // Integer division gives whole mebibytes. Anything under 1,048,576 bytes yields 0, and the
        // same bitmap object is returned unchanged.
        int newSize = imgBytes.length / 1024 / 1024;
        if (newSize < 1) {
            return bitmap;
        }
        // Quality shrinks in proportion to size: 2 MiB gives 50, 3.5 MiB truncates to 3 and gives
        // 33, and 101 MiB or more gives 0.
        int quality = 100 / newSize;
        ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos2);
        byte[] imgBytes2 = baos2.toByteArray();
        // Returns a new bitmap decoded from the recompressed bytes. Its pixel dimensions match the
        // input; only the JPEG detail differs.
        return BitmapFactory.decodeByteArray(imgBytes2, 0, imgBytes2.length);
    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftInput(Context context) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // isActive() alone only says some view is using the input method. The Activity check
            // and getCurrentFocus supply the window token needed to hide it, so a non-Activity
            // context or no focused view does nothing.
            if (inputMethodManager.isActive() && context instanceof Activity) {
                if (((Activity) context).getCurrentFocus() != null) {
                    // Flags 0 hides the keyboard however it was opened.
                    inputMethodManager.hideSoftInputFromWindow(((Activity) context)
                            .getCurrentFocus().getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取手机的状态栏高度
     *
     * @return 获取不到系统资源时按24dp计算
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the framework dimen by name. getIdentifier returns 0 when it does not exist.
        int resourceId = context.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        // Fallback: 24dp converted to pixels and rounded. At density 3.0 this is 72 px; at 2.75 it
        // is 66 px.
        return Math.round(24 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 初始化服务列表数据
     */
    public static List<ServiceItem> initServiceData() {
        // Each entry carries an icon resource, a title, a subtitle, a target class and a group
        // type. The target class may be an Activity, a Fragment or null. serviceItemClick switches
        // on these same icon resource ids, so an icon change here must be matched there.
        List<ServiceItem> list = new ArrayList<>();
        list.add(new ServiceItem(R.mipmap.icon_insured, "参保信息", "查询社保参保险种信息", InsuredInfoActivity.class, 1));
        list.add(new ServiceItem(R.mipmap.icon_pay, "缴费记录", "查询社保缴费信息", PymentRecordsActivity.class, 1));
        list.add(new ServiceItem(R.mipmap.icon_consumer, "医保消费", "查询医保消费信息", MedicalActivity.class, 1));
        list.add(new ServiceItem(R.mipmap.icon_grant, "养老待遇", "查询企业退休人员待遇发放信息", PensionInsuranceActivity.class, 1));
        list.add(new ServiceItem(R.mipmap.icon_persion, "养老个账", "查询企业养老个人账户信息", PensionAccountActivity.class, 1));
        list.add(new ServiceItem(R.mipmap.icon_pharmacy, "定点药店", "查找医保定点药店", FixedPharmacyActivity.class, 1));
        list.add(new ServiceItem(R.mipmap.icon_hospital, "定点医院", "查找医保定点医院", FixedHospitalActivity.class, 1));
        list.add(new ServiceItem(R.mipmap.icon_surgery, "诊疗目录", "查询医保诊疗目录信息", DiagnosisActivity.class, 1));
        list.add(new ServiceItem(R.mipmap.icon_drugs, "药品目录", "查询医保药品目录信息", DragsCatalogActivity.class, 1));
        // Every entry in this list with a null class has its own case in serviceItemClick that
        // opens a web page instead. movetoActivity would otherwise show the under-development
        // toast.
        list.add(new ServiceItem(R.mipmap.icon_author, "家庭账户授权", "授权家庭成员使用医保个人账户", null, 1));
        list.add(new ServiceItem(R.mipmap.icon_lhjob, "灵活就业人员参保", "个体参保申报和参保中断", null, 1));
        list.add(new ServiceItem(R.mipmap.icon_phonedit, "信息修改", "社保手机号修改", null, 1));
        // 资认功能
        list.add(new ServiceItem(R.mipmap.icon_ylauthen, "社保待遇资格认证", "社保待遇享受人员资格认证和信息核对", QualificationsActivity.class, 1));
        list.add(new ServiceItem(R.mipmap.icon_changzhu, "长住外地备案", "异地安置、外派、探亲人员登记", FieldRecordActivity.class, 1));

        // 城乡居民菜单入口
        list.add(new ServiceItem(R.drawable.icon_cxjmyiliao, "城乡居民医疗", "城乡居民居民基本医疗保险参保及缴费", ResidentMedicalMainFragment.class, 1));
        // These three entries target Fragment classes. serviceItemClick opens them inside
        // CommonActivity through move2Fragment with a title Bundle, not through movetoActivity.
        list.add(new ServiceItem(R.drawable.icon_dabing, "大病保险", "大病医疗保险参保及缴费", SeriousIllnessMainFragment.class, 1));
        list.add(new ServiceItem(R.drawable.icon_cxjmyanglao, "城乡居民养老", "城乡居民基本养老保险参保及缴费", ResidentEndowmentMainFragment.class, 1));

        // 人社接口
        list.add(new ServiceItem(R.drawable.icon_talent_files, "人才档案", "查看人才档案保管信息", RcdaFragment.class, 1));
        // The archive and complaint fragments also go through move2Fragment. These three ask only
        // for login, not the Srrz status.
        list.add(new ServiceItem(R.drawable.icon_get_job_files, "就业档案", "查看就业档案信息", JydaFragment.class, 1));
        list.add(new ServiceItem(R.drawable.icon_complain, "投诉举报", "劳动监察投诉举报", ComplainFragment.class, 1));

        // Type 2 entries form the second group and are handled by the second switch in
        // serviceItemClick.
        list.add(new ServiceItem(R.mipmap.icon_smaccount, "市民卡账户", "查询市民卡大小钱包余额", null, 2));
        list.add(new ServiceItem(R.mipmap.icon_trade, "交易记录", "查询市民卡消费、充值记录", null, 2));
        list.add(new ServiceItem(R.mipmap.icon_preport, "市民卡预挂失", "在线办理市民卡预挂失", CardTypeOneReportLoss.class, 2));
        list.add(new ServiceItem(R.mipmap.icon_node, "服务网点", "查找市民卡服务网点", FixedServiceActivity.class, 2));
        list.add(new ServiceItem(R.mipmap.icon_bike, "公共自行车", "查找附近的公共自行车", BikeHomePageActivity.class, 2));
        list.add(new ServiceItem(R.mipmap.icon_parking, "公共停车场", "查找附近的停车场", CarParkingListActivity.class, 2));
        list.add(new ServiceItem(R.mipmap.icon_credit, "信用积分", "查询个人信用积分", null, 2));
        list.add(new ServiceItem(R.mipmap.icon_carpai, "车牌绑定", "在线办理车牌绑定", null, 2));
        list.add(new ServiceItem(R.mipmap.icon_subsidy, "城乡居民财政补助", "查看城乡居民财政补助情况", null, 2));
        list.add(new ServiceItem(R.mipmap.icon_recharge, "大钱包充值", "大钱包账户在线充值", WalletPayActivity.class, 2));
        list.add(new ServiceItem(R.mipmap.icon_smk_apply, "市民卡申领", "市民卡在线申领", null, 2));
        // Ends the list with icon 0 and empty texts. No type-2 case matches 0, so tapping it does
        // nothing.
        list.add(new ServiceItem(0, "", "", null, 2));
        // A fresh list is built on every call, so callers can change it freely.
        return list;
    }

    /**
     * 查询服务
     */
    public static void serviceItemClick(ServiceItem serviceItem, Context context) {
        // Types 1, 2 and 3 each select one switch, and any other type does nothing. A case usually
        // applies its gates in order: login, then card ownership where needed, then Srrz status
        // "1". Each failing gate shows its screen or dialog and returns before the target opens.
        if (serviceItem.getType() == 1) {
            switch (serviceItem.getMenuId()) {
                case R.mipmap.icon_insured:
                case R.mipmap.icon_pay:
                case R.mipmap.icon_persion:
                case R.mipmap.icon_grant:
                case R.mipmap.icon_consumer:
                    // icon_consumer shares the case label with the four items above but is handled
                    // in its own block, which ends with its own break. The other four continue
                    // past this block to the same gates below.
                    if (serviceItem.getMenuId() == R.mipmap.icon_consumer) { //医保消费
                        if (!UserInfo.getInstance().isLogin()) {
                            movetoActivity(LoginPFActivity.class, context);
                            return;
                        }
                        // Any status other than "1", including null, opens SrrzDialog. Comparing
                        // with "1".equals keeps a null status from throwing.
                        if (!"1".equals(UserInfo.getInstance().getSrrz_status())) { // 实人认证
                            SrrzDialog(context);
                            return;
                        }
                        //查看电子社保卡申领状态
                        RequestApi.getCardInfo(context, new ResultListener() {
                            @Override
                            public void onFailure(String code, String message) {
                                // When the card-info request fails, its message is toasted and
                                // nothing opens.
                                ToastHelper.showToast(context, message);
                            }

                            @Override
                            public void onSuccess(String code, String response) {
                                // The card-info response is parsed with Gson into Response. Code
                                // 200 with non-null data is the only outcome that opens the
                                // destination; anything else offers to start the electronic card
                                // application.
                                Response r = new Gson().fromJson(response, Response.class);
                                if (r.code == 200 && r.data != null) {
                                    // For icon_consumer the menu id matches none of the three
                                    // web-page ids, so the last branch opens the item's class,
                                    // MedicalActivity.
                                    if (serviceItem.getMenuId() == R.mipmap.icon_author) { // 家庭信息授权
                                        String url = HttpUrlAddress.URL_HEFEI_H5 + "account_auth_step1.html?token="
                                                + UserInfo.getInstance().getAccess_token() + "&authName=" + UserInfo.getInstance().getName() + "&version=" + getVersion(context);
                                        movetoActivityStr(WebViewHFActivity.class, url, false, "家庭账户授权", context);
                                    } else if (serviceItem.getMenuId() == R.mipmap.icon_lhjob) { // 灵活就业
                                        String url = HttpUrlAddress.URL_HEFEI_H5 + "flex_employ_index.html?token=" + UserInfo.getInstance().getAccess_token()
                                                + "&version=" + getVersion(context) + "&authName=" + UserInfo.getInstance().getName();
                                        movetoActivityStr(WebViewHFActivity.class, url, false, "灵活就业人员参保", context);
                                    } else if (serviceItem.getMenuId() == R.mipmap.icon_phonedit) { // 手机信息修改
                                        String url = HttpUrlAddress.URL_HEFEI_H5 + "modify.html?token=" + UserInfo.getInstance().getAccess_token()
                                                + "&version=" + getVersion(context) + "&authName=" + UserInfo.getInstance().getName();
                                        movetoActivityStr(WebViewHFActivity.class, url, false, "信息修改", context);
                                    } else {
                                        if (serviceItem.getMenuId() != 0) {
                                            movetoActivity(serviceItem.getClassPath(), context);
                                        }
                                    }
                                } else {
                                    // The positive button dismisses and then opens DzsbkFragment
                                    // inside CommonActivity; the negative button only dismisses.
                                    new AlertDialog.Builder(context)
                                            .setMessage("请先完成电子社保卡申领！")
                                            .setPositiveButton("申领电子社保卡", (dialog, which) -> {
                                                dialog.dismiss();
                                                context.startActivity(CommonActivity.newInstance(context, DzsbkFragment.class));
                                            })
                                            .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                                            .create().show();
                                }
                            }
                        });
                        break;
                    }
                    // Shared path for insured info, payment records, pension account and pension
                    // benefit: the same login and Srrz gates, then the same card-info request as
                    // above.
                    if (!UserInfo.getInstance().isLogin()) {
                        movetoActivity(LoginPFActivity.class, context);
                        return;
                    }
                    if (!"1".equals(UserInfo.getInstance().getSrrz_status())) { // 实人认证
                        SrrzDialog(context);
                        return;
                    }
                    //查看电子社保卡申领状态
                    RequestApi.getCardInfo(context, new ResultListener() {
                        @Override
                        public void onFailure(String code, String message) {
                            ToastHelper.showToast(context, message);
                        }

                        @Override
                        public void onSuccess(String code, String response) {
                            Response r = new Gson().fromJson(response, Response.class);
                            // Here the menu id belongs to one of those four items, none of which
                            // is a web-page id, so a successful check opens the item's Activity
                            // class.
                            if (r.code == 200 && r.data != null) {
                                if (serviceItem.getMenuId() == R.mipmap.icon_author) { // 家庭信息授权
                                    String url = HttpUrlAddress.URL_HEFEI_H5 + "account_auth_step1.html?token="
                                            + UserInfo.getInstance().getAccess_token() + "&authName=" + UserInfo.getInstance().getName() + "&version=" + getVersion(context);
                                    movetoActivityStr(WebViewHFActivity.class, url, false, "家庭账户授权", context);
                                } else if (serviceItem.getMenuId() == R.mipmap.icon_lhjob) { // 灵活就业
                                    String url = HttpUrlAddress.URL_HEFEI_H5 + "flex_employ_index.html?token=" + UserInfo.getInstance().getAccess_token()
                                            + "&version=" + getVersion(context) + "&authName=" + UserInfo.getInstance().getName();
                                    movetoActivityStr(WebViewHFActivity.class, url, false, "灵活就业人员参保", context);
                                } else if (serviceItem.getMenuId() == R.mipmap.icon_phonedit) { // 手机信息修改
                                    String url = HttpUrlAddress.URL_HEFEI_H5 + "modify.html?token=" + UserInfo.getInstance().getAccess_token()
                                            + "&version=" + getVersion(context) + "&authName=" + UserInfo.getInstance().getName();
                                    movetoActivityStr(WebViewHFActivity.class, url, false, "信息修改", context);
                                } else {
                                    if (serviceItem.getMenuId() != 0) {
                                        movetoActivity(serviceItem.getClassPath(), context);
                                    }
                                }
                            } else {
                                new AlertDialog.Builder(context)
                                        .setMessage("请先完成电子社保卡申领！")
                                        .setPositiveButton("申领电子社保卡", (dialog, which) -> {
                                            dialog.dismiss();
                                            context.startActivity(CommonActivity.newInstance(context, DzsbkFragment.class));
                                        })
                                        .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                                        .create().show();
                            }
                        }
                    });
                    break;
                // The pharmacy list opens with no login or status check.
                case R.mipmap.icon_pharmacy: {
                    movetoActivity(serviceItem.getClassPath(), context);
                    break;
                }
                // Eligibility certification needs login and Srrz status "1" but no card-info
                // request. Its id matches no web-page branch, so it reaches the last branch and
                // opens QualificationsActivity.
                case R.mipmap.icon_ylauthen: {
                    if (!UserInfo.getInstance().isLogin()) { // 登录
                        movetoActivity(LoginPFActivity.class, context);
                        return;
                    }
                    if (!"1".equals(UserInfo.getInstance().getSrrz_status())) { // 实人认证
                        SrrzDialog(context);
                        return;
                    }
                    if (serviceItem.getMenuId() == R.mipmap.icon_author) { // 家庭信息授权
                        String url = HttpUrlAddress.URL_HEFEI_H5 + "account_auth_step1.html?token="
                                + UserInfo.getInstance().getAccess_token() + "&authName=" + UserInfo.getInstance().getName() + "&version=" + getVersion(context);
                        movetoActivityStr(WebViewHFActivity.class, url, false, "家庭账户授权", context);
                    } else if (serviceItem.getMenuId() == R.mipmap.icon_lhjob) { // 灵活就业
                        String url = HttpUrlAddress.URL_HEFEI_H5 + "flex_employ_index.html?token=" + UserInfo.getInstance().getAccess_token()
                                + "&version=" + getVersion(context) + "&authName=" + UserInfo.getInstance().getName();
                        movetoActivityStr(WebViewHFActivity.class, url, false, "灵活就业人员参保", context);
                    } else if (serviceItem.getMenuId() == R.mipmap.icon_phonedit) { // 手机信息修改
                        String url = HttpUrlAddress.URL_HEFEI_H5 + "modify.html?token=" + UserInfo.getInstance().getAccess_token()
                                + "&version=" + getVersion(context) + "&authName=" + UserInfo.getInstance().getName();
                        movetoActivityStr(WebViewHFActivity.class, url, false, "信息修改", context);
                    } else {
                        if (serviceItem.getMenuId() != 0) {
                            movetoActivity(serviceItem.getClassPath(), context);
                        }
                    }
                    break;
                }
                // Family account authorization is the only type-1 item that also needs a card:
                // login, then a card flag other than "0", then Srrz status. Its id matches the
                // first branch, which opens the account_auth_step1 page.
                case R.mipmap.icon_author:
                    if (!UserInfo.getInstance().isLogin()) { // 登录
                        movetoActivity(LoginPFActivity.class, context);
                        return;
                    }
                    // Only the exact string "0" blocks. A null or any other card flag passes.
                    if ("0".equals(UserInfo.getInstance().getIsHaveCard())) { // 名下无卡
                        NoCardDialog(context);
                        return;
                    }
                    if (!"1".equals(UserInfo.getInstance().getSrrz_status())) { // 实人认证
                        SrrzDialog(context);
                        return;
                    }
                    if (serviceItem.getMenuId() == R.mipmap.icon_author) { // 家庭信息授权
                        // The token, the user's name and getVersion's result are appended directly
                        // as query parameters. A null version appears as the text "null".
                        String url = HttpUrlAddress.URL_HEFEI_H5 + "account_auth_step1.html?token="
                                + UserInfo.getInstance().getAccess_token() + "&authName=" + UserInfo.getInstance().getName() + "&version=" + getVersion(context);
                        // Web pages open in WebViewHFActivity with isFirst false and the given
                        // title, through the five-argument movetoActivityStr.
                        movetoActivityStr(WebViewHFActivity.class, url, false, "家庭账户授权", context);
                    } else if (serviceItem.getMenuId() == R.mipmap.icon_lhjob) { // 灵活就业
                        String url = HttpUrlAddress.URL_HEFEI_H5 + "flex_employ_index.html?token=" + UserInfo.getInstance().getAccess_token()
                                + "&version=" + getVersion(context) + "&authName=" + UserInfo.getInstance().getName();
                        movetoActivityStr(WebViewHFActivity.class, url, false, "灵活就业人员参保", context);
                    } else if (serviceItem.getMenuId() == R.mipmap.icon_phonedit) { // 手机信息修改
                        String url = HttpUrlAddress.URL_HEFEI_H5 + "modify.html?token=" + UserInfo.getInstance().getAccess_token()
                                + "&version=" + getVersion(context) + "&authName=" + UserInfo.getInstance().getName();
                        movetoActivityStr(WebViewHFActivity.class, url, false, "信息修改", context);
                    } else {
                        if (serviceItem.getMenuId() != 0) {
                            movetoActivity(serviceItem.getClassPath(), context);
                        }
                    }
                    break;
                // Phone-number change: login and Srrz gates, then the third branch opens
                // modify.html with token, version and name.
                case R.mipmap.icon_phonedit: {
                    if (!UserInfo.getInstance().isLogin()) { // 登录
                        movetoActivity(LoginPFActivity.class, context);
                        return;
                    }
                    if (!"1".equals(UserInfo.getInstance().getSrrz_status())) { // 实人认证
                        SrrzDialog(context);
                        return;
                    }
                    if (serviceItem.getMenuId() == R.mipmap.icon_author) { // 家庭信息授权
                        String url = HttpUrlAddress.URL_HEFEI_H5 + "account_auth_step1.html?token="
                                + UserInfo.getInstance().getAccess_token() + "&authName=" + UserInfo.getInstance().getName() + "&version=" + getVersion(context);
                        movetoActivityStr(WebViewHFActivity.class, url, false, "家庭账户授权", context);
                    } else if (serviceItem.getMenuId() == R.mipmap.icon_lhjob) { // 灵活就业
                        String url = HttpUrlAddress.URL_HEFEI_H5 + "flex_employ_index.html?token=" + UserInfo.getInstance().getAccess_token()
                                + "&version=" + getVersion(context) + "&authName=" + UserInfo.getInstance().getName();
                        movetoActivityStr(WebViewHFActivity.class, url, false, "灵活就业人员参保", context);
                    } else if (serviceItem.getMenuId() == R.mipmap.icon_phonedit) { // 手机信息修改
                        String url = HttpUrlAddress.URL_HEFEI_H5 + "modify.html?token=" + UserInfo.getInstance().getAccess_token()
                                + "&version=" + getVersion(context) + "&authName=" + UserInfo.getInstance().getName();
                        movetoActivityStr(WebViewHFActivity.class, url, false, "信息修改", context);
                    } else {
                        if (serviceItem.getMenuId() != 0) {
                            movetoActivity(serviceItem.getClassPath(), context);
                        }
                    }
                    break;
                }
                // Flexible-employment enrollment: the same gates, then the second branch opens
                // flex_employ_index.html.
                case R.mipmap.icon_lhjob: {
                    if (!UserInfo.getInstance().isLogin()) { // 登录
                        movetoActivity(LoginPFActivity.class, context);
                        return;
                    }
                    if (!"1".equals(UserInfo.getInstance().getSrrz_status())) { // 实人认证
                        SrrzDialog(context);
                        return;
                    }
                    if (serviceItem.getMenuId() == R.mipmap.icon_author) { // 家庭信息授权
                        String url = HttpUrlAddress.URL_HEFEI_H5 + "account_auth_step1.html?token="
                                + UserInfo.getInstance().getAccess_token() + "&authName=" + UserInfo.getInstance().getName() + "&version=" + getVersion(context);
                        movetoActivityStr(WebViewHFActivity.class, url, false, "家庭账户授权", context);
                    } else if (serviceItem.getMenuId() == R.mipmap.icon_lhjob) { // 灵活就业
                        String url = HttpUrlAddress.URL_HEFEI_H5 + "flex_employ_index.html?token=" + UserInfo.getInstance().getAccess_token()
                                + "&version=" + getVersion(context) + "&authName=" + UserInfo.getInstance().getName();
                        movetoActivityStr(WebViewHFActivity.class, url, false, "灵活就业人员参保", context);
                    } else if (serviceItem.getMenuId() == R.mipmap.icon_phonedit) { // 手机信息修改
                        String url = HttpUrlAddress.URL_HEFEI_H5 + "modify.html?token=" + UserInfo.getInstance().getAccess_token()
                                + "&version=" + getVersion(context) + "&authName=" + UserInfo.getInstance().getName();
                        movetoActivityStr(WebViewHFActivity.class, url, false, "信息修改", context);
                    } else {
                        if (serviceItem.getMenuId() != 0) {
                            movetoActivity(serviceItem.getClassPath(), context);
                        }
                    }
                    break;
                }
                // Long-term residence filing: the same gates. Its id reaches the last branch and
                // opens FieldRecordActivity.
                case R.mipmap.icon_changzhu:
                    if (!UserInfo.getInstance().isLogin()) { // 登录
                        movetoActivity(LoginPFActivity.class, context);
                        return;
                    }
                    if (!"1".equals(UserInfo.getInstance().getSrrz_status())) { // 实人认证
                        SrrzDialog(context);
                        return;
                    }
                    if (serviceItem.getMenuId() == R.mipmap.icon_author) { // 家庭信息授权
                        String url = HttpUrlAddress.URL_HEFEI_H5 + "account_auth_step1.html?token="
                                + UserInfo.getInstance().getAccess_token() + "&authName=" + UserInfo.getInstance().getName() + "&version=" + getVersion(context);
                        movetoActivityStr(WebViewHFActivity.class, url, false, "家庭账户授权", context);
                    } else if (serviceItem.getMenuId() == R.mipmap.icon_lhjob) { // 灵活就业
                        String url = HttpUrlAddress.URL_HEFEI_H5 + "flex_employ_index.html?token=" + UserInfo.getInstance().getAccess_token()
                                + "&version=" + getVersion(context) + "&authName=" + UserInfo.getInstance().getName();
                        movetoActivityStr(WebViewHFActivity.class, url, false, "灵活就业人员参保", context);
                    } else if (serviceItem.getMenuId() == R.mipmap.icon_phonedit) { // 手机信息修改
                        String url = HttpUrlAddress.URL_HEFEI_H5 + "modify.html?token=" + UserInfo.getInstance().getAccess_token()
                                + "&version=" + getVersion(context) + "&authName=" + UserInfo.getInstance().getName();
                        movetoActivityStr(WebViewHFActivity.class, url, false, "信息修改", context);
                    } else {
                        if (serviceItem.getMenuId() != 0) {
                            movetoActivity(serviceItem.getClassPath(), context);
                        }
                    }
                    break;
                // Complaint needs only login. The fragment opens inside CommonActivity with a
                // Bundle whose "title" is the item's name.
                case R.drawable.icon_complain: { //投诉举报
                    if (!UserInfo.getInstance().isLogin()) { // 登录
                        movetoActivity(LoginPFActivity.class, context);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "投诉举报");
                    move2Fragment(serviceItem.getClassPath(), bundle, context);
                    break;
                }
                // The three resident-insurance fragments check login and Srrz status before
                // opening inside CommonActivity with their title.
                case R.drawable.icon_cxjmyanglao: { //城乡居民养老
                    if (!UserInfo.getInstance().isLogin()) { // 登录
                        movetoActivity(LoginPFActivity.class, context);
                        return;
                    }
                    if (!"1".equals(UserInfo.getInstance().getSrrz_status())) { // 实人认证
                        SrrzDialog(context);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "城乡居民养老");
                    move2Fragment(serviceItem.getClassPath(), bundle, context);
                    break;
                }
                case R.drawable.icon_cxjmyiliao: { //城乡居民医疗
                    if (!UserInfo.getInstance().isLogin()) { // 登录
                        movetoActivity(LoginPFActivity.class, context);
                        return;
                    }
                    if (!"1".equals(UserInfo.getInstance().getSrrz_status())) { // 实人认证
                        SrrzDialog(context);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "城乡居民医疗");
                    move2Fragment(serviceItem.getClassPath(), bundle, context);
                    break;
                }
                case R.drawable.icon_dabing: { //大病保险
                    if (!UserInfo.getInstance().isLogin()) { // 登录
                        movetoActivity(LoginPFActivity.class, context);
                        return;
                    }
                    if (!"1".equals(UserInfo.getInstance().getSrrz_status())) { // 实人认证
                        SrrzDialog(context);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "大病保险");
                    move2Fragment(serviceItem.getClassPath(), bundle, context);
                    break;
                }
                // The employment and talent archives check only login.
                case R.drawable.icon_get_job_files: { //就业档案
                    if (!UserInfo.getInstance().isLogin()) { // 登录
                        movetoActivity(LoginPFActivity.class, context);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "就业档案");
                    move2Fragment(serviceItem.getClassPath(), bundle, context);
                    break;
                }
                case R.drawable.icon_talent_files: { //人才档案
                    if (!UserInfo.getInstance().isLogin()) { // 登录
                        movetoActivity(LoginPFActivity.class, context);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "人才档案");
                    move2Fragment(serviceItem.getClassPath(), bundle, context);
                    break;
                }
                // Type-1 items with no case of their own reach this branch with no login or status
                // check. Fixed hospital, diagnosis catalog and drug catalog are examples. Their
                // ids match no web-page branch, so their Activity opens directly; an id of 0 opens
                // nothing.
                default:
                    if (serviceItem.getMenuId() == R.mipmap.icon_author) { // 家庭信息授权
                        String url = HttpUrlAddress.URL_HEFEI_H5 + "account_auth_step1.html?token="
                                + UserInfo.getInstance().getAccess_token() + "&authName=" + UserInfo.getInstance().getName() + "&version=" + getVersion(context);
                        movetoActivityStr(WebViewHFActivity.class, url, false, "家庭账户授权", context);
                    } else if (serviceItem.getMenuId() == R.mipmap.icon_lhjob) { // 灵活就业
                        String url = HttpUrlAddress.URL_HEFEI_H5 + "flex_employ_index.html?token=" + UserInfo.getInstance().getAccess_token()
                                + "&version=" + getVersion(context) + "&authName=" + UserInfo.getInstance().getName();
                        movetoActivityStr(WebViewHFActivity.class, url, false, "灵活就业人员参保", context);
                    } else if (serviceItem.getMenuId() == R.mipmap.icon_phonedit) { // 手机信息修改
                        String url = HttpUrlAddress.URL_HEFEI_H5 + "modify.html?token=" + UserInfo.getInstance().getAccess_token()
                                + "&version=" + getVersion(context) + "&authName=" + UserInfo.getInstance().getName();
                        movetoActivityStr(WebViewHFActivity.class, url, false, "信息修改", context);
                    } else {
                        if (serviceItem.getMenuId() != 0) {
                            movetoActivity(serviceItem.getClassPath(), context);
                        }
                    }
                    break;
            }
        } else if (serviceItem.getType() == 2) { //市民卡
            switch (serviceItem.getMenuId()) {
                // City-card application needs only login.
                case R.mipmap.icon_smk_apply: { //市民卡申领
                    if (!UserInfo.getInstance().isLogin()) {
                        movetoActivity(LoginPFActivity.class, context);
                        return;
                    }
                    String access_token = UserInfo.getInstance().getAccess_token();
                    // The token is concatenated after a hash route under BASE_URL_POST4, and the
                    // page opens in WebViewRsActivity, not WebViewHFActivity.
                    String url = HttpUrlAddress.BASE_URL_POST4 + "h5/#/applyIndex?token=";
                    movetoActivityStr(WebViewRsActivity.class, url + access_token, false, "市民卡申领", context);
                    break;
                }
                // Pre-report-loss checks the network first, then login, card and Srrz status. It
                // finally asks the server through requestSmkYsCheck with check type "1", whose
                // answer decides which screen opens.
                case R.mipmap.icon_preport: { //市民卡预挂失
                    if (!isNetwork(context)) {
                        Util.showToast(context, R.string.no_network_tip);
                        return;
                    }
                    if (!UserInfo.getInstance().isLogin()) {
                        movetoActivity(LoginPFActivity.class, context);
                        return;
                    }
                    if ("0".equals(UserInfo.getInstance().getIsHaveCard())) {
                        NoCardDialog(context);
                        return;
                    }
                    if (!"1".equals(UserInfo.getInstance().getSrrz_status())) {
                        SrrzDialog(context);
                        return;
                    }
                    requestSmkYsCheck(UserInfo.getInstance().getAccess_token(), "1", context);
                    break;
                }
                // Service outlets, bikes and parking open their Activity without any gate.
                case R.mipmap.icon_node: { //服务网点
                    movetoActivity(serviceItem.getClassPath(), context);
                    break;
                }
                // The account and transaction pages need login, a card and Srrz status. Their URLs
                // carry token and version but not the name.
                case R.mipmap.icon_smaccount: { //市民卡账户
                    if (!UserInfo.getInstance().isLogin()) {
                        movetoActivity(LoginPFActivity.class, context);
                        return;
                    }
                    if ("0".equals(UserInfo.getInstance().getIsHaveCard())) {
                        NoCardDialog(context);
                        return;
                    }
                    if (!"1".equals(UserInfo.getInstance().getSrrz_status())) { // 实人认证
                        SrrzDialog(context);
                        return;
                    }
                    String url = HttpUrlAddress.URL_HEFEI_H5 + "account_info.html?token=" + UserInfo.getInstance().getAccess_token()
                            + "&version=" + getVersion(context);
                    movetoActivityStr(WebViewHFActivity.class, url, false, "市民卡账户", context);
                    break;
                }
                case R.mipmap.icon_trade: { //交易记录
                    if (!UserInfo.getInstance().isLogin()) {
                        movetoActivity(LoginPFActivity.class, context);
                        return;
                    }
                    if ("0".equals(UserInfo.getInstance().getIsHaveCard())) {
                        NoCardDialog(context);
                        return;
                    }
                    if (!"1".equals(UserInfo.getInstance().getSrrz_status())) { // 实人认证
                        SrrzDialog(context);
                        return;
                    }
                    String url = HttpUrlAddress.URL_HEFEI_H5 + "transaction_record.html?token=" + UserInfo.getInstance().getAccess_token()
                            + "&version=" + getVersion(context);
                    movetoActivityStr(WebViewHFActivity.class, url, false, "交易记录", context);
                    break;

                }
                // Wallet top-up adds a network check before the usual gates.
                case R.mipmap.icon_recharge: { //大钱包充值
                    if (!isNetwork(context)) {
                        ToastHelper.showToast(context, R.string.no_network_tip);
                        return;
                    }
                    if (!UserInfo.getInstance().isLogin()) {
                        movetoActivity(LoginPFActivity.class, context);
                        return;
                    }
                    if ("0".equals(UserInfo.getInstance().getIsHaveCard())) {
                        NoCardDialog(context);
                        return;
                    }
                    if (!"1".equals(UserInfo.getInstance().getSrrz_status())) { // 实人认证
                        SrrzDialog(context);
                        return;
                    }
                    //校验实人认证状态后，再看是否开通了银行卡支付
                    ProjectBusinessUtil.CheckSrrzStatus(context, UserInfo.getInstance().getAccess_token(), "1", new ProjectBusinessUtil.SrrzBusinessListener() {
                        @Override
                        public void doSrrzBusiness() {
                            // Inside the listener passed to CheckSrrzStatus, bank payment status
                            // "1" opens WalletPayActivity. Anything else, including null, shows a
                            // prompt that cannot be cancelled.
                            if ("1".equals(UserInfo.getInstance().getBankzf_status())) {
                                YiUtil.movetoActivity(WalletPayActivity.class, context);
                            } else {
                                CustomDialog.Builder builder = new CustomDialog.Builder(context);
                                builder.setMessage("您还没有开通银行卡支付功能,请开通后再进行充值。");
                                builder.setPositiveButton("去开通", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // The positive button picks the agreement page by bank
                                        // code. A code other than these two only dismisses the
                                        // dialog.
                                        if ("6000".equals(UserInfo.getInstance().getBankCode())) {
                                            // replaceFirst swaps the scheme-and-host prefix for
                                            // the "server" system property when it is set. The
                                            // default "$0" is a back-reference to the whole match,
                                            // so without the property the URL stays unchanged.
                                            String url = "https://app.cityservice.example:8554/information/pay_agreement1.html".replaceFirst("^[a-z]+://[^/]+/", System.getProperty("server", "$0"));
                                            // This overload sends only the "data" extra, with no
                                            // title or isFirst.
                                            YiUtil.movetoActivityStr(WebViewActivity.class, url, context);
                                        } else if ("7000".equals(UserInfo.getInstance().getBankCode())) {
                                            String url = "https://app.cityservice.example:8554/information/pay_agreement2.html".replaceFirst("^[a-z]+://[^/]+/", System.getProperty("server", "$0"));
                                            YiUtil.movetoActivityStr(WebViewActivity.class, url, context);
                                        }
                                    }
                                });
                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                CustomDialog customDialog = builder.create();
                                // Neither the back key nor outside taps close it; only the two
                                // buttons do.
                                customDialog.setCancelable(false);
                                customDialog.setCanceledOnTouchOutside(false);
                                customDialog.show();
                            }
                        }
                    });
                    break;
                }
                // Subsidy, credit and plate binding need login and Srrz status but no card.
                case R.mipmap.icon_subsidy: { //城乡居民财政补助
                    if (!UserInfo.getInstance().isLogin()) { // 登录
                        movetoActivity(LoginPFActivity.class, context);
                        return;
                    }
                    if (!"1".equals(UserInfo.getInstance().getSrrz_status())) { // 实人认证
                        SrrzDialog(context);
                        return;
                    }
                    String url = HttpUrlAddress.URL_HEFEI_H5 + "finance_subsidy.html?token=" + UserInfo.getInstance().getAccess_token()
                            + "&version=" + getVersion(context);
                    movetoActivityStr(WebViewHFActivity.class, url, false, "城乡居民财政补助", context);
                    break;
                }
                case R.mipmap.icon_bike: { //公共自行车
                    movetoActivity(serviceItem.getClassPath(), context);
                    break;
                }
                case R.mipmap.icon_parking: { //公共停车场
                    movetoActivity(serviceItem.getClassPath(), context);
                    break;
                }
                case R.mipmap.icon_credit: { //信用积分
                    if (!UserInfo.getInstance().isLogin()) { // 登录
                        movetoActivity(LoginPFActivity.class, context);
                        return;
                    }
                    if (!"1".equals(UserInfo.getInstance().getSrrz_status())) { // 实人认证
                        SrrzDialog(context);
                        return;
                    }
                    String url = HttpUrlAddress.URL_HEFEI_H5 + "credit.html?token=" + UserInfo.getInstance().getAccess_token()
                            + "&version=" + getVersion(context);
                    movetoActivityStr(WebViewHFActivity.class, url, false, "信用积分", context);
                    break;
                }
                case R.mipmap.icon_carpai: { //车牌绑定
                    if (!UserInfo.getInstance().isLogin()) { // 登录
                        movetoActivity(LoginPFActivity.class, context);
                        return;
                    }
                    if (!"1".equals(UserInfo.getInstance().getSrrz_status())) { // 实人认证
                        SrrzDialog(context);
                        return;
                    }
                    String url = HttpUrlAddress.URL_HEFEI_H5 + "car_bind_step1.html?token=" + UserInfo.getInstance().getAccess_token()
                            + "&version=" + getVersion(context);
                    movetoActivityStr(WebViewHFActivity.class, url, false, "车牌绑定", context);
                    break;
                }
                // Electronic card application checks network and login, then opens DzsbkFragment
                // in CommonActivity.
                case R.mipmap.icon_dzsbk: { //电子社保卡申领
                    if (!isNetwork(context)) {
                        ToastHelper.showToast(context, R.string.no_network_tip);
                        return;
                    }
                    if (!UserInfo.getInstance().isLogin()) {
                        movetoActivity(LoginPFActivity.class, context);
                        return;
                    }
                    context.startActivity(CommonActivity.newInstance(context, DzsbkFragment.class));
                    break;
                }
            }
        } else if (serviceItem.getType() == 3) {
            // Type 3 checks login and card ownership once for all its cases, before the switch.
            if (!UserInfo.getInstance().isLogin()) { // 登录
                movetoActivity(LoginPFActivity.class, context);
                return;
            }
            if ("0".equals(UserInfo.getInstance().getIsHaveCard())) {
                NoCardDialog(context);
                return;
            }
            switch (serviceItem.getMenuId()) {
                case R.mipmap.icon_register: { //就诊挂号
                    // Registration, payment and inspection pages are built on URL_HANGZHOU with
                    // access_token and device_type=1. They open only from inside the listener
                    // given to CheckSrrzStatus.
                    ProjectBusinessUtil.CheckSrrzStatus(context, UserInfo.getInstance().getAccess_token(), "1", new ProjectBusinessUtil.SrrzBusinessListener() {
                        @Override
                        public void doSrrzBusiness() {
                            String url = HttpUrlAddress.URL_HANGZHOU + "h5/goRegister.html?access_token=" + UserInfo.getInstance().getAccess_token()
                                    + "&device_type=1&pageNo=1&pageSize=3";
                            movetoActivityStr(WebViewActivity.class, url, false, "就诊挂号", context);
                        }
                    });
                    break;
                }
                case R.mipmap.icon_payment: { //就诊缴费
                    ProjectBusinessUtil.CheckSrrzStatus(context, UserInfo.getInstance().getAccess_token(), "1", new ProjectBusinessUtil.SrrzBusinessListener() {
                        @Override
                        public void doSrrzBusiness() {
                            String url = HttpUrlAddress.URL_HANGZHOU + "h5/goPay.html?access_token=" + UserInfo.getInstance().getAccess_token()
                                    + "&device_type=1&pageNo=1&pageSize=3";
                            movetoActivityStr(WebViewActivity.class, url, false, "就诊缴费", context);
                        }
                    });
                    break;
                }
                case R.mipmap.icon_checklist: {  //查看检验单
                    ProjectBusinessUtil.CheckSrrzStatus(context, UserInfo.getInstance().getAccess_token(), "1", new ProjectBusinessUtil.SrrzBusinessListener() {
                        @Override
                        public void doSrrzBusiness() {
                            // The inspection list sends showFlag=2 instead of the paging
                            // parameters the other two pages use.
                            String url = HttpUrlAddress.URL_HANGZHOU + "h5/hosp_inspect_list.html?access_token=" + UserInfo.getInstance().getAccess_token()
                                    + "&device_type=1&showFlag=2";
                            movetoActivityStr(WebViewActivity.class, url, false, "检查检验单", context);
                        }
                    });
                    break;
                }
            }
        }
    }

    /**
     * 显示名下无卡片Dialog
     */
    public static void NoCardDialog(Context context) {
        // A blocking notice: neither the back key nor an outside touch cancels it, and its single
        // button only dismisses.
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage("未查询到您名下的卡片信息，不能进行相关操作！");
        builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog customDialog = builder.create();
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.show();
    }

    /**
     * 没有实人认证Dialog
     */
    public static void SrrzDialog(final Context context) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage("您还没有实人认证，请先进行实人认证");
        builder.setPositiveButton("认证", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // 走验证逻辑
                ProjectBusinessUtil.CheckSrrzStatus(context, UserInfo.getInstance().getAccess_token(), "1", null);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog customDialog = builder.create();
        // As in NoCardDialog, only a button closes it.
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.show();
    }

    /**
     * 跳转到指定activity
     */
    public static void movetoActivity(Class targetClass, Context context) {
        // A null class shows the under-development toast instead of starting anything.
        if (targetClass == null) {
            Util.showToast(context, "该功能正在开发中");
            return;
        }
        Intent intent = new Intent();
        // Callers should pass an Activity context. Starting an activity from other contexts needs
        // FLAG_ACTIVITY_NEW_TASK, which is not added here.
        intent.setClass(context, targetClass);
        context.startActivity(intent);
    }

    /**
     * 跳转到指定activity 带数据
     */
    public static void movetoActivityStr(Class targetClass, String targetdata, Context context) {
        Intent intent = new Intent();
        intent.setClass(context, targetClass);
        // The target reads the payload under the "data" key.
        intent.putExtra("data", targetdata);
        context.startActivity(intent);
    }

    /**
     * 在CommonActivity中打开指定fragment
     */
    public static void move2Fragment(Class targetClass, Bundle bundle, Context context) {
        // CommonActivity.newInstance builds the Intent for targetClass with the given arguments,
        // and it is passed straight to startActivity.
        context.startActivity(CommonActivity.newInstance(context, targetClass, bundle));
    }

    /**
     * 跳转到指定activity 带数据
     */
    public static void movetoActivityStr(Class targetClass, String targetdata, boolean isFirst, String title, Context context) {
        Intent intent = new Intent();
        intent.setClass(context, targetClass);
        intent.putExtra("data", targetdata);
        // Adds "title" and "isFirst" beside "data". Every service-item web page above passes
        // isFirst false.
        intent.putExtra("title", title);
        intent.putExtra("isFirst", isFirst);
        context.startActivity(intent);
    }

    /**
     * 市民卡预挂失前的判断
     */
    public static void requestSmkYsCheck(String accessToken, String checkType, Context context) {
        // The progress dialog is shown before the request and dismissed first in both callbacks.
        final CustomProgressDialog progressDialog = CustomProgressDialog.createDialog(context);
        progressDialog.setMessage("正在加载");
        progressDialog.show();
        RequestApi.smk_ygs_check(accessToken, checkType, new ResultListener() {
            @Override
            public void onFailure(final String code, final String message) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Any failure shows the generic call-failure toast, and the server's message is
                // not used.
                Util.showToast(context, R.string.http_call_fail);
            }

            @Override
            public void onSuccess(final String code, final String response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                try {
                    if (TextUtils.isEmpty(response)) {
                        Util.showToast(context, R.string.http_data_empty);
                        return;
                    }
                    SmkYsCheckInfo mSmkYsCheckInfo = Util.decodeJSON(response, SmkYsCheckInfo.class);
                    // Result code 9999 is the only path to CardTypeOneReportLoss. Any other code
                    // opens ReportLossNoQualifications.
                    if (mSmkYsCheckInfo.getResultCode() == 9999) {
                        // With 9999 but no data entries, the method returns without a message and
                        // nothing opens.
                        if (mSmkYsCheckInfo.getData() == null || mSmkYsCheckInfo.getData().size() == 0) {
                            return;
                        }
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // Only the first data entry is passed, cast to Serializable under the
                        // "SmkYsCheck" key. A non-Serializable entry would throw
                        // ClassCastException and reach the format-error toast.
                        bundle.putSerializable("SmkYsCheck", (Serializable) mSmkYsCheckInfo.getData().get(0));
                        intent.putExtras(bundle);
                        intent.setClass(context, CardTypeOneReportLoss.class);
                        context.startActivity(intent);
                    } else {
                        YiUtil.movetoActivity(ReportLossNoQualifications.class, context);
                    }
                } catch (Exception e) {
                    // Decoding or cast errors show the format-error toast.
                    Util.showToast(context, R.string.http_data_format_error);
                }
            }
        }, context);
    }

    /**
     * 获取当前时间字符串
     */
    public static String getTimeNow() {
        // Uses the 24-hour clock with zero padding in the default time zone, giving 19 characters.
        // SimpleDateFormat is not thread-safe, and a fresh instance per call keeps concurrent
        // calls independent.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * 获取手机IMEI
     */
    public static String getImei(Context context) {
        // getDeviceId needs the READ_PHONE_STATE permission and throws SecurityException without
        // it. It can also return null, for example on devices without telephony.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    /**
     * 10进制转16进制，限制在0~255，结果补足两位
     */
    public static String intToHex(int a) {
        // Input is clamped to 0–255 first, so the result is always exactly two uppercase hex
        // digits: 300 gives "FF" and -5 gives "00".
        if (a > 255) {
            a = 255;
        }
        if (a < 0) {
            a = 0;
        }
        StringBuilder hex = new StringBuilder(8);
        char[] digits = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        // Digits come out least significant first and are reversed afterwards. For 171 the
        // remainder 11 gives 'B' and then 10 gives 'A', so "BA" reverses to "AB".
        for (; a != 0; a = a / 16) {
            int offset = a % 16;
            hex.append(digits[offset]);
        }
        String hexstr = hex.reverse().toString();
        // Zero produces no digits and values below 16 produce one. The padding turns 0 into "00"
        // and 5 into "05".
        while (hexstr.length() < 2) {
            hexstr = "0" + hexstr;
        }
        return hexstr;
    }
}
