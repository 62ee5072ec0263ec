/*
 * Shows a payment-method picker for an order: merchant name, trade type, price and logo arrive
 * through configPayInfo, and setAvaiablePayWay hides options not offered and marks the presenter's
 * current selection. Tapping an option row updates the check images and stores a way code in the
 * presenter; which code is stored depends on the isunion extra read in onCreate, and the pay
 * button hands off to the presenter. On each resume, if App holds a union pay id, a
 * GetPayResultPresenter queries that payment; success opens WXPayEntryActivity and failure clears
 * the id. An EventBus string message closes the screen once payment finishes elsewhere.
 */
package com.valmezo.nncc.activitys.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.pay.ChoicePayWayInfo;
import com.valmezo.nncc.bean.pay.PayResult;
import com.valmezo.nncc.common.ActivityCollector;
import com.valmezo.nncc.mvp.Base.MVPBaseActivity;
import com.valmezo.nncc.mvp.ChoicePayWayContract;
import com.valmezo.nncc.mvp.ChoicePayWayPresenter;
import com.valmezo.nncc.presenter.IGetPayResultPresenter;
import com.valmezo.nncc.presenter.impl.GetPayResultPresenter;
import com.valmezo.nncc.presenter.view.IGetPayResultView;
import com.valmezo.nncc.utils.ImageUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.view.DialogLoading;
import com.valmezo.nncc.wxapi.WXPayEntryActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 选择支付方式界面
 */

public class ChoicePayWayActivity extends MVPBaseActivity<ChoicePayWayContract.Presenter> implements ChoicePayWayContract.View,
        IGetPayResultView {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_ent_logo)
    ImageView ivEntLogo;
    @BindView(R.id.tv_ent_name)
    TextView tvEntName;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.amount_tv)
    TextView amountTv;
    @BindView(R.id.best_pay_selected_img)
    ImageView bestPaySelectedImg;
    @BindView(R.id.best_pay_lay)
    LinearLayout bestPayLay;
    @BindView(R.id.pos_pay_selected_img)
    ImageView posPaySelectedImg;
    @BindView(R.id.wx_pay_img)
    ImageView wxPayImg;
    @BindView(R.id.wx_pay_txt)
    TextView wxPayTxt;
    @BindView(R.id.wx_pay_selected_img)
    ImageView wxPaySelectedImg;
    @BindView(R.id.wx_none_txt)
    TextView wxNoneTxt;
    @BindView(R.id.wx_pay_lay)
    LinearLayout wxPayLay;
    @BindView(R.id.al_pay_selected_img)
    ImageView alPaySelectedImg;
    @BindView(R.id.al_pay_lay)
    LinearLayout alPayLay;
    @BindView(R.id.pay_btn)
    Button payBtn;

    /**
     * Created lazily by loading() and reused for later loads.
     */
    private DialogLoading loadingDialog = null;
    /**
     * Created on the first resume that finds a stored id, then reused.
     */
    private IGetPayResultPresenter getPayResultPresenter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_pay_way);
        ActivityCollector.addActivity(this);
        // Registration lets onEventMainThread receive the finish message; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        // Binding must happen before any widget is touched, including by the presenter's view
        // callbacks.
        ButterKnife.bind(this);

        // isUn must be set before any row click; when the extra is absent it is 100, so the wx row
        // selects nothing and the al row falls back to code 0.
        getIntentData();


        tvTitle.setText("选择支付方式");

        // Called last, after views are bound and isUn is read, because the view callbacks it may
        // trigger write to the bound widgets.
        mPresenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume while an id is stored; payError and getPayResultError set the id to
        // "", which the isEmpty check then skips, whereas paySuccess leaves it in place.
        if (App.getUnionALiPayId() != null && App.getUnionALiPayId() != "" && !App.getUnionALiPayId().isEmpty()) {
            if (this.getPayResultPresenter == null) {
                getPayResultPresenter = new GetPayResultPresenter(this);
            }
            getPayResultPresenter.getPayResult(App.getUnionALiPayId());
        }
    }

    @NonNull
    @Override
    protected ChoicePayWayContract.Presenter attachPresenter() {
        // The presenter receives the launch intent, which carries extra_pay_info and pay_price
        // from newIntent.
        return new ChoicePayWayPresenter(this, getIntent());
    }

    @Override
    public void configPayInfo(@NonNull String entName, @NonNull String tradeType, @NonNull String payPrice, @NonNull String entLogoUrl) {
        tvEntName.setText(entName);
        tvPayType.setText("-" + tradeType);
        amountTv.setText(getString(R.string.Yuan) + payPrice);
        // The button label is replaced only when a price is given; otherwise it keeps its layout
        // text.
        if (!TextUtils.isEmpty(payPrice)) {
            payBtn.setText("¥" + payPrice + " 确认支付");
        }
        // Backslashes in the logo path become forward slashes before being appended to the base;
        // for example "logo\a.png" becomes base + "logo/a.png". An empty path loads the base
        // alone, with icon_ent_logo as the placeholder.
        String entLogoSrc = "http://m.images.example/";
        if (!TextUtils.isEmpty(entLogoUrl)) {
            entLogoSrc = entLogoSrc + entLogoUrl.replaceAll("\\\\", "/");
        }
        ImageUtils.loadToImageView(entLogoSrc, ivEntLogo, R.mipmap.icon_ent_logo);
    }

    @Override
    public void setAvaiablePayWay(@NonNull ArrayList<Integer> avaiablePayWay) {
        // Offered codes map to rows: 2 best-pay, 1 wx, 0 al; a row is hidden when its code is
        // absent. The wx row is greyed and wxNoneTxt shown only when code 3 is offered and the
        // presenter reports wx not installed.
        if (!avaiablePayWay.contains(2)) {
            bestPayLay.setVisibility(View.GONE);
        }
        if (!avaiablePayWay.contains(1)) {
            wxPayLay.setVisibility(View.GONE);
        }
        if (avaiablePayWay.contains(3) && !mPresenter.isWxInstalled()) {
            wxPayImg.setImageResource(R.mipmap.wx_pay_none);
            wxPayTxt.setTextColor(getResources().getColor(R.color.color_black_56));
            wxNoneTxt.setVisibility(View.VISIBLE);
        }
        if (!avaiablePayWay.contains(0)) {
            alPayLay.setVisibility(View.GONE);
        }
        // Selection codes: 2 best-pay, 1 or 10071 wx, 0 or 10072 al, 10073 pos; only the matching
        // check image is made visible here.
        if (mPresenter.getSelectedPayWay() == 2) {
            bestPaySelectedImg.setVisibility(View.VISIBLE);
        } else if (mPresenter.getSelectedPayWay() == 1 || mPresenter.getSelectedPayWay() == 10071) {
            wxPaySelectedImg.setVisibility(View.VISIBLE);
        } else if (mPresenter.getSelectedPayWay() == 0 || mPresenter.getSelectedPayWay() == 10072) {
            alPaySelectedImg.setVisibility(View.VISIBLE);
        } else if (mPresenter.getSelectedPayWay() == 10073) {
            posPaySelectedImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loading() {
        if (loadingDialog == null) {
            loadingDialog = new DialogLoading(this);
            loadingDialog.setProgressText("正在获取支付信息");
        }
        loadingDialog.startProgress();
    }

    @Override
    public void loaded() {
        if (loadingDialog != null) {
            loadingDialog.stopProgress();
        }
    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.pay_btn)
    public void onPayClick(View view) {
        mPresenter.pay();
    }

    /**
     * Each row case shows its own check image, hides the other three and stores its code; tapping
     * the already-selected row changes nothing. pay_btn has no case, so it only acts through
     * onPayClick.
     */
    @OnClick({R.id.best_pay_lay, R.id.pos_pay_lay, R.id.wx_pay_lay, R.id.al_pay_lay, R.id.pay_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.best_pay_lay:
                if (mPresenter.getSelectedPayWay() != 2) {
                    bestPaySelectedImg.setVisibility(View.VISIBLE);
                    posPaySelectedImg.setVisibility(View.INVISIBLE);
                    wxPaySelectedImg.setVisibility(View.INVISIBLE);
                    alPaySelectedImg.setVisibility(View.INVISIBLE);
                    mPresenter.setSelectedPayWay(2);
                }
                break;
            case R.id.pos_pay_lay:
                if (mPresenter.getSelectedPayWay() != 10073) {
                    bestPaySelectedImg.setVisibility(View.INVISIBLE);
                    posPaySelectedImg.setVisibility(View.VISIBLE);
                    wxPaySelectedImg.setVisibility(View.INVISIBLE);
                    alPaySelectedImg.setVisibility(View.INVISIBLE);
                    mPresenter.setSelectedPayWay(10073);
                }
                break;
            case R.id.wx_pay_lay:
                // wx is selectable only when installed: isUn 1 stores 10071, isUn 2 stores 1, and
                // any other isUn leaves the selection as it was.
                if (mPresenter.isWxInstalled()) {
                    if (isUn == 1) {
                        if (mPresenter.getSelectedPayWay() != 10071) {
                            wxPaySelectedImg.setVisibility(View.VISIBLE);
                            bestPaySelectedImg.setVisibility(View.INVISIBLE);
                            alPaySelectedImg.setVisibility(View.INVISIBLE);
                            posPaySelectedImg.setVisibility(View.INVISIBLE);
                            mPresenter.setSelectedPayWay(10071);
                        }
                    } else if(isUn == 2) {
                        if (mPresenter.getSelectedPayWay() != 1) {
                            wxPaySelectedImg.setVisibility(View.VISIBLE);
                            bestPaySelectedImg.setVisibility(View.INVISIBLE);
                            alPaySelectedImg.setVisibility(View.INVISIBLE);
                            posPaySelectedImg.setVisibility(View.INVISIBLE);
                            mPresenter.setSelectedPayWay(1);
                        }
                    }
                }
                break;
            case R.id.al_pay_lay:
                // al stores 10072 when isUn is 1 and 0 for any other value, including the default
                // 100.
                if (isUn == 1) {
                    if (mPresenter.getSelectedPayWay() != 10072) {
                        alPaySelectedImg.setVisibility(View.VISIBLE);
                        posPaySelectedImg.setVisibility(View.INVISIBLE);
                        wxPaySelectedImg.setVisibility(View.INVISIBLE);
                        bestPaySelectedImg.setVisibility(View.INVISIBLE);
                        mPresenter.setSelectedPayWay(10072);
                    }
                } else {
                    if (mPresenter.getSelectedPayWay() != 0) {
                        alPaySelectedImg.setVisibility(View.VISIBLE);
                        posPaySelectedImg.setVisibility(View.INVISIBLE);
                        wxPaySelectedImg.setVisibility(View.INVISIBLE);
                        bestPaySelectedImg.setVisibility(View.INVISIBLE);
                        mPresenter.setSelectedPayWay(0);
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the onCreate registrations so that neither the collector nor EventBus keeps this
        // activity.
        ActivityCollector.removeActivity(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(String msg) {
        // Any other string message is ignored.
        if ("GUGU_PAY_FINISHED".equals(msg)) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code 1000 is handled; its resultCode goes to the presenter with way
            // code 2, the best-pay code.
            case 1000:
                mPresenter.submitPayResult(2, resultCode);
                break;
        }
    }

    /**
     * newIntent
     *
     * @param payInfo 支付信息
     * @return Intent
     */
    public static Intent newIntent(ChoicePayWayInfo payInfo, String payPrice, int isUnion) {
        // isunion is read back by getIntentData; the other two extras reach the presenter through
        // getIntent().
        Intent i = new Intent(App.getInstance(), ChoicePayWayActivity.class);
        i.putExtra("extra_pay_info", payInfo);
        i.putExtra("pay_price", payPrice);
        i.putExtra("isunion",isUnion);
        return i;
    }

    private int isUn;
    public void getIntentData(){
        // 100 is the value used when the caller gave no isunion extra.
        isUn = getIntent().getIntExtra("isunion", 100);
    }

    @Override
    public void paySuccess(PayResult payResult) {
        // The result screen is told way 10072, the payment status and the stored id; the id is not
        // cleared here.
        Intent i = new Intent(ChoicePayWayActivity.this, WXPayEntryActivity.class);
        i.putExtra("pay_way", 10072);
        i.putExtra("pay_result", payResult.getPayResult().getPayStatus());
        i.putExtra("pay_id", ""+App.getUnionALiPayId());
        startActivity(i);
    }

    @Override
    public void payError(PayResult payResult) {
        // Clearing the id stops onResume from querying this payment again.
        App.setUnionALiPayId("");
    }

    @Override
    public void getPayResultError() {
        App.setUnionALiPayId("");
        LogUtils.e("获取支付结果失败");
    }
}
