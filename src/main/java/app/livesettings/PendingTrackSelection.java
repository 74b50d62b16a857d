/*
 * Sub-pages of the settings dialog; MenuActionHandler passes SOURCE, SUBTITLE or DISPLAY to
 * setContent.
 */
package app.livesettings;

public enum PendingTrackSelection {
    MAIN,
    SOURCE,
    SUBTITLE,
    DISPLAY
}
