package com.sydatro.yiwu.service.widget;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Shown when a login is refused because the card is reported lost or cancelled (card status 2 or
 * 3): the user has been logged out again.
 */
public class CustomPopHarDialog extends CustomDialog {

    public CustomPopHarDialog(Context context) {
        super(context);
    }

    public static CustomPopHarDialog createDialog(Context context) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("温馨提示");
        builder.setMessage("您的卡片已挂失或注销，暂不能登录。请携带有效身份证件到服务网点办理。");
        builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return builder.build(new CustomPopHarDialog(context));
    }
}
