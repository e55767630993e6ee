/*
 * Defines how one component is built and leaves caching to Components: get delegates there, and
 * Components calls create on a miss and stores the result. createFrom lets a provider build
 * through another provider. It turns that provider's runtime failures into the checked
 * ComponentFailure types, with the provider's class name as the message.
 */
package component;

import android.content.Context;

import failure.ComponentFailure;

/**
 * Makes one app-wide component. Components.get caches what create returns, once per application.
 */
public abstract class ComponentProvider<T> {
    /**
     * Declared to return Object rather than T; Components.get casts the result to T unchecked.
     */
    public abstract Object create(Context context)
            throws ComponentFailure.Creation.FactoryException, ComponentFailure.Creation.InitException;

    /**
     * Builds through another provider: its failure is a FactoryException; a LoadableComponent is
     * attached here, and its failure is an InitException.
     */
    public static Object createFrom(Context context, ComponentProvider<?> factory)
            throws ComponentFailure.Creation.FactoryException, ComponentFailure.Creation.InitException {
        Object component;
        try {
            component = factory.create(context);
        } catch (RuntimeException e) {
            // Only runtime exceptions are wrapped; a ComponentFailure thrown by the inner create
            // passes through unchanged.
            throw new ComponentFailure.Creation.FactoryException(factory.getClass().getName(), e);
        }
        if (component instanceof LoadableComponent) {
            try {
                ((LoadableComponent) component).onAttach(context);
            } catch (RuntimeException e) {
                throw new ComponentFailure.Creation.InitException(factory.getClass().getName(), e);
            }
        }
        return component;
    }

    public static <T> T get(Context context, ComponentProvider<T> provider) {
        return Components.get(context, provider);
    }
}
