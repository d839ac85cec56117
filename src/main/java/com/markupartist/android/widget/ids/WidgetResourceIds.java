/*
 * Exposes the action bar's bar, item and home-item layout resource ids as constants, taken from
 * the app's R class.
 */
package com.markupartist.android.widget.ids;

import com.mivorio.dev36567.app54652.R;

public final class WidgetResourceIds {

    public static final int barLayoutId;

    public static final int itemLayoutId;

    public static final int homeItemLayoutId;

    static {
        // Each id is set once when the class loads and cannot be reassigned afterward.
        barLayoutId = R.layout.actionbar_bar;
        itemLayoutId = R.layout.actionbar_item;
        homeItemLayoutId = R.layout.actionbar_home_item;
    }

}
