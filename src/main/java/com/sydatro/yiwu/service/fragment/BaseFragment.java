/*
 * Base for fragments. It records whether the fragment is shown to the user and calls lazyLoad each
 * time it becomes visible. It also owns one progress dialog, created on the first start call and
 * dropped on stop.
 */
package com.sydatro.yiwu.service.fragment;

import android.support.v4.app.Fragment;

import com.sydatro.yiwu.service.MyApplication;
import com.sydatro.yiwu.service.util.YiUtil;
import com.sydatro.yiwu.service.widget.CustomProgressDialog;

public abstract  class  BaseFragment extends Fragment
{
    public boolean isVisible = false;
    private CustomProgressDialog progressDialog = null;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

        // Reads the hint back after super stores it.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();

        } else {
            isVisible = false;
            onInvisible();

        }
    }

    protected void onInvisible() {

    }

    protected void onVisible() {

        // Runs on every change to visible, not just the first.
        lazyLoad();
    }
    /**
     * 延迟加载
     * 子类必须重写此方法
     */
    protected abstract void lazyLoad();
    /**
     * 弹出提示框
     */
    public void startProgressDialog(String message)
    {
        try
        {
            if (progressDialog == null)
            {

                progressDialog = CustomProgressDialog.createDialog(getActivity());
                // The message is applied only when the dialog is created; a later call with a
                // different message reuses the existing dialog.
                progressDialog.setMessage(message);

            }

            progressDialog.show();
        } catch (Exception e) {

        }
    }
    /**
     * 弹出提示框
     */
    public void startProgressDialog()
    {
        try
        {
            if (progressDialog == null)
            {

                progressDialog = CustomProgressDialog.createDialog(getActivity());
                progressDialog.setMessage("正在加载");

            }

            progressDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * 关闭加载提示框
     */
    public void stopProgressDialog()
    {
        if (progressDialog != null)
        {
            progressDialog.dismiss();
            // Dropped so the next start creates a new dialog.
            progressDialog = null;
        }
    }


    /**
     * 检测网络
     */
    public boolean isNetwork(){
        try {
            // The flag cached from push connection broadcasts is checked first; YiUtil is asked
            // only when that flag is false.
            if(MyApplication.NETWORK_CONNECTED){
                return true;
            }
            return YiUtil.isNetwork(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
