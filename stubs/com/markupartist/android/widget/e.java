/*
 * Stand-in for the action bar library's action (obfuscated name e): an icon and what a tap does,
 * an intent to start, a listener to call, or else the action's menu item handed to the activity.
 */
package com.markupartist.android.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

public class e implements View.OnClickListener {
    private final ActionBar bar;
    MenuItem item;
    Drawable icon;
    ImageButton button;
    private Intent intent;
    private MenuItem.OnMenuItemClickListener listener;
    private boolean loaded = true;

    e(ActionBar bar) {
        this.bar = bar;
    }

    public e a(int iconId) {
        icon = bar.getResources().getDrawable(iconId);
        if (button != null) {
            button.setImageDrawable(icon);
        }
        return this;
    }

    public e a(Intent intent) {
        this.intent = intent;
        return this;
    }

    public e a(MenuItem.OnMenuItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    /** The button can be tapped only while the page is loaded. */
    public void setPageLoaded(boolean loaded) {
        this.loaded = loaded;
        if (button != null) {
            button.setEnabled(loaded);
        }
    }

    void bind(ImageButton button) {
        this.button = button;
        button.setImageDrawable(icon);
        button.setEnabled(loaded);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Context context = bar.getContext();
        if (intent != null) {
            context.startActivity(intent);
        } else if (listener != null) {
            listener.onMenuItemClick(item);
        } else if (item != null && context instanceof Activity) {
            ((Activity) context).onOptionsItemSelected(item);
        }
    }
}
