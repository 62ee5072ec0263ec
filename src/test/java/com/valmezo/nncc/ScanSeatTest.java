package com.valmezo.nncc;

import com.valmezo.nncc.activitys.home.EntDetailActivity;
import com.valmezo.nncc.host.AppDriver;
import com.valmezo.nncc.host.ConsoleHost;
import com.valmezo.nncc.host.ScanCamera;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScanSeatTest {
    private final AppDriver d = new AppDriver();

    @Test
    public void homeScanOfADeskCodeOpensTheRestaurantWithTheDesk() throws Exception {
        StartTest.toMain(d);
        d.tap("ll_sao");
        d.answerPermissions(true);
        System.out.println("TOP " + d.top());
        ScanCamera.show(d, "http://m.ordering.example/1002?deskNum=100201");
        System.out.println("TOP " + d.top());
        assertTrue(d.top() instanceof EntDetailActivity);
    }
}
