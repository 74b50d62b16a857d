package app.player;

/** Preferred subtitle and audio languages; empty means none chosen. */
public abstract class LanguagePrefs {

    public static String subtitleLanguage = "";

    public static String audioLanguage = "";
}
