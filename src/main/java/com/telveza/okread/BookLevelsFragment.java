/*
 * Lists the book levels of the category passed as "categoryId", first from the local database and
 * then from the server on a pull, or at once when nothing is stored. A successful response deletes
 * that category's stored levels, stores the new ones and queries them again, so the screen shows
 * what the database holds. A failure keeps the old rows and shows the error message. Tapping a
 * level navigates to the books screen with a filter for that category and level.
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
import com.telveza.okread.data.Error;
import com.telveza.okread.data.model.BookFilterParameter;
import com.telveza.okread.data.model.BookLevel;
import com.telveza.okread.data.model.Rsp;
import com.telveza.okread.databinding.BookLevelItemBinding;
import com.telveza.okread.databinding.FragmentBookLevelsBinding;
import com.telveza.okread.net.Net;
import com.telveza.okread.net.NetCallback;
import com.telveza.okread.widget.AlertWin;
import com.telveza.okread.widget.BaseFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The levels of one category (argument categoryId); a pull replaces them from the server, and a
 * level opens its books.
 */
public class BookLevelsFragment extends BaseFragment {
    /**
     * Set in onCreateView and cleared in onDestroyView.
     */
    private FragmentBookLevelsBinding binding;
    private long categoryId;
    /**
     * Read by the inner adapter by position; it is replaced by a new list after each successful
     * refresh.
     */
    private List<BookLevel> list;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getLong returns 0 when the argument is absent, so the query then runs for category 0.
        categoryId = requireArguments().getLong("categoryId");
        list = BookLevel.query(categoryId);
        binding = FragmentBookLevelsBinding.inflate(inflater, container, false);
        binding.rvBookLevels.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvBookLevels.setAdapter(new LevelAdapter());
        binding.refreshLayout.setOnRefreshListener(layout -> refresh());
        // With no stored levels, autoRefresh fires the refresh listener, which calls refresh().
        if (list.isEmpty()) {
            binding.refreshLayout.autoRefresh();
        }
        return binding.getRoot();
    }

    private void refresh() {
        Net.getBookLevel(categoryId, new NetCallback.Inner<Rsp.DataList<BookLevel>>(callMap) {
            @Override
            public void onSuccess(Call<Rsp.DataList<BookLevel>> call, Response<Rsp.DataList<BookLevel>> rsp) {
                // Deleting before adding replaces the category's levels instead of appending to
                // them, so levels the server no longer returns also disappear locally.
                BookLevel.deleteBookLevels(categoryId);
                Db.add(rsp.body().list);
                list = BookLevel.query(categoryId);
                // Needed because list now points to a new object, which the adapter reads on its
                // next bind.
                binding.rvBookLevels.getAdapter().notifyDataSetChanged();
                binding.refreshLayout.finishRefresh();
            }

            @Override
            protected void onFail(Call<Rsp.DataList<BookLevel>> call, Error error) {
                // Passing false marks the refresh as failed in the header.
                binding.refreshLayout.finishRefresh(false);
                AlertWin.toast(error.msg);
            }
        }, callMap);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private class LevelAdapter extends RecyclerView.Adapter<LevelAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            BookLevelItemBinding item = BookLevelItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // Reads the item currently bound to this holder at click time, so a recycled row
            // navigates with the level it shows.
            item.getRoot().setOnClickListener(v -> {
                BookLevel level = item.getItem();
                // Builds the books screen's arguments: a filter for this category and level, the
                // level's formatted title, and isFavourite set to false.
                Bundle args = new BooksFragmentArgs.Builder()
                        .setFilter(new BookFilterParameter(categoryId, level.get_id(), 0, 0))
                        .setTitle(level.getTitleFormatted())
                        .setIsFavourite(false)
                        .build().toBundle();
                NavHostFragment.findNavController(BookLevelsFragment.this).navigate(R.id.action_bookLevelsFragment_to_BooksFragment, args);
            });
            return new Holder(item);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            BookLevel level = list.get(position);
            holder.binding.setItem(level);
            holder.binding.ivCover.setImageURI(level.getCoverUrl());
        }

        @Override
        public int getItemCount() {
            return list != null ? list.size() : 0;
        }

        class Holder extends RecyclerView.ViewHolder {
            final BookLevelItemBinding binding;

            Holder(BookLevelItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
