/*
 * Lists the book categories stored in the local database and refreshes them through SyncData.pull
 * on a pull gesture. Tapping a category opens its levels with "categoryId" and "title" arguments.
 * The tab buttons open the dubs, the favourite books (BooksFragment with isFavourite true) and the
 * vocabulary. The binding is null from onDestroyView until the next onCreateView, and both
 * showCategories and the pull callback check for that.
 */
package com.telveza.okread;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telveza.okread.data.Db;
import com.telveza.okread.data.SyncData;
import com.telveza.okread.data.model.BookCategory;
import com.telveza.okread.databinding.BookCategoryItemBinding;
import com.telveza.okread.databinding.FragmentMainBinding;
import com.telveza.okread.widget.AlertWin;
import com.telveza.okread.widget.BaseFragment;

import java.util.List;

/**
 * The start screen: the book categories from the local database, refreshed from the server by a
 * pull; a category opens its levels, and the tab bar opens the dubs, favourites and vocabulary.
 */
public class MainFragment extends BaseFragment {
    private FragmentMainBinding binding;
    /**
     * Null until showCategories first runs with a view; the adapter reports zero rows until then.
     */
    private List<BookCategory> list;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMainBinding.inflate(inflater, container, false);
        binding.books.rvBookCategories.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.books.rvBookCategories.setAdapter(new CategoryAdapter());
        // Fills the list from the database right away, before any sync has finished.
        showCategories();
        binding.refreshLayout.setOnRefreshListener(layout -> SyncData.pull(error -> {
            // The pull can finish after the view has been destroyed; returning here keeps the
            // callback from touching a cleared binding.
            if (binding == null) {
                return;
            }
            // Passing the success flag lets the header show success or failure.
            binding.refreshLayout.finishRefresh(error.isSuccess());
            if (!error.isSuccess()) {
                AlertWin.toast(error.msg);
            }
            // Also runs after a failure, showing whatever the database holds now.
            showCategories();
        }, true));
        binding.tabbar.dubBtn.setOnClickListener(v -> NavHostFragment.findNavController(this)
                .navigate(R.id.action_mainFragment_to_userDubFragment));
        binding.tabbar.favBtn.setOnClickListener(v -> NavHostFragment.findNavController(this)
                .navigate(R.id.action_mainFragment_to_BooksFragment, new BooksFragmentArgs.Builder()
                        .setIsFavourite(true).setTitle(getString(R.string.tab_favourite)).build().toBundle()));
        binding.tabbar.newWordBtn.setOnClickListener(v -> NavHostFragment.findNavController(this)
                .navigate(R.id.action_mainFragment_to_newWordBookFragment));
        return binding.getRoot();
    }

    /**
     * Shows the categories stored now; MainActivity calls it again when its first sync ends.
     */
    public void showCategories() {
        if (binding != null) {
            // Replaces list with a new query result, so the adapter must be notified afterwards.
            list = Db.query(BookCategory.class);
            binding.books.rvBookCategories.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            BookCategoryItemBinding item = BookCategoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            item.getRoot().setOnClickListener(v -> {
                BookCategory category = item.getItem();
                Bundle args = new Bundle();
                // BookLevelsFragment reads categoryId with getLong; the title travels in the same
                // Bundle.
                args.putLong("categoryId", category.get_id());
                args.putString("title", category.title);
                NavHostFragment.findNavController(MainFragment.this).navigate(R.id.action_mainFragment_to_bookLevelsFragment, args);
            });
            return new Holder(item);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // list is non-null here, because getItemCount reports zero rows while it is null.
            BookCategory category = list.get(position);
            holder.binding.setItem(category);
            holder.binding.ivCover.setImageURI(category.getCoverUrl());
        }

        @Override
        public int getItemCount() {
            return list != null ? list.size() : 0;
        }

        class Holder extends RecyclerView.ViewHolder {
            final BookCategoryItemBinding binding;

            Holder(BookCategoryItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
