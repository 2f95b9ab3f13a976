/*
 * Queues each requested animation in one of four pending lists and returns true, so RecyclerView
 * later calls runPendingAnimations, which starts the queued animations with staggered delays.
 * Every started holder stays in mRunning until its end listener removes it. endAnimation takes a
 * holder out of every queue and dispatches its finish. dispatchFinishedWhenDone reports that all
 * animations are over once every list and mRunning are empty. Subclasses only choose the visual
 * properties; this class handles the translation for moves and for new change holders.
 */
package com.caldanor.vista.ah.module.main.main.home.building;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * An item animator that does the bookkeeping of RecyclerView's animations (pending and running
 * holders, start/finish dispatching, moves) and leaves the look of add, remove and change
 * animations to subclasses through hooks: the "set...Animation" hooks configure the animator of a
 * holder's view, the "Init" hooks set a view's starting state and the "End"/"Cancel" hooks restore
 * it. Removals run first, moves and changes after them, additions last.
 */
public abstract class BaseItemAnimator extends SimpleItemAnimator {

    /**
     * Holders queued by animateRemove; they start without delay at the next runPendingAnimations.
     */
    private final List<RecyclerView.ViewHolder> mPendingRemovals = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> mPendingAdditions = new ArrayList<>();
    private final List<MoveInfo> mPendingMoves = new ArrayList<>();
    private final List<ChangeInfo> mPendingChanges = new ArrayList<>();
    /**
     * Holders whose animation has started and not yet ended; isRunning counts them, so the
     * all-finished dispatch waits for them.
     */
    private final List<RecyclerView.ViewHolder> mRunning = new ArrayList<>();

    /**
     * Keeps only the holder, because the start offset is stored in the view's translation set by
     * animateMove.
     */
    private static class MoveInfo {
        final RecyclerView.ViewHolder holder;

        MoveInfo(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }
    }

    /**
     * Either side may be null: animateChange can receive a null new holder, and endAnimation nulls
     * out the side it ends. A pair with both sides null is dropped.
     */
    private static class ChangeInfo {
        final RecyclerView.ViewHolder oldHolder;
        final RecyclerView.ViewHolder newHolder;

        ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder) {
            this.oldHolder = oldHolder;
            this.newHolder = newHolder;
        }
    }

    /**
     * Called after the duration and a zero delay are set and before the listener is attached and
     * the animation starts, so the subclass only adds the target properties and may still change
     * the timing.
     */
    public abstract void setRemoveAnimation(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animation);

    /**
     * Called when the remove animation ends and before the finish is dispatched, so the view can
     * be reset before RecyclerView takes it back.
     */
    public abstract void removeAnimationEnd(RecyclerView.ViewHolder holder);

    /**
     * Called from animateAdd, before anything runs, to put the view in its start state so that it
     * does not show its final state during the add delay.
     */
    public abstract void addAnimationInit(RecyclerView.ViewHolder holder);

    public abstract void setAddAnimation(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animation);

    /**
     * Called only on cancel; the normal end of an add animation calls no hook.
     */
    public abstract void addAnimationCancel(RecyclerView.ViewHolder holder);

    public abstract void setOldChangeAnimation(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animation);

    /**
     * Called after the old view's translation has been reset to zero.
     */
    public abstract void oldChangeAnimationEnd(RecyclerView.ViewHolder holder);

    /**
     * Called in animateChange before the new view is given its translation offset.
     */
    public abstract void newChangeAnimationInit(RecyclerView.ViewHolder holder);

    /**
     * Translation back to zero is already set on the animator before this call.
     */
    public abstract void setNewChangeAnimation(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animation);

    public abstract void newChangeAnimationEnd(RecyclerView.ViewHolder holder);

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Any animation of this holder is ended first, so one view never has two queued or running
        // animations.
        endAnimation(holder);
        mPendingRemovals.add(holder);
        // Returning true tells RecyclerView to call runPendingAnimations.
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        addAnimationInit(holder);
        mPendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // Adds the current translation so that a view caught mid-animation moves from where it is
        // seen; for example, layout x 0 with translation 40 gives fromX 40.
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        // Must come after the translation is read, because endAnimation resets the translation of
        // a pending move to zero.
        endAnimation(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        // With no distance to cover, the move finishes at once and false is returned, so this move
        // needs no runPendingAnimations call.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        // The view is already laid out at its new place: start it where it was and slide it home.
        view.setTranslationX(-deltaX);
        // Example: fromX 100 and toX 40 give deltaX -60, so a translation of +60 shows the view at
        // 100 until runMove animates it to 0.
        view.setTranslationY(-deltaY);
        mPendingMoves.add(new MoveInfo(holder));
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromX, int fromY, int toX, int toY) {
        // The same holder on both sides means the content was rebound in place, so only its
        // position can change.
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        endAnimation(oldHolder);
        // newHolder can be null; then only the old view animates.
        if (newHolder != null) {
            endAnimation(newHolder);
            newChangeAnimationInit(newHolder);
            // Offsets the new view by the distance it moved so it starts where the old one was;
            // runChange then animates the translation to 0.
            newHolder.itemView.setTranslationX(-(toX - fromX));
            newHolder.itemView.setTranslationY(-(toY - fromY));
        }
        mPendingChanges.add(new ChangeInfo(oldHolder, newHolder));
        return true;
    }

    @Override
    public void runPendingAnimations() {
        boolean removals = !mPendingRemovals.isEmpty();
        boolean moves = !mPendingMoves.isEmpty();
        boolean changes = !mPendingChanges.isEmpty();
        boolean additions = !mPendingAdditions.isEmpty();
        // When nothing is queued, the method returns without dispatching anything.
        if (!removals && !moves && !changes && !additions) {
            return;
        }
        long removeDelay = removals ? getRemoveDuration() : 0;
        // Moves and changes start once removals are done, and additions wait for the longer of
        // move and change on top of that. Example: remove 120, move 250 and no changes give
        // addDelay 370.
        long addDelay = removeDelay + Math.max(moves ? getMoveDuration() : 0, changes ? getChangeDuration() : 0);

        // Loops over copies, so a callback that changes a pending list during the loop cannot
        // break the iteration; each list is cleared after its loop.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mPendingRemovals)) {
            runRemove(holder);
        }
        mPendingRemovals.clear();
        for (MoveInfo info : new ArrayList<>(mPendingMoves)) {
            runMove(info.holder, removeDelay);
        }
        mPendingMoves.clear();
        for (ChangeInfo info : new ArrayList<>(mPendingChanges)) {
            runChange(info, removeDelay);
        }
        mPendingChanges.clear();
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mPendingAdditions)) {
            runAdd(holder, addDelay);
        }
        mPendingAdditions.clear();
    }

    private void runRemove(final RecyclerView.ViewHolder holder) {
        final ViewPropertyAnimatorCompat animation = ViewCompat.animate(holder.itemView);
        // Registered as running before the start, so isRunning stays true until the end listener
        // removes the holder.
        mRunning.add(holder);
        animation.setDuration(getRemoveDuration()).setStartDelay(0);
        setRemoveAnimation(holder, animation);
        animation.setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(View view) {
                dispatchRemoveStarting(holder);
            }

            @Override
            public void onAnimationEnd(View view) {
                // The listener is cleared first because ViewCompat.animate returns the view's
                // shared animator, and a later animation on this view would otherwise fire this
                // holder's callbacks again.
                animation.setListener(null);
                removeAnimationEnd(holder);
                dispatchRemoveFinished(holder);
                mRunning.remove(holder);
                dispatchFinishedWhenDone();
            }
        }).start();
    }

    private void runAdd(final RecyclerView.ViewHolder holder, long delay) {
        final ViewPropertyAnimatorCompat animation = ViewCompat.animate(holder.itemView);
        mRunning.add(holder);
        // The add delay is set before the subclass hook, so the hook can still change it.
        animation.setDuration(getAddDuration()).setStartDelay(delay);
        setAddAnimation(holder, animation);
        animation.setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(View view) {
                dispatchAddStarting(holder);
            }

            @Override
            public void onAnimationCancel(View view) {
                addAnimationCancel(holder);
            }

            @Override
            public void onAnimationEnd(View view) {
                animation.setListener(null);
                dispatchAddFinished(holder);
                mRunning.remove(holder);
                dispatchFinishedWhenDone();
            }
        }).start();
    }

    private void runMove(final RecyclerView.ViewHolder holder, long delay) {
        final ViewPropertyAnimatorCompat animation = ViewCompat.animate(holder.itemView);
        mRunning.add(holder);
        // Animates the translation set in animateMove back to zero.
        animation.translationX(0).translationY(0).setDuration(getMoveDuration()).setStartDelay(delay)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(View view) {
                        dispatchMoveStarting(holder);
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                        view.setTranslationX(0);
                        view.setTranslationY(0);
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        animation.setListener(null);
                        dispatchMoveFinished(holder);
                        mRunning.remove(holder);
                        dispatchFinishedWhenDone();
                    }
                }).start();
    }

    private void runChange(ChangeInfo info, long delay) {
        final RecyclerView.ViewHolder oldHolder = info.oldHolder;
        final RecyclerView.ViewHolder newHolder = info.newHolder;
        // Each side animates on its own and is tracked in mRunning separately; the finish is
        // dispatched per side, with true for the old holder and false for the new one.
        if (oldHolder != null) {
            final ViewPropertyAnimatorCompat oldAnimation = ViewCompat.animate(oldHolder.itemView);
            mRunning.add(oldHolder);
            oldAnimation.setDuration(getChangeDuration()).setStartDelay(delay);
            setOldChangeAnimation(oldHolder, oldAnimation);
            oldAnimation.setListener(new ViewPropertyAnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(View view) {
                    dispatchChangeStarting(oldHolder, true);
                }

                @Override
                public void onAnimationEnd(View view) {
                    oldAnimation.setListener(null);
                    // The offset is reset before the hook and the finish dispatch, so the view is
                    // handed back without a translation.
                    view.setTranslationX(0);
                    view.setTranslationY(0);
                    oldChangeAnimationEnd(oldHolder);
                    dispatchChangeFinished(oldHolder, true);
                    mRunning.remove(oldHolder);
                    dispatchFinishedWhenDone();
                }
            }).start();
        }
        if (newHolder != null) {
            final ViewPropertyAnimatorCompat newAnimation = ViewCompat.animate(newHolder.itemView);
            mRunning.add(newHolder);
            // The return to zero translation is set here, before the subclass adds its own
            // properties.
            newAnimation.translationX(0).translationY(0).setDuration(getChangeDuration()).setStartDelay(delay);
            setNewChangeAnimation(newHolder, newAnimation);
            newAnimation.setListener(new ViewPropertyAnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(View view) {
                    dispatchChangeStarting(newHolder, false);
                }

                @Override
                public void onAnimationEnd(View view) {
                    newAnimation.setListener(null);
                    newChangeAnimationEnd(newHolder);
                    dispatchChangeFinished(newHolder, false);
                    mRunning.remove(newHolder);
                    dispatchFinishedWhenDone();
                }
            }).start();
        }
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        // Cancelling a running animation runs its end listener, which dispatches the finish.
        ViewCompat.animate(view).cancel();
        // A holder that is still pending never started, so its finish is dispatched here directly.
        if (mPendingRemovals.remove(holder)) {
            dispatchRemoveFinished(holder);
        }
        if (mPendingAdditions.remove(holder)) {
            dispatchAddFinished(holder);
        }
        // Walks backwards, so removing index i does not skip any entries.
        for (int i = mPendingMoves.size() - 1; i >= 0; i--) {
            if (mPendingMoves.get(i).holder == holder) {
                view.setTranslationX(0);
                view.setTranslationY(0);
                mPendingMoves.remove(i);
                dispatchMoveFinished(holder);
            }
        }
        for (int i = mPendingChanges.size() - 1; i >= 0; i--) {
            ChangeInfo info = mPendingChanges.get(i);
            if (info.oldHolder == holder) {
                // Replaces the pair instead of editing it, because the ChangeInfo fields are
                // final; the other side stays queued.
                mPendingChanges.set(i, new ChangeInfo(null, info.newHolder));
                dispatchChangeFinished(holder, true);
            } else if (info.newHolder == holder) {
                view.setTranslationX(0);
                view.setTranslationY(0);
                mPendingChanges.set(i, new ChangeInfo(info.oldHolder, null));
                dispatchChangeFinished(holder, false);
            }
            // Reads the entry again after the replacement; a pair whose two sides have both ended
            // is removed.
            ChangeInfo left = mPendingChanges.get(i);
            if (left.oldHolder == null && left.newHolder == null) {
                mPendingChanges.remove(i);
            }
        }
        // Reports that all animations are finished if this holder was the last one in any list.
        dispatchFinishedWhenDone();
    }

    @Override
    public void endAnimations() {
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mPendingRemovals)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mPendingAdditions)) {
            endAnimation(holder);
        }
        for (MoveInfo info : new ArrayList<>(mPendingMoves)) {
            endAnimation(info.holder);
        }
        for (ChangeInfo info : new ArrayList<>(mPendingChanges)) {
            if (info.oldHolder != null) {
                endAnimation(info.oldHolder);
            }
            if (info.newHolder != null) {
                endAnimation(info.newHolder);
            }
        }
        // Cancels from a copy because each end listener removes its holder from mRunning during
        // the loop.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mRunning)) {
            ViewCompat.animate(holder.itemView).cancel();
        }
        mRunning.clear();
        // Sent unconditionally once everything has been cancelled.
        dispatchAnimationsFinished();
    }

    @Override
    public boolean isRunning() {
        // Pending work counts as running, so RecyclerView sees animations as ongoing between
        // queueing and runPendingAnimations.
        return !mPendingRemovals.isEmpty() || !mPendingAdditions.isEmpty() || !mPendingMoves.isEmpty()
                || !mPendingChanges.isEmpty() || !mRunning.isEmpty();
    }

    private void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }
}
