/*
 * Static helpers that build explicit Intents for the app's screens and start them from the given
 * Context. Most screens get their inputs in one extra named "Bundle". Screens hosted by
 * SoybeanMineFragmentActivity and SoybeanMediaDetailActivity find two more things inside that
 * bundle: the fragment class name under "Fragment" and, where needed, the fragment's own arguments
 * under "Arguments". Detail and player launchers first record the content in ContentHistory and
 * then start the screen. The two apply-step launchers use startActivityForResult so the calling
 * Activity receives the outcome.
 */
package com.hd.soybean.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hd.soybean.R;
import com.hd.soybean.manager.ContentHistory;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.ui.activity.SoybeanApplyInfoActivity;
import com.hd.soybean.ui.activity.SoybeanApplyPhotoActivity;
import com.hd.soybean.ui.activity.SoybeanApplyUpActivity;
import com.hd.soybean.ui.activity.SoybeanGuideActivity;
import com.hd.soybean.ui.activity.SoybeanLoginActivity;
import com.hd.soybean.ui.activity.SoybeanMainActivity;
import com.hd.soybean.ui.activity.SoybeanMediaDetailActivity;
import com.hd.soybean.ui.activity.SoybeanMineFragmentActivity;
import com.hd.soybean.ui.activity.SoybeanPlayerHorActivity;
import com.hd.soybean.ui.activity.SoybeanPlayerVerActivity;
import com.hd.soybean.ui.activity.SoybeanSearchActivity;
import com.hd.soybean.ui.activity.SoybeanUserCenterActivity;
import com.hd.soybean.ui.activity.SoybeanUserModifyActivity;
import com.hd.soybean.ui.activity.SoybeanWebActivity;
import com.hd.soybean.ui.fragment.detail.SoybeanMediaDetail02Fragment;
import com.hd.soybean.ui.fragment.detail.SoybeanMediaDetail03Fragment;
import com.hd.soybean.ui.fragment.detail.SoybeanMediaDetail04Fragment;
import com.hd.soybean.ui.fragment.detail.SoybeanMediaDetailWebFragment;
import com.hd.soybean.ui.fragment.mine.SoybeanMineAboutFragment;
import com.hd.soybean.ui.fragment.mine.SoybeanMineFansFragment;
import com.hd.soybean.ui.fragment.mine.SoybeanMineFeedbackFragment;
import com.hd.soybean.ui.fragment.mine.SoybeanMineFollowFragment;
import com.hd.soybean.ui.fragment.mine.SoybeanMineHistoryFragment;
import com.hd.soybean.ui.fragment.mine.SoybeanMineNotifyFragment;
import com.hd.soybean.ui.fragment.mine.SoybeanMinePraiseFragment;
import com.hd.soybean.ui.fragment.mine.SoybeanMineSettingFragment;

/**
 * 管理各个Activity跳转
 */
@SuppressWarnings("unused")
public class SoybeanActivityLauncher {

    /**
     * Plain start with no extras; the main screen receives no "Bundle" extra.
     */
    public static void startMainActivity(Context context) {
        Intent intent = new Intent(context, SoybeanMainActivity.class);
        context.startActivity(intent);
    }

    public static void startSearchActivity(Context context) {
        Intent intent = new Intent(context, SoybeanSearchActivity.class);
        context.startActivity(intent);
        // The slide-in transition needs an Activity, so from any other Context the screen opens
        // with the default animation. The call must come after startActivity, because
        // overridePendingTransition applies to the transition just requested.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.sr_anim_activity_translate_y_enter, R.anim
                    .sr_anim_activity_nothing_exit);
        }
    }

    /**
     * The settings fragment gets no "Arguments" key at all, whereas the about and feedback
     * launchers below pass an empty bundle under it.
     */
    public static void startSettingActivity(Context context) {
        Intent intent = new Intent(context, SoybeanMineFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Fragment", SoybeanMineSettingFragment.class.getName());

        intent.putExtra("Bundle", bundle);
        context.startActivity(intent);
    }

    public static void startAboutActivity(Context context) {
        Intent intent = new Intent(context, SoybeanMineFragmentActivity.class);
        Bundle paramBundle = new Bundle();

        // The outer bundle carries the fragment's class name and, nested, its arguments; the whole
        // thing travels as the "Bundle" extra.
        Bundle bundle = new Bundle();
        bundle.putString("Fragment", SoybeanMineAboutFragment.class.getName());
        bundle.putBundle("Arguments", paramBundle);

        intent.putExtra("Bundle", bundle);
        context.startActivity(intent);
    }

    public static void startFeedbackActivity(Context context) {
        Intent intent = new Intent(context, SoybeanMineFragmentActivity.class);
        Bundle paramBundle = new Bundle();

        Bundle bundle = new Bundle();
        bundle.putString("Fragment", SoybeanMineFeedbackFragment.class.getName());
        bundle.putBundle("Arguments", paramBundle);

        intent.putExtra("Bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * The user whose follow list is shown goes in as a Serializable under "UserInfo" in the
     * fragment arguments; a null userInfo is stored as null.
     */
    public static void startFollowList(Context context, SoybeanUserInfo userInfo) {
        Intent intent = new Intent(context, SoybeanMineFragmentActivity.class);
        Bundle paramBundle = new Bundle();
        paramBundle.putSerializable("UserInfo", userInfo);

        Bundle bundle = new Bundle();
        bundle.putString("Fragment", SoybeanMineFollowFragment.class.getName());
        bundle.putBundle("Arguments", paramBundle);

        intent.putExtra("Bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * Same shape as startFollowList; only the fragment class differs.
     */
    public static void startFansList(Context context, SoybeanUserInfo userInfo) {
        Intent intent = new Intent(context, SoybeanMineFragmentActivity.class);
        Bundle paramBundle = new Bundle();
        paramBundle.putSerializable("UserInfo", userInfo);

        Bundle bundle = new Bundle();
        bundle.putString("Fragment", SoybeanMineFansFragment.class.getName());
        bundle.putBundle("Arguments", paramBundle);

        intent.putExtra("Bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * This and the next two launchers differ only in the fragment class, and none of them passes
     * an "Arguments" bundle.
     */
    public static void startNotifyList(Context context) {
        Intent intent = new Intent(context, SoybeanMineFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Fragment", SoybeanMineNotifyFragment.class.getName());

        intent.putExtra("Bundle", bundle);
        context.startActivity(intent);
    }

    public static void startHistoryList(Context context) {
        Intent intent = new Intent(context, SoybeanMineFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Fragment", SoybeanMineHistoryFragment.class.getName());

        intent.putExtra("Bundle", bundle);
        context.startActivity(intent);
    }

    public static void startPraiseList(Context context) {
        Intent intent = new Intent(context, SoybeanMineFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Fragment", SoybeanMinePraiseFragment.class.getName());

        intent.putExtra("Bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * The user center is its own activity rather than a hosted fragment, so "UserInfo" sits
     * directly in the "Bundle" extra with no nested "Arguments".
     */
    public static void startUserCenter(Context context, SoybeanUserInfo userInfo) {
        Intent intent = new Intent(context, SoybeanUserCenterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("UserInfo", userInfo);

        intent.putExtra("Bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * Dispatches on the content's local type: 0, 4 and 5 open the web detail, and 1, 2 and 3 open
     * detail variants 02, 03 and 04. For example, type 2 fails the first two checks and calls
     * startDetail03. Any other value starts nothing and records no history. The checks are
     * separate ifs, but the values are disjoint, so at most one screen starts. contentInfo must be
     * non-null because getLocalType is called on it.
     */
    public static void startMediaDetail(Context context, SoybeanContentInfo contentInfo) {
        final int type = contentInfo.getLocalType();
        if (0 == type || 4 == type || 5 == type) {
            startWebDetail(context, contentInfo);
        }
        if (1 == type) {
            startDetail02(context, contentInfo);
        }
        if (2 == type) {
            startDetail03(context, contentInfo);
        }
        if (3 == type) {
            startDetail04(context, contentInfo);
        }
    }

    /**
     * All four detail launchers share SoybeanMediaDetailActivity and differ only in the fragment
     * class name. The content sits under "ContentInfo" inside "Arguments". They and the two
     * player launchers record the content in the browsing history.
     */
    public static void startWebDetail(Context context, SoybeanContentInfo contentInfo) {
        // The history entry is written before startActivity is called.
        ContentHistory.getInstance().addContent(context, contentInfo);
        Intent intent = new Intent(context, SoybeanMediaDetailActivity.class);
        Bundle bundleFragment = new Bundle();
        bundleFragment.putSerializable("ContentInfo", contentInfo);

        Bundle bundle = new Bundle();
        bundle.putString("Fragment", SoybeanMediaDetailWebFragment.class.getName());
        bundle.putBundle("Arguments", bundleFragment);

        intent.putExtra("Bundle", bundle);
        context.startActivity(intent);
    }

    public static void startDetail02(Context context, SoybeanContentInfo contentInfo) {
        ContentHistory.getInstance().addContent(context, contentInfo);
        Intent intent = new Intent(context, SoybeanMediaDetailActivity.class);
        Bundle bundleFragment = new Bundle();
        bundleFragment.putSerializable("ContentInfo", contentInfo);

        Bundle bundle = new Bundle();
        bundle.putString("Fragment", SoybeanMediaDetail02Fragment.class.getName());
        bundle.putBundle("Arguments", bundleFragment);

        intent.putExtra("Bundle", bundle);
        context.startActivity(intent);
    }

    public static void startDetail03(Context context, SoybeanContentInfo contentInfo) {
        ContentHistory.getInstance().addContent(context, contentInfo);
        Intent intent = new Intent(context, SoybeanMediaDetailActivity.class);
        Bundle bundleFragment = new Bundle();
        bundleFragment.putSerializable("ContentInfo", contentInfo);

        Bundle bundle = new Bundle();
        bundle.putString("Fragment", SoybeanMediaDetail03Fragment.class.getName());
        bundle.putBundle("Arguments", bundleFragment);

        intent.putExtra("Bundle", bundle);
        context.startActivity(intent);
    }

    public static void startDetail04(Context context, SoybeanContentInfo contentInfo) {
        ContentHistory.getInstance().addContent(context, contentInfo);
        Intent intent = new Intent(context, SoybeanMediaDetailActivity.class);
        Bundle bundleFragment = new Bundle();
        bundleFragment.putSerializable("ContentInfo", contentInfo);

        Bundle bundle = new Bundle();
        bundle.putString("Fragment", SoybeanMediaDetail04Fragment.class.getName());
        bundle.putBundle("Arguments", bundleFragment);

        intent.putExtra("Bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * Shortcut that always passes type 0.
     */
    public static void startPlayerVer(Context context, SoybeanContentInfo contentInfo) {
        startPlayerVerWithType(context, contentInfo, 0);
    }

    public static void startPlayerVerWithType(Context context, SoybeanContentInfo contentInfo, int type) {
        ContentHistory.getInstance().addContent(context, contentInfo);
        Intent intent = new Intent(context, SoybeanPlayerVerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ContentInfo", contentInfo);
        // The type sits beside "ContentInfo" directly in the "Bundle" extra, because the player
        // screens host no fragment.
        bundle.putInt("type", type);

        intent.putExtra("Bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * Same as the vertical player, but without a "type" key.
     */
    public static void startPlayerHor(Context context, SoybeanContentInfo contentInfo) {
        ContentHistory.getInstance().addContent(context, contentInfo);
        Intent intent = new Intent(context, SoybeanPlayerHorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ContentInfo", contentInfo);

        intent.putExtra("Bundle", bundle);
        context.startActivity(intent);
    }

    public static void startLogin(Context context) {
        Intent intent = new Intent(context, SoybeanLoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Title, url and override flag are passed unchanged under their "Web." keys.
     */
    public static void startWebPage(Context context, String titleName, String url, boolean titleOverride) {
        Intent intent = new Intent(context, SoybeanWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Web.Title.Name", titleName);
        bundle.putString("Web.Url", url);
        bundle.putBoolean("Web.Title.Override", titleOverride);

        intent.putExtra("Bundle", bundle);
        context.startActivity(intent);
    }

    public static void startUserModify(Context context) {
        Intent intent = new Intent(context, SoybeanUserModifyActivity.class);
        context.startActivity(intent);
    }

    public static void startApplyUp(Context context) {
        Intent intent = new Intent(context, SoybeanApplyUpActivity.class);
        context.startActivity(intent);
    }

    /**
     * context must be an Activity, or the cast throws ClassCastException; the result then comes
     * back to that Activity's onActivityResult with requestCode.
     */
    public static void startApplyInfoForResult(Context context, int requestCode) {
        Intent intent = new Intent(context, SoybeanApplyInfoActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * SoybeanApplyInfoActivity calls this with 999, and the photo screen answers with result code
     * 888 when the user commits.
     */
    public static void startApplyPhotoForResult(Context context, int requestCode) {
        Intent intent = new Intent(context, SoybeanApplyPhotoActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void startGuide(Context context) {
        Intent intent = new Intent(context, SoybeanGuideActivity.class);
        context.startActivity(intent);
    }
}
