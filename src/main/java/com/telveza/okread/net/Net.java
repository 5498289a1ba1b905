/*
 * Builds the app's HTTP stack once and wraps each server request in a static helper. The
 * singleton's constructor assembles three OkHttp clients and three Retrofit instances: one for the
 * app's API that adds the user token, one for object storage that signs storage requests, and one
 * for the translate and wx calls that adds no credentials. All three reroute fixed URLs to a local
 * server when one is configured. A request helper gets the singleton, creates the service
 * interface from the matching Retrofit, enqueues the call with the caller's callback and, if given
 * a map, records the call under its hash code so the caller can find it later. The token given to
 * setToken is read by the interceptors each time a request is sent.
 */
package com.telveza.okread.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telveza.okread.alisdk.OSS;
import com.telveza.okread.data.model.Book;
import com.telveza.okread.data.model.BookCategory;
import com.telveza.okread.data.model.BookDub;
import com.telveza.okread.data.model.BookLevel;
import com.telveza.okread.data.model.Contact;
import com.telveza.okread.data.model.DubScore;
import com.telveza.okread.data.model.Favourite;
import com.telveza.okread.data.model.LoginUser;
import com.telveza.okread.data.model.OkLevel;
import com.telveza.okread.data.model.Page;
import com.telveza.okread.data.model.Purchase;
import com.telveza.okread.data.model.ReadBook;
import com.telveza.okread.data.model.Role;
import com.telveza.okread.data.model.Rsp;
import com.telveza.okread.data.model.Sentence;
import com.telveza.okread.data.model.Trans;
import com.telveza.okread.data.model.UserAuth;
import com.telveza.okread.data.model.UserDub;
import com.telveza.okread.data.model.Vocabulary;
import com.telveza.okread.data.model.WxAuth;
import com.telveza.okread.util.Utils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Net {

    private static final String TAG = "Net";
    /**
     * Base URL for mRetrofit; Retrofit rejects a base URL that doesn't end in '/', so the trailing
     * slash must stay.
     */
    public static final String SERVER_URL = "https://www.reader-api.example/api/v1/";

    /**
     * volatile so that the double-checked lock in getInstance never hands another thread a partly
     * constructed Net.
     */
    private static volatile Net instance;

    /**
     * Public builders, but the constructor adds the interceptors and calls build() on them, so
     * changes made to these builders later don't reach mHttpClient or mOSSHttpClient.
     */
    public OkHttpClient.Builder mHttpClientBuilder = new OkHttpClient.Builder();
    public OkHttpClient.Builder mOSSHttpClientBuilder = new OkHttpClient.Builder();

    /**
     * Built once in the constructor and shared by every request, so all calls reuse one connection
     * pool per client.
     */
    public OkHttpClient mHttpClient;
    public OkHttpClient mOSSHttpClient;

    private Retrofit mCommonRetrofit;
    public Retrofit mRetrofit;
    public Retrofit mOSSRetrofit;

    /**
     * Read by both token interceptors each time a request goes out, so a new value applies to
     * every request sent after setToken, including ones already enqueued but not yet sent. A null
     * or empty value sends no Authorization header.
     */
    private String token;

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }


    /**
     * The unlocked first test skips the lock once the instance exists; the second test inside the
     * lock stops two threads that both saw null from each building an instance.
     */
    public static Net getInstance() {
        if (null == instance) {
            synchronized (Net.class) {
                if (null == instance) {
                    instance = new Net();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the storage client, which signs requests to the storage host and adds the user token
     * to any other URL, so one client serves both kinds.
     */
    public OkHttpClient getHttpClient() {
        return mOSSHttpClient;
    }


    /**
     * Package-private, so code outside the package gets the single instance through getInstance.
     */
    Net() {
        // Copies the request with its method and body and sets Authorization to "OKRead " plus the
        // token, e.g. token abc gives "OKRead abc". header() replaces any Authorization the
        // service interface already put on the request.
        mHttpClientBuilder.addInterceptor((chain) -> {
            Request original = chain.request();
            Request.Builder requestBuilder = original.newBuilder()
                    .method(original.method(), original.body());
            if (token != null && token.length()>0) {
                requestBuilder.header("Authorization", "OKRead " + this.token);
            }
            // Hands the request on to the next interceptor, toLocalServer, which the constructor
            // adds after this one.
            return chain.proceed(requestBuilder.build());
        });

        mOSSHttpClientBuilder.addInterceptor((chain) -> {
            Request original = chain.request();
            Request.Builder requestBuilder = original.newBuilder()
                    .method(original.method(), original.body());
            // Requests to the object storage are signed; everything else carries the user token
            if (original.url().toString().startsWith("https://res-bucket.oss.example/")) {
                // The Date header goes out with the signature. OSS.sign signs the part of the URL
                // after its first OSS.OSS_URL_LEN characters, together with the content type that
                // Utils.getContentType derives from that part.
                String date = Utils.getGMTDate();
                String url = original.url().toString().substring(OSS.OSS_URL_LEN);
                String contentType = Utils.getContentType(url);
                String signature = OSS.sign(url, contentType);
                requestBuilder.header("Authorization", signature);
                requestBuilder.header("Date", date);
                // Content-Type is left out when no type was derived from the URL.
                if (!TextUtils.isEmpty(contentType)) {
                    requestBuilder.header("Content-Type", contentType);
                }
            } else {
                if (token != null && token.length()>0) {
                    requestBuilder.header("Authorization", "OKRead " + this.token);
                }
            }
            return chain.proceed(requestBuilder.build());
        });

        // Added after the auth interceptors so that they still see the original URL. On a
        // rewritten local URL the storage prefix test and the OSS_URL_LEN cut would fail, and the
        // request would get the user token instead of a signature.
        mHttpClientBuilder.addInterceptor(Net::toLocalServer);
        mOSSHttpClientBuilder.addInterceptor(Net::toLocalServer);
        // build() takes a snapshot of each builder, so every interceptor has to be added before
        // these two lines.
        mHttpClient = mHttpClientBuilder.build();
        mOSSHttpClient = mOSSHttpClientBuilder.build();

        // Client for the translate and wx calls. It only reroutes to the local server and adds no
        // Authorization header, so the user token isn't sent to those hosts.
        OkHttpClient.Builder commonClientBuilder = new OkHttpClient.Builder().addInterceptor(Net::toLocalServer);
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Overrides Gson's default exclusion of transient and static fields so that final fields
        // are skipped as well. serializeNulls writes null fields as JSON null instead of leaving
        // them out of request bodies.
        gsonBuilder.excludeFieldsWithModifiers(
                Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
        Gson gson = gsonBuilder.serializeNulls().create();

        // Answers are handed to the callbacks on the main thread, which the screens update from.
        Executor mainThread = new Handler(Looper.getMainLooper())::post;
        // Gson converter and main-thread callbacks on the token-carrying client; the helpers for
        // the app's own API create their service proxy from this instance.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(SERVER_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .callbackExecutor(mainThread)
                .client(mHttpClient)
                .build();

        // No converter factory is set, so service methods created from this instance are limited
        // to Retrofit's built-in body types such as ResponseBody.
        mOSSRetrofit = new Retrofit.Builder()
                .baseUrl("https://res-bucket.oss.example/")
                .client(mOSSHttpClient)
                .build();

        // Used by translate, wxGetToken and wxGetUserInfo. It shares the Gson setup and
        // main-thread callbacks with mRetrofit but uses the client without credentials.
        mCommonRetrofit = new Retrofit.Builder()
                .baseUrl("https://fanyi-api.baidu.com/api/trans/vip/translate/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .callbackExecutor(mainThread)
                .client(commonClientBuilder.build())
                .build();

    }

    /**
     * With the setting okread.server (a URL such as http://127.0.0.1:8080), every fixed URL goes
     * there instead, its host as the first path segment; without it the URL is unchanged.
     */
    public static String localUrl(String url) {
        // A system property, so it stays unset unless the process sets it; while it is unset every
        // interceptor passes URLs through untouched.
        String server = System.getProperty("okread.server");
        // The startsWith test stops an already rewritten URL from being prefixed a second time. A
        // null url comes back as null.
        if (TextUtils.isEmpty(server) || url == null || url.startsWith(server)) {
            return url;
        }
        return server + "/" + url.replaceFirst("^https?://", "");
    }

    /**
     * Rebuilds the request with the URL from localUrl; when that URL is unchanged, the request
     * goes out as it came.
     */
    private static okhttp3.Response toLocalServer(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        return chain.proceed(request.newBuilder().url(localUrl(request.url().toString())).build());
    }

    /**
     * Shared pattern of the helpers below: create the proxy, enqueue with the callback, then
     * register the call. Results are posted to the main thread, so a helper called on the main
     * thread has registered its call before the callback can run. Calls with equal hash codes
     * share one map entry, and the later call replaces the earlier one. Entries are only ever
     * added here.
     */
    public static Call<Rsp.UserInfo> login(LoginUser loginUser, NetCallback.Inner<Rsp.UserInfo> callback,
                                           Map<Integer, Call> callList) {
        Call<Rsp.UserInfo> call;
         // A new service proxy is created on every call. The login request also passes the token
         // interceptor, which adds a header only once setToken has been given a non-empty token.
         call = getInstance().mRetrofit.create(IApiServer.class).login(loginUser);
         call.enqueue(callback);
         if (null != callList) {
             callList.put(call.hashCode(), call);
         }
         return call;
    }
    /**
     * Sends userAuth as given through mHttpClient, so the current token, if any, goes with it.
     */
    public static Call<Rsp.Head> logout(UserAuth userAuth, NetCallback.Inner<Rsp.Head> callback, Map<Integer, Call> callList) {
        Call<Rsp.Head> call;
        call = getInstance().mRetrofit.create(IApiServer.class).logout(userAuth);
        call.enqueue(callback);
        if (null != callList) {
            callList.put(call.hashCode(), call);
        }
        return call;
    }

    /**
     * Same shape as logout, with userAuth as the only input.
     */
    public static Call<Rsp.Head> deRegister(UserAuth userAuth, NetCallback.Inner<Rsp.Head> callback, Map<Integer, Call> callList) {
        Call<Rsp.Head> call;
        call = getInstance().mRetrofit.create(IApiServer.class).deRegister(userAuth);
        call.enqueue(callback);
        if (null != callList) {
            callList.put(call.hashCode(), call);
        }
        return call;
    }

    public static Call<Rsp.DataList<BookCategory>> getBookCategory(NetCallback.Inner<Rsp.DataList<BookCategory>> callback, Map<Integer, Call> callList) {
        Call<Rsp.DataList<BookCategory>> call;
        call = getInstance().mRetrofit.create(IApiServer.class).getBookCategory();
        call.enqueue(callback);
        if (null != callList) {
            callList.put(call.hashCode(), call);
        }
        return call;
    }
    /**
     * categoryId goes straight to the service method; nothing here checks its range, so 0 or
     * negative ids reach the server unchanged.
     */
    public static Call<Rsp.DataList<BookLevel>> getBookLevel(long categoryId, NetCallback.Inner<Rsp.DataList<BookLevel>> callback, Map<Integer, Call> callList) {
        Call<Rsp.DataList<BookLevel>> call;
        call = getInstance().mRetrofit.create(IApiServer.class).getBookLevel(categoryId);
        call.enqueue(callback);
        if (null != callList) {
            callList.put(call.hashCode(), call);
        }
        return call;
    }

    public static Call<Rsp.DataList<Book>> getBook(long levelId, NetCallback.Inner<Rsp.DataList<Book>> callback, Map<Integer, Call> callList) {
        Call<Rsp.DataList<Book>> call;
        call = getInstance().mRetrofit.create(IApiServer.class).getBook(levelId);
        call.enqueue(callback);
        if (null != callList) {
            callList.put(call.hashCode(), call);
        }
        return call;
    }

    public static Call<Rsp.BookContent> getBookContent(long bookId, NetCallback.Inner<Rsp.BookContent> callback, Map<Integer, Call> callList) {
        Call<Rsp.BookContent> call;
        call = getInstance().mRetrofit.create(IApiServer.class).getBookContent(bookId);
        call.enqueue(callback);
        if (null != callList) {
            callList.put(call.hashCode(), call);
        }
        return call;
    }
    /**
     * Returns the same Rsp.BookContent type as getBookContent, but the request is made by userId
     * instead of bookId.
     */
    public static Call<Rsp.BookContent> getVocabularyBooks(long userId, NetCallback.Inner<Rsp.BookContent> callback, Map<Integer, Call> callList) {
        Call<Rsp.BookContent> call;
        call = getInstance().mRetrofit.create(IApiServer.class).getVocabularyBooks(userId);
        call.enqueue(callback);
        if (null != callList) {
            callList.put(call.hashCode(), call);
        }
        return call;
    }

    public static Call<Rsp.DataList<OkLevel>> getOkLevel(NetCallback.Inner<Rsp.DataList<OkLevel>> callback, Map<Integer, Call> callList) {
        Call<Rsp.DataList<OkLevel>> call;
        call = getInstance().mRetrofit.create(IApiServer.class).getOkLevel();
        call.enqueue(callback);
        if (null != callList) {
            callList.put(call.hashCode(), call);
        }
        return call;
    }

    public static Call<Rsp.DataList<Page>> getPage(long bookId, NetCallback.Inner<Rsp.DataList<Page>> callback, Map<Integer, Call> callList) {
        Call<Rsp.DataList<Page>> call;
        call = getInstance().mRetrofit.create(IApiServer.class).getPage(bookId);
        call.enqueue(callback);
        if (null != callList) {
            callList.put(call.hashCode(), call);
        }
        return call;
    }

    /**
     * The id list is handed to the service method as it is; an empty or null list isn't checked
     * here.
     */
    public static Call<Rsp.DataList<Page>> getPages(List<Long> bookIds, NetCallback.Inner<Rsp.DataList<Page>> callback, Map<Integer, Call> callList) {
        Call<Rsp.DataList<Page>> call;
        call = getInstance().mRetrofit.create(IApiServer.class).getPages(bookIds);
        call.enqueue(callback);
        if (null != callList) {
            callList.put(call.hashCode(), call);
        }
        return call;
    }

    public static Call<Rsp.DataList<Sentence>> getSentence(long pageId, NetCallback.Inner<Rsp.DataList<Sentence>> callback, Map<Integer, Call> callList) {
        Call<Rsp.DataList<Sentence>> call;
        call = getInstance().mRetrofit.create(IApiServer.class).getSentence(pageId);
        call.enqueue(callback);
        if (null != callList) {
            callList.put(call.hashCode(), call);
        }
        return call;
    }
    /**
     * Batch form of getSentence: one request for many page ids, with the list passed through
     * unchecked.
     */
    public static Call<Rsp.DataList<Sentence>> getSentences(List<Long> pageIds, NetCallback.Inner<Rsp.DataList<Sentence>> callback, Map<Integer, Call> callList) {
        Call<Rsp.DataList<Sentence>> call;
        call = getInstance().mRetrofit.create(IApiServer.class).getSentences(pageIds);
        call.enqueue(callback);
        if (null != callList) {
            callList.put(call.hashCode(), call);
        }
        return call;
    }

    public static Call<Rsp.DataList<Role>> getRole(NetCallback.Inner<Rsp.DataList<Role>> callback, Map<Integer, Call> callList) {
        Call<Rsp.DataList<Role>> call;
        call = getInstance().mRetrofit.create(IApiServer.class).getRole();
        call.enqueue(callback);
        if (null != callList) {
            callList.put(call.hashCode(), call);
        }
        return call;
    }

    public static Call<Rsp.DataList<Contact>> getContact(NetCallback.Inner<Rsp.DataList<Contact>> callback, Map<Integer, Call> callList) {
        Call<Rsp.DataList<Contact>> call;
        call = getInstance().mRetrofit.create(IApiServer.class).getContact();
        call.enqueue(callback);
        if (null != callList) {
            callList.put(call.hashCode(), call);
        }
        return call;
    }

    /**
     * Only the user id goes in the request; the answer is a list of Purchase entries.
     */
    public static Call<Rsp.DataList<Purchase>> getPurchase(long userId, NetCallback.Inner<Rsp.DataList<Purchase>> callback, Map<Integer, Call> callList) {
        Call<Rsp.DataList<Purchase>> call;
        call = getInstance().mRetrofit.create(IApiServer.class).getPurchase(userId);
        call.enqueue(callback);
        if (null != callList) {
            callList.put(call.hashCode(), call);
        }
        return call;
    }

    /**
     * Utils.obj2Map turns the request bean into form fields. When it returns null, nothing is
     * enqueued or registered and null comes back, so callers must check the return value before
     * using it.
     */
    public static Call<Trans.RspBean> translate(Trans.ReqBean transBean, NetCallback.common<Trans.RspBean> callback, Map<Integer, Call> callList) {
        Call<Trans.RspBean> call;
        Map<String, String> data = Utils.obj2Map(transBean);
        if (null == data) {
            return null;
        }
        // Goes through mCommonRetrofit, so the request carries no user token, only the
        // local-server rerouting.
        call = getInstance().mCommonRetrofit.create(IApiServer.class).translate(data);
        call.enqueue(callback);
        if (null != callList) {
            callList.put(call.hashCode(), call);
        }
        return call;
    }

    /**
     * Sends four multipart parts: the file under field name file with its own file name, plus
     * bookId, pageId and score as text parts; e.g. score 87.5f is sent as 87.5.
     */
    public static Call<Rsp.Head> uploadDubFile(long bookId, long pageId, float score, String filePath, NetCallback.Inner<Rsp.Head> callback, Map<Integer, Call> callList) {
        Call<Rsp.Head> call;

        File file = new File(filePath);
        // OkHttp reads the file only while writing the request, so a missing or unreadable path
        // makes the call fail when it is sent rather than here.
        RequestBody requestFile = RequestBody.create(
                file,
                MediaType.parse("multipart/form-data")
        );
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // Each number is sent as its decimal text, and each text part carries multipart/form-data
        // as its own content type.
        RequestBody bookIdRequestBody = RequestBody.create(String.valueOf(bookId), MediaType.parse("multipart/form-data"));
        RequestBody pageIdRequestBody = RequestBody.create(String.valueOf(pageId), MediaType.parse("multipart/form-data"));
        RequestBody scoreRequestBody = RequestBody.create(String.valueOf(score), MediaType.parse("multipart/form-data"));

        call = getInstance().mRetrofit.create(IApiServer.class).uploadDubFile(bookIdRequestBody, pageIdRequestBody, scoreRequestBody, body);
        call.enqueue(callback);
        if (null != callList) {
            callList.put(call.hashCode(), call);
        }
        return call;
    }

    /**
     * Same file handling as uploadDubFile, with userId as the only text part next to the file.
     */
    public static Call<Rsp.Head> uploadAvatarFile(long userId, String filePath, NetCallback.Inner<Rsp.Head> callback, Map<Integer, Call> callList) {
        Call<Rsp.Head> call;

        File file = new File(filePath);
        RequestBody requestFile = RequestBody.create(
                file,
                MediaType.parse("multipart/form-data")
        );
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        RequestBody userIdRequestBody = RequestBody.create(String.valueOf(userId), MediaType.parse("multipart/form-data"));

        call = getInstance().mRetrofit.create(IApiServer.class).uploadAvatarFile(userIdRequestBody, body);
        call.enqueue(callback);
        if (null != callList) {
            callList.put(call.hashCode(), call);
        }
        return call;
    }

    /**
     * Reuses the LoginUser model as the request body, the same input login takes.
     */
    public static Call<Rsp.Head> getCaptcha(LoginUser loginUser, NetCallback.Inner<Rsp.Head> callback, Map<Integer, Call> callList) {
        Call<Rsp.Head> call;
        call = getInstance().mRetrofit.create(IApiServer.class).getCaptcha(loginUser);
        call.enqueue(callback);
        if (null != callList) {
            callList.put(call.hashCode(), call);
        }
        return call;
    }

    /**
     * The code is wrapped in WxAuth.ReqTokenData and turned into fields by Utils.obj2Map, then
     * sent through mCommonRetrofit without the user token.
     */
    public static Call<WxAuth.Token> wxGetToken(String code, NetCallback.common<WxAuth.Token> callback, Map<Integer, Call> callList) {
        Call<WxAuth.Token> call;
        WxAuth.ReqTokenData reqTokenData = new WxAuth.ReqTokenData(code);
        Map<String, String> data = Utils.obj2Map(reqTokenData);
        call = getInstance().mCommonRetrofit.create(IApiServer.class).wxGetToken(data);
        call.enqueue(callback);
        if (null != callList) {
            callList.put(call.hashCode(), call);
        }
        return call;
    }

    /**
     * endPoint and token go unchanged to the service method; this token is the argument, not the
     * field set through setToken.
     */
    public static Call<WxAuth.UserInfo> wxGetUserInfo(String endPoint, String token, NetCallback.common<WxAuth.UserInfo> callback, Map<Integer, Call> callList) {
        Call<WxAuth.UserInfo> call;
        call = getInstance().mCommonRetrofit.create(IApiServer.class).wxGetUserInfo(endPoint, token);
        call.enqueue(callback);
        if (null != callList) {
            callList.put(call.hashCode(), call);
        }
        return call;
    }

    /**
     * Arguments come in the order bookId, pageId, userId, while generateAlipayPrePayId takes
     * userId first, so check the order when calling either one.
     */
    public static Call<Rsp.PrePay> generateWxPrePayId(long bookId, long pageId, long userId, NetCallback.Inner<Rsp.PrePay> callback, Map<Integer, Call> callList) {
        Call<Rsp.PrePay> call;
        call = getInstance().mRetrofit.create(IApiServer.class).generateWxPrePayId(bookId, pageId, userId);
        call.enqueue(callback);
        if (null != callList) {
            callList.put(call.hashCode(), call);
        }
        return call;
    }

    /**
     * The answer is an Rsp.DataString rather than the Rsp.PrePay that generateWxPrePayId returns.
     */
    public static Call<Rsp.DataString> generateAlipayPrePayId(long userId, long bookId, long pageId, NetCallback.Inner<Rsp.DataString> callback, Map<Integer, Call> callList) {
        Call<Rsp.DataString> call;
        call = getInstance().mRetrofit.create(IApiServer.class).generateAlipayPrePayId(userId, bookId, pageId);
        call.enqueue(callback);
        if (null != callList) {
            callList.put(call.hashCode(), call);
        }
        return call;
    }

    /**
     * Looks up one purchase by user and trade number; queryAlipayPurchase also takes a payId.
     */
    public static Call<Rsp.Data<Purchase>> queryWxPurchase(long userId, String tradeNo, NetCallback.Inner<Rsp.Data<Purchase>> callback, Map<Integer, Call> callList) {
        Call<Rsp.Data<Purchase>> call;
        call = getInstance().mRetrofit.create(IApiServer.class).queryWxPurchase(userId, tradeNo);
        call.enqueue(callback);
        if (null != callList) {
            callList.put(call.hashCode(), call);
        }
        return call;
    }

    public static Call<Rsp.Data<Purchase>> queryAlipayPurchase(long userId, String tradeNo, String payId, NetCallback.Inner<Rsp.Data<Purchase>> callback, Map<Integer, Call> callList) {
        Call<Rsp.Data<Purchase>> call;
        call = getInstance().mRetrofit.create(IApiServer.class).queryAlipayPurchase(userId, tradeNo, payId);
        call.enqueue(callback);
        if (null != callList) {
            callList.put(call.hashCode(), call);
        }
        return call;
    }

    /**
     * All three strings go through unchanged; the answer is only an Rsp.Head.
     */
    public static Call<Rsp.Head> verifyCaptcha(String identifier, String identityType, String captcha, NetCallback.Inner<Rsp.Head> callback, Map<Integer, Call> callList) {
        Call<Rsp.Head> call;
        call = getInstance().mRetrofit.create(IApiServer.class).verifyCaptcha(identifier, identityType, captcha);
        call.enqueue(callback);
        if (null != callList) {
            callList.put(call.hashCode(), call);
        }
        return call;
    }


    /**
     * Old and new identifier, their type and the captcha go in one request for the given user.
     */
    public static Call<Rsp.Head> modifyIdentifier(long userId, String oldIdentifier, String newIdentifier, String identityType, String captcha, NetCallback.Inner<Rsp.Head> callback, Map<Integer, Call> callList) {
        Call<Rsp.Head> call;
        call = getInstance().mRetrofit.create(IApiServer.class).modifyIdentifier(userId, oldIdentifier, newIdentifier, identityType, captcha);
        call.enqueue(callback);
        if (null != callList) {
            callList.put(call.hashCode(), call);
        }
        return call;
    }

    /**
     * Unlike modifyIdentifier, this returns an Rsp.UserInfo rather than a bare Rsp.Head.
     */
    public static Call<Rsp.UserInfo> bindIdentifier(long userId, String identifier, String identityType, String code, NetCallback.Inner<Rsp.UserInfo> callback, Map<Integer, Call> callList) {
        Call<Rsp.UserInfo> call;
        call = getInstance().mRetrofit.create(IApiServer.class).bindIdentifier(userId, identifier, identityType, code);
        call.enqueue(callback);
        if (null != callList) {
            callList.put(call.hashCode(), call);
        }
        return call;
    }

    public static Call<Rsp.Head> modifyNickname(long userId, String newNickname, NetCallback.Inner<Rsp.Head> callback, Map<Integer, Call> callList) {
        Call<Rsp.Head> call;
        call = getInstance().mRetrofit.create(IApiServer.class).modifyNickname(userId, newNickname);
        call.enqueue(callback);
        if (null != callList) {
            callList.put(call.hashCode(), call);
        }
        return call;
    }

    public static Call<Rsp.DataList<Vocabulary>> getVocabulary(long userId, NetCallback.Inner<Rsp.DataList<Vocabulary>> callback, Map<Integer, Call> callList) {
        Call<Rsp.DataList<Vocabulary>> call;
        call = getInstance().mRetrofit.create(IApiServer.class).getVocabulary(userId);
        call.enqueue(callback);
        if (null != callList) {
            callList.put(call.hashCode(), call);
        }
        return call;
    }

    /**
     * Deletes a list of ids for one user in a single request; the list isn't checked here.
     */
    public static Call<Rsp.Head> deleteVocabulary(List<Long> ids, long userId, NetCallback.Inner<Rsp.Head> callback, Map<Integer, Call> callList) {
        Call<Rsp.Head> call;
        call = getInstance().mRetrofit.create(IApiServer.class).deleteVocabulary(ids, userId);
        call.enqueue(callback);
        if (null != callList) {
            callList.put(call.hashCode(), call);
        }
        return call;
    }

    /**
     * Sends the whole Vocabulary object, serialized with the Gson rules above, so null fields go
     * out as JSON null.
     */
    public static Call<Rsp.Data<Vocabulary>> addVocabulary(Vocabulary vocabulary, NetCallback.Inner<Rsp.Data<Vocabulary>> callback, Map<Integer, Call> callList) {
        Call<Rsp.Data<Vocabulary>> call;
        call = getInstance().mRetrofit.create(IApiServer.class).addVocabulary(vocabulary);
        call.enqueue(callback);
        if (null != callList) {
            callList.put(call.hashCode(), call);
        }
        return call;
    }

    public static Call<Rsp.DataList<Favourite>> getFavourite(long userId, NetCallback.Inner<Rsp.DataList<Favourite>> callback, Map<Integer, Call> callList) {
        Call<Rsp.DataList<Favourite>> call;
        call = getInstance().mRetrofit.create(IApiServer.class).getFavourite(userId);
        call.enqueue(callback);
        if (null != callList) {
            callList.put(call.hashCode(), call);
        }
        return call;
    }

    /**
     * Same shape as deleteVocabulary: many ids and one user id in one request.
     */
    public static Call<Rsp.Head> deleteFavourite(List<Long> ids, long userId, NetCallback.Inner<Rsp.Head> callback, Map<Integer, Call> callList) {
        Call<Rsp.Head> call;
        call = getInstance().mRetrofit.create(IApiServer.class).deleteFavourite(ids, userId);
        call.enqueue(callback);
        if (null != callList) {
            callList.put(call.hashCode(), call);
        }
        return call;
    }

    public static Call<Rsp.Data<Favourite>> addFavourite(Favourite favourite, NetCallback.Inner<Rsp.Data<Favourite>> callback, Map<Integer, Call> callList) {
        Call<Rsp.Data<Favourite>> call;
        call = getInstance().mRetrofit.create(IApiServer.class).addFavourite(favourite);
        call.enqueue(callback);
        if (null != callList) {
            callList.put(call.hashCode(), call);
        }
        return call;
    }


    public static Call<Rsp.DataList<ReadBook>> getReadBook(long userId, NetCallback.Inner<Rsp.DataList<ReadBook>> callback, Map<Integer, Call> callList) {
        Call<Rsp.DataList<ReadBook>> call;
        call = getInstance().mRetrofit.create(IApiServer.class).getReadBook(userId);
        call.enqueue(callback);
        if (null != callList) {
            callList.put(call.hashCode(), call);
        }
        return call;
    }

    /**
     * The server's answer wraps a single ReadBook in Rsp.Data.
     */
    public static Call<Rsp.Data<ReadBook>> addReadBook(ReadBook readBook, NetCallback.Inner<Rsp.Data<ReadBook>> callback, Map<Integer, Call> callList) {
        Call<Rsp.Data<ReadBook>> call;
        call = getInstance().mRetrofit.create(IApiServer.class).addReadBook(readBook);
        call.enqueue(callback);
        if (null != callList) {
            callList.put(call.hashCode(), call);
        }
        return call;
    }

    public static Call<Rsp.DataList<DubScore>> getDubScore(long userId, NetCallback.Inner<Rsp.DataList<DubScore>> callback, Map<Integer, Call> callList) {
        Call<Rsp.DataList<DubScore>> call;
        call = getInstance().mRetrofit.create(IApiServer.class).getDubScore(userId);
        call.enqueue(callback);
        if (null != callList) {
            callList.put(call.hashCode(), call);
        }
        return call;
    }

    /**
     * Serializes dubScore with the shared Gson setup, so final fields are left out of the body.
     */
    public static Call<Rsp.Data<DubScore>> addDubScore(DubScore dubScore, NetCallback.Inner<Rsp.Data<DubScore>> callback, Map<Integer, Call> callList) {
        Call<Rsp.Data<DubScore>> call;
        call = getInstance().mRetrofit.create(IApiServer.class).addDubScore(dubScore);
        call.enqueue(callback);
        if (null != callList) {
            callList.put(call.hashCode(), call);
        }
        return call;
    }


    /**
     * The request carries no user id, only page and perPage and, once set, the token header.
     */
    public static Call<Rsp.DataList<UserDub>> getUserDub(int page, int perPage, NetCallback.Inner<Rsp.DataList<UserDub>> callback, Map<Integer, Call> callList) {
        Call<Rsp.DataList<UserDub>> call;
        call = getInstance().mRetrofit.create(IApiServer.class).getUserDub(page, perPage);
        call.enqueue(callback);
        if (null != callList) {
            callList.put(call.hashCode(), call);
        }
        return call;
    }

    /**
     * Like getUserDub, but with a userId in front of the paging values.
     */
    public static Call<Rsp.DataList<BookDub>> getBookDub(long userId, int page, int perPage, NetCallback.Inner<Rsp.DataList<BookDub>> callback, Map<Integer, Call> callList) {
        Call<Rsp.DataList<BookDub>> call;
        call = getInstance().mRetrofit.create(IApiServer.class).getBookDub(userId, page, perPage);
        call.enqueue(callback);
        if (null != callList) {
            callList.put(call.hashCode(), call);
        }
        return call;
    }

    /**
     * The answer wraps a single BookDub in Rsp.Data.
     */
    public static Call<Rsp.Data<BookDub>> addBookDub(BookDub bookDub, NetCallback.Inner<Rsp.Data<BookDub>> callback, Map<Integer, Call> callList) {
        Call<Rsp.Data<BookDub>> call;
        call = getInstance().mRetrofit.create(IApiServer.class).addBookDub(bookDub);
        call.enqueue(callback);
        if (null != callList) {
            callList.put(call.hashCode(), call);
        }
        return call;
    }


}
