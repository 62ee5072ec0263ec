/*
 * Reuses LargeModelPagerAdapter unchanged, with the same fragment pages and parallel titles, under
 * a separate type for the extra-large image mode.
 */
package com.valmezo.nncc.adapters.dishMenu;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 超大图模式点菜页：每个菜品分类一页，标题是分类名。菜单为空时 titles 和 fragments 为 null，没有页面。
 */
public class SuperModelPagerAdapter extends LargeModelPagerAdapter {

    public SuperModelPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm, titles, fragments);
    }
}
