package com.miratix.music.downloader.MusicPlayer;

/**
 * Element type of PlayerConstants.SONGS_LIST. The player reads no field of it.
 */
public class MediaItem {
}
