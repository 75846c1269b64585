// Stand-in for the IM library's QiNiuMediaInfoEntity: one uploaded file as the web page gets it.
package com.qianfan.qfim.entity;

public class QiNiuMediaInfoEntity {
    private String key, url, thumbnailUrl;
    private int width, height;

    public QiNiuMediaInfoEntity(String key, int width, int height, String url, String thumbnailUrl) {
        this.key = key;
        this.width = width;
        this.height = height;
        this.url = url;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getKey() { return key; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getThumbnailUrl() { return thumbnailUrl; }
    public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }
}
