/*
 * Produces d_2 values that carry a Tag. bindStatic fixes the value up front, while
 * bindWithContext's lambda asks the ValueResolver for it using the container's Context.
 */
package app.component;

import android.content.Context;

import ba.d_2;
import ba.r_2;

public abstract class ComponentFactories {

    public interface ValueResolver {
        String resolve(Object context);
    }

    public static d_2 bindStatic(String name, String value) {
        return d_2.j(Tag.of(name, value), Tag.class);
    }

    public static d_2 bindWithContext(String name, ValueResolver resolver) {
        return d_2.k(Tag.class)
                .b(r_2.j(Context.class))
                .f(container -> Tag.of(name, resolver.resolve(container.a(Context.class))))
                .d();
    }
}
