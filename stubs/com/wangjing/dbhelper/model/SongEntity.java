// Stand-in for the database helper library's SongEntity: a local song.
package com.wangjing.dbhelper.model;

public class SongEntity {
    private String fileName, title, duration, singer, album, year, type, filePath;

    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    public String getSinger() { return singer; }
    public void setSinger(String singer) { this.singer = singer; }
    public String getAlbum() { return album; }
    public void setAlbum(String album) { this.album = album; }
    public String getYear() { return year; }
    public void setYear(String year) { this.year = year; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
}
