/*
 * Keeps a lazily created item list behind a RecyclerView adapter, with operations to add, insert,
 * set, replace and remove items. Each operation has two forms. The plain form sends the
 * RecyclerView notify call for the exact positions it touched. The WithCallback form sends no
 * notify call and runs the caller's Runnable instead, which leaves the view refresh to the caller.
 * Null items, empty lists and out-of-range indexes are ignored without error.
 */
package com.hd.soybean.recycler;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSoybeanAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Stays null until the first mutation or getItems call, and each method either checks it or
     * creates it before use.
     */
    private List<T> items;

    public void addItem(T t) {
        if (null == t)
            return;
        if (null == items)
            items = new ArrayList<>();
        // The position is read before add, so it is the index the new item receives: with 3 items
        // it is 3.
        int position = items.size();
        items.add(t);
        notifyItemInserted(position);
    }

    public void addItemWithCallback(T t, Runnable run) {
        if (null == t)
            return;
        if (null == items)
            items = new ArrayList<>();
        items.add(t);
        if (null != run)
            run.run();
    }

    public void insertItem(int index, T t) {
        if (null == t)
            return;
        if (null == items)
            items = new ArrayList<>();
        // An index equal to size is allowed and appends. With 4 items, 0 to 4 are accepted and 5
        // is dropped without notice.
        if (0 > index || items.size() < index)
            return;
        items.add(index, t);
        notifyItemInserted(index);
    }

    public void insertItemWithCallback(int index, T t, Runnable run) {
        if (null == t)
            return;
        if (null == items)
            items = new ArrayList<>();
        if (0 > index || items.size() < index)
            return;
        items.add(index, t);
        if (null != run)
            run.run();
    }

    public void addItems(List<T> newItems) {
        if (null == newItems || newItems.isEmpty())
            return;
        if (null == items)
            items = new ArrayList<>();
        // Both values are read before addAll, because afterwards size already includes the new
        // items. Adding 2 items to a list of 5 notifies a range starting at 5 with a count of 2.
        int startPosition = items.size();
        int itemCount = newItems.size();
        if (items.addAll(newItems))
            notifyItemRangeInserted(startPosition, itemCount);
    }

    public void addItemsWithCallback(List<T> newItems, Runnable run) {
        if (null == newItems || newItems.isEmpty())
            return;
        if (null == items)
            items = new ArrayList<>();
        if (items.addAll(newItems))
            if (null != run)
                run.run();
    }

    public void insertItems(int index, List<T> newItems) {
        if (null == newItems || newItems.isEmpty())
            return;
        if (null == items)
            items = new ArrayList<>();
        if (0 > index || items.size() < index)
            return;
        int itemCount = newItems.size();
        if (items.addAll(index, newItems))
            notifyItemRangeInserted(index, itemCount);
    }

    public void insertItemsWithCallback(int index, List<T> newItems, Runnable run) {
        if (null == newItems || newItems.isEmpty())
            return;
        if (null == items)
            items = new ArrayList<>();
        if (0 > index || items.size() < index)
            return;
        if (items.addAll(index, newItems))
            if (null != run)
                run.run();
    }

    public void setItem(int index, T t) {
        if (null == t)
            return;
        if (null == items)
            items = new ArrayList<>();
        // Replacing needs an existing slot, so the bound here excludes size, unlike insert: with 4
        // items only 0 to 3 are valid.
        if (0 > index || items.size() <= index)
            return;
        items.set(index, t);
        notifyItemChanged(index);
    }

    public void setItemWithCallback(int index, T t, Runnable run) {
        if (null == t)
            return;
        if (null == items)
            items = new ArrayList<>();
        if (0 > index || items.size() <= index)
            return;
        items.set(index, t);
        if (null != run)
            run.run();
    }

    /**
     * Clears the list, then copies in the new items, so a null or empty argument leaves the
     * adapter empty. notifyDataSetChanged is used because old and new positions are never
     * compared.
     */
    public void replaceItems(List<T> newItems) {
        if (null == items)
            items = new ArrayList<>();
        items.clear();
        if (null != newItems && !newItems.isEmpty())
            items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void replaceItemsWithCallback(List<T> newItems, Runnable run) {
        if (null == items)
            items = new ArrayList<>();
        items.clear();
        if (null != newItems && !newItems.isEmpty())
            items.addAll(newItems);
        if (null != run)
            run.run();
    }

    public void removeItem(T t) {
        if (null == t || null == items || items.isEmpty())
            return;
        // indexOf finds the first element that equals t, so only that one is removed. A missing
        // item gives -1 and the method returns early.
        int index = items.indexOf(t);
        if (0 > index || items.size() <= index)
            return;
        items.remove(index);
        notifyItemRemoved(index);
    }

    public void removeItemWithCallback(T t, Runnable run) {
        if (null == t || null == items || items.isEmpty())
            return;
        int index = items.indexOf(t);
        if (0 > index || items.size() <= index)
            return;
        items.remove(index);
        if (null != run)
            run.run();
    }

    public void removeItemAt(int index) {
        if (null == items || items.isEmpty())
            return;
        if (0 > index || items.size() <= index)
            return;
        items.remove(index);
        notifyItemRemoved(index);
    }

    public void removeItemAtWithCallback(int index, Runnable run) {
        if (null == items || items.isEmpty())
            return;
        if (0 > index || items.size() <= index)
            return;
        items.remove(index);
        if (null != run)
            run.run();
    }

    /**
     * Returns the live list, not a copy, so edits made through it send none of the notify calls
     * this class makes.
     */
    public List<T> getItems() {
        if (null == items)
            items = new ArrayList<>();
        return items;
    }
}
