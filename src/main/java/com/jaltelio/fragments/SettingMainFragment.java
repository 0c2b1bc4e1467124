/*
 * Settings menu whose buttons each open another screen. Privacy policy, refund policy and about us
 * all open CommonViewActivity and differ only in the SCREEN_NAME extra. FAQ and contact open their
 * own activities. Career instead adds a fragment inside the current activity and changes the
 * toolbar title. The click methods are wired up by the matching view binding.
 */
package com.jaltelio.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.OnClick;

import com.jaltelio.BaseClasses.BaseFragment;
import com.jaltelio.MainActivity;
import com.jaltelio.R;
import com.jaltelio.Utils.Constants;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.activitys.CommonViewActivity;
import com.jaltelio.activitys.ContactUsActivity;
import com.jaltelio.activitys.FaqsActivity;
import com.jaltelio.fragments.home.CareerFragments;

public class SettingMainFragment extends BaseFragment {

    private static final String TAG = LogUtils.makeLogTag(SettingMainFragment.class);

    public static Fragment getInstance() {
        return new SettingMainFragment();
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.fragment_settings_main_layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    @OnClick(R.id.btnPrivacyPolicy)
    void privacyPolicyClick() {
        // The SCREEN_NAME value is the only thing that tells these three screens apart here.
        startActivity(new Intent(mBaseAppCompatActivity, CommonViewActivity.class)
                .putExtra(Constants.SCREEN_NAME, "app_privacy_policy"));
    }


    @OnClick(R.id.btnCareer)
    void careerClick() {
        // Reads the current toolbar title before it is replaced, then passes it to addFragment
        // along with the new fragment.
        String title = MainActivity.txt_title_toolbar.getText().toString();
        MainActivity.setTitle("Career With Us");
        Fragment careerFragment = CareerFragments.getInstance();
        mBaseAppCompatActivity.addFragment(careerFragment, true, title);
    }

    @OnClick(R.id.btnRefundPolicy)
    void refundPolicyClick() {
        startActivity(new Intent(mBaseAppCompatActivity, CommonViewActivity.class)
                .putExtra(Constants.SCREEN_NAME, "app_refund_policy"));
    }

    @OnClick(R.id.btnAboutUs)
    void aboutUsClick() {
        startActivity(new Intent(mBaseAppCompatActivity, CommonViewActivity.class)
                .putExtra(Constants.SCREEN_NAME, "app_about_us"));
    }

    @OnClick(R.id.btnFaqs)
    void faqsClick() {
        startActivity(new Intent(mBaseAppCompatActivity, FaqsActivity.class));
    }

    @OnClick(R.id.btnContactUsDetails)
    void contactUsClick() {
        startActivity(new Intent(mBaseAppCompatActivity, ContactUsActivity.class));
    }
}
