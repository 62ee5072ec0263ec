package com.valmezo.nncc;

import com.valmezo.nncc.activitys.GuideActivity;
import com.valmezo.nncc.activitys.WelcomeActivity;
import com.valmezo.nncc.host.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The start: the launcher shows the welcome screen, then on a first run the guide. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunGoesFromWelcomeToGuide() throws Exception {
        AppDriver d = new AppDriver();
        assertTrue(d.launch() instanceof WelcomeActivity);
        d.answerPermissions(true);
        assertTrue(d.top() instanceof GuideActivity);
    }
}
