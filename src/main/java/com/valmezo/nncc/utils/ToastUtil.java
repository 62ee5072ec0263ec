/*
 * Shows short messages as toasts: the system default, the default restyled in place, or one
 * inflated from the app layout view_toast. Methods without a context parameter use the context
 * from App.getInstance(), so they can be called without an activity.
 */
package com.valmezo.nncc.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valmezo.nncc.R;
import com.valmezo.nncc.app.App;

public class ToastUtil {

    public static void showToast(String content){

        // Delegates with Toast.LENGTH_SHORT; the two-argument form takes any Toast duration
        // constant.
        showToast(content, Toast.LENGTH_SHORT);
    }

    public static void showToast(String content, int time){
        Toast.makeText(App.getInstance(), content, time).show();
    }

    public static void showViewTost(String content){
        // 修改默认Toast的样式
        Context context = App.getInstance();
        Toast toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout toastView = (LinearLayout) toast.getView();
        // A null default view is shown as is, without styling.
        if (toastView == null) {
            toast.show();
            return;
        }
        toastView.setPadding(100, 60, 100, 60);
        toastView.setBackgroundColor(Color.parseColor("#4c4c4c"));
        TextView textView = null;
        // With several children the first TextView found gets the styling; with one child, that
        // child is taken as the message TextView.
        if (toastView.getChildCount() > 1) {
            for (int i = 0; i < toastView.getChildCount(); i++) {
                View v = toastView.getChildAt(i);
                if (v instanceof TextView) {
                    textView = (TextView) v;
                    break;
                }
            }
        } else {
            textView = (TextView) toastView.getChildAt(0);
        }
        if (textView != null) {
            textView.setTextColor(Color.parseColor("#FFFFFFFF"));
            textView.setBackgroundColor(Color.parseColor("#4c4c4c"));
            toast.show();
        } else {
            // When no TextView was found, a fresh plain toast shows the message instead of the
            // restyled one.
            Toast.makeText(App.getInstance(), content, Toast.LENGTH_SHORT).show();
        }
    }
    public static void showToast(String content, Context context){
        //定义toast的view对象
        View layoutView = LayoutInflater.from(context).inflate(R.layout.view_toast, null);
        //获取textView
        TextView text = (TextView) layoutView.findViewById(R.id.content_tv);
        // The inflated layout must contain a TextView with id content_tv, which receives the
        // message.
        text.setText(content);
        //使用自定义布局构造Toast对象
        Toast toast = new Toast(context);
        // Centered on screen and short, built with the passed context rather than the application
        // context.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layoutView);
        toast.show();
    }

    public static void showToast() {
    }
}
