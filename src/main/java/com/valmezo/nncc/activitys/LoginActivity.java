/*
 * Phone-number and SMS-code login screen. getVerifyCode checks the number's format and asks
 * GetCodePresenter for a code; the presenter answers through startCountdown or onGetCodeFailed,
 * which drive a Handler-based 60-second countdown on the code button. logIn validates the inputs
 * and the agreement checkbox before calling LogInPresenter, which reports back through the
 * ILogInView callbacks for the progress dialog, the success broadcast, closing and failure.
 */
package com.valmezo.nncc.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.me.UserAgreementActivity;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.dialog.MyProgressDialog;
import com.valmezo.nncc.presenter.impl.GetCodePresenter;
import com.valmezo.nncc.presenter.impl.LogInPresenter;
import com.valmezo.nncc.presenter.impl.RegisterMiPushPresenter;
import com.valmezo.nncc.presenter.view.IGetCodeView;
import com.valmezo.nncc.presenter.view.ILogInView;
import com.valmezo.nncc.utils.StatusBarUtils;
import com.valmezo.nncc.utils.StringUtils;
import com.valmezo.nncc.utils.ToastUtil;

/**
 * <p>
 * 登陆界面
 */

public class LoginActivity extends BaseActivity implements IGetCodeView, ILogInView {

    public static final String PHONE_NUMBER = "phoneNumber";
    private static final int TIMER_DESC = 1;
    @BindView(R.id.edittext_phone_number)
    EditText mEditTextPhoneNumber;
    @BindView(R.id.edittext_verify_code)
    EditText mEditTextVerifyCode;
    @BindView(R.id.buttton_get_verify_code)
    Button mButttonGetVerifyCode;
    @BindView(R.id.textview_user_agreement)
    TextView textviewUserAgreement;
    @BindView(R.id.checkbox_agreement)
    CheckBox mCheckBox;

    private GetCodePresenter mGetCodePresenter;
    private LogInPresenter mLogInPresenter;
    private MyProgressDialog mMyLogInDialog;
    /**
     * Seconds left on the code button; the handler decrements it before testing, so it must be set
     * before a TIMER_DESC message is sent.
     */
    private int count;

    /**
     * Each TIMER_DESC message is one tick: with count 60 the first tick shows 59 and reposts
     * itself a second later, until the tick that reaches 0 restores the label, clickability and
     * blue color. Setting count to 0 and sending one message resets the button at once, since it
     * drops to -1 and skips the repost.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIMER_DESC:
                    count--;
                    if(count>0){
                        mButttonGetVerifyCode.setText(count+"s秒后获取");
                        mButttonGetVerifyCode.setClickable(false);
                        handler.sendEmptyMessageDelayed(TIMER_DESC, 1000);
                    }else {
                        mButttonGetVerifyCode.setText("获取验证码");
                        mButttonGetVerifyCode.setClickable(true);
                        mButttonGetVerifyCode.setTextColor(Color.parseColor("#5E88BA"));
                    }
                    break;
            }
        }
    };
    private RegisterMiPushPresenter pushPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(getWindow(), StatusBarUtils.STATUS_COLOR_DARK);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        pushPresenter = new RegisterMiPushPresenter();
        mGetCodePresenter = new GetCodePresenter(this);
        mLogInPresenter = new LogInPresenter(this);

        initViews();
    }


    private void initViews() {
        textviewUserAgreement.setText(Html.fromHtml("<u>用户协议</u>"));
        mEditTextPhoneNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit resets the text color to black.
                mEditTextPhoneNumber.setTextColor(Color.parseColor("#000000"));
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps input at 11 characters; the truncating setText fires this watcher again,
                // but the length is then 11, so it stops. setSelection keeps the cursor at the
                // end.
                if (s.length() > 11) {
                    mEditTextPhoneNumber.setText(s.subSequence(0, 11));
                    mEditTextPhoneNumber.setSelection(11);
                }
            }
        });
        mEditTextVerifyCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
                mEditTextVerifyCode.setTextColor(Color.parseColor("#000000"));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick(R.id.textview_user_agreement)
    void startUserAgreement(){
        startActivity(UserAgreementActivity.newIntent());
    }

    @OnClick(R.id.buttton_get_verify_code)
    void getVerifyCode() {
        String phoneNumber = mEditTextPhoneNumber.getText().toString();

        // Only a number in valid format reaches the presenter; the button turns gray here and gets
        // its blue color back when the countdown ends.
        if (StringUtils.isMobilePhone(phoneNumber)) {
            mGetCodePresenter.getCode(phoneNumber);
            mButttonGetVerifyCode.setTextColor(getResources().getColor(R.color.color_black_56));
        } else {
            ToastUtil.showToast("电话号码格式错误");
        }
    }

    @OnClick(R.id.linearlayout_back)
    void back() {
        finish();
    }

    @OnClick(R.id.button_login)
    void logIn() {
        //登陆
        String phoneNum = mEditTextPhoneNumber.getText().toString();
        String verifyCode = mEditTextVerifyCode.getText().toString();

        // Checks run in order: an empty number shakes the phone field, then an empty code shakes
        // the code field, then an unchecked agreement shows a toast; only when all pass is the
        // presenter called. Unlike getVerifyCode, the number's format is not checked here.
        if(phoneNum != null && !phoneNum.equals("")){
            if(verifyCode != null && !verifyCode.equals("")){
                if (mCheckBox.isChecked()) {
                    mLogInPresenter.logIn(phoneNum, verifyCode);
                }else{
                    ToastUtil.showToast("请同意用户协议");
                }
            }else{
                //验证码为空，文本框动画
                Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake_x);
                shake.reset();
                // setFillAfter keeps the field at the animation's final state after it ends.
                shake.setFillAfter(true);
                mEditTextVerifyCode.startAnimation(shake);
                mEditTextVerifyCode.setHint("请输入验证码");
            }
        }else{
            //手机号为空，文本框动画
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake_x);
            shake.reset();
            shake.setFillAfter(true);
            mEditTextPhoneNumber.startAnimation(shake);
            mEditTextPhoneNumber.setHint("请输入手机号");
        }
    }

    public static Intent newIntent() {
        Intent intent = new Intent(App.getInstance(), LoginActivity.class);
        return intent;

    }

    @Override
    public void showLogInDialog() {
        // A new dialog is made on each call, and hidelogInDialog dismisses the latest one, so it
        // needs showLogInDialog to have run first.
        mMyLogInDialog = new MyProgressDialog(this, "验证中,请稍候...");
        mMyLogInDialog.show();
    }

    @Override
    public void hidelogInDialog() {
        mMyLogInDialog.dismiss();
    }

    @Override
    public void backToMeFragment() {
        finish();
    }

    @Override
    public void sendBroadCastReceiver(String phoneNumber, String imgPath) {
        // Sends the login action with no extras, then calls initMiPush on the App instance.
        Intent intent = new Intent();
        intent.setAction("com.valmezo.android.gugu.receiver.login");
        sendBroadcast(intent);
        //压入小米推送通道
        App.getInstance().initMiPush();
    }

    @Override
    public void onLogInFail() {
        // Clears the wrong code, shakes the field and resets the countdown so a new code can be
        // requested at once.
        mEditTextVerifyCode.setText("");
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake_x);
        shake.reset();
        shake.setFillAfter(true);
        mEditTextVerifyCode.startAnimation(shake);
        //重置获取验证码按钮
        count=0;
        // If a countdown is running, its queued message also arrives with count below zero and
        // repeats the reset.
        handler.sendEmptyMessage(TIMER_DESC);
    }

    @Override
    public void startCountdown() {
        count=60;
        handler.sendEmptyMessage(TIMER_DESC);
    }

    @Override
    public void onGetCodeFailed() {
        count=0;
        handler.sendEmptyMessage(TIMER_DESC);
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown messages so none of them update the button after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
