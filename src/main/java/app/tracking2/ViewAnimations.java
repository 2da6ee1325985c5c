package app.tracking2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

/**
 * General animations for views/other widgets.
 */
public abstract class ViewAnimations {

  /**
   * Basic (static method) for fading a given {@link View} in or out with a simple alpha transition.
   *
   * @param view {@link View} to transition
   * @param visibility View.{@link View#GONE} (etc.) When the animation is completed
   * @param alpha float value of the desired transparency a {@link View} should be faded to if this transition is
   * fading in, otherwise this parameter is ignored
   * @param duration int value of the length of the transition animations
   */
  public static void fadeView(final View view, final int visibility, float alpha, int duration) {

    // Only View.VISIBLE counts as fading in. Any other visibility fades to alpha 0, and the alpha
    // argument is ignored.
    final boolean fadeIn = visibility == View.VISIBLE;

    // In order for the ViewPropertyAnimator to fade a view in, its alpha should be set to 0 first.
    if (fadeIn) {
      view.setAlpha(0.0f);
    }

    // The view must be visible while it animates, even when fading out. The requested visibility
    // is applied only when the animation ends.
    view.setVisibility(View.VISIBLE);

    view.animate()
      // The duration parameter determines how long this transition will take.
      .setDuration(duration)
      .alpha(fadeIn ? alpha : 0.0f)

      // Apply the requested visibility once the animation ends.
      .setListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          view.setVisibility(visibility);
        }
      });
  }

  /**
   * Default pulse goes from alpha 1.0 to 0.3 and back. Each part lasts 50 ms, and the second part
   * starts at 50 ms, after the first.
   */
  public static AnimationSet createDefaultPulse() {
    return createPulseAnimation(1.0f, 0.3f, 0, 50, 50, 50);
  }

  /**
   * Really basic pulse animation for views, designed to increase (if needed), decrease alpha value
   * of a {@link View}, then reverse the process.
   *
   * @param fromAlpha starting alpha
   * @param toAlpha target alpha value
   * @param fromAOffset start offset for first part of the animation
   * @param fromADurration duration of the first aspect of the transition
   * @param toAOffset start offset of second half of animation
   * @param toADuration duration of second aspect of animation
   * @return AnimationSet animation instance, to be reused or run as is
   */
  public static AnimationSet createPulseAnimation(float fromAlpha, float toAlpha, int fromAOffset, int fromADurration,
                                                  int toAOffset, int toADuration) {
    Animation a = new AlphaAnimation(fromAlpha, toAlpha);
    a.setDuration(fromADurration);
    a.setInterpolator(new AccelerateInterpolator());
    a.setStartOffset(fromAOffset);

    // Offsets are measured from the start of the set. The reverse part starts after the first only
    // if toAOffset is at least fromAOffset plus fromADurration, e.g. 0 + 50 gives an offset of 50.
    Animation b = new AlphaAnimation(toAlpha, fromAlpha);
    b.setDuration(toADuration);
    b.setInterpolator(new AccelerateInterpolator());
    b.setStartOffset(toAOffset);

    // false lets each part keep its own AccelerateInterpolator instead of sharing one.
    AnimationSet bouncer = new AnimationSet(false);
    bouncer.addAnimation(a);
    bouncer.addAnimation(b);
    bouncer.setRepeatCount(1);

    return bouncer;
  }
}
