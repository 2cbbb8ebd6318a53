/*
 * Fragment whose view is a recycler list filled by a new GuideAdapter each time the view is
 * created. The layout is inflated with attachToRoot false because the fragment framework attaches
 * the returned view to the container itself, and a null inflater throws before inflation.
 */
package app.keyboard;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.color.GuideAdapter;

public final class GuideFragment extends Fragment {

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater == null) {
            Intrinsics.throwNpe("inflater");
            throw null;
        }
        View view = layoutInflater.inflate(com.torlara.bnkeyboard.R.layout.frag_nirdeshika, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "v");
        ((RecyclerView) view.findViewById(com.torlara.bnkeyboard.R.id.nirdehika_recycler_view)).setAdapter(new GuideAdapter());
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
    }
}
