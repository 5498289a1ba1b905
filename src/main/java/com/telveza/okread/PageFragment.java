/*
 * Shows one book's pages in a pager and the current page's sentences in a list below it, and plays
 * that page's stretch of the book audio. onCreateView loads and sorts the pages, then selects the
 * page the filter names. Each page change stops playback and reloads the sentence list through
 * showPage. The sentences field is shared: showPage replaces it, SentenceAdapter reads it, and
 * readPage takes the audio range from its first and last entries. The player field doubles as the
 * play state: it is non-null while audio is preparing or playing, and stopReading is the one place
 * that releases it, cancels the timed stop and resets the button.
 */
package com.telveza.okread;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.telveza.okread.data.model.Book;
import com.telveza.okread.data.model.BookFilterParameter;
import com.telveza.okread.data.model.Page;
import com.telveza.okread.data.model.Sentence;
import com.telveza.okread.databinding.FragmentPageBinding;
import com.telveza.okread.databinding.PageItemBinding;
import com.telveza.okread.databinding.SentenceItemBinding;
import com.telveza.okread.util.Utils;
import com.telveza.okread.widget.BaseFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Reads the book that the filter names from the local database: its pages, the current page's
 * sentences, and the page read aloud from the book audio.
 */
public class PageFragment extends BaseFragment {
    private static final String TAG = "PageFragment";
    private FragmentPageBinding binding;
    private BookFilterParameter filter;
    /**
     * Replaced wholesale in onCreateView; PageAdapter reads whichever list is current.
     */
    private List<Page> pages = new ArrayList<>();
    private List<Sentence> sentences = new ArrayList<>();
    private MediaPlayer player;
    /**
     * Main-thread handler that holds the timed stop posted by readPage; stopReading clears
     * everything on it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        filter = PageFragmentArgs.fromBundle(requireArguments()).getFilter();
        pages = Page.query(filter.bookId);
        // Sorts by page number so pager position i is the i-th page, whatever order the query
        // returns.
        pages.sort(Comparator.comparingLong(p -> p.number));
        binding = FragmentPageBinding.inflate(inflater, container, false);
        binding.vpPage.setAdapter(new PageAdapter());
        binding.rvSentences.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvSentences.setAdapter(new SentenceAdapter());
        // Switching pages stops any audio first, so the old page's range never plays over the new
        // page's sentences.
        binding.vpPage.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                stopReading();
                showPage(position);
            }
        });
        // Finds the pager index of the page the filter names; with no match it stays 0, and if
        // several pages shared that id the last one would win.
        int start = 0;
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).get_id() == filter.pageId) {
                start = i;
            }
        }
        binding.vpPage.setCurrentItem(start, false);
        // Also called directly, so the first page's sentences load whether or not setCurrentItem
        // fires onPageSelected.
        showPage(start);
        // A non-null player means audio is preparing or playing, so the button toggles between
        // stopping and starting.
        binding.ibPlayer.setOnClickListener(v -> {
            if (player != null) {
                stopReading();
            } else {
                readPage();
            }
        });
        return binding.getRoot();
    }

    private void showPage(int position) {
        // With no pages, nothing is loaded and the counter is left as it is.
        if (pages.isEmpty()) {
            return;
        }
        // The counter is 1-based: position 0 of 12 pages shows "1/12".
        binding.tvCurPage.setText((position + 1) + "/" + pages.size());
        // Sentences are looked up by the page row's id, then sorted by number so the row order
        // follows the text.
        sentences = Sentence.query(pages.get(position).get_id());
        sentences.sort(Comparator.comparingLong(s -> s.number));
        // The adapter reads the sentences field, so the new list shows only after this notify.
        binding.rvSentences.getAdapter().notifyDataSetChanged();
    }

    /**
     * Plays the current page's part of the book audio, from its first sentence to its last.
     */
    private void readPage() {
        // The range comes from the first and last sentences, so an empty page has nothing to play.
        if (sentences.isEmpty()) {
            return;
        }
        // Both times are used as milliseconds into the audio: with start 12000 and end 15500,
        // playback seeks to 12000 and is stopped 3500 ms later.
        long start = Utils.strTime2Date(sentences.get(0).start_time).getTime();
        long end = Utils.strTime2Date(sentences.get(sentences.size() - 1).end_time).getTime();
        // Stored before preparing, so a second tap sees it and stops instead of starting another
        // player.
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            mp.seekTo((int) start);
            mp.start();
            // The page range ends by a timed stopReading rather than by the end of the audio.
            handler.postDelayed(this::stopReading, end - start);
        });
        // Returning true marks the error as handled once the player has been released.
        player.setOnErrorListener((mp, what, extra) -> {
            stopReading();
            return true;
        });
        try {
            // The book audio is loaded from the proxy URL that the app proxy gives for the book's
            // audio URL.
            player.setDataSource(MyApp.getProxy(getContext()).getProxyUrl(Book.getAudioUrl(filter.bookId)));
            player.prepareAsync();
            // The icon switches to pause at once, while the audio is still preparing.
            binding.ibPlayer.setImageResource(R.drawable.ic_audio_pause);
        } catch (IOException e) {
            Log.e(TAG, "cannot read the page", e);
            stopReading();
        }
    }

    private void stopReading() {
        // A null token removes every pending callback, which cancels the timed stop.
        handler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
            player = null;
        }
        // binding is null after onDestroyView, so the icon is only reset while the view exists.
        if (binding != null) {
            binding.ibPlayer.setImageResource(R.drawable.ic_audio_play);
        }
    }

    @Override
    public void onDestroyView() {
        // Playback stops while binding still exists, before it is dropped below.
        stopReading();
        super.onDestroyView();
        binding = null;
    }

    /**
     * Pager adapter with one item per entry of pages, showing each page's image.
     */
    private class PageAdapter extends RecyclerView.Adapter<PageAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(PageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.binding.setItem(pages.get(position));
            holder.binding.ivPage.setImageURI(pages.get(position).getCoverUrl());
        }

        @Override
        public int getItemCount() {
            return pages.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final PageItemBinding binding;

            Holder(PageItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    /**
     * List adapter over the sentences field; showPage swaps that list and then notifies.
     */
    private class SentenceAdapter extends RecyclerView.Adapter<SentenceAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(SentenceItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.binding.setItem(sentences.get(position));
            holder.binding.tvSentence.setText(sentences.get(position).content);
        }

        @Override
        public int getItemCount() {
            return sentences.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final SentenceItemBinding binding;

            Holder(SentenceItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
