/*
 * A drop-down list for picking a menu category. The constructor sizes the window to the item count
 * and builds the adapter with the current selection. A picked position goes to the caller before
 * the popup closes. Every dismissal calls the listener set through setIdismissListener.
 */
package com.valmezo.nncc.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.nncc.R;
import com.valmezo.nncc.adapters.NoImageChoiceCategoryAdapter;
import com.valmezo.nncc.bean.dish.MenuInfo;
import com.valmezo.nncc.utils.ScreenUtils;

import java.util.List;

public class NoImageChoiceCategoryPopup extends android.widget.PopupWindow {
    @BindView(R.id.rc_choice_category)
    RecyclerView rcChoiceCategory;
    private Context mContext;
    private View rootView;

    private List<MenuInfo> dishList;
    private String selectedName;
    private IdismissListener idismissListener;
    private NoImageChoiceCategoryAdapter noImageChoiceCategoryAdapter;//选择分类适配器


    public NoImageChoiceCategoryPopup(Context context, List<MenuInfo> dishList, String selectedName, final CategorySelectedListener categorySelectedListener) {
        mContext = context;
        this.dishList = dishList;
        this.selectedName = selectedName;
        // Each row is 44dp. Above ten items the height is capped at 462dp, ten and a half rows, so
        // the list scrolls. Example: 4 items give 176dp and 12 give 462dp. dishList must be
        // non-null.
        if (dishList.size() > 10) {
            this.setHeight(ScreenUtils.dip2px(context, 462f));
        } else {
            this.setHeight(ScreenUtils.dip2px(context, 44f) * dishList.size());
        }
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        rootView = LayoutInflater.from(context).inflate(R.layout.popupwindow_choice_category, null);
        this.setContentView(rootView);
        ButterKnife.bind(this, rootView);
        // A selection reports the position first and then dismisses, which also fires the dismiss
        // listener.
        noImageChoiceCategoryAdapter = new NoImageChoiceCategoryAdapter(context, dishList, selectedName, new NoImageChoiceCategoryAdapter.IselcetedCategoryListener() {
            @Override
            public void onSelceted(int position) {
                categorySelectedListener.onSelected(position);
                NoImageChoiceCategoryPopup.this.dismiss();
            }
        });
        rcChoiceCategory.setAdapter(noImageChoiceCategoryAdapter);
        rcChoiceCategory.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * setIdismissListener must be called before any dismissal, including one from an outside
     * touch, because the listener is invoked without a check.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        idismissListener.onDismiss();
    }

    /**
     * Does nothing if already showing; y offsets the popup below root.
     */
    public void ShowPupopWindow(View root, int y) {
        if (!isShowing()) {
            showAsDropDown(root, 0, y);
        }
    }

    public void setIdismissListener(IdismissListener idismissListener) {
        this.idismissListener = idismissListener;
    }

    public interface IdismissListener {
        void onDismiss();
    }

    public interface CategorySelectedListener {
        void onSelected(int position);
    }
}
