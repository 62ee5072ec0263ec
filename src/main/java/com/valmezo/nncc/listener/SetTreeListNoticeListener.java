/*
 * Callback that delivers an Integer-to-Integer map in one call.
 */
package com.valmezo.nncc.listener;

import java.util.Map;

public interface SetTreeListNoticeListener {

    void setTreeListNoticeListener(Map<Integer, Integer> map);
}
