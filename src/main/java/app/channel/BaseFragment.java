/*
 * Fragment base with one-letter shortcuts, j and m, for the context and the resources.
 */
package app.channel;

import android.content.Context;
import android.content.res.Resources;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    public final Context j() {
        return getContext();
    }

    public final Resources m() {
        return getResources();
    }
}
