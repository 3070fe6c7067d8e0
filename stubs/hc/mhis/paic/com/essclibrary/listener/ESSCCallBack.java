/*
 * A plain stand-in for the national electronic social-security-card SDK, which can't be had
 * here: told the SDK's result (a JSON text).
 */
package hc.mhis.paic.com.essclibrary.listener;

public interface ESSCCallBack {
    void onESSCResult(String result);
}
