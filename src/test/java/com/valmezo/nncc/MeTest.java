/*
 * Drives the Me tab through an AppDriver on Robolectric and checks each result both on screen and
 * in the stub server's ServerState. Every test starts on the main screen through StartTest.toMain.
 * The stub server is reset only after that, so whatever the start-up requests left in the server
 * state is dropped before each test body. Tests that need a user call loggedInOnMe, which logs in
 * the fixed PHONE first; the rest use the tab logged out. Avatar pictures are written into a
 * per-test TemporaryFolder, and both avatar tests end in assertAvatarHeld, which compares the
 * server's stored image with the URL the app saved.
 */
package com.valmezo.nncc;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.valmezo.nncc.app.App;
import com.valmezo.nncc.activitys.GuideActivity;
import com.valmezo.nncc.activitys.MainActivity;
import com.valmezo.nncc.activitys.me.Suggestactivity;
import com.valmezo.nncc.host.AppDriver;
import com.valmezo.nncc.host.DeviceApps;
import com.valmezo.nncc.stubserver.ServerState;
import com.valmezo.nncc.stubserver.StubServer;
import com.valmezo.nncc.utils.FileUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Scanner;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab: avatar, suggestions, about us and the agreement, clearing the cache, updating the app. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
    /**
     * Used both to log in and to look up the avatar and suggestions in ServerState, so all three
     * must name the same number.
     */
    private static final String PHONE = "13800138000";
    /**
     * JUnit creates this folder before each test and deletes it afterwards; picture() writes its
     * image file into it.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private final AppDriver d = new AppDriver();

    @Before
    public void setUp() throws Exception {
        StartTest.toMain(d);
        StubServer.reset();
        // Installed for every test, before any tap that later reaches DeviceApps.answer or the
        // DeviceApps.Installer check.
        DeviceApps.install();
    }

    /**
     * Logging in leaves the main screen on top again, so the following 我 tap lands on its tab.
     */
    private void loggedInOnMe() {
        LoginTest.logIn(d, PHONE);
        d.tap("我");
    }

    private String text(String id) {
        return ((TextView) d.find(id)).getText().toString();
    }

    /**
     * A blank 640x480 RGB PNG, wider than the 200-pixel avatar, so assertAvatarHeld can tell that
     * the server received the cropped image rather than this file.
     */
    private File picture() throws Exception {
        File f = dir.newFile("photo.png");
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /** The server holds the cropped 200x200 picture as the user's avatar, and the app shows it from there. */
    private void assertAvatarHeld() throws Exception {
        // Decodes the bytes the server stored; a width of 200 instead of 640 shows that the crop
        // was uploaded.
        BufferedImage held = ImageIO.read(new ByteArrayInputStream(ServerState.avatar(PHONE)));
        assertEquals(200, held.getWidth());
        // The URL the app keeps must be the server base followed by the path the server stored the
        // avatar under.
        assertEquals("http://m.app.example/" + ServerState.avatarPath(PHONE), LoginInfoUtil.getImageParh());
    }

    @Test
    public void changesTheAvatarWithAPictureFromTheGallery() throws Exception {
        loggedInOnMe();
        d.tap("imageview_user_icon");
        d.tap("从相册选择");
        // Grants the permission prompt before DeviceApps.answer hands the picture back as the
        // chosen image.
        d.answerPermissions(true);
        DeviceApps.answer(d, picture());
        assertTrue(d.top() instanceof MainActivity);
        assertAvatarHeld();
    }

    @Test
    public void changesTheAvatarWithAPhoto() throws Exception {
        loggedInOnMe();
        d.tap("imageview_user_icon");
        d.tap("拍照");
        d.answerPermissions(true);
        DeviceApps.answer(d, picture());
        assertAvatarHeld();
    }

    @Test
    public void sendsASuggestion() {
        loggedInOnMe();
        d.tap("意见反馈");
        d.type("edittext_suggest", "菜单的字 太小");
        d.tap("提交");
        // The text is stored as typed, inner space included, and a single entry shows it was sent
        // once.
        assertEquals(Collections.singletonList("菜单的字 太小"), ServerState.suggestions(PHONE));
        assertFalse(d.top() instanceof Suggestactivity);
    }

    @Test
    public void aBlankSuggestionIsNotSent() {
        loggedInOnMe();
        d.tap("意见反馈");
        // Spaces only, so the input counts as blank: the toast appears, the screen stays, and
        // suggestions stays null rather than becoming an empty list.
        d.type("edittext_suggest", "   ");
        d.tap("提交");
        assertEquals("请输入意见内容", ShadowToast.getTextOfLatestToast());
        assertTrue(d.top() instanceof Suggestactivity);
        assertNull(ServerState.suggestions(PHONE));
    }

    @Test
    public void aboutUsShowsTheVersionTheAgreementAndTheGuideAgain() throws Exception {
        d.tap("我");
        d.tap("关于我们");
        assertEquals("V1.0", text("app_version"));
        d.tap("用户协议");
        WebView page = d.top().findViewById(R.id.webview_agreement_content); // Robolectric lays no WebView out
        assertEquals("file:///android_asset/nncc.html", shadowOf(page).getLastLoadedUrl());
        // Reads the packaged asset directly, since the WebView renders nothing here; its title
        // confirms that the right file is bundled.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("nncc.html")) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<title>用户协议</title>"));
        }
        d.back();
        d.tap("欢迎页");
        assertTrue(d.top() instanceof GuideActivity);
        // Two forward swipes bring up the page that holds button_start.
        d.swipe("viewpager_guide", false);
        d.swipe("viewpager_guide", false);
        d.tap("button_start");
        assertTrue(d.top() instanceof MainActivity);
        assertTrue(d.find("relativelayout_aboutus").isShown());
    }

    @Test
    public void clearingTheCacheEmptiesTheImageCache() throws Exception {
        // Puts a 4096-byte file in the image disk cache under the app's cache path, so clearing
        // has something to delete and the size label must drop to 0 B.
        File cached = new File(FileUtils.getCachePath(), "image_manager_disk_cache/avatar.0");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[4096]);
        d.tap("我");
        d.tap("清除缓存");
        assertFalse(cached.exists());
        assertEquals("0 B", text("textview_cache"));
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        // The server now offers version 2 and returns the package bytes it will serve; they are
        // compared byte for byte with the downloaded file below.
        byte[] apk = ServerState.newVersion(2, "1.1", "0");
        d.tap("我");
        d.tap("检查更新");
        d.answerPermissions(true);
        d.tap("免费升级");
        Activity installer = d.top();
        assertTrue(installer instanceof DeviceApps.Installer);
        // The installer intent must carry the APK MIME type and a file URI whose content equals
        // what the server served.
        assertEquals("application/vnd.android.package-archive", installer.getIntent().getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(installer.getIntent().getData().getPath()).toPath()));
    }

    @Test
    public void withoutANewerVersionTheCheckSaysSo() {
        d.tap("我");
        d.tap("检查更新");
        assertEquals("已经是最新版本了", ShadowToast.getTextOfLatestToast());
        assertTrue(d.find("textview_noupdate").isShown());
    }
}
