/*
 * Declares the Retrofit service for the app's server: account actions (login, logout,
 * deregistration, captchas, nickname, avatar, identifier binding), uploads, creation and deletion
 * of per-user records, catalogue reads, paged dub lists, and payment order creation and lookup,
 * plus three calls with absolute URLs to outside services. Relative paths resolve against the base
 * URL given when the Retrofit instance is built, and each method only describes a request, which
 * the returned Call performs. Catalogue reads chain by id: categories lead to getBookLevel, levels
 * to getBook, books to getPage, getPages and getBookContent, and pages to getSentence and
 * getSentences.
 */
package com.telveza.okread.net;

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

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Every method returns a Call that sends nothing until the caller executes or enqueues it, and a
 * Call can run only once, so a retry needs clone().
 */
public interface IApiServer {

    // user

    @Headers({
            "Content-Type: application/json",
            "Accept: application/json",
            "Accept-Encoding: application/json"
    })
    @POST("login")
    Call<Rsp.UserInfo> login(@Body LoginUser body);

    /**
     * deRegister and logout post the same UserAuth body and get back only the shared response
     * header, so the result is judged from that header's code alone.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json",
            "Accept-Encoding: application/json"
    })
    @POST("de_register")
    Call<Rsp.Head> deRegister(@Body UserAuth body);


    @Headers({
            "Content-Type: application/json",
            "Accept: application/json",
            "Accept-Encoding: application/json"
    })
    @POST("logout")
    Call<Rsp.Head> logout(@Body UserAuth body);


    /**
     * All three values go into the URL query string and are percent-encoded by Retrofit, and a
     * null argument drops that parameter from the URL.
     */
    @GET("verify_captcha")
    @Headers({
            "Accept: application/json",
            "Accept-Encoding: application/json"
    })
    Call<Rsp.Head> verifyCaptcha(
            @Query("identifier") String identifier,
            @Query("identity_type") String identityType,
            @Query("captcha") String captcha
    );


    /**
     * Posts the same LoginUser type that login uses, but the response is only the header, so the
     * caller learns whether the request was accepted and receives no captcha value.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json",
            "Accept-Encoding: application/json"
    })
    @POST("captcha")
    Call<Rsp.Head> getCaptcha(@Body LoginUser body);

    /**
     * Form-encoded, so user_id and nickname travel in the request body as user_id=...&nickname=...
     * rather than in the URL.
     */
    @FormUrlEncoded
    @POST("nickname")
    @Headers({
            "Accept: application/json",
            "Accept-Encoding: application/json"
    })
    Call<Rsp.Head> modifyNickname(
            @Field("user_id") long userId,
            @Field("nickname") String nickname
    );

    @Multipart
    @POST("upload_avatar_file")
    Call<Rsp.Head> uploadAvatarFile(
            @Part("user_id") RequestBody userId,
            @Part MultipartBody.Part file
    );

    /**
     * Unlike modifyIdentifier, this returns Rsp.UserInfo, so a successful bind also hands back
     * user data.
     */
    @GET("bind_identify")
    @Headers({
            "Accept: application/json",
            "Accept-Encoding: application/json"
    })
    Call<Rsp.UserInfo> bindIdentifier(
            @Query("user_id") long userId,
            @Query("identifier") String identifier,
            @Query("identity_type") String identityType,
            @Query("code") String code // 验证码
    );

    /**
     * The old and new identifiers and the captcha all travel in the query string.
     */
    @GET("modify_identifier")
    @Headers({
            "Accept: application/json",
            "Accept-Encoding: application/json"
    })
    Call<Rsp.Head> modifyIdentifier(
            @Query("user_id") long userId,
            @Query("old_identifier") String oldIdentifier,
            @Query("new_identifier") String newIdentifier,
            @Query("identity_type") String identityType,
            @Query("captcha") String captcha // 验证码
    );

    // other

    @Multipart
    @POST("upload_dub_file")
    Call<Rsp.Head> uploadDubFile(
            @Part("user_id") RequestBody userId,
            @Part("page_id") RequestBody pageId,
            @Part("score") RequestBody score,
            @Part MultipartBody.Part file);

    /**
     * The add_* methods each post one model and receive the same type wrapped in Rsp.Data, so the
     * response carries the record as the server returns it.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json",
            "Accept-Encoding: application/json"
    })
    @POST("add_read_book")
    Call<Rsp.Data<ReadBook>> addReadBook(@Body ReadBook body);

    @Headers({
            "Content-Type: application/json",
            "Accept: application/json",
            "Accept-Encoding: application/json"
    })
    @POST("add_dub_score")
    Call<Rsp.Data<DubScore>> addDubScore(@Body DubScore body);

    @Headers({
            "Content-Type: application/json",
            "Accept: application/json",
            "Accept-Encoding: application/json"
    })
    @POST("add_favourite")
    Call<Rsp.Data<Favourite>> addFavourite(@Body Favourite body);

    @Headers({
            "Content-Type: application/json",
            "Accept: application/json",
            "Accept-Encoding: application/json"
    })
    @POST("add_vocabulary")
    Call<Rsp.Data<Vocabulary>> addVocabulary(@Body Vocabulary body);

    /**
     * The ids go in the form body as repeated ids[] entries, so [3, 7] becomes ids[]=3&ids[]=7,
     * while user_id goes in the URL query, and an empty list sends no ids[] entry at all.
     */
    @FormUrlEncoded
    @Headers({
            "Accept: application/json",
            "Accept-Encoding: application/json"
    })
    @POST("delete_favourite")
    Call<Rsp.Head> deleteFavourite(
            @Field("ids[]") List<Long> ids,
            @Query("user_id") long userId);

    /**
     * Uses the same encoding as deleteFavourite, with ids[] in the form body and user_id in the
     * query.
     */
    @FormUrlEncoded
    @Headers({
            "Accept: application/json",
            "Accept-Encoding: application/json"
    })
    @POST("delete_vocabulary")
    Call<Rsp.Head> deleteVocabulary(
            @Field("ids[]") List<Long> ids,
            @Query("user_id") long userId);

    /**
     * Single lookups are GETs with the parent id as a query parameter, so getBook(5) requests
     * book?book_level_id=5.
     */
    @GET("book")
    @Headers({
            "Accept: application/json",
            "Accept-Encoding: application/json"
    })
    Call<Rsp.DataList<Book>> getBook(@Query("book_level_id") long book_level_id);


    @GET("page")
    @Headers({
            "Accept: application/json",
            "Accept-Encoding: application/json"
    })
    Call<Rsp.DataList<Page>> getPage(@Query("book_id") long book_id);

    /**
     * Batch form of getPage: it POSTs one book_ids[] form entry per id, so the ids travel in the
     * body rather than the URL, and the pages for all of them come back in one list.
     */
    @FormUrlEncoded
    @Headers({
            "Accept: application/json",
            "Accept-Encoding: application/json"
    })
    @POST("pages")
    Call<Rsp.DataList<Page>> getPages(@Field("book_ids[]") List<Long> book_ids);


    @GET("sentence")
    @Headers({
            "Accept: application/json",
            "Accept-Encoding: application/json"
    })
    Call<Rsp.DataList<Sentence>> getSentence(@Query("page_id") long page_id);

    /**
     * Batch form of getSentence, sending page_ids[] form entries in the same way as getPages.
     */
    @FormUrlEncoded
    @Headers({
            "Accept: application/json",
            "Accept-Encoding: application/json"
    })
    @POST("sentences")
    Call<Rsp.DataList<Sentence>> getSentences(@Field("page_ids[]") List<Long> page_ids);


    @GET("book_level")
    @Headers({
            "Accept: application/json",
            "Accept-Encoding: application/json"
    })
    Call<Rsp.DataList<BookLevel>> getBookLevel(@Query("book_category_id") long book_category_id);

    @GET("book_category")
    @Headers({
            "Accept: application/json",
            "Accept-Encoding: application/json"
    })
    Call<Rsp.DataList<BookCategory>> getBookCategory();

    @GET("favourite")
    @Headers({
            "Accept: application/json",
            "Accept-Encoding: application/json"
    })
    Call<Rsp.DataList<Favourite>> getFavourite(@Query("user_id") long user_id);

    @GET("vocabulary")
    @Headers({
            "Accept: application/json",
            "Accept-Encoding: application/json"
    })
    Call<Rsp.DataList<Vocabulary>> getVocabulary(@Query("user_id") long user_id);

    /**
     * Keyed by user_id, yet it shares the Rsp.BookContent response type with getBookContent.
     */
    @GET("vocabulary_books")
    @Headers({
            "Accept: application/json",
            "Accept-Encoding: application/json"
    })
    Call<Rsp.BookContent> getVocabularyBooks(@Query("user_id") long user_id);

    @GET("read_book")
    @Headers({
            "Accept: application/json",
            "Accept-Encoding: application/json"
    })
    Call<Rsp.DataList<ReadBook>> getReadBook(@Query("user_id") long user_id);

    @GET("dub_score")
    @Headers({
            "Accept: application/json",
            "Accept-Encoding: application/json"
    })
    Call<Rsp.DataList<DubScore>> getDubScore(@Query("user_id") long user_id);

    @GET("purchase")
    @Headers({
            "Accept: application/json",
            "Accept-Encoding: application/json"
    })
    Call<Rsp.DataList<Purchase>> getPurchase(@Query("user_id") long user_id);

    /**
     * Pages through dubs with page and per_page only and no user id, and both values are sent
     * exactly as given, with no bounds checked here.
     */
    @GET("user_dub")
    @Headers({
            "Accept: application/json",
            "Accept-Encoding: application/json"
    })
    Call<Rsp.DataList<UserDub>> getUserDub(
            @Query("page") int page,
            @Query("per_page") int perPage
    );

    /**
     * Uses the same paging parameters as getUserDub, narrowed by user_id.
     */
    @GET("book_dub")
    @Headers({
            "Accept: application/json",
            "Accept-Encoding: application/json"
    })
    Call<Rsp.DataList<BookDub>> getBookDub(
            @Query("user_id") long user_id,
            @Query("page") int page,
            @Query("per_page") int perPage
    );

    @GET("role")
    @Headers({
            "Accept: application/json",
            "Accept-Encoding: application/json"
    })
    Call<Rsp.DataList<Role>> getRole();

    @GET("ok_level")
    @Headers({
            "Accept: application/json",
            "Accept-Encoding: application/json"
    })
    Call<Rsp.DataList<OkLevel>> getOkLevel();

    @GET("contact")
    @Headers({
            "Accept: application/json",
            "Accept-Encoding: application/json"
    })
    Call<Rsp.DataList<Contact>> getContact();


    @GET("book_content")
    @Headers({
            "Accept: application/json",
            "Accept-Encoding: application/json"
    })
    Call<Rsp.BookContent> getBookContent(@Query("book_id") long book_id);

    @POST("add_book_dub")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json",
            "Accept-Encoding: application/json"
    })
    Call<Rsp.Data<BookDub>> addBookDub(@Body BookDub body);

    /**
     * The WeChat and Alipay prepay requests take the same user, role and ok-level ids, and the
     * WeChat one returns Rsp.PrePay while the Alipay one returns Rsp.DataString.
     */
    @GET("wx/prepay")
    @Headers({
            "Accept: application/json",
            "Accept-Encoding: application/json"
    })
    Call<Rsp.PrePay> generateWxPrePayId(
            @Query("user_id") long user_id,
            @Query("role_id") long role_id,
            @Query("ok_level_id") long ok_level_id);

    @GET("alipay/prepay")
    @Headers({
            "Accept: application/json",
            "Accept-Encoding: application/json"
    })
    Call<Rsp.DataString> generateAlipayPrePayId(
            @Query("user_id") long user_id,
            @Query("role_id") long role_id,
            @Query("ok_level_id") long ok_level_id);

    /**
     * out_trade_no and trade_no are sent as strings, and Retrofit leaves a null one out of the
     * URL.
     */
    @GET("alipay/query_order")
    @Headers({
            "Accept: application/json",
            "Accept-Encoding: application/json"
    })
    Call<Rsp.Data<Purchase>> queryAlipayPurchase(
            @Query("user_id") long user_id,
            @Query("out_trade_no") String out_trade_no,
            @Query("trade_no") String trade_no);

    /**
     * Looks up a WeChat order by the prepay_id string for the given user.
     */
    @GET("wx/query_by_prepay_id")
    @Headers({
            "Accept: application/json",
            "Accept-Encoding: application/json"
    })
    Call<Rsp.Data<Purchase>> queryWxPurchase(@Query("user_id") long user_id, @Query("prepay_id") String prepay_id);

    @GET("https://fanyi-api.baidu.com/api/trans/vip/translate/")
    @Headers({
            "Accept: application/json",
            "Accept-Encoding: application/json"
    })
    Call<Trans.RspBean> translate(@QueryMap Map<String, String> queryParam);

    // wx api

    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    @Headers({
            "Accept: application/json",
            "Accept-Encoding: application/json"
    })
    Call<WxAuth.Token> wxGetToken(@QueryMap Map<String, String> queryParam);

    /**
     * Takes the access_token and openid that the OAuth token response from wxGetToken supplies, so
     * it can only follow a successful wxGetToken call.
     */
    @GET("https://api.weixin.qq.com/sns/userinfo")
    @Headers({
            "Accept: application/json",
            "Accept-Encoding: application/json"
    })
    Call<WxAuth.UserInfo> wxGetUserInfo(
            @Query("access_token") String accessToken,
            @Query("openid") String openid);
}
