/*
 * Shows a titleless loading dialog whose message comes from the TIP argument. onCreate applies the
 * LoadStyle theme before the dialog exists, and onCreateView inflates the layout and puts the
 * message into its text view.
 */
package com.valmezo.nncc.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.valmezo.nncc.R;

public class DialogLoadFragment extends DialogFragment {

    private TextView load_txt;
    /**
     * Argument key read in onCreateView. Callers must set an arguments bundle, because
     * getArguments() is dereferenced without a null check.
     */
    public static final String TIP = "TIP";
    private String tip;

    private View view;
    private Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs in onCreate so that the style is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.LoadStyle);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requested before the content is inflated, since window features must be set before
        // content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        tip = getArguments().getString(TIP);
        view = inflater.inflate(R.layout.commit_order_layout, container, false);
        load_txt = (TextView) view.findViewById(R.id.load_txt);
        load_txt.setText(tip);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
