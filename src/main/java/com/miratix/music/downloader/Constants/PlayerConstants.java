package com.miratix.music.downloader.Constants;

import android.os.Handler;

import com.miratix.music.downloader.ApiService.ListModel;
import com.miratix.music.downloader.ApiService.ListModelTracks;
import com.miratix.music.downloader.MusicPlayer.MediaItem;

import java.util.ArrayList;

/**
 * SONG_NUMBER starts at 0, so it is a valid index only after SONGS_LIST gets entries. The handlers
 * stay null until assigned.
 */
public class PlayerConstants {
	// MediaItem Songs List
	public static ArrayList<MediaItem> SONGS_LIST = new ArrayList<MediaItem>();
	// Songs Number
	public static int SONG_NUMBER = 0;
	// Song pause
	public static boolean SONG_PAUSED = true;
	// Song Changed
	public static boolean SONG_CHANGED = false;
	// Song Progress bar handler
	public static Handler PROGRESSBAR_HANDLER;
	// Play or Pause Button handler
	public static Handler PLAY_PAUSE_HANDLER;
	// Song Change handler
	public static Handler SONG_CHANGE_HANDLER;

	// lists of tracks
	public static ArrayList<ListModel> CustomListViewValuesArr = new ArrayList<ListModel>();
	/**
	 * These two lists hold different model types, so entries cannot be moved between them without
	 * conversion.
	 */
	public static ArrayList<ListModelTracks> CustomListValuesSearchTracks = new ArrayList<ListModelTracks>();

}
