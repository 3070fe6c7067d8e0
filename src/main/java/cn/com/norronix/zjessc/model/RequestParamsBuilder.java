package cn.com.norronix.zjessc.model;

import cn.com.norronix.zjessc.ZjEsscSDK;
import cn.com.norronix.zjessc.tools.CryptoUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON body of an SDK server request.
 */
public class RequestParamsBuilder {
    private final JSONObject params = new JSONObject();

    /**
     * A null value leaves the key out.
     */
    public RequestParamsBuilder put(String key, String value) {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            // Only a null key fails, and keys are literals.
        }
        return this;
    }

    /**
     * The signed body of comm/sdkToken: channel, user and time, with sign = MD5 (hex) of
     * path + timestamp + userID + userName + channelNo, each null taken as "".
     */
    public RequestParamsBuilder sign(String path, long timestamp, String userId, String userName) {
        String channelNo = ZjEsscSDK.getConfig().channelNo;
        put("channelNo", channelNo);
        put("userID", userId);
        put("userName", userName);
        put("timestamp", String.valueOf(timestamp));
        put("sign", CryptoUtils.md5HexString(path + timestamp + nonNull(userId) + nonNull(userName)
                + nonNull(channelNo)));
        return this;
    }

    public String build() {
        return params.toString();
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
