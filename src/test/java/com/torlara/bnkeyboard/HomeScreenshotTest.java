package com.torlara.bnkeyboard;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** One PNG per home-side screen in target/, for the README and the note. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeScreenshotTest {

    static void shot(Activity a, String name) throws Exception {
        HomeActivityTest.frames(a);
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File f = new File("target/home-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + f.getPath() + " (" + a.getClass().getSimpleName() + ")");
        assertTrue(f.length() > 0);
    }

    @Test public void screenshots() throws Exception {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        String[] names = {"themes", "photo", "vip", "guide", "settings"};
        for (int tab : new int[] {0, 2, 3, 4}) {
            home.allTabs[tab].performClick();
            shot(home, names[tab]);
        }
        app.color.ThemeRegistry.currentTheme = 5; // as a tap on the fifth theme leaves it
        ActivityPreviewLoading loading = Robolectric.buildActivity(ActivityPreviewLoading.class).setup().get();
        shot(loading, "preview-loading");
        assertNotNull(HomeThemesTest.awaitKeyboardPreview(loading));
        shot(Robolectric.buildActivity(ActivityPreviewKB.class).setup().get(), "preview-kb");
        shot(Robolectric.buildActivity(ActivityPrivacyPolicy.class).setup().get(), "privacy");
        Intent clip = new Intent().putExtra("clip_id", 0).putExtra("clip_msg", "Hello");
        shot(Robolectric.buildActivity(ActivityPreMsgEditor.class, clip).setup().get(), "message-editor");
        shot(Robolectric.buildActivity(ActivityLessPermission.class).setup().get(), "mic-permission");
        shot(Robolectric.buildActivity(ForgroundServiceActivity.class).setup().get(), "foreground-service");
        shot(Robolectric.buildActivity(ActivityEasyTest.class).setup().get(), "easy-test");
    }
}
