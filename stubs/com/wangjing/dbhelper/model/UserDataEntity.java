// Stand-in for the database helper library's UserDataEntity: a forum user as the forum API returns it.
package com.wangjing.dbhelper.model;

public class UserDataEntity {
    private int user_id;
    private String nickname;

    public int getUser_id() { return user_id; }
    public void setUser_id(int user_id) { this.user_id = user_id; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
}
