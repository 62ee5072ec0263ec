/*
 * Shows the details of a coupon the user just got, and offers sharing when a share link was passed
 * in. onCreate reads the share extras first, fills the coupon views from the parcelable under
 * SUCCESS_MESSAGE, then sets up the share popup and the share helpers. The helpers exist only when
 * a share URL was given; otherwise the share button is hidden, which is the only way to open the
 * popup whose item callbacks use them. newIntent() sets only the share extras, so a caller must
 * add the coupon extra itself.
 */
package com.valmezo.nncc.activitys.discover;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.BaseActivity;
import com.valmezo.nncc.activitys.me.MyCouponsActivity;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.discover.CouponInfo;
import com.valmezo.nncc.popupwindow.SharePopupWindow;
import com.valmezo.nncc.share.MyQQShare;
import com.valmezo.nncc.share.QrShare;
import com.valmezo.nncc.share.SMSShare;
import com.valmezo.nncc.share.SinaShare;
import com.valmezo.nncc.share.WxShare;
import com.valmezo.nncc.share.listener.IShareResultListener;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.ToastUtil;

public class GetCouponSuccessActivity extends BaseActivity implements SharePopupWindow.OnShareItemClickListener, IShareResultListener {


    /**
     * Intent key for the CouponInfo parcelable that initViews() shows.
     */
    public static final String SUCCESS_MESSAGE = "success_message";
    private static final String DATA_SHARE_URL = "shareUrl";
    private static final String DATA_SHARE_CONTENT = "shareContent";
    private static final String DATA_SHARE_IMAGE = "shareImage";
    @BindView(R.id.textview_marchant_name)
    TextView textviewMarchantName;
    @BindView(R.id.textview_coupon_end_date)
    TextView textviewCouponEndDate;
    @BindView(R.id.textview_phone_number)
    TextView textviewPhoneNumber;
    @BindView(R.id.textview_coupon_type)
    TextView textviewCouponType;
    @BindView(R.id.imageview_coupon_type)
    ImageView imageviewCouponType;
    @BindView(R.id.textview_coupon_detail)
    TextView textviewCouponDetail;
    @BindView(R.id.textview_look_my_coupons)
    TextView textviewLookMyCoupons;
    @BindView(R.id.button_check_my_coupons)
    Button buttonCheckMyCoupons;
    @BindView(R.id.button_share_to_friends)
    Button buttonShareToFriends;
    @BindView(R.id.linearlayout_back)
    LinearLayout linearlayoutBack;
    @BindView(R.id.success_title)
    TextView successTitle;
    @BindView(R.id.textview_chakan)
    TextView textviewChakan;
    /**
     * Filled from the intent by getIntentData(); shareUrl being null turns sharing off.
     */
    private String shareUrl, shareContent, shareImagePath;
    private WxShare wxShare;
    private SharePopupWindow popupWindow;
    private SinaShare sinaShare;
    private MyQQShare myQQShare;
    private SMSShare mySMSShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_coupon_success);
        ButterKnife.bind(this);
        // Must run before initShare(), which tests shareUrl to decide whether sharing is
        // available.
        getIntentData();
        initViews();
        popupWindow = new SharePopupWindow(this);
        popupWindow.setOnShareItemClickListener(this);
        // savedInstanceState is passed on to the Weibo helper.
        initShare(savedInstanceState, this);
    }

    private void initShare(Bundle savedInstanceState, GetCouponSuccessActivity activity) {
        // With no URL the helpers stay null, and the hidden button keeps the popup from opening.
        if (shareUrl == null) {
            buttonShareToFriends.setVisibility(View.GONE);
        } else {
            buttonShareToFriends.setVisibility(View.VISIBLE);
            wxShare = new WxShare(activity);
            sinaShare = new SinaShare(savedInstanceState, activity, this);
            myQQShare = new MyQQShare(activity, this);
            mySMSShare = new SMSShare();
        }
    }

    private void initViews() {
        // If there is no coupon extra, all coupon views keep their layout defaults.
        CouponInfo couponInfo = getIntent().getParcelableExtra(SUCCESS_MESSAGE);
        if (couponInfo != null) {
            // An empty title keeps whatever text the layout holds.
            if (!TextUtils.isEmpty(couponInfo.getTitle())) {
                textviewMarchantName.setText(couponInfo.getTitle());
            }
            textviewCouponEndDate.setText(couponInfo.getEnd_date());
            textviewPhoneNumber.setText(LoginInfoUtil.getUserPhone());
            // An empty detail shows a generic coupon line with no tag. Otherwise the privilege
            // type picks the label and unit: "2" discount with 折, "1" cash with 元, "3" physical
            // item with the detail alone. For example, type "2" with detail "8" shows "8折". Any
            // other type leaves the label and detail unchanged.
            if (TextUtils.isEmpty(couponInfo.getCoupon_detail())) {
                textviewCouponType.setText("优惠券一张");
                imageviewCouponType.setVisibility(View.GONE);
            } else {
                imageviewCouponType.setVisibility(View.VISIBLE);
                if (couponInfo.getPrivilege_type().equals("2")) {
                    textviewCouponType.setText("折扣券一张");
                    imageviewCouponType.setImageResource(R.mipmap.discount_tag);
                    textviewCouponDetail.setText(couponInfo.getCoupon_detail() + "折");
                } else if (couponInfo.getPrivilege_type().equals("1")) {
                    textviewCouponType.setText("代金券一张");
                    imageviewCouponType.setImageResource(R.mipmap.cash_tag);
                    textviewCouponDetail.setText(couponInfo.getCoupon_detail() + "元");
                } else if (couponInfo.getPrivilege_type().equals("3")) {
                    textviewCouponType.setText("实物券一张");
                    imageviewCouponType.setImageResource(R.mipmap.thing_tag);
                    textviewCouponDetail.setText(couponInfo.getCoupon_detail());
                }
            }
        }
    }

    /**
     * The application instance only supplies the package for the target component, so any caller
     * can build this intent.
     */
    public static Intent newIntent(String shareUrl, String shareContent, String shareImagePath) {
        Intent intent = new Intent(App.getInstance(), GetCouponSuccessActivity.class);
        intent.putExtra(DATA_SHARE_URL, shareUrl);
        intent.putExtra(DATA_SHARE_CONTENT, shareContent);
        intent.putExtra(DATA_SHARE_IMAGE, shareImagePath);
        return intent;
    }

    public void getIntentData() {
        Intent intent = getIntent();
        shareUrl = intent.getStringExtra(DATA_SHARE_URL);
        shareContent = intent.getStringExtra(DATA_SHARE_CONTENT);
        shareImagePath = intent.getStringExtra(DATA_SHARE_IMAGE);
    }

    @OnClick({R.id.linearlayout_back, R.id.textview_look_my_coupons, R.id.button_check_my_coupons, R.id.button_share_to_friends})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linearlayout_back:
                finish();
                break;
            case R.id.textview_look_my_coupons:
                // Opens the coupon list on top of this screen without finishing it.
                startActivity(MyCouponsActivity.newIntent());
                break;
            case R.id.button_check_my_coupons:
                // This result code lets the caller tell this button apart from an ordinary back.
                setResult(ScanInfoActivity.RESULT_CODE_SUCCESS_ACTIVITY_666);
                finish();
                break;
            case R.id.button_share_to_friends:
                showShare();
                break;
        }
    }

    private void showShare() {
        // Opens the share popup at the bottom centre of the window that holds ll_data.
        popupWindow.showAtLocation(findViewById(R.id.ll_data),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClickWeiXin() {
        wxShare.shareImage2friend(shareUrl, shareContent, shareImagePath);
    }

    @Override
    public void onClickWeiBo() {
        // Weibo and SMS take plain text only, so the URL is appended to the content; WeChat and QQ
        // get the URL as a separate argument.
        String s = shareContent + "\n详情请戳:" + shareUrl;
        sinaShare.shareImage(s, shareImagePath);
    }

    @Override
    public void onClickPengYouQuan() {
        wxShare.shareImage2friends(shareUrl, shareContent, shareImagePath);
    }

    @Override
    public void onClickQQ() {
        myQQShare.shareOnQQ(shareContent, shareUrl, shareImagePath);
    }

    @Override
    public void onClickQrCode() {
        // Only the URL goes into the QR code; the content and image are not used.
        QrShare.showQRCode(GetCouponSuccessActivity.this, shareUrl);
    }

    @Override
    public void onClickMsg() {
        String s = shareContent + "\n详情请戳:" + shareUrl;
        mySMSShare.SendSMS(s, this);
    }

    @Override
    public void shareSuccess() {
        ToastUtil.showToast("分享成功");
    }

    @Override
    public void shareFailure() {
        ToastUtil.showToast("分享失败");
    }

    @Override
    public void shareCancel() {
        ToastUtil.showToast("取消分享");
    }
}
