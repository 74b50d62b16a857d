/*
 * Two-valued on/off switch for platform mode.
 */
package app.player;

public enum PlatformMode {
    ON,
    OFF
}
