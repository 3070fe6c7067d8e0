/*
 * Shows a fixed "page lost" image and message under the title passed in the intent. It keeps the
 * "url", "title" and "class_name" extras, and the button reopens the activity named by class_name.
 * That activity gets the url as "data", the same title and "isFirst" set to false, and this page
 * then finishes. If the named class cannot be loaded, nothing happens and the page stays open.
 */
package com.sydatro.yiwu.service.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydatro.yiwu.service.R;

// 404 页面，点击按钮重新打开原页面
public class Page404Activity extends BaseActivity {

    /**
     * The url, title and class_name fields hold the intent extras read in onCreate and are reused
     * when the button is tapped.
     */
    String url;
    String title;
    String class_name;
    @BindView(R.id.iv_image_noweb)
    ImageView ivImageNoweb;
    @BindView(R.id.tv_noweb)
    TextView tvNoweb;
    @BindView(R.id.btn_noweb)
    Button btnNoweb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page404);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        class_name = getIntent().getStringExtra("class_name");
        setBarTittle(title);
        ivImageNoweb.setImageResource(R.mipmap.img_404);
        tvNoweb.setText("页面走丢了，请稍后重试~");
    }
    /**
     * The url is passed under the key "data", not "url".
     */
    private void movetoActivityStr(Class<?> tagerActivity, String url, boolean isFirst, String title) {
        Intent intent = new Intent();
        intent.setClass(this, tagerActivity);
        intent.putExtra("data", url);
        intent.putExtra("title", title);
        intent.putExtra("isFirst", isFirst);
        startActivity(intent);
    }
    @OnClick(R.id.btn_noweb)
    public void onViewClicked() {
        try {
            // Class.forName needs a fully qualified name. A null or unknown class_name throws and
            // is caught, and finish is skipped, so the page stays.
            movetoActivityStr(Class.forName(class_name), url, false, title);
            finish();
        }catch (Exception e){

        }

    }
}
