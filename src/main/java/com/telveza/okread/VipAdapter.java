/*
 * Binds a list of roles to VIP cards that show the comment, the price and a recommend badge, and
 * forwards taps to an optional listener. Each holder's click handler is made once in
 * onCreateViewHolder and finds its row through the position that onBindViewHolder stores as the
 * root view's tag, so it stays right after the view is recycled for another row.
 */
package com.telveza.okread;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telveza.okread.data.model.Role;
import com.telveza.okread.databinding.VipCardBinding;

import java.util.List;

/**
 * One card per VIP role; rows report their position through the root view's tag.
 */
public class VipAdapter extends RecyclerView.Adapter<VipAdapter.ViewHolder> {
    /**
     * Swapped by setList, which does not notify; the caller must refresh the adapter after
     * replacing it.
     */
    private List<Role> list;
    private OnItemClickListener listener;

    public VipAdapter(List<Role> list) {
        this.list = list;
    }

    public void setList(List<Role> list) {
        this.list = list;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(VipCardBinding binding, int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VipCardBinding binding = VipCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        View.OnClickListener click = v -> {
            if (listener != null) {
                // Both the card and its buy button report the row from the tag, not from a
                // position captured here.
                listener.onItemClick(binding, (int) binding.getRoot().getTag());
            }
        };
        binding.getRoot().setOnClickListener(click);
        binding.bBuy.setOnClickListener(click);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VipCardBinding binding = holder.binding;
        Role role = list.get(position);
        binding.getRoot().setTag(position);
        binding.tvComment.setText(role.comment);
        binding.tvPrice.setText(String.format("¥%.2f", role.price));
        // Any recommend above 0 shows both the badge and the label; INVISIBLE keeps their space in
        // the layout.
        int recommend = role.recommend > 0 ? View.VISIBLE : View.INVISIBLE;
        binding.tvRecommend.setVisibility(recommend);
        binding.ivRecommend.setVisibility(recommend);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final VipCardBinding binding;

        public ViewHolder(VipCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
