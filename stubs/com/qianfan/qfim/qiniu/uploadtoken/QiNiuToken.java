// Stand-in for the IM library's QiNiuToken: the upload tokens the forum API issues.
package com.qianfan.qfim.qiniu.uploadtoken;

public class QiNiuToken {
    private int keyType;
    private String imageToken, videoToken, domain;

    public int getKeyType() { return keyType; }
    public void setKeyType(int keyType) { this.keyType = keyType; }
    public String getImageToken() { return imageToken; }
    public void setImageToken(String imageToken) { this.imageToken = imageToken; }
    public String getVideoToken() { return videoToken; }
    public void setVideoToken(String videoToken) { this.videoToken = videoToken; }
    public String getDomain() { return domain; }
    public void setDomain(String domain) { this.domain = domain; }
}
