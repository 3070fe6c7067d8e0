/*
 * Abstract response base that stores a response head and lets each subclass assign its own result.
 */
package head;

/**
 * @Description 响应信息基类
 */
public abstract class BasalResponse {
    /** 响应头信息 */
    private ResponseHead head;

    public ResponseHead getHead() {
        return head;
    }

    public void setHead(ResponseHead head) {
        this.head = head;
    }
    
    /** 为响应结果赋值 */
    protected abstract void setResult0(Object result);
    
    /**
     * setResult0 runs first, and the head is replaced only if it returns normally, so a thrown
     * exception leaves the previous head in place.
     */
    protected void setResult(Object result) {
        setResult0(result);
        
        //如果赋值没有产生异常，则认为自己是正常的
        head = ResponseHead.createOKResponseHead();
    }
}
