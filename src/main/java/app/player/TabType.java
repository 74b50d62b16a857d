/*
 * Seven page kinds; TabIndices.labels maps page indices 0 to 6 onto them in this declaration
 * order.
 */
package app.player;

public enum TabType {
    MENU,
    VOD,
    HISTORY,
    USER,
    APPS,
    SETTING,
    HOME
}
