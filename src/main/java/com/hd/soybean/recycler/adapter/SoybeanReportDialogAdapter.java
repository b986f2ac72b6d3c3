/*
 * Shows a list of report reasons as strings, with at most one row marked selected.
 * selectedPosition holds the chosen index, and each bind marks the row whose position matches it.
 * A click on any row moves the selection there and rebinds every row so the old mark clears.
 * getSelectedReport reads the chosen string back, or null when no valid row is chosen.
 */
package com.hd.soybean.recycler.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hd.soybean.recycler.BaseSoybeanAdapter;
import com.hd.soybean.recycler.viewholder.SoybeanReportDialogViewHolder;

/**
 * <pre>
 *       @desc   : 举报对话框适配器
 * </pre>
 */
public class SoybeanReportDialogAdapter extends BaseSoybeanAdapter {

    /**
     * A value of -1 means no selection; no bound position equals it, so every row starts unmarked.
     */
    private int selectedPosition = -1;
    private LayoutInflater inflater;

    public SoybeanReportDialogAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createReportViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindReportViewHolder((SoybeanReportDialogViewHolder) holder, position);
    }

    @NonNull
    public SoybeanReportDialogViewHolder createReportViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SoybeanReportDialogViewHolder(inflater, parent);
    }

    public void bindReportViewHolder(@NonNull SoybeanReportDialogViewHolder holder, int position) {
        holder.setData(getItems().get(position));
        holder.setItemSelected(selectedPosition == position);
        // A new listener is attached on every bind. It keeps the holder rather than the position,
        // so the index is read at click time.
        holder.itemView.setOnClickListener(new SelectClickListener(holder));
    }

    public void setSelectedPosition(int selectedPosition) {
        // Does not refresh rows; visible rows show the new choice only after they are next bound.
        this.selectedPosition = selectedPosition;
    }

    private class SelectClickListener implements View.OnClickListener {

        private SoybeanReportDialogViewHolder viewHolder;

        SelectClickListener(SoybeanReportDialogViewHolder holder) {
            this.viewHolder = holder;
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a layout change is
            // pending, which leaves no row selected.
            selectedPosition = viewHolder.getAdapterPosition();
            notifyDataSetChanged();
        }
    }

    public String getSelectedReport() {
        // Any index out of range, including -1 or an index beyond a shrunk list, returns null.
        // Items are cast to String, so the list must hold strings.
        if (0 <= selectedPosition && getItemCount() > selectedPosition) {
            return (String) getItems().get(selectedPosition);
        }
        return null;
    }
}
