/*
 * Coupon pop-up filled from a string map with the keys coupon_type, intro, name, distance,
 * landmark, end_date and img_path. A coupon_type of "1" switches the title and button text to the
 * lucky-draw wording. A single onClick handles the content area, action button and close button.
 * The first two report a tag to the listener: 3 for content, 1 for a type-1 coupon and 2
 * otherwise. The window is pinned to the top and offset so that a box assumed to be 400 dp tall
 * sits centred vertically.
 */
package com.valmezo.nncc.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.utils.ScreenUtils;
import com.valmezo.nncc.utils.WeiboImageLoader;

import java.text.DecimalFormat;
import java.util.Map;

public class ShakeCouponDialog extends Dialog implements View.OnClickListener {
    private Button getImmediatelyButton;

    private ImageButton closeDialoButton;

    //记录优惠券基本信息
    private Map<String, String> couponInfoMap;
    private ShakeCouponDialogListener listener;
    private Context context;
    private TextView titleTv;
    private ImageView couponImageView;
    private TextView couponIntroTv, couponEndDateTv, couponMerchantNameTv, couponDistanceTv;

    private WeiboImageLoader imageLoader;
    private LinearLayout couponContentLayout;

    /**
     * The map must be non-null, and the listener must be non-null before any content or action
     * click.
     */
    public ShakeCouponDialog(Context context, Map<String, String> map, ShakeCouponDialogListener listener) {
        super(context, R.style.ShakeCouponDialog);
        this.couponInfoMap = map;
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        this.setContentView(R.layout.shake_coupon_dialog);
        super.onCreate(savedInstanceState);

        this.setCanceledOnTouchOutside(false); //点击外部区域不取消

        closeDialoButton = (ImageButton) this.findViewById(R.id.close_dialog);
        closeDialoButton.setOnClickListener(this);

        titleTv = (TextView)findViewById(R.id.dialog_title);
        getImmediatelyButton = (Button) this.findViewById(R.id.get_immediately_button);

        //根据coupon_type的不同显示不同的按钮文字
        if (couponInfoMap.get("coupon_type") != null && couponInfoMap.get("coupon_type").equals(1 + "")) {
            getImmediatelyButton.setText("试试手气");
            titleTv.setText("拼手气");
        } else {
            titleTv.setText("优惠券");
            getImmediatelyButton.setText("立即领取");
        }

        getImmediatelyButton.setOnClickListener(this);
        couponImageView = (ImageView) this.findViewById(R.id.coupon_imageview);
        couponIntroTv = (TextView) this.findViewById(R.id.coupon_intro_tv);
        couponEndDateTv = (TextView) this.findViewById(R.id.coupon_end_date_tv);
        couponMerchantNameTv = (TextView) this.findViewById(R.id.coupon_merchant_name);
        couponDistanceTv = (TextView) this.findViewById(R.id.coupon_merchant_distance);
        couponIntroTv.setText(couponInfoMap.get("intro"));
        couponMerchantNameTv.setText(couponInfoMap.get("name"));
        // Double.parseDouble throws on a missing or non-numeric distance; the value is treated as
        // metres.
        double distance = Double.parseDouble(couponInfoMap.get("distance"));
        String landmark = couponInfoMap.get("landmark");
        DecimalFormat mDecimalFormat = new DecimalFormat("0.0");
        // Up to 5000 m a distance is shown: 2345 becomes "2.3km" and 850 becomes "850.0m". Beyond
        // that the landmark is shown instead, unless it is null or the literal text "null".
        if (distance <= 5000) {
            //小于1KM 显示具体的米数
            if (distance >= 1000) {
                String distanceKM = mDecimalFormat.format((distance) / 1000);
                couponDistanceTv.setText(distanceKM + "km");
            } else {
                String distanceM = mDecimalFormat.format(distance);
                couponDistanceTv.setText(distanceM + "m");
            }
        } else {
            if (landmark != null && !landmark.trim().equals("null")) {
                couponDistanceTv.setText(landmark);
            } else {
                couponDistanceTv.setText("");
            }
        }

        // end_date is appended as given after the "有效期至" prefix.
        couponEndDateTv.setText("有效期至" + couponInfoMap.get("end_date"));
        couponContentLayout = (LinearLayout) findViewById(R.id.coupon_content);
        couponContentLayout.setOnClickListener(this);
        // img_path is appended to a fixed base address; a missing key becomes the text "null"
        // through string concatenation.
        String imageUri = "http://m.images.example/" + couponInfoMap.get("img_path");
        // The loader is obtained with the application context rather than the dialog's context.
        imageLoader = WeiboImageLoader.getImageLoader(context.getApplicationContext());
        imageLoader.displayAvatarImage(imageUri, couponImageView);

        //设置对话框位置
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        dialogWindow.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        final float scale = context.getResources().getDisplayMetrics().density;
        // 400 dp is converted to pixels with rounding. At scale 2.0 that gives 800, and on a 1920
        // px screen y = 960 − 400 = 560, so the box's middle lands at mid-screen. The height is
        // assumed, not measured.
        int dialogHeight = (int) (400 * scale + 0.5f);
        lp.y = ScreenUtils.getScreenHeight(getContext()) / 2 - dialogHeight / 2;
        dialogWindow.setAttributes(lp);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.coupon_content://查看优惠券详情
                listener.onClickGetCoupon(this, 3);
                break;
            case R.id.get_immediately_button:
                // Repeats the type check from onCreate so the reported tag matches the button text
                // shown.
                if (couponInfoMap.get("coupon_type") != null && couponInfoMap.get("coupon_type").equals(1 + "")) {
                    listener.onClickGetCoupon(this, 1);
                } else {
                    listener.onClickGetCoupon(this, 2);
                }
                break;
            case R.id.close_dialog:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Only delegates to Dialog.
     */
    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {

        super.setOnDismissListener(listener);
    }

}
