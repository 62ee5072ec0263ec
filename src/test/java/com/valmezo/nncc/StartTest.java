package com.valmezo.nncc;

import com.valmezo.nncc.activitys.GuideActivity;
import com.valmezo.nncc.activitys.MainActivity;
import com.valmezo.nncc.activitys.WelcomeActivity;
import com.valmezo.nncc.host.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The start: the launcher shows the welcome screen, then on a first run the guide, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** From the launcher to the main screen as a user on a first run: allow location, page through the guide. */
    static MainActivity toMain(AppDriver d) throws Exception {
        d.launch();
        d.answerPermissions(true);
        d.swipe("viewpager_guide", false);
        d.swipe("viewpager_guide", false);
        d.tap("button_start");
        return (MainActivity) d.top();
    }

    @Test
    public void firstRunGoesFromWelcomeThroughTheGuide() throws Exception {
        AppDriver d = new AppDriver();
        assertTrue(d.launch() instanceof WelcomeActivity);
        d.answerPermissions(true);
        assertTrue(d.top() instanceof GuideActivity);
        d.swipe("viewpager_guide", false);
        d.swipe("viewpager_guide", false);
        d.tap("button_start");
        assertTrue(d.top() instanceof MainActivity);
    }
}
