package com.sydatro.yiwu.service.widget;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Shown after a login whose card is being replaced (card status 9): tells the user, who stays
 * logged in, that card business waits until the replacement is done.
 */
public class CustomPopDialog extends CustomDialog {

    public CustomPopDialog(Context context) {
        super(context);
    }

    public static CustomPopDialog createDialog(Context context) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("温馨提示");
        builder.setMessage("您的卡片正在补换中，补换完成前相关卡片业务暂不能办理。");
        builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return builder.build(new CustomPopDialog(context));
    }
}
