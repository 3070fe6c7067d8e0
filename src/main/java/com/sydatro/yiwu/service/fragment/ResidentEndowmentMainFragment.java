/*
 * Entry screen for resident endowment insurance, offering two actions: joining and paying. Each
 * action opens SearchConditionFragment inside CommonActivity and forwards the screen title
 * together with an ISearchType constant. The following screens read that constant as their mode,
 * so it decides whether the flow ends in joining or in payment.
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

public class ResidentEndowmentMainFragment extends BaseFragment {

    @BindView(R.id.image)
    ImageView imageView;
    /**
     * Read once from the arguments and passed to whichever search screen opens next.
     */
    String title;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Assumes the arguments bundle exists; a missing "title" only yields null in the forwarded
        // bundle.
        title = getArguments().getString("title");

        // Shares the medical main layout; only the header image below is specific to endowment.
        View view = inflater.inflate(R.layout.frag_resident_medical_main, container, false);
        unbinder = ButterKnife.bind(this, view);

        imageView.setImageResource(R.drawable.bg_jmyanglao);

        return view;
    }

    @OnClick(R.id.checkInTv)
    void onCheckInClick() {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        // This constant becomes "type" in ResidentEndowmentInfoFragment after the search step,
        // selecting join mode there.
        bundle.putInt("type", ISearchType.RESIDENT_ENDOWMENT_CHECK_IN);
        startActivity(CommonActivity.newInstance(getActivity(), SearchConditionFragment.class, bundle));
    }

    @OnClick(R.id.paymentTv)
    void onPaymentClick() {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        // The payment constant selects the bill flow in the later info screen.
        bundle.putInt("type", ISearchType.RESIDENT_ENDOWMENT_PAYMENT);
        startActivity(CommonActivity.newInstance(getActivity(), SearchConditionFragment.class, bundle));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the image view and the click listeners bound in onCreateView.
        if(unbinder != null)
            unbinder.unbind();
    }

    @Override
    protected void lazyLoad() {

    }
}
