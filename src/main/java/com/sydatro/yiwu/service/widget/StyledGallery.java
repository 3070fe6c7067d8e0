/*
 * Turns a Gallery into an endlessly cycling image carousel with an index indicator and optional
 * auto-advance. setParameters stores the image sources and style and builds one ImageView per
 * image. It then installs an adapter that reports a huge count so positions wrap modulo the image
 * count, centres the start selection, draws the indicator and may start the timer. onItemSelected
 * maps each position back to a real index and updates the dots or the number text. A Timer posts
 * to a Handler that steps one image right, and any touch stops the timer until the finger lifts or
 * the touch is cancelled.
 */
package com.sydatro.yiwu.service.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydatro.yiwu.service.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class StyledGallery extends Gallery implements
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, View.OnTouchListener {

	/**
	 * gallery Adapter
	 */
	private AdAdapter adAdapter;
	/**
	 * 上下文
	 */
	private Context mContext;
	/**
	 * 当前图片索引
	 */
	private int curIndex = 0;
	/**
	 * 上一个图片索引
	 */
	private int oldIndex = 0;
	/**
	 * 图片列表
	 */
	List<ImageView> listImgs;
	/**
	 * 引索小图片
	 */
	private int mFocusedId;
	/**
	 * Background resource for unfocused dots in DOT_INDEX mode; CIRCLE_INDEX_WITH_NUM uses it as
	 * the circle label's background instead.
	 */
	private int mNormalId;
	/**
	 * 小圆点Layout
	 */
	private LinearLayout mOvalLayout;
	/**
	 * 图片资源id
	 */
	private int[] mAdsId = null;

	/**
	 * Image URIs. When this is null, the image count comes from mAdsId and each ImageView is given
	 * a null URI, so it shows the errImg set in options.
	 */
	private String[] mUris = null;

	/**
	 * 自动播放的时间间隔
	 */
	private int mSwitchTime;

	/**
	 * 自动轮播动画
	 */
	private Timer mTimer;
	/**
	 * 文字
	 */
	private String[] mtextIds = null;

	/**
	 * 引索类型
	 */
	private STYLE mType = STYLE.DOT_INDEX;

	/**
	 * Built in setParameters before ininImages runs, because each displayImage call there reads
	 * it.
	 */
	private DisplayImageOptions options;// 配置项

	public enum STYLE {
		DOT_INDEX, // 点状圆点索引
		OVAL_INDEX_WITH_NUM, // 显示第几个，共几个
		CIRCLE_INDEX_WITH_NUM;// 圆圈内显示第几个
	}

	/**
	 * Number label for CIRCLE_INDEX_WITH_NUM; it stays blank until the first onItemSelected sets
	 * its text.
	 */
	private TextView tv_index;

	public StyledGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public StyledGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StyledGallery(Context context) {
		super(context);
	}

	/**
	 * 设定轮播图片的参数
	 *
	 */
	public void setParameters(Context context, String[] mUris, int[] mAdsId,
			int mSwitchTime, LinearLayout oval, int normalId, String[] tv_id,
			int errImg, Boolean imgCycle, STYLE type) {
		this.mContext = context;
		this.mUris = mUris;
		this.mAdsId = mAdsId;
		this.mSwitchTime = mSwitchTime;
		this.mOvalLayout = oval;
		this.mNormalId = normalId;
		this.mtextIds = tv_id;
		this.mType = type;

		/** 网络图片加载配置 **/
		options = getDisplayImageOptions(errImg, ImageScaleType.EXACTLY);

		// Builds listImgs, which the adapter, the indicator, the selection step and startTimer all
		// read, so it must come before them.
		ininImages();

		// 加载Adapter
		adAdapter = new AdAdapter();
		setAdapter(adAdapter);
		adAdapter.notifyDataSetChanged();

		setOnItemClickListener(this);
		// The touch listener pauses auto-advance while a finger is down; see onTouch.
		setOnTouchListener(this);
		setOnItemSelectedListener(this);

		// 关闭点击音效
		setSoundEffectsEnabled(false);
		// Each one-image step slides for 700 ms.
		setAnimationDuration(700);
		setUnselectedAlpha(1.0f);
		setSpacing(0);
		// Starts on a multiple of the image count near the middle of the virtual range, so index 0
		// shows first with room to scroll both ways. For example, with 3 images, 2147483647 / 2 =
		// 1073741823, / 3 = 357913941, and × 3 = 1073741823, which gives 1073741823 % 3 = 0.
		if (listImgs.size() != 0)
			setSelection((getCount() / 2 / listImgs.size()) * listImgs.size());

		setFocusableInTouchMode(true);
		initOvalLayout();
		// Auto-advance starts only when asked, and startTimer still refuses with fewer than two
		// images or a non-positive interval.
		if (imgCycle) {
			startTimer();
		}
	}

	/**
	 * 设定轮播图片的参数
	 *
	 */
	public void setParameters(Context context, String[] mUris, int[] mAdsId,
			int mSwitchTime, LinearLayout oval, int focusedId, int normalId,
			String[] tv_id, int errImg, Boolean imgCycle, STYLE type) {
		this.mContext = context;
		this.mUris = mUris;
		this.mAdsId = mAdsId;
		this.mSwitchTime = mSwitchTime;
		this.mOvalLayout = oval;
		// Unlike the other overload, this one sets the focused-dot resource that DOT_INDEX applies
		// to the current dot.
		this.mFocusedId = focusedId;
		this.mNormalId = normalId;
		this.mtextIds = tv_id;
		this.mType = type;

		/** 网络图片加载配置 **/
		options = getDisplayImageOptions(errImg, ImageScaleType.EXACTLY);

		ininImages();

		// 加载Adapter
		adAdapter = new AdAdapter();
		setAdapter(adAdapter);
		adAdapter.notifyDataSetChanged();

		setOnItemClickListener(this);
		setOnTouchListener(this);
		setOnItemSelectedListener(this);

		// 关闭点击音效
		setSoundEffectsEnabled(false);
		setAnimationDuration(700);
		setUnselectedAlpha(1.0f);
		setSpacing(0);
		// The dots are laid out before the selection: a host may report it at once.
		initOvalLayout();
		if (listImgs.size() != 0)
			setSelection((getCount() / 2 / listImgs.size()) * listImgs.size());

		setFocusableInTouchMode(true);
		if (imgCycle) {
			startTimer();
		}
	}

	private void ininImages() {
		listImgs = new ArrayList<ImageView>();
		listImgs.clear();
		// The count comes from mUris when present, or else from mAdsId, with one ImageView per
		// entry.
		int num = (mUris != null) ? mUris.length : mAdsId.length;

		for (int i = 0; i < num; i++) {
			// 添加Gallery图片资源
			ImageView image = new ImageView(mContext);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			// The unqualified LayoutParams resolves to Gallery.LayoutParams, the type a Gallery
			// child needs.
			image.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
			ImageLoaderConfiguration configuration = ImageLoaderConfiguration
					.createDefault(mContext);
			ImageLoader.getInstance().init(configuration);
			// A null URI makes the loader show the options' empty-URI image, which is errImg.
			ImageLoader.getInstance().displayImage(mUris != null ? mUris[i]
					: null, image, options);

			// An image's place in listImgs is the real index that the adapter and the indicator
			// use.
			listImgs.add(image);
		}
	}

	/**
	 * 初始化小圆点Layout
	 */
	@SuppressWarnings("deprecation")
	private void initOvalLayout() {
		mOvalLayout.removeAllViews();
		int mImageCount = listImgs.size();
		// With fewer than two images, the indicator is collapsed to zero height, and
		// onItemSelected leaves it alone as well.
		if (mOvalLayout != null && mImageCount < 2) {
			mOvalLayout.getLayoutParams().height = 0;
		} else if (mOvalLayout != null) {
			// Dot size and margins scale with the layout's set height: a height of 40 px gives 20
			// px dots with 4 px side margins.
			int with = (int) (mOvalLayout.getLayoutParams().height * 0.5);
			int mar = (int) (mOvalLayout.getLayoutParams().height * 0.1);
			switch (mType) {
			case DOT_INDEX: // 圆点索引
				// 添加小圆点图片
				LinearLayout.LayoutParams params;
				params = new LinearLayout.LayoutParams(with, with);
				params.setMargins(mar, 0, mar, 0);

				// One dot is added per image, in order, so child i of mOvalLayout belongs to real
				// index i.
				for (int i = 0; i < mImageCount; i++) {
					View imageView = new View(mContext);
					imageView.setLayoutParams(params);
					imageView.setBackgroundResource(mNormalId);
					mOvalLayout.addView(imageView);
				}

				(mOvalLayout.getChildAt(0))
						.setBackgroundResource(mFocusedId);
				break;
			case OVAL_INDEX_WITH_NUM: // 椭圆索引，第几个加总共几个
				mOvalLayout.setGravity(Gravity.CENTER);
				params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				params.setMargins(8, 8, 8, 8);
				mTextView = new TextView(mContext);
				mTextView.setLayoutParams(params);
				mTextView.setPadding(8, 8, 8, 8);
				mTextView.setBackgroundResource(R.mipmap.icon_sczan);
				mTextView.setGravity(Gravity.CENTER);
				mTextView.setTextColor(Color.parseColor("#ffffff"));
				mTextView.setTextSize(10);
				// Starts at "1/N" to match the centred start selection, which is index 0.
				mTextView.setText("1/" + mImageCount);
				mOvalLayout.addView(mTextView);
				break;
			case CIRCLE_INDEX_WITH_NUM: // 圆圈内数字索引
				params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				params.gravity = Gravity.CENTER;
				tv_index = new TextView(mContext);
				tv_index.setLayoutParams(params);
				tv_index.setTextSize(14);
				tv_index.setTextColor(Color.WHITE);
				tv_index.setGravity(Gravity.CENTER);
				tv_index.setBackgroundResource(mNormalId);
				mOvalLayout.addView(tv_index);
				break;

			default:
				break;
			}
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// isScrollingLeft is true only when the fling ends more than 50 px to the right of where
		// it began, which steps to the previous image. Any other fling, however small, steps to
		// the next one.
		if (isScrollingLeft(e1, e2)) { // Check if scrolling left
			onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		} else { // Otherwise scrolling right
			onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
		// The fling is turned into a single key step and consumed, so one fling moves exactly one
		// image.
		return true;
	}

	/**
	 * 判断是否是左滑
	 *
	 * @param e1
	 * @param e2
	 * @return true 表示是左滑
	 */
	private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
		return e2.getX() > e1.getX() + 50;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		// Reports the image the scroll heads toward, wrapping by the length of mtextIds: with
		// three texts and curIndex 2 it reports 0, otherwise curIndex + 1. handleMessage also
		// calls this with null events before each automatic step.
		if (onGalleryItemChangeListener != null) {
			if (curIndex + 1 > mtextIds.length - 1)
				onGalleryItemChangeListener.onItemChange(0);
			else
				onGalleryItemChangeListener.onItemChange(curIndex + 1);
		}
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	/***
	 * 触摸时停止timer，抬起或取消时重新开始
	 *
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {

		// DOWN and MOVE stop the timer, while UP or CANCEL restart it. startTimer ignores the call
		// if a timer already exists.
		if (MotionEvent.ACTION_UP == event.getAction()
				|| MotionEvent.ACTION_CANCEL == event.getAction()) {
			startTimer();
		} else {
			stopTimer();
		}
		// Returning false leaves the event to the Gallery, so dragging and clicks still work.
		return false;

	}

	/***
	 * 改变底部小圈圈
	 *
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		int i = listImgs.size();
		// Maps the virtual position to a real index: with 4 images, position 1073741825 gives 1.
		curIndex = position % i;
		// Skipped for a single image, which matches the collapsed indicator.
		if (mOvalLayout != null && i > 1) {
			switch (mType) {
			case DOT_INDEX:
				(mOvalLayout.getChildAt(oldIndex))
						.setBackgroundResource(mNormalId);
				(mOvalLayout.getChildAt(curIndex))
						.setBackgroundResource(mFocusedId);
				break;
			case OVAL_INDEX_WITH_NUM:
				mTextView.setText((curIndex + 1) + "/" + i);
				break;
			case CIRCLE_INDEX_WITH_NUM:
				tv_index.setText((curIndex + 1) + "/" + i);
				break;
			default:
				break;
			}
			// Updated only after the indicator changes, so the next call can reset this dot to
			// normal.
			oldIndex = curIndex;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/***
	 * gallery点击事件
	 *
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (onGalleryItemClickListener != null) {
			// Reports the real index curIndex rather than the virtual position, so listeners can
			// index their own arrays directly.
			onGalleryItemClickListener.onItemClick(curIndex);
		}
	}

	/***
	 * gallery适配器
	 */
	class AdAdapter extends BaseAdapter {

		public int getCount() {
			// With zero or one image the real count is used and nothing cycles; otherwise
			// Integer.MAX_VALUE lets the user scroll almost without end.
			if (StyledGallery.this.listImgs.size() < 2) {
				return StyledGallery.this.listImgs.size();
			}
			return Integer.MAX_VALUE;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View contentView, ViewGroup parent) {
			// Returns the shared ImageView for the real index and ignores contentView, so one view
			// serves every virtual position that maps to it.
			return StyledGallery.this.listImgs.get(position
					% StyledGallery.this.listImgs.size());
		}
	}

	private OnGalleryItemClickListener onGalleryItemClickListener;
	private OnGalleryItemChangeListener onGalleryItemChangeListener;

	/***
	 * gallery点击事件回调接口
	 *
	 */
	public static interface OnGalleryItemClickListener {
		public abstract void onItemClick(int curIndex);
	}

	/***
	 * gallery点击事件注册
	 *
	 */
	public void setMyOnItemClickListener(
			OnGalleryItemClickListener onGalleryItemClickListener) {
		this.onGalleryItemClickListener = onGalleryItemClickListener;
	}

	/***
	 * gallery当前显示项变化回调接口
	 *
	 */
	public static interface OnGalleryItemChangeListener {
		public abstract void onItemChange(int curIndex);
	}

	/***
	 * gallery当前显示项变化
	 *
	 */
	public void setOnGalleryItemChangeListener(
			OnGalleryItemChangeListener onGalleryItemChangeListener) {
		this.onGalleryItemChangeListener = onGalleryItemChangeListener;
	}

	/**
	 * 停止轮播图切换
	 */
	public void stopTimer() {
		if (mTimer != null) {
			// Nulling the field lets startTimer build a fresh Timer, since a cancelled
			// java.util.Timer cannot be scheduled again.
			mTimer.cancel();
			mTimer = null;
		}
	}

	/**
	 * 开始轮播图切换
	 */
	public void startTimer() {
		// Starts no second timer while one runs, no cycling with fewer than two images, and no
		// zero or negative interval, which Timer.schedule rejects.
		if (mTimer == null && listImgs.size() > 1 && this.mSwitchTime > 0) {
			mTimer = new Timer();

			// The first switch happens after mSwitchTime ms, then one every mSwitchTime ms.
			mTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					// TimerTask runs on the timer's own thread, so the step is posted to handler
					// rather than touching the view here.
					handler.sendMessage(handler.obtainMessage(1));
				}
			}, this.mSwitchTime, this.mSwitchTime);
		}
	}

	// 定时切换到下一张
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Runs on the looper of the thread that built this view. It first notifies the change
		// listener through onScroll, then steps one image right.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			onScroll(null, null, 1, 0);
			onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
	};

	/**
	 * Number label for OVAL_INDEX_WITH_NUM, created in initOvalLayout.
	 */
	private TextView mTextView;

	/**
	 * 获取图片显示配置
	 *
	 * @param errImg
	 * @param scaleType
	 */
	public DisplayImageOptions getDisplayImageOptions(int errImg,
			ImageScaleType scaleType) {
		DisplayImageOptions options;
		options = new DisplayImageOptions.Builder() // 创建ImageLoader 配置参数 Builder
				// Class，可以选择性配置各个属性。
				.showImageOnLoading(errImg) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(errImg)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(errImg)// 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.imageScaleType(scaleType) // 设置图片以如何的编码方式显示
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.build();
		return options;
	}

}
