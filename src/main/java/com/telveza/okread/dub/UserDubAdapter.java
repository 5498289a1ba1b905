/*
 * Feeds a RecyclerView with user dub entries, each row showing the user's avatar, name and
 * optional age, plus the dubbed book's cover and the dub time. Rows do no playback or navigation
 * themselves. Row taps, play-button taps and seek-bar events all go to one OnItemClickListener,
 * together with the row's binding and its position, which is read back from a tag set on the row
 * root at bind time. The list is held by reference from the constructor or setList, so the owner
 * changes it and then notifies the adapter.
 */
package com.telveza.okread.dub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telveza.okread.MyApp;
import com.telveza.okread.R;
import com.telveza.okread.data.model.Book;
import com.telveza.okread.data.model.User;
import com.telveza.okread.data.model.UserDub;
import com.telveza.okread.databinding.UserDubItemBinding;
import com.telveza.okread.util.Utils;

import java.util.List;

public class UserDubAdapter extends RecyclerView.Adapter<UserDubAdapter.ViewHolder> {

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Held by reference and not copied, so rows added or removed by the owner appear after a
     * notify call; a null list counts as zero rows.
     */
    private List<UserDub> list;

    public void setList(List<UserDub> list) {
        this.list = list;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Optional: every forwarding handler checks it for null, so events that happen before
     * setListener are dropped.
     */
    private OnItemClickListener listener;

    public UserDubAdapter(List<UserDub> list) {
        this.list = list;
    }

    /**
     * Each callback gets the row binding so the receiver can update that row's views directly, and
     * the position so it can index its own copy of the list.
     */
    public interface OnItemClickListener {

        void onItemClick(UserDubItemBinding binding, int position);
        void onItemAudioPlay(UserDubItemBinding binding, int position);
        void onStopTrackingTouch(UserDubItemBinding binding, int position, SeekBar seekBar);
        void onProgressChanged(UserDubItemBinding binding, int position, SeekBar seekBar, int progress, boolean fromUser);
        void onStartTrackingTouch(UserDubItemBinding binding, int position, SeekBar seekBar);
    }

    /**
     * Keeps the generated binding so bind code and the receiver reach row views without lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        UserDubItemBinding binding;

        public ViewHolder(UserDubItemBinding binding){
            super(binding.getRoot());
            this.binding = binding;
        }

        public UserDubItemBinding getBinding() {
            return binding;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Click and seek listeners are attached once per holder here, not on each bind; because
        // they read the position from the root tag when the event fires, a recycled holder reports
        // the row it currently shows.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        UserDubItemBinding binding = UserDubItemBinding.inflate(inflater, parent, false);
        // Hides the embedded book layout's divider and favourite button for every row of this
        // list.
        binding.bookDub.book.divider.setVisibility(View.GONE);
        binding.bookDub.book.ibFav.setVisibility(View.GONE);
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The tag is an Integer set in onBindViewHolder, and the cast unboxes it, so
                    // forwarding depends on the row having been bound first.
                    listener.onItemClick(
                            binding,
                            (int) binding.getRoot().getTag());
                }
            }
        });
        binding.bookDub.dub.btPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemAudioPlay(
                            binding,
                            (int) binding.getRoot().getTag());
                }
            }
        });
        // All three seek-bar events are forwarded unchanged, including progress changes made in
        // code, where fromUser is false.
        binding.bookDub.dub.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onProgressChanged(
                            binding,
                            (int) binding.getRoot().getTag(),
                            seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(
                            binding,
                            (int) binding.getRoot().getTag(),
                            seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(
                            binding,
                            (int) binding.getRoot().getTag(),
                            seekBar);
                }
            }
        });
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Stores the position for the listeners: if a holder is bound at position 3, a later play
        // tap on it reports position 3.
        holder.getBinding().getRoot().setTag(position);
        User user = list.get(position).user;
        holder.getBinding().ivAvatar.setImageURI(user.getAvatarUrl());
        holder.getBinding().tvName.setText(user.nickname);
        // Age is shown only when it is positive; zero or a negative value hides the view, and the
        // string resource formats the number.
        if (user.age > 0) {
            holder.getBinding().tvAge.setText(MyApp.getContext().getString(R.string.age, user.age));
            holder.getBinding().tvAge.setVisibility(View.VISIBLE);
        } else {
            holder.getBinding().tvAge.setVisibility(View.GONE);
        }
        // The book is looked up by the dub's book_id on each bind instead of being carried in the
        // list item.
        Book book = new Book().queryById(list.get(position).book_dub.book_id);
        holder.getBinding().bookDub.book.ivCover.setImageURI(book.getCoverUrl());
        holder.getBinding().bookDub.book.setItem(book);
        // The embedded book layout's comments text view shows the dub time here, formatted by
        // Utils.Date2StrTime.
        holder.getBinding().bookDub.book.tvComments.setText(Utils.Date2StrTime(list.get(position).book_dub.time));
        holder.getBinding().bookDub.book.ivRight.setImageResource(R.drawable.ic_right);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the RecyclerView can be attached before any data exists.
        if (list != null) {
            return list.size();
        }
        return 0;
    }
}
