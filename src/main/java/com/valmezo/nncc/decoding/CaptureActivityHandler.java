/*
 * Main-thread side of the scan loop. The constructor builds decode hints and starts a background
 * HandlerThread with a DecodeHandler. It starts the preview and asks the camera for one frame for
 * the decoder and one focus pass for itself. After that, each decode_failed asks for the next
 * frame and each auto_focus re-arms focusing, but only while the state is PREVIEW. A
 * decode_succeeded stops the loop and passes the result, thumbnail and scale factor to the
 * activity. quitSynchronously must be called to stop the camera and the decode thread.
 */
package com.valmezo.nncc.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.MipcaActivityCapture;
import com.valmezo.nncc.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * 扫码界面的主线程 Handler：开始预览，把预览帧交给解码线程，解码成功后回调扫码界面
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * PREVIEW keeps the focus and frame loop going; SUCCESS and DONE stop auto-focus from being
     * re-armed.
     */
    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final MipcaActivityCapture activity;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread;
    private final DecodeHandler decodeHandler;
    private State state;

    public CaptureActivityHandler(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats,
                                  Map<DecodeHintType, ?> baseHints, String characterSet,
                                  CameraManager cameraManager) {
        this.activity = activity;
        this.cameraManager = cameraManager;
        // Copies the caller's hints into a fresh map so that adding formats and charset here never
        // modifies the caller's map.
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        // 没指定格式时只识别二维码
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            // Only the local reference is replaced, so the caller's empty or null vector is left
            // as it was.
            decodeFormats = new Vector<BarcodeFormat>();
            decodeFormats.add(BarcodeFormat.QR_CODE);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        decodeThread = new HandlerThread("DecodeThread");
        decodeThread.start();
        // The DecodeHandler runs on the new thread's looper, so decoding happens off the main
        // thread, and its results come back to this handler.
        decodeHandler = new DecodeHandler(decodeThread.getLooper(), this, cameraManager, hints);

        // 开始预览和解码
        cameraManager.startPreview();
        state = State.PREVIEW;
        cameraManager.requestPreviewFrame(decodeHandler, R.id.decode);
        cameraManager.requestAutoFocus(this, R.id.auto_focus);
        activity.drawViewfinder();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.auto_focus) {
            // 还在预览时继续对焦
            if (state == State.PREVIEW) {
                // Not re-armed after SUCCESS or DONE, so focusing stops once a code is found or
                // the handler quits.
                cameraManager.requestAutoFocus(this, R.id.auto_focus);
            }
        } else if (message.what == R.id.decode_succeeded) {
            state = State.SUCCESS;
            Bundle bundle = message.getData();
            Bitmap barcode = bundle.getParcelable(DecodeHandler.BARCODE_BITMAP);
            // Defaults to 1.0 when the bundle has no scale factor.
            float scaleFactor = bundle.getFloat(DecodeHandler.BARCODE_SCALED_FACTOR, 1.0f);
            // No new frame is requested after a success, so scanning stays paused until something
            // requests another frame.
            activity.handleDecode((Result) message.obj, barcode, scaleFactor);
        } else if (message.what == R.id.decode_failed) {
            // 这一帧没有识别出来，取下一帧
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeHandler, R.id.decode);
        }
    }

    /**
     * 停止预览和解码线程，等解码线程结束
     */
    public void quitSynchronously() {
        // Set first so an auto_focus message arriving during shutdown does not re-arm focusing.
        state = State.DONE;
        cameraManager.stopPreview();
        // quit drops any queued decode messages; join waits up to 500 ms for a decode already in
        // progress to finish.
        decodeThread.quit();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // 不再等
        }
        // Results posted by the decode thread before it stopped are discarded, so the activity is
        // not called back after quitting.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }
}
