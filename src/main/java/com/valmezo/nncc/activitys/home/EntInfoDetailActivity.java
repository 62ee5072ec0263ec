/*
 * Shows a business's detail page. ButterKnife binds the layout, and the intent supplies a business
 * id plus an optional cached EntInfoDetail. A presenter is then asked to fetch fresh details by
 * that id while a loading view hides the content. The presenter calls back getSuccess with the
 * fetched record or getError, which falls back to the cached one, and both fill the same views.
 * The phone row goes through EntInfoDetailActivityPermissionsDispatcher, which calls back
 * requestPermission, showWhy, requestAgain or gotoSetting; the location row opens a map from the
 * cached record's coordinates.
 */
package com.valmezo.nncc.activitys.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activities.ShopAddressMapActivity;
import com.valmezo.nncc.activitys.BaseActivity;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.home.EntInfoDetail;
import com.valmezo.nncc.helper.viewhinthelper.AbsViewHelper;
import com.valmezo.nncc.presenter.IGetEntDetailInfoPresenter;
import com.valmezo.nncc.presenter.impl.GetEntDetailInfoPresenter;
import com.valmezo.nncc.presenter.view.IGetEntDetailInfoView;
import com.valmezo.nncc.utils.CallUtil;
import com.valmezo.nncc.utils.ImageUtils;
import com.valmezo.nncc.utils.PermissionUtil;
import com.valmezo.nncc.utils.ToastUtil;

import permissions.dispatcher.PermissionRequest;

/**
 * 企业详细信息页面
 */
public class EntInfoDetailActivity extends BaseActivity implements IGetEntDetailInfoView {

	/**
	 * The view fields are package-private so EntInfoDetailActivity_ViewBinding can assign them
	 * directly, and they become null again after unbind.
	 */
	@BindView(R.id.ll_discover)
	LinearLayout discoverLay;
	@BindView(R.id.sv_data)
	ScrollView dataScroll;
	@BindView(R.id.tv_title)
	TextView titleTxt;
	@BindView(R.id.iv_head)
	ImageView headImg;
	@BindView(R.id.tv_ent_name)
	TextView entNameTxt;

	@BindView(R.id.tv_ent_time)
	TextView entTimeTxt;
	@BindView(R.id.iv_ent_logo)
	ImageView entLogoImg;
	@BindView(R.id.tv_ent_phone)
	TextView entPhoneTxt;
	@BindView(R.id.tv_ent_address)
	TextView entAddressTxt;
	@BindView(R.id.ll_ent_info)
	LinearLayout entInfoLay;
	@BindView(R.id.tv_ent_info)
	TextView entInfoTxt;
	@BindView(R.id.ll_path)
	LinearLayout pathLay;
	@BindView(R.id.line_path)
	View pathLine;
	@BindView(R.id.tv_path)
	TextView pathTxt;

	/**
	 * Shows the loading state inside discoverLay; it is created in initView, so initView must run
	 * before initData uses it.
	 */
	AbsViewHelper helper = null;

	/**
	 * These extra keys are shared by newIntent and getIntentData, so both sides must use the same
	 * strings.
	 */
	private final static String DATA = "data";
	private final static String DATA_ENT_ID = "data_entId";

	/**
	 * 本地数据
	 */
	private EntInfoDetail entInfoDetail = null;
	/**
	 * 企业ID
	 */
	private String entId;
	/**
	 * 企业电话
	 */
	private String entPhone;
	/**
	 * 经度
	 */
	private String longitude;
	/**
	 * 纬度
	 */
	private String latitude;
	/**
	 * 请求数据
	 */
	private IGetEntDetailInfoPresenter presenter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views must be bound before initView sets the title, and initView must create helper
		// before initData shows the loading state.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_detail);
		ButterKnife.bind(this);
		getIntentData();
		initView();
		initData();
	}

	/**
	 * Uses the application context, so callers need no Activity. A null entInfoDetail is allowed,
	 * but then getError has no fallback content and the map button does nothing.
	 */
	public static Intent newIntent(String entId, EntInfoDetail entInfoDetail) {
		Intent intent = new Intent(App.getInstance(), EntInfoDetailActivity.class);
		intent.putExtra(DATA, entInfoDetail);
		intent.putExtra(DATA_ENT_ID, entId);
		return intent;
	}

	/**
	 * 从上个页面中获取数据
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		// getParcelableExtra returns null when the extra is absent, which every later use of
		// entInfoDetail checks for.
		entInfoDetail = (EntInfoDetail) intent.getParcelableExtra(DATA);
		entId = intent.getStringExtra(DATA_ENT_ID);
	}

	/**
	 * 请求数据
	 */
	private void initData() {
		helper.setLoadingView();
		// The content stays hidden until getSuccess or getError makes dataScroll visible again.
		dataScroll.setVisibility(View.GONE);
		presenter = new GetEntDetailInfoPresenter(this);
		presenter.get(entId);
	}

	/**
	 * 向界面中填充数据
	 */
	private void setView(EntInfoDetail entInfo) {
		// A null record leaves every view as it was.
		if (entInfo != null) {
			String name = entInfo.getName();
			String address = entInfo.getAddress();
			String info = entInfo.getInfo();
			String logo = entInfo.getLogo();
			String head = entInfo.getHeadImg();
			String time = entInfo.getTime();
			String path = entInfo.getPath();
			entPhone = entInfo.getPhone();
			entNameTxt.setText(name);
			entAddressTxt.setText(address);
			// The time is only written when the record flags it; otherwise tv_ent_time keeps the
			// text from the layout.
			if (entInfo.isHasTime()) {
				entTimeTxt.setText(time);
			}
			entPhoneTxt.setText(entPhone);
			// head and logo are relative paths joined to a fixed base URL, and the mipmap is the
			// placeholder image.
			ImageUtils.loadToImageView("http://images.example/" + head, headImg, R.mipmap.default_ent_detail_logo);
			ImageUtils.loadToImageView("http://images.example/" + logo, entLogoImg, R.mipmap.icon_ent_logo);
			// The outer block hides only when both info and path are empty, and the divider shows
			// only when both are present. For example, info "" with path "X" gives a visible
			// block, a hidden info text, a visible path row and a hidden line.
			if (TextUtils.isEmpty(info) && TextUtils.isEmpty(path)) {
				entInfoLay.setVisibility(View.GONE);
			} else {
				entInfoLay.setVisibility(View.VISIBLE);
			}
			if (!TextUtils.isEmpty(info)) {
				entInfoTxt.setVisibility(View.VISIBLE);
				entInfoTxt.setText(info);
			} else {
				entInfoTxt.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(path)) {
				pathLay.setVisibility(View.VISIBLE);
				pathTxt.setText(path);
				if (!TextUtils.isEmpty(info)) {
					pathLine.setVisibility(View.VISIBLE);
				} else {
					pathLine.setVisibility(View.GONE);
				}
			} else {
				pathLay.setVisibility(View.GONE);
			}
		}

	}

	private void initView() {
		titleTxt.setText("本店介绍");
		helper = new AbsViewHelper(this, discoverLay);
		// Coordinates come only from the intent's record, never from the presenter result.
		if (entInfoDetail != null) {
			longitude = entInfoDetail.getLongitude();
			latitude = entInfoDetail.getLatitude();
		}
	}

	@OnClick({R.id.back, R.id.rl_ent_phone, R.id.ll_ent_location})
	void onClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.rl_ent_phone:
				// The dispatcher checks CALL_PHONE and calls requestPermission only once it is
				// held.
				EntInfoDetailActivityPermissionsDispatcher.requestPermissionWithCheck(this);
				break;
			case R.id.ll_ent_location:
				// Both coordinates must be non-empty, and a non-numeric string makes parseDouble
				// throw NumberFormatException. The map gets latitude first, then longitude, then
				// the name currently shown.
				if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
					startActivity(ShopAddressMapActivity.newIntent(this, Double.parseDouble(latitude), Double.parseDouble(longitude), entNameTxt.getText().toString()));
				}
				break;
		}
	}

	@Override
	public void getSuccess(EntInfoDetail entInfo) {
		// The loading view is removed before the content area is shown, whichever callback fires.
		this.helper.clearViewAndGone();
		dataScroll.setVisibility(View.VISIBLE);
		setView(entInfo);
	}

	@Override
	public void getError() {
		helper.clearViewAndGone();
		dataScroll.setVisibility(View.VISIBLE);
		// If there is no cached record, the content area is shown with the layout's default text.
		// The visibility rules match setView, but head and logo go to ImageUtils as stored,
		// without a base URL.
		if (entInfoDetail != null) {
			String name = entInfoDetail.getName();
			String address = entInfoDetail.getAddress();
			String info = entInfoDetail.getInfo();
			String logo = entInfoDetail.getLogo();
			String head = entInfoDetail.getHeadImg();
			String time = entInfoDetail.getTime();
			String path = entInfoDetail.getPath();
			entPhone = entInfoDetail.getPhone();
			entNameTxt.setText(name);
			entAddressTxt.setText(address);
			if (entInfoDetail.isHasTime()) {
				entTimeTxt.setText(time);
			}
			entPhoneTxt.setText(entPhone);
			ImageUtils.loadToImageView(head, headImg, R.mipmap.default_ent_detail_logo);
			ImageUtils.loadToImageView(logo, entLogoImg, R.mipmap.icon_ent_logo);
			if (TextUtils.isEmpty(info) && TextUtils.isEmpty(path)) {
				entInfoLay.setVisibility(View.GONE);
			} else {
				entInfoLay.setVisibility(View.VISIBLE);
			}
			if (!TextUtils.isEmpty(info)) {
				entInfoTxt.setVisibility(View.VISIBLE);
				entInfoTxt.setText(info);
			} else {
				entInfoTxt.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(path)) {
				pathLay.setVisibility(View.VISIBLE);
				pathTxt.setText(path);
				if (!TextUtils.isEmpty(info)) {
					pathLine.setVisibility(View.VISIBLE);
				} else {
					pathLine.setVisibility(View.GONE);
				}
			} else {
				pathLay.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The dispatcher calls this once the permission is held. It dials entPhone, which stays null
	 * until setView or getError has filled it.
	 */
	void requestPermission() {
		CallUtil.call(this, entPhone);
	}

	/**
	 * Called when the system wants a rationale. The dialog gets the request so it can proceed with
	 * or cancel the system prompt.
	 */
	void showWhy(PermissionRequest request) {
		String[] dialogMsg = {getString(R.string.phone_permission_warn), "取消", "知道了"};
		PermissionUtil.showPermissionDialog(EntInfoDetailActivity.this, request, false, null, dialogMsg, "请授权咕咕拨打电话权限");
	}

	/**
	 * Called on denial or when the rationale is cancelled; it only shows a toast.
	 */
	void requestAgain() {
		ToastUtil.showToast("申请权限失败");
	}

	/**
	 * Called when the permission is denied and no rationale may be shown. The dialog gets no
	 * request object and passes true instead.
	 */
	void gotoSetting() {
		String[] dialogMsg = {getString(R.string.phone_permission_warn_again), "取消", "去设置"};
		PermissionUtil.showPermissionDialog(EntInfoDetailActivity.this, null, true, null, dialogMsg, "请授权咕咕拨打电话权限");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards the result so the dispatcher can route it to the callbacks above.
		EntInfoDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
	}
}
