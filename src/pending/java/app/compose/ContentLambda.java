/*
 * Adapts the generic two-argument invoke to a typed render call that emits no UI and returns Unit.
 */
package app.compose;

import androidx.compose.runtime.Composer;

import functions.ComposableContent;

import core.Unit;

final class ContentLambda implements ComposableContent {
    public static final ContentLambda INSTANCE = new ContentLambda();

    @Override
    public Object invoke(Object composer, Object changed) {
        // The casts assume the caller passes a Composer and a Number; anything else throws
        // ClassCastException.
        render((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void render(Composer composer, int changed) {
        // Draws nothing; only skips the group when nothing has changed
        if ((changed & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        }
    }
}
