package com.valmezo.nncc.host;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Checkable;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The start command's console: runs the app under Robolectric (the stand-in for the Android host), prints
 * the current screen after each step and reads commands from standard input:
 * tap ID-NAME|TEXT, type ID-NAME TEXT, back, wait MS, quit.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsoleHost {
    /** A typed command; args is the rest of the line. */
    public interface Command {
        void run(AppDriver driver, String args) throws Exception;
    }

    /** Command name -> handler. More commands are put here (inside the Robolectric sandbox, before repl runs). */
    public static final Map<String, Command> COMMANDS = new LinkedHashMap<>();

    static {
        COMMANDS.put("tap", (d, a) -> d.tap(a));
        COMMANDS.put("type", (d, a) -> {
            String[] p = a.split(" ", 2);
            d.type(p[0], p.length > 1 ? p[1] : "");
        });
        COMMANDS.put("back", (d, a) -> d.back());
        COMMANDS.put("wait", (d, a) -> {
            // time passes for the app's own threads too (a Timer), then for its main looper
            long ms = Long.parseLong(a.trim());
            Thread.sleep(ms);
            d.advance(ms);
        });
        COMMANDS.put("swipe", (d, a) -> d.swipe(a.replace(" back", ""), a.endsWith(" back")));
        COMMANDS.put("scroll", (d, a) -> d.scroll(a));
        COMMANDS.put("grant", (d, a) -> d.answerPermissions(true));
        COMMANDS.put("deny", (d, a) -> d.answerPermissions(false));
        DeviceApps.addTo(COMMANDS);
        COMMANDS.put("shake", new Shake());
        OrderCommands.register();
        COMMANDS.put("enter", KeyCommands::enter);
        COMMANDS.put("scan", new ScanCamera());
        COMMANDS.put("push", new Push());
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(ConsoleHost.class);
        for (Failure f : result.getFailures()) System.out.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private Toast lastToast;

    @Test
    public void repl() throws Exception {
        AppDriver driver = new AppDriver();
        step(driver, (d, a) -> d.launch(), "");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] p = line.trim().split("\\s+", 2);
            if (p[0].equals("quit")) break;
            Command c = COMMANDS.get(p[0]);
            if (c != null) step(driver, c, p.length > 1 ? p[1] : "");
            else System.out.print("commands: " + String.join(", ", COMMANDS.keySet()) + ", quit\n> ");
        }
    }

    /** Runs one command, then prints the screen and the prompt. */
    private void step(AppDriver driver, Command c, String args) {
        try {
            c.run(driver, args);
        } catch (Throwable t) { // the driver's own refusals in a line, the app's faults in full
            StackTraceElement[] at = t.getStackTrace();
            if (at.length > 0 && at[0].getClassName().equals(AppDriver.class.getName())) {
                System.out.println("! " + t.getMessage());
            } else {
                t.printStackTrace(System.out);
            }
        }
        print(driver);
        System.out.print("> ");
        System.out.flush();
    }

    private void print(AppDriver driver) {
        Activity top = driver.top();
        System.out.println("== " + (top == null ? "(no activity)" : top.getClass().getName()));
        for (View root : driver.windows()) {
            if (top == null || root != top.getWindow().getDecorView()) System.out.println("-- " + windowName(root));
            dump(root, "  ");
        }
        String[] asked = driver.askedPermissions();
        if (asked != null) System.out.println("-- the system asks to allow " + String.join(", ", asked) + " (grant / deny)");
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        lastToast = toast;
    }

    private static String windowName(View root) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.getWindow() != null && d.getWindow().peekDecorView() == root) {
                return "dialog " + d.getClass().getName();
            }
        }
        int type = ((WindowManager.LayoutParams) root.getLayoutParams()).type;
        return type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW
                ? "popup" : "window";
    }

    /**
     * One line for each view with something to read, or with an id of the app (layouts only when they take taps),
     * indented under its listed parent.
     */
    private static void dump(View v, String indent) {
        String id = AppDriver.idName(v);
        StringBuilder s = new StringBuilder();
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().length() > 0) s.append(" \"").append(oneLine(t.getText())).append('"');
            if (t.getHint() != null && t.getHint().length() > 0) s.append(" hint=\"").append(oneLine(t.getHint())).append('"');
        }
        if (v.getContentDescription() != null) s.append(" desc=\"").append(oneLine(v.getContentDescription())).append('"');
        if (v instanceof Checkable) s.append(" checked=").append(((Checkable) v).isChecked());
        boolean listed = s.length() > 0
                || id != null && !id.startsWith("android:") && (!(v instanceof ViewGroup) || v.isClickable());
        if (listed) {
            String cls = v.getClass().getSimpleName();
            System.out.println(indent + (id == null ? "-" : id) + " " + (cls.isEmpty() ? v.getClass().getName() : cls) + s);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (AppDriver.shown(g.getChildAt(i))) dump(g.getChildAt(i), listed ? indent + "  " : indent);
            }
        }
    }

    private static String oneLine(CharSequence text) {
        return text.toString().replace("\n", "\\n");
    }
}
