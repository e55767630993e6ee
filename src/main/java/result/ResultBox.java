/*
 * Boxes a raw value into a kotlin.Result and unboxes it back, by calling Result's compiled box and
 * unbox methods through reflection. Both methods are looked up once, when the class loads.
 */
package result;

import java.lang.reflect.Method;

import kotlin.Result;

/**
 * Boxes a raw outcome as a kotlin.Result the way the compiler's Result.box-impl does: the value is
 * wrapped as it is, so an outcome that is a Result.Failure stays a failure; unbox undoes it, as
 * unbox-impl does. Java cannot name either, so they are looked up once.
 */
public final class ResultBox {
    private static final Method BOX_IMPL;
    private static final Method UNBOX_IMPL;

    static {
        try {
            BOX_IMPL = Result.class.getMethod("box-impl", Object.class);
            UNBOX_IMPL = Result.class.getMethod("unbox-impl");
        } catch (NoSuchMethodException e) {
            // If either method is absent the class fails to initialise, so any later use of
            // ResultBox throws NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }

    private ResultBox() {
    }

    @SuppressWarnings("unchecked")
    public static <T> Result<T> box(Object value) {
        try {
            // A static method takes null as its receiver; an exception thrown inside it arrives as
            // InvocationTargetException and is rethrown unchecked.
            return (Result<T>) BOX_IMPL.invoke(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The raw value inside a boxed Result: the value, or the Result.Failure. */
    public static Object unbox(Object boxed) {
        try {
            // The receiver must be a boxed Result; anything else makes invoke throw
            // IllegalArgumentException, which is not caught here.
            return UNBOX_IMPL.invoke(boxed);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
