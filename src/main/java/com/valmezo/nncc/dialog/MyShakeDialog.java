/*
 * Shows a coupon found by a shake, from a ShakeData, and lets the user claim it. The constructor
 * prepares a progress dialog and a GetCouponPresenter that uses this dialog as its IGetCouponView.
 * initViews fills the title, description, merchant, distance, end date and image from the data.
 * Coupon type "1" is a lottery, and its button opens the lottery page in ScanInfoActivity. Other
 * coupons are requested through the presenter, which drives the progress callbacks and calls
 * startGetCouponSuccessActivity on success; tapping the coupon body opens the shop page.
 */
package com.valmezo.nncc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.discover.GetCouponSuccessActivity;
import com.valmezo.nncc.activitys.discover.ScanInfoActivity;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.discover.CouponInfo;
import com.valmezo.nncc.bean.discover.ShakeData;
import com.valmezo.nncc.presenter.impl.GetCouponPresenter;
import com.valmezo.nncc.presenter.view.IGetCouponView;
import com.valmezo.nncc.utils.ImageUtils;

import java.text.DecimalFormat;

public class MyShakeDialog extends Dialog implements View.OnClickListener, IGetCouponView {
    private Button getImmediatelyButton;
    private Context context;
    private ShakeData mShakeData;
    private ImageButton closeDialoButton;
    private TextView titleTv;
    private ImageView couponImageView;
    private TextView couponIntroTv;
    private TextView couponEndDateTv;
    private TextView couponMerchantNameTv;
    private TextView couponDistanceTv;
    private LinearLayout couponContentLayout;

    private MyProgressDialog myProgressDialog;
    private GetCouponPresenter getCouponPresenter;

    /**
     * Replaces the data and refills every view at once, so it needs the layout already set by
     * onCreate; before that, findViewById finds no views.
     */
    public void setmShakeData(ShakeData mShakeData) {
        this.mShakeData = mShakeData;
        initViews();
    }
    public MyShakeDialog(Context context,int themeResId,ShakeData shakeData){
        super(context,themeResId);
        this.mShakeData  =shakeData;
        // Created up front so the presenter's show and hide callbacks always have a dialog to act
        // on.
        myProgressDialog = new MyProgressDialog(context,"优惠券增在路上");
        getCouponPresenter = new GetCouponPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        this.setContentView(R.layout.dialog_shake);
        super.onCreate(savedInstanceState);
        initViews();

    }

    private void initViews(){

        this.setCanceledOnTouchOutside(false);

        closeDialoButton = (ImageButton) findViewById(R.id.close_dialog);
        closeDialoButton.setOnClickListener(this);

        titleTv = (TextView) findViewById(R.id.dialog_title);
        getImmediatelyButton = (Button)findViewById(R.id.get_immediately_button);
        // Type "1" marks the lottery coupon and changes both labels; a null or other type is
        // treated as an ordinary coupon. onClick repeats the same test, so the two checks must
        // stay in step.
        if (mShakeData.getCoupon_type()!=null&&mShakeData.getCoupon_type().equals("1")){
            getImmediatelyButton.setText("试试手气");
            titleTv.setText("拼手气");
        } else {
            titleTv.setText("优惠券");
            getImmediatelyButton.setText("立即领取");
        }
        getImmediatelyButton.setOnClickListener(this);
        couponImageView = (ImageView)findViewById(R.id.coupon_imageview);
        couponIntroTv = (TextView) findViewById(R.id.coupon_intro_tv);
        couponEndDateTv = (TextView) findViewById(R.id.coupon_end_date_tv);
        couponMerchantNameTv = (TextView)findViewById(R.id.coupon_merchant_name);
        couponDistanceTv = (TextView)findViewById(R.id.coupon_merchant_distance);

        couponIntroTv.setText(mShakeData.getIntro());
        couponMerchantNameTv.setText(mShakeData.getName());

        // Distance is shown in metres below 1000, in kilometres with one decimal up to 5000, and
        // as landmark text beyond that. For example, 750 gives "750.0m", 2340 gives "2.3km", and
        // 6000 shows the landmark.
        double distance = mShakeData.getDistance();
        String landmark = mShakeData.getLandmark();
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        if (distance <= 5000){
            if (distance >= 1000) {
                String distanceStr = decimalFormat.format(distance/1000);
                couponDistanceTv.setText(distanceStr+"km");
            } else {
                String distanceStr = decimalFormat.format(distance);
                couponDistanceTv.setText(distanceStr+"m");
            }
        } else {
            // A landmark that is null, or the literal text "null" after trimming, leaves the field
            // empty.
            if (landmark != null&&!landmark.trim().equals("null")){
                couponDistanceTv.setText(landmark);
            } else {
                couponDistanceTv.setText("");
            }
        }

        couponEndDateTv.setText("有效期至"+mShakeData.getEnd_date());
        couponContentLayout = (LinearLayout)findViewById(R.id.coupon_content);
        couponContentLayout.setOnClickListener(this);
        // The image path from the data is appended to a fixed host prefix, and R.mipmap.image is
        // passed to the loader as the default image.
        String imageUri = "http://m.images.example/"+mShakeData.getImg_path();
        ImageUtils.loadToImageView(imageUri, couponImageView,R.mipmap.image);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.get_immediately_button:
                if (mShakeData.getCoupon_type()!=null&&
                        mShakeData.getCoupon_type().equals("1")){
                    String eid =mShakeData.getEnt_id();
                    String coupon_wap_id = mShakeData.getCoupon_id();
                    int isLottery = -1;
                    String lottery_url = mShakeData.getUrl();
                    String shareUrl = mShakeData.getShareUrl();
                    String content = mShakeData.getContent();
                    String imgPath = mShakeData.getImg_path();
                    Intent intent = ScanInfoActivity.newIntentFromLottery(eid,coupon_wap_id,lottery_url,isLottery,shareUrl,content,imgPath);
                    // The activity is started through App.getInstance() rather than the dialog's
                    // context; Android requires FLAG_ACTIVITY_NEW_TASK whenever the starting
                    // context is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.getInstance().startActivity(intent);
                    this.dismiss();
                }else {
                    // The dialog stays open during the request; startGetCouponSuccessActivity
                    // closes it when the presenter reports success.
                    getCouponPresenter.getCouponPresenter(mShakeData.getCoupon_id(), mShakeData.getEnt_id());
                }

                break;
            case R.id.close_dialog:
                this.dismiss();
                break;
            case R.id.coupon_content:
                // Tapping the coupon body opens the shop page built from the entity id, coupon id
                // and URL, then closes the dialog.
                Intent intent = ScanInfoActivity.newIntentFromShakePic(mShakeData.getEnt_id(),
                        mShakeData.getCoupon_id(),mShakeData.getUrl());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getInstance().startActivity(intent);
                this.dismiss();
            default:
                break;
        }
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }
    @Override
    public void onExchangeSuccess() {

    }

    @Override
    public void onExchangeFailure(String msg) {

    }

    @Override
    public void showProgressDialog() {
        myProgressDialog.show();

    }

    @Override
    public void hideProgressDialog() {
        myProgressDialog.dismiss();

    }

    @Override
    public void startGetCouponSuccessActivity(CouponInfo couponInfo) {
        // Dismisses first, then forwards the share data and puts the returned CouponInfo under the
        // "success_message" extra; putExtra accepts it only because CouponInfo is Serializable or
        // Parcelable.
        this.dismiss();
        String shareUrl = mShakeData.getShareUrl();
        String content = mShakeData.getContent();
        String imgPath = mShakeData.getImg_path();
        Intent intent = GetCouponSuccessActivity.newIntent(shareUrl,content,imgPath);
        intent.putExtra("success_message",couponInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getInstance().startActivity(intent);
    }
}
