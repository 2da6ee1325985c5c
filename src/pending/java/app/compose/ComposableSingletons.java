/*
 * Builds one ComposableContent around ContentLambda.INSTANCE at class load and exposes it through
 * both the static field and getContent.
 */
package app.compose;

import functions.ComposableContent;

import lambdas.ComposableLambdas;

public final class ComposableSingletons {
    public static final ComposableSingletons INSTANCE = new ComposableSingletons();
    public static ComposableContent content = ComposableLambdas.composableLambdaInstance(1590502121, false, ContentLambda.INSTANCE);

    public final ComposableContent getContent() {
        return content;
    }
}
