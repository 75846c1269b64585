/*
 * Shows, at most once per install, a dialog on the top activity introducing share red packets. The
 * "share_red_packet_hint" preference must be unset, and the config switch must equal 1. Confirm
 * opens the explanation page, and both buttons dismiss the dialog.
 */
package com.pelvemex.forum.util;

import android.app.Activity;
import android.view.View;

import com.pelvemex.forum.R;
import com.wangjing.utilslibrary.AppUtils;
import com.wangjing.utilslibrary.ResourceUtils;

import dialog.TipDialog;

import preference.SpUtils;

import provider.ConfigProvider;

/**
 * 介绍红包弹窗
 */
public class SharePacketHintDialog {

    /**
     * 显示介绍红包弹窗
     */
    public static void showSharePacketHint() {
        boolean isShow = SpUtils.getInstance().getBoolean("share_red_packet_hint", false);
        if (isShow) {
            return;
        }
        // Any switch value other than 1, including 0, suppresses the hint without setting the
        // flag, so a later call can still show it.
        if (ConfigProvider.getInstance().getShareRedPacketSwitch() != 1) {
            return;
        }
        final Activity activity = AppUtils.getTopActivity();
        // With no foreground activity the flag stays unset, and a later call can retry.
        if (activity != null) {
            final TipDialog dialog = new TipDialog(activity);
            dialog.showInfo("设置分享红包", "在发布的内容中，设置红包促进内容分享", "查看详情", "我知道了");
            dialog.getTitleView().getPaint().setFakeBoldText(true);
            dialog.setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The page address is the host string resource followed by
                    // "html/package_explain.php".
                    NavigationUtil.openWebView(activity, ResourceUtils.getString(R.string.host) + "html/package_explain.php", null);
                    dialog.dismiss();
                }
            });
            dialog.setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // The flag is written once the dialog is set up, not on a tap, so the hint is never
            // shown again even if it is ignored.
            SpUtils.getInstance().putBoolean("share_red_packet_hint", true);
        }
    }
}
