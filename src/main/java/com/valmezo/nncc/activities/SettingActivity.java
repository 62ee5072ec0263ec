/*
 * Shows the settings screen, with the user's avatar and phone number, clearing the cache, checking
 * for updates, feedback, about, and logging out. onCreate registers a receiver, builds the views,
 * and starts a background version check; onResume then reloads login state into the views each
 * time the screen returns. Worker threads for cache clearing, version checking, avatar upload and
 * logout report back by sending message codes to CallBackHandler, which updates the views on the
 * main looper. Changing the avatar runs as a chain of activity results: the camera or gallery
 * (request 2 or 1), then the system crop (3), then setPicToView uploads the cropped bitmap.
 */
package com.valmezo.nncc.activities;

import com.valmezo.nncc.activitys.me.Suggestactivity;
import com.valmezo.nncc.activitys.LoginActivity;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.http.LoginAction;
import com.valmezo.nncc.models.LoginInfo;
import com.valmezo.nncc.models.VersionInfo;
import com.valmezo.nncc.service.NNPreferenceService;
import com.valmezo.nncc.view.CircleImageView;
import com.valmezo.nncc.ui.NNDialog;
import com.valmezo.nncc.ui.NNProgressDialog;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.FileUtils;
import com.valmezo.nncc.utils.ImageUtils;
import com.valmezo.nncc.utils.ToastUtil;
import com.valmezo.nncc.ui.SelectPicPopupWindow;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.NNCCUtils;
import com.valmezo.nncc.utils.ScreenUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置
 */
@SuppressLint("SetJavaScriptEnabled")
public class SettingActivity extends BaseActivity implements OnClickListener{
	/**
	 * Log tag used by every LogUtils call in this class, including those in the inner classes.
	 */
	private static final String TAG = "UserManageFragment";

	/**
	 * Message codes sent to callBackHandler; each constant below matches one case in
	 * CallBackHandler.handleMessage, and the image-load codes only write a log line.
	 */
	protected static final int LOADIMAGE_SUCCESS = 3000;
	protected static final int LOADIMAGE_FAILURE = 3001;
	
	protected static final int UPDATE_HEADPIC_SUCCESS = 4000;	
	protected static final int UPDATE_HEADPIC_FAILURE = 4001;
	protected static final int CLEARCACHE_RESULT = 1000;	
	protected static final int HAS_NEWEST_VERSION = 5000;
	protected static final int HAS_NEWEST_VERSION_NOT = 5001;

	public static final int VERIFY_SUCCESS = 7001;
	public static final int VERIFY_FAILURE = 7002;
	protected static final int REP_INITDATA = 6000;
	
	/**
	 * Sent from the update dialog when NNCCUtils.networkInfo reports 0 (no connection); the
	 * handler then shows a toast.
	 */
	protected static final int NET_ISCONNECT_NOT = 2000;
	
	//界面
	private Button exitbtn;
	private RelativeLayout clearcache_layout;
	private RelativeLayout checkupdate_layout;
	private RelativeLayout suggest_layout;
	private TextView username_tv;
	private RelativeLayout aboutus_layout;
	private CircleImageView username_pic_btn;	
	private ProgressBar clearcache_progress;
	
	private TextView checkupdate_result_tv;
	private TextView checkupdate_remind;
	private TextView checkupdate_no_tv;
	private TextView clearcache_result_tv;
	/**
	 * Current avatar bitmap, replaced by initData on every resume and by a successful upload in
	 * the handler.
	 */
	private Bitmap bitmap;// 头像图片
	

	//用户登录信息
	private boolean isLogin ;
	/**
	 * Filled from LoginInfo in initData on every resume; phoneNumber is also the account passed to
	 * logout and to the avatar upload.
	 */
	private String phoneNumber;
	private String password;
	private String headPicUrl;
	private LoginInfo loginInfo;
	
	//回调处理器
	private Handler callBackHandler = null;
	/**
	 * Written by the checkupdate worker thread and read on the main thread, so it stays null until
	 * the version request returns.
	 */
	protected VersionInfo versionInfo;	
	
	private SettingReceiver settingReceiver;
	private TextView title_name;
	private LinearLayout back_btn;
	
	/**
	 * Set when the camera is launched; onActivityResult request 2 uses it to find the captured
	 * file under the cache path.
	 */
	protected String photoFileName;
	/** 进度对话框 */
	private NNProgressDialog nnProgressDialog;
	/** 弹出窗口 */
	private SelectPicPopupWindow menuWindow; 
	
	private TextView statusBarTV;
	/**
	 * One field holds both the update dialog and the logout dialog, because each dialog's button
	 * listener dismisses itself through this field.
	 */
	private NNDialog nnDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_usermanage_layout);
		
		// The receiver is unregistered in onDestroy; either of the two push actions closes this
		// screen.
		settingReceiver= new SettingReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("channelpush.couponsreceived.counts");
		filter.addAction("channelpush.couponsused.counts");
		registerReceiver(settingReceiver, filter);
		//系统状态栏
		statusBarTV = (TextView) findViewById(R.id.status_bar);
		// From API 19 the status bar is made translucent, so the placeholder status_bar view is
		// sized to the status bar height to keep the layout below it.
		if(Build.VERSION.SDK_INT>=19){
			Window window = getWindow(); 
			window.setFlags(	WindowManager.LayoutParams. FLAG_TRANSLUCENT_STATUS,
											 WindowManager.LayoutParams. FLAG_TRANSLUCENT_STATUS);   
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams. MATCH_PARENT, ScreenUtils.getStatusHeight(this));
			statusBarTV.setLayoutParams(lp);
			statusBarTV.setVisibility(View.VISIBLE);
		}
		
		// Bound to the looper of onCreate (the main thread), so messages from worker threads
		// update views safely; it must exist before checkupdate starts its thread.
		callBackHandler = new CallBackHandler(Looper.myLooper());
		// Views must be looked up before checkupdate and before onResume calls initData, because
		// both write to them.
		initControl();
		checkupdate();

	}
	
	@Override
	public void onResume() {
		// Runs on every resume, so the avatar and name reflect a login or logout that happened on
		// another screen.
		initData();
		super.onResume();
	}
	
	/**
	 * 页面数据初始化
	 */
	private void initData() {
		
		// The equals calls below assume LoginInfo returns non-null strings for phone, password and
		// picture URL.
		loginInfo=LoginInfoUtil.getLoginInfo(this);
		
		phoneNumber=loginInfo.getPhoneNumber();
		password=loginInfo.getPassword();
		headPicUrl=loginInfo.getHeadPicUrl();
		
		//判断是否已登录
	    if(phoneNumber.equals("")||password.equals("")){
	    	// Both fields must be non-empty to count as logged in; for example, a stored phone
	    	// with an empty password gives isLogin false.
	    	isLogin=false;
	    }else{
	    	isLogin=true;
	    }
	    // The string from FileUtils is shown as it is in the cache row.
	    String cache= FileUtils.getCacheFile(this);
		clearcache_result_tv.setText(cache);
		File file = null;
		// A saved avatar file is looked up only when the account has a picture URL; it lives at
		// /headpic under the memory card path.
		if(!headPicUrl.equals("")){
			file = new File(NNCCUtils.getMemoryCardPath(),"/headpic");
		}
		
		//判断用户头像图片是否存在
		 if(file!=null&&file.exists()&&isLogin){
			 // decodeFile yields null for an unreadable file, which falls back to the default
			 // login drawable.
			 bitmap=BitmapFactory.decodeFile(file.getPath());
			 if(bitmap == null){
				 bitmap = drawableToBitmap(getResources().getDrawable(R.drawable.user_login_default));
				 username_pic_btn.setImageBitmap(bitmap);
				}else{
					username_pic_btn.setImageBitmap(bitmap);
				}
				username_tv.setText(phoneNumber);
				exitbtn.setVisibility(View.VISIBLE);
				
			}else if(isLogin){
				bitmap = drawableToBitmap(getResources().getDrawable(R.drawable.user_login_default));
				username_pic_btn.setImageBitmap(bitmap);
				exitbtn.setVisibility(View.VISIBLE);
				username_tv.setText(phoneNumber);
			}else{
				bitmap = drawableToBitmap(getResources().getDrawable(R.drawable.user_logout));
				username_pic_btn.setImageBitmap(bitmap);
				username_tv.setText(R.string.user_login_remind_txt);
				exitbtn.setVisibility(View.GONE);
			}
			
	}
	
	/**
	 * 界面控件初始化
	 */
	private void initControl() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("设置");
		

		back_btn = (LinearLayout) findViewById(R.id.back_btn_lay);
		back_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		username_pic_btn = (CircleImageView) findViewById(R.id.username_pic_btn);
		username_pic_btn.setDrawingCacheEnabled(false);
		username_tv = (TextView) findViewById(R.id.username_tv);
		checkupdate_layout = (RelativeLayout) findViewById(R.id.checkupdate_layout);
		clearcache_result_tv = (TextView) findViewById(R.id.clearcache_result_tv);
		checkupdate_no_tv = (TextView) findViewById(R.id.checkupdate_no_tv);
		checkupdate_result_tv = (TextView) findViewById(R.id.checkupdate_result_tv);
		checkupdate_remind = (TextView) findViewById(R.id.checkupdate_remind);
		// Initial update state is "no new version" until the handler receives HAS_NEWEST_VERSION.
		checkupdate_remind.setVisibility(View.GONE);
		checkupdate_result_tv.setVisibility(View.GONE);
		checkupdate_no_tv.setVisibility(View.VISIBLE);
		clearcache_layout = (RelativeLayout) findViewById(R.id.clearcache_layout);
		suggest_layout = (RelativeLayout) findViewById(R.id.suggest_layout);
		exitbtn = (Button) findViewById(R.id.exitbtn);
		clearcache_progress = (ProgressBar) findViewById(R.id.clearcache_progress);
		// The spinner stays hidden until a cache clear starts, and CLEARCACHE_RESULT hides it
		// again.
		clearcache_progress.setVisibility(View.GONE);
		aboutus_layout = (RelativeLayout) findViewById(R.id.aboutus_layout);
		

		// Every row shares this activity's onClick, which switches on the clicked view id.
		aboutus_layout.setOnClickListener(this);
		username_pic_btn.setOnClickListener(this);
		suggest_layout.setOnClickListener(this);
		exitbtn.setOnClickListener(this);
		checkupdate_layout.setOnClickListener(this);
		clearcache_layout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// One Intent and one preference object serve all cases; some cases replace the intent with
		// a new one.
		Intent intent =new Intent();
		// The same preference file is read here for apkUrl and written in updatePic for the
		// uploaded image path.
		NNPreferenceService sp = new NNPreferenceService(this, "nncc_preference.file");
		switch (v.getId()) {
		//清理缓存
		case R.id.clearcache_layout:			
			// Swaps the result text for the spinner while files are deleted.
			clearcache_result_tv.setVisibility(View.GONE);
			clearcache_progress.setVisibility(View.VISIBLE);
			// Resets both preference flags to "yes" as part of clearing the cache.
			sp.save("preferentialNeedShow", "yes");
			sp.save("luckyNeedShow", "yes");
			// Deletion runs off the main thread; the finally block sends CLEARCACHE_RESULT even if
			// deletion throws, so the spinner is always replaced by the refreshed text.
			new Thread(new Runnable(){
					@Override
					public void run() {
						try {
							FileUtils.deleteFileCache(SettingActivity.this);
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							callBackHandler.sendEmptyMessage(CLEARCACHE_RESULT);
						}
						
					}
				}).start();
			
			break;
		
			case R.id.login_btn://登录
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
				finish();
			break;			
			case R.id.username_pic_btn://更换头像
				// A logged-in user gets the photo source popup; anyone else is sent to the login
				// screen instead.
				if(isLogin){
					// 实例化SelectPicPopupWindow
					menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
					// 显示窗口
					menuWindow.showAtLocation(getWindow().getDecorView(),
								Gravity.CENTER | Gravity.BOTTOM, 0, 0); // 设置layout在PopupWindow中显示的位置				
				}else{
					intent = new Intent(this, LoginActivity.class);
					startActivity(intent);
				}				
				break;
			case R.id.username_tv://登录
				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				break;
			case R.id.checkupdate_layout://检查更新
				try{
					// The decision rests on the stored apkUrl preference, not on versionInfo. An
					// empty value, or any exception raised in this branch, both end in the
					// "already latest" toast.
					if(sp.getPreferences("apkUrl").equals("")){
						ToastUtil.showToast("已经是最新版本喽！", this);
					}else{
						// versionInfo here is whatever the background check has stored so far.
						nnDialog = new NNDialog(this,
								versionInfo, "免费升级", "以后再说",
								new OnClickListener(){

									@Override
									public void onClick(View v) {
										nnDialog.dismiss();
										int networkInfoFlag = NNCCUtils.networkInfo(SettingActivity.this); // 检查当前网络状态:0-无网络连接，1-wifi,2-cmnet				
										// Flags 1 and 2 start the update service by its action
										// name, flag 0 posts NET_ISCONNECT_NOT, and any other
										// value does nothing.
										if(networkInfoFlag == 1 || networkInfoFlag == 2){
				//升级策略
											ToastUtil.showToast("开始下载", SettingActivity.this);
											Intent updateIntent = new Intent();
											updateIntent.setAction("com.valmezo.nncc.action.UPDATEAPK");
											startService(updateIntent);
										}else if(networkInfoFlag==0){
											callBackHandler.sendEmptyMessage(NET_ISCONNECT_NOT);
										}
									}
							
								});
					nnDialog.show();
					
					
					}
				}catch(Exception e){
					e.printStackTrace();
					ToastUtil.showToast("已经是最新版本喽！", this);
				}
			break;
			case R.id.suggest_layout://意见反馈
				if(isLogin){
					intent.setClass(this, Suggestactivity.class);
					startActivity(intent);
				}else{
					ToastUtil.showToast("请先登录验证手机号！", this);
				}				
				break;
			case R.id.aboutus_layout://关于我们
				// The about screen is opened by its intent action rather than by class.
				intent.setAction("android.intent.action.ABOUTUSACTION");
				startActivity(intent);
				break;
			case R.id.exitbtn://退出登录			
				nnDialog=new NNDialog(this, "切换账号提示", "是否确定切换当前账号?", "确定", "取消", new OnClickListener(){
					@Override
					public void onClick(View v) {
						nnDialog.dismiss();
						// The server logout runs on its own thread and is not awaited; alias
						// removal and local clearing below proceed at once on the main thread.
						new Thread(new Runnable(){
							@Override
							public void run() {
								LoginAction.logout(SettingActivity.this,phoneNumber);
							}
						}).start();
						List<String> aliases ;
						try {
							// Removes each MiPush alias registered on this device, one by one.
							aliases = MiPushClient.getAllAlias(SettingActivity.this);
							if (aliases != null) {
								for (int i = 0; i < aliases.size(); i++) {
									MiPushClient.unsetAlias(SettingActivity.this,aliases.get(i), null);
								}
							}
							// Login info is cleared before the cache is deleted; the finally block
							// sends REP_INITDATA even after a failure, so the login screen always
							// opens.
							LoginInfoUtil.clearLoginInfo(SettingActivity.this);	
							FileUtils.deleteFileCache(SettingActivity.this);//清理缓存
						} catch (Exception e) {
							e.printStackTrace();
						}finally{
							callBackHandler.sendEmptyMessage(REP_INITDATA); //跳转至登录界面
						}						
						
					}
				});
				nnDialog.show();
				break;
			default:
				break;
		}
	}
	
	
	private void checkupdate(){	
		// Builds the version-check request from app version, a fixed package label, device model,
		// OS release, screen size and Wi-Fi MAC address.
		final String version = CommonUtils.getVersionName(this);
		final String packageName = "NNCC";
		final String deviceName =Build.MODEL;
		final String systemVersion =Build.VERSION.RELEASE;			
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int	screenHeight = dm.heightPixels;
		int	screenWidth = dm.widthPixels;
		// Height comes first, so a 1080-wide, 1920-tall screen gives "1920*1080".
		final String resolution = screenHeight+"*"+screenWidth;
		WifiManager wifi = (WifiManager)getSystemService(WIFI_SERVICE);  
		WifiInfo info = wifi.getConnectionInfo();
		final String mac = info.getMacAddress();		
		final Map<String,String> paramMap = new HashMap<String,String>();
		paramMap.put("version", version);
		paramMap.put("packageName", packageName);
		paramMap.put("deviceName", deviceName);
		paramMap.put("systemVersion", systemVersion);
		paramMap.put("resolution", resolution);
		paramMap.put("mac", mac);
			// A null reply means no new version; any non-null VersionInfo is treated as a newer
			// version being available.
			new Thread(new Runnable() {
			@Override
			public void run() {
				versionInfo=LoginAction.checkVersionAction(SettingActivity.this,paramMap);
				LogUtils.d(TAG, "versionInfo = " +versionInfo);
				if(versionInfo==null){
					callBackHandler.sendEmptyMessage(HAS_NEWEST_VERSION_NOT);
				}else{				
					callBackHandler.sendEmptyMessage(HAS_NEWEST_VERSION);
				}
			}
		}).start();
	}
	
	/**
	 * 处理回调
	 *
	 */
	private class CallBackHandler extends Handler{

		public CallBackHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {	
			Intent intent = new Intent();
			// Every message first closes the progress dialog, which is only opened by
			// setPicToView, so an upload result of either kind ends the "updating" state.
			if(nnProgressDialog!=null){
				nnProgressDialog.dismiss();
			}
			switch (msg.what) {	
			case REP_INITDATA:
				// Broadcasts the logout action, then opens login with activityName set so the
				// login screen knows where it was started from; this activity is not finished.
				sendBroadcast(new Intent("com.valmezo.nncc.action.LOGOUTACTION"));//发送退出登录的广播
				intent.setClass(SettingActivity.this, LoginActivity.class);
				intent.putExtra("activityName", "SettingActivity");
				startActivity(intent);//跳转至登录界面							
				break;
			case LOADIMAGE_SUCCESS:
				LogUtils.d(TAG,"下载头像成功！");
				break;
			case LOADIMAGE_FAILURE:
				LogUtils.d(TAG, "下载头像失败");
			break;
			case CLEARCACHE_RESULT://清理缓存
				clearcache_result_tv.setVisibility(View.VISIBLE);
				clearcache_progress.setVisibility(View.GONE);
				 String cache = FileUtils.getCacheFile(SettingActivity.this);
				clearcache_result_tv.setText(cache);
				break;		
				
			case UPDATE_HEADPIC_SUCCESS://更新头像成功
				ToastUtil.showToast("更新头像成功！", SettingActivity.this);
				// Reads the picture from the memory-card path that initData also uses; if decoding
				// fails, the default drawable is set as the background and the image is left
				// unchanged.
				File file = new File(NNCCUtils.getMemoryCardPath()+"/headpic");
				if(file!=null&&file.exists()){
					bitmap=BitmapFactory.decodeFile(file.getPath());
					if(bitmap == null){
							username_pic_btn.setBackgroundResource(R.drawable.user_login_default);
						}else{
							username_pic_btn.setImageBitmap(bitmap);
						}		
					}
				break;
			case UPDATE_HEADPIC_FAILURE://更新头像失败
				ToastUtil.showToast("更新头像失败", SettingActivity.this);
				break;
				
			case HAS_NEWEST_VERSION://有新版本
					// versionInfo is non-null here, because the worker sends this code only after
					// receiving a non-null result.
					checkupdate_result_tv.setText(versionInfo.getUpdateRemind());
					checkupdate_remind.setVisibility(View.VISIBLE);
					checkupdate_result_tv.setVisibility(View.VISIBLE);
					checkupdate_no_tv.setVisibility(View.GONE);
				break;
			case HAS_NEWEST_VERSION_NOT://没有新版本
				checkupdate_remind.setVisibility(View.GONE);
				checkupdate_result_tv.setVisibility(View.GONE);
				checkupdate_no_tv.setVisibility(View.VISIBLE);				
				break;
			case NET_ISCONNECT_NOT://网络连接失败
				ToastUtil.showToast("请检查网络连接", SettingActivity.this);				
				break;
			default:
				break;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes match the calls to startActivityForResult: 1 from the gallery pick, 2 from
		// the camera, 3 from the crop started by startPhotoZoom.
		switch (requestCode) {
		case 1: {// 打开相册

			if (data != null) {
				startPhotoZoom(data.getData());
			}

		}
			break;
		case 2: {// 打开照相机
			
			// The camera wrote its output to the cache-path file named by photoFileName; the crop
			// starts only on RESULT_OK.
			File temp = new File(FileUtils.getCachePath() + "/" + photoFileName);
			if (resultCode == Activity.RESULT_OK && temp != null) {
				startPhotoZoom(Uri.fromFile(temp));
			}
		}
			break;
		case 3: {// 调用系统图片裁剪之后的处理

			if (data != null) {
				setPicToView(data);
			}

		}
			break;
		}
	}
	
	public void startPhotoZoom(Uri uri) {
		// 调用系统的裁剪
		Intent intent = new Intent("com.android.camera.action.CROP");

		// Asks the system cropper for a square 1:1 crop scaled to 200x200 pixels, with return-data
		// set so the bitmap comes back in the "data" extra that setPicToView reads.
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);

		intent.putExtra("return-data", true);

		startActivityForResult(intent, 3);
	};
	
	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();

		if (extras != null) {
			// The dialog stays up until CallBackHandler receives the upload result.
			nnProgressDialog = new NNProgressDialog(this, "更新头像中...", false);
			nnProgressDialog.show();
			final Bitmap photo =  extras.getParcelable("data");
			// The crop is first written to the cache path as "headpic", because updatePic renames
			// and uploads that file.
			ImageUtils.saveBitmap(FileUtils.getCachePath(), "headpic", photo);		
			new Thread(new Runnable(){
				@Override
				public void run() {
					// Only a successful upload also stores the bitmap through NNCCUtils; either
					// way the handler is told the result.
					if(updatePic()){
						NNCCUtils.saveBitmap("headpic", photo);
						callBackHandler.sendEmptyMessage(UPDATE_HEADPIC_SUCCESS);
					}else {
						callBackHandler.sendEmptyMessage(UPDATE_HEADPIC_FAILURE);							
					}
				}}).start();		
		}
	}
	
	/**
	 * 上传图片
	 * @return
	 */
	protected boolean updatePic() {
		boolean isUpdate;
		// The saved bitmap file is renamed to headpic.jpg before upload, and the rename's result
		// is not checked; the exists test below decides what happens next.
		File file = new File(FileUtils.getCachePath(),"/headpic");
		file.renameTo(new File(FileUtils.getCachePath()+"/headpic.jpg"));
		File uploadFile = new File(FileUtils.getCachePath(),"/headpic.jpg");
		if(uploadFile!=null){
			if(uploadFile.exists()){
				String loginName = phoneNumber;
				// An empty returned path means the upload failed; the temporary file is deleted
				// either way, and the finally block sets the result.
				String imgPath=NNCCUtils.uploadFile(SettingActivity.this,uploadFile, loginName);		
				try {
					NNCCUtils.deleteFile(uploadFile);//删除临时头像图片
				} catch (Exception e) {
					e.printStackTrace();
				}finally{	
					if(TextUtils.isEmpty(imgPath)){
						isUpdate= false;
						LogUtils.d(TAG, "上传图片失败");
					}else{
						isUpdate= true;
						NNPreferenceService sp = new NNPreferenceService(this, "nncc_preference.file");
						// On success, the server path is stored under "img" in the shared
						// preference file.
						sp.save("img", imgPath);				
					}
				}
				
			}else{
				isUpdate= false;
				LogUtils.d(TAG, "上传的文件未找到");
			}
		}else{
			isUpdate= false;
			LogUtils.d(TAG, "上传的文件未找到");
		}
		return isUpdate;
	}
	
	@Override
	public void onDestroy() {
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(settingReceiver);
		super.onDestroy();
	}
	
	/**
	 * 屏幕底部弹窗点击监听
	 */
	private OnClickListener itemsOnClick = new OnClickListener() {

		@Override
		@SuppressLint("SimpleDateFormat")
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_take_photo:
				menuWindow.dismiss();
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 启动相机
				// Names the capture by the current time down to the second; the camera writes to
				// that name under the cache path.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
				Date curDate = new Date(System.currentTimeMillis());
				photoFileName = formatter.format(curDate);
				
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileUtils
						.getCachePath(), "/" + photoFileName)));
				startActivityForResult(intent, 2);
				break;
			case R.id.btn_pick_photo:
				menuWindow.dismiss();
				// Gallery pick, filtered to images, whose result arrives as request 1.
				intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(intent, 1);
				break;
			case R.id.btn_cancel:
				menuWindow.dismiss();
				break;
			default:
				break;
			}
		}

	};
	
	/**
	 * 接收器
	 *
	 */
	class SettingReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// Both push actions close this screen.
			if (action.equals("channelpush.couponsreceived.counts")) {	
				finish();
			} else if (action.equals("channelpush.couponsused.counts")) {
				finish();				
			}
		}
	}
	
	/**
	 * Reacts to package broadcasts. Only an added package whose name contains "com.valmezo.nncc"
	 * reruns checkupdate; replaced and removed packages are just logged.
	 */
	public class UserManageReceiver extends BroadcastReceiver  {
		private String packageName = "";
	    @Override  
	    public void onReceive(Context context, Intent intent)  {
	        intent.getAction();

	        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
	        	// For package broadcasts, the scheme-specific part of the data URI is the package
	        	// name.
	        	packageName = intent.getData().getSchemeSpecificPart();
	            if(packageName.contains("com.valmezo.nncc")){
	            	LogUtils.i(TAG, "安装成功");
	            	checkupdate();
	            }
	        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)){
	        	packageName = intent.getData().getSchemeSpecificPart();
	            if(packageName.contains("com.valmezo.nncc")){
	            	LogUtils.i(TAG, "更新apk成功");
	            }
	        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)){
	        	packageName = intent.getData().getSchemeSpecificPart();
	            if(packageName.contains("com.valmezo.nncc")){
	            	LogUtils.i(TAG, "卸载apk成功");
	            }
	        }
	    }
	}

	/**
	 * Renders a drawable at its intrinsic size into a new bitmap, using RGB_565 for opaque
	 * drawables and ARGB_8888 otherwise so transparency is kept.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		// 取 drawable 的长宽
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		// 取 drawable 的颜色格式
		Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
				: Bitmap.Config.RGB_565;
		// 建立对应 bitmap
		Bitmap bitmap = Bitmap.createBitmap(width, height, config);
		// 建立对应 bitmap 的画布
		Canvas canvas = new Canvas(bitmap);
		// Without these bounds the drawable would not know the area to fill, so it must cover the
		// whole bitmap before draw.
		drawable.setBounds(0, 0, width, height);
		// 把 drawable 内容画到画布中
		drawable.draw(canvas);
		return bitmap;
	}
	
}
