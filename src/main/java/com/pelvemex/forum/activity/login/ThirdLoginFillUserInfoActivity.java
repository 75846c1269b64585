/*
 * An empty Activity with no code beyond plain Activity.
 */
package com.pelvemex.forum.activity.login;

import android.app.Activity;

public class ThirdLoginFillUserInfoActivity extends Activity {
}
