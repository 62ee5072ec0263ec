/*
 * Shows a startup screen, then after a delay opens either a guide screen or the main screen. The
 * background is a saved downloaded image or, failing that, a bundled wallpaper, scaled to the
 * screen height. When the network is up, onCreate starts location updates and a background thread
 * that downloads a newer welcome image for the next launch. The location listener fills the
 * latitude, longitude and city fields, which the handler reads when the delayed message 0 arrives.
 * The handler then saves them, chooses the next activity and finishes this one.
 */
package com.valmezo.nncc.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.valmezo.nncc.R;
import com.valmezo.nncc.http.LoginAction;
import com.valmezo.nncc.models.LoginInfo;
import com.valmezo.nncc.models.WelImgInfo;
import com.valmezo.nncc.service.NNPreferenceService;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.NNCCUtils;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.ScreenUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * 启动页面
 */
public class WelcomeActivity extends BaseActivity {
	public static final int VERIFY_SUCCESS = 7001;
	public static final int VERIFY_FAILURE = 7002;

	/**
	 * Version stored under "oldVersion"; it is compared with the installed version code to decide
	 * whether the guide screen is shown.
	 */
	private int guideVersion;

	private double latitude;
	private double longitude;
	protected String verifyStatus;

	protected LoginInfo loginInfo;
	protected String phoneNumber;
	protected String password;

	private NNPreferenceService sp;
	private int versionCode = 0;
	private String locatedCityName = null;

	private ImageView welBgFromNetView;

	private LocationClient mLocationClient = null;
	private MyLocationListener myListener = null;

	/**
	 * Checked by the delayed runnable; message 0 is sent only while this is false.
	 */
	private boolean isAldreadySent = false;
	/**
	 * Delay in milliseconds before message 0; onCreate sets it to 2000 or 4000 before posting.
	 */
	private long waitingTime = 4000;

	protected ArrayList<WelImgInfo> welImgInfos = null;

	/**
	 * 处理页面跳转
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only message 0 does anything; other codes are ignored.
			switch (msg.what) {
			case 0:
				// 关闭定位
				if (mLocationClient != null) {
					mLocationClient.stop();
				}
				// A null city means the listener reported no city before the delay ended; saved
				// values are then kept, and defaults are written only when no city was ever
				// stored.
				if (locatedCityName == null) {
					LogUtils.d("启动时未定位到");

					// 判断是否初次使用，若已有locatedCityName存储则跳过
					if (sp.getPreferences("locatedCityName", "").length() == 0) {
						// 默认值设置北京
						sp.save("latitude", "39.914");
						sp.save("longitude", "116.404");
						sp.save("locatedCityName", "北京");
					}

				} else {
					LogUtils.d("启动时定位成功");

					sp.save("latitude", "" + latitude);
					sp.save("longitude", "" + longitude);
					sp.save("locatedCityName", locatedCityName);
				}

				// For example, a stored guide version of 0 against an installed version code of 5
				// opens SplashActivity with oldVersion 5.
				if (guideVersion != versionCode) {
					Intent intent = new Intent(WelcomeActivity.this, SplashActivity.class);
					intent.putExtra("oldVersion", versionCode);
					startActivity(intent);
				} else {
					// 跳转到主页面
					Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
					String from = null;
					if (getIntent() != null && getIntent().getExtras() != null) {
						from = getIntent().getExtras().getString("from");
					}
					// For a launch from a message, exactly one coupon forwards its id and type,
					// and more than one forwards the count and businessType; a count of zero or a
					// missing count forwards only "from".
					if (from != null && from.equals("message")) {
						intent.putExtra("from", "message");
						// 优惠券
						int couponsCount = getIntent().getExtras().getInt("couponsCount");
						if (couponsCount == 1) {
							intent.putExtra("detailsId", getIntent().getExtras().getString("detailsId"));
							intent.putExtra("couponType", getIntent().getExtras().getString("couponType"));
							intent.putExtra("couponsCount", couponsCount);
						} else if (couponsCount > 1) {
							intent.putExtra("couponsCount", couponsCount);
							intent.putExtra("businessType", getIntent().getExtras().getString("businessType"));
						}
					}
					LogUtils.i("TAG", "WelcomActivity-------");

					// An order-detail launch sets "from" to ORDER_DETAIL and passes the order id
					// on.
					if(from !=null && "ORDER_DETAIL".equals(from)){

						LogUtils.i("TAG", "WelcomActivity-------order   ");
						intent.putExtra("from", "ORDER_DETAIL");

						intent.putExtra("ORDER_ID", getIntent().getStringExtra("ORDER_ID"));
					}

					startActivity(intent);
					overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				}
				// Both branches finish here, so this screen is not left on the back stack.
				finish();
				break;
			default:
				break;
			}

		}
	};

	// 某张背景图的Bitmap
	protected Bitmap bitmap = null;

	private String WEl_BG_PATH = NNCCUtils.getMemoryCardPath() + "/welcome/";

	/**
	 * Scales both axes by screenHeight / height so the height fills the screen; for example, a
	 * 1080x1920 bitmap on a 2400-pixel-tall screen scales by 1.25 to 1350x2400.
	 */
	private Bitmap zoomImg(Bitmap bm) {
		final int screenHeight = ScreenUtils.getScreenHeight(this);
		// 获得图片的宽，高
		int width = bm.getWidth();
		int height = bm.getHeight();
		// 计算缩放比例
		float scaleHeight = ((float) screenHeight) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleHeight, scaleHeight);
		// 得到新的图片
		Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
		return newbm;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);

		welBgFromNetView = (ImageView) findViewById(R.id.wel_bg_from_net);
		File mFile = new File(WEl_BG_PATH + "welcome");

		// The wallpaper is used when the saved file is missing or cannot be decoded.
		if (mFile != null && mFile.exists()) {
			bitmap = BitmapFactory.decodeFile(mFile.getPath());
			if (bitmap == null) {
				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wallpaper);
			}
		} else {
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wallpaper);
		}

		// 根据屏幕高度缩放Bitmap
		bitmap = zoomImg(bitmap);

		welBgFromNetView.setImageBitmap(bitmap);
		
		sp = new NNPreferenceService(this,
				"nncc_preference.file");
		guideVersion = sp.getIntPreferences("oldVersion");
		versionCode = CommonUtils.getVersionCode(getApplicationContext());

		String locationCity = sp.getPreferences("locatedCityName");
		// 查看用户是否之前定位到地址
		if (locationCity != null && !locationCity.equals("")) {
			// A city saved by an earlier launch allows a shorter wait, because the handler can
			// fall back on it.
			waitingTime = 2000;
		} else {
			waitingTime = 4000;
		}

		// Seeds the version with "0" so that Integer.valueOf in the download thread has a number
		// to parse.
		if (sp.getPreferences("welImgVersion").equals(""))
			sp.save("welImgVersion", "0");

		// Without a network, no location or download is attempted, and the handler uses the saved
		// or default location.
		if (CommonUtils.netIsConnect(this)) {
			
			mLocationClient = new LocationClient(getApplicationContext());
			myListener = new MyLocationListener();
			setLocationOption();
			mLocationClient.registerLocationListener(myListener);
			mLocationClient.start();
			
			// 获取图片Url地址以及版本
			welImgInfos = new ArrayList<WelImgInfo>();
			new Thread(new Runnable() {

				@Override
				public void run() {
					welImgInfos = LoginAction.getWelcomeBg(WelcomeActivity.this);
					int version = 0;
					if (welImgInfos != null && welImgInfos.size() > 0) {
						version = welImgInfos.get(0).getVersion();
					}
					String url;
					if (welImgInfos != null && welImgInfos.size() > 0) {
						url = welImgInfos.get(0).getImagePath();
						// Downloads only when the path is non-empty and the server version is
						// higher; for example, stored 3 and server 4 leads to a download, a save
						// and a stored "4". The new image shows on the next launch, since this
						// launch already decoded the file.
						if (!url.equals("") && version > Integer.valueOf(sp.getPreferences("welImgVersion"))) {
							try {
								URL imageUrl = new URL("http://m.welcome.example/" + url);
								InputStream is = imageUrl.openStream();
								Bitmap bitmap;
								try {
									bitmap = BitmapFactory.decodeStream(is);
								} finally {
									is.close();
								}

								// Writes the same "welcome" file that onCreate reads.
								saveFile(bitmap, "welcome");
								sp.save("welImgVersion", "" + version);
							} catch (MalformedURLException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}

				}
			}).start();
			
		}

		// 等待handler关闭启动页
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Runs on the main thread after waitingTime and passes control to the handler.
				if (!isAldreadySent) {
					handler.sendEmptyMessage(0);
				}
			}
		}, waitingTime);
	}

	/*
	 * 设置定位条件
	 */
	private void setLocationOption() {

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setIsNeedAddress(true);
		option.setAddrType("all");
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Asks for an update every 1000 ms until the listener or the handler stops the client.
		option.setScanSpan(1000);

		mLocationClient.setLocOption(option);
	}

	// 将Bitmap以PNG格式保存到欢迎页背景目录
	public void saveFile(Bitmap bm, String fileName) throws IOException, FileNotFoundException {

		// mkdir creates only the last directory, so the parent path must already exist.
		File dirFile = new File(WEl_BG_PATH);
		if (!dirFile.exists()) {
			dirFile.mkdir();
		}
		File myCaptureFile = new File(WEl_BG_PATH + fileName);

		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
		// Compresses only a non-null bitmap; PNG is lossless, so the image keeps full quality.
		if (bos != null && bm != null) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
			bos.flush();
			bos.close();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed so the splash cannot be dismissed; other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;// 屏蔽返回按键 不做任何操作
		}
		return false;
	}

	/**
	 * 获取定位信息
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null)
				return;
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			locatedCityName = location.getCity();
			// The fields are written even for a partial fix, but updates stop only once both
			// coordinates are non-zero and a city is known.
			if (latitude != 0.0 && longitude != 0.0 && locatedCityName != null) {
				mLocationClient.stop();
				LogUtils.d("latitude:" + latitude + "longitude:" + longitude + locatedCityName);
			}
		}
	}

}
