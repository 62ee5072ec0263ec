/*
 * Drives a login screen where the user enters a mobile number and an SMS verification code.
 * onCreate prefills the number from PhoneUtil and wires the widgets. The get-code button starts a
 * countdown on mHandler and requests a code on a worker thread. An SMS receiver, registered in
 * onResume and unregistered in onPause, copies the code out of incoming messages. The login button
 * calls LoginAction.login on a worker thread, which posts LOGIN_SUCCESS or LOGIN_FAIL back to
 * mHandler; that handler saves the user data, sets the caller's result and finishes.
 */
package com.valmezo.nncc.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.http.LoginAction;
import com.valmezo.nncc.http.MessageAction;
import com.valmezo.nncc.models.HttpResponseInfo;
import com.valmezo.nncc.models.LoginOtto;
import com.valmezo.nncc.receiver.SMSBroadcastReceiver;
import com.valmezo.nncc.service.NNPreferenceService;
import com.valmezo.nncc.ui.MyCheckBox;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.ToastUtil;
import com.valmezo.nncc.utils.DesUtils;
import com.valmezo.nncc.utils.DialogUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.NNCCUtils;
import com.valmezo.nncc.utils.PhoneUtil;
import com.valmezo.nncc.utils.ScreenUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements OnClickListener{
    private static final String TAG = "LoginActivity";
    //获取时间间隔,s
    private int TIME_INTERVAL = 60;
    //命令常量
    public static final int TIME_COUNTING = 2;
    private EditText etPhoneNumber;
    private Button getVerifyCodeBtn;
    private Button loginBtn;
    private EditText etVerifyCode;
    //登陆成功
    protected static final int LOGIN_SUCCESS = 0;
    //登陆失败
    protected static final int LOGIN_FAIL = 1;
    //接收短信
    private static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";
    private SMSBroadcastReceiver mSMSBroadcastReceiver;
    /**
     * Created only when a login request is sent, and the LOGIN_SUCCESS and LOGIN_FAIL messages are
     * sent only after that, so both handler cases can cancel it.
     */
    private DialogUtils nnProgressDialog;
    private MyCheckBox agreementCheckBox;
    private TextView tvUserAgreement;
    //登录来源类型
    public static final String ORDER_LIST_FRAGMENT="ORDER_LIST_FRAGMENT";
    public static final String CHOOSE_COMPLETE="CHOOSE_COMPLETE";
    /**
     * Static, so the value set by newIntent is shared by every instance and is read later in the
     * LOGIN_SUCCESS handler.
     */
    private static String m_Type;
    private Button clearNumberBtn;
    /**
     * from, activityName and destUrl come from the starting intent's extras and decide which
     * result is returned when the screen closes.
     */
    private String from;
    private String activityName;
    private String destUrl;
    private TextView statusBarTV;
    private TextView title_name;
    private LinearLayout backButton;
    //判断需要登录的手机号是否是本地的手机号
    private String  usePhone;
    //创建Intent，用于启动新的Activity
    public static Intent newIntent(Context context, String type) {
        // The type is stored in the static m_Type instead of as an extra; FLAG_ACTIVITY_NEW_TASK
        // lets a Context that is not an Activity start this screen.
        Intent intent = new Intent(context, LoginActivity.class);
        m_Type = type;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    //将已经存在的Intent更新
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before setContentView adds the content, or the
        // platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        etPhoneNumber = (EditText) findViewById(R.id.et_phone_number);
        String phoneNumber;
        // A null number is replaced with an empty string so the startsWith, length and equals
        // calls below always have text to work on.
        if(PhoneUtil.getInstance(this).getPhoneNumber()==null){
            phoneNumber = "";
        }else{
            phoneNumber = PhoneUtil.getInstance(this).getPhoneNumber();
        }
        from = getIntent().getStringExtra("from");
        activityName = getIntent().getStringExtra("activityName");
        LogUtils.d(TAG, "onCreate activityName="+activityName);
        destUrl = getIntent().getStringExtra("destUrl");
        // usePhone stays null when the caller sends no "phone" extra; the login success path uses
        // that null to return result code 1010.
        if(getIntent().hasExtra("phone")){
            usePhone = getIntent().getStringExtra("phone");
        }else{
            usePhone = null;
        }
        // replace removes every "+86" in the text, not only the leading one; for example
        // "+8612345678901" becomes "12345678901".
        if(phoneNumber.startsWith("+86")){
            phoneNumber = phoneNumber.replace("+86","");
        }
        // Anything still longer than 11 characters after stripping is dropped, so the field starts
        // empty instead of holding a number that will not validate.
        if(phoneNumber.length()>11){
            phoneNumber="";
        }
        if(!phoneNumber.equals("")){
            etPhoneNumber.setTextColor(Color.parseColor("#474747"));
        }
        etPhoneNumber.setText(phoneNumber);
        etPhoneNumber.requestFocus();
        // Puts the cursor after the prefilled digits.
        etPhoneNumber.setSelection(phoneNumber.length());
        etPhoneNumber.setOnClickListener(this);
        // The clear button is shown only while the field has focus and holds text.
        etPhoneNumber.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    if(etPhoneNumber.getText().length()>0){
                        clearNumberBtn.setVisibility(View.VISIBLE);
                    }else{
                        clearNumberBtn.setVisibility(View.GONE);
                    }
                }else{
                    clearNumberBtn.setVisibility(View.GONE);
                }
            }
        });
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit resets the text color, so typed text looks the same as prefilled text.
                etPhoneNumber.setTextColor(Color.parseColor("#474747"));
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text over 11 characters is cut to the first 11. The setText call runs this
                // watcher again, but the second pass sees length 11, so the recursion stops.
                if(s.length()> 11){
                    etPhoneNumber.setText(s.subSequence(0,11));
                    etPhoneNumber.setSelection(11);
                }
            }
        });
        etVerifyCode = (EditText) findViewById(R.id.et_verify_code);
        etVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                etVerifyCode.setTextColor(Color.parseColor("#474747"));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        getVerifyCodeBtn = (Button) findViewById(R.id.btn_get_verify_code);
        getVerifyCodeBtn.setOnClickListener(this);
        loginBtn = (Button) findViewById(R.id.login_btn);
        loginBtn.setOnClickListener(this);
        clearNumberBtn = (Button) findViewById(R.id.btn_clear_number);
        clearNumberBtn.setOnClickListener(this);
        agreementCheckBox = (MyCheckBox) findViewById(R.id.checkbox_agreement);
        tvUserAgreement = (TextView) findViewById(R.id.tv_user_agreement);
        // Html.fromHtml renders the agreement label underlined so it reads as a link.
        tvUserAgreement.setText(Html.fromHtml("<u>用户协议</u>"));
        tvUserAgreement.setOnClickListener(this);
        statusBarTV = (TextView) findViewById(R.id.status_bar);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("验证手机号");
        backButton = (LinearLayout) findViewById(R.id.back_btn_lay);
        backButton.setOnClickListener(this);
        //如果API Level版本在19及以上
        if (Build.VERSION.SDK_INT >= 19) {
            //设置状态栏透明
            Window window = getWindow();
            // On API 19 and up the status bar is translucent and the layout draws under it.
            // statusBarTV is sized to the status bar height to push the content down by that
            // amount.
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusHeight(this));
            statusBarTV.setLayoutParams(lp);
            statusBarTV.setVisibility(View.VISIBLE);
        }
        // The focus listener fires only on focus changes, so the first visibility of the clear
        // button is set here from the prefilled text.
        if(etPhoneNumber.getText().length()>0){
            clearNumberBtn.setVisibility(View.VISIBLE);
        }else{
            clearNumberBtn.setVisibility(View.GONE);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key: callers MainActivity and UserCoupons get result 300 with a "flag" extra before
        // finish. SettingActivity and other callers fall through to the default back handling in
        // super.onKeyDown.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            if(from!=null&&from.length()>0){
            }
            if(activityName!=null&&activityName.equals("MainActivity")){
                Intent data = new Intent();
                data.putExtra("flag", "back");
                setResult(300, data);
                finish();
            }else if(activityName!=null&&activityName.equals("SettingActivity")){
            }else if(activityName!=null&&activityName.equals("UserCoupons")){
                Intent data = new Intent();
                data.putExtra("flag", "backPreferential");
                setResult(300, data);
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Returns the first run of exactly length ASCII letters or digits that has no letter or digit
     * on either side, or "" if there is none. With length 6, "code 123456 ok" gives "123456", and
     * "1234567" gives "" because the lookarounds reject a 6-character window inside a longer run.
     * A six-letter word before the code would be matched first.
     */
    public static String getVerifyCode(String body,int length){
        String responce = "";
        //匹配指定长度的字母数字验证码
        Pattern p = Pattern.compile("(?<![a-zA-Z0-9])([a-zA-Z0-9]{"+length+"})(?![a-zA-Z0-9])");
        //正则匹配消息体
        Matcher m = p.matcher(body);
        // find scans from the start of the body and stops at the first match; group() and group(0)
        // both return the whole match.
        if(m.find()){
            System.out.println(m.group());
            responce = m.group(0);
        }else{
            responce = "";
        }
        return responce;
    }
    @Override
    protected void onResume() {
        //实例化短信广播
        mSMSBroadcastReceiver = new SMSBroadcastReceiver();
        //广播接收器过滤器
        IntentFilter intentFilter = new IntentFilter(ACTION);
        // Integer.MAX_VALUE gives this receiver the highest priority among ordered SMS_RECEIVED
        // receivers.
        intentFilter.setPriority(Integer.MAX_VALUE);
        //注册短信变化监听广播接收器
        registerReceiver(mSMSBroadcastReceiver,intentFilter);
        //消息的回调。
        mSMSBroadcastReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {
            // Each incoming message overwrites the code field with the extracted 6-character code.
            // A message with no match writes "", which clears the field.
            @Override
            public void onReceived(String message) {
                LogUtils.d("验证码",getVerifyCode(message, 6));
                etVerifyCode.setText(getVerifyCode(message,6));
            }
        });
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear_number:
                etPhoneNumber.setText("");
                break;
            case R.id.btn_get_verify_code:
                //首先判断用户输入的手机号码是否合法
                String phoneNumStr = etPhoneNumber.getText().toString();
                // The number format is checked first, then connectivity. The countdown starts only
                // after both checks pass.
                if(!PhoneUtil.isMobileNO(phoneNumStr)){
                    ToastUtil.showToast("请输入正确的手机号码", LoginActivity.this);
                    return;
                }

                if(!CommonUtils.netIsConnect(LoginActivity.this)){
                    ToastUtil.showToast("oOps!亲，您是不是忘了联网啊？", LoginActivity.this);
                    return;
                }
                // Trace: the interval is reset to 60 and the button disabled. The immediate
                // TIME_COUNTING message lowers it to 59 and shows it, and each later tick lowers
                // it by one each second until it reaches 0 and the button is re-enabled.
                TIME_INTERVAL = 60;
                getVerifyCodeBtn.setEnabled(false);
                mHandler.sendEmptyMessage(TIME_COUNTING);
                // The network request runs off the main thread. The number is read again here and
                // stripped of "+86" the same way as in onCreate.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String myPhone = etPhoneNumber.getText().toString();
                        if(myPhone.startsWith("+86")){
                            myPhone = myPhone.replace("+86","");
                        }
                        // The result of generateCode is not checked; the countdown continues
                        // whatever the server returns.
                        LoginAction.generateCode(LoginActivity.this,myPhone);
                    }
                }).start();
                break;
            case R.id.tv_user_agreement:
                startActivity(new Intent(this,UserAgreementActivity.class));
                break;
            case R.id.login_btn:
                //判断是否输入手机号  
                String phone = etPhoneNumber.getText().toString();
                //判断是否输入验证码
                String verifyCode = etVerifyCode.getText().toString();
                // An empty number shakes the number field and sets its hint. Only when a number is
                // present is an empty code checked, so only one field shakes per click.
                if(phone==null||phone.equals("")){
                    Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake_x);//加载动画资源文件
                    shake.reset();
                    shake.setFillAfter(true);
                    etPhoneNumber.startAnimation(shake); 
                    etPhoneNumber.setHint("请输入手机号");
                }else if(verifyCode==null||verifyCode.equals("")){
                    Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake_x);//加载动画资源文件
                    shake.reset();
                    shake.setFillAfter(true);
                    etVerifyCode.startAnimation(shake); 
                    etVerifyCode.setHint("请输入验证码");
                }else{
                    // The agreement box must be checked before connectivity is tested and the
                    // progress dialog is shown.
                    if(!agreementCheckBox.isChecked()){
                        ToastUtil.showToast("请同意用户协议", LoginActivity.this);
                        return;
                    }else{
                        if(!CommonUtils.netIsConnect(LoginActivity.this)){
                            ToastUtil.showToast("oOps!亲，您是不是忘了联网啊？", LoginActivity.this);
                            return;
                        }
                        nnProgressDialog = new DialogUtils(LoginActivity.this,R.style.LoadStyle);
                        nnProgressDialog.setTitle("验证中,请稍候...");
                        nnProgressDialog.showMethod();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String myPhone = etPhoneNumber.getText().toString();
                                if(myPhone.startsWith("+86")){
                                    myPhone = myPhone.replace("+86","");
                                }
                                String myCode = etVerifyCode.getText().toString();
                                // Only return code "00" counts as success; a null or any other
                                // code sends LOGIN_FAIL.
                                HttpResponseInfo info = LoginAction.login(LoginActivity.this,myPhone,myCode);
                                LogUtils.d(info.getReturnCode());
                                if(info.getReturnCode()!=null&&info.getReturnCode().equals("00")){
                                    String imgUrl="";
                                    try {
                                        // The avatar URL is read from the "img" field of the JSON
                                        // body. If parsing fails, imgUrl stays "" and
                                        // initHeadPicFromNet only logs.
                                        imgUrl = new JSONObject(info.getResponseBodyString()).getString("img");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // The avatar download runs on this worker thread before the
                                    // success message is sent, so the handler runs only after the
                                    // download attempt has finished.
                                    initHeadPicFromNet(imgUrl);
                                    Message msg = new Message();
                                    // msg.obj carries the avatar URL to the handler, which saves
                                    // it under "img".
                                    msg.obj = imgUrl;
                                    msg.what = LOGIN_SUCCESS;
                                    mHandler.sendMessage(msg);
                                }else{
                                    mHandler.sendEmptyMessage(LOGIN_FAIL);
                                }
                            }
                        }).start();
                    }
                }
                break;
            case R.id.back_btn_lay:
                LogUtils.d(TAG, "activityName ==" + activityName);
                // The RESULT_OK set here is replaced by the later setResult(300, ...) when the
                // caller is MainActivity or UserCoupons, because the last setResult call wins.
                if(from!=null&&from.length()>0){
                    Intent it = new Intent();
                    setResult(Activity.RESULT_OK, it);
                }
                if(activityName!=null&&activityName.equals("MainActivity")){
                    Intent data = new Intent();
                    data.putExtra("flag", "back");
                    setResult(300, data);
                }else if(activityName!=null&&activityName.equals("SettingActivity")){
                }else if(activityName!=null&&activityName.equals("UserCoupons")){
                    Intent data = new Intent();
                    data.putExtra("flag", "backPreferential");
                    setResult(300, data);
                }
                finish();
                break;
        }
    }

    /**
     * The no-argument Handler is bound to the Looper of the thread that builds the activity, the
     * main thread, so every case below runs there and may touch views.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIME_COUNTING:
                    TIME_INTERVAL --;
                    if(TIME_INTERVAL>0){
                        getVerifyCodeBtn.setText(TIME_INTERVAL+"s后获取");
                        Message message = mHandler.obtainMessage(TIME_COUNTING);
                        // Each tick posts the next TIME_COUNTING message one second later while
                        // the count is above zero.
                        mHandler.sendMessageDelayed(message, 1000l);
                    }else{
                        getVerifyCodeBtn.setText(getResources().getString(R.string.get_audit_code));
                        getVerifyCodeBtn.setBackgroundResource(R.drawable.login_et_bt_bg);
                        getVerifyCodeBtn.setEnabled(true);
                        // The count is reset to 60 so the next press starts a full countdown.
                        TIME_INTERVAL = 60;
                    }
                    break;
                case LOGIN_SUCCESS:
                    //发布登录事件。
                    App.getBusInstance().post(LoginOtto.produceLogin());
                    if(ORDER_LIST_FRAGMENT.equals(m_Type)){
                    }
                    if(CHOOSE_COMPLETE.equals(m_Type)){
                    }
                    String phoneNumb = etPhoneNumber.getText().toString();
                    // Despite its name, phone holds the verification code text; it is appended to
                    // the storage key below.
                    final String phone=etVerifyCode.getText().toString();
                    //将手机号与小米云推的服务器绑定。
                    MiPushClient.setAlias(LoginActivity.this, phoneNumb, null);
                    //获取小米推送的RegID。
                    String regId = MiPushClient.getRegId(LoginActivity.this);
                    String deviceModel = android.os.Build.MODEL;; //手机型号
                    String deviceOsVersion= android.os.Build.VERSION.RELEASE; //Android版本;
                    String appVersion = CommonUtils.getVersionName(LoginActivity.this); //appVersion
                    // Final so the worker thread below can read it; it carries the push id, device
                    // model, OS release, app version and number.
                    final Map<String,String> paramMap = new HashMap<String,String>();
                    paramMap.put("regId", regId);
                    paramMap.put("deviceOsVersion", deviceOsVersion);
                    paramMap.put("deviceModel", deviceModel);
                    paramMap.put("appVersion", appVersion);
                    paramMap.put("phoneNumber", phoneNumb);
                    // Device registration runs on its own thread and is not waited for; its result
                    // is not used here.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            MessageAction.registerAction(LoginActivity.this, paramMap);
                        }
                    }).start();
                    // The key is the number without "+86" followed by the verification code; for
                    // example "12345678901" plus "654321" gives a 17-character string, which
                    // DesUtils.encrypt processes before it is saved.
                    StringBuilder key = new StringBuilder();
                    if(phoneNumb.startsWith("+86")){
                        key.append(phoneNumb.replace("+86",""));
                    }else{
                        key.append(phoneNumb);
                    }
                    key.append(phone);
                    //登录成功保存用户信息。
                    try{
                        // The values are saved to the "nncc_preference.file" store under "key",
                        // "phoneNumber" and "img". One Intent object is reused for both broadcasts
                        // by changing its action between the sends.
                        NNPreferenceService sp = new NNPreferenceService(LoginActivity.this, "nncc_preference.file");
                        sp.save("key", DesUtils.encrypt(key.toString()));
                        sp.save("phoneNumber", phoneNumb);
                        sp.save("img", (String)msg.obj);
                        // 通知首页刷新
                        Intent intent = new Intent();
                        intent.setAction("refresh_first_fragment");
                        sendBroadcast(intent);
                        // 我的优惠券刷新ui
                        intent.setAction("android.valmezo.refresh_my_coupons");
                        sendBroadcast(intent);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    nnProgressDialog.cancelMethod();
                    // Result choice: when from is set and usePhone matches the entered number,
                    // RESULT_OK is returned with from and destUrl. When the numbers differ, a
                    // finish broadcast is sent and SettingActivity is opened. When usePhone is
                    // null, code 1010 is returned.
                    if(from!=null&&from.length()>0){
                        if(usePhone!=null){
                            if(phoneNumb.equals(usePhone))
                            {
                                Intent it = new Intent();
                                it.putExtra("from", "LoginActivity");
                                it.putExtra("destUrl", destUrl);
                                setResult(Activity.RESULT_OK, it);
                            }else
                            {
                                //发送结束广播,并跳转到设置页面
                                Intent finishScanInfoIntent = new Intent("finish_and_jump_action");
                                sendBroadcast(finishScanInfoIntent);
                                Intent it=new Intent();
                                it.setClass(LoginActivity.this, SettingActivity.class);
                                startActivity(it);
                            }
                        }else
                        {
                            Intent it = new Intent();
                            it.putExtra("from", "LoginActivity");
                            setResult(1010, it);
                        }

                    }
                    // For caller MainActivity, the result 300 with flag "login" replaces any
                    // result set above, since it is set last.
                    if(activityName!=null&&activityName.equals("MainActivity")){
                        Intent data = new Intent();
                        data.putExtra("flag", "login");
                        setResult(300, data);
                    }
                    // Every success path ends here, so the screen always closes after a successful
                    // login.
                    finish();
                    break;
                case LOGIN_FAIL:
                    // Dismisses the dialog and clears the code. Setting the interval to 0 makes
                    // the next countdown tick lower it to -1, which ends the countdown and
                    // re-enables the get-code button at once.
                    nnProgressDialog.cancelMethod();
                    etVerifyCode.setText("");
                    TIME_INTERVAL=0;
                    ToastUtil.showToast("验证失败，请重试", LoginActivity.this);
                    Animation shake = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.shake_x);//加载动画资源文件
                    shake.reset();
                    shake.setFillAfter(true);
                    etVerifyCode.startAnimation(shake); 
                    etVerifyCode.setHint("请输入验证码");
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 登陆后从服务器端获取头像
     */
    private void initHeadPicFromNet(String imgUrl) {
        // Runs on the login worker thread. Because of the && short-circuit, loadImageFromUrl is
        // called only for a non-empty URL, and its result is only logged.
        if (CommonUtils.netIsConnect(this)) {
            // 获得网络上的图片
            if (imgUrl != null && imgUrl.length() > 0 && NNCCUtils.loadImageFromUrl(imgUrl)) {
                LogUtils.d(TAG, "initHeadPicFromNet 下载头像成功");
            } else {
                LogUtils.i(TAG, "initHeadPicFromNet imgUrl为空或不存在");
            }
        } else {
            // 网络不通
            LogUtils.i(TAG, "initHeadPicFromNet 下载头像失败");
        }
    }
    @Override
    protected void onPause() {
        // The receiver is created in onResume, so this check only matters if onPause runs before
        // any onResume.
        if(mSMSBroadcastReceiver != null){
            unregisterReceiver(mSMSBroadcastReceiver);
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pending countdown messages are dropped so the handler does not update this activity's
        // views after it is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
