/*
 * Shows a first-run guide of four full-screen image pages in a ViewPager, with a row of dots below
 * that tracks the current page. Every page is inflated from the same item layout, and only the
 * last page shows its button. Tapping that button posts message 1 to the handler, which opens
 * TabsActivity and closes the guide. onCreate marks the guide as seen in the shared MyApplication
 * state as soon as the screen is built, so leaving before the last page still counts as seen. The
 * dot array is sized from the page list, so the pages must be added before initDots runs.
 */
package com.sydatro.yiwu.service.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sydatro.yiwu.service.MyApplication;
import com.sydatro.yiwu.service.R;

import java.util.ArrayList;
import java.util.List;

// 新手引导页面
public class GuidanceActivity extends Activity implements ViewPager.OnPageChangeListener {
	/**
	 * Pages in display order. The adapter serves them by position and initDots counts them.
	 */
	private List<View> mListViews;
	private ViewPager mViewPager;
	private PagerAdapter mPagerAdapter;
	/**
	 * One dot per page, with the same index as the page's position; onPageSelected indexes into
	 * this array.
	 */
	private ImageView[] dotViews; // 小图片圆点
	/**
	 * Only message 1 is handled and any other what value is ignored. It starts TabsActivity and
	 * finishes this activity.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Intent intent = new Intent();
				intent.setClass(GuidanceActivity.this, TabsActivity.class);
				startActivity(intent);
				// Finishing removes the guide from the back stack, so Back from TabsActivity does
				// not return here.
				finish();
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window flags and title feature are set before setContentView, because
		// requestWindowFeature must be called before content is added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guide_layout);
		mListViews = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		// Each page is a separate inflation with a null parent; the ViewPager attaches it later in
		// instantiateItem.
		View v1 = inflater.inflate(R.layout.guide_item_view, null);
		ImageView image1 = (ImageView) v1.findViewById(R.id.iv_image);
		image1.setImageResource(R.mipmap.img_yingdao1);
		Button btn1 = (Button) v1.findViewById(R.id.Btn_ToMain);
		// The enter button is hidden on pages one to three.
		btn1.setVisibility(View.GONE);
		View v2 = inflater.inflate(R.layout.guide_item_view, null);
		ImageView image2 = (ImageView) v2.findViewById(R.id.iv_image);
		image2.setImageResource(R.mipmap.img_yingdao2);
		Button btn2 = (Button) v2.findViewById(R.id.Btn_ToMain);
		btn2.setVisibility(View.GONE);
		View v3 = inflater.inflate(R.layout.guide_item_view, null);
		ImageView image3 = (ImageView) v3.findViewById(R.id.iv_image);
		image3.setImageResource(R.mipmap.img_yingdao3);
		Button btn3 = (Button) v3.findViewById(R.id.Btn_ToMain);
		btn3.setVisibility(View.GONE);
		View v4 = inflater.inflate(R.layout.guide_item_view, null);
		ImageView image4 = (ImageView) v4.findViewById(R.id.iv_image);
		image4.setImageResource(R.mipmap.img_yingdao4);
		Button btn = (Button) v4.findViewById(R.id.Btn_ToMain);
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Navigation goes through the handler, which starts TabsActivity and finishes.
				handler.sendEmptyMessage(1);
			}
		});
		mListViews.add(v1);
		mListViews.add(v2);
		mListViews.add(v3);
		mListViews.add(v4);
		// This must follow the four adds, because initDots creates one dot per entry in
		// mListViews.
		initDots(); // 初始化底部小圆点
		mViewPager = (ViewPager) findViewById(R.id.guide_view_group);
		mPagerAdapter = new PagerAdapter(mListViews);
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setOnPageChangeListener(this);

		// 标记引导页已显示过
		MyApplication.share.setIsFirst(false);
	}

	// 底部小圆点
	private void initDots() {
		// The dot row comes from the activity layout, not from the pages.
		LinearLayout dot_layout = (LinearLayout) findViewById(R.id.dot_layout);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Margins are in pixels: 10 on each side, so neighbouring dots sit 20 px apart.
		params.setMargins(10, 0, 10, 0);
		// With four pages this makes four dots, at indices 0 to 3.
		dotViews = new ImageView[mListViews.size()];
		for (int i = 0; i < mListViews.size(); i++) {
			ImageView view = new ImageView(this);
			view.setLayoutParams(params);
			view.setImageResource(R.drawable.dot_selector);
			// The pager starts on page 0, so only the first dot starts selected; dot_selector
			// draws each state differently.
			if (i == 0) {
				view.setSelected(true);
			} else {
				view.setSelected(false);
			}
			dotViews[i] = view;
			dot_layout.addView(view);
		}
	}

	/**
	 * A fixed set of pages: each page's View object is its own key, so isViewFromObject only needs
	 * to compare references.
	 */
	private class PagerAdapter extends android.support.v4.view.PagerAdapter {
		private List<View> mViews;

		public PagerAdapter(List<View> views) {
			mViews = views;
		}

		@Override
		public int getCount() {
			return mViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		/**
		 * These View-parameter overloads receive the calls that the support PagerAdapter's
		 * ViewGroup versions forward by default.
		 */
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mViews.get(position));
		}

		/**
		 * The page is inserted at child index 0, and the same view is returned as the key.
		 */
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mViews.get(position), 0);
			return mViews.get(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// 设置底部小点选中状态
		for (int i = 0; i < dotViews.length; i++) {
			// For example, swiping to page 2 selects dot 2 and clears dots 0, 1 and 3.
			if (arg0 == i) {
				dotViews[i].setSelected(true);
			} else {
				dotViews[i].setSelected(false);
			}
		}

	}
}
