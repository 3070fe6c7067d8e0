/*
 * Shows a header image and two clickable entries; each click opens CommonActivity hosting
 * SearchConditionFragment, passing the title given at creation and a search type that selects
 * check-in or payment. The view binding made in onCreateView is released in onDestroyView.
 */
package com.sydatro.yiwu.service.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.CommonActivity;
import com.sydatro.yiwu.service.interfaces.ISearchType;

public class SeriousIllnessMainFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView (R.id.image)
    ImageView imageView;

    String title;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requires an arguments Bundle; the title is kept so both click handlers can forward it.
        title = getArguments().getString("title");
        View view = inflater.inflate(R.layout.frag_resident_medical_main, container, false);
        // Binding assigns imageView, so it must come before setImageResource below.
        unbinder = ButterKnife.bind(this, view);
        imageView.setImageResource(R.drawable.bg_dabing);
        return view;
    }

    @Override
    protected void lazyLoad() {

    }

    @OnClick (R.id.checkInTv)
    void onCheckInClick() {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        // The type constant is the only difference from the payment handler; the target fragment
        // receives both keys in the same Bundle.
        bundle.putInt("type", ISearchType.SERIOUS_ILLNESS_CHECK_IN);
        startActivity(CommonActivity.newInstance(getActivity(), SearchConditionFragment.class, bundle));
    }

    @OnClick (R.id.paymentTv)
    void onPaymentClick() {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("type", ISearchType.SERIOUS_ILLNESS_PAYMENT);
        startActivity(CommonActivity.newInstance(getActivity(), SearchConditionFragment.class, bundle));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Skips unbinding when onCreateView never assigned unbinder.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

}
