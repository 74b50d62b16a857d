package app.loading;

/** Loading indicator of the home page (HomeFragment.loader, not shown in this version). */
public final class LoadingIndicator {
}
