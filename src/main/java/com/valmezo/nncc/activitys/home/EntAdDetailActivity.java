/*
 * Full-screen ad detail screen. A caller builds the launch Intent with newIntent. onCreate then
 * inflates the layout, binds the views, reads the company name, ad text and bitmap back from the
 * extras, and fills the views. The close button only finishes the activity.
 */
package com.valmezo.nncc.activitys.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.BaseActivity;
import com.valmezo.nncc.app.App;

public class EntAdDetailActivity extends BaseActivity {

    private String TAG = getClass().getSimpleName();
    private Context mContext = null;
    private View rootView = null;
    private LayoutInflater inflater = null;

    @BindView(R.id.iv_bg)
    ImageView bgImg;
    @BindView(R.id.tv_ent_name)
    TextView entNameTxt;
    @BindView(R.id.tv_ad_detail)
    TextView adDetailTxt;

    private String entName;
    private String adDetail;
    private Bitmap bitmap;

    @OnClick(R.id.ib_close)
    void onCloseClick(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_ad_detail);

        // Binding has to come after setContentView so the annotated views can be found in the
        // inflated layout; configViews relies on them being non-null.
        ButterKnife.bind(this);

        getIntentData();
        configViews();
    }

    /**
     * 带参数设置intent返回给onCreate使用
     */
    public static Intent newIntent(Bitmap btp,String entName, String ad) {
        // The extra keys here must match the ones read back in getIntentData. The bitmap travels
        // inside the Intent as a Parcelable extra, so a large bitmap makes the Intent itself
        // large.
        Intent intent = new Intent(App.getInstance(), EntAdDetailActivity.class);
        intent.putExtra("entName", entName);
        intent.putExtra("adDetail", ad);
        intent.putExtra("bitmap",btp);
        return intent;
    }

    // Get上一个页面传来的企业信息
    private void getIntentData() {
        Intent intent = getIntent();
        entName = intent.getStringExtra("entName");
        adDetail = intent.getStringExtra("adDetail");
        bitmap = intent.getParcelableExtra("bitmap");
    }

    private void configViews() {
        entNameTxt.setText(entName);
        adDetailTxt.setText(adDetail);
        // A missing bitmap extra leaves the layout's own background image in place instead of
        // clearing it.
        if (bitmap != null) {
            bgImg.setImageBitmap(bitmap);
        }
    }
}
