/*
 * Fills a grid with one cell per label string, each showing the label and, for three known labels,
 * a matching icon loaded by Picasso.
 */
package com.miratix.music.downloader.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miratix.music.downloader.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class ImageAdapter extends BaseAdapter {
    private Context context;
    /**
     * Fixes both the number of cells and their order; a position indexes straight into it.
     */
    private final String[] labels;

    public ImageAdapter(Context context, String[] labels) {
        this.context = context;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        // One cell per label, so an empty array gives an empty grid.
        return labels.length;
    }

    /**
     * No item object or id is offered: getItem yields null and getItemId yields 0 for every
     * position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new view is inflated only when the grid has none to reuse; the label and icon are set
        // on every call.
        if (convertView == null) {

            // get layout from griditem_xml
            convertView = inflater.inflate(R.layout.griditem_xml, null);
        }

        // set value into textview
        TextView textView = convertView
                .findViewById(R.id.grid_item_label);
        textView.setText(labels[position]);

        // set image based on selected text

        CircleImageView imageView = convertView
                .findViewById(R.id.grid_item_image);

        String label = labels[position];

        // Matching is exact and case-sensitive; any other label sets no image, so the cell keeps
        // the layout's default or, when recycled, the icon it last showed.
        if (label.equals("DOWNLOADED MUSIC")) {
            Picasso.get().load(R.drawable.downloaded_music).into(imageView);
        }
        if (label.equals("PRIVACY POLICY")) {
            Picasso.get().load(R.drawable.privacy_icon).into(imageView);
        }
        if (label.equals("MORE APPS")) {
            Picasso.get().load(R.drawable.more_icon).into(imageView);
        }

        return convertView;
    }
}
