package app.channel;

import android.content.Context;
import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class BaseFragment extends Fragment {

    public final FragmentActivity h() {
        return getActivity();
    }

    public final FragmentManager i() {
        return getChildFragmentManager();
    }

    public final Context j() {
        return getContext();
    }

    public final Resources m() {
        return getResources();
    }

    public final FragmentActivity J() {
        return requireActivity();
    }

    public final Context K() {
        return requireContext();
    }
}
