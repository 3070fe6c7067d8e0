/*
 * Shows a list of items in a full-width, drop-down PopupWindow and highlights the entry whose text
 * matches a given string. The constructor stores the list and the selected text, then init
 * inflates the layout and binds an adapter that reads the stored list on each redraw. The caller's
 * listener gets the tapped position, which indexes that same list.
 */
package com.sydatro.yiwu.service.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydatro.yiwu.service.R;

import java.util.List;

/**
 * @Description: 自定义SpinerPopWindow
 */
public class SpinerPopWindow<T> extends PopupWindow {
	private LayoutInflater inflater;
	private ListView mListView;
	private List<T> list;
	private MyAdapter mAdapter;
	/**
	 * Compared case-insensitively against each item's toString to pick the row colour.
	 */
	private String selected;

	public SpinerPopWindow(Context context, List<T> list, AdapterView.OnItemClickListener clickListener,String selected) {
		super(context);
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.selected = selected;
		init(clickListener);
	}

	private void init(AdapterView.OnItemClickListener clickListener) {
		View view = inflater.inflate(R.layout.spiner_window_layout, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// A fully transparent drawable, so the popup draws nothing behind the list layout's own
		// content.
		setBackgroundDrawable(dw);
		mListView = (ListView) view.findViewById(R.id.listview);
		mAdapter = new MyAdapter();
		mListView.setAdapter(mAdapter);
		// The position passed to this listener is an index into list, because getItem and
		// getItemId both use the raw position.
		mListView.setOnItemClickListener(clickListener);
	}

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.spiner_item_layout, null);
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				// The holder is kept as the row's tag so a recycled row skips the findViewById
				// lookup.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
				// Both branches set a colour because a recycled row keeps the colour of the item
				// it showed before. For example, selected "beijing" matches an item whose text is
				// "Beijing" and turns that row amber, while every other row turns gray.
				if (selected.equalsIgnoreCase(getItem(position).toString())) {
					holder.tvName.setTextColor(0xFFFDB731);
				}else{
					holder.tvName.setTextColor(0xFF999999);
				}
				holder.tvName.setText(getItem(position).toString());
			return convertView;
		}

	}

	private class ViewHolder {
		private TextView tvName;
	}

}
