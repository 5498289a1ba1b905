// Stand-in for CardStackView's layout manager (served by no registry here): lays out the adapter's
// cards stacked from the top position, the top card drawn last. A drag moves the top card; when
// the drag ends past the swipe threshold (a fraction of the width) the card is swiped away
// (onCardDisappeared, onCardSwiped, then onCardAppeared for the next), otherwise it returns
// (onCardCanceled). The first card appears when the stack is laid out.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CardStackLayoutManager extends RecyclerView.LayoutManager {
    private final Context context;
    private final CardStackListener listener;
    private StackFrom stackFrom = StackFrom.None;
    private int visibleCount = 3;
    private float translationInterval = 8f;
    private float scaleInterval = 0.95f;
    private float swipeThreshold = 0.3f;
    private float maxDegree = 20f;
    private List<Direction> directions = Direction.HORIZONTAL;
    private boolean canScrollHorizontal = true;
    private boolean canScrollVertical = true;
    private SwipeableMethod swipeableMethod = SwipeableMethod.AutomaticAndManual;
    private int topPosition;
    private int appearedPosition = -1;
    private float dragX;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setStackFrom(StackFrom stackFrom) {
        this.stackFrom = stackFrom;
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    public void setTranslationInterval(float translationInterval) {
        this.translationInterval = translationInterval;
    }

    public void setScaleInterval(float scaleInterval) {
        this.scaleInterval = scaleInterval;
    }

    public void setSwipeThreshold(float swipeThreshold) {
        this.swipeThreshold = swipeThreshold;
    }

    public void setMaxDegree(float maxDegree) {
        this.maxDegree = maxDegree;
    }

    public void setDirections(List<Direction> directions) {
        this.directions = directions;
    }

    public void setCanScrollHorizontal(boolean canScrollHorizontal) {
        this.canScrollHorizontal = canScrollHorizontal;
    }

    /**
     * The flag is stored but never read in this stub, which tracks no vertical drag, so cards are
     * never swiped Top or Bottom, unlike CardStackView, which also drags and swipes cards up and
     * down.
     */
    public void setCanScrollVertical(boolean canScrollVertical) {
        this.canScrollVertical = canScrollVertical;
    }

    /**
     * Only None is told apart here, and this stub has no swipe started by code, so
     * AutomaticAndManual and Manual act alike, while in CardStackView Manual blocks automatic
     * swipes.
     */
    public void setSwipeableMethod(SwipeableMethod swipeableMethod) {
        this.swipeableMethod = swipeableMethod;
    }

    /**
     * This stub ignores the interpolator, unlike CardStackView's layout manager, which uses it to
     * fade in the swipe overlay as the top card is dragged.
     */
    public void setOverlayInterpolator(Interpolator interpolator) {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        float density = context.getResources().getDisplayMetrics().density;
        int end = Math.min(topPosition + visibleCount, state.getItemCount());
        for (int position = end - 1; position >= topPosition; position--) {
            View card = recycler.getViewForPosition(position);
            addView(card);
            measureChildWithMargins(card, 0, 0);
            layoutDecoratedWithMargins(card, getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            int depth = position - topPosition;
            float scale = 1f - depth * (1f - scaleInterval);
            card.setScaleX(scale);
            card.setScaleY(scale);
            float offset = stackFrom == StackFrom.None ? 0 : depth * translationInterval * density;
            card.setTranslationY(stackFrom == StackFrom.Top ? -offset : offset);
            card.setTranslationX(depth == 0 ? dragX : stackFrom == StackFrom.BottomAndLeft ? -offset : 0);
            card.setRotation(depth == 0 && getWidth() > 0 ? maxDegree * dragX / getWidth() : 0);
        }
        if (topPosition < state.getItemCount() && appearedPosition != topPosition && getChildCount() > 0) {
            appearedPosition = topPosition;
            listener.onCardAppeared(findViewByPosition(topPosition), topPosition);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return canScrollHorizontal && swipeableMethod != SwipeableMethod.None && topPosition < getItemCount();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        View top = findViewByPosition(topPosition);
        if (top == null) {
            return 0;
        }
        dragX -= dx;
        top.setTranslationX(dragX);
        top.setRotation(getWidth() > 0 ? maxDegree * dragX / getWidth() : 0);
        listener.onCardDragging(dragDirection(), getWidth() > 0 ? Math.min(1f, Math.abs(dragX) / getWidth()) : 0);
        return dx;
    }

    private Direction dragDirection() {
        return dragX < 0 ? Direction.Left : Direction.Right;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state != RecyclerView.SCROLL_STATE_IDLE || dragX == 0) {
            return;
        }
        Direction direction = dragDirection();
        View top = findViewByPosition(topPosition);
        if (Math.abs(dragX) > swipeThreshold * getWidth() && directions.contains(direction) && top != null) {
            dragX = 0;
            listener.onCardDisappeared(top, topPosition);
            topPosition++;
            listener.onCardSwiped(direction);
        } else {
            dragX = 0;
            listener.onCardCanceled();
        }
        requestLayout();
    }
}
