package com.calrivan.gaokao;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.calrivan.gaokao.ui.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the replacement server in-process, Robolectric launches the launcher's
 * SplashActivity, the user agrees, and the main screen is drawn to target/screenshot-main.png.
 * Not named *Test, so `mvn test` skips it; run with `mvn -B test -Dtest=StartApp`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity main = launchToMain();
        // let the home tab's requests and images arrive
        long end = System.currentTimeMillis() + 3000;
        waitUntil(() -> System.currentTimeMillis() > end);
        View decor = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screenshot-main.png");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("main screen drawn to " + out.getAbsolutePath());
    }
}
