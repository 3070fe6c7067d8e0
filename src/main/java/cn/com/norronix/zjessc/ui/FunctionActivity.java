package cn.com.norronix.zjessc.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

/**
 * Hosts one page of the SDK (a Fragment named in the intent); the page reads its data from this
 * activity's intent.
 */
public class FunctionActivity extends Activity {
    private static final String EXTRA_PAGE = "page";

    public static Intent createIntent(Activity activity, Class<? extends Fragment> page) {
        Intent intent = new Intent(activity, FunctionActivity.class);
        intent.putExtra(EXTRA_PAGE, page.getName());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a re-creation the fragment manager has restored the page already.
        if (savedInstanceState == null) {
            Fragment page = Fragment.instantiate(this, getIntent().getStringExtra(EXTRA_PAGE));
            getFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
        }
    }
}
