/*
 * An empty Activity that the bind-phone dialog's confirm button starts.
 */
package com.pelvemex.forum.activity.login;

import android.app.Activity;

public class ThirdLoginBindPhoneActivity extends Activity {
}
