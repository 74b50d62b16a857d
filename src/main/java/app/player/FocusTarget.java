/*
 * Enumerates eight focus targets; their ordinals follow declaration order.
 */
package app.player;

public enum FocusTarget {
    GROUPS,
    CHANNELS,
    EPG,
    DEFAULT,
    CATEGORIES,
    OUTSIDE,
    SPEED,
    BITRATE
}
