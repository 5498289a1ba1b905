/*
 * Robolectric tests of the settings screen on the logged-in user from LoggedInTest. Some change
 * local tables first, with Purchase or Favourite rows, and then open settings so it reads them.
 * Others act through dialogs, intents started for a result, a stub gallery ContentProvider and the
 * stub server, then check the view, the local database, the started intents and the server's copy.
 * Logout and de-register must both finish the main screen, clear the token and start
 * LoginActivity.
 */
package com.telveza.okread;

import static com.telveza.okread.App.dialog;
import static com.telveza.okread.App.ok;
import static com.telveza.okread.App.row;
import static com.telveza.okread.App.text;
import static com.telveza.okread.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.telveza.okread.data.Db;
import com.telveza.okread.data.model.Favourite;
import com.telveza.okread.data.model.Purchase;
import com.telveza.okread.data.model.User;
import com.telveza.okread.data.model.UserAuth;
import com.telveza.okread.net.Net;
import com.telveza.okread.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

/**
 * The settings screen: profile, VIP status and cards, nickname, avatar, version, links,
 * logout and de-register.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends LoggedInTest {
    /**
     * Milliseconds in a day: 24 × 3600 × 1000 = 86,400,000, held in a long.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private SettingsFragment settings() {
        // Each call navigates to settings and waits for a new fragment, so changes made in the
        // database beforehand are read afresh.
        return App.after(main, () -> App.nav(main).navigate(R.id.settingsFragment), SettingsFragment.class);
    }




    @Test
    public void profileVipStatusCardsVersionAndLinks() {
        View view = settings().getView();
        assertEquals("kid", text(view, R.id.tv_name));
        assertEquals(main.getString(R.string.not_vip), text(view, R.id.tv_vip));
        RecyclerView vips = view.findViewById(R.id.rv_vips);
        waitFor(() -> vips.getAdapter().getItemCount() == 2);
        assertEquals("VIP for a month", text(row(vips, 0), R.id.tv_comment));
        assertEquals("Version: 1.0", text(view, R.id.tv_version_number));
        assertEquals(main.getString(R.string.up_to_date), text(view, R.id.tvNewVer));
        view.findViewById(R.id.ll_version_number).performClick();

        view.findViewById(R.id.ll_privacy).performClick();
        // Each link is opened with an ACTION_VIEW intent, which the shadow records instead of
        // starting a browser.
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(SettingsFragment.PRIVACY_POLICY_URL, browser.getDataString());
        view.findViewById(R.id.ll_protocol).performClick();
        assertEquals(SettingsFragment.SERVICE_PROTOCOL_URL, shadowOf(main).getNextStartedActivity().getDataString());

        // The end lies 10 days minus one minute ahead, yet the label below reads 10 days left, so
        // the part day is not dropped.
        new Purchase(user.get_id(), 2, new Date(), new Date(System.currentTimeMillis() + 10 * DAY - 60_000), "SUCCESS", "t", "wx").add();
        // Leaving and reopening settings makes it read the new purchase.
        App.nav(main).navigateUp();
        View again = settings().getView();
        assertEquals("VIP for a year, 10 days left", text(again, R.id.tv_vip));
        // The status icon is compared by the resource id it was created from.
        assertEquals(R.drawable.ic_vip, shadowOf(((ImageView) again.findViewById(R.id.iv_vip)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void vipCardWithAValidPurchaseShowsTheCurrentVip() {
        // A purchase of product 1 that runs for one more day makes the monthly VIP current.
        new Purchase(user.get_id(), 1, new Date(), new Date(System.currentTimeMillis() + DAY), "SUCCESS", "t", "wx").add();
        RecyclerView vips = settings().getView().findViewById(R.id.rv_vips);
        waitFor(() -> vips.getAdapter().getItemCount() == 2);
        // Tapping the second card while a VIP is current opens a dialog naming the current one
        // instead of the pay screen.
        row(vips, 1).performClick();
        AlertDialog dialog = dialog();
        assertEquals(main.getString(R.string.current_vip, "VIP for a month"),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(App.shown(main) instanceof SettingsFragment);
    }

    @Test
    public void nicknameRefusesEmptyAndTooLongThenSavesLocallyAndOnServer() throws Exception {
        View view = settings().getView();
        view.findViewById(R.id.ll_nick_name).performClick();
        AlertDialog dialog = dialog();
        TextInputLayout input = dialog.findViewById(R.id.tilEditText);
        input.getEditText().setText("");
        // Validation happens as the text changes, so the error appears without pressing any
        // button.
        assertEquals(main.getString(R.string.nick_name_not_empty), input.getError().toString());
        // The keyboard's Done action does not close the dialog while the error is shown.
        input.getEditText().onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(dialog.isShowing());
        assertEquals("kid", user.nickname);
        // Even OK saves nothing while the input is invalid.
        ok(dialog);
        assertEquals("kid", user.nickname);

        view.findViewById(R.id.ll_nick_name).performClick();
        dialog = dialog();
        input = dialog.findViewById(R.id.tilEditText);
        // 21 letters are over the allowed length.
        input.getEditText().setText("abcdefghijklmnopqrstu");
        assertEquals(main.getString(R.string.exceed_length), input.getError().toString());
        ok(dialog);
        assertEquals("kid", user.nickname);

        view.findViewById(R.id.ll_nick_name).performClick();
        dialog = dialog();
        ((TextInputLayout) dialog.findViewById(R.id.tilEditText)).getEditText().setText("Kiddo");
        ok(dialog);
        assertEquals("Kiddo", text(view, R.id.tv_name));
        // The new name is shown, stored in the local User row, and sent to the server.
        assertEquals("Kiddo", new User().<User>queryById(user.get_id()).nickname);
        waitFor(() -> {
            try {
                // The server's login answer holds the nickname once the upload has landed; an
                // error counts as not yet.
                return server.login(App.ACCOUNT).contains("\"nickname\": \"Kiddo\"");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void avatarPickedCroppedAndUploaded() throws Exception {
        // Mounted storage and granted permissions let the picker and the cropper run without
        // asking.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(MyApp.getContext()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File picked = new File(main.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "picked.jpg");
        picked.getParentFile().mkdirs();
        // An empty file is enough, since only its path is handed on.
        new FileOutputStream(picked).close();
        // Registers the stub gallery under the authority that the picked content URIs use.
        Robolectric.setupContentProvider(PickedPhotos.class, "picked.photos");
        PickedPhotos.path = picked.getPath();

        View view = settings().getView();
        view.findViewById(R.id.iv_avatar).performClick();
        PopupWindow popup = shadowOf(MyApp.getContext()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.icon_btn_select).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery answers with a content URI that the stub resolves to the file path.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picked.photos/1")));

        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The test writes the cropped result itself, in the public Downloads folder where the
        // cropper is expected to put it.
        File cropped = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            out.write("cropped avatar".getBytes());
        }
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The avatar is fetched back from the server; a match with the written bytes proves the
        // cropped file was the one uploaded.
        okhttp3.Request get = new okhttp3.Request.Builder().url(Net.localUrl(user.getAvatarUrl())).build();
        waitFor(() -> {
            try (okhttp3.Response rsp = new okhttp3.OkHttpClient().newCall(get).execute()) {
                return rsp.body().string().equals("cropped avatar");
            } catch (Exception e) {
                return false;
            }
        });

        // a picked image with no file path goes to the cropper as its content URI
        PickedPhotos.path = null;
        view.findViewById(R.id.iv_avatar).performClick();
        shadowOf(MyApp.getContext()).getLatestPopupWindow().getContentView().findViewById(R.id.icon_btn_select).performClick();
        Uri cloud = Uri.parse("content://picked.photos/2");
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(cloud));
        // With no path, the crop intent's data is the content URI as picked.
        assertEquals(cloud, shadowOf(main).getNextStartedActivityForResult().intent.getData());
    }

    /** The gallery: one photo, with its file path in the _data column. */
    public static class PickedPhotos extends android.content.ContentProvider {
        /**
         * Set by the test before each pick; null puts a null in the _data column.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Always one row, whatever the URI or projection asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void logoutClearsTheTokenAndGoesToLogin() {
        long authId = user.userAuth_id;
        // Logging out asks for a confirmation first.
        settings().getView().findViewById(R.id.ll_logout).performClick();
        ok(dialog());
        waitFor(() -> main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", Net.getInstance().getToken());
        // The user loses the reference to the login record, and that record is marked logged out
        // with its logout time set.
        assertEquals(0, new User().<User>queryById(user.get_id()).userAuth_id);
        UserAuth auth = UserAuth.query(authId);
        assertEquals(0, auth.is_login);
        assertNotNull(auth.logout_time);
        // A new main screen with no login finishes at once and starts LoginActivity.
        MainActivity again = App.start(MainActivity.class);
        assertTrue(again.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deRegisterClearsTheUsersDataAndGoesToLogin() {
        // A favourite is added first so that de-registering has the user's data to delete.
        new Favourite(user.get_id(), 1, new Date()).add();
        settings().getView().findViewById(R.id.ll_de_reg).performClick();
        ok(dialog());
        waitFor(() -> main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", Net.getInstance().getToken());
        assertTrue(Db.query(Favourite.class).isEmpty());
        assertNull(UserAuth.queryByType(user.get_id(), "email"));
        // The favourite, the user's e-mail binding and the user row are all gone.
        assertNull(new User().queryById(user.get_id()));
    }
}
