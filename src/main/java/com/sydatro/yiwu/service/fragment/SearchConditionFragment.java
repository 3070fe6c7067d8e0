/*
 * Collects a name, an ID number and, for some search types, a year, then opens the matching result
 * screen in CommonActivity. onCreateView reads "title" and "type" from the arguments and sets the
 * default year. onSearchClick checks the two text fields, writes the inputs into the arguments
 * bundle and picks the target fragment by type. That one bundle therefore carries title, type and
 * inputs to the next screen.
 */
package com.sydatro.yiwu.service.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sydatro.utils.ToastHelper;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.CommonActivity;
import com.sydatro.yiwu.service.interfaces.ChooseResultListener;
import com.sydatro.yiwu.service.interfaces.ISearchType;
import com.sydatro.yiwu.service.widget.CommonBottomDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 查询
 */

public class SearchConditionFragment extends BaseFragment {
    @BindView(R.id.nameEt)
    EditText nameEt;
    @BindView(R.id.idNumEet)
    EditText idNumEt;
    @BindView(R.id.dateTv)
    TextView dateTv;
    String title;
    Unbinder unbinder;

    CommonBottomDialog dialog;
    /**
     * This is the current calendar year, read once in onCreateView. The default text and both
     * dialog choices derive from it.
     */
    int year;

    int type;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_common_condition, container, false);
        title = getArguments().getString("title");
        unbinder = ButterKnife.bind(this, view);
        type = getArguments().getInt("type");
        year = Calendar.getInstance().get(Calendar.YEAR);
        // The default is next year: if the current year is Y, dateTv shows Y+1 until the user
        // picks otherwise.
        dateTv.setText(String.valueOf(year + 1));


        // For the endowment types the year field is hidden, but onSearchClick still reads its
        // text, so those searches pass Y+1 as "year".
        if (type == ISearchType.RESIDENT_ENDOWMENT_CHECK_IN || type == ISearchType.RESIDENT_ENDOWMENT_PAYMENT) {
            dateTv.setVisibility(View.GONE);
        }

        return view;
    }

    @OnClick(R.id.dateTv)
    void onDateClick() {
        showDateDialog();
    }

    @OnClick(R.id.searchBt)
    void onSearchClick() {
        if (!canSearch()) {
            return;
        }

        // The inputs are added to the fragment's own arguments, which already hold "title" and
        // "type", and the whole bundle is passed on.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        bundle.putString("year", dateTv.getText().toString());
        bundle.putString("name", nameEt.getText().toString());
        bundle.putString("id_card", idNumEt.getText().toString());

        // Each check-in and payment pair opens one info fragment, which receives "type" in the
        // bundle. Any other type starts nothing.
        switch (type) {
            case ISearchType.RESIDENT_MEDICAL_CHECK_IN:
            case ISearchType.RESIDENT_MEDICAL_PAYMENT:
                startActivity(CommonActivity.newInstance(getActivity(), ResidentMedicalInfoFragment.class, bundle));
                break;
            case ISearchType.SERIOUS_ILLNESS_CHECK_IN:
            case ISearchType.SERIOUS_ILLNESS_PAYMENT:
                startActivity(CommonActivity.newInstance(getActivity(), SeriousIllnessInfoFragment.class, bundle));
                break;
            case ISearchType.RESIDENT_ENDOWMENT_CHECK_IN:
            case ISearchType.RESIDENT_ENDOWMENT_PAYMENT:
                startActivity(CommonActivity.newInstance(getActivity(), ResidentEndowmentInfoFragment.class, bundle));
                break;
            default:
                break;
        }
    }

    private void showDateDialog() {
        // The dialog is built on first use and then reused, so its options stay Y and Y+1 while
        // the view lives.
        if (dialog == null) {
            List<String> dates = new ArrayList<>();
            dates.add(String.valueOf(year));
            dates.add(String.valueOf(year + 1));
            dialog = new CommonBottomDialog(getActivity(), new ChooseResultListener() {
                @Override
                public void onChooseResult(Object result, int position) {
                    dateTv.setText(result.toString());
                    dialog.dismiss();
                }

                @Override
                public void cancelChoose() {
                    dialog.dismiss();
                }
            }, dates);
        }
        dialog.show();
    }

    private boolean canSearch() {
        // The toast text is the field's hint, so each field must carry a hint.
        if (TextUtils.isEmpty(nameEt.getText().toString())) {
            ToastHelper.showToast(getActivity(), nameEt.getHint().toString());
            return false;
        }

        if (TextUtils.isEmpty(idNumEt.getText())) {
            ToastHelper.showToast(getActivity(), idNumEt.getHint().toString());
            return false;
        }

        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is tied to this view, and a new view builds a fresh one.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void lazyLoad() {

    }
}
