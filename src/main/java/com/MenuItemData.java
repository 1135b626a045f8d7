package com;

import android.graphics.drawable.Drawable;

/**
 * One row of an OptionsMenu: a title with an icon.
 */
public class MenuItemData {
    private String title;
    private Drawable icon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
