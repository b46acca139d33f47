/*
 * Supplies the rows of a track list: each row shows a shortened title, the author, the bundled
 * music icon and a slide-in animation, and reports three kinds of click to the activity by
 * position. An empty data list still produces one row, which getView hides. Row widgets are kept
 * in a ViewHolder set as the view's tag, and the last bound position chooses the animation
 * direction.
 */
package com.miratix.music.downloader.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miratix.music.downloader.ApiService.ListModelTracks;
import com.miratix.music.downloader.MusicServer3;
import com.miratix.music.downloader.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Track rows for MusicServer3. The activity must be a MusicServer3, because every click listener
 * casts it to that type.
 */
public class CustomAdapter4 extends BaseAdapter implements View.OnClickListener {
    private Activity activity;
    private ArrayList<?> data;
    ListModelTracks tempValues = null;
    public Resources res;
    /**
     * Static, so every new adapter swaps the inflater used by all instances of this class.
     */
    private static LayoutInflater inflater = null;
    int i = 0;
    /**
     * Set to -1 so a first bind at position 0 counts as scrolling down.
     */
    private int lastPosition = -1;
    View vi;

    public CustomAdapter4(Activity a, ArrayList<?> d, Resources res1) {
        activity = a;
        data = d;
        res = res1;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * An empty list reports 1 for the hidden placeholder row; any other list reports its own size,
     * so 4 tracks give 4.
     */
    public int getCount() {
        if (data.size() <= 0)
            return 1;
        return data.size();
    }

    /**
     * Returns the boxed position instead of the track object.
     */
    public Object getItem(int position) {
        return position;
    }

    private class OnItemClickListener implements View.OnClickListener {
        private int mPosition;

        OnItemClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View arg0) {
            ((MusicServer3) activity).onItemClick(mPosition);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {

        public TextView textview_title;
        public TextView textView_artist;
        public Button download_btn;
        public RelativeLayout rel_layout;
        public CircleImageView image_track;
    }

    @Override
    public View getView(final int button_position, View convertView, ViewGroup parent) {
        vi = convertView;
        ViewHolder holder;
        // Only a newly inflated view gets a ViewHolder; a recycled view hands its holder back
        // through getTag, so widget lookups run once per inflated row.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.tracksitem_xml, null);
            holder = new CustomAdapter4.ViewHolder();

            holder.textview_title = vi.findViewById(R.id.tv_title);
            holder.textView_artist = vi.findViewById(R.id.tv_artist);
            holder.rel_layout = vi.findViewById(R.id.rl_parent);
            holder.image_track = vi.findViewById(R.id.img_track);
            holder.download_btn = vi.findViewById(R.id.download_btn);

            vi.setTag(holder);
        } else
            holder = (ViewHolder) vi.getTag();
        // The placeholder row for an empty list has its content made invisible and gets no
        // listeners; a row bound to a track shows its content again.
        if (data.size() <= 0) {
            holder.rel_layout.setVisibility(View.INVISIBLE);
        } else {
            holder.rel_layout.setVisibility(View.VISIBLE);
            try {

                tempValues = (ListModelTracks) data.get(button_position);
                String title = tempValues.getTitle();

                String trimmed_String = title;
                // Titles over 20 characters are cut: a 24-character title becomes its first 19
                // characters followed by three dots, 22 characters.
                if (title.length() > 20) {
                    trimmed_String = Return_Trim_String(title);
                }
                holder.textview_title.setText(trimmed_String);
                holder.textView_artist.setText(tempValues.getAuthor());

                // The cover is always the bundled music_icon drawable; the track's image field is
                // not read here.
                Picasso.get().load(R.drawable.music_icon).placeholder(R.drawable.music_icon).error(R.drawable.music_icon).into(holder.image_track);

                // Positions above the last bound one slide up from the bottom, others drop from
                // the top; after rows 0 to 6, row 2 gets down_from_top.
                Animation animation = AnimationUtils.loadAnimation(activity, (button_position > lastPosition) ? R.anim.up_from_bottom
                        : R.anim.down_from_top);
                vi.startAnimation(animation);
                lastPosition = button_position;

                // Listeners are set again on every bind so a recycled view reports its current
                // position.
                vi.setOnClickListener(new OnItemClickListener(button_position));
                holder.download_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {
                            ((MusicServer3) activity).onDownloadBtnClick(button_position);
                        } catch (IndexOutOfBoundsException ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                holder.rel_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((MusicServer3) activity).onPlayButtonClick(button_position);
                    }
                });

            } catch (IndexOutOfBoundsException e) {
                // A bad index or a null field such as the title only prints a stack trace; the
                // view is returned as far as it was filled in.
                e.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }
        return vi;
    }

    public String Return_Trim_String(String s) {

        return s.substring(0, 19) + "...";
    }

    @Override
    public void onClick(View view) {

    }

}
