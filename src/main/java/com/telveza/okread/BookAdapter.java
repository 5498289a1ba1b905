/*
 * Binds a list of Book objects to book_item rows, showing each book's cover, lock icon, favourite
 * heart and whether it has stored pages. Row taps and heart taps go to a single
 * OnItemClickListener. The click listeners are attached once per holder in onCreateViewHolder and
 * read the row position from the root view's tag, so a recycled holder reports the row it
 * currently shows. setList only swaps the reference; the caller must notify the adapter.
 */
package com.telveza.okread;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telveza.okread.data.model.Book;
import com.telveza.okread.data.model.Favourite;
import com.telveza.okread.databinding.BookItemBinding;

import java.util.List;

/**
 * One row per book; rows report their position through the root view's tag, which onBindViewHolder
 * sets before any listener can fire.
 */
public class BookAdapter extends RecyclerView.Adapter<BookAdapter.ViewHolder> {
    /**
     * Books numbered up to this are free samples; the others need a purchase.
     */
    private static final long FREE_BOOKS = 1;
    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<Book> list;
    private OnItemClickListener listener;

    public BookAdapter(List<Book> list) {
        this.list = list;
    }

    public void setList(List<Book> list) {
        this.list = list;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks receive the row's binding and the position read back from the root view's
     * tag.
     */
    public interface OnItemClickListener {
        void onItemClick(BookItemBinding binding, int position);

        void onFavouriteClick(BookItemBinding binding, int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BookItemBinding binding = BookItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        binding.getRoot().setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(binding, (int) binding.getRoot().getTag());
            }
        });
        binding.ibFav.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFavouriteClick(binding, (int) binding.getRoot().getTag());
            }
        });
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BookItemBinding binding = holder.binding;
        Book book = list.get(position);
        // The tag must be set on every bind, because the click lambdas created once in
        // onCreateViewHolder unbox it to an int; a stale tag would report the row the holder
        // showed before.
        binding.getRoot().setTag(position);
        binding.setItem(book);
        binding.ivCover.setImageURI(book.getCoverUrl());
        // With FREE_BOOKS at 1, a book numbered 1 hides the lock and a book numbered 2 shows it.
        binding.ivLock.setVisibility(book.number > FREE_BOOKS ? View.VISIBLE : View.GONE);
        // Queries the favourites table for the logged-in user and this book on every bind; a
        // non-null row shows the filled heart. This needs MyApp's user to be set.
        binding.ibFav.setImageResource(Favourite.query(MyApp.getContext().user.get_id(), book.get_id()) != null
                ? R.drawable.ic_favorite : R.drawable.ic_favorite_border);
        binding.ivRight.setVisibility(View.VISIBLE);
        // A positive page count shows the arrow and zero shows the download icon; the download
        // indicator is hidden on every bind.
        binding.ivRight.setImageResource(book.getPageCount() > 0 ? R.drawable.ic_right : R.drawable.ic_cloud_download);
        binding.downloadIndicator.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final BookItemBinding binding;

        public ViewHolder(BookItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
