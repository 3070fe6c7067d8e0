/*
 * Displays the holder's details and a payment QR code that the user unlocks with a pay password.
 * Tapping the placeholder image opens a password keyboard. requestQrCode then fetches a list of
 * codes plus a validity in seconds, and showQrCode displays the first entry whose two images both
 * decode. While a code is active, a countdown runs alongside a status poll every two seconds. A
 * status other than "1" moves index to the next entry, and running out of entries or time returns
 * to the placeholder. A toggle chooses between the finance image and the social security image of
 * the same entry.
 */
package com.norronix.ywcard.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norronix.paykeyboard.PayKeyFragment;
import com.norronix.ywcard.R;
import com.norronix.ywcard.bean.BusinessProcessArgs;
import com.norronix.ywcard.bean.QRCodeInfo;
import com.norronix.ywcard.bean.QRStatusInfo;
import com.norronix.ywcard.utils.Base64Util;
import com.norronix.ywcard.utils.CommonUtils;
import com.norronix.ywcard.utils.DialogUtils;
import com.norronix.ywcard.utils.HttpRequest;
import com.norronix.ywcard.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QRCodeActivity extends BaseActivity implements View.OnClickListener {

    private BusinessProcessArgs args;
    private ImageView qrImageView;
    private TextView timeView;
    private Button bindButton;
    private TextView tipView;

    private Bitmap financeQrBitmap;//金融码
    private Bitmap qrBitmap;//电子社保码
    /**
     * Being static, this flag is shared by all instances, but initViews resets it from
     * extendedField each time the screen opens.
     */
    private static boolean useFinanceCode = true;//默认是金融码

    private String validSeconds;//有效秒数
    /**
     * Replaced on every successful qrCode response; index points into it.
     */
    private List<QRCodeInfo.QRCodeData.QrCodeListBean> qrCodeList = new ArrayList<>();//二维码数据

    /**
     * Position in qrCodeList of the entry shown and polled. It only grows while a list is in use
     * and is reset to 0 for each new response.
     */
    private int index = 0;
    /**
     * True from startCountdown until the timer finishes, the list runs out or the activity is
     * destroyed. It gates the password tap, the toggle and each scheduled poll.
     */
    private boolean qrActive = false;

    /**
     * Used only to post the delayed polls; onDestroy empties its queue.
     */
    private MyHandler handler = new MyHandler();

    private CountDownTimer countDownTimer = null;

    private String extendedField;

    public static void start(Context context, BusinessProcessArgs args) {
        Intent intent = new Intent(context, QRCodeActivity.class);
        intent.putExtra("info", args);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        args = (BusinessProcessArgs) getIntent().getSerializableExtra("info");
        extendedField = args.getExtendedField();
    }

    @Override
    protected void initViews() {
        showTitle("电子社保码");

        ImageView imageView = findViewById(R.id.iv_toux);
        TextView name = findViewById(R.id.qr_name);
        TextView idCard = findViewById(R.id.qr_id_card);
        TextView num = findViewById(R.id.qr_num);

        qrImageView = findViewById(R.id.iv_qr);
        tipView = findViewById(R.id.tv_qr_tip);
        tipView.setVisibility(View.VISIBLE);

        timeView = findViewById(R.id.qr_time);
        timeView.setText("请先获取电子社保码");
        TextView bandCard1 = findViewById(R.id.qr_band_card_1);
        TextView bandCard2 = findViewById(R.id.qr_band_card_2);
        bindButton = findViewById(R.id.qr_band_on);
        // An extendedField of "0" starts on the social security code with the toggle off. Any
        // other value, null included, starts on the finance code.
        if (TextUtils.equals(extendedField, "0")) {//未开通
            useFinanceCode = false;
            bindButton.setBackgroundResource(R.mipmap.icon_off);
        } else {
            useFinanceCode = true;
            bindButton.setBackgroundResource(R.mipmap.icon_on);
        }

        LinearLayout help = findViewById(R.id.qr_ll_help);

        qrImageView.setOnClickListener(this);
        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When extendedField is "0", the toggle never changes state and only shows an
                // explanatory dialog.
                if (TextUtils.equals(extendedField, "0")) {//未开通
                    DialogUtils.buildOneButtonDialog(QRCodeActivity.this, "", "你银行卡支付还未开通,请先进行开通.", "知道了", null).show().setCancelable(false);
                } else {
                    if (!qrActive) {//未激活
                        ToastUtils.showToast(QRCodeActivity.this, "请先获取电子社保码");
                        return;
                    }
                    // The flag flips even before any image has loaded. The picture only changes
                    // when both bitmaps of the current entry exist.
                    if (useFinanceCode) {
                        useFinanceCode = false;

                        bindButton.setBackgroundResource(R.mipmap.icon_off);
                    } else {
                        useFinanceCode = true;
                        bindButton.setBackgroundResource(R.mipmap.icon_on);
                    }
                    if (financeQrBitmap != null && qrBitmap != null) {
                        if (useFinanceCode) {
                            tipView.setVisibility(View.GONE);
                            qrImageView.setImageBitmap(financeQrBitmap);
                        } else {
                            tipView.setVisibility(View.GONE);
                            qrImageView.setImageBitmap(qrBitmap);
                        }
                    }
                }
            }
        });
        help.setOnClickListener(this);
        //头像
        String s = args.getPic();
        if (!TextUtils.isEmpty(s)) {//头像不为空
            // The avatar is optional: an empty string, a failed decode or an unreadable image all
            // leave the default picture in place.
            byte[] bitmapArray = Base64Util.decode(s);
            if (bitmapArray != null) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
        //姓名
        name.setText("姓名: " + args.getUserName());
        //社会保障卡
        idCard.setText("社会保障卡: " + args.getIdCard());
        //卡号
        num.setText("卡号: " + args.getCardNum());
        //银行卡
        String bankNum = args.getBankNum();
        // Keeps the last four characters, so "12345678" becomes "5678"; a number of four or fewer
        // characters is kept whole.
        if (bankNum.length() > 4) {
            bankNum = bankNum.substring(bankNum.length() - 4, bankNum.length());
        }
        // Integer.valueOf rejects any suffix that is not all digits, so a value such as "12a4"
        // leads to a toast and finish.
        try {
            Integer.valueOf(bankNum);
        } catch (Exception e) {
            ToastUtils.showToast(QRCodeActivity.this, "银行卡号格式不正确!");
            finish();
        }
        String bankName = args.getBankName();
        if (TextUtils.isEmpty(bankName)) {
            ToastUtils.showToast(QRCodeActivity.this, "银行名称不能为空!");
            finish();
        }
        bandCard1.setText("(" + bankName);
        bandCard2.setText("尾号" + bankNum + ")");
    }

    @NonNull
    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr;
    }

    @Override
    public void onClick(View v) {
        boolean networkAvailable = CommonUtils.isNetworkAvailable(this);
        if (!networkAvailable) {
            ToastUtils.showToast(this, "当前网络异常，请设置网络");
            return;
        }
        int id = v.getId();
        // The password keyboard opens only while no code is active, so tapping a live code does
        // nothing. The encrypted password, not the plain one, is passed on to requestQrCode.
        if (id == R.id.iv_qr && !qrActive) {
            new PayKeyFragment(new PayKeyFragment.OnPassWordListener() {
                @Override
                public void passWord(String orgPWd, String encryptPWd) {
                    requestQrCode(encryptPWd);
                }
            }).show(getFragmentManager(), "QRCode");
            return;
        }
        if (id == R.id.qr_ll_help) {
            // Same prefix swap as the agreement link: the "server" property, when set, replaces
            // the scheme and host.
            WebViewCardActivity.start(this, "https://app.example:7077/socail/h5/esscExplain.html".replaceFirst("^[a-z]+://[^/]+/", System.getProperty("server", "$0")), "使用说明");
        }
    }

    /**
     * Walks forward from index and skips, by calling itself with index one higher, any entry whose
     * finance or social security image is missing or fails to decode. For example, with three
     * entries where entry 0 lacks a finance image, index moves from 0 to 1 and entry 1 is shown.
     * start is true only for a fresh response, so the countdown and polling begin once and later
     * advances keep the running timer.
     */
    private void showQrCode(List<QRCodeInfo.QRCodeData.QrCodeListBean> list, String validSeconds, boolean start) {
        if (index < list.size()) {
            String financeQrCodePic = list.get(index).getFinanceQrCodePic();
            String qrCodePic = list.get(index).getQrCodePic();
            // Both bitmaps are cleared first, so a partly decoded entry cannot mix with images
            // left from the previous one.
            financeQrBitmap = null;
            qrBitmap = null;

            if (!TextUtils.isEmpty(financeQrCodePic)) {
                byte[] decode = Base64Util.decode(financeQrCodePic);
                if (decode != null) {
                    financeQrBitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                }
            }
            if (!TextUtils.isEmpty(qrCodePic)) {
                byte[] decode = Base64Util.decode(qrCodePic);
                if (decode != null) {
                    qrBitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                }
            }

            //必须的二维码有数据
            if (financeQrBitmap == null || qrBitmap == null) {
                index++;
                showQrCode(list, validSeconds, start);
                return;
            } else {
                //开始倒计时
                if (start) {
                    startCountdown(validSeconds);
                    //开始轮询二维码状态
                    pollQrStatus();
                }
                if (useFinanceCode) {
                    tipView.setVisibility(View.GONE);
                    qrImageView.setImageBitmap(financeQrBitmap);
                } else {
                    tipView.setVisibility(View.GONE);
                    qrImageView.setImageBitmap(qrBitmap);
                }
            }
        } else {
            // Past the end of the list, the code becomes inactive, the timer stops and the
            // placeholder returns, which lets the next image tap ask for a password again.
            qrActive = false;
            timeView.setText("有效时间:已过期,请刷新");
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            qrImageView.setImageResource(R.mipmap.img_erweima);
            tipView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 开启倒计时
     */
    private void startCountdown(String times) {
        // Any earlier timer is cancelled and a new one is built from this validSeconds. For
        // example, "60" gives 60,000 ms with a tick every 1,000 ms. A null
        // or non-numeric value throws in parseInt.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (countDownTimer == null) {
            // onTick shows whole seconds by integer division; for example, 59,500 ms remaining
            // shows as 59.
            countDownTimer = new CountDownTimer(Integer.parseInt(times) * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    //处理时间
                    timeView.setText("请在" + (millisUntilFinished / 1000) + "秒内使用二维码");
                }

                @Override
                public void onFinish() {
                    // Expiry clears qrActive, which also stops the next scheduled poll from
                    // sending a request.
                    qrActive = false;
                    timeView.setText("有效时间:已过期,请刷新");
                    qrImageView.setImageResource(R.mipmap.img_erweima);
                    tipView.setVisibility(View.VISIBLE);
                }
            };
        }
        timeView.setText("请在" + times + "秒内使用二维码");
        // Setting qrActive here unlocks the toggle and lets scheduled polls run.
        qrActive = true;
        countDownTimer.start();
    }

    /**
     * 请求二维码
     */
    private void requestQrCode(String pass) {
        boolean networkAvailable = CommonUtils.isNetworkAvailable(this);
        if (!networkAvailable) {
            ToastUtils.showToast(this, "当前网络异常，请设置网络");
            return;
        }
        showProgress();
        // The body carries the holder's card, identity and bank fields plus the encrypted pay
        // password from the keyboard.
        HashMap<String, String> map = new HashMap<>();
        map.put("cardType", args.getCardType());
        map.put("cardNum", args.getCardNum());
        map.put("idCard", args.getIdCard());
        map.put("userName", args.getUserName());
        map.put("bankNum", args.getBankNum());
        map.put("payPwd", pass);
        map.put("sourceUserId", args.getSourceUserId());
        map.put("mobile", args.getMobile());
        map.put("bankCode", args.getBankCode());
        HttpRequest.postRequest("https://app.example:7077/socail/siCard/qrCode", this, map, new HttpRequest.RequestListener() {
            @Override
            public void onSuccess(String result) {
                QRCodeInfo info = CommonUtils.fromJson2(result, QRCodeInfo.class);
                hideProgress();
                if (info.getCode() == 0) {
                    QRCodeInfo.QRCodeData data = info.getData();
                    validSeconds = data.getValidSeconds();
                    List<QRCodeInfo.QRCodeData.QrCodeListBean> qrCodeList1 = data.getQrCodeList();
                    // The list is replaced rather than appended and index restarts at 0, so codes
                    // from an earlier request are dropped. A null list leaves it empty and sends
                    // showQrCode straight to the expired state.
                    qrCodeList.clear();
                    if (qrCodeList1 != null) {
                        qrCodeList.addAll(qrCodeList1);
                    }
                    index = 0;
                    showQrCode(qrCodeList, validSeconds, true);
                } else {
                    ToastUtils.showToast(QRCodeActivity.this, info.getMsg().toString());
                }
            }

            @Override
            public void onFailure(String msg) {
                hideProgress();
                // On failure the current bitmaps are recycled and cleared, so the toggle finds no
                // images to put back on screen.
                if (financeQrBitmap != null && !financeQrBitmap.isRecycled()) {
                    financeQrBitmap.recycle();
                    financeQrBitmap = null;
                }
                if (qrBitmap != null && !qrBitmap.isRecycled()) {
                    qrBitmap.recycle();
                    qrBitmap = null;
                }
                ToastUtils.showToast(QRCodeActivity.this, msg);
            }
        });
    }

    /**
     * 轮询二维码状态，状态不为 "1" 时切换到下一个二维码
     */
    private void pollQrStatus() {
        boolean networkAvailable = CommonUtils.isNetworkAvailable(this);
        if (!networkAvailable) {
            ToastUtils.showToast(this, "当前网络异常，请设置网络");
            // When offline, the request is skipped but the next poll is still scheduled, so
            // polling resumes once the network returns while the code is active.
            schedulePoll();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // The polled code follows the current toggle state: the finance code or the social
        // security code of the entry at index.
        String qrCode = useFinanceCode ? qrCodeList.get(index).getFinanceQrCode() : qrCodeList.get(index).getQrCode();
        map.put("qrCode", qrCode);
        HttpRequest.postRequest("https://app.example:7077/socail/siCard/queryStatus", this, map, new HttpRequest.RequestListener() {
            @Override
            public void onSuccess(String result) {
                QRStatusInfo qrStatusInfo = CommonUtils.fromJson2(result, QRStatusInfo.class);
                QRStatusInfo.DataBean data = qrStatusInfo.getData();
                // A response without data keeps the current entry; either way, the next poll is
                // scheduled below.
                if (data != null) {
                    String qrCodeStatus = data.getQrCodeStatus();//这里用的是qrCodeStatus字段
                    // Any status other than "1", a missing one included, advances to the next
                    // entry. Because start is false, the running timer is kept and the empty
                    // validity is never parsed.
                    if (!TextUtils.equals(qrCodeStatus, "1")) {
                        index++;
                        showQrCode(qrCodeList, "", false);
                    }
                }
                //使用handler延迟发起请求
                schedulePoll();
            }

            @Override
            public void onFailure(String msg) {
                schedulePoll();
            }
        });
    }

    /**
     * Each poll posts the next one 2,000 ms later. The qrActive check at run time ends the chain
     * once the code expires or the screen is destroyed.
     */
    private void schedulePoll() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (qrActive)
                    pollQrStatus();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing qrActive, cancelling the timer and removing every queued callback stops the
        // countdown and any pending poll after destruction.
        qrActive = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Adds nothing to Handler; dispatchMessage only defers to the superclass.
     */
    private class MyHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
        }
    }
}
