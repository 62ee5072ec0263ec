/*
 * Runs the shake-to-win screen: a ShakeListener reports shakes, and each accepted shake sends a
 * request through GetShakeInfoPresenter with the selected range. It also plays a sound, sweeps a
 * circular progress bar from full to empty over two seconds and vibrates. While that sweep is
 * running, further shakes are ignored. Results come back through IGetShakeInfoView, either as a
 * toast when nothing was won or as a dialog showing the first item. Sounds load on a background
 * thread into soundURIs, which the main thread reads under the same lock. The listener follows
 * onResume and onPause, and the sound pool is released in onDestroy.
 */
package com.valmezo.nncc.activitys.discover;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.SparseIntArray;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.BaseActivity;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.discover.ShakeInfo;
import com.valmezo.nncc.dialog.MyShakeDialog;
import com.valmezo.nncc.presenter.impl.GetShakeInfoPresenter;
import com.valmezo.nncc.presenter.view.IGetShakeInfoView;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.ShakeListener;
import com.valmezo.nncc.utils.StatusBarUtils;
import com.valmezo.nncc.utils.ToastUtil;
import com.valmezo.nncc.view.HoloCircularProgressBar;

import java.io.IOException;

public class ShakeActivity extends BaseActivity implements ShakeListener.OnShakeListener, IGetShakeInfoView {

    private GetShakeInfoPresenter mGetShakeInfoPresenter;

    private SoundPool soundPool;
    /**
     * Sound ids by key: 0 is the shaking sound, 1 the match sound and 2 the no-match sound. They
     * are written by loadSound's thread and read on the main thread.
     */
    private SparseIntArray soundURIs = new SparseIntArray(3);
    private Vibrator mVibrator;
    private ShakeListener mShakeListener = null;
    /**
     * The animator is non-null and running for about 2000 ms after a shake, and onShake uses that
     * to drop repeated shakes.
     */
    private ObjectAnimator mProgressBarAnimator;

    @BindView(R.id.holoCircularProgressBar) HoloCircularProgressBar mHoloCircularProgressBar;
    @BindView(R.id.checkbox_around) CheckBox mCheckBoxAround;
    @BindView(R.id.checkbox_whole_city) CheckBox mCheckBoxWholeCity;

    private MyShakeDialog mMyShakeDialog;

    /**
     * This range code is sent with every shake request. It is "1" while the around checkbox is
     * selected, which is also the default, and "2" for the whole-city one.
     */
    private String mRange = "1";

    /**
     * This is set to fully transparent in initViews, so anything drawn with it is invisible while
     * the screen is idle.
     */
    private int progressBgColor;

    private final int progressColor = Color.parseColor("#4Abdf3");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(getWindow(), StatusBarUtils.STATUS_COLOR_DARK);
        setContentView(R.layout.activity_shake);
        ButterKnife.bind(this);

        initViews();
        loadSound();
        mVibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
        // The listener is created here but started in onResume, which runs after onCreate.
        mShakeListener = new ShakeListener(this);
        mShakeListener.setOnShakeListener(this);
    }

    private void initViews() {
        mGetShakeInfoPresenter = new GetShakeInfoPresenter(this);
        mHoloCircularProgressBar = (HoloCircularProgressBar) findViewById(R.id.holoCircularProgressBar);
        progressBgColor = Color.parseColor("#00000000");

        mHoloCircularProgressBar.setProgressBackgroundColor(progressBgColor);
        mHoloCircularProgressBar.setProgressColor(progressBgColor);
        mHoloCircularProgressBar.setThumbColor(progressBgColor);
        mHoloCircularProgressBar.setMarkerProgress(0f);
        mHoloCircularProgressBar.setMarkerEnabled(true);


    }

    @Override
    public void onShake () {
        // Ignore shakes while the previous progress animation is still running
        if (mProgressBarAnimator != null && mProgressBarAnimator.isRunning()) return;
        // The request starts before the animation, and its result arrives later through
        // onGetShakeInfo or onGetInfoFail.
        mGetShakeInfoPresenter.getShakeInfo(mRange);
        mHoloCircularProgressBar.setProgressBackgroundColor(progressColor);
        mHoloCircularProgressBar.setThumbColor(progressColor);
        // Progress is set to full so that animate can sweep it from 1 down to 0.
        mHoloCircularProgressBar.setProgress(1f);
        mHoloCircularProgressBar.setMarkerProgress(0f);
        animate(mHoloCircularProgressBar);
        startVibrato();
    }

    @Override
    public void onGetShakeInfo(ShakeInfo result) {
        LogUtils.d("摇一摇："+ result.getReturnMsg());
        String[] messages = {"咦，没有摇到，换个姿势再摇一次~", "没摇到噢，积攒RP，再试一次吧~", "左手不行,换右手！右手不行,换左手！", "幸运之神在打盹，再摇一次叫醒他！"};
        // Math.random() is in [0, 1), so the index is always 0 to 3. For example, 0.73 * 4 = 2.92
        // gives index 2.
        int random = (int) (Math.random() * 4);
        // The dialog is created on the first win and reused afterwards, with only its data
        // replaced. Only the first item of the result is shown.
        if (mMyShakeDialog != null){
            if (result.getData().size() == 0) ToastUtil.showToast(messages[random]);
            else {
                mMyShakeDialog.setmShakeData(result.getData().get(0));
                mMyShakeDialog.show();
            }
        } else {
            if (result.getData().size() == 0) ToastUtil.showToast(messages[random]);
            else {
                mMyShakeDialog = new MyShakeDialog(this, R.style.MyDialog, result.getData().get(0));
                mMyShakeDialog.show();
            }
        }

    }

    @Override
    public void onGetInfoFail() {
        ToastUtil.showToast("获取数据失败");
    }

    @OnClick(R.id.back_btn)
    void back() {
        finish();
    }

    @OnClick(R.id.checkbox_around)
    void selectAround() {
        // The two checkboxes act as a radio pair: each click forces itself on and the other off,
        // even if the clicked box had just toggled itself off.
        mCheckBoxAround.setChecked(true);
        mCheckBoxWholeCity.setChecked(false);
        mRange = "1";
    }

    @OnClick(R.id.checkbox_whole_city)
    void selectWholeCity() {
        mCheckBoxAround.setChecked(false);
        mCheckBoxWholeCity.setChecked(true);
        mRange  = "2";
    }

    private void animate(HoloCircularProgressBar progressBar) {
        int shakeingId;
        // SparseIntArray.get returns 0 for key 0 if the loader thread has not stored it yet.
        synchronized (soundURIs) {
            shakeingId = soundURIs.get(0);
        }
        soundPool.play(shakeingId, 1, 1, 0, 0, 1);
        // With one value given, ofFloat animates "progress" from the bar's current value, 1 after
        // onShake, to 0 over 2000 ms.
        mProgressBarAnimator = ObjectAnimator.ofFloat(progressBar, "progress", 0);
        mProgressBarAnimator.setDuration(2000);

        mProgressBarAnimator.start();
        mProgressBarAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mHoloCircularProgressBar.setThumbColor(progressColor);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the sweep ends, the thumb goes back to transparent and progress is reset to
                // full.
                mHoloCircularProgressBar.setThumbColor(progressBgColor);
                mHoloCircularProgressBar.setProgress(1f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mHoloCircularProgressBar.setThumbColor(progressColor);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                mHoloCircularProgressBar.setThumbColor(progressColor);
            }
        });

        // This stops any vibration left from an earlier shake before onShake starts a new pattern,
        // and it re-arms shake detection.
        mVibrator.cancel();
        mShakeListener.start();

    }

    public void startVibrato() {
        // The pattern alternates off and on in milliseconds, starting with a delay: wait 500,
        // vibrate 200, wait 500, vibrate 200. The -1 means it plays once without repeating.
        mVibrator.vibrate(new long[]{500, 200, 500, 200},-1);
    }

    @Override
    public void onPause() {
        // Detection stops while paused and restarts in onResume, so shakes are handled only while
        // the screen is in the foreground.
        if (mShakeListener != null) {
            mShakeListener.stop();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mShakeListener != null) {
            mShakeListener.start();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The sound pool is created in onCreate, so it exists here, and it must not be used after
        // release.
        soundPool.release();
        if (mShakeListener != null) {
            mShakeListener.stop();
        }
    }


    public static Intent newIntent () {
        Intent intent = new Intent(App.getInstance(), ShakeActivity.class);
        return intent;
    }

    private void loadSound() {
        // At most 2 streams play at once, on the system audio stream.
        soundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 5);
        // Load the shake sounds off the main thread
        new Thread() {
            @Override
            public void run() {
                // Each id is stored as soon as its sound loads, so the shaking sound is usable
                // before the others. An IOException on any file stops the loads after it.
                try {
                    int shakeingId = loadAsset("sound/shakeing.mp3");
                    synchronized (soundURIs) { soundURIs.put(0, shakeingId); }
                    int matchId = loadAsset("sound/shake_match.mp3");
                    synchronized (soundURIs) { soundURIs.put(1, matchId); }
                    int nomatchId = loadAsset("sound/shake_nomatch.mp3");
                    synchronized (soundURIs) { soundURIs.put(2, nomatchId); }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private int loadAsset(String path) throws IOException {
        // The descriptor is closed in finally whether or not load throws, and load returns the
        // pool's id for the sound.
        AssetFileDescriptor afd = getAssets().openFd(path);
        try {
            return soundPool.load(afd, 1);
        } finally {
            afd.close();
        }
    }
}
