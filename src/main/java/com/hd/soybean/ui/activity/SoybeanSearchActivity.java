/*
 * Runs a search screen that swaps three fragments in one container: a ranking list when the box is
 * empty, keyword suggestions while typing, and results after a submit. Edit-box text flows through
 * an Rx pipeline that updates the clear button at once and, after 400 ms of quiet, asks the API
 * for suggestions. A submit, from the keyboard's search key or a keyword picked in a fragment,
 * checks the network, records history and shows results. The three show paths share
 * currentFragment to hide whatever is visible, and the two observers are replaced before each new
 * subscription and disposed on teardown.
 */
package com.hd.soybean.ui.activity;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.soybean.R;
import com.hd.soybean.annotations.ActivityAnnotation;
import com.hd.soybean.annotations.StatusBarAnnotation;
import com.hd.soybean.event.BundleEvent;
import com.hd.soybean.listener.TextInputListener;
import com.hd.soybean.listener.animator.BaseObserver;
import com.hd.soybean.manager.SearchHistory;
import com.hd.soybean.retrofit.SoybeanApiFactory;
import com.hd.soybean.ui.BaseSoybeanActivity;
import com.hd.soybean.ui.BaseSoybeanFragmentV4;
import com.hd.soybean.ui.fragment.search.SoybeanSearchAssociateFragment;
import com.hd.soybean.ui.fragment.search.SoybeanSearchRankFragment;
import com.hd.soybean.ui.fragment.search.SoybeanSearchResultFragment;
import com.hd.soybean.widget.RxJavaCompatEditText;
import com.hd.soybean.widget.SoybeanShareFramePanel;
import com.caldevio.android.lib.utils.NetworkUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索过程：1.展示排行，2.提示关键字，3.展示结果
 */
@ActivityAnnotation(layoutId = R.layout.sr_layout_activity_search,
        registerEventBus = true)
@StatusBarAnnotation(statusBarViewId = R.id.sr_id_status_bar, translucentStatusBar = true)
public class SoybeanSearchActivity extends BaseSoybeanActivity implements TextInputListener {
    @BindView(R.id.sr_id_search_edit_text_btn_cancel)
    protected TextView mTextViewBtnCancel;
    @BindView(R.id.sr_id_search_edit_text_btn_clear)
    protected ImageView mImageViewBtnClear;
    @BindView(R.id.sr_id_search_edit_text)
    protected RxJavaCompatEditText mRxJavaEditText;
    /**
     * Current subscriber to the edit box's text changes; search() replaces it, which drops any
     * debounced text still pending.
     */
    private SearchTextObserver searchTextObserver;
    /**
     * Whichever of the three fragments was last shown; each show path compares against it to skip
     * a redundant transaction and to know which fragment to hide.
     */
    private BaseSoybeanFragmentV4 currentFragment;
    private SoybeanSearchRankFragment rankFragment;
    private SoybeanSearchResultFragment resultFragment;
    private SoybeanSearchAssociateFragment associateFragment;
    private SoybeanShareFramePanel sharePanel;
    /**
     * Subscriber to the in-flight suggestion request; disposing it discards a late response so it
     * cannot replace a newer screen.
     */
    private KeywordAssociateObserver associateObserver;


    @Override
    protected void onViewsBound() {
        mRxJavaEditText.setOnEditorActionListener(new EditorActionHandler());
        // Subscribing before the ranking is shown means every later edit, including a clear, is
        // observed from the start.
        observeSearchText();
        showRankFragment();
    }

    private void observeSearchText() {
        if (searchTextObserver != null && !searchTextObserver.isDisposed()) {
            searchTextObserver.dispose();
        }
        searchTextObserver = new SearchTextObserver();
        mRxJavaEditText.getTextChangeObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .map(cs -> {
                    // This map runs before the debounce, so the clear button and the fallback to
                    // the ranking react on every keystroke, not 400 ms later.
                    if (cs != null && cs.length() > 0) {
                        mImageViewBtnClear.setVisibility(View.VISIBLE);
                    } else {
                        mImageViewBtnClear.setVisibility(View.GONE);
                    }
                    if (cs.trim().length() <= 0) {
                        showRankFragment();
                    }
                    return cs;
                })
                .debounce(400L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(searchTextObserver);

    }

    @Override
    public void onTextSubmitted(String keyword) {
        if (null != keyword && keyword.trim().length() > 0) {
            keyword = keyword.trim();
            if (null != searchTextObserver) {
                // Set before setText so the echoed text change is not treated as typing and does
                // not pop up suggestions for a keyword already being searched.
                searchTextObserver.setLastKeyword(keyword);
            }
            mRxJavaEditText.setText(keyword);
            // Places the cursor after the last character, for example at index 3 for "tea".
            mRxJavaEditText.setSelection(keyword.length());
            search(keyword);
            if (keyword != null && keyword.trim().length() > 0) {
                mImageViewBtnClear.setVisibility(View.VISIBLE);
            }
        }
    }

    private void requestAssociate(final String keyword) {
        // Only the newest keyword's response is shown: if "ab" is still loading when "abc" is
        // requested, the "ab" result is dropped.
        if (associateObserver != null && !associateObserver.isDisposed()) {
            associateObserver.dispose();
        }
        associateObserver = new KeywordAssociateObserver(keyword);
        SoybeanApiFactory.getKeywordAssociate(
                getActivityContext(), keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(associateObserver);
    }

    private void showRankFragment() {
        if (null == rankFragment) {
            // Created once and reused, so the ranking fragment keeps its state across switches.
            rankFragment = SoybeanSearchRankFragment.newInstance(null);
            rankFragment.setKeywordSelectListener(SoybeanSearchActivity.this);
        }
        if (null != currentFragment && currentFragment == rankFragment) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (null != currentFragment) {
            currentFragment.setUserVisibleHint(false);
            ft.hide(currentFragment);
        }
        if (rankFragment.isAdded()) {
            ft.show(rankFragment);
        } else {
            ft.add(R.id.sr_id_fragment_container, rankFragment);
        }
        rankFragment.setUserVisibleHint(true);
        // commitNow applies the change synchronously, so isAdded() is already true on the next
        // switch and currentFragment matches what is on screen.
        ft.commitNow();
        currentFragment = rankFragment;
    }

    private void search(final String keyword) {
        hideKeyboard();
        //判断网络
        NetworkInfo activeNetworkInfo = NetworkUtils.getActiveNetworkInfo(getActivityContext());
        // Only an active mobile or Wi-Fi connection lets the search go on; with no connection, or
        // another type, a toast is shown and the visible fragment stays as it was.
        if (activeNetworkInfo != null && (ConnectivityManager.TYPE_MOBILE == activeNetworkInfo.getType() || ConnectivityManager.TYPE_WIFI == activeNetworkInfo.getType())) {
        } else {
            Toast.makeText(getActivityContext(), "网络异常", Toast.LENGTH_SHORT).show();
            return;
        }
        // Cancels a pending suggestion request so its response cannot swap the results back out
        // for the suggestion list.
        if (associateObserver != null && !associateObserver.isDisposed()) {
            associateObserver.dispose();
        }
        // Restarts the text pipeline, discarding any debounced keystroke that would otherwise
        // request suggestions after the search.
        observeSearchText();
        SearchHistory.getInstance().addKeyword(getActivityContext(), keyword);
        if (null == resultFragment) {
            resultFragment = SoybeanSearchResultFragment.newInstance(null);
        }
        if (null != currentFragment && currentFragment == resultFragment) {
            // Already showing results: only the keyword changes, with no fragment transaction.
            resultFragment.setKeyword(keyword);
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (null != currentFragment) {
            currentFragment.setUserVisibleHint(false);
            ft.hide(currentFragment);
        }
        if (resultFragment.isAdded()) {
            ft.show(resultFragment);
        } else {
            ft.add(R.id.sr_id_fragment_container, resultFragment);
        }
        resultFragment.setUserVisibleHint(true);
        ft.commitNow();
        // Called after commitNow so the fragment is attached when it receives the keyword.
        resultFragment.setKeyword(keyword);
        currentFragment = resultFragment;
    }

    public void hideKeyboard() {
        //让键盘收回
        Object service = getSystemService(INPUT_METHOD_SERVICE);
        if (!(service instanceof InputMethodManager)) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) service;
        // Uses the edit box's window token, so the keyboard is hidden for the window that holds
        // the search field.
        inputMethodManager.hideSoftInputFromWindow(mRxJavaEditText.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }


    @OnClick(R.id.sr_id_search_edit_text_btn_clear)
    public void onBtnClearClicked(View view) {
        // The empty text goes through the map step above, which hides this button and brings back
        // the ranking.
        mRxJavaEditText.setText("");
    }

    @OnClick(R.id.sr_id_search_edit_text_btn_cancel)
    public void onBtnCancelClicked(View view) {
        finish();
    }


    private void showAssociateFragment() {
        if (null == associateFragment) {
            associateFragment = SoybeanSearchAssociateFragment.newInstance(null);
            associateFragment.setKeywordSelectListener(SoybeanSearchActivity.this);
        }
        if (null != currentFragment && currentFragment == associateFragment) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (null != currentFragment) {
            currentFragment.setUserVisibleHint(false);
            ft.hide(currentFragment);
        }
        if (associateFragment.isAdded()) {
            ft.show(associateFragment);
        } else {
            ft.add(R.id.sr_id_fragment_container, associateFragment);
        }
        associateFragment.setUserVisibleHint(true);
        ft.commitNow();
        currentFragment = associateFragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveShareEvent(final BundleEvent event) {
        final String text = event.getText();
        // Events are addressed by class name; only an event whose text equals
        // "SoybeanSearchActivity" opens the panel here.
        if (!getClass().getSimpleName().equals(text)) {
            return;
        }
        // 仅在分享面板未显示时弹出
        if (null == sharePanel || 2 == sharePanel.getState()) {
            getSharePanel().show(event.getBundle());
        }
    }

    SoybeanShareFramePanel getSharePanel() {
        if (null == sharePanel) {
            // Built on first use and attached to the window's decor view, then reused for later
            // share events.
            sharePanel = new SoybeanShareFramePanel(getActivityContext());
            sharePanel.setPopupCallback(getShareDialogCallback());
            sharePanel.setContainer(getWindow().getDecorView());
        }
        return sharePanel;
    }

    @Override
    public void onBackPressed() {
        // Back hides the panel whenever its state is anything other than 2; only in state 2, or
        // with no panel yet, does Back leave the screen.
        if (null != sharePanel && 2 != sharePanel.getState()) {
            sharePanel.hide(null);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPreDestroy() {
        // Both subscriptions are disposed on teardown so no callback touches views or fragments
        // after the screen is gone.
        if (searchTextObserver != null && !searchTextObserver.isDisposed()) {
            searchTextObserver.dispose();
        }
        if (associateObserver != null && !associateObserver.isDisposed()) {
            associateObserver.dispose();
        }
    }

    @Override
    protected int getFinishEnterAnim() {
        return R.anim.sr_anim_activity_nothing_enter;
    }

    @Override
    protected int getFinishExitAnim() {
        return R.anim.sr_anim_activity_translate_y_exit;
    }

    /**
     * Holds the keyword that was requested, so the suggestion list is labelled with the text that
     * produced it and not with whatever was typed later.
     */
    class KeywordAssociateObserver extends BaseObserver<List<String>> {
        private String keyword;

        @Override
        public void onNext(List<String> list) {
            showAssociateKeywords(list);
        }

        KeywordAssociateObserver(String keyword) {
            this.keyword = keyword;
        }

        public void showAssociateKeywords(List<String> list) {
            // A null or empty list leaves the current fragment on screen instead of showing an
            // empty suggestion list.
            if (list != null && list.size() > 0) {
                showAssociateFragment();
                associateFragment.setCurrentKeyword(keyword);
                associateFragment.setKeywordList(list);
            }
        }
    }

    private class SearchTextObserver extends BaseObserver<String> {
        // 主动提交的关键字，跳过一次关联提示
        private String lastKeyword;

        @Override
        public void onNext(String text) {
            onTextChanged(text);
        }

        public void onTextChanged(String text) {
            String keyword = text.trim();
            // The skip applies only when the text equals the submitted keyword; lastKeyword is
            // cleared after every value, so a later edit back to "tea" after submitting "tea" does
            // request suggestions.
            if (keyword.length() > 0 && (lastKeyword == null || !lastKeyword.equals(keyword))) {
                requestAssociate(keyword);
            }
            lastKeyword = null;
        }

        void setLastKeyword(String keyword) {
            lastKeyword = keyword;
        }
    }

    private class EditorActionHandler implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            // Only the search action submits; a blank or all-space box is ignored. Returning false
            // leaves the action to the default handling as well.
            if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                String keyword = mRxJavaEditText.getText().toString().trim();
                if (keyword.length() > 0) {
                    search(keyword);
                }
            }
            return false;
        }
    }

}
