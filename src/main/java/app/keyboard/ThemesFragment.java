/*
 * Screen listing the themes: it inflates frag_themes, finds its RecyclerView and attaches a
 * ThemeAdapter built over ThemeRegistry.themes.
 */
package app.keyboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torlara.bnkeyboard.R;

import app.color.ThemeAdapter;
import app.color.ThemeRegistry;

public final class ThemesFragment extends Fragment {

    public RecyclerView themeRecycler;
    public ThemeAdapter themeAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.frag_themes, container, false);
        View selView = mView.findViewById(R.id.theme_recycler_view);

        this.themeRecycler = (RecyclerView) selView;
        // Both fields are reassigned on every view creation, so they always refer to the most
        // recently created view and adapter.
        this.themeAdapter = new ThemeAdapter(ThemeRegistry.themes);
        RecyclerView.Adapter adapter = this.themeAdapter;

        RecyclerView recyclerView = this.themeRecycler;
        recyclerView.setAdapter(adapter);

        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
