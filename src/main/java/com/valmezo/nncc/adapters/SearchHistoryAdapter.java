/*
 * Shows search-history words in a RecyclerView, one searchhistory_item row per array entry. The
 * adapter holds the array it is given and replaces it whole through setWords, which redraws the
 * list. Taps report only the index, so whoever receives them needs the same array to find the
 * word.
 */
package com.valmezo.nncc.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmezo.nncc.R;

/**
 * 搜索历史关键字列表，点击一行回调它在 words 中的下标。
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder> {

    private String[] words;
    private OnItemHistoryClickListener listener;

    public SearchHistoryAdapter(String[] words, OnItemHistoryClickListener listener) {
        this.words = words;
        this.listener = listener;
    }

    /**
     * null 表示没有历史记录
     */
    public void setWords(String[] words) {
        this.words = words;
        notifyDataSetChanged();
    }

    public void setOnHistoryItemClickListener(OnItemHistoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating from the parent's context with attachToRoot false leaves it to RecyclerView to
        // add the row.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.searchhistory_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.historyWord.setText(words[position]);
        // A new handler on every bind ties the recycled row to the position it is bound to now.
        // The listener may be null, and then taps are ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemHistoryClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array and an empty array both give 0 rows.
        return words == null ? 0 : words.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView historyWord;

        ViewHolder(View itemView) {
            super(itemView);
            historyWord = (TextView) itemView.findViewById(R.id.history_word);
        }
    }

    public interface OnItemHistoryClickListener {
        void onItemHistoryClick(int position);
    }
}
