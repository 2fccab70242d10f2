/*
 * Shows the App entries of the list it was given, one row each, and keeps that list itself, so
 * getCount, getItem and getView all read it by position. Rows are inflated once and then reused,
 * and Glide fetches each row's icon from the entry's URL.
 */
package com.beldelor.twilight.more_apps;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldelor.twilight.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * One row per app: its icon, loaded from its URL, and its name.
 */
public class AppsAdapter extends BaseAdapter {

    private final ArrayList<App> apps;

    public AppsAdapter(ArrayList<App> apps) {
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public App getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // attachToRoot is false because the list attaches the row itself.
            row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false);
        }
        App app = apps.get(position);
        ((TextView) row.findViewById(R.id.appName)).setText(app.getName());
        // Glide loads in the background, and on a reused row it replaces the earlier request for
        // that image view.
        Glide.with(parent.getContext()).load(app.getIcon()).into((ImageView) row.findViewById(R.id.appIcon));
        return row;
    }
}
