// Stand-in for the base library's BaseEntity: the forum API's answer {ret, text, data}.
package com.qianfanyun.base.entity;

public class BaseEntity<T> {
    private int ret;
    private String text;
    private T data;

    public int getRet() { return ret; }
    public void setRet(int ret) { this.ret = ret; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public T getData() { return data; }
    public void setData(T data) { this.data = data; }
}
