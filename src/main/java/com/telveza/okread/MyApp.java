/*
 * Starts shared services when the process starts: the ActiveAndroid database with its model
 * classes, Fresco on the network client, the default SmartRefreshLayout header and footer, and
 * Bugly when an app id is configured. It then restores a user who is still logged in, together
 * with that login's token. A static getContext exposes the instance so other classes reach the
 * user and resources. It also holds a lazily created HttpProxyCacheServer, reports version info
 * and gates features on purchase expiry.
 */
package com.telveza.okread;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.danikula.videocache.HttpProxyCacheServer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telveza.okread.data.model.Book;
import com.telveza.okread.data.model.BookCategory;
import com.telveza.okread.data.model.BookDub;
import com.telveza.okread.data.model.BookLevel;
import com.telveza.okread.data.model.Contact;
import com.telveza.okread.data.model.DubScore;
import com.telveza.okread.data.model.Favourite;
import com.telveza.okread.data.model.OkLevel;
import com.telveza.okread.data.model.Page;
import com.telveza.okread.data.model.Purchase;
import com.telveza.okread.data.model.ReadBook;
import com.telveza.okread.data.model.Role;
import com.telveza.okread.data.model.Sentence;
import com.telveza.okread.data.model.User;
import com.telveza.okread.data.model.UserAuth;
import com.telveza.okread.data.model.Vocabulary;
import com.telveza.okread.net.Net;
import com.tencent.bugly.Bugly;

/**
 * The application: opens the database, image pipeline and upgrade check, and holds the logged-in
 * user and the shared audio cache.
 */
public class MyApp extends Application {
    /**
     * Set first thing in onCreate, so getContext returns null only before the Application has
     * started.
     */
    private static MyApp context;
    /**
     * The logged-in user, or null.
     */
    public User user;
    private HttpProxyCacheServer proxy;

    public static MyApp getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Must run before restoreLogin and any model query, because both read from this database.
        ActiveAndroid.initialize(this, "okread.db", 1, Book.class, BookCategory.class, BookDub.class,
                BookLevel.class, Contact.class, DubScore.class, Favourite.class, OkLevel.class, Page.class,
                Purchase.class, ReadBook.class, Role.class, Sentence.class, User.class, UserAuth.class,
                Vocabulary.class);
        // Images come through the app's client (the okread.server setting, token, object-storage
        // signing) and are decoded in Java, without Fresco's native code.
        Fresco.initialize(this, OkHttpImagePipelineConfigFactory.newBuilder(this, Net.getInstance().getHttpClient())
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build());
        // Every SmartRefreshLayout that has no header or footer of its own gets these classic
        // ones.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
        String buglyAppId = getString(R.string.bugly_app_id);
        // An empty id leaves Bugly uninitialised.
        if (!TextUtils.isEmpty(buglyAppId)) {
            Bugly.init(this, buglyAppId, false);
        }
        // Runs last because it needs the database and the Net instance set up above.
        restoreLogin();
    }

    /**
     * Takes back the user who is still logged in (userAuth_id set) and the token of that login.
     */
    private void restoreLogin() {
        // Takes a single user row with a nonzero userAuth_id; executeSingle returns null when
        // there is none, which leaves user null.
        user = new Select().from(User.class).where("userAuth_id != 0").executeSingle();
        if (user != null) {
            UserAuth userAuth = UserAuth.query(user.userAuth_id);
            // A missing auth record sets an empty token instead of leaving the token unset.
            Net.getInstance().setToken(userAuth != null ? userAuth.token : "");
        }
    }

    /**
     * Created on the first call and reused afterwards; any context works, since only its
     * application is used.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        MyApp app = (MyApp) context.getApplicationContext();
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app, Net::localUrl);
        }
        return app.proxy;
    }

    private PackageInfo getPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package is expected to succeed, so the checked exception is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public String getVersion() {
        return getPackageInfo().versionName;
    }

    public int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    /**
     * Runs cb when the user's latest purchase has not expired; otherwise goes by actionId to the
     * settings screen, where the VIP cards are.
     */
    public void checkPurchaseExpired(Fragment f, @IdRes int actionId, checkPurchaseInterface cb) {
        // Purchase.isExpired decides. On expiry the navigation happens and cb is not called.
        if (Purchase.isExpired()) {
            NavHostFragment.findNavController(f).navigate(actionId);
        } else {
            cb.noExpired();
        }
    }

    public interface checkPurchaseInterface {
        void noExpired();
    }
}
