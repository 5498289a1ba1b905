/*
 * Binds a list of Vocabulary entries to card views for a RecyclerView, using a word layout or a
 * sentence layout depending on the type fixed at construction. onCreateViewHolder wires the card's
 * buttons once per created card, and each click reads the position that onBindViewHolder last
 * stored in the card's tag, then forwards that card and position to the registered
 * OnItemClickListener. onBindViewHolder fills the word and sentence text. Once the entry carries a
 * translation result, it also fills the phonetic and meaning fields through bindCardView.
 */
package com.telveza.okread.newword;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.telveza.okread.R;
import com.telveza.okread.data.model.Sentence;
import com.telveza.okread.data.model.Vocabulary;
import com.telveza.okread.databinding.SentenceCardItemBinding;
import com.telveza.okread.databinding.WordCardItemBinding;
import com.telveza.okread.widget.AnimateImageButton;

import java.util.List;

/**
 * 卡片对应的adapter
 */
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {

    private final String TAG = getClass().getSimpleName();

    private List<Vocabulary> list;
    /**
     * Compared with NewWordMainFragment.NEW_BOOK_WORD; any other value selects the sentence
     * layout, which has no phonetic button or word text.
     */
    private int type;   //type=1：生词列表中词 type=2：生词列表中句子

    /**
     * Stays null until setListener is called; button clicks are ignored while it is null.
     */
    private OnItemClickListener listener;

    public CardAdapter(List<Vocabulary> list, int type) {
        this.list = list;
        this.type = type;
    }

    /**
     * Only replaces the reference; the caller must notify the RecyclerView for the new entries to
     * appear.
     */
    public void setList(List<Vocabulary> list) {
        this.list = list;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        MaterialCardView cardView;
        // Stays null for the sentence layout, so the phonetic click listener below is only
        // attached on word cards.
        AnimateImageButton ibPlayPhonetic = null,
                ibPlaySentence;
        Button btReferenceBook;
        if (NewWordMainFragment.NEW_BOOK_WORD == type) {
            WordCardItemBinding binding = WordCardItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                    viewGroup, false);
            cardView = binding.cardView;
            ibPlayPhonetic = binding.ibPlayPhonetic;
            ibPlaySentence = binding.ibPlaySentence;
            btReferenceBook = binding.btReferenceBook;
        } else {
            SentenceCardItemBinding binding = SentenceCardItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                    viewGroup, false);
            cardView = binding.cardView;
            ibPlaySentence = binding.ibPlaySentence;
            btReferenceBook = binding.btReferenceBook;
        }
        if (null != ibPlayPhonetic) {
            ibPlayPhonetic.setOnClickListener(new AnimateImageButton.OnClickListenerImpl() {
                @Override
                public void onClick2(ImageButton view) {
                    if (listener != null) {
                        // The card must have been bound before a click, so that its tag holds the
                        // Integer position set in onBindViewHolder.
                        listener.onItemPhoneticPlay(cardView, (int) cardView.getTag());
                    }
                }
            });
        }
        ibPlaySentence.setOnClickListener(new AnimateImageButton.OnClickListenerImpl() {
            @Override
            public void onClick2(ImageButton view) {
                if (listener != null) {
                    listener.onItemSentencePlay(cardView, (int) cardView.getTag());
                }
            }
        });
        btReferenceBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemReferenceBookClick(cardView, (int) cardView.getTag());
                }
            }
        });
        return new ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Recycled cards keep the listeners made in onCreateViewHolder, so the tag is rewritten on
        // every bind to make those listeners report the item currently shown.
        viewHolder.itemView.setTag(position);
        if (NewWordMainFragment.NEW_BOOK_WORD == type) {
            TextView tvWord = viewHolder.itemView.findViewById(R.id.tv_word);
            tvWord.setText(list.get(position).getContent());
        }
        TextView sentence = viewHolder.itemView.findViewById(R.id.tv_sentence);
        // Fetches the Sentence for the entry's sentence_id on every bind and shows its content.
        sentence.setText(((Sentence) new Sentence().queryById(list.get(position).sentence_id)).content);
        // transResult stays null until a translation arrives; until then the phonetic and meaning
        // fields are empty, not what a previous binding left.
        if (null != list.get(position).transResult) {
            // With a translation the phonetic and meaning fields are filled; otherwise they are
            // blanked so a recycled card shows none of its old text.
            bindCardView((MaterialCardView) viewHolder.itemView, position);
        } else {
            TextView phoneticView = viewHolder.itemView.findViewById(R.id.tv_phonetic);
            // The sentence layout may lack tv_phonetic, hence the null check.
            if (null != phoneticView) {
                phoneticView.setText("");
            }
            ((TextView) viewHolder.itemView.findViewById(R.id.tv_mean)).setText("");
        }
    }

    /**
     * Requires a non-null transResult at this position. Entries whose type string is "sentence"
     * get only the meaning; every other type also gets the phonetic text.
     */
    public void bindCardView(MaterialCardView view, int position) {
        if (!list.get(position).type.equals("sentence")) {
            TextView phoneticView = view.findViewById(R.id.tv_phonetic);
            phoneticView.setText(list.get(position).transResult.phonetic);
        }
        TextView meanView = view.findViewById(R.id.tv_mean);
        meanView.setText(list.get(position).transResult.getMean());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items instead of an exception.
        return null != list ? list.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull MaterialCardView itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemPhoneticPlay(MaterialCardView card, int position);

        void onItemSentencePlay(MaterialCardView card, int position);

        void onItemReferenceBookClick(MaterialCardView card, int position);
    }
}
