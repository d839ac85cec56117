package com.markupartist.android.widget.ids;

public final class WidgetResourceIds {

    public static final int firstResourceId;

    public static final int secondResourceId;

    public static final int thirdResourceId;

    static {
        // Assigned in a static block, so other classes read these values instead of inlining them.
        firstResourceId = 2130903043;
        secondResourceId = 2130903044;
        thirdResourceId = 2130903045;
    }

}
