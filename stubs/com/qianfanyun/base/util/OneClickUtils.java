// Stand-in for the carrier one-click sign-in SDK: available when the SIM is ready; binding a phone opens
// the app's own bind-phone screen.
package com.qianfanyun.base.util;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.pelvemex.forum.activity.login.ThirdLoginBindPhoneActivity;

public class OneClickUtils {
    public static boolean isAvailable(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony != null && telephony.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static void startBindPhone(Context context) {
        context.startActivity(new Intent(context, ThirdLoginBindPhoneActivity.class));
    }
}
