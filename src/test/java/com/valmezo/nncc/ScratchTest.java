package com.valmezo.nncc;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmezo.nncc.activitys.dish.EntDishListActivity;
import com.valmezo.nncc.host.AppDriver;
import com.valmezo.nncc.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    static void dump(AppDriver d) {
        Activity top = d.top();
        System.out.println("== " + top);
        for (View r : d.windows()) { System.out.println("-- window"); dump(r, " "); }
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }
    static void dump(View v, String ind) {
        String id = AppDriver.idName(v);
        String t = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        if (id != null && !id.startsWith("android:") || t.length() > 3)
            System.out.println(ind + id + " " + v.getClass().getSimpleName() + t);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View c = ((ViewGroup) v).getChildAt(i);
            if (AppDriver.shown(c)) dump(c, ind + " ");
        }
    }

    static View findIn(View v, String id) {
        if (id.equals(AppDriver.idName(v)) || v instanceof TextView && id.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View c = ((ViewGroup) v).getChildAt(i);
            if (!AppDriver.shown(c)) continue;
            View f = findIn(c, id); if (f != null) return f; }
        return null;
    }
    static void tapIn(AppDriver d, String text, String id) {
        View v = d.find(text);
        View hit = null;
        while (hit == null && v.getParent() instanceof View) { v = (View) v.getParent(); hit = findIn(v, id); }
        while (!hit.isClickable()) hit = (View) hit.getParent();
        hit.performClick();
        d.idle();
    }

    @Test
    public void explore() throws Exception {
        AppDriver d = new AppDriver();
        StartTest.toMain(d);
        StubServer.reset();
        LoginTest.logIn(d, "13900000001");
        d.open(EntDishListActivity.newIntent(System.getProperty("ent", "1001"), "店", false, 0, null));
        dump(d);
        View fl = d.find("fl_fragment_content");
        System.out.println("fl " + fl.getWidth() + "x" + fl.getHeight() + " children " + ((ViewGroup) fl).getChildCount() + " shown " + fl.isShown());
        for (int i = 0; i < ((ViewGroup) fl).getChildCount(); i++) { View c = ((ViewGroup) fl).getChildAt(i); System.out.println(" c " + c + " " + c.getWidth() + "x" + c.getHeight() + " " + AppDriver.shown(c)); }
        String steps = System.getProperty("steps", "");
        for (String s : steps.split(";")) {
            if (s.isEmpty()) continue;
            String[] p = s.split(":", 2);
            try {
                if (p[0].equals("tap")) d.tap(p[1]);
                else if (p[0].equals("back")) d.back();
                else if (p[0].equals("adv")) { d.advance(Long.parseLong(p[1])); View fl2 = d.find("fl_fragment_content"); View c = ((ViewGroup) fl2).getChildAt(0); System.out.println("c " + c + " root req " + fl2.getRootView().isLayoutRequested() + " c req " + c.isLayoutRequested() + " fl req " + fl2.isLayoutRequested() + " next " + org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).getNextScheduledTaskTime() + " now " + android.os.SystemClock.uptimeMillis() + " vri " + fl2.getRootView().getParent()); for (View x = c; x != null; x = x.getParent() instanceof View ? (View) x.getParent() : null) System.out.println("   " + x.getClass().getSimpleName() + " req=" + x.isLayoutRequested() + " " + x.getWidth() + "x" + x.getHeight()); }
                else if (p[0].equals("in")) { String[] q = p[1].split(":"); tapIn(d, q[0], q[1]); }
                else if (p[0].equals("type")) { String[] q = p[1].split(":"); d.type(q[0], q[1]); }
            } catch (Throwable e) { e.printStackTrace(System.out); }
            System.out.println("#### after " + s);
            dump(d);
        }
    }
}
