/*
 * Searches a fixed list of service items as the user types and opens the one tapped. Each text
 * change runs updateData, which refills list with the items whose title or description contains
 * the query. The adapter shares that list and highlights the query in each row. A tap hands the
 * item to YiUtil.serviceItemClick.
 */
package com.sydatro.yiwu.service.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.adapter.SmartAdapter;
import com.sydatro.yiwu.service.model.ServiceItem;
import com.sydatro.yiwu.service.util.YiUtil;
import com.sydatro.yiwu.service.widget.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.listview) ListView listview;
    @BindView(R.id.et_search) EditText etSearch;
    @BindView(R.id.iv_clear) ImageView ivClear;
    @BindView(R.id.ll_empty) LinearLayout llEmpty;

    /**
     * Shared with the adapter, so updateData clears and refills it in place and then notifies the
     * adapter.
     */
    List<ServiceItem> list = new ArrayList<ServiceItem>();
    List<ServiceItem> source;
    SmartAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        ButterKnife.bind(this);
        setBarTittle("搜索");

        source = YiUtil.initServiceData();

        adapter = new SmartAdapter<ServiceItem>(this, list, R.layout.item_search) {
            @Override
            public void makeItemView(int position, int viewType, ViewHolder holder, ServiceItem data) {
                TextView tvTitle = holder.getView(R.id.tv_title);
                TextView tvContent = holder.getView(R.id.tv_content);

                // The query is read at draw time, so rows match the text updateData filtered on.
                // An empty query never reaches here, because list is empty then.
                String s = etSearch.getText().toString();

                SpannableString ssTitle = new SpannableString(data.getTitle());
                SpannableString ssContent = new SpannableString(data.getDesp());

                // Only the first occurrence is coloured: title "abcabc" with query "bc" colours
                // positions 1 to 3.
                if(data.getTitle().indexOf(s) != -1)
                    ssTitle.setSpan(
                            new ForegroundColorSpan(getResources().getColor(R.color.top_bar_color)),
                            data.getTitle().indexOf(s),
                            data.getTitle().indexOf(s) + s.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                if(data.getDesp().indexOf(s) != -1)
                    ssContent.setSpan(
                            new ForegroundColorSpan(getResources().getColor(R.color.top_bar_color)),
                            data.getDesp().indexOf(s),
                            data.getDesp().indexOf(s) + s.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvTitle.setText(ssTitle);
                tvContent.setText(ssContent);
            }
        };

        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while there is text.
                if (TextUtils.isEmpty(s)) {
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }

                // update
                updateData();
            }
        });

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides this icon and empties the
                // list.
                etSearch.setText("");
            }
        });
    }

    private void updateData() {
        // An empty query clears the results and hides the empty view instead of listing every
        // item.
        if(TextUtils.isEmpty(etSearch.getText())){
            llEmpty.setVisibility(View.GONE);
            list.clear();
            adapter.notifyDataSetChanged();
        }else{
            list.clear();

            if (source != null && source.size() > 0) {
                for (ServiceItem item : source) {
                    // Plain case-sensitive substring match on title or description; matches keep
                    // their source order.
                    if (item.getTitle().indexOf(etSearch.getText().toString()) != -1
                            || item.getDesp().indexOf(etSearch.getText().toString()) != -1) {
                        list.add(item);
                    }
                }
            }

            // The empty view shows only for a non-empty query with no matches.
            adapter.notifyDataSetChanged();

            // empty check
            if (list.size() > 0) {
                llEmpty.setVisibility(View.GONE);
            } else {
                llEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition reads from the adapter, so the position maps into the filtered list.
        ServiceItem item = (ServiceItem)parent.getItemAtPosition(position);

        YiUtil.serviceItemClick(item, this);
    }
}
