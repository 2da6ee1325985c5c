/*
 * Wraps the components of a Firebase ComponentRegistrar so that creating each named component is
 * recorded as a trace section. The list keeps its order, and components with a null name pass
 * through unchanged.
 */
package app.firebase;

import app.components.ComponentInfo;
import app.components.ComponentProcessor;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

public class TracingComponentRegistrar implements ComponentProcessor {

    public TracingComponentRegistrar() {
    }

    @Override
    public List wrapComponents(ComponentRegistrar componentRegistrar) {
        final List<ComponentInfo> components = new ArrayList();
        for (ComponentInfo componentInfo : componentRegistrar.getComponents()) {
            final String name = componentInfo.getName();
            if (null != name) {
                // This final copy lets the lambda call the original factory; componentInfo is then
                // reassigned to the wrapped component, and calling that one would recurse.
                final ComponentInfo component = componentInfo;
                componentInfo = component.replaceFactory(container -> {
                    try {
                        TraceHelper.begin(name);
                        return component.getFactory().create(container);
                    } finally {
                        // Placed in finally so the trace section closes even when the factory
                        // throws.
                        TraceHelper.end();
                    }
                });
            }
            components.add(componentInfo);
        }
        return components;
    }
}
