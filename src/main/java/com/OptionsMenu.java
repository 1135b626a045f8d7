package com;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalronix.pipcollagemaker.R;

/**
 * A small popup listing MenuItemData rows in the order they were added. The listener gets the
 * clicked row's position; the menu stays open until dismissed.
 */
public class OptionsMenu {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }

    private Context context;
    private LinearLayout rows;
    private PopupWindow popup;
    private View anchor;
    private OnMenuItemClickListener listener;

    public OptionsMenu(Context context) {
        this.context = context;
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackgroundResource(R.color.editor_menu_background);
        popup = new PopupWindow(rows, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a touch outside close the popup.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
    }

    public void addItem(MenuItemData item) {
        View row = LayoutInflater.from(context).inflate(R.layout.options_menu_item, rows, false);
        ((TextView) row.findViewById(R.id.txt_menu_title)).setText(item.getTitle());
        ((ImageView) row.findViewById(R.id.img_menu_icon)).setImageDrawable(item.getIcon());
        final int position = rows.getChildCount();
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMenuItemClick(position);
                }
            }
        });
        rows.addView(row);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The view the menu opens at.
     */
    public void attachTo(View anchor) {
        this.anchor = anchor;
    }

    /**
     * Opens over the anchor's top edge, aligned by gravity (e.g. Gravity.LEFT).
     */
    public void show(int gravity) {
        popup.showAsDropDown(anchor, 0, -anchor.getHeight(), gravity);
    }

    public void dismiss() {
        popup.dismiss();
    }
}
