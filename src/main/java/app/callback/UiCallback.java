package app.callback;

import android.view.View;

/** Callbacks of the brand row, the VoD menus and the cast session. */
public interface UiCallback {

    void onBrandClicked(View view, Object item);

    void onMenuSelected(int position, Object item);

    void postToUiThread();
}
