/*
 * An empty subclass of the project's PopupWindow that adds no members.
 */
package com.valmezo.nncc.view;

import com.valmezo.nncc.popupwindow.PopupWindow;

public class MyTitlePopupWindow extends PopupWindow{
}
