/*
 * Cross-fades between two stacked ImageViews. Each new image is set on the hidden view, which is
 * moved up in the container, made visible at alpha 0 and animated to full opacity; after that the
 * previous view is hidden. A four-value state records which view is showing or being faded in.
 * Starting a new image while a fade runs cancels that fade and fades the next image in on the view
 * that was fading out. When the showing view has no drawable and transitions from empty are off,
 * the image is set on it directly with no fade.
 */
package com.pelmeria.android.ui.transitioningimage;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import androidx.core.util.Consumer;

class FadingTransitionManager implements ImageTransitionManager {
    private final ViewGroup _container;
    private final ImageView _imageOne;
    private final ImageView _imageTwo;
    /**
     * Kept so that a fade still running can be cancelled; the completion callback sets it back to
     * null.
     */
    private ViewPropertyAnimator _animator ;
    private int _durationMillis;
    /**
     * Off by default, so the first image set after construction goes straight onto the empty
     * active view.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private boolean _transitionFromEmpty = false;

    private enum State {
        STATE_ONE_ACTIVE,
        STATE_TWO_ACTIVE,
        STATE_TRANSITIONING_ONE_TO_TWO,
        STATE_TRANSITIONING_TWO_TO_ONE
    }

    private State _transitionState = State.STATE_ONE_ACTIVE;

    public FadingTransitionManager(ViewGroup container, final ImageView imageOne, final ImageView imageTwo, int durationMillis) {
        _container = container;
        _imageOne = imageOne;
        _imageTwo = imageTwo;
        _durationMillis = durationMillis;
    }

    @Override
    public Drawable getImageDrawable() {
        return getActiveImageView().getDrawable();
    }

    @Override
    public void setImageResourceId(int resId) {
        transition(view -> view.setImageResource(resId));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        transition(view -> view.setImageDrawable(drawable));
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        transition(view -> view.setImageBitmap(bitmap));
    }

    void setTransitionFromEmpty(boolean transitionFromEmpty) {
        _transitionFromEmpty = transitionFromEmpty;
    }

    void setTransitionDuration(int durationMillis) {
        _durationMillis = durationMillis;
    }

    ImageView getActiveImageView() {
        return isFirstActive() ? _imageOne : _imageTwo;
    }

    private boolean shouldSkipTransition(final Transition transition) {
        // Example: with an empty imageOne and the flag off, the image is set on imageOne and the
        // state stays STATE_ONE_ACTIVE.
        return transition.from.getDrawable() == null && !_transitionFromEmpty;
    }

    private void transition(final Consumer<ImageView> before) {
        // Chosen from the state before any cancel, so in the middle of a ONE_TO_TWO fade the
        // source is imageTwo and the new image goes into imageOne.
        final Transition transition = createTransition();
        if (shouldSkipTransition(transition)) {
            before.accept(transition.from);
            return;
        }
        before.accept(transition.to);
        transition(transition);
    }

    private void transition(final Transition transition) {
        if (_animator != null) {
            //Stop the fade that is still running before starting the next one.
            _animator.cancel();
        }
        //The incoming view starts transparent but visible.
        transition.to.setAlpha(0.0f);
        transition.to.setVisibility(View.VISIBLE);

        // Set after the cancel, so any completion that the cancel triggers cannot overwrite the
        // new transitioning state.
        _transitionState = transition.state;

        _container.removeView(transition.to);
        // Re-adding at index 1 places the incoming view after the child at index 0 in drawing
        // order; with the outgoing view at index 0, the fade-in is drawn on top.
        _container.addView(transition.to, 1);

        _animator = transition.to.animate().alpha(1.0f).setDuration(_durationMillis)
                .setListener(new TransitionListener(transition, () -> {
                    _animator = null;
                    // The completion reads the current state, not the one captured in the
                    // transition, and settles it into the matching active state.
                    if (_transitionState == State.STATE_TRANSITIONING_ONE_TO_TWO) {
                        _transitionState = State.STATE_TWO_ACTIVE;
                    }
                    else {
                        _transitionState = State.STATE_ONE_ACTIVE;
                    }
                }));
        _animator.start();
    }

    private Transition createTransition() {
        if (isFirstActive()) {
            return new Transition(_imageOne, _imageTwo, State.STATE_TRANSITIONING_ONE_TO_TWO);
        }
        else {
            return new Transition(_imageTwo, _imageOne, State.STATE_TRANSITIONING_TWO_TO_ONE);
        }
    }

    private boolean isFirstActive() {
        return _transitionState == State.STATE_ONE_ACTIVE || _transitionState == State.STATE_TRANSITIONING_TWO_TO_ONE;
    }

    private static class Transition {
        private final ImageView from;
        private final ImageView to;
        private final State state;

        Transition(final ImageView from, ImageView to, final State state) {
            this.from = from;
            this.to = to;
            this.state = state;
        }
    }

    @SuppressWarnings("EmptyMethod")
    private static class TransitionListener implements Animator.AnimatorListener {
        private final Transition _transition;
        private final Runnable _completion;
        private boolean _cancelled = false;

        TransitionListener(final Transition transition, final Runnable completion) {
            _transition = transition;
            _completion = completion;
        }

        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            _completion.run();
            // A cancelled fade still runs the completion but does not hide its outgoing view,
            // which the newer transition may be fading in.
            if (!_cancelled) {
                _transition.from.setAlpha(0.0f);
                _transition.from.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            _cancelled = true;
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    }
}
