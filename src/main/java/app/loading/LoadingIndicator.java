package app.loading;

/** Loading indicator of the home page (HomeFragment.loader, which stays null). */
public final class LoadingIndicator {
}
