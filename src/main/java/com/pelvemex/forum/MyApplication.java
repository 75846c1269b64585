/*
 * Boots the app: AppUtils.init runs first so later code can reach the application through
 * AppUtils.getContext, then ConfigProvider refreshes; the EventBus and the parent-forum list are
 * process-wide static state.
 */
package com.pelvemex.forum;

import android.app.Application;

import com.wangjing.utilslibrary.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import provider.ConfigProvider;

public class MyApplication extends Application {
    private static final List<Object> parentForumsList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.init(this);
        ConfigProvider.getInstance().refresh();
    }

    public static EventBus getBus() {
        return EventBus.getDefault();
    }

    public static List<Object> getParentForumsList() {
        return parentForumsList;
    }
}
