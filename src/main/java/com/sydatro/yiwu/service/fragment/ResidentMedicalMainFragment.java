/*
 * Shows two entries and, on a tap, opens SearchConditionFragment inside CommonActivity. It passes
 * on the title this fragment received and an ISearchType code for check-in or payment.
 * onCreateView must run first, because it reads the title and binds the views whose taps call the
 * two handlers. onDestroyView releases that binding.
 */
package com.sydatro.yiwu.service.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.CommonActivity;
import com.sydatro.yiwu.service.interfaces.ISearchType;

public class ResidentMedicalMainFragment extends BaseFragment {
    String title;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments must contain a bundle, and the title is kept so that both handlers forward
        // the same one.
        title = getArguments().getString("title");
        View view = inflater.inflate(R.layout.frag_resident_medical_main, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @OnClick(R.id.checkInTv)
    void onCheckInClick() {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        // SearchConditionFragment reads this int under "type" to choose which info screen opens
        // after a search.
        bundle.putInt("type", ISearchType.RESIDENT_MEDICAL_CHECK_IN);
        startActivity(CommonActivity.newInstance(getActivity(), SearchConditionFragment.class, bundle));
    }

    @OnClick(R.id.paymentTv)
    void onPaymentClick() {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("type", ISearchType.RESIDENT_MEDICAL_PAYMENT);
        startActivity(CommonActivity.newInstance(getActivity(), SearchConditionFragment.class, bundle));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null if onCreateView never ran, so this check skips unbinding in that
        // case.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void lazyLoad() {

    }
}
