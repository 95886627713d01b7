package app.reflect;

/**
 * Marks a parameter that may be null.
 */
public @interface MaybeNull {
}
