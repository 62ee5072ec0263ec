/*
 * Public-field holder of a label, two Bitmaps and a click listener.
 */
package com.valmezo.nncc.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

public class CustomerLogo {

	public String label;
	public Bitmap enableLogo;
	public Bitmap disableLogo;
	public View.OnClickListener listener;

}
