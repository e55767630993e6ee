package result;

import java.lang.reflect.Method;

import kotlin.Result;

/**
 * Boxes a raw outcome as a kotlin.Result the way the compiler's Result.box-impl does: the value is
 * wrapped as it is, so an outcome that is a Result.Failure stays a failure. Java cannot name
 * box-impl, so it is looked up once.
 */
public final class ResultBox {
    private static final Method BOX_IMPL;

    static {
        try {
            BOX_IMPL = Result.class.getMethod("box-impl", Object.class);
        } catch (NoSuchMethodException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private ResultBox() {
    }

    @SuppressWarnings("unchecked")
    public static <T> Result<T> box(Object value) {
        try {
            return (Result<T>) BOX_IMPL.invoke(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
