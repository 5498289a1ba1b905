/*
 * Shows a list of Vocabulary entries as checkable cards in a RecyclerView. It uses a sentence
 * layout with a play button when type equals NewWordMainFragment.NEW_BOOK_SENTENCE and a word
 * layout otherwise. Each bound card is tagged with its position, so the click, long-click and play
 * handlers can report that index to the one OnItemClickListener. A shared select-all flag drives
 * both the checked state of each card and the caller-supplied map from position to Vocabulary id,
 * which is updated as rows are bound.
 */
package com.telveza.okread.newword;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.telveza.okread.R;
import com.telveza.okread.data.model.Vocabulary;
import com.telveza.okread.databinding.NewSentenceItemViewBinding;
import com.telveza.okread.databinding.NewWordItemViewBinding;

import java.util.List;
import java.util.Map;

public class NewWordAdapter extends RecyclerView.Adapter<NewWordAdapter.ViewHolder> {
    private final String TAG = getClass().getSimpleName();
    private List<Vocabulary> list;
    /**
     * Selected rows, keyed by adapter position with the Vocabulary id as value; this is the
     * caller's own map, changed in place by onBindViewHolder.
     */
    private Map<Integer, Long> mapList;
    private boolean isSelectedAll;
    private OnItemClickListener listener;
    private int type;//2: sentence items with a play button
    private ViewDataBinding binding;
    public NewWordAdapter(List<Vocabulary> list, Map<Integer, Long> mapList,int type) {
        this.list = list;
        this.mapList = mapList;
        this.type = type;
    }

    /**
     * Neither setter calls a notify method, so the caller must refresh the adapter for new data to
     * appear.
     */
    public void setList(List<Vocabulary> list) {
        this.list = list;
    }
    public void setMapList(Map<Integer, Long> mapList) {
        this.mapList = mapList;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedAll(boolean selectedAll) {
        isSelectedAll = selectedAll;
    }

    public boolean isSelectedAll() {
        return isSelectedAll;
    }

    @NonNull
    @Override
    public NewWordAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MaterialCardView cardView;
        if(NewWordMainFragment.NEW_BOOK_SENTENCE == type){
            final NewSentenceItemViewBinding binding = NewSentenceItemViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            cardView = binding.cardView;
            this.binding = binding;
            final MaterialCardView sentenceCard = cardView;
            binding.btPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != listener){
                        // The card's tag is read at click time, so the handler reports the
                        // position from the latest bind even after the view has been recycled.
                        listener.onItemAudioPlay(sentenceCard,(int) sentenceCard.getTag());
                    }
                }
            });
        }else {
            final NewWordItemViewBinding binding = NewWordItemViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            cardView = binding.cardView;
            this.binding = binding;
        }
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onItemClick((MaterialCardView) v, (int) v.getTag());
                }
            }
        });
        cardView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != listener) {
                    // Returning the listener's result lets it consume the long press; with no
                    // listener, false lets the event fall through.
                    return listener.onItemLongClick((MaterialCardView) v, (int) v.getTag());
                }
                return false;
            }
        });
        return new ViewHolder(cardView);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull NewWordAdapter.ViewHolder holder, int position) {
        // Both layouts must contain a view with id tv_content, since it is looked up here for
        // either type.
        TextView tvContent = holder.itemView.findViewById(R.id.tv_content);
        tvContent.setText(list.get(position).getContent());
        // The click handlers unbox this tag as an int, so it must be set on every bind.
        holder.itemView.setTag(position);
        ((MaterialCardView)holder.itemView).setChecked(isSelectedAll);
        // Only rows that are actually bound touch mapList: after selectAll on 100 items with 8
        // rows on screen, only those 8 positions enter the map until more rows scroll in. While
        // the flag is false, each bind removes that row's entry.
        if(isSelectedAll){
            mapList.put(position,list.get(position).get_id());
        }else {
            mapList.remove(position);
        }
        binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void selectAll() {
        isSelectedAll = true;
        // A full rebind is needed so every visible card updates its checked state and its mapList
        // entry.
        notifyDataSetChanged();
    }

    public void unSelectAll() {
        isSelectedAll = false;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The holder keeps nothing but the card; row views are looked up again on each bind.
         */
        public ViewHolder(@NonNull MaterialCardView cardView) {
            super(cardView);
        }
    }

    public interface OnItemClickListener {
        /**
         * Each index passed is the adapter position taken from the card's tag.
         */
        void onItemAudioPlay(@NonNull MaterialCardView cardView,int index);
        void onItemClick(@NonNull MaterialCardView cardView, int index);
        boolean onItemLongClick(@NonNull MaterialCardView cardView, int index);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private TextView newItemView(@NonNull Context context) {
        // Builds a text view with the new_word_attr background; setTextSize without a unit uses
        // scaled pixels, so the size is 22sp.
        TextView child = new TextView(context);
        child.setTextSize(22);
        child.setBackground(ContextCompat.getDrawable(context, R.drawable.new_word_attr));
        return child;
    }
}
