/*
 * Holds one track entry as plain strings, shaped like ListModel plus an album name, with the song
 * id field named songsids. Each setter stores its value as given and each getter returns it
 * unchanged, with no checks or derived values, so an instance is filled in field by field and then
 * read.
 */
package com.miratix.music.downloader.ApiService;

public class ListModelTracks {
    private String title;
    private String author;
    private String songsids;
    private String albumname;
    private String artistid;
    private String albumid;
    private String Image;
    /**
     * Url and description start as "" rather than null, so their getters return an empty string
     * before any set, while the other fields, such as albumname, return null until their setters
     * run.
     */
    private String Url = "";
    private String description = "";

    public ListModelTracks() {
    }

    /*********** Set Methods ******************/
    public void setTitle(String title) {
        this.title = title;
    }
    public void setAuthor(String author) {
        this.author = author;
    }
    public void setSongsids(String songsids) {
        this.songsids = songsids;
    }
    public void setAlbumname(String albumname) {
        this.albumname = albumname;
    }
    public void setArtistid(String artistid) {
        this.artistid = artistid;
    }
    public void setAlbumid(String albumid) {
        this.albumid = albumid;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public void setImage(String Image) {
        this.Image = Image;
    }
    public void setUrl(String Url) {
        this.Url = Url;
    }


    /*********** Get Methods ****************/
    public String getTitle() {
        return this.title;
    }
    public String getDescrition() {
        return this.description;
    }
    public String getAuthor() { return this.author; }
    public String getSongsids() { return this.songsids; }
    public String getArtistid() {return this.artistid; }
    public String getAlbumname() {return this.albumname; }
    public String getAlbumid() {return this.albumid; }
    public String getImage() {
        return this.Image;
    }
    public String getUrl() {
        return this.Url;
    }
}
