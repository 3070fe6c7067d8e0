/*
 * Shows a payment-password keypad as a bottom-anchored dialog and hands the entered code to a
 * PayListener. Each tap on a key's TextView stores the key's text in the tag of the first empty
 * ImageView slot in ll_result and marks that slot with a filled circle. Once the filled slots'
 * tags join to six characters, the dialog closes and ready receives the string. iv_del empties the
 * last filled slot, the back arrow just closes, and the find-password link closes the dialog and
 * opens AuthMessageCheckActivity; each pay() call builds a new dialog, so no entry carries over.
 */
package com.sydatro.yiwu.service.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.certificatereal.AuthMessageCheckActivity;

public class PayRequest {

    /**
     * Used to build the dialog and to start AuthMessageCheckActivity.
     */
    private Context context = null;
    private PayListener listener = null;

    public PayRequest(Context context,PayListener listener){
        this.context = context;
        this.listener = listener;
    }

    public void pay() {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay, null);
        LinearLayout ll_input = (LinearLayout) view.findViewById(R.id.ll_input);

        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v instanceof TextView){
                    String data = ((TextView) v).getText().toString();
                    // Looked up at click time through the dialog, because the view becomes its
                    // content only after show() below.
                    LinearLayout ll_result = (LinearLayout) dialog.findViewById(R.id.ll_result);
                    for(int j=0;j<ll_result.getChildCount();j++){
                        View view_result = ll_result.getChildAt(j);
                        // A slot counts as empty when its tag is null or an empty string. Only the
                        // first empty slot is filled, so taps after every slot is full change
                        // nothing.
                        if(view_result instanceof ImageView && (view_result.getTag()==null || TextUtils.isEmpty((String) view_result.getTag()))){
                            view_result.setTag(data);
                            ((ImageView) view_result).setImageResource(R.drawable.shape_circular2);
                            break;
                        }
                    }
                    // Rebuilds the code from all filled slots in layout order, e.g. taps
                    // 1,2,3,4,5,6 give "123456".
                    StringBuffer stringBuffer = new StringBuffer();
                    for(int k=0;k<ll_result.getChildCount();k++){
                        View view_result = ll_result.getChildAt(k);
                        if(view_result instanceof ImageView && view_result.getTag()!=null && !TextUtils.isEmpty((String) view_result.getTag())){
                            stringBuffer.append(view_result.getTag());
                        }
                    }
                    // Fires at exactly six characters. If listener is null, the dialog simply
                    // closes.
                    if(stringBuffer.length()==6){
                        dialog.dismiss();
                        if(listener!=null){
                            listener.ready(stringBuffer.toString());
                        }
                    }
                }
            }
        };
        // Only TextViews one level inside the LinearLayout rows of ll_input become keys; other
        // children get no handler.
        for(int i=0;i<ll_input.getChildCount();i++){
            View view_input = ll_input.getChildAt(i);
            if(view_input instanceof LinearLayout){
                for(int n=0;n<((LinearLayout) view_input).getChildCount();n++){
                    View view_n = ((LinearLayout) view_input).getChildAt(n);
                    if(view_n instanceof TextView){
                        view_n.setOnClickListener(onClickListener);
                    }
                }
            }
        }
        ImageView iv_del = (ImageView)view.findViewById(R.id.iv_del);
        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout ll_result = (LinearLayout) dialog.findViewById(R.id.ll_result);
                // Walks from the end so the most recently filled slot is cleared first;
                // setImageResource(0) removes its image.
                for(int j=ll_result.getChildCount()-1;j>=0;j--){
                    View view_result = ll_result.getChildAt(j);
                    if(view_result instanceof ImageView && view_result.getTag()!=null && !TextUtils.isEmpty((String) view_result.getTag())){
                        view_result.setTag(null);
                        ((ImageView) view_result).setImageResource(0);
                        break;
                    }
                }
            }
        });
        ImageView ivBack = (ImageView)view.findViewById(R.id.arrow_return_2);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView tv_pay_password_find = (TextView) view.findViewById(R.id.tv_pay_password_find);
        tv_pay_password_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(context, AuthMessageCheckActivity.class);
                intent.putExtra("fromWhere", "pay_password_find");
                context.startActivity(intent);
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        // The content is set after show(), so the AlertDialog's own layout, installed when it is
        // first shown, does not replace this view.
        dialog.setContentView(view);
        Window mWindow = dialog.getWindow();
        // Makes the window full width, as tall as its content, and pinned to the bottom of the
        // screen.
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mWindow.setBackgroundDrawableResource(R.color.transt);
    }

    /**
     * Receives the six-character string built from the slot tags.
     */
    public interface PayListener{
        public void ready(String password);
    }
}
