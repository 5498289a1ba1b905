/*
 * Shows a list of BookDub records as RecyclerView rows, each pairing the related book's card with
 * a small audio strip made of a play/pause button and a seek bar. Row listeners are attached once
 * per view holder in onCreateViewHolder. Each one reads the row's current position from the root
 * view's tag, which onBindViewHolder rewrites every time a holder is reused. Events then go to one
 * optional OnItemClickListener together with the row's binding, so the receiver can drive that
 * row's controls directly.
 */
package com.telveza.okread.dub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.telveza.okread.data.model.Book;
import com.telveza.okread.data.model.BookDub;
import com.telveza.okread.databinding.DubItemBinding;
import com.telveza.okread.util.Utils;

import java.util.List;

public class DubAdapter extends RecyclerView.Adapter<DubAdapter.ViewHolder> {
    private final String TAG = getClass().getSimpleName();
    /**
     * Held by reference, so changes the caller makes to this list show up after a notify call;
     * getItemCount treats null as an empty list.
     */
    private List<BookDub> list ;
    private OnItemClickListener listener;

    public DubAdapter(List<BookDub> list) {
        this.list = list;
    }

    /**
     * Only swaps the reference; the caller must still notify the adapter so the rows are redrawn.
     */
    public void setList(List<BookDub> list) {
        this.list = list;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback carries the row binding and the position read from the root tag when the event
     * fires, so a recycled row reports the position it was last bound to.
     */
    public interface OnItemClickListener{
        void onItemClick(DubItemBinding itemBinding, int position);
        void onItemAudioPlay(DubItemBinding itemBinding, int position);
        void onProgressChanged(DubItemBinding itemBinding, int position, SeekBar seekBar, int progress, boolean fromUser);
        void onStartTrackingTouch(DubItemBinding itemBinding, int position, SeekBar seekBar);
        void onStopTrackingTouch(DubItemBinding itemBinding, int position, SeekBar seekBar);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        DubItemBinding binding = DubItemBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        // The book card layout is reused here without its divider and favourite button.
        binding.book.divider.setVisibility(View.GONE);
        binding.book.ibFav.setVisibility(View.GONE);

        ViewHolder viewHolder = new ViewHolder(binding);

        // The listener field is read at event time, not captured here, so a listener set after
        // holders exist still receives events.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null)
                    listener.onItemClick(binding,(int)binding.getRoot().getTag());
            }
        });

        binding.dub.btPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null)
                    listener.onItemAudioPlay(binding,(int)binding.getRoot().getTag());
            }
        });

        // All three seek bar events are forwarded, including progress changes made in code, where
        // fromUser is false.
        binding.dub.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(listener != null)
                    listener.onProgressChanged(binding,(int)binding.getRoot().getTag(),seekBar, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if(listener != null)
                    listener.onStartTrackingTouch(binding,(int)binding.getRoot().getTag(),seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(listener != null)
                    listener.onStopTrackingTouch(binding,(int)binding.getRoot().getTag(),seekBar);
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DubAdapter.ViewHolder holder, int position) {
        // The row's position is kept in the root tag for the listener callbacks
        holder.getBinding().getRoot().setTag(position);

        // The Book is looked up by the dub's book_id on every bind instead of being kept in the
        // list.
        Book book = new Book().queryById(list.get(position).book_id);
        holder.getBinding().book.ivCover.setImageURI(book.getCoverUrl());
        holder.getBinding().book.setItem(book);
        holder.getBinding().book.ivRight.setVisibility(View.GONE);
        // The comments field of the book card is used to show the dub's time, formatted by
        // Utils.Date2StrTime.
        holder.getBinding().book.tvComments.setText(Utils.Date2StrTime(list.get(position).time));
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        /**
         * Kept so that callbacks built in onCreateViewHolder and the bind step reach the same row
         * views.
         */
        DubItemBinding binding;

        public ViewHolder(DubItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

        }

        public DubItemBinding getBinding() {
            return binding;
        }
    }
}
