/*
 * Adds a coupon empty view and a not-logged-in view to the base helper's container. The login text
 * is forwarded to a LoginListener and the get-coupons link to an OnTOGetCouponsListener. Both
 * views are inflated in field initializers, which run after the base constructor has set inflater.
 */
package com.valmezo.nncc.helper.viewhinthelper;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;

public class CouponsViewHelper extends AbsViewHelper{
    private OnTOGetCouponsListener mListener = null;
    private LoginListener lpginListener = null;
    private LinearLayout mEmptyView = (LinearLayout) inflater.inflate(R.layout.view_empty_discount, null);
    private View notLoginView = inflater.inflate(R.layout.view_no_login, null);
    TextView tvNotLogin = (TextView) notLoginView.findViewById(R.id.tv_check_phone_num);
    public CouponsViewHelper(Context context, LinearLayout ll) {
        super(context, ll);

        // The login listener is read at tap time, so setLoginListener must be called before the
        // user can tap the text.
        tvNotLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lpginListener.toLogin();
            }
        });
    }

    public void setNotLoginView() {
        if (root_lay != null) {
            // Unlike setEmptyView, this also makes a hidden container visible.
            if (root_lay.getVisibility() != View.VISIBLE) {
                root_lay.setVisibility(View.VISIBLE);
            }
            root_lay.removeAllViews();
            root_lay.addView(notLoginView);
            cancelAnimation();
        }
    }

    public void setEmptyView(int status) {
        if (root_lay != null) {
            TextView tv_hint = (TextView) mEmptyView.findViewById(R.id.tv_hint);
            TextView tv_get_coupons = (TextView) mEmptyView.findViewById(R.id.tv_get_coupons);
            // Status 1 shows the first hint and the get-coupons link; any other value, such as 0
            // or 2, shows the second hint and hides the link.
            if (status == 1) {
                tv_hint.setText("神马？我还没有优惠券？");
                tv_get_coupons.setVisibility(View.VISIBLE);
            } else {
                tv_hint.setText("暂无此类优惠");
                tv_get_coupons.setVisibility(View.GONE);
            }
            // A new click listener replaces the old one on each call; it reads mListener at tap
            // time and ignores taps while it is null.
            tv_get_coupons.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.toGet();
                    }
                }
            });
            root_lay.removeAllViews();
            root_lay.addView(mEmptyView);
            cancelAnimation();
        }
    }

    public void setOnTOGetCouponsListener(OnTOGetCouponsListener listener){
        this.mListener = listener;
    }

    public void setLoginListener(LoginListener listener){
        this.lpginListener = listener;
    }

    public interface OnTOGetCouponsListener{
        void toGet();
    }

    public interface LoginListener{
        void toLogin();
    }
}
