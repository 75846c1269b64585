/*
 * Checks start-up end to end: Robolectric creates MyApplication, whose onCreate sets AppUtils'
 * context, an opened activity becomes AppUtils' top activity, and a bus post reaches the events
 * list from TestSupport.
 */
package com.pelvemex.forum;

import static org.junit.Assert.*;

import com.pelvemex.forum.activity.LoginActivity;
import com.wangjing.utilslibrary.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends TestSupport {
    @Test
    public void appStartsOpensLoginAndDeliversBusEvents() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertSame(RuntimeEnvironment.getApplication(), AppUtils.getContext());

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        assertSame(login, AppUtils.getTopActivity());

        MyApplication.getBus().post("hello");
        // events is a fresh list for each test instance, so its first entry is this post.
        assertEquals("hello", events.get(0));
    }
}
