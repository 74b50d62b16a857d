/*
 * Holds a kind code with two values, all fixed when the holder is constructed.
 */
package app.support;

public final class ValueHolder {
    public final int kind;
    public final Object first;
    public final Object second;

    public ValueHolder(int kind, Object first, Object second, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
