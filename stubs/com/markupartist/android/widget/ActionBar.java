/*
 * Stand-in for the action bar library that the app calls under its obfuscated names; no registry
 * serves it. It inflates its own layouts by the ids in WidgetResourceIds (the bar, one action
 * button, the home button) and finds their parts by tag.
 */
package com.markupartist.android.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.markupartist.android.widget.ids.WidgetResourceIds;

public class ActionBar extends FrameLayout {
    private final Menu menu;
    private final Menu homeMenu;
    private final ViewGroup home;
    private final TextView title;
    private final Spinner list;
    private final View progress;
    private final ViewGroup actions;
    private e homeAction;
    private int selection = -1;

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(WidgetResourceIds.barLayoutId, this);
        home = (ViewGroup) findViewWithTag("home");
        title = (TextView) findViewWithTag("title");
        list = (Spinner) findViewWithTag("list");
        progress = findViewWithTag("progress");
        actions = (ViewGroup) findViewWithTag("actions");
        menu = new PopupMenu(context, this).getMenu();
        homeMenu = new PopupMenu(context, this).getMenu();
        homeAction = h().a(getResources().getIdentifier("ic_title_home_default", "drawable", context.getPackageName()));
    }

    /** The menu whose items c() turns into action buttons. */
    public Menu f() {
        return menu;
    }

    /** Adds an action button for each item of the menu; a tap hands the item to the activity. */
    public void c() {
        for (int i = 0; i < menu.size(); i++) {
            e action = new e(this);
            action.item = menu.getItem(i);
            action.icon = action.item.getIcon();
            a(action);
        }
    }

    /** Shows the activity's title. */
    public void b() {
        if (getContext() instanceof Activity) {
            title.setText(((Activity) getContext()).getTitle());
        }
    }

    /** Shows the home button. */
    public void d() {
        b(homeAction);
    }

    /** Removes the bar's actions. */
    public void e() {
        actions.removeAllViews();
    }

    public e g() {
        return homeAction;
    }

    /** A new home action: with no intent or listener, a tap hands the item actionbar_item_home to the activity. */
    public e h() {
        e action = new e(this);
        int id = getResources().getIdentifier("actionbar_item_home", "id", getContext().getPackageName());
        action.item = homeMenu.add(Menu.NONE, id, Menu.NONE, "Home");
        return action;
    }

    /** Makes the action the home action and shows it. */
    public void b(e action) {
        homeAction = action;
        home.removeAllViews();
        action.bind((ImageButton) LayoutInflater.from(getContext()).inflate(WidgetResourceIds.homeItemLayoutId, home, false));
        home.addView(action.button);
        home.setVisibility(View.VISIBLE);
    }

    public e i() {
        return new e(this);
    }

    public void a(e action) {
        action.bind((ImageButton) LayoutInflater.from(getContext()).inflate(WidgetResourceIds.itemLayoutId, actions, false));
        actions.addView(action.button);
    }

    /** The progress indicator's visibility. */
    public void c(int visibility) {
        progress.setVisibility(visibility);
    }

    /** Navigation mode: 1 shows the drop-down list in place of the title. */
    public void a(int mode) {
        list.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        title.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
    }

    /** The drop-down's selected index; kept until the adapter is there. */
    public void b(int index) {
        selection = index;
        if (list.getAdapter() != null && index >= 0 && index < list.getAdapter().getCount()) {
            list.setSelection(index);
        }
    }

    public void a(SpinnerAdapter adapter, AdapterView.OnItemSelectedListener listener) {
        list.setAdapter(adapter);
        b(selection);
        list.setOnItemSelectedListener(listener);
    }
}
