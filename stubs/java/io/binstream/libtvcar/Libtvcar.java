// Stand-in for io.binstream.libtvcar.Libtvcar (a gomobile binding over a native library; not served by any registry here).
package io.binstream.libtvcar;

public final class Libtvcar {
    public static boolean released;

    public static void release() {
        released = true;
    }
}
