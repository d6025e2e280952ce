/*
 * Runs the "mine" screen. It shows either a login prompt or the stored user phone, shows the app
 * version, and routes clicks on the login row and the rate, about and recommend entries. The login
 * label is set at startup and again each time a "NoLoginStatus" event arrives through rxManager.
 * PersonalActivity posts that same event after logout, so the event name ties the two screens
 * together.
 */
package com.lanmevo.mvp.mine.widget;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.lanmevo.R;
import com.lanmevo.base.BasicBarActivity;
import com.lanmevo.mvp.mine.delegate.MineDelegate;
import com.lanmevo.util.ApplicationUtils;
import com.lanmevo.util.UserInfoHelper;

public class MineActivity extends BasicBarActivity<MineDelegate> {

    @Override
    protected void initWight(Bundle savedInstanceState) {
        super.initWight(savedInstanceState);
        setStatusBarColor(R.color.colorAccent);
        // Set the label now, because the subscription on the next line only handles later events.
        noLoginStatus();
        rxManager.on("NoLoginStatus", o -> noLoginStatus());

        ApplicationUtils utils = ApplicationUtils.getInstance(this);
        ((TextView) getViewDelegate().get(R.id.mine_version)).
                setText(getString(R.string.setting_version_label, utils.getAppVersionName()));

        getViewDelegate().setOnClickListener(v -> {
            switch (v.getId()) {
                case R.id.mine_login_layout:
                    // When noLoginVer(false) is true the label reads as a login prompt, so this
                    // row opens login; otherwise it opens the personal page.
                    if (noLoginVer(false))
                        getViewDelegate().login(this);
                    else
                        getViewDelegate().toPersonal(this);
                    break;
                case R.id.mine_app_assess:
                    // Opens this package's store page through the market: scheme. If no app can
                    // handle that intent, startActivity throws and a toast is shown instead.
                    try {
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(it);
                    } catch (Exception e) {
                        getViewDelegate().toast("未找到相应的应用市场");
                    }
                    break;
                case R.id.mine_about_me:
                    getViewDelegate().aboutMe(this);
                    break;
                case R.id.mine_recommend:
                    // Shares the app name, wrapped in brackets, as plain text through the system
                    // chooser.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "APP推荐");
                    intent.putExtra(Intent.EXTRA_TEXT, "【" + getString(R.string.app_name) + "】");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(Intent.createChooser(intent, "分享APP给好友"));
                    break;
            }
        }, R.id.mine_login_layout, R.id.mine_about_me
                , R.id.mine_app_assess, R.id.mine_recommend, R.id.mine_update_version);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        getViewDelegate().get(R.id.tool_return_bt).setOnClickListener(v -> finish());
    }


    /**
     * Shows the login prompt while noLoginVer(false) is true; otherwise shows the stored user
     * phone.
     */
    private void noLoginStatus() {
        if (noLoginVer(false))
            ((TextView) getViewDelegate().get(R.id.mine_login_name)).setText("立即登录");
        else
            ((TextView) getViewDelegate().get(R.id.mine_login_name)).setText(UserInfoHelper.getUserPhone(this));
    }
}
