package com.sydatro.yiwu.service.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sydatro.yiwu.service.R;

/**
 * Hosts one support Fragment, named by class, under the title bar. The fragment gets the bundle
 * given to newInstance as its arguments; the title bar shows the bundle's "title".
 */
public class CommonActivity extends BaseActivity {

    private static final String EXTRA_FRAGMENT = "fragment_class";
    private static final String EXTRA_ARGS = "fragment_args";

    public static Intent newInstance(Context context, Class<? extends Fragment> fragmentClass) {
        return newInstance(context, fragmentClass, null);
    }

    public static Intent newInstance(Context context, Class<? extends Fragment> fragmentClass, Bundle args) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra(EXTRA_FRAGMENT, fragmentClass.getName());
        if (args != null) {
            intent.putExtra(EXTRA_ARGS, args);
        }
        // Started from a non-Activity context (e.g. the application), it needs a task of its own.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);

        Bundle args = getIntent().getBundleExtra(EXTRA_ARGS);
        if (args != null && args.getString("title") != null) {
            setBarTittle(args.getString("title"));
        }
        // After a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(EXTRA_FRAGMENT), args);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_common_content, fragment)
                    .commit();
        }
    }
}
