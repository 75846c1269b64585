package com.pelvemex.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.pelvemex.forum.activity.LoginActivity;
import com.wangjing.utilslibrary.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void appStartsOpensLoginAndDeliversBusEvents() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertSame(RuntimeEnvironment.getApplication(), AppUtils.getContext());

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        assertSame(login, AppUtils.getTopActivity());

        TestSupport.Events events = new TestSupport.Events();
        MyApplication.getBus().post("hello");
        events.unregister();
        assertEquals("hello", events.posted.get(0));
    }
}
