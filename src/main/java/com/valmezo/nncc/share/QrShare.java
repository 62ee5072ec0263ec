/*
 * Shows a dialog holding a QR code image built from the given text.
 */
package com.valmezo.nncc.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valmezo.nncc.R;
import com.valmezo.nncc.utils.DcodeUtils;
import com.google.zxing.WriterException;

public class QrShare {

    public static void showQRCode(Activity activity, String qrcontent){
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.dialog_qrcode,null);
        ImageView imgCode=(ImageView) linearLayout.findViewById(R.id.qr_code_imageview);
        Bitmap bitmap=null;
        try {
            // If encoding throws WriterException, the image view stays empty, yet the dialog below
            // is still shown.
            bitmap = DcodeUtils.Create2DCode(qrcontent);
            imgCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        Dialog dialog = new AlertDialog.Builder(activity,R.style.MyDialog).create();
        dialog.show();
        // The content view is set after show(), replacing the dialog's default window content with
        // the inflated layout.
        dialog.getWindow().setContentView(linearLayout);
    }
}
