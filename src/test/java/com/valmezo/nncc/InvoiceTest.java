/*
 * Drives the invoice-title and invoice flows end to end, logging in as a fresh phone or the seeded
 * account. Each test checks both the screens and the records the stub server keeps, read back
 * through ServerState. setUp reaches the main screen and saves the active network info once, so
 * network(false) can take the connection away and network(true) can put the same info back. Titles
 * come back as strings of name, type (1 company, 2 personal), tax number and default flag (1
 * default). Invoices come back as records looked up by order or payment id, with amounts in
 * hundredths of a yuan.
 */
package com.valmezo.nncc;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.valmezo.nncc.activitys.MainActivity;
import com.valmezo.nncc.activitys.invoice.AddInvoiceTitleActivity;
import com.valmezo.nncc.activitys.invoice.DownloadInvoiceActivity;
import com.valmezo.nncc.activitys.invoice.EditInvoiceTitleActivity;
import com.valmezo.nncc.activitys.invoice.InvoiceDetailActivity;
import com.valmezo.nncc.activitys.invoice.InvoiceDetailofMakingActivity;
import com.valmezo.nncc.activitys.invoice.InvoiceTitleDetailActivity;
import com.valmezo.nncc.activitys.invoice.MakebillActivity;
import com.valmezo.nncc.activitys.invoice.MyInvoiceActivity;
import com.valmezo.nncc.activitys.order.OrderDetailActivity;
import com.valmezo.nncc.activitys.order.OrderDetailOfPayInEntActivity;
import com.valmezo.nncc.host.AppDriver;
import com.valmezo.nncc.host.OrderCommands;
import com.valmezo.nncc.stubserver.Invoices;
import com.valmezo.nncc.stubserver.ServerState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.NoSuchElementException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Invoice titles (add, list, view, edit, delete) and invoices (issue for a paid order, list, view, e-mail). */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {
    /**
     * PHONE starts with no titles, as the empty text on its title tab shows; SEEDED already has
     * titles, orders and an invoice on the stub server.
     */
    private static final String PHONE = "13900000020", SEEDED = "13800138000";
    private final AppDriver d = new AppDriver();
    /**
     * Taken in setUp, before any test changes connectivity, and restored by network(true).
     */
    private NetworkInfo online;

    @Before
    public void setUp() throws Exception {
        StartTest.toMain(d);
        online = connectivity().getActiveNetworkInfo();
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** The device loses its network or gets it back. */
    private void network(boolean up) {
        // With null the connectivity service reports no active network, so the app sees itself
        // offline.
        shadowOf(connectivity()).setActiveNetworkInfo(up ? online : null);
    }

    private String text(String key) {
        return ((TextView) d.find(key)).getText().toString();
    }

    /** Me → 发票 → the 抬头 tab. */
    private void openTitles(String phone) {
        // The invoice pages belong to an account, so login comes first; the method ends on the 抬头
        // tab of MyInvoiceActivity.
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
        // A company title, not the default; the address is saved but is not part of this summary
        // string.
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
        // Now personal (2) and the default (1), while the tax number typed earlier is still
        // stored.
        assertEquals(Collections.singletonList("李四 2 91440106MA59C7KX3R 1"), ServerState.invoiceTitles(PHONE));
        // Two backs lead back to the title's detail, which then shows the edited type and name.
        d.back();
        d.back();
        assertTrue(d.top() instanceof InvoiceTitleDetailActivity);
        assertEquals("个人发票抬头", text("text_type"));
        assertEquals("李四", text("tv_title_name"));
        d.tap("删除抬头");
        assertEquals("删除抬头成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), ServerState.invoiceTitles(PHONE));
    }

    /** The invoice form from a completed order's detail (as its row in the order list opens it). */
    private void openMakebill(String orderId) {
        // Opens the order detail directly by id rather than through the order list.
        d.open(OrderDetailActivity.newIntent(orderId));
        d.tap("开发票");
        assertTrue(d.top() instanceof MakebillActivity);
    }

    /** The default title fills the form, another is chosen; the invoice is issued, listed, viewed and e-mailed. */
    @Test
    public void issuesAnInvoiceForAPaidOrderThenListsViewsAndSendsIt() {
        LoginTest.logIn(d, SEEDED);
        d.tap("订单");
        d.tap("蜀香园"); // 170300001, completed
        d.tap("开发票");
        // The form is filled from the order's amount, the default title with its tax number, and
        // the logged-in phone.
        assertEquals("￥ 70.00", text("tv_invoice_mon"));
        assertEquals("广州市天河区云帆科技有限公司", text("et_title_name"));
        assertEquals("91440106MA59C7KX3R", text("et_company_tax_num"));
        assertEquals(SEEDED, text("et_phone"));
        d.tap("选择抬头");
        d.tap("张三");
        assertEquals("张三", text("et_title_name"));
        d.tap("提交");
        Invoices.Record r = ServerState.invoiceOf("170300001");
        // Amounts are in hundredths: 7000 is the ￥70.00 shown, split as 6604 + 396 = 7000.
        assertEquals("张三 7000 6604 396", r.invoiceHeader + " " + r.totalPriceIncludeTax + " " + r.totalPrice + " " + r.totalTax);
        d.tap("查看发票详情");
        assertTrue(d.top() instanceof InvoiceDetailActivity);
        assertEquals("张三", text("tv_titlename"));
        assertEquals("￥70.00", text("tv_invoice_mone"));
        // The number on screen must be the one the server stored for this invoice.
        assertEquals(r.invoiceNo, text("tv_invoice_num"));
        d.tap("查看发票");
        d.find("发票图片");
        d.back();
        d.tap("下载发票");
        assertTrue(d.top() instanceof DownloadInvoiceActivity);
        d.type("et_emal", "zhangsan@example.com");
        d.tap("发送");
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // One e-mail request is stored, made of the invoice record id and the address typed.
        assertEquals(Collections.singletonList(r.invoiceRecordId + " zhangsan@example.com"), ServerState.invoiceEmails());
        d.back();
        d.back();
        d.back();
        assertTrue(d.top() instanceof MainActivity);
        d.tap("我");
        d.tap("linearlayout_my_invoice");
        // The pull must reload the first page; the try block fails the test if the empty text for
        // a further page shows instead.
        d.pull("xrecyclerview_invoice");
        try {
            d.find("暂无发票"); // shown when a pull asked for the second page, which is empty
            fail("a pull did not reload the first page");
        } catch (NoSuchElementException expected) {
        }
        d.tap("粤味轩"); // seeded, still being issued
        assertTrue(d.top() instanceof InvoiceDetailofMakingActivity);
        assertEquals("170300002", text("tv_order_num"));
        d.back();
        d.tap("蜀香园");
        assertTrue(d.top() instanceof InvoiceDetailActivity);
    }

    /** The title form refuses an empty name, and a company title without a tax number; a personal one needs none. */
    @Test
    public void theTitleFormRefusesAnEmptyRequiredField() {
        openTitles(PHONE);
        d.tap("添加抬头");
        d.tap("保存");
        // Checks run in turn: name, then a tax number, then its form; 91440106MA59C7 has 14
        // characters against the 18 of the accepted one, and nothing is saved until all pass.
        assertEquals("请输入抬头名称", ShadowToast.getTextOfLatestToast());
        d.type("et_title_name", "张三");
        d.tap("保存");
        assertEquals("请输入公司税号", ShadowToast.getTextOfLatestToast());
        d.type("et_company_duty_paragraph", "91440106MA59C7");
        d.tap("保存");
        assertEquals("请输入正确的税号", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), ServerState.invoiceTitles(PHONE));
        // Switching to personal drops the tax-number checks, so the short number still typed is
        // saved with type 2.
        d.tap("个人");
        d.tap("保存");
        assertEquals(Collections.singletonList("张三 2 91440106MA59C7 0"), ServerState.invoiceTitles(PHONE));
    }

    /** Offline the list offers a reload; a row's delete removes that title alone. */
    @Test
    public void theTitleListReloadsAfterANetworkErrorAndDeletesARow() {
        LoginTest.logIn(d, SEEDED);
        // The list is opened offline so its first load fails and shows the reload control;
        // reconnecting before the tap lets the retry succeed.
        network(false);
        d.open(MyInvoiceActivity.newIntent(MyInvoiceActivity.INVOICETITLE));
        network(true);
        d.tap("tv_net_reload");
        // Taps the delete icon in the row that shows 张三, so only that title is removed.
        OrderCommands.tapIn(d, "张三", "iv_invoice_item_delete");
        d.find("广州市天河区云帆科技有限公司");
        try {
            d.find("张三");
            fail("the deleted title is still listed");
        } catch (NoSuchElementException expected) {
        }
        // The company title remains on the server and is still the default.
        assertEquals(Collections.singletonList("广州市天河区云帆科技有限公司 1 91440106MA59C7KX3R 1"), ServerState.invoiceTitles(SEEDED));
    }

    /** An order with an invoice, or one not paid, gets no other: the form shows why; offline it offers a retry. */
    @Test
    public void issuingTwiceOrUnpaidIsRefusedAndOfflineIsRetried() {
        LoginTest.logIn(d, SEEDED);
        openMakebill("170300002");
        d.tap("提交");
        d.find("发票已被开具，如需开票请联系商家");
        // The refused request leaves the existing record untouched: its id stays 100.
        assertEquals("100", ServerState.invoiceOf("170300002").invoiceRecordId);
        // Opens the form directly with an unpaid order's amount, restaurant name, time and logo
        // path.
        d.open(MakebillActivity.newIntent("170300003", 2400, "蜀香园", "2025-06-20 18:40:00", "upload/ent/1001/logo.png"));
        d.tap("提交");
        d.find("订单未支付，不能开票");
        assertNull(ServerState.invoiceOf("170300003"));
        openMakebill("170300001");
        // Offline the submit stores nothing; after reconnecting, 重新开票 retries, and the prefilled
        // default title is what the server stores.
        network(false);
        d.tap("提交");
        assertNull(ServerState.invoiceOf("170300001"));
        network(true);
        d.tap("重新开票");
        d.find("查看发票详情");
        assertEquals("广州市天河区云帆科技有限公司", ServerState.invoiceOf("170300001").invoiceHeader);
    }

    /** A bill paid in the restaurant gets its invoice from the payment's detail, which then shows it. */
    @Test
    public void aBillPaidInTheRestaurantIsInvoicedFromItsDetail() {
        LoginTest.logIn(d, "13900000011");
        // In-restaurant payments have their own detail screen, opened by payment id.
        d.open(OrderDetailOfPayInEntActivity.newIntent("P900003"));
        d.tap("开发票");
        d.tap("个人");
        d.type("et_title_name", "王五");
        d.tap("提交");
        // The record is looked up by the payment id, as it is for order ids.
        Invoices.Record r = ServerState.invoiceOf("P900003");
        assertEquals("王五 14040", r.invoiceHeader + " " + r.totalPriceIncludeTax); // paid 156 less 15.60 off
        d.back();
        d.back();
        // Opened again afresh, the detail now offers 查看发票, which leads to the new invoice.
        d.open(OrderDetailOfPayInEntActivity.newIntent("P900003"));
        d.tap("查看发票");
        assertTrue(d.top() instanceof InvoiceDetailActivity);
        assertEquals("王五", text("tv_titlename"));
    }
}
