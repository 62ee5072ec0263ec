/*
 * Scans a QR code with the camera and turns its text into a desk lookup or a seating request,
 * depending on a mode set by whichever static intent factory ran last. onCreate binds the views,
 * reads the order and merchant extras for that mode, and prepares the surface, the beep and the
 * frame size. onResume creates the CameraManager, which initCamera opens once the surface exists.
 * A CaptureActivityHandler calls handleDecode, which parses the text in subScanResult and hands it
 * to one of three presenters. Their callbacks store desk data in the shared ShoppingCarManager,
 * then set the activity result or start the next screen, and finish.
 */
package com.valmezo.nncc.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.order.CommitOrderActivity;
import com.valmezo.nncc.activitys.order.WaitOrderSelectDishActivity;
import com.valmezo.nncc.activitys.pay.PaySuccessActivity;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.BaseInfo;
import com.valmezo.nncc.bean.GetDeskInfoResult;
import com.valmezo.nncc.bean.wait.WaitOrderSeatResult;
import com.valmezo.nncc.camera.CameraManager;
import com.valmezo.nncc.decoding.CaptureActivityHandler;
import com.valmezo.nncc.decoding.InactivityTimer;
import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCarManager;
import com.valmezo.nncc.presenter.IGetDeskInfoPresenter;
import com.valmezo.nncc.presenter.IUserArrivePresenter;
import com.valmezo.nncc.presenter.IWaitOrderPresenter;
import com.valmezo.nncc.presenter.impl.GetDeskInfoPresenter;
import com.valmezo.nncc.presenter.impl.UserArrivedPresenter;
import com.valmezo.nncc.presenter.impl.WaitOrderPresenter;
import com.valmezo.nncc.presenter.view.IGetDeskInfoView;
import com.valmezo.nncc.presenter.view.IUserArrivedView;
import com.valmezo.nncc.presenter.view.IWaitOrderView;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.StatusBarUtils;
import com.valmezo.nncc.utils.ToastUtil;
import com.valmezo.nncc.view.ViewfinderView;
import com.valmezo.nncc.zxing.FinishListener;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener,
        IGetDeskInfoView, IUserArrivedView, IWaitOrderView {

    /**
     * Created in initCamera after the driver opens and dropped in onPause; null means no decode
     * handler is running.
     */
    private CaptureActivityHandler handler;

    /**
     * Set only by surfaceCreated and cleared by surfaceDestroyed; it decides whether onResume can
     * open the camera at once or must wait for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Set to null in initCameraByWay, as is characterSet, and decodeHints is not assigned in this
     * class, so the handler gets all three as null from here.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private Map<DecodeHintType, ?> decodeHints;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private static final float BEEP_VOLUME = 0.10f;
    private boolean vibrate;
    private static final long VIBRATE_DURATION = 200L;

    private IGetDeskInfoPresenter presenter;

    // 增加的属性
    @BindView(R.id.cameraFrameLayout)
    FrameLayout cameraFrameLayout;
    @BindView(R.id.exception_linear)
    LinearLayout exceptionLieanr;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.surface)
    SurfaceView surface;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.viewfinderview)
    ViewfinderView viewfinderView;
    @BindView(R.id.main_FrameLayout)
    FrameLayout mainFrameLayout;
    private static final int REQUEST_CODE_SOME_FEATURES_PERMISSIONS = 1002;
    boolean issHttp;
    Uri m_Uri;
    /**
     * Static, so it outlives the instance; set from the entId extra in modes 1 to 3 and compared
     * with the scanned entId to reject codes from another merchant.
     */
    public static String merchantId;
    private String deskName;
    private String deskType;
    private String orderId;
    private IUserArrivePresenter userArrivePresenter;
    /**
     * "1" when the scanned text holds the pay-page path, otherwise "0"; it is copied into the desk
     * result handed back.
     */
    private String payOrOrderDish;
    private IWaitOrderPresenter waitOrderPresenter = null;
    private static final String TAG = MipcaActivityCapture.class.getSimpleName();
    /**
     * Result code for invalid or rejected codes, used alongside RESULT_OK for success.
     */
    public static final int RESULT_FAILED = 5;
    /**
     * Static mode flag written by the intent factories: 0 orders dishes, 1 seats a pre-order, and
     * 2 and 3 seat an existing order, differing in the screen that follows seatSuccess. Because it
     * lives on the class, the last factory called before launch decides how the next instance
     * behaves.
     */
    private static int type; //  0：正常扫码

    private ShoppingCarManager manager = null;

    /*
     * 获取CameraManager
     */
    public CameraManager getCameraManager() {
        // Null until onResume first runs; every resume replaces it with a new instance.
        return cameraManager;
    }

    private CameraManager cameraManager;

    /**
     * entId
     */
    private static final String DATA_ENT_ID = "entId";
    /**
     * 订单标识
     */
    private static final String DATA_ORDER_ID = "orderId";

    /**
     * 扫码的deskId
     */
    public String resultDeskId;

    /**
     * 跳转到扫码界面(点菜单)
     */
    public static Intent newIntent() {
        // Mode 0 carries no extras, so initIntentMessage leaves orderId and merchantId untouched.
        Intent intent = new Intent(App.getInstance(), MipcaActivityCapture.class);
        type = 0;
        return intent;
    }

    /**
     * 跳转扫码界面(预订单入座)
     *
     * @param orderId  订单标识
     */
    public static Intent newIntentForSeat(String orderId, String entId) {
        // Modes 1, 2 and 3 pack the same two extras; only the static mode value differs.
        Intent intent = new Intent(App.getInstance(), MipcaActivityCapture.class);
        intent.putExtra(DATA_ORDER_ID, orderId);
        intent.putExtra(DATA_ENT_ID, entId);
        type = 1;
        return intent;
    }

    /**
     * 跳转扫码界面
     */
    public static Intent newIntent(String order, String entId) {
        Intent intent = new Intent(App.getInstance(), MipcaActivityCapture.class);
        intent.putExtra(DATA_ORDER_ID, order);
        intent.putExtra(DATA_ENT_ID, entId);
        type = 2;
        return intent;
    }

    /**
     * 跳转扫码界面(已下单入座)
     */
    public static Intent newIntentForWaitOrder(String order, String entId) {
        Intent intent = new Intent(App.getInstance(), MipcaActivityCapture.class);
        intent.putExtra(DATA_ORDER_ID, order);
        intent.putExtra(DATA_ENT_ID, entId);
        type = 3;
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(getWindow(), StatusBarUtils.STATUS_COLOR_DARK);
        setContentView(R.layout.activity_mipca_activity_capture);
        // Views must be bound before init, which uses back, tv_title and surface.
        ButterKnife.bind(this);
        manager = ShoppingCarManager.getShoppingCarManager();
        // Reads the extras before any camera work, so orderId and merchantId are set before a scan
        // result can arrive.
        initIntentMessage();
        init();
    }

    /**
     * 初始化扫码界面
     */
    private void init() {
        LogUtils.i(TAG, "init ");
        hasSurface = false;
        initView();
        // Either opens the camera now or registers this activity for the surface callbacks; it
        // also sets the beep and vibration flags.
        initCameraByWay();
        initPresenter();
        // Sizes the scan frame from the screen before any CameraManager is built in onResume.
        setScanWidthHeight();
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    private void initIntentMessage() {
        LogUtils.i(TAG, "initIntentMessage ");
        // Modes 1, 2 and 3 read the same two extras; mode 0 reads none.
        if (type == 1) {
            merchantId = getIntent().getStringExtra(DATA_ENT_ID);
            orderId = getIntent().getStringExtra(DATA_ORDER_ID);
        } else if (type == 2 || type == 3) {
            orderId = getIntent().getStringExtra(DATA_ORDER_ID);
            merchantId = getIntent().getStringExtra(DATA_ENT_ID);
        }
    }

    private void initView() {
        back.setOnClickListener(this);
        // Modes 0 and 1 get their own titles; 2, 3 and any other value share the third.
        if (type == 0) {
            tv_title.setText("扫码点菜");
        } else if (type == 1) {
            tv_title.setText("扫码入座");
        } else {
            tv_title.setText("扫码下单");
        }

    }

    private void initPresenter() {
        // All three presenters report back to this activity through the view interfaces it
        // implements.
        presenter = new GetDeskInfoPresenter(this);
        userArrivePresenter = new UserArrivedPresenter(this);
        waitOrderPresenter = new WaitOrderPresenter(this);
    }

    /**
     * 加载用户到店数据
     */
    private void loadUserArriveDate(String orderId, String deskType, String deskNum) {
        userArrivePresenter.userArrive(orderId, deskType, deskNum);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new CameraManager on every resume, since onPause closed the previous driver; the
        // viewfinder must get the same instance to draw its frame.
        cameraManager = new CameraManager(getApplication());
        viewfinderView.setCameraManager(cameraManager);
        // When the surface survived the pause, surfaceCreated does not fire again, so the camera
        // is opened here instead.
        if (hasSurface) {
            initCamera(surface.getHolder());
        }
    }

    private void initCameraByWay() {
        SurfaceHolder surfaceHolder = surface.getHolder();
        // On first creation hasSurface is false, so this only registers the callback and waits for
        // surfaceCreated.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Beeping stays on only in normal ringer mode; in silent or vibrate mode initBeepSound
        // builds no player.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler is stopped and dropped before the driver closes, and the null lets
        // initCamera build a fresh one after the next resume.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        // Relies on onResume having run, since cameraManager is only created there.
        cameraManager.closeDriver();
    }

    @Override
    protected void onDestroy() {
        if (inactivityTimer != null) {
            inactivityTimer.shutdown();
        }
        // Released and nulled so that no later call uses the freed player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        // Shows the camera area and hides the error panel before trying; each failure path below
        // brings the panel back through showException.
        cameraFrameLayout.setVisibility(View.VISIBLE);
        exceptionLieanr.setVisibility(View.GONE);
        LogUtils.i(TAG, "init camera ");
        try {
            // Null only if onResume has not run yet; the error panel is shown instead of opening.
            if (cameraManager != null) {
                cameraManager.openDriver(surfaceHolder);
            } else {
                showException();
            }
        } catch (IOException ioe) {
            LogUtils.i(TAG, "mip io exception" + ioe.getMessage());
            showException();
            return;
        } catch (RuntimeException e) {
            LogUtils.i(TAG, "mip runtime exception" + e.getMessage() + e.getStackTrace());
            showException();
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // Creating the handler starts the preview, which can also throw a
            // RuntimeException.
            if (handler == null) {
                // Built only when none exists; onPause nulls it so each resume gets a new one.
                handler = new CaptureActivityHandler(this, decodeFormats, decodeHints, characterSet,
                        cameraManager);
            }

        } catch (IOException e) {
            // An IOException here shows a dialog whose OK button and cancel both finish the
            // activity through FinishListener.
            displayFrameworkBugMessageAndExit();
        } catch (RuntimeException e) {
            LogUtils.i(TAG, "mip runtime exception" + e.getMessage());
            showException();
        }
    }

    private void displayFrameworkBugMessageAndExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("警告");
        builder.setMessage("抱歉，相机出现问题，您可能需要设置允许使用相机");
        builder.setPositiveButton("确定", new FinishListener(this));
        builder.setOnCancelListener(new FinishListener(this));
        // The dialog is skipped when the activity is already finishing.
        if (!isFinishing())
            builder.show();
    }


    /**
     * Both views are made visible, so the error panel shows inside the camera area.
     */
    private void showException() {
        cameraFrameLayout.setVisibility(View.VISIBLE);
        exceptionLieanr.setVisibility(View.VISIBLE);
    }

    private void initBeepSound() {
        // Built once, and only when beeping is allowed; playBeepSoundAndVibrate checks for null
        // before playing.
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);
            // The raw resource is read through a descriptor with an offset and length, because it
            // sits inside the packaged app rather than as a separate file; the descriptor is
            // closed once the player has its data.
            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // On failure the player is dropped, so scanning goes on without a beep.
                mediaPlayer = null;
            }
        }
    }

    private void setScanWidthHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // Uses the shorter side: on a 1080 by 1920 screen scanSize is 1080, and each frame limit
        // becomes 1080 * 3 / 5 = 648 pixels, a square.
        int scanSize = screenWidth < screenHeight ? screenWidth : screenHeight;
        if (scanSize <= 0) {//无法获取屏幕宽高
            // Fallback for when the metrics report zero or less.
            scanSize = 320;
        }
        // These are static, so the sizes apply to every CameraManager built afterwards, including
        // the one made in onResume.
        CameraManager.MIN_FRAME_WIDTH = scanSize * 3 / 5;
        CameraManager.MIN_FRAME_HEIGHT = scanSize * 3 / 5;
        CameraManager.MAX_FRAME_WIDTH = scanSize * 3 / 5;
        CameraManager.MAX_FRAME_HEIGHT = scanSize * 3 / 5;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard stops a repeated callback from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next resume waits for surfaceCreated rather than opening on a destroyed
        // surface.
        hasSurface = false;
    }

    /**
     * 播放声音完毕监听
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinds the player so the next start plays the beep from the beginning.
            mediaPlayer.seekTo(0);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 二维码识别成功
     */
    public void handleDecode(Result obj, Bitmap barcode, float scaleFactor) {
        LogUtils.d("obj.getText():  ", obj.getText());
        LogUtils.d("MipcaActivityCapture", "MipcaActivityCapture obj.getText()" + obj.getText());
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        String result = obj.getText();
        // Empty text only shows a toast; the activity stays open.
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(this, "扫描二维码失败", Toast.LENGTH_SHORT).show();
        } else {
            subScanResult(result);
        }
    }

    private void subScanResult(String result) {

        // Only text holding the expected host marker is parsed; anything else sets RESULT_FAILED
        // and finishes.
        if (result.contains("ordering.example")) {
            issHttp = true;
            m_Uri = Uri.parse(result);
            String entId = "";
            String deskId = "";
            try {
                List<String> data = m_Uri.getPathSegments();
                if (data != null && data.size() > 0) {
                    GetDeskInfoResult getDeskInfoResult = new GetDeskInfoResult();
                    boolean isWaitOrder = false;
                    // A path segment equal to waitOrder marks a queue code; submit way 3 and the
                    // entId query value are stored on a fresh result.
                    for (String id : data) {
                        if (id.equals("waitOrder")) {
                            getDeskInfoResult.setSubmitWay(3);
                            if (m_Uri.getQueryParameters("entId") != null && m_Uri.getQueryParameters("entId").size() > 0) {
                                entId = m_Uri.getQueryParameters("entId").get(0);
                                getDeskInfoResult.setEntId(entId);
                            }
                            isWaitOrder = true;
                        }
                    }
                    // Checked against the whole text, not just the path.
                    if (result.contains("pay/wxpay/wxPayPage")) {
                        payOrOrderDish = "1";
                    } else {
                        payOrOrderDish = "0";
                    }
                    // A queue code ends the scan here in every mode: modes 1, 2 and 3 reject it
                    // with a toast and set no result, while mode 0 returns it as RESULT_OK without
                    // a server lookup.
                    if (isWaitOrder) {
                        // 一样要判断是否点菜与下单
                        if (type == 1) {
                            ToastUtil.showToast("此桌位二维码无效");
                        } else if(type == 2 || type == 3){ // 等位/计时订单二维码不能下单
                            ToastUtil.showToast("此桌位二维码无效");
                        } else {
                            Intent intent = new Intent();
                            getDeskInfoResult.setPayOrOrderDish(payOrOrderDish);
                            intent.putExtra("getEntIdResult", getDeskInfoResult);
                            setResult(RESULT_OK, intent);
                        }
                        finish();
                        return;
                    }

                }
                // For a desk code the deskNum and entId query values are taken, and a missing
                // entId falls back to the first path segment; a path /E1/x with deskNum=7 gives
                // entId E1 and deskId 7.
                if (m_Uri.getQueryParameters("deskNum") != null && m_Uri.getQueryParameters("deskNum").size() > 0) {
                    deskId = m_Uri.getQueryParameters("deskNum").get(0);
                }
                if (m_Uri.getQueryParameters("entId") != null && m_Uri.getQueryParameters("entId").size() > 0) {
                    entId = m_Uri.getQueryParameters("entId").get(0);
                }
                if(TextUtils.isEmpty(entId)) {
                    if (m_Uri.getPathSegments() != null && m_Uri.getPathSegments().size() > 0) {
                        entId = m_Uri.getPathSegments().get(0);
                    }
                }
            } catch (Exception error) {
                error.printStackTrace();
            }
            // Removes every slash from the desk number, so "7/" becomes "7".
            resultDeskId = deskId.replaceAll("\\/", "");
            // Modes 0 and 1 look the desk up on the server; modes 2 and 3 go straight to a seat
            // request, but only when the scanned entId matches the merchant from the intent.
            if (type == 0 || type == 1) {
                presenter.getParams(entId, resultDeskId);
                LogUtils.e(TAG, "entId : " + entId  + " - resultDeskId : " + resultDeskId);
            } else {
                LogUtils.e(TAG, "orderId : " + orderId  + " - resultDeskId : " + resultDeskId);
                if (merchantId.equals(entId)) {
                    waitOrderPresenter.requestSeat(orderId, resultDeskId, entId);
                } else {
                    ToastUtil.showToast("此桌位二维码无效");
                    finish();
                }
            }

        } else {
            ToastUtil.showToast("二维码无效");
            Intent intent = new Intent();
            setResult(RESULT_FAILED, intent);
            finish();
            return;
        }
    }

    private void playBeepSoundAndVibrate() {
        // Plays only if a player was built, then vibrates for VIBRATE_DURATION milliseconds.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * Null before the camera opens and after onPause, so callers must allow for that.
     */
    public Handler getHandler() {
        return handler;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }


    @Override
    public void onGetDeskInfo(GetDeskInfoResult result) {
        LogUtils.d("MipcaActivityCapture", "MipcaActivityCapture getDeskInfoSuccess");
        deskName = result.getDeskNumber();
        deskType = result.getDeskType();
        // The result goes into this activity's own intent, which setResult then hands back, so the
        // caller gets the desk data with the scanned deskId and the pay flag.
        Intent intent = getIntent();
        result.setDeskId(resultDeskId);
        result.setPayOrOrderDish(payOrOrderDish);
        intent.putExtra("getEntIdResult", result);

        LogUtils.d("MipcaActivityCapture", "扫码得到的 deskId "+ resultDeskId);

        // Stored in the shared cart manager before any mode check, so it replaces the saved desk
        // info even when the merchant check below fails.
        manager.setDeskInfo(result);
        //判断是扫码点菜还是扫码入座
        if (type == 0) {
            setResult(RESULT_OK, intent);
            finish();
        } else {
            if (merchantId.equals(result.getEntId())) {
                // Desk type "1" or its text form sends type 1, and "2" or its text form sends 2;
                // other types send nothing. When type and number are both empty an arrival is sent
                // with empty strings; if only one is empty, nothing is sent and the screen stays
                // open.
                if (!TextUtils.isEmpty(result.getDeskType()) && !TextUtils.isEmpty(result.getDeskNumber())) {
                    if (result.getDeskType().equals("包间") || result.getDeskType().equals("1")) {
                        loadUserArriveDate(orderId, "1", result.getDeskNumber());
                    } else if (result.getDeskType().equals("散台") || result.getDeskType().equals("2")) {
                        loadUserArriveDate(orderId, "2", result.getDeskNumber());
                    }
                } else {
                    if (TextUtils.isEmpty(result.getDeskType()) && TextUtils.isEmpty(result.getDeskNumber())) {
                        loadUserArriveDate(orderId, "", "");
                    }
                }
            } else {
                ToastUtil.showToast("此二维码非该商家二维码");
                setResult(RESULT_FAILED, intent);
                finish();
            }
        }
    }

    @Override
    public void onReturnError(String errMsg) {
        LogUtils.d("MipcaActivityCapture", "MipcaActivityCapture getDeskInfofailure");
        // Any lookup error, whatever errMsg holds, ends with RESULT_FAILED.
        ToastUtil.showToast("二维码错误");
        Intent intent = new Intent();
        setResult(RESULT_FAILED, intent);
        finish();
    }

    @Override
    public void onGetArriveInfo(BaseInfo baseResult) {
        LogUtils.d("MipcaActivityCapture", "MipcaActivityCapture getArriveInfoSuccess");
        // A confirmed arrival opens the payment-success screen for the same order and merchant.
        startActivity(PaySuccessActivity.newIntent(orderId, merchantId));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_SOME_FEATURES_PERMISSIONS:
                // init runs again for each granted permission, so two granted permissions in one
                // request run it twice; denials are only logged.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        LogUtils.i(TAG, "permisssion granted " + permissions[i]);
                        init();
                        mainFrameLayout.postInvalidate();
                    } else {
                        LogUtils.i(TAG, "permisssion deny " + permissions[i]);
                    }
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }


    @Override
    public void seatSuccess(WaitOrderSeatResult result) {
        // Reuses the cart manager's desk info when present, else stores a new one; either way the
        // submit way becomes -1 and the scanned deskId is kept.
        GetDeskInfoResult info = manager.getDeskInfo();
        if (info != null) {
            info.setSubmitWay(-1);
            info.setDeskId(resultDeskId);
        } else {
            GetDeskInfoResult orderInfo = new GetDeskInfoResult();
            orderInfo.setSubmitWay(-1);
            orderInfo.setDeskId(resultDeskId);
            manager.setDeskInfo(orderInfo);
        }
        // Mode 2 opens dish selection and broadcasts the order_changed action; mode 3 opens the
        // order commit screen instead.
        if (type == 2) {
            startActivity(WaitOrderSelectDishActivity.newIntentForTakeOrder(this, orderId, merchantId));
            // 扫码入座成功
            Intent obj = new Intent();
            obj.setAction("action.order_changed");
            sendBroadcast(obj);
        } else {
            startActivity(CommitOrderActivity.newIntent(orderId));
        }
        finish();
    }

    @Override
    public void seatFailure() {
        // A failure only shows a toast and finishes, setting no result.
        ToastUtil.showToast("扫码入座失败请稍后再试");
        finish();
    }
}
