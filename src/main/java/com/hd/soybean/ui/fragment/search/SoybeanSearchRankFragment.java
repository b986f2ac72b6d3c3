/*
 * Search landing page with two sections: a tag cloud of past search keywords and a horizontal grid
 * of hot keywords from the API. onInitAllDatum zips the stored history and the hot list into a
 * Bundle. Each source is loaded on an IO thread with errors replaced by an empty list.
 * RankDataObserver applies the Bundle on the main thread and reveals each section only when its
 * list is non-empty. New searches arrive as a TextEvent and move to the front of the tags, and the
 * clean button clears both stored and shown history. Taps in either section reach the listener set
 * by setKeywordSelectListener through onTextSubmitted.
 */
package com.hd.soybean.ui.fragment.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.soybean.R;
import com.hd.soybean.annotations.FragmentAnnotation;
import com.hd.soybean.event.TextEvent;
import com.hd.soybean.listener.TextInputListener;
import com.hd.soybean.listener.animator.BaseObserver;
import com.hd.soybean.manager.SearchHistory;
import com.hd.soybean.model.SoybeanKeywordInfo;
import com.hd.soybean.recycler.adapter.SoybeanSearchRankGroup02Adapter;
import com.hd.soybean.retrofit.SoybeanApiFactory;
import com.hd.soybean.ui.BaseSoybeanFragmentV4;
import com.hd.soybean.widget.SoybeanTagsLayout;
import com.caldevio.android.lib.utils.DisplayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@FragmentAnnotation(layoutId = R.layout.sr_layout_fragment_search_rank, registerEventBus = true)
public class SoybeanSearchRankFragment extends BaseSoybeanFragmentV4 implements TextInputListener {

    @BindView(R.id.sr_id_recycler_view)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.sr_id_tags_layout)
    protected SoybeanTagsLayout mTagsLayout;
    @BindView(R.id.sr_id_search_history_layout)
    protected LinearLayout mLinearLayoutHistory;
    @BindView(R.id.sr_id_search_keywords_layout)
    protected LinearLayout mLinearLayoutKeywords;
    /**
     * History tag adapter, created by getTagsAdapter and shared by the load result, the event
     * handler and the clean button.
     */
    private SearchTagsAdapter tagsAdapter;
    /**
     * Outer receiver of keywords picked in either section; while null, picks go nowhere.
     */
    private TextInputListener keywordSelectListener;
    private SoybeanSearchRankGroup02Adapter groupAdapter;
    /**
     * Handle of the current load. It is replaced on each onInitAllDatum and disposed in
     * onBeforeDestroy.
     */
    private RankDataObserver dataObserver;

    public static SoybeanSearchRankFragment newInstance(Bundle bundle) {
        SoybeanSearchRankFragment fragment = new SoybeanSearchRankFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onInitAllViews() {
        // Both sections start hidden. applyBundle and the event handler only ever make them
        // visible, and only the clean button hides history again.
        mLinearLayoutKeywords.setVisibility(View.GONE);
        mLinearLayoutHistory.setVisibility(View.GONE);

        mTagsLayout.setAdapter(getTagsAdapter());

        // With HORIZONTAL orientation the span count of 5 is the number of rows, so keywords fill
        // columns of five and the grid scrolls sideways. For example, 20 keywords make four
        // columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),
                5, OrientationHelper.HORIZONTAL, false);
        // Every item takes one span, the same as the default lookup.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(getGroupAdapter());
    }

    @Override
    protected void onInitAllDatum() {
        // A previous load is disposed so that only one observer applies results.
        if (dataObserver != null && !dataObserver.isDisposed()) {
            dataObserver.dispose();
        }
        dataObserver = new RankDataObserver();
        // zip pairs the first item from each source and emits a Bundle only once both have
        // emitted. Because both sources swap errors for an empty list, a failure in one still lets
        // the other's data show.
        Observable.zip(
                SearchHistory.getInstance()
                        .loadKeywords(getContext())
                        .onErrorReturnItem(new ArrayList<String>())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io()),
                SoybeanApiFactory.getHotSearchKeywords(getContext())
                        .onErrorReturnItem(new ArrayList<SoybeanKeywordInfo>())
                        .map(new Function<List<SoybeanKeywordInfo>, List<SoybeanKeywordInfo>>() {
                            @Override
                            public List<SoybeanKeywordInfo> apply(List<SoybeanKeywordInfo> keywordInfos) throws Exception {
                                // Guards against a null list so that size and subList below cannot
                                // fail.
                                if (keywordInfos == null) {
                                    keywordInfos = new ArrayList<>();
                                }
                                // Keeps at most the first 20 hot keywords: 35 in gives 20 out, and
                                // 12 in stays 12. Copying into a new ArrayList makes the result
                                // independent of the sublist view.
                                int limitSize = 20;
                                if (limitSize < keywordInfos.size()) {
                                    keywordInfos = new ArrayList<>(keywordInfos.subList(0, limitSize));
                                }
                                return keywordInfos;
                            }
                        })
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io()),
                new BiFunction<List<String>, List<SoybeanKeywordInfo>, Bundle>() {
                    @Override
                    public Bundle apply(List<String> strings, List<SoybeanKeywordInfo> soybeanKeywordInfos) throws Exception {
                        Bundle bundle = new Bundle();
                        // These keys must match the ones read back in applyBundle.
                        bundle.putSerializable("history", (Serializable) strings);
                        bundle.putSerializable("keywords", (Serializable) soybeanKeywordInfos);
                        return bundle;
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataObserver);
    }

    private SoybeanSearchRankGroup02Adapter getGroupAdapter() {
        if (groupAdapter == null) {
            groupAdapter = new SoybeanSearchRankGroup02Adapter(getLayoutInflater());
            // The adapter reports a picked keyword to this fragment, which forwards it to
            // keywordSelectListener.
            groupAdapter.setOnKeywordSelectListener(this);
        }
        return groupAdapter;
    }

    private SearchTagsAdapter getTagsAdapter() {
        if (tagsAdapter == null) {
            tagsAdapter = new SearchTagsAdapter(getContext());
            tagsAdapter.setOnKeywordSelectListener(this);
        }
        return tagsAdapter;
    }

    @Override
    public void onTextSubmitted(String text) {
        if (keywordSelectListener != null) {
            keywordSelectListener.onTextSubmitted(text);
        }
    }

    public void setKeywordSelectListener(TextInputListener listener) {
        this.keywordSelectListener = listener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveInsertSearchEvent(TextEvent event) {
        String keyword = event.getText();
        getTagsAdapter().addItem(keyword);
        if (0 < getTagsAdapter().getCount()) {
            mLinearLayoutHistory.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.sr_id_search_history_clean_btn})
    public void onHistoryCleanBtnClicked(View view) {
        // Clears stored history, then the shown tags, then hides the section. The hot keyword
        // section is left as it is.
        SearchHistory.getInstance().clearKeywords(getContext());
        getTagsAdapter().setItems(new ArrayList<String>());
        mLinearLayoutHistory.setVisibility(View.GONE);
        Toast.makeText(getContext(), "清除成功", Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onBeforeDestroy() {
        if (dataObserver != null && !dataObserver.isDisposed()) {
            dataObserver.dispose();
        }
    }

    /**
     * History tag adapter. It holds at most 20 keywords, builds one TextView per tag on demand,
     * and reports a tapped tag through its listener.
     */
    class SearchTagsAdapter extends SoybeanTagsLayout.TagsAdapter implements View.OnClickListener {

        private List<String> items;
        private TextInputListener keywordListener;
        private Context context;
        private int paddingHorizontal;
        private int paddingVertical;


        SearchTagsAdapter(Context context) {
            this.context = context;
            // Paddings are converted from 18dp and 6dp to pixels once here, so getView does no
            // conversion per tag.
            this.paddingHorizontal = DisplayUtils.dipToPixels(context, 18f);
            this.paddingVertical = DisplayUtils.dipToPixels(context, 6f);
        }

        /**
         * Replaces the contents with the entries of items, or with nothing when items is null,
         * then trims to the first 20 and redraws.
         */
        void setItems(List<String> items) {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }

            this.items.clear();
            if (items != null) {
                this.items.addAll(items);
            }
            int limitSize = 20;
            // For example, 25 stored keywords leave the first 20.
            if (limitSize < this.items.size()) {
                this.items = this.items.subList(0, limitSize);
            }
            notifyDataSetChanged();
        }

        /**
         * Moves item to the front. An equal entry already present is removed first, so there are
         * no duplicates: [b, a, c] plus a gives [a, b, c]. A new entry on a full list of 20 pushes
         * the last entry out.
         */
        void addItem(String item) {
            if (item == null) {
                return;
            }
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            // indexOf uses equals, so only an exact string match counts as a duplicate.
            int index = this.items.indexOf(item);
            if (-1 != index) {
                this.items.remove(index);
            }
            this.items.add(0, item);
            int limitSize = 20;
            if (limitSize < this.items.size()) {
                this.items = this.items.subList(0, limitSize);
            }
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position) {
            // A fresh TextView is built on every call; nothing is recycled.
            TextView textView = new TextView(context);
            textView.setSingleLine();
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setBackgroundResource(R.drawable.sr_drawable_search_tags_item_bg);
            textView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
            String keyword = getItems().get(position);
            // The full keyword is put in the tag before the label is shortened, so a tap submits
            // the whole keyword rather than the truncated text.
            textView.setTag(keyword);
            textView.setOnClickListener(this);
            // Labels longer than 10 characters after trimming show the first 10 plus "...", so "
            // abcdefghijkl " shows as "abcdefghij...". Shorter keywords keep their untrimmed text.
            if (10 < keyword.trim().length()) {
                keyword = keyword.trim().substring(0, 10) + "...";
            }
            textView.setText(keyword);
            return textView;
        }

        @Override
        public int getCount() {
            return getItems().size();
        }

        /**
         * The list is created lazily so that getCount and getView work before any setItems or
         * addItem.
         */
        private List<String> getItems() {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            return this.items;
        }


        void setOnKeywordSelectListener(TextInputListener listener) {
            this.keywordListener = listener;
        }

        @Override
        public void onClick(View view) {
            Object tag = view.getTag();
            // Views without a String tag are ignored.
            if (tag instanceof String == false) {
                return;
            }
            String keyword = (String) tag;
            if (keywordListener != null) {
                keywordListener.onTextSubmitted(keyword);
            }
        }
    }

    /**
     * Receives the zipped Bundle. Because the observer is declared without a type argument, onNext
     * casts the value back to Bundle.
     */
    private class RankDataObserver extends BaseObserver {


        @Override
        public void onNext(Object value) {
            Bundle bundle = (Bundle) value;
            applyBundle(bundle);
        }

        /**
         * Fills the hot grid and the history tags from the Bundle, ignoring a null Bundle. A
         * section is made visible only when its list is non-empty; an empty or null list leaves
         * that section's visibility unchanged.
         */
        public void applyBundle(Bundle bundle) {
            if (bundle == null) {
                return;
            }
            List<SoybeanKeywordInfo> keywordInfos;
            {
                keywordInfos = (List<SoybeanKeywordInfo>) bundle.getSerializable("keywords");
                getGroupAdapter().replaceItems(keywordInfos);
            }
            List<String> history;
            {
                history = (List<String>) bundle.getSerializable("history");
                getTagsAdapter().setItems(history);

            }
            if (history != null && 0 < history.size()) {
                mLinearLayoutHistory.setVisibility(View.VISIBLE);
            }
            if (keywordInfos != null && 0 < keywordInfos.size()) {
                mLinearLayoutKeywords.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    }
}
