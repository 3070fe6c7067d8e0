/*
 * Gives each screen a shared frame. onCreate sets a common layout with a title bar and a back
 * control, then inflates the subclass's own layout into one of two ViewStubs. Only after that does
 * it call initData and then initViews, so both can rely on the subclass views existing. Subclasses
 * supply the layout id and the two init methods. They can also call showTitle and the progress
 * helpers, which forward to the single static ProgressCardDialog.
 */
package com.norronix.ywcard.view;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norronix.ywcard.R;

abstract public class BaseActivity extends AppCompatActivity {

    private LinearLayout leftBackView;
    private TextView titleView;
    private View titleLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base layout has to be set first because the title, back and stub lookups below
        // search inside it.
        setContentView(R.layout.activity_base);
        titleLayout = findViewById(R.id.ll_title);
        leftBackView = findViewById(R.id.iv_left_back);
        titleView = findViewById(R.id.tv_title);
        ViewStub mViewStub = findViewById(R.id.view_stub);
        ViewStub mViewStubTop = findViewById(R.id.view_stub_top);
        // Only one of the two stubs is inflated. Overriding useTopStub to return true puts the
        // subclass layout in the top stub instead of the default one.
        if (useTopStub()) {
            mViewStubTop.setLayoutResource(getLayoutId());
            mViewStubTop.inflate();
        } else {
            mViewStub.setLayoutResource(getLayoutId());
            mViewStub.inflate();
        }
        // Back handling goes through createBackListener, so a subclass can override it to replace
        // the default onBackPressed behaviour.
        leftBackView.setOnClickListener(createBackListener());
        //初始化数据
        initData();
        //初始化控件
        initViews();
    }

    /**
     * 是否使用顶部TopViewStub
     */
    protected boolean useTopStub() {
        return false;
    }

    protected abstract void initData();

    protected abstract void initViews();

    /**
     * 返回按钮的监听
     */
    public View.OnClickListener createBackListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        };
    }

    @LayoutRes
    @NonNull
    abstract protected int getLayoutId();

    /**
     * 标题
     */
    public void showTitle(String title) {
        // A null or empty title hides the whole title layout rather than showing an empty bar; any
        // other text makes it visible again.
        if (!TextUtils.isEmpty(title)) {
            titleLayout.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示加载提示框
     */
    public void showProgress() {
        ProgressCardDialog.show(this);
    }

    /**
     * 隐藏加载提示框
     */
    public void hideProgress() {
        ProgressCardDialog.hide();
    }
}
