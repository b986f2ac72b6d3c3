/*
 * Hosts one "mine" screen fragment, chosen by class name from the launching Intent, and shows a
 * share panel on request. onViewsBound creates the fragment by reflection through createFragment
 * and adds it to the container. onReceiveShareEvent opens the panel when a BundleEvent names this
 * activity. Back first closes an open panel and otherwise defers to the fragment; onResume and
 * onPause forward to the fragment only while the fragment manager does not report it as added.
 */
package com.hd.soybean.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.hd.soybean.R;
import com.hd.soybean.annotations.ActivityAnnotation;
import com.hd.soybean.annotations.StatusBarAnnotation;
import com.hd.soybean.event.BundleEvent;
import com.hd.soybean.ui.BaseSoybeanActivity;
import com.hd.soybean.ui.fragment.mine.SoybeanBaseMineFragment;
import com.hd.soybean.widget.SoybeanShareFramePanel;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ActivityAnnotation(
        layoutId = R.layout.sr_layout_activity_mine_fragment,
        registerEventBus = true)
@StatusBarAnnotation(
        statusBarViewId = R.id.sr_id_status_bar,
        translucentStatusBar = true)
public class SoybeanMineFragmentActivity extends BaseSoybeanActivity {
    /**
     * Created lazily by getSharePanel and reused; its state decides whether back or a new share
     * event acts on it.
     */
    private SoybeanShareFramePanel sharePanel;

    /**
     * Null when the Intent is missing or reflection fails, and onBackPressed then falls back to
     * the default handling.
     */
    private SoybeanBaseMineFragment mineFragment;

    @Override
    protected void onViewsBound() {
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }
        // Expects a nested "Bundle" with a class name under "Fragment" and fragment arguments
        // under "Arguments".
        Bundle bundle = intent.getBundleExtra("Bundle");
        String fragment = bundle.getString("Fragment");
        Bundle arguments = bundle.getBundle("Arguments");
        mineFragment = createFragment(fragment, arguments);
        // Without a fragment nothing is added, and the container stays empty.
        if (null == mineFragment) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.sr_id_fragment_container, mineFragment);
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * Creates an instance with the no-argument constructor and calls newInstance(Bundle) on it. It
     * returns the result only if that result is a SoybeanBaseMineFragment, and null otherwise.
     */
    private SoybeanBaseMineFragment createFragment(String clazzName, Bundle arguments) {
        try {
            Class<?> clazz = Class.forName(clazzName);
            Method method = clazz.getMethod(
                    "newInstance",
                    Bundle.class);
            method.setAccessible(true);
            Object o = clazz.newInstance();
            Object object = method.invoke(o, arguments);
            if (object instanceof SoybeanBaseMineFragment) {
                return (SoybeanBaseMineFragment) object;
            }
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // any other failure silently yields no fragment
        }
        // Reached after any caught failure, or when newInstance returns an object of another type.
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveShareEvent(BundleEvent event) {
        String text = event.getText();
        String simpleName = getClass().getSimpleName();
        // Events are addressed by text: only an event whose text equals this class's simple name
        // is handled, so share requests meant for other screens are ignored.
        if (!simpleName.equals(text)) {
            return;
        }
        // As in onBackPressed, an existing panel accepts a new show only when its state is 2.
        if (sharePanel != null && 2 != sharePanel.getState()) {
            return;
        }
        Bundle bundle = event.getBundle();
        // This local variable hides the field of the same name; getSharePanel still stores the
        // panel in the field.
        SoybeanShareFramePanel sharePanel = getSharePanel();
        sharePanel.show(bundle);
    }

    SoybeanShareFramePanel getSharePanel() {
        if (sharePanel == null) {
            sharePanel = new SoybeanShareFramePanel(getActivityContext());
            sharePanel.setPopupCallback(getShareDialogCallback());
            sharePanel.setContainer(getWindow().getDecorView());
        }
        return sharePanel;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mineFragment && !mineFragment.isAdded()) {
            // The fragment's onResume is called directly here only when the fragment manager does not host it.
            mineFragment.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: the pause is forwarded only to a fragment that the fragment manager
        // does not report as added.
        if (null != mineFragment && !mineFragment.isAdded()) {
            mineFragment.onPause();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is called only when there is no fragment; otherwise the fragment's
        // onBackBtnPressed decides what back does once the panel is closed.
        if (sharePanel != null && 2 != sharePanel.getState()) {
            sharePanel.hide(null);
        } else if (null != mineFragment) {
            mineFragment.onBackBtnPressed();
        } else {
            super.onBackPressed();
        }
    }
}
