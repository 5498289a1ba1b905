/*
 * Drives the app end to end under Robolectric with native graphics. A StubServer runs for the
 * whole test, and MainActivity is built twice with the package's launch intent: once before
 * App.login, to see where it sends a user-less start, and once after. StubServer.waitFor steps the
 * main looper until the category list has bound rows and every bound cover holds an image. The
 * recursive print walks the decor view tree before the screen is drawn twice into one bitmap and
 * written as a PNG.
 */
package com.telveza.okread;

import static com.telveza.okread.StubServer.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (README): the stub server, then the app from its manifest under Robolectric — the
 * launcher activity sends to login, the login uses the server's captcha, and the main screen's
 * visible texts (once the category covers are decoded) are printed and drawn to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Test
    public void start() throws Exception {
        // Closing the server at the end of the block also runs App.destroyAll and clears the
        // okread.server property, so later tests start from a clean app.
        try (StubServer server = new StubServer()) {
            // The launcher component comes from the manifest; the println below dereferences it,
            // so the manifest must declare a launcher activity.
            Intent launch = MyApp.getContext().getPackageManager().getLaunchIntentForPackage(MyApp.getContext().getPackageName());
            // No one is logged in yet, so this first instance only starts another activity, which
            // getNextStartedActivity reports.
            MainActivity first = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
            System.out.println("started " + launch.getComponent().getShortClassName() + ", sent to "
                    + shadowOf(first).getNextStartedActivity().getComponent().getShortClassName());
            App.login(server, App.ACCOUNT);
            // Same launch intent, now with a user in MyApp's context, so this instance stays on
            // the main screen.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
            RecyclerView categories = main.findViewById(R.id.books);
            // Both checks are needed: the adapter can already count items while no row has been
            // laid out, and the loop below only visits laid-out children.
            waitFor(() -> categories.getAdapter().getItemCount() > 0 && categories.getChildCount() > 0);
            for (int i = 0; i < categories.getChildCount(); i++) {
                SimpleDraweeView cover = categories.getChildAt(i).findViewById(R.id.iv_cover);
                waitFor(() -> cover.getHierarchy().hasImage());
            }
            System.out.println("main screen of " + MyApp.getContext().user.nickname + ":");
            print(main.getWindow().getDecorView());
            View root = main.getWindow().getDecorView();
            // The decor view must already be measured by setup(); a zero width or height would
            // make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Fresco fades a new image in from its first draw on.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and the target directory must already
            // exist or the stream cannot be opened.
            try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/start-screen.png");
        }
    }

    /**
     * Depth-first walk that prints every non-empty TextView text. A hidden or fully clipped view
     * returns before its children are visited, so its whole subtree is skipped.
     */
    private static void print(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
