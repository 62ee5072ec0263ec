/*
 * Shows a bottom popup listing invoice titles fetched through a presenter and hands the title the
 * user taps to a ChooseedListener. The constructor creates the adapter, inflates the layout and
 * sizes the window. showPopup asks the presenter for titles whenever the result field is null and
 * then shows the popup. The presenter's success callback replaces datalist and passes it to the
 * adapter, and onTitleChoose looks up the tapped position in that same list.
 */
package com.valmezo.nncc.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.valmezo.nncc.R;
import com.valmezo.nncc.adapters.me.RVChooseTitleAdapter;
import com.valmezo.nncc.bean.invoice.InvoiceTitleInfo;
import com.valmezo.nncc.presenter.impl.GetTitleToChoosePresenter;
import com.valmezo.nncc.presenter.view.IGetTitleToChooseView;
import com.valmezo.nncc.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ChooseTitlePopupWindow extends PopupWindow implements IGetTitleToChooseView, RVChooseTitleAdapter.TitleChooseListener {


    XRecyclerView recyclerView;
    InvoiceTitleInfo result = null;
    /**
     * Starts empty and is replaced rather than appended on each successful load; onTitleChoose
     * indexes it, so its positions must match the adapter's list.
     */
    List<InvoiceTitleInfo.HeadersBean> datalist = new ArrayList<>();
    private LayoutInflater inflater = null;
    private View rootView = null;
    /**
     * Created in the field initializer with this window as its view, so it exists before the
     * constructor body runs.
     */
    GetTitleToChoosePresenter presenter = new GetTitleToChoosePresenter(this);
    public ChooseedListener chooseListener;

    Activity context;
    RVChooseTitleAdapter adapter;

    public ChooseTitlePopupWindow(Activity context, ChooseedListener chooseListener) {
        this.chooseListener = chooseListener;
        this.context = context;
        adapter = new RVChooseTitleAdapter(context);
        adapter.setTitleChooseListener(this);
        inflater = LayoutInflater.from(context);
        // initPopupWindow needs the adapter and the inflater set first.
        initPopupWindow();
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rootView.setFocusableInTouchMode(true);
        this.update();
        // 始终隐藏输入法
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


    }

    public void initPopupWindow() {

        rootView = inflater.inflate(R.layout.view_popup_window_title_detial, null);
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.xrecyclerview_title_have);
        // Sets the list height to three times the first item's measured height and the width to
        // the spec's size, so an 80 px item gives a 240 px list; with no attached children it
        // falls back to default measuring.
        recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                int height;
                int childCount = getChildCount();
                //测量第一个view的高度 作为RecyclerView的单位高度
                if (childCount > 0) {
                    View view = recycler.getViewForPosition(0);
                    measureChild(view, widthSpec, heightSpec);
                    height = view.getMeasuredHeight() * 3;
                    //保存RecyclerView的宽度和高度
                    setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), height);
                } else
                    super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        });


        // Pull-to-refresh is off, so the list changes only through the presenter callback.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setAdapter(adapter);
        this.setContentView(rootView);

    }


    private void initData() {
        presenter.getTitleToChoose();
    }

    public void showPopup() {

        if (result == null) {
            initData();
        }
        if (!this.isShowing()) {
            // Shown at the bottom with zero x and y offsets, and only if not already showing.
            this.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }


    @Override
    public void onGetTitleSuccessViewChange(InvoiceTitleInfo result) {
        // A null result leaves the previous list in place.
        if (result != null) {
            datalist = result.getHeaders();
            adapter.setTitleList(datalist);
        }
    }


    /**
     * On failure the list is left unchanged and no message is shown.
     */
    @Override
    public void onGetTitleFailureViewChange(String result) {


    }


    @Override
    public void onTitleChoose(int position) {
        // Passes the HeadersBean at the tapped position to the listener; the popup is not
        // dismissed here.
        chooseListener.onChoose(datalist.get(position));

    }

    /**
     * Receives the invoice title the user tapped.
     */
    public interface ChooseedListener {
        void onChoose(InvoiceTitleInfo.HeadersBean title);
    }

}
