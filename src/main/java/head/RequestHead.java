package head;

/**
 * @Description 请求头信息
 */
public class RequestHead {
}
