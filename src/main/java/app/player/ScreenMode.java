/*
 * Single-constant enum; DEFAULT is its only value.
 */
package app.player;

public enum ScreenMode {
    DEFAULT
}
