// Stand-in for the IM library's PrivateUrlsEntity: signed urls of files in the private space.
package com.qianfan.qfim.entity;

import java.util.List;

public class PrivateUrlsEntity {
    private List<String> urls;

    public List<String> getUrls() { return urls; }
    public void setUrls(List<String> urls) { this.urls = urls; }
}
