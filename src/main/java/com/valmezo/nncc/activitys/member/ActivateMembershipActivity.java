/*
 * Lets a logged-in user claim a membership level with one enterprise. It reads the enterprise and
 * level from the launching Intent and the phone number from the saved login, collects a name,
 * gender and birthday, and sends them with MemberHttpRequest.activateMembership. The activity is
 * itself the callback for both the date picker and the request: onDateSet writes the birthday text
 * that the activate click later reads, and response closes the loading dialog opened before the
 * request. On success it opens ActivateSuccessActivity, posts an EventBus string and finishes.
 */
package com.valmezo.nncc.activitys.member;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.BaseActivity;
import com.valmezo.nncc.activitys.me.UserAgreementActivity;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.listener.CommonRequestListener;
import com.valmezo.nncc.networks.MemberHttpRequest;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.ToastUtil;
import com.valmezo.nncc.view.DialogLoading;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class ActivateMembershipActivity extends BaseActivity implements
        DatePickerDialog.OnDateSetListener, CommonRequestListener {
    /**
     * The enterprise keys are public while the two level keys are private, so only newIntent can
     * pass a level id and name.
     */
    public static final String EXTRA_KEY_ENT_ID = "extra_ent_id";
    public static final String EXTRA_KEY_ENT_NAME = "extra_ent_name";
    private static final String EXTRA_KEY_LEVEL_ID = "extra_ent_level_id";
    private static final String EXTRA_KEY_LEVEL_NAME = "extra_ent_level_name";

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right_icon)
    ImageView ivRightIcon;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.rl_text_right)
    RelativeLayout rlTextRight;
    @BindView(R.id.action_bar_lay)
    RelativeLayout actionBarLay;
    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.man_gender_iv)
    ImageView manGenderIv;
    @BindView(R.id.laddy_gender_iv)
    ImageView laddyGenderIv;

    @BindView(R.id.birthday_tv)
    TextView birthdayTv;
    @BindView(R.id.agreement_cbx)
    CheckBox agreementCbx;
    @BindView(R.id.user_agreement_tv)
    TextView userAgreementTv;
    @BindView(R.id.activate_btn)
    TextView activateBtn;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.man_lay)
    LinearLayout man_lay;
    @BindView(R.id.woman_lay)
    LinearLayout woman_lay;

    private int mGender;//1男，0女
    /**
     * Written only by onDateSet; the activate click reads the birthday from birthdayTv rather than
     * from this field.
     */
    private String mBirthday;
    /**
     * Shown just before the activate request and dismissed at the top of response, whatever the
     * outcome.
     */
    private DialogLoading mLoadingDialog;
    private String mEntId;
    private String mEntName;
    private String mLevelId;
    private String mLevelName;
    /**
     * Read once in initVariable from LoginInfoUtil; an empty value blocks activation.
     */
    private String mUserPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_membership);
        ButterKnife.bind(this);
        // Must run before the lines below, since they display mUserPhone and pick the man icon
        // from mGender.
        initVariable();
        // Placeholder text; the activate click treats this exact string as meaning no birthday was
        // chosen.
        birthdayTv.setText("未选择");
        tvTitle.setText(getString(R.string.activate_membership));
        phoneTv.setText(mUserPhone);
        // mGender is 1 at this point, so the man icon shows its selected image; only this icon is
        // set at start.
        manGenderIv.setImageResource(mGender == 0 ? R.mipmap.man_normal
                : R.mipmap.mam_selected);
        mLoadingDialog = new DialogLoading(this);
    }

    /**
     * The default gender of 1 matches the selected man icon shown in onCreate. A missing extra
     * leaves its field null.
     */
    public void initVariable() {
        mGender = 1;
        mEntId = getIntent().getStringExtra(EXTRA_KEY_ENT_ID);
        mEntName = getIntent().getStringExtra(EXTRA_KEY_ENT_NAME);
        mLevelId = getIntent().getStringExtra(EXTRA_KEY_LEVEL_ID);
        mLevelName = getIntent().getStringExtra(EXTRA_KEY_LEVEL_NAME);
        mUserPhone = LoginInfoUtil.getUserPhone();
    }

    /**
     * Each of the three man views (layout, icon, label) sets 1 and each of the three woman views
     * sets 0; an unknown id returns before the icons are touched.
     */
    @OnClick({R.id.man_lay, R.id.man_gender_iv, R.id.man_gender_tv, R.id.woman_lay, R.id.laddy_gender_iv, R.id.laddy_gender_tv})
    public void onGenderClick(View view) {
        switch (view.getId()) {
            case R.id.man_lay:
            case R.id.man_gender_tv:
            case R.id.man_gender_iv:
                mGender = 1;
                break;
            case R.id.woman_lay:
            case R.id.laddy_gender_tv:
            case R.id.laddy_gender_iv:
                mGender = 0;
                break;
            default:
                return;
        }
        // Both icons are redrawn from mGender, so exactly one appears selected: gender 1 gives the
        // selected man image and the plain lady image, gender 0 the reverse.
        manGenderIv.setImageResource(mGender == 0 ? R.mipmap.man_normal
                : R.mipmap.mam_selected);
        laddyGenderIv.setImageResource(mGender == 1 ? R.mipmap.lady_normal
                : R.mipmap.lady_selected);
    }

    @OnClick({R.id.back, R.id.birthday_tv, R.id.user_agreement_tv,
            R.id.activate_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.birthday_tv:
                // The picker opens on today's date with this activity as listener, so the chosen
                // date arrives in onDateSet.
                Calendar now = Calendar.getInstance();
                DatePickerDialog timeDialog = new DatePickerDialog(this,
                        R.style.Theme_AppCompat, this, now.get(Calendar.YEAR),
                        now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                timeDialog.show();
                break;
            case R.id.user_agreement_tv:
                startActivity(UserAgreementActivity.newIntent());
                break;
            case R.id.activate_btn:
                // Checks run in order: phone, level id, agreement box, name. The first one that
                // fails shows its toast and returns before any request is sent.
                if (TextUtils.isEmpty(mUserPhone)) {
                    ToastUtil.showToast("手机号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(mLevelId)) {
                    ToastUtil.showToast("会员等级不存在");
                    return;
                }
                if (!agreementCbx.isChecked()) {
                    ToastUtil.showToast("请同意用户协议");
                    return;
                }
                if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                    ToastUtil.showToast("请输入姓名");
                    return;
                }
                String name = nameEdit.getText().toString().trim();
                // The birthday comes from the displayed text, so it is either the placeholder or
                // the year/month/day string written by onDateSet.
                String birthDay = birthdayTv.getText().toString().trim();

                Map<String, String> params = new HashMap<>();
                // entId is put even when its extra was missing, because a HashMap accepts a null
                // value.
                params.put("entId", mEntId);
                params.put("phone", mUserPhone);
                params.put("levelId", mLevelId);
                if (!TextUtils.isEmpty(name)) {
                    params.put("name", name);
                }
                // The placeholder is not a real date, so the birthday key is left out entirely
                // when nothing was picked.
                if (!TextUtils.isEmpty(birthDay) && !"未选择".equals(birthDay)) {
                    params.put("birthday", birthDay);
                }
                // Gender is sent as the text "1" or "0".
                params.put("gender", String.valueOf(mGender));
                // The dialog is shown before the call so that response can dismiss it.
                mLoadingDialog.show();
                MemberHttpRequest.activateMembership(params, this);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void response(Object obj) {
        // Dismissed first so that every branch below leaves the screen usable.
        mLoadingDialog.dismiss();
        // A null result is treated as a failed request; any other result is cast to String, so the
        // request must hand a String to this method.
        if (obj == null) {
            ToastUtil.showToast("领取失败");
        } else {
            // The string 10 is taken to mean the user already holds this membership, and the
            // screen stays open.
            if ("10".equals((String) obj)) {
                ToastUtil.showToast("已经是会员");
            } else {
                // Any other string counts as success: the success screen gets the enterprise and
                // level names, EventBus subscribers get the event string, and this screen closes.
                startActivity(ActivateSuccessActivity.newIntent(mEntId, mEntName, mLevelName));
                EventBus.getDefault().post("ACTIVATE_MEMBER_SUCCESS");
                finish();
            }
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // monthOfYear counts from 0, so 1 is added. Nothing is zero-padded, so month index 0 and
        // day 5 produce year/1/5.
        mBirthday = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
        birthdayTv.setText(mBirthday);
    }

    /**
     * 获得Intent
     */
    public static Intent newIntent(String entId, String entName, String levelId, String levelName) {
        // The application instance serves as the context, so the Intent can be built without an
        // activity at hand.
        Intent i = new Intent(App.getInstance(), ActivateMembershipActivity.class);
        i.putExtra(EXTRA_KEY_ENT_ID, entId);
        i.putExtra(EXTRA_KEY_ENT_NAME, entName);
        i.putExtra(EXTRA_KEY_LEVEL_ID, levelId);
        i.putExtra(EXTRA_KEY_LEVEL_NAME, levelName);
        return i;
    }
}
