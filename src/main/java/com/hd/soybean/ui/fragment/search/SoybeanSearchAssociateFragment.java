/*
 * Shows search suggestions as a vertical list. The host pushes the current keyword and the
 * suggestions through setCurrentKeyword and setKeywordList. The adapter reports a chosen
 * suggestion to this fragment's onTextSubmitted, which forwards it to the listener given by
 * setKeywordSelectListener. Touching the list hides the keyboard when the host is a
 * SoybeanSearchActivity.
 */
package com.hd.soybean.ui.fragment.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.hd.soybean.R;
import com.hd.soybean.annotations.FragmentAnnotation;
import com.hd.soybean.listener.TextInputListener;
import com.hd.soybean.recycler.adapter.SoybeanSearchAssociateAdapter;
import com.hd.soybean.recycler.decoration.SoybeanSearchAssociateItemDecoration;
import com.hd.soybean.ui.BaseSoybeanFragmentV4;
import com.hd.soybean.ui.activity.SoybeanSearchActivity;

import java.util.List;

@FragmentAnnotation(layoutId = R.layout.sr_layout_fragment_search_associate)
public class SoybeanSearchAssociateFragment extends BaseSoybeanFragmentV4 implements TextInputListener {

    /**
     * Created by getAdapter on first use and shared by the RecyclerView and both setters.
     */
    private SoybeanSearchAssociateAdapter adapter;
    @BindView(R.id.sr_id_recycler_view)
    protected RecyclerView mRecyclerView;
    private TextInputListener keywordSelectListener;

    public static SoybeanSearchAssociateFragment newInstance(Bundle bundle) {
        SoybeanSearchAssociateFragment fragment = new SoybeanSearchAssociateFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onInitAllViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                getContext(), OrientationHelper.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // decoration
        SoybeanSearchAssociateItemDecoration itemDecoration = new SoybeanSearchAssociateItemDecoration(getContext());
        mRecyclerView.addItemDecoration(itemDecoration);
        // adapter
        mRecyclerView.setAdapter(getAdapter());


        // Returning false leaves the touch unconsumed, so scrolling and item clicks still work;
        // hiding the keyboard is only a side effect.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The instanceof check is also false for a null activity, so a touch while
                // detached does nothing.
                if(getActivity() instanceof SoybeanSearchActivity){
                    ((SoybeanSearchActivity) getActivity()).hideKeyboard();
                }
                return false;
            }
        });
    }


    private SoybeanSearchAssociateAdapter getAdapter() {
        if (adapter == null) {
            adapter = new SoybeanSearchAssociateAdapter(getContext());
            // The adapter reports to this fragment rather than to the outer listener, so the outer
            // listener can be set or changed later without rebuilding the adapter.
            adapter.setOnKeywordSelectListener(this);
        }
        return adapter;
    }

    public void setCurrentKeyword(String keyword) {
        getAdapter().setKeyword(keyword);
    }

    public void setKeywordList(List<String> suggestions) {
        getAdapter().replaceItems(suggestions);
    }

    public void setKeywordSelectListener(TextInputListener listener) {
        this.keywordSelectListener = listener;
    }

    @Override
    public void onTextSubmitted(String text) {
        // With no listener set, a selected suggestion is dropped silently.
        if (keywordSelectListener != null) {
            keywordSelectListener.onTextSubmitted(text);
        }
    }
}
