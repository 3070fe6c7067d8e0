/*
 * Shows the signed-in user's name, card number and avatar above a list of complaint records
 * fetched from the server, and opens a detail screen when a row is tapped. onCreateView binds the
 * views, fills the header from the UserInfo singleton and calls initData. initData shows a
 * progress dialog and requests the list; on success it parses the reply and hands the records to
 * initAdapter. initAdapter builds a SmartAdapter that colours each row by its slzt value. The same
 * list object backs both the adapter and the click listener, so a tapped position indexes the
 * record shown in that row.
 */
package com.sydatro.yiwu.service.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sydatro.utils.ToastHelper;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.CommonActivity;
import com.sydatro.yiwu.service.adapter.SmartAdapter;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.Complain;
import com.sydatro.yiwu.service.model.Response;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.util.DisplayImageOptionsUtil;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.widget.CircleImageView;
import com.sydatro.yiwu.service.widget.ViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ComplainListFragment extends BaseFragment {
    @BindView(R.id.avatarIv)
    CircleImageView avatarIv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.idCardTv)
    TextView idCardTv;
    /**
     * The field reads the view whose id is recyclerView, so that view must be a ListView in
     * frag_complain_list or binding fails.
     */
    @BindView(R.id.recyclerView)
    ListView listView;
    /**
     * Replaced by a new adapter on each successful load; it is only set after the first reply
     * arrives.
     */
    private SmartAdapter<Complain> adapter;

    /**
     * Set in onCreateView and released in onDestroyView; unbinding nulls the bound view fields,
     * and onSuccess checks for that.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_complain_list, container, false);
        // Must come before any use of the view fields below, which are null until bound.
        unbinder = ButterKnife.bind(this, view);
        UserInfo info = UserInfo.getInstance();
        nameTv.setText(info.getName());
        idCardTv.setText("卡号：" + info.getCardnoFront());
        // stringtoBitmap returning null, for example when there is no stored picture, falls back
        // to the bundled placeholder image.
        Bitmap userPng = DisplayImageOptionsUtil.stringtoBitmap(info.getUserPng());
        if (userPng != null) {
            avatarIv.setImageBitmap(userPng);
        } else {
            avatarIv.setImageResource(R.mipmap.img_touxiang);
        }
        initData();
        return view;
    }

    /**
     * Every startProgressDialog here is matched by stopProgressDialog in both the failure and
     * success callbacks.
     */
    private void initData() {
        startProgressDialog();
        RequestApi.getComplainList(getActivity(), new ResultListener(){

            @Override
            public void onFailure(String status, String error) {
                ToastHelper.showToast(getActivity(),error);
                stopProgressDialog();
            }

            @Override
            public void onSuccess(String status, String info) {
                stopProgressDialog();
                // The reply can arrive after onDestroyView has unbound the views; a null listView
                // means the screen is gone, so nothing is drawn.
                if (listView == null) return;
                Gson gson = new Gson();
                // The reply is an envelope with a success flag and a data object. The list is read
                // only when success is true and data has a resultList key; otherwise no adapter is
                // set and no message is shown.
                Response<JsonObject> response = gson.fromJson(info,new TypeToken<Response<JsonObject>>(){}.getType());
                if(response.success) {
                    if (response.data.has("resultList")) {
                        List<Complain> list = gson.fromJson(response.data.get("resultList").getAsJsonArray(),new TypeToken<List<Complain>>(){}.getType());

                        initAdapter(list);
                    }
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * The list parameter is final because both the anonymous adapter and the click listener
     * capture it.
     */
    private void initAdapter(final List<Complain> list) {
        adapter = new SmartAdapter<Complain>(getActivity(), list, R.layout.item_complain) {
            @Override
            public void makeItemView(final int position, int layoutId, ViewHolder viewHolder, final Complain data) {
                TextView dateTv = viewHolder.getView(R.id.dateTv);
                View dotView = viewHolder.getView(R.id.dotView);
                TextView statusTv = viewHolder.getView(R.id.statusTv);
                TextView nameTv = viewHolder.getView(R.id.nameTv);
                dateTv.setText(data.Abb277);
                nameTv.setText(data.Aab004);
                // mutate gives this row's background its own drawable state, so tinting one dot
                // does not change the dots of other rows that share the same resource.
                Drawable drawable = dotView.getBackground().mutate();
                // Tint and status text are cleared before the checks below. A row whose slzt is
                // empty, or matches no case, then shows no colour or text left over from a
                // previous bind.
                DrawableCompat.setTintList(drawable, null);
                statusTv.setText("");
                if(TextUtils.isEmpty(data.slzt)) return;
                // Example: slzt "办结" tints the dot and text with #8E8E8E and formats the text
                // through format_blank2. An unlisted value keeps the neutral state set above.
                switch (data.slzt){
                    case "受理中":
                        DrawableCompat.setTint(drawable,Color.parseColor("#5AC7B6"));
                        statusTv.setTextColor(Color.parseColor("#5AC7B6"));
                        statusTv.setText(getString(R.string.format_blank1,data.slzt));
                        break;
                    case "办结":
                        DrawableCompat.setTint(drawable,Color.parseColor("#8E8E8E"));
                        statusTv.setTextColor(Color.parseColor("#8E8E8E"));
                        statusTv.setText(getString(R.string.format_blank2,data.slzt));
                        break;
                    case "不予受理":
                        DrawableCompat.setTint(drawable,Color.parseColor("#F65150"));
                        statusTv.setTextColor(Color.parseColor("#F65150"));
                        // This status is shown as the raw value, without the format strings used
                        // by the other two cases.
                        statusTv.setText(data.slzt);
                        break;
                }
            }
        };
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                bundle.putString("title","案件办理情况查询");
                // Position i indexes the list given to the adapter. Each Complain is cast to
                // Parcelable, so it must implement that interface to be placed in the bundle.
                bundle.putParcelable("data",(Parcelable) list.get(i));
                // The detail screen is hosted in a CommonActivity and receives the title and data
                // entries through this bundle.
                Intent intent = CommonActivity.newInstance(getContext(), ComplainDetailFragment.class,bundle);
                startActivity(intent);
            }
        });
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields; the binding throws IllegalStateException if it is
        // unbound a second time.
        unbinder.unbind();
    }
}
