package cn.com.norronix.zjessc.tools;

/**
 * An SDK failure with its code ("500" service error, "505" service unavailable, "401" session
 * expired, or the code the server answered).
 */
public class ZjEsscException extends Exception {
    public String code;

    public ZjEsscException(String code, String message) {
        super(message);
        this.code = code;
    }

    public ZjEsscException(String code, String message, Exception cause) {
        super(message, cause);
        this.code = code;
    }
}
