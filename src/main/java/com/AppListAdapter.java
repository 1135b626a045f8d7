/*
 * Feeds a RecyclerView grid of app entries, where each row shows an AppItem's name and image and
 * opens its link on tap. onCreateViewHolder hands off to inflateItemView, which also captures the
 * parent Context and loads the blink animation. onBindViewHolder hands off to bindItem, which
 * needs both of those, so a row can be bound only after at least one has been inflated.
 */
package com;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalronix.pipcollagemaker.R;
import com.jalronix.pipcollagemaker.Splash.LabelView;

import java.util.ArrayList;

public class AppListAdapter extends RecyclerView.Adapter {
    /**
     * Holds the caller's list by reference; getItemCount and every bind read it directly, so
     * changes the caller makes show up on later binds.
     */
    private ArrayList<AppItem> items;
    /**
     * A single Animation instance, reloaded on each inflation and shared by every row that shows a
     * NEW label.
     */
    private Animation blinkAnimation;

    private Context context;
    /**
     * When false, bindItem leaves the label views untouched.
     */
    boolean highlightNew;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((AppViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItemView(parent, viewType);
    }

    public AppListAdapter(ArrayList<AppItem> dataSet, boolean _highlightNew) {
        this.items = dataSet;
        highlightNew = _highlightNew;
    }

    public AppViewHolder inflateItemView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_appstore, parent, false);
        // Overwritten on every inflation; bindItem uses it for the label color, the Glide request
        // and startActivity.
        context = parent.getContext();
        blinkAnimation = AnimationUtils.loadAnimation(parent.getContext(), R.anim.blink);
        return new AppViewHolder(view);
    }

    public void bindItem(AppViewHolder holder, final int position) {

        holder.nameText.setText(items.get(position).getName());
        // With highlighting on, even positions get a blinking green NEW label and odd ones are
        // cleared (position 4 blinks, position 5 is blank). The clearing matters because holders
        // are recycled, so an odd row may reuse a holder that was labelled before.
        if (highlightNew) {
            if (position % 2 == 0) {
                holder.labelView.startAnimation(blinkAnimation);
                holder.labelView.setText("NEW");
                holder.labelView.setBgColor(context.getResources().getColor(android.R.color.holo_green_dark));
            } else {
                holder.labelView.clearAnimation();
                holder.labelView.setText("");
                holder.labelView.setBgColor(0);
            }
        }

        // Loads the item's image URL, center-cropped with a cross-fade, into the logo view.
        Glide.with(context)
                .load(items.get(position).getImageUrl())
                .centerCrop()
                .crossFade()
                .into(holder.logoImage);
        // Each bind installs a new listener that captures that bind's position. If no activity can
        // handle the view intent, the exception is swallowed and the tap does nothing.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(items.get(position).getLink()));
                    context.startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the four child views once per inflated row, so binds do not repeat findViewById.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        ImageView logoImage;
        TextView nameText;
        LinearLayout cardView;
        LabelView labelView;

        public AppViewHolder(View itemView) {
            super(itemView);
            logoImage = (ImageView) itemView.findViewById(R.id.imglogo);
            nameText = (TextView) itemView.findViewById(R.id.txtname);
            labelView = (LabelView) itemView.findViewById(R.id.lblText);
            cardView = (LinearLayout) itemView.findViewById(R.id.cardView);
        }
    }
}
