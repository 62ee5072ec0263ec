/*
 * Feedback screen where the user types up to 200 characters and the title-bar button sends them on
 * a worker thread; a Handler on the main looper then dismisses the progress dialog and reports the
 * result. Sending reads the stored login, decrypts its password and passes phone number, text and
 * password to LoginAction.suggestAction. A -2 result saves the text under temp_suggest and opens
 * the login screen, and initData puts that text back the next time this screen resumes. The submit
 * button is disabled while a request is out. Two coupon broadcasts close the screen while it
 * exists.
 */
package com.valmezo.nncc.activities;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.http.LoginAction;
import com.valmezo.nncc.models.LoginInfo;
import com.valmezo.nncc.service.NNPreferenceService;
import com.valmezo.nncc.ui.NNProgressDialog;
import com.valmezo.nncc.ui.SmsInputEditText;
import com.valmezo.nncc.utils.DesUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈页面
 */
@SuppressLint("CutPasteId")
@SuppressWarnings("deprecation")
public class SuggestActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Message codes the worker thread posts to CallBackHandler, one per outcome of suggestAction.
	 */
	private static final int SUBMIT_SUCCESS = 1000;
	private static final int SUBMIT_FAILURE = 1001;
	private static final int RE_LOGIN = 1002;

	public static final int AIRPLAY_MESSAGE_HIDE_TOAST = 200;
	private TextView suggest_btn;
	private LinearLayout layout_title_btn;
	private SmsInputEditText suggest_edittext;
	private LinearLayout back_btn;
	private TextView title_name;
	private TextView statusBarTV;
	private TextView suggest_word_count;
	/**
	 * Filled on the worker thread in suggestToNet, not at creation, so it reflects the login
	 * stored at submit time.
	 */
	private LoginInfo loginInfo; // 登录信息
	private NNProgressDialog nnProgressDialog; // 进度框
	/**
	 * Captured on the main thread when submit is tapped; the worker reads it to send it, and on a
	 * -2 result stores it for later restore.
	 */
	private String suggestTxt;
	protected int heightDifference;
	private SuggestReceiver suggestReceiver;
	/**
	 * Built in onCreate; the worker thread posts to it so that view changes happen on the main
	 * thread.
	 */
	private Handler callBackHandler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggest);
		// 在意见反馈界面注册广播接收器
		suggestReceiver = new SuggestReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("channelpush.couponsreceived.counts");
		intentFilter.addAction("channelpush.couponsused.counts");
		registerReceiver(suggestReceiver, intentFilter);
		// 构建Handler，用于接收回调，以进行页面显示的变更及页面跳转
		callBackHandler = new CallBackHandler(Looper.myLooper());
		initView();
	}

	private void initView() {
		suggest_btn = (TextView) findViewById(R.id.title_btn);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		suggest_btn.setLayoutParams(layoutParams);
		layout_title_btn = (LinearLayout) findViewById(R.id.layout_title_btn);
		layout_title_btn.setVisibility(View.VISIBLE);
		suggest_btn.setText("提交");
		layout_title_btn.setClickable(true);
		back_btn = (LinearLayout) findViewById(R.id.back_btn_lay);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("意见反馈");
		suggest_edittext = (SmsInputEditText) findViewById(R.id.suggest_edittext);
		suggest_word_count = (TextView) findViewById(R.id.suggest_word_count);
		suggest_edittext.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Changing s inside afterTextChanged re-enters this watcher, so each call removes
				// one character from the end until the length is back to 200; e.g. 202 characters
				// takes two nested deletions, and the innermost call at 200 shows 0 remaining.
				int len = s.toString().length();
				if (len > 200) {
					// 只保留200字
					s.delete(len - 1, len);
					suggest_word_count.setText("还能输入0字");
				} else {
					// For example 150 characters gives 200 - 150 = 50 remaining.
					suggest_word_count.setText("还能输入" + (200 - len) + "字");
				}
			}
		});
		layout_title_btn.setOnClickListener(this);
		back_btn.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		initData();
		super.onResume();
	}

	private void initData() {
		// 如果上次有因为在输入意见的时候重新登录而保存的反馈意见，则显示在反馈框中
		NNPreferenceService sp = new NNPreferenceService(this,
				"nncc_preference.file");
		String temp_suggest = sp.getPreferences("temp_suggest", "");
		// The empty default means nothing was saved, so the box keeps whatever it already shows.
		if (!temp_suggest.equals("")) {
			suggest_edittext.setText(temp_suggest);
			sp.save("temp_suggest", ""); // 显示后清除临时缓存的意见
		}

		int len = suggest_edittext.getText().toString().length();
		// At 200 or more only a toast is shown and the counter keeps its earlier text.
		if (len >= 200) {
			ToastUtil.showToast("不能超过200字", this);
		} else {
			suggest_word_count.setText("还能输入" + (200 - len) + "字");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// 注销广播接收器
		unregisterReceiver(suggestReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn_lay:
			finish();
			break;
		case R.id.layout_title_btn:
			Editable editable = suggest_edittext.getText();
			// Text made only of whitespace counts as empty; the trim is only for this check, and
			// the untrimmed text is what gets sent.
			if (editable != null && editable.toString().trim().length() != 0) {
				if (!CommonUtils.netIsConnect(this)) {
					ToastUtil.showToast("请检查网络连接", this);
					return;
				}
				nnProgressDialog = new NNProgressDialog(this, "提交中，请稍候...",
						false);
				nnProgressDialog.show();
				// Blocks repeat submits while the request runs; the handler re-enables it on
				// failure or re-login, and on success the page finishes instead.
				layout_title_btn.setClickable(false);
				suggestTxt = editable.toString();
				// The network call runs off the main thread; its result comes back only through
				// callBackHandler.
				new Thread(new Runnable() {

					@Override
					public void run() {
						suggestToNet();
					}
				}).start();
			} else {
				ToastUtil.showToast("请输入意见内容", this);
			}
			break;
		}
	}

	// 提交用户意见到网络
	private void suggestToNet() {
		// Runs on the worker thread started in onClick.
		loginInfo = LoginInfoUtil.getLoginInfo(this);
		String phoneNumber = loginInfo.getPhoneNumber();
		String passWord = "";
		try {
			// If decryption throws, the key sent stays the empty string set above.
			passWord = DesUtils.decrypt(loginInfo.getPassword());
		} catch (Exception e) {
			e.printStackTrace();
		}

		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("loginName", phoneNumber);
		paramMap.put("content", suggestTxt);
		paramMap.put("key", passWord);
		// 0 means success, -2 means the credentials were rejected, and any other value is treated
		// as a plain failure.
		int suggest_flag = LoginAction.suggestAction(this, paramMap);
		if (suggest_flag == 0) {
			callBackHandler.sendEmptyMessage(SUBMIT_SUCCESS);
		} else if (suggest_flag == -2) {
			// 权限验证不通过，清除登录信息并暂存意见，重新登录
			LoginInfoUtil.clearLoginInfo(this);
			NNPreferenceService sp = new NNPreferenceService(this,
					"nncc_preference.file");
			// initData reads this key on the next resume, so the user's text survives the trip to
			// the login screen.
			sp.save("temp_suggest", suggestTxt);
			LoginInfoUtil.clearLoginInfo(this);
			callBackHandler.sendEmptyMessage(RE_LOGIN);
		} else {
			// 其他错误
			callBackHandler.sendEmptyMessage(SUBMIT_FAILURE);
		}
	}

	// 处理意见提交请求回调
	private class CallBackHandler extends Handler {

		public CallBackHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// Dismissed for every message, unknown codes included, so the dialog never stays up
			// after a reply.
			if (nnProgressDialog != null) {
				nnProgressDialog.dismiss();
			}
			switch (msg.what) {
			case SUBMIT_SUCCESS:
				ToastUtil.showToast("感谢您的建议，我们会努力做得更好", SuggestActivity.this);
				// 显示成功提示后，2秒钟后关闭本页面
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				}, 2000);
				break;
			case SUBMIT_FAILURE:
				layout_title_btn.setClickable(true);
				ToastUtil.showToast("提交失败", SuggestActivity.this);
				break;
			case RE_LOGIN:
				layout_title_btn.setClickable(true);
				ToastUtil.showToast("请重新登录", SuggestActivity.this);
				Intent loginIntent = new Intent(SuggestActivity.this,
						LoginActivity.class);
				// This activity is not finished, so returning from login resumes it and initData
				// restores the saved text.
				startActivity(loginIntent);
				break;

			default:
				break;
			}
		}
	}

	// 在意见反馈界面注册广播接收器，当收到优惠券相关广播后，关闭该界面
	class SuggestReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The filter registered in onCreate lets only these two actions through, so every
			// broadcast received here closes the page.
			if (action.equals("channelpush.couponsreceived.counts")) {
				// 如果在意见反馈界面收到优惠券已接收广播，则finish本页面
				finish();
			} else if (action.equals("channelpush.couponsused.counts")) {
				// 如果在意见反馈界面收到优惠券已使用广播，则finish本页面
				finish();
			}

		}
	}
}
