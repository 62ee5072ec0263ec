/*
 * Owns the single Camera instance used for barcode scanning. openDriver must be called first; it
 * picks a preview size. startPreview then enables requestPreviewFrame and requestAutoFocus, and
 * each of these is a no-op unless the camera is open and previewing. Each request delivers at most
 * one frame or one focus result to the given Handler. This gives callers a request, answer,
 * request-again loop. The scan box is worked out once in screen pixels and then mapped into
 * preview-frame coordinates, so that only that crop is handed to the decoder.
 */
package com.valmezo.nncc.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * 相机管理：打开/关闭相机、预览、自动对焦、扫描框的位置，预览帧交给解码线程
 */
public final class CameraManager {

    /**
     * 扫描框的最小/最大宽高(像素)，扫码界面按屏幕大小设置
     */
    public static int MIN_FRAME_WIDTH = 240;
    /**
     * These bounds are static and shared by every instance, and getFramingRect caches its result.
     * A change therefore only takes effect if made before the first getFramingRect call.
     */
    public static int MIN_FRAME_HEIGHT = 240;
    public static int MAX_FRAME_WIDTH = 480;
    public static int MAX_FRAME_HEIGHT = 360;

    /**
     * 两次自动对焦的间隔
     */
    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

    /**
     * Filled once in the constructor from the default display; orientation is judged from it (x <
     * y means portrait).
     */
    private final Point screenResolution = new Point();
    /**
     * Stays null until openDriver succeeds, and getFramingRectInPreview returns null while it is
     * null.
     */
    private Point previewResolution;
    private Camera camera;
    private Rect framingRect;
    private Rect framingRectInPreview;
    private boolean previewing;

    private Handler previewHandler;
    private int previewMessage;
    private Handler autoFocusHandler;
    private int autoFocusMessage;

    public CameraManager(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Measured at construction, so a later rotation is not reflected in the scan box.
        manager.getDefaultDisplay().getSize(screenResolution);
    }

    /**
     * 打开相机，设置预览界面和预览尺寸；已打开时什么也不做
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera != null) {
            // A second call while open keeps the existing camera and surface instead of opening a
            // second camera.
            return;
        }
        // Camera.open() with no id opens the first back-facing camera and returns null when the
        // device has none, which is turned into an IOException here.
        camera = Camera.open();
        if (camera == null) {
            throw new IOException("no back-facing camera");
        }
        camera.setPreviewDisplay(holder);
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = findPreviewSize(parameters);
        // The chosen size is applied before previewResolution is recorded, so the stored
        // resolution is the one frames will actually arrive in.
        parameters.setPreviewSize(size.width, size.height);
        camera.setParameters(parameters);
        previewResolution = new Point(size.width, size.height);
        // 竖屏时预览画面转90度
        if (screenResolution.x < screenResolution.y) {
            // Only the on-screen display is rotated; frame data still arrives in landscape, which
            // is why getFramingRectInPreview swaps axes in portrait.
            camera.setDisplayOrientation(90);
        }
    }

    /**
     * 选与屏幕(按横向算)最接近的预览尺寸
     */
    private Camera.Size findPreviewSize(Camera.Parameters parameters) {
        // Preview sizes are listed as landscape (width ≥ height), so the screen is compared long
        // side to width and short side to height. On a 1080x1920 screen, 1920x1080 scores 0 and
        // 1280x720 scores 640+360=1000, so 1920x1080 wins.
        int longSide = Math.max(screenResolution.x, screenResolution.y);
        int shortSide = Math.min(screenResolution.x, screenResolution.y);
        // Falls back to the camera's current preview size when the supported list is null; with
        // the strict < test, the first of any equally close sizes is kept.
        Camera.Size best = parameters.getPreviewSize();
        int bestDiff = Integer.MAX_VALUE;
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                int diff = Math.abs(size.width - longSide) + Math.abs(size.height - shortSide);
                if (diff < bestDiff) {
                    best = size;
                    bestDiff = diff;
                }
            }
        }
        return best;
    }

    public void closeDriver() {
        if (camera != null) {
            // Only the preview mapping is dropped, because the next openDriver may pick a
            // different preview size; framingRect depends only on the screen and stays cached.
            camera.release();
            camera = null;
            previewing = false;
            framingRectInPreview = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Clearing the one-shot callback and both handlers means a frame or focus result still
            // in flight finds a null handler and is dropped.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewHandler = null;
            autoFocusHandler = null;
            previewing = false;
        }
    }

    /**
     * 取下一帧预览，数据(NV21)以 message 发给 handler，arg1/arg2 为预览宽高
     */
    public void requestPreviewFrame(Handler handler, int message) {
        // Does nothing unless previewing, so callers must call startPreview first.
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = message;
            // A one-shot callback fires for just the next frame; a new call is needed for each
            // further frame.
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /**
     * 自动对焦，完成后隔一段时间把 message 发给 handler
     */
    public void requestAutoFocus(Handler handler, int message) {
        if (camera != null && previewing) {
            autoFocusHandler = handler;
            autoFocusMessage = message;
            // The callback holds back the result for AUTO_FOCUS_INTERVAL_MS, so a handler that
            // re-requests on each message focuses about every 1.5 seconds.
            camera.autoFocus(autoFocusCallback);
        }
    }

    /**
     * 扫描框在屏幕上的位置，居中
     */
    public Rect getFramingRect() {
        if (framingRect == null) {
            // Three quarters of each screen side, clamped to the min/max bounds. On 1080x1920:
            // width clamp(810,240,480)=480, height clamp(1440,240,360)=360, left=(1080-480)/2=300,
            // top=(1920-360)/2=780, giving Rect(300,780,780,1140).
            int width = clamp(screenResolution.x * 3 / 4, MIN_FRAME_WIDTH, MAX_FRAME_WIDTH);
            int height = clamp(screenResolution.y * 3 / 4, MIN_FRAME_HEIGHT, MAX_FRAME_HEIGHT);
            int left = (screenResolution.x - width) / 2;
            int top = (screenResolution.y - height) / 2;
            framingRect = new Rect(left, top, left + width, top + height);
        }
        return framingRect;
    }

    private static int clamp(int value, int min, int max) {
        // Assumes min ≤ max; otherwise values below min come back as min even if that exceeds max.
        return value < min ? min : (value > max ? max : value);
    }

    /**
     * 扫描框在预览帧中的位置；相机未打开时为 null
     */
    public Rect getFramingRectInPreview() {
        if (framingRectInPreview == null && previewResolution != null) {
            Rect rect = getFramingRect();
            int sw = screenResolution.x;
            int sh = screenResolution.y;
            int pw = previewResolution.x;
            int ph = previewResolution.y;
            // Portrait case, worked example: screen 1080x1920, preview 1920x1080, framing
            // Rect(300,780,780,1140). The result is left=780*1920/1920=780,
            // top=(1080-780)*1080/1080=300, right=1140, bottom=(1080-300)=780, giving
            // Rect(780,300,1140,780). Integer division truncates each edge.
            if (sw < sh) {
                // 竖屏：预览帧是横的，转了90度，屏幕的纵向是预览的横向
                framingRectInPreview = new Rect(rect.top * pw / sh, (sw - rect.right) * ph / sw,
                        rect.bottom * pw / sh, (sw - rect.left) * ph / sw);
            } else {
                // Landscape: each edge is scaled by preview/screen on its own axis.
                framingRectInPreview = new Rect(rect.left * pw / sw, rect.top * ph / sh,
                        rect.right * pw / sw, rect.bottom * ph / sh);
            }
        }
        return framingRectInPreview;
    }

    /**
     * 取预览帧中扫描框内的亮度数据，用于解码
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // A null mapping (camera never opened) makes this return null, which DecodeHandler treats
        // as a failed frame.
        Rect rect = getFramingRectInPreview();
        if (rect == null) {
            return null;
        }
        // The final false asks for no horizontal mirroring of the crop.
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                rect.width(), rect.height(), false);
    }

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // 每次请求只交一帧
            if (previewHandler != null) {
                // Width and height travel in arg1/arg2 and the raw bytes in obj; DecodeHandler
                // reads them from those slots.
                previewHandler.obtainMessage(previewMessage, previewResolution.x, previewResolution.y, data)
                        .sendToTarget();
                // Cleared after sending so a stray callback cannot post a second frame for the
                // same request.
                previewHandler = null;
            }
        }
    };

    private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (autoFocusHandler != null) {
                // The Boolean success value travels in obj, and the message is delivered after the
                // focus interval rather than at once.
                autoFocusHandler.sendMessageDelayed(autoFocusHandler.obtainMessage(autoFocusMessage, success),
                        AUTO_FOCUS_INTERVAL_MS);
                autoFocusHandler = null;
            }
        }
    };
}
