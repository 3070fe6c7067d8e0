/*
 * Lists items in a full-width, wrap-height, focusable PopupWindow, shows each item's toString and
 * forwards taps to the caller's listener. It works like the other spinner popup but uses its own
 * window and row layouts and a half-transparent dark background. No row is highlighted, so every
 * row looks alike.
 */
package com.sydatro.yiwu.service.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydatro.yiwu.service.R;

import java.util.List;

/**
 * @Description: 自定义SpinerPopWindow
 */
public class SpinerPopWindowTwo<T> extends PopupWindow {
	private LayoutInflater inflater;
	private NoScrollListView mListView;
	private List<T> list;
	private MyAdapter mAdapter;

	public SpinerPopWindowTwo(Context context, List<T> list, AdapterView.OnItemClickListener clickListener) {
		super(context);
		inflater = LayoutInflater.from(context);
		this.list = list;
		init(clickListener);
	}

	private void init(AdapterView.OnItemClickListener clickListener) {
		View view = inflater.inflate(R.layout.spiner_window_layout2, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// An alpha of 0x7f is about half opacity over black, which dims whatever lies behind the
		// popup.
		ColorDrawable dw = new ColorDrawable(0x7f000000);
		setBackgroundDrawable(dw);
		mListView = (NoScrollListView) view.findViewById(R.id.listview);
		mAdapter = new MyAdapter();
		mListView.setAdapter(mAdapter);
		// The listener receives the index into list of the tapped row, since adapter positions map
		// one to one onto list.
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
				convertView = inflater.inflate(R.layout.spinner_item_two, null);
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				// Tagging the holder lets a recycled row reuse its TextView without another
				// lookup.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The row text is the item's toString, so the caller controls each label through T.
			holder.tvName.setText(getItem(position).toString());
			return convertView;
		}

	}

	private class ViewHolder {
		private TextView tvName;
	}

}
