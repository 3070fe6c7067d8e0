/*
 * Carries no data, so only its type signals anything; the explicit constructor does nothing.
 */
package com.sydatro.yiwu.service.model;

/*
 * 接收到了推送消息，刷新界面
 */
public class PushMsgReceived {

   
    public PushMsgReceived () {

    }

}
