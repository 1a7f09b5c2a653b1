package com.draverix.e.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.draverix.e.ui.activity.FeedbackActivity;
import com.draverix.e.ui.activity.SettingActivity;
import com.draverix.e.ui.activity.UserInfoActivity;
import com.draverix.e.ui.activity.UserLoginActivity;

/**
 * 按页码跳转：5 登录，8 个人资料（昵称），9 提醒设置，16 意见反馈
 */
public class ActivityJump2 {

    public static void switchToPage(Context context, int page) {
        switchToPage(context, page, null);
    }

    public static void switchToPage(Context context, int page, Bundle bundle) {
        Class<?> cls;
        switch (page) {
            case 5:
                cls = UserLoginActivity.class;
                break;
            case 8:
                cls = UserInfoActivity.class;
                break;
            case 9:
                cls = SettingActivity.class;
                break;
            case 16:
                cls = FeedbackActivity.class;
                break;
            default:
                return;
        }
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
