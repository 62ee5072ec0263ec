package com.valmezo.nncc.host;

import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.MipcaActivityCapture;
import com.valmezo.nncc.camera.CameraManager;

import org.robolectric.shadows.ShadowSurfaceView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's camera in front of the scanner (MipcaActivityCapture): it sees the picture file the setting
 * {@code nncc.camera} names. Its surface comes up (which opens the camera, Robolectric's ShadowCamera), then it
 * hands the app NV21 preview frames of the picture, held in the middle of the viewfinder, through the camera's
 * preview callback until the scanner has read the code (or a few frames went by). Console command
 * {@code scan <picture file or text>}: a text is first made into a QR code picture for the run; {@code scan}
 * alone shows the setting's picture. Tests call {@link #show}.
 */
public class ScanCamera implements ConsoleHost.Command {
    public static final String SETTING = "nncc.camera";
    private static final int FRAMES = 8;
    private static final long FRAME_MS = 40;

    @Override
    public void run(AppDriver d, String args) throws Exception {
        show(d, args.trim());
    }

    /** Shows the scanner on top a picture file, or a QR code of the text; "" shows the setting's picture. */
    public static void show(AppDriver d, String fileOrText) throws Exception {
        if (!fileOrText.isEmpty()) {
            File f = new File(fileOrText);
            System.setProperty(SETTING, (f.isFile() ? f : qrPicture(fileOrText)).getPath());
        }
        if (System.getProperty(SETTING) == null) throw new IllegalStateException("no picture: scan <file or text>");
        if (!(d.top() instanceof MipcaActivityCapture)) throw new IllegalStateException("no scanner open");
        MipcaActivityCapture scanner = (MipcaActivityCapture) d.top();
        if (camera(scanner) == null) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) scanner.findViewById(R.id.surface)).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback c : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) c.surfaceCreated(holder);
            d.idle();
        }
        Camera camera = camera(scanner);
        if (camera == null) throw new IllegalStateException("the scanner opened no camera");
        byte[] frame = frame(ImageIO.read(new File(System.getProperty(SETTING))), camera.getParameters().getPreviewSize(),
                scanner.getCameraManager().getFramingRectInPreview());
        for (int i = 0; i < FRAMES && d.top() == scanner && !scanner.isFinishing(); i++) {
            shadowOf(camera).invokePreviewCallback(frame.clone());
            d.advance(FRAME_MS); // what the frame leads to (decoding, the server's reply), then the next frame
        }
        d.idle();
    }

    /** The camera the scanner's CameraManager holds open, else null. */
    private static Camera camera(MipcaActivityCapture scanner) throws Exception {
        CameraManager manager = scanner.getCameraManager();
        if (manager == null) return null;
        Field f = CameraManager.class.getDeclaredField("camera");
        f.setAccessible(true);
        return (Camera) f.get(manager);
    }

    /** A QR code of the text, 4 pixels a module with its quiet zone, as a PNG file made for this run. */
    static File qrPicture(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0);
        BufferedImage img = new BufferedImage(m.getWidth() * 4, m.getHeight() * 4, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, m.get(x / 4, y / 4) ? 0 : 0xFFFFFF);
        }
        File f = File.createTempFile("scan-", ".png");
        f.deleteOnExit();
        ImageIO.write(img, "png", f);
        return f;
    }

    /** An NV21 frame of the preview size: a grey scene with the picture fitted into the viewfinder's part of it. */
    static byte[] frame(BufferedImage picture, Camera.Size size, Rect finder) {
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(nv21, 0, size.width * size.height, (byte) 160);
        Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 128); // no colour
        double scale = Math.min((double) finder.width() / picture.getWidth(), (double) finder.height() / picture.getHeight());
        int w = (int) (picture.getWidth() * scale), h = (int) (picture.getHeight() * scale);
        int left = finder.centerX() - w / 2, top = finder.centerY() - h / 2;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = picture.getRGB((int) (x / scale), (int) (y / scale));
                int luma = (((rgb >> 16) & 0xFF) * 299 + ((rgb >> 8) & 0xFF) * 587 + (rgb & 0xFF) * 114) / 1000;
                nv21[(top + y) * size.width + left + x] = (byte) luma;
            }
        }
        return nv21;
    }
}
