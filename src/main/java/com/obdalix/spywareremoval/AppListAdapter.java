/*
 * List adapter that draws each row from three parallel arrays, all read at the same position: the
 * label, the second line and the icon. The row count comes from labels, which is handed to
 * ArrayAdapter. So subtitles and icons must be at least as long as labels, or getView throws
 * ArrayIndexOutOfBoundsException.
 */
package com.obdalix.spywareremoval;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class AppListAdapter extends ArrayAdapter {
    private final Context context;
    private final String[] labels;
    private final Drawable[] icons;
    private final String[] subtitles;

    public AppListAdapter(Context context, String[] labels, String[] subtitles, Drawable[] icons) {
        super(context, R.layout.list, labels);
        this.context = context;
        this.labels = labels;
        this.icons = icons;
        this.subtitles = subtitles;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is never reused, so no data from an
        // earlier row carries over.
        View rowView = inflater.inflate(R.layout.list, parent, false);
        TextView label = rowView.findViewById(R.id.label);
        TextView subtitle = rowView.findViewById(R.id.label2);
        ImageView icon = rowView.findViewById(R.id.icon);
        label.setText(labels[position]);
        subtitle.setText(subtitles[position]);
        icon.setImageDrawable(icons[position]);
        return rowView;
    }
}
