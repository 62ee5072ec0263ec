/*
 * Shows a full-screen dialog with an advert image read from a fixed file on the memory card,
 * scaled to the screen, with a close button. onCreate decodes the file and sizes the image view
 * from the bitmap and the display metrics. Tapping the image starts ReadMoreActivity with the
 * advert URL plus the activity id, the stored location and the version code as query parameters,
 * then dismisses. When the file is missing the dialog still shows, with no bitmap set; when the
 * file cannot be decoded the dialog dismisses itself.
 */
package com.valmezo.nncc.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activities.ReadMoreActivity;
import com.valmezo.nncc.models.AdvertInfo;
import com.valmezo.nncc.service.NNPreferenceService;
import com.valmezo.nncc.utils.NNCCUtils;
import com.valmezo.nncc.utils.CommonUtils;

import java.io.File;

/**
 * 首页广告自定义dialog
 * 
 */
public class AdvertDialog extends Dialog implements View.OnClickListener {

	private static final String TAG = "AdvertDialog";
	private ImageButton closeDialoButton;
	private RoundCornerImageView advertImageview;
	private Activity context;
	private File file;
	private Bitmap bitmap;
	private AdvertInfo advertInfo;
	private NNPreferenceService sp;

	public AdvertDialog(Activity context, AdvertInfo advertInfo) {
		super(context, R.style.AdvertDialog);
		this.context = context;
		this.advertInfo = advertInfo;
		// Preference store that supplies the "latitude" and "longitude" strings appended to the
		// advert URL.
		this.sp = new NNPreferenceService(context, "nncc_preference.file");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.advert_dialog);
		super.onCreate(savedInstanceState);
		this.setCanceledOnTouchOutside(false);
		closeDialoButton = (ImageButton) findViewById(R.id.close_advert);
		advertImageview = (RoundCornerImageView) findViewById(R.id.advert_imageview);
		closeDialoButton.setOnClickListener(this);
		advertImageview.setOnClickListener(this);
		// The image path is fixed; advertInfo only supplies the link and the activity id.
		file = new File(NNCCUtils.getMemoryCardPath(), "/advertdialogimg");
		if (null != file && file.exists()) {
			DisplayMetrics dm = new DisplayMetrics();
			context.getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenH = dm.heightPixels;
			int screenW = dm.widthPixels;
			bitmap = BitmapFactory.decodeFile(file.getPath());

			if (bitmap != null) {
				int bh = bitmap.getHeight();
				int bw = bitmap.getWidth();
				// 按屏幕尺寸缩放广告图
				ViewGroup.LayoutParams params = advertImageview.getLayoutParams();
				// Scaled by 1.8 against a 1440x2392 reference screen; e.g. a 400x300 bitmap on a
				// 1080x1920 screen gives height 300*1.8*1920/2392 ≈ 433 and width
				// 400*1.8*1080/1440 = 540.
				params.height = (int) (bh * 1.8 * screenH / 2392);
				params.width = (int) (bw * 1.8 * screenW / 1440);
				advertImageview.setLayoutParams(params);
				advertImageview.setImageBitmap(bitmap);
			}
			else {
				// A file that exists but does not decode closes the dialog from inside onCreate.
				this.dismiss();
			}
		}
		// Both window dimensions are set to MATCH_PARENT so the dialog covers the whole screen.
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		dialogWindow.setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_advert:
			AdvertDialog.this.dismiss();
			break;
		case R.id.advert_imageview:
			Intent intent = new Intent(context, ReadMoreActivity.class);
			String latitude = sp.getPreferences("latitude");
			String longitude = sp.getPreferences("longitude");
			intent.putExtra("from", "AdvertDialog");
			String url = advertInfo.getAdvertHtml();
			// A URL that already holds '?' gets the parameters joined with '&', e.g.
			// "page?id=1&activityId=…"; otherwise they start with '?'. A null URL leaves out the
			// AdvertHtml extra, but the activity still starts.
			if (null != url && url.contains("?")) {
				intent.putExtra("AdvertHtml", advertInfo.getAdvertHtml() + "&activityId=" + advertInfo.getActivityId()
					+ "&longitude=" + longitude + "&latitude=" + latitude + "&versionCode="
					+ CommonUtils.getVersionCode(context));
			}
			else if (null != url) {
				intent.putExtra("AdvertHtml", advertInfo.getAdvertHtml() + "?activityId=" + advertInfo.getActivityId()
					+ "&longitude=" + longitude + "&latitude=" + latitude + "&versionCode="
					+ CommonUtils.getVersionCode(context));
			}

			// Request code 1024 sends the result to the host activity's onActivityResult.
			context.startActivityForResult(intent, 1024);
			this.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		super.setOnDismissListener(listener);
	}
}
