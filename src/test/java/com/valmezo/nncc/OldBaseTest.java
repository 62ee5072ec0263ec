package com.valmezo.nncc;

import com.valmezo.nncc.app.App;
import com.valmezo.nncc.db.DbOperator;
import com.valmezo.nncc.host.AppDriver;
import com.valmezo.nncc.http.LoginAction;
import com.valmezo.nncc.http.PreferentialAction;
import com.valmezo.nncc.listener.OnGetHeadPicListener;
import com.valmezo.nncc.models.HeadPicBean;
import com.valmezo.nncc.models.HttpResponseInfo;
import com.valmezo.nncc.models.LuckActivityItemBean;
import com.valmezo.nncc.stubserver.ServerState;
import com.valmezo.nncc.utils.LoginInfoUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The older version's shared ground: its HTTP layers reach the stand-in server, its database layer keeps rows. */
@RunWith(RobolectricTestRunner.class)
public class OldBaseTest {
    private final AppDriver d = new AppDriver();

    @Before
    public void setUp() throws Exception {
        d.launch();
    }

    /** The older home asks for the city's head pictures through Http.post_Gbk (xUtils, GBK) and caches them with DbOperator. */
    @Test
    public void theOlderHeadPicturesComeThroughHttp() {
        final List<List<HeadPicBean>> got = new ArrayList<>();
        PreferentialAction.getHeadPicAction(new OnGetHeadPicListener() {
            @Override
            public void OnGetHeadPic(boolean isGetSuccess, List<HeadPicBean> list) {
                got.add(list);
            }
        }, "北京");
        d.idle();
        assertEquals(2, got.get(0).size()); // the city's picture and the one for every city, not 上海's
        assertEquals("upload/banner/bj_chuan.png", got.get(0).get(1).getImagePath());
        assertEquals(2, DbOperator.getHeadPicsByCity("北京").size());
    }

    /** The older login screen's calls through HttpClient (Apache): a code by SMS, then the login, whose session is kept. */
    @Test
    public void theOlderLoginGoesThroughHttpClient() {
        Map<String, String> sent = LoginAction.generateCode(App.getInstance(), "13900000018");
        assertEquals("00", sent.get("returnCode"));
        HttpResponseInfo reply = LoginAction.login(d.top(), "13900000018", ServerState.smsCode("13900000018"));
        assertEquals("00", reply.getReturnCode());
        assertTrue(reply.getResponseBodyString().contains("13900000018"));
        assertTrue(ServerState.hasSession("13900000018"));
        assertFalse(LoginInfoUtil.getSessionId().isEmpty());
    }

    /** A refused login passes the server's code and body on to the caller and keeps no session. */
    @Test
    public void aRefusedOlderLoginKeepsNoSession() {
        LoginAction.generateCode(App.getInstance(), "13900000019");
        String wrong = "000000".equals(ServerState.smsCode("13900000019")) ? "111111" : "000000";
        HttpResponseInfo reply = LoginAction.login(d.top(), "13900000019", wrong);
        assertEquals("01", reply.getReturnCode());
        assertTrue(reply.getResponseBodyString().contains("returnMsg"));
        assertFalse(ServerState.hasSession("13900000019"));
        assertTrue(LoginInfoUtil.getSessionId().isEmpty());
    }

    /** The older coupon feed (a path only the older code calls) lists the city's coupons through HttpClient, nearest first. */
    @Test
    public void theOlderCouponFeedListsTheCitysCouponsNearestFirst() {
        Map<String, String> params = new HashMap<>();
        params.put("regionName", "北京");
        params.put("latitude", "39.9130");
        params.put("longitude", "116.3660");
        params.put("pageIndex", "1");
        params.put("pageSize", "15");
        List<LuckActivityItemBean> feed = PreferentialAction.queryPereferentialCouponsAction(App.getInstance(), params);
        assertEquals(2, feed.size()); // not 上海's
        assertEquals("1004", feed.get(0).getEntId());
        assertEquals("1001", feed.get(1).getEntId());
    }

    /** The older home screen's cache: DbOperator keeps head pictures in SQLite (DbUtils) and finds them by city. */
    @Test
    public void theOlderCacheSavesAndFindsRowsByCity() {
        DbOperator.createTable();
        assertTrue(DbOperator.saveHeadPics(Arrays.asList(headPic("1", "北京", "http://m.app.example/a.png"),
                headPic("2", "上海", "http://m.app.example/b.png"))));
        List<HeadPicBean> found = DbOperator.getHeadPicsByCity("北京");
        assertEquals(1, found.size());
        assertEquals("http://m.app.example/a.png", found.get(0).getUrl());
        assertTrue(DbOperator.deleteAllHeadPics());
        assertTrue(DbOperator.getHeadPicsByCity("北京").isEmpty());
    }

    private static HeadPicBean headPic(String id, String city, String url) {
        HeadPicBean pic = new HeadPicBean();
        pic.setId(id);
        pic.setCity(city);
        pic.setUrl(url);
        pic.setImagePath(url);
        pic.setTitle(city);
        return pic;
    }
}
