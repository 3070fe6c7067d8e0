/*
 * A plain stand-in for the national electronic social-security-card SDK, which can't be had
 * here. Its look-and-feel settings have nothing to apply to. startSdk opens no card page: it
 * answers, on the main thread, that the user signed (actionType "001"), with the user's fields
 * from the address it was started with (aac002 ID number, aac003 name, aab301 area, signSeq) and
 * the card it issues for them; a page still open when closeSDK is called answers that it was
 * closed (actionType "111").
 */
package hc.mhis.paic.com.essclibrary;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.DownloadListener;

import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class EsscSDK {

    private static final EsscSDK INSTANCE = new EsscSDK();
    private static final String CLOSED = "{\"actionType\":\"111\"}";

    /** The callback of the page that is open, until it has answered. */
    private ESSCCallBack open;

    private EsscSDK() {
    }

    public static void init(Application application, String host) {
    }

    public static EsscSDK getInstance() {
        return INSTANCE;
    }

    public void closeSDK() {
        answer(open, CLOSED);
    }

    public void setBackIconColor(String color) {
    }

    public void setTextColor(String color) {
    }

    public void setTitleColor(String color) {
    }

    public void setTitleColor(String color, boolean isTopColor) {
    }

    public void setWebViewDownLoadListener(DownloadListener listener) {
    }

    public void startSdk(Context context, final String url, final ESSCCallBack callBack) {
        if (callBack == null) {
            return;
        }
        open = callBack;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                answer(callBack, signed(Uri.parse(url)));
            }
        });
    }

    private void answer(ESSCCallBack page, String result) {
        if (page != null && page == open) {
            open = null;
            page.onESSCResult(result);
        }
    }

    /** The signing result for the user the address names, with the card issued today. */
    private static String signed(Uri address) {
        String idNo = String.valueOf(address.getQueryParameter("aac002"));
        String area = String.valueOf(address.getQueryParameter("aab301"));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar date = Calendar.getInstance();
        try {
            JSONObject result = new JSONObject()
                    .put("actionType", "001")
                    .put("userID", idNo)
                    .put("userName", address.getQueryParameter("aac003"))
                    .put("aab301", area)
                    .put("signSeq", address.getQueryParameter("signSeq"))
                    .put("signNo", "A0" + area + idNo.substring(Math.max(0, idNo.length() - 8), Math.max(0, idNo.length() - 1)))
                    .put("signLevel", "1")
                    .put("signDate", day.format(date.getTime()));
            date.add(Calendar.YEAR, 10);
            return result.put("validDate", day.format(date.getTime())).toString();
        } catch (JSONException e) {
            return CLOSED;
        }
    }
}
