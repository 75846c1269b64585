// Stand-in for the IM library's SpaceType: the cloud-storage space a file goes to.
package com.qianfan.qfim.qiniu.uploadtoken;

public enum SpaceType {
    PUBLIC(0), PRIVATE(1);

    private final int value;

    SpaceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
