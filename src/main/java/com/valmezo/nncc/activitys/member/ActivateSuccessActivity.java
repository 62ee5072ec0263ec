/*
 * Confirms a completed activation and offers the next steps. It shows the enterprise and level
 * names passed in the Intent. On every resume it asks MemberHttpRequest.getEntBaseInfo about the
 * enterprise to decide whether the order button shows. From here the user can move on to the
 * member card list or the enterprise detail page.
 */
package com.valmezo.nncc.activitys.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.BaseActivity;
import com.valmezo.nncc.activitys.home.EntDetailActivity;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.GetEntDetailResult;
import com.valmezo.nncc.listener.CommonRequestListener;
import com.valmezo.nncc.networks.MemberHttpRequest;

public class ActivateSuccessActivity extends BaseActivity {

    /**
     * These use the same key strings as ActivateMembershipActivity; inside this class only
     * newIntent fills the private level key.
     */
    public static final String EXTRA_KEY_ENT_ID = "extra_ent_id";
    public static final String EXTRA_KEY_ENT_NAME = "extra_ent_name";
    private static final String EXTRA_KEY_LEVEL_NAME = "extra_ent_level_name";
    private static final String EXTRA_KEY_CARD = "extra_card";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_my_member_card_btn)
    Button viewMyMemberCardBtn;
    @BindView(R.id.order_now_btn)
    Button orderNowBtn;
    @BindView(R.id.member_hint_txt)
    TextView memberHintTxt;

    private String mEntId;
    private String mEntName;
    private String mLevelName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_success);
        ButterKnife.bind(this);
        mEntId = getIntent().getStringExtra(EXTRA_KEY_ENT_ID);
        mEntName = getIntent().getStringExtra(EXTRA_KEY_ENT_NAME);
        mLevelName = getIntent().getStringExtra(EXTRA_KEY_LEVEL_NAME);

        tvTitle.setText("激活成功");
        // A missing name or level extra appears as the text null, because StringBuffer appends a
        // null String that way.
        String hintTxt = new StringBuffer().append("您已获得").append(mEntName).append(" ").append(mLevelName).toString();
        memberHintTxt.setText(hintTxt);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the button follows the latest enterprise data after the user
        // returns from another screen.
        MemberHttpRequest.getEntBaseInfo(mEntId, new CommonRequestListener() {
            @Override
            public void response(Object obj) {
                // A null result leaves the button as it was. Otherwise the result is cast to
                // GetEntDetailResult, and an order value of 2 shows the button while any other
                // value hides it.
                if (obj != null) {
                    GetEntDetailResult result = (GetEntDetailResult) obj;
                    if (result.getOrder() == 2) {
                        orderNowBtn.setVisibility(View.VISIBLE);
                    } else {
                        orderNowBtn.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.view_my_member_card_btn, R.id.order_now_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_my_member_card_btn:
                // Both forward actions finish this screen after starting the next one, so going
                // back does not return here.
                startActivity(MembershipCardListActivity.newIntent());
                finish();
                break;
            case R.id.order_now_btn:
                startActivity(EntDetailActivity.newIntent(mEntId));
                finish();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * 获得Intent
     */
    public static Intent newIntent(String entId, String entName, String levelName) {
        // No level id is carried; this screen needs only the names for display and the enterprise
        // id for the lookup and the detail page.
        Intent i = new Intent(App.getInstance(), ActivateSuccessActivity.class);
        i.putExtra(EXTRA_KEY_ENT_ID, entId);
        i.putExtra(EXTRA_KEY_ENT_NAME, entName);
        i.putExtra(EXTRA_KEY_LEVEL_NAME, levelName);
        return i;
    }
}
