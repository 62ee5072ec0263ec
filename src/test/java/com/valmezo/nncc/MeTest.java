package com.valmezo.nncc;

import com.valmezo.nncc.host.AppDriver;
import com.valmezo.nncc.host.DeviceApps;
import com.valmezo.nncc.stubserver.ServerState;
import com.valmezo.nncc.stubserver.StubServer;
import com.valmezo.nncc.utils.LoginInfoUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;

/** The Me tab: avatar, suggestions, about us and the agreement, clearing the cache, updating the app. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
    private static final String PHONE = "13800138000";
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private final AppDriver d = new AppDriver();

    @Before
    public void setUp() throws Exception {
        StartTest.toMain(d);
        StubServer.reset();
        DeviceApps.install();
    }

    private void loggedInOnMe() {
        LoginTest.logIn(d, PHONE);
        d.tap("我");
    }

    private File picture() throws Exception {
        BufferedImage img = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        img.setRGB(10, 10, 0xff0000);
        File f = dir.newFile("photo.png");
        ImageIO.write(img, "png", f);
        return f;
    }

    @Test
    public void changesTheAvatarWithAPictureFromTheGallery() throws Exception {
        loggedInOnMe();
        d.tap("imageview_user_icon");
        d.tap("从相册选择");
        d.answerPermissions(true);
        System.out.println("TOP " + d.top());
        DeviceApps.answer(d, picture());
        System.out.println("TOP " + d.top());
        BufferedImage held = ImageIO.read(new ByteArrayInputStream(ServerState.avatar(PHONE)));
        assertEquals(200, held.getWidth());
        assertEquals("http://m.app.example/" + ServerState.avatarPath(PHONE), LoginInfoUtil.getImageParh());
    }
}
