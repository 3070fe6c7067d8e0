/*
 * Abstract request base that holds a shared request head, while each subclass supplies its own
 * validation condition object.
 */
package head;

/**
 * @Description 请求信息基类
 */
public abstract class BasalRequest {
    private RequestHead head;
    
    public RequestHead getHead() {
        return head;
    }
    
    public void setHead(RequestHead head) {
        this.head = head;
    }
    
    /** 获取验证信息类 */
    protected abstract Object getCondition();
}
