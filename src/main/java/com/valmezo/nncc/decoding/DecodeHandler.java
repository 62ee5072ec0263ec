/*
 * Runs on the decode thread and handles decode messages holding one NV21 preview frame. It crops
 * the frame to the scan box through CameraManager, binarizes it and runs the multi-format reader
 * with the hints fixed at construction. It replies to the result handler with decode_succeeded,
 * carrying the Result, a thumbnail bitmap and its scale, or with decode_failed. Exactly one reply
 * is sent per handled decode message.
 */
package com.valmezo.nncc.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valmezo.nncc.R;
import com.valmezo.nncc.camera.CameraManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

/**
 * 解码线程的 Handler：解码一帧预览数据(NV21)中扫描框内的部分，结果发回 CaptureActivityHandler
 */
final class DecodeHandler extends Handler {

    /**
     * Bundle keys shared with CaptureActivityHandler, which reads the thumbnail and scale factor
     * back under these names.
     */
    static final String BARCODE_BITMAP = "barcode_bitmap";
    static final String BARCODE_SCALED_FACTOR = "barcode_scaled_factor";

    private final Handler resultHandler;
    private final CameraManager cameraManager;
    /**
     * Used only from the decode thread's looper, since handleMessage is its only caller.
     */
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();

    DecodeHandler(Looper looper, Handler resultHandler, CameraManager cameraManager,
                  Map<DecodeHintType, Object> hints) {
        super(looper);
        this.resultHandler = resultHandler;
        this.cameraManager = cameraManager;
        // Hints are set once here and reused by decodeWithState for every frame.
        multiFormatReader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.decode) {
            // The frame's width and height come in arg1/arg2, as CameraManager sends them.
            decode((byte[]) message.obj, message.arg1, message.arg2);
        }
    }

    private void decode(byte[] data, int width, int height) {
        Result rawResult = null;
        // A null source, which happens when the preview mapping is unavailable, skips decoding and
        // leads to decode_failed below.
        PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource(data, width, height);
        if (source != null) {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
                // decodeWithState keeps the hints from setHints instead of resetting them each
                // call.
                rawResult = multiFormatReader.decodeWithState(bitmap);
            } catch (ReaderException re) {
                // 这一帧里没有可识别的码
            } finally {
                // Runs on success and on failure, so no reader state carries over to the next
                // frame.
                multiFormatReader.reset();
            }
        }
        if (rawResult != null) {
            Message message = Message.obtain(resultHandler, R.id.decode_succeeded, rawResult);
            Bundle bundle = new Bundle();
            // source is non-null here because rawResult can only be set when it was.
            int thumbnailWidth = source.getThumbnailWidth();
            bundle.putParcelable(BARCODE_BITMAP, Bitmap.createBitmap(source.renderThumbnail(), thumbnailWidth,
                    source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
            // Thumbnail width over crop width. zxing renders thumbnails at half size, so a
            // 360-pixel-wide crop gives a 180-pixel thumbnail and a factor of 0.5.
            bundle.putFloat(BARCODE_SCALED_FACTOR, (float) thumbnailWidth / source.getWidth());
            message.setData(bundle);
            message.sendToTarget();
        } else {
            // Every frame that yields no result still gets a reply, which is what makes
            // CaptureActivityHandler request the next frame.
            Message.obtain(resultHandler, R.id.decode_failed).sendToTarget();
        }
    }
}
