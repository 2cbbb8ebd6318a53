/*
 * Fragment that only inflates the frag_vip_2 layout; onDestroyView just defers to the superclass.
 */
package app.keyboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.torlara.bnkeyboard.R;

public final class VipFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_vip_2, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
