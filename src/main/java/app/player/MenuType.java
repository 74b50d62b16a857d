package app.player;

/** Names of the VoD menus (VodMenu.getName()): b episodes, c audio, d_2 subtitles, e speed. */
public enum MenuType {
    b,
    c,
    d_2,
    e
}
