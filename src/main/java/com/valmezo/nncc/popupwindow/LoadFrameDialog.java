/*
 * Dialog fragment whose content is the load_layout view, inflated when the framework asks the
 * fragment for its view.
 */
package com.valmezo.nncc.popupwindow;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valmezo.nncc.R;
import com.valmezo.nncc.app.App;

public class LoadFrameDialog extends DialogFragment{
    private Context context;

    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the framework attaches the returned view itself.
        view = LayoutInflater.from(App.getInstance()).inflate(R.layout.load_layout, container, false);
        return view;
    }
}
