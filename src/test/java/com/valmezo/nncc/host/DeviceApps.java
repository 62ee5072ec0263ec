package com.valmezo.nncc.host;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's own part around the Me tab: its storage is mounted, it has a media store, and other apps answer what the app starts
 * (the camera, the gallery, the system crop, the package installer). Each is a plain screen here; the camera,
 * gallery and crop wait for the user's picture file: console command {@code picture FILE}, tests {@link #answer}.
 */
public class DeviceApps {
    /** Another app's screen, started for what its intent asks, which it shows. */
    public static class OtherApp extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            TextView asked = new TextView(this);
            asked.setText(getIntent().getAction() + " " + getIntent().getData());
            setContentView(asked);
        }
    }

    public static class Camera extends OtherApp {
    }

    public static class Gallery extends OtherApp {
    }

    public static class Crop extends OtherApp {
    }

    public static class Installer extends OtherApp {
    }

    /** The media store: scanning the file a camera is to write, it names it by its own file address. */
    public static class Media extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static void addTo(Map<String, ConsoleHost.Command> commands) {
        commands.put("picture", (d, a) -> answer(d, new File(a.trim())));
        if (RuntimeEnvironment.getApplication() != null) install();
    }

    /** Mounts the storage and puts the other apps on the device. */
    public static void install() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        app(pm, Camera.class, MediaStore.ACTION_IMAGE_CAPTURE, null, null);
        app(pm, Gallery.class, Intent.ACTION_PICK, "content", null);
        app(pm, Crop.class, "com.android.camera.action.CROP", null, "image/*");
        app(pm, Installer.class, Intent.ACTION_VIEW, null, "application/vnd.android.package-archive");
    }

    private static void app(ShadowPackageManager pm, Class<? extends Activity> cls, String action, String scheme, String type) {
        ComponentName cn = new ComponentName("com.android.device." + cls.getSimpleName().toLowerCase(), cls.getName());
        pm.addActivityIfNotPresent(cn);
        IntentFilter f = new IntentFilter(action);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) f.addDataScheme(scheme);
        try {
            if (type != null) f.addDataType(type);
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalArgumentException(e);
        }
        pm.addIntentFilterForActivity(cn, f);
    }

    /**
     * The user answers the camera or the gallery on top with the picture file, then the crop that follows with
     * the part it frames (the whole picture, at the size asked).
     */
    public static void answer(AppDriver d, File picture) throws Exception {
        if (!(d.top() instanceof Camera || d.top() instanceof Gallery)) throw new IllegalStateException("no camera or gallery open");
        if (!picture.isFile()) throw new IllegalArgumentException("no file " + picture);
        while (d.top() instanceof Camera || d.top() instanceof Gallery || d.top() instanceof Crop) {
            Activity app = d.top();
            Intent asked = app.getIntent(), out = new Intent();
            if (app instanceof Camera) {
                Uri to = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                Files.copy(picture.toPath(), new File(to.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                out = null;
            } else if (app instanceof Gallery) {
                out.setData(Uri.fromFile(picture));
            } else {
                Bitmap whole = BitmapFactory.decodeFile(asked.getData().getPath());
                out.putExtra("data", Bitmap.createScaledBitmap(whole,
                        asked.getIntExtra("outputX", whole.getWidth()), asked.getIntExtra("outputY", whole.getHeight()), true));
            }
            app.setResult(Activity.RESULT_OK, out);
            app.finish();
            d.idle();
        }
    }
}
