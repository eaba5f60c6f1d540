/*
 * Contract for reading and writing one Long, in both nullable and non-null forms.
 */
package app.sensor

public interface LongValueHolder {
    public open fun get(): Long?

    public open fun getValue(): Long

    public open fun set(value: Long?)

    public open fun set(value: Long)
}
