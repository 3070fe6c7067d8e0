package com.sydatro.yiwu.service.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.interfaces.ChooseResultListener;

import java.util.List;

/**
 * A choice sheet at the bottom of the screen: one row per item (its toString()), and a cancel
 * button. A tap on a row reports the item and its position, the cancel button (and back)
 * cancelChoose(); the listener dismisses the dialog.
 */
public class CommonBottomDialog extends Dialog {

    public CommonBottomDialog(Context context, final ChooseResultListener listener, final List<?> items) {
        super(context, R.style.SharedBottomDialog);
        setContentView(R.layout.dialog_common_bottom);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ListView listView = (ListView) findViewById(R.id.lv_bottom_choices);
        listView.setAdapter(new ArrayAdapter<Object>(context, android.R.layout.simple_list_item_1,
                (List<Object>) (List) items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onChooseResult(items.get(position), position);
            }
        });
        findViewById(R.id.btn_bottom_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.cancelChoose();
            }
        });
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(android.content.DialogInterface dialog) {
                listener.cancelChoose();
            }
        });
    }
}
