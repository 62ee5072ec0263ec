package com.valmezo.nncc.popupwindow;

/**
 * 应用里弹出窗口的公共父类（城市选择、购物车、发票抬头、发票图片等），行为同系统 PopupWindow。
 */
public class PopupWindow extends android.widget.PopupWindow {
}
