/*
 * Holds one list entry as plain strings: a title, an author, song, artist and album ids, an image,
 * a url and a description. Each setter stores its value as given and each getter returns it
 * unchanged, with no checks or derived values, so an instance is filled in field by field and then
 * read.
 */
package com.miratix.music.downloader.ApiService;

public class ListModel {
    private String title;
    private String author;
    private String songsid;
    private String artistid;
    private String albumid;
    private String Image;
    /**
     * Url and description start as "" rather than null, so getUrl and getDescrition return an
     * empty string until set, while the other fields stay null until their setters run.
     */
    private String Url = "";
    private String description = "";

    public ListModel() {
    }

    /*********** Set Methods ******************/
    public void setTitle(String title) {
        this.title = title;
    }
    public void setSongsid(String songsid) {
        this.songsid = songsid;
    }
    public void setAuthor(String author) {
        this.author = author;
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
    public String getSongsid() { return this.songsid; }
    public String getArtistid() {return this.artistid; }
    public String getAlbumid() {return this.albumid; }
    public String getImage() {
        return this.Image;
    }
    public String getUrl() {
        return this.Url;
    }
}
