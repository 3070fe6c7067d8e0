/*
 * Plain response header of two public, mutable string fields, with a factory returning a fresh
 * success header on each call.
 */
package head;

/**
 * @Description 响应头信息
 */
public class ResponseHead {
    /** 响应码，"0" 为正常 */
    public String code;
    /** 响应信息 */
    public String message;

    /** 正常的响应头 */
    public static ResponseHead createOKResponseHead() {
        ResponseHead head = new ResponseHead();
        head.code = "0";
        head.message = "OK";
        return head;
    }
}
