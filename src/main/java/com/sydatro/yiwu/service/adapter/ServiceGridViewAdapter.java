/*
 * Backs a grid of service entries, where each cell shows a ServiceItem's image, title and
 * description. getView inflates item_gridview_service only for new cells. It caches the three
 * child views in an ItemViewTag stored as the view's tag, so recycled cells skip findViewById and
 * are simply refilled with the item at their new position.
 */
package com.sydatro.yiwu.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.model.ServiceItem;

import java.util.ArrayList;
import java.util.List;

public class ServiceGridViewAdapter extends BaseAdapter {
    private LayoutInflater mInflater;

    /**
     * The constructor always replaces this empty list. The list passed in is used as given and
     * read on every getCount and getView.
     */
    private List<ServiceItem> items = new ArrayList<>();
    private Context mContext;

    public ServiceGridViewAdapter(Context context, List<ServiceItem> items) {
        this.items = items;
        mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ItemViewTag viewTag;
        if (convertView == null) {
            // Inflating with a null parent ignores the layout_ attributes on the item layout's
            // root, so the grid applies its own default sizing.
            convertView = mInflater.inflate(R.layout.item_gridview_service, null);
            viewTag = new ItemViewTag((ImageView) convertView.findViewById(R.id.iv_image),
                    (TextView) convertView.findViewById(R.id.text_content), (TextView) convertView.findViewById(R.id.text_tip));

            convertView.setTag(viewTag);
        } else {
            viewTag = (ItemViewTag) convertView.getTag();
        }

        // A zero image id clears the image view, so a reused cell shows no image.
        if(items.get(position).getImgId()!=0)
        viewTag.iv_image.setImageResource(items.get(position).getImgId());
        else
        viewTag.iv_image.setImageDrawable(null);
        // Title and description are set on every call, so a recycled cell never keeps the previous
        // item's text.
        viewTag.text_content.setText(items.get(position).getTitle());
        viewTag.text_tip.setText(items.get(position).getDesp());
        return convertView;
    }


    /**
     * As a non-static inner class, each tag also holds a reference to its adapter.
     */
    class ItemViewTag {
        protected ImageView iv_image;
        protected TextView text_content, text_tip;

        public ItemViewTag(ImageView iv_image, TextView text_content, TextView text_tip) {
            this.iv_image = iv_image;
            this.text_content = text_content;
            this.text_tip = text_tip;
        }
    }
}
