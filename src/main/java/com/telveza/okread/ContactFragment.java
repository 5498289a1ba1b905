/*
 * Loads the contact list from the server and fills the e-mail and wechat fields from the enabled
 * entries, keeping the wechat entry's image URL. The copy buttons put a field's text on the
 * clipboard. Saving the QR code first asks for the storage permission where the Android version
 * needs it. It then fetches the encoded image bytes through Fresco, writes them to the public
 * Pictures directory and asks the media scanner to index the file. EasyPermissions delivers the
 * permission result, and a grant calls saveQRCode again.
 */
package com.telveza.okread;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.telveza.okread.data.Error;
import com.telveza.okread.data.model.Contact;
import com.telveza.okread.data.model.Rsp;
import com.telveza.okread.databinding.FragmentContactBinding;
import com.telveza.okread.net.Net;
import com.telveza.okread.net.NetCallback;
import com.telveza.okread.widget.AlertWin;
import com.telveza.okread.widget.BaseFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The e-mail and WeChat contacts from the server, each with a button that copies it, and the
 * WeChat QR code, which can be saved to the pictures.
 */
public class ContactFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {
    /**
     * Request code that links the permission result to the QR save; onPermissionsGranted retries
     * the save only for this code.
     */
    private static final int RC_SAVE_QR_CODE = 400;
    private FragmentContactBinding binding;
    /**
     * Null until an enabled wechat contact arrives; saveQRCode returns at once while it is null.
     */
    private String qrCodeUrl;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentContactBinding.inflate(inflater, container, false);
        binding.ibEmailCopy.setOnClickListener(v -> copy(binding.tvEmail));
        binding.ibWechatCopy.setOnClickListener(v -> copy(binding.tvWechat));
        binding.ibSaveQRCode.setOnClickListener(v -> saveQRCode());
        Net.getContact(new NetCallback.Inner<Rsp.DataList<Contact>>(callMap) {
            @Override
            public void onSuccess(Call<Rsp.DataList<Contact>> call, Response<Rsp.DataList<Contact>> rsp) {
                for (Contact contact : rsp.body().list) {
                    // Entries whose enable is anything other than 1 are skipped. When several
                    // enabled entries share a type, the last one in the list wins.
                    if (contact.enable != 1) {
                        continue;
                    }
                    if ("email".equals(contact.type)) {
                        binding.tvEmail.setText(contact.content);
                    } else if ("wechat".equals(contact.type)) {
                        binding.tvWechat.setText(contact.content);
                        binding.ivWechatQRCode.setImageURI(contact.img_url);
                        qrCodeUrl = contact.img_url;
                    }
                }
            }

            @Override
            protected void onFail(Call<Rsp.DataList<Contact>> call, Error error) {
                AlertWin.toast(error.msg);
            }
        }, callMap);
        return binding.getRoot();
    }

    private void copy(TextView view) {
        ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The text serves as both the clip's label and its content.
        clipboard.setPrimaryClip(ClipData.newPlainText(view.getText(), view.getText()));
        AlertWin.toast(getString(R.string.copied, view.getText()));
    }

    /**
     * Saves the QR picture as the image pipeline fetched it into the public pictures, where the
     * gallery finds it once scanned. Below Android 11 that needs the storage permission (and on 10
     * the manifest's legacy storage).
     */
    private void saveQRCode() {
        if (qrCodeUrl == null) {
            return;
        }
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // From Android 11 (R) the permission check is skipped. On older versions a missing
        // permission starts the request and returns, and onPermissionsGranted calls this method
        // again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && !EasyPermissions.hasPermissions(getContext(), perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.save_permission), RC_SAVE_QR_CODE, perms);
            return;
        }
        // The file name is the URL's last path segment, so a URL ending in /qr/code.png saves as
        // Pictures/code.png and replaces any file of that name.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                Uri.parse(qrCodeUrl).getLastPathSegment());
        // Fetches the encoded bytes rather than a decoded bitmap, so the saved file keeps the
        // format the server sent; the fragment is passed as the caller context.
        DataSource<CloseableReference<PooledByteBuffer>> source =
                Fresco.getImagePipeline().fetchEncodedImage(ImageRequest.fromUri(qrCodeUrl), this);
        // UiThreadImmediateExecutorService runs the callbacks on the main thread, so the file is
        // also written there.
        source.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                CloseableReference<PooledByteBuffer> image = dataSource.getResult();
                // Unfinished or empty results are ignored; only the final image is written.
                if (!dataSource.isFinished() || image == null) {
                    return;
                }
                // Creates the Pictures directory if it does not exist yet, before the output
                // stream is opened.
                file.getParentFile().mkdirs();
                try (InputStream in = new PooledByteBufferInputStream(image.get());
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // Copies in 8 KB chunks until read stops returning a positive count.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    AlertWin.toast(R.string.save_failed);
                    return;
                } finally {
                    // Also runs after the return in the catch, so the pooled buffer reference is
                    // closed on every path.
                    CloseableReference.closeSafely(image);
                }
                // The application context stays usable even if the fragment has been detached by
                // the time the fetch completes.
                MediaScannerConnection.scanFile(MyApp.getContext(), new String[]{file.getPath()}, null, null);
                AlertWin.toast(MyApp.getContext().getString(R.string.qr_code_saved, file.getPath()));
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                AlertWin.toast(R.string.save_failed);
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == RC_SAVE_QR_CODE) {
            saveQRCode();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // The settings dialog appears only when the user chose never to be asked again; otherwise
        // nothing happens and the save is dropped.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
