/*
 * Binds a list of SongsList entries to rows of the playlist_items layout, putting each song's
 * title and subtitle into two text views. The constructor hands the same list to ArrayAdapter,
 * which supplies the row count, while getView reads rows through its own reference to that list.
 */
package com.miratix.music.downloader.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.TextView;

import com.miratix.music.downloader.Model.SongsList;
import com.miratix.music.downloader.R;

import java.util.ArrayList;

public class SongAdapter extends ArrayAdapter<SongsList> implements Filterable {
    private Context mContext;
    /**
     * Replaced by the constructor's list, the same object ArrayAdapter counts, so positions stay
     * in step with the count.
     */
    private ArrayList<SongsList> songList = new ArrayList<>();

    public SongAdapter(Context context, ArrayList<SongsList> list) {
        super(context, 0, list);
        mContext = context;
        songList = list;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        View listItem = convertView;

        if (listItem == null)
            listItem = LayoutInflater.from(mContext).inflate(R.layout.playlist_items, parent, false);
        SongsList currentSong = songList.get(position);
        TextView title = listItem.findViewById(R.id.tv_music_name);
        TextView subtitle = listItem.findViewById(R.id.tv_music_subtitle);
        title.setText(currentSong.getTitle());
        subtitle.setText(currentSong.getSubTitle());
        return listItem;
    }
}
