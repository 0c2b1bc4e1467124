/*
 * Butter Knife binding for BuyExamCoursesFragments: it binds the same ids and view types as the
 * course purchase binding. The constructor fills the fragment's image, title, amount, user-type
 * group and promo-code fields. It also attaches debounced click listeners: the pay button calls
 * viewClick(), and the apply-promo button and remove-code text both call viewClickEvent with the
 * clicked view. unbind clears every field, detaches the three listeners and then calls the base
 * unbind.
 */
package com.jaltelio.fragments.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseFragment_ViewBinding;
import com.jaltelio.CustomClass.CustomAppCompatButton;
import com.jaltelio.CustomClass.CustomEditText;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.R;

public class BuyExamCoursesFragments_ViewBinding extends BaseFragment_ViewBinding {
    private BuyExamCoursesFragments target;
    /**
     * Clickable views are held here only so their listeners can be removed in unbind.
     */
    private View viewBtnPay;
    private View viewBtnApplyPromoCode;
    private View viewTvRemoveCode;

    @UiThread
    public BuyExamCoursesFragments_ViewBinding(final BuyExamCoursesFragments target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup throws if the id is missing from the layout or the view has a
        // different type.
        target.loIvImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'loIvImage'", ImageView.class);
        target.loTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'loTvTitle'", CustomTextView.class);
        target.loTvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tvTotalAmount, "field 'loTvTotalAmount'", CustomTextView.class);
        target.loRgSelectUserType = Utils.findRequiredViewAsType(source, R.id.rgSelectUserType, "field 'loRgSelectUserType'", RadioGroup.class);
        target.loEtApplyPromoCode = Utils.findRequiredViewAsType(source, R.id.etApplyPromoCode, "field 'loEtApplyPromoCode'", CustomEditText.class);
        // The untyped view receives the listener, while castView gives the field its typed button.
        viewBtnPay = Utils.findRequiredView(source, R.id.btnPay, "field 'loBtnPay' and method 'viewClick'");
        target.loBtnPay = Utils.castView(viewBtnPay, R.id.btnPay, "field 'loBtnPay'", CustomAppCompatButton.class);
        // Debouncing drops repeated clicks that arrive in quick succession, so one tap runs the
        // payment handler only once.
        viewBtnPay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick();
            }
        });
        // The apply and remove controls share one handler, which receives the clicked view as p0.
        viewBtnApplyPromoCode = Utils.findRequiredView(source, R.id.btnApplyPromoCode, "field 'loBtnApplyPromoCode' and method 'viewClickEvent'");
        target.loBtnApplyPromoCode = Utils.castView(viewBtnApplyPromoCode, R.id.btnApplyPromoCode, "field 'loBtnApplyPromoCode'", CustomAppCompatButton.class);
        viewBtnApplyPromoCode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClickEvent(p0);
            }
        });
        viewTvRemoveCode = Utils.findRequiredView(source, R.id.tvRemoveCode, "field 'loTvRemoveCode' and method 'viewClickEvent'");
        target.loTvRemoveCode = Utils.castView(viewTvRemoveCode, R.id.tvRemoveCode, "field 'loTvRemoveCode'", CustomTextView.class);
        viewTvRemoveCode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClickEvent(p0);
            }
        });
        // The amount and promo-code views are bound without click handling.
        target.loTvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'loTvAmount'", CustomTextView.class);
        target.loTvGSTAmount = Utils.findRequiredViewAsType(source, R.id.tvGSTAmount, "field 'loTvGSTAmount'", CustomTextView.class);
        target.loTvTotalPayableAmount = Utils.findRequiredViewAsType(source, R.id.tvTotalPayableAmount, "field 'loTvTotalPayableAmount'", CustomTextView.class);
        target.loRlPromoCode = Utils.findRequiredViewAsType(source, R.id.rlPromoCode, "field 'loRlPromoCode'", RelativeLayout.class);
        target.loTvCodeAmount = Utils.findRequiredViewAsType(source, R.id.tvCodeAmount, "field 'loTvCodeAmount'", CustomTextView.class);
        target.loLlApplyPromoCode = Utils.findRequiredViewAsType(source, R.id.llApplyPromoCode, "field 'loLlApplyPromoCode'", LinearLayout.class);
        target.loTvCouponCodeTitle = Utils.findRequiredViewAsType(source, R.id.tvCouponCodeTitle, "field 'loTvCouponCodeTitle'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        BuyExamCoursesFragments target = this.target;
        // Calling unbind twice throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding views after unbinding.
        target.loIvImage = null;
        target.loTvTitle = null;
        target.loTvTotalAmount = null;
        target.loRgSelectUserType = null;
        target.loEtApplyPromoCode = null;
        target.loBtnPay = null;
        target.loBtnApplyPromoCode = null;
        target.loTvRemoveCode = null;
        target.loTvAmount = null;
        target.loTvGSTAmount = null;
        target.loTvTotalPayableAmount = null;
        target.loRlPromoCode = null;
        target.loTvCodeAmount = null;
        target.loLlApplyPromoCode = null;
        target.loTvCouponCodeTitle = null;

        // The listeners capture the fragment, so they are detached before the view references are
        // released.
        viewBtnPay.setOnClickListener(null);
        viewBtnPay = null;
        viewBtnApplyPromoCode.setOnClickListener(null);
        viewBtnApplyPromoCode = null;
        viewTvRemoveCode.setOnClickListener(null);
        viewTvRemoveCode = null;

        // The base unbind is called last, after this class's own bindings are cleared.
        super.unbind();
    }
}
