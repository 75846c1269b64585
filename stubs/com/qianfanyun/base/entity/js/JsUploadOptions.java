// Stand-in for the base library's JsUploadOptions: what a web page asks of an upload.
package com.qianfanyun.base.entity.js;

import java.io.Serializable;

public class JsUploadOptions implements Serializable {
    private int compressOption, picMaxSize, uploadType, spaceType;

    public int getCompressOption() { return compressOption; }
    public void setCompressOption(int compressOption) { this.compressOption = compressOption; }
    public int getPicMaxSize() { return picMaxSize; }
    public void setPicMaxSize(int picMaxSize) { this.picMaxSize = picMaxSize; }
    public int getUploadType() { return uploadType; }
    public void setUploadType(int uploadType) { this.uploadType = uploadType; }
    public int getSpaceType() { return spaceType; }
    public void setSpaceType(int spaceType) { this.spaceType = spaceType; }
}
