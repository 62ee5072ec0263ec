package com.valmezo.nncc;

import android.widget.TextView;

import com.valmezo.nncc.activitys.invoice.AddInvoiceTitleActivity;
import com.valmezo.nncc.activitys.invoice.EditInvoiceTitleActivity;
import com.valmezo.nncc.activitys.invoice.InvoiceTitleDetailActivity;
import com.valmezo.nncc.activitys.invoice.MyInvoiceActivity;
import com.valmezo.nncc.host.AppDriver;
import com.valmezo.nncc.stubserver.ServerState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Invoice titles (add, list, view, edit, delete) and invoices (issue for a paid order, list, view, e-mail). */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {
    private static final String PHONE = "13900000020", SEEDED = "13800138000";
    private final AppDriver d = new AppDriver();

    @Before
    public void setUp() throws Exception {
        StartTest.toMain(d);
    }

    private String text(String key) {
        return ((TextView) d.find(key)).getText().toString();
    }

    /** Me → 发票 → the 抬头 tab. */
    private void openTitles(String phone) {
        LoginTest.logIn(d, phone);
        d.tap("我");
        d.tap("linearlayout_my_invoice");
        assertTrue(d.top() instanceof MyInvoiceActivity);
        d.tap("抬头");
    }

    /** A company title added on the 抬头 tab is listed, viewed, edited into a personal default one, and deleted. */
    @Test
    public void titlesAreAddedListedEditedViewedAndDeleted() {
        openTitles(PHONE);
        d.find("暂无抬头，请添加");
        d.tap("添加抬头");
        assertTrue(d.top() instanceof AddInvoiceTitleActivity);
        d.type("et_title_name", "广州云帆科技有限公司");
        d.type("et_company_duty_paragraph", "91440106MA59C7KX3R");
        d.type("et_company_address", "广州市天河区体育西路101号");
        d.tap("保存");
        assertEquals("添加抬头成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("广州云帆科技有限公司 1 91440106MA59C7KX3R 0"), ServerState.invoiceTitles(PHONE));
        assertTrue(d.top() instanceof MyInvoiceActivity);
        d.tap("抬头");
        d.tap("广州云帆科技有限公司");
        assertTrue(d.top() instanceof InvoiceTitleDetailActivity);
        assertEquals("公司发票抬头", text("text_type"));
        assertEquals("91440106MA59C7KX3R", text("tv_company_num"));
        assertEquals("广州市天河区体育西路101号", text("tv_address"));
        d.tap("编辑");
        assertTrue(d.top() instanceof EditInvoiceTitleActivity);
        assertEquals("广州云帆科技有限公司", text("et_title_name"));
        d.tap("个人");
        d.type("et_title_name", "李四");
        d.tap("设为默认抬头");
        d.tap("保存");
        assertEquals("编辑修改抬头成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("李四 2 91440106MA59C7KX3R 1"), ServerState.invoiceTitles(PHONE));
        d.back();
        d.back();
        assertTrue(d.top() instanceof InvoiceTitleDetailActivity);
        assertEquals("个人发票抬头", text("text_type"));
        assertEquals("李四", text("tv_title_name"));
        d.tap("删除抬头");
        assertEquals("删除抬头成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), ServerState.invoiceTitles(PHONE));
    }
}
