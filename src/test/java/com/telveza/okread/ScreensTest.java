/*
 * Robolectric smoke tests that reach each destination from the main screen, either through list
 * rows or through App.nav and settings rows, and check what the stub server filled in. They cover
 * the category, level and book chain, paying for a VIP card through both payment options without
 * getting a purchase, copying the contact e-mail and saving the QR image, and opening feedback.
 */
package com.telveza.okread;

import static com.telveza.okread.App.row;
import static com.telveza.okread.App.texts;
import static com.telveza.okread.App.waitShown;
import static com.telveza.okread.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telveza.okread.data.Db;
import com.telveza.okread.data.model.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Each destination screen opens through the navigation graph from the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends LoggedInTest {

    @Test
    public void categoryOpensItsLevelsAndLevelItsBooks() {
        // The first category in the main screen's list opens its levels.
        row(main.findViewById(R.id.books), 0).performClick();
        waitShown(main, BookLevelsFragment.class);
        RecyclerView levels = main.findViewById(R.id.rv_book_levels);
        waitFor(() -> levels.getAdapter().getItemCount() == 2);
        // The level row is checked by the texts of all its TextViews, so the layout within the row
        // does not matter.
        assertTrue(texts(row(levels, 0)).contains("1 Level 1"));

        row(levels, 0).performClick();
        waitShown(main, BooksFragment.class);
        RecyclerView books = main.findViewById(R.id.rv_books);
        waitFor(() -> books.getAdapter().getItemCount() == 3);
        assertEquals("1 The Cat", ((TextView) row(books, 0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void vipCardOpensPayAndPayingAnswersUnpaid() {
        App.nav(main).navigate(R.id.settingsFragment);
        waitShown(main, SettingsFragment.class);
        RecyclerView vips = main.findViewById(R.id.rv_vips);
        waitFor(() -> vips.getAdapter().getItemCount() == 2);
        // The second card is the yearly one, whose comment the pay screen shows.
        row(vips, 1).performClick();
        waitShown(main, PayFragment.class);
        assertEquals("VIP for a year", ((TextView) main.findViewById(R.id.tv_comment)).getText().toString());

        main.findViewById(R.id.rb_aipay).performClick();
        main.findViewById(R.id.b_pay).performClick();
        // The stub server reports the order as unpaid, so a toast says so, no purchase is stored
        // and the pay screen stays.
        waitFor(() -> main.getString(R.string.pay_unpaid).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Db.query(Purchase.class).isEmpty());
        assertTrue(App.shown(main) instanceof PayFragment);

        // Both payment options give the same toast text, so a rise in the toast count is what
        // shows that the second attempt answered.
        int toasts = ShadowToast.shownToastCount();
        main.findViewById(R.id.rb_wechat).performClick();
        main.findViewById(R.id.b_pay).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(main.getString(R.string.pay_unpaid), ShadowToast.getTextOfLatestToast());
        assertTrue(Db.query(Purchase.class).isEmpty());
    }

    @Test
    public void contactShowsTheServerContactsAndCopiesThem() {
        App.nav(main).navigate(R.id.settingsFragment);
        waitShown(main, SettingsFragment.class).getView().findViewById(R.id.ll_contact_us).performClick();
        waitShown(main, ContactFragment.class);
        TextView email = main.findViewById(R.id.tvEmail);
        // The e-mail is filled in from the server asynchronously, so the test waits for any text
        // first.
        waitFor(() -> email.getText().length() > 0);
        assertEquals("help@books-app.example", email.getText().toString());
        main.findViewById(R.id.ibEmailCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the shown address on the clipboard as the first item of the primary
        // clip.
        assertEquals("help@books-app.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        main.findViewById(R.id.ibSaveQRCode).performClick();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "wechat_qr.jpg");
        // The image is saved in the public Pictures folder and passed to the media scanner; the
        // scanner's record of the path marks the save as done.
        waitFor(() -> ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
        assertTrue(saved.length() > 0);
        assertEquals(main.getString(R.string.qr_code_saved, saved.getPath()), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackOpens() {
        App.nav(main).navigate(R.id.settingsFragment);
        waitShown(main, SettingsFragment.class).getView().findViewById(R.id.ll_suggestion).performClick();
        assertFalse(waitShown(main, FeedbackFragment.class).getView() == null);
    }
}
