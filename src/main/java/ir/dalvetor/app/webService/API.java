/*
 * Declares the Retrofit endpoints that RestAdapter.createAPI turns into calls. Each path is
 * resolved against RestAdapter.BASE_URL, and each parameter goes into the url-encoded form body
 * under its @Field name. Every call except sendLogin and sendVerify also carries the login token.
 * Gson parses each reply into its Callback class.
 */
package ir.dalvetor.app.webService;

import ir.dalvetor.app.webService.callbacks.CallbackLogin;
import ir.dalvetor.app.webService.callbacks.CallbackNews;
import ir.dalvetor.app.webService.callbacks.CallbackNewsInfo;
import ir.dalvetor.app.webService.callbacks.CallbackPage;
import ir.dalvetor.app.webService.callbacks.CallbackPakage;
import ir.dalvetor.app.webService.callbacks.CallbackPrice;
import ir.dalvetor.app.webService.callbacks.CallbackSlide;
import ir.dalvetor.app.webService.callbacks.CallbackStatus;
import ir.dalvetor.app.webService.callbacks.CallbackVerify;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app's server calls; every request is a form POST that names the device by its serial.
 */
public interface API {

    /**
     * Sends the token with a notification key and a status value; the reply's loop and user fields
     * come back as integers.
     */
    @FormUrlEncoded
    @POST("status")
    Call<CallbackStatus> getStatus(@Field("token") String token, @Field("serial") String serial,
                                   @Field("noti_key") String notiKey, @Field("status") String status);

    /**
     * First login step: only the mobile number and serial, before any token exists.
     */
    @FormUrlEncoded
    @POST("login")
    Call<CallbackLogin> sendLogin(@Field("mobile") String mobile, @Field("serial") String serial);

    /**
     * Second step: the received code for that mobile plus name, family and referral; the reply
     * carries a token.
     */
    @FormUrlEncoded
    @POST("verify")
    Call<CallbackVerify> sendVerify(@Field("mobile") String mobile, @Field("code") String code,
                                    @Field("name") String name, @Field("family") String family,
                                    @Field("referral") String referral, @Field("serial") String serial);

    /**
     * This and the other price endpoints below all parse into CallbackPrice and differ only by
     * path.
     */
    @FormUrlEncoded
    @POST("price")
    Call<CallbackPrice> getPrice(@Field("token") String token, @Field("serial") String serial);

    /**
     * The slide endpoints likewise share CallbackSlide across their paths.
     */
    @FormUrlEncoded
    @POST("slide")
    Call<CallbackSlide> getSlide(@Field("token") String token, @Field("serial") String serial);

    @FormUrlEncoded
    @POST("price/dollar")
    Call<CallbackPrice> getPriceDollar(@Field("token") String token, @Field("serial") String serial);

    @FormUrlEncoded
    @POST("slide/dollar")
    Call<CallbackSlide> getSlideDollar(@Field("token") String token, @Field("serial") String serial);

    @FormUrlEncoded
    @POST("price/coin")
    Call<CallbackPrice> getPriceCoin(@Field("token") String token, @Field("serial") String serial);

    @FormUrlEncoded
    @POST("slide/coin")
    Call<CallbackSlide> getSlideCoin(@Field("token") String token, @Field("serial") String serial);

    @FormUrlEncoded
    @POST("price/bitcoin")
    Call<CallbackPrice> getPriceBitCoin(@Field("token") String token, @Field("serial") String serial);

    @FormUrlEncoded
    @POST("slide/bitcoin")
    Call<CallbackSlide> getSlideBitCoin(@Field("token") String token, @Field("serial") String serial);

    @FormUrlEncoded
    @POST("price/calc")
    Call<CallbackPrice> getPriceCalc(@Field("token") String token, @Field("serial") String serial);

    @FormUrlEncoded
    @POST("balance")
    Call<CallbackPakage> getBalance(@Field("token") String token, @Field("serial") String serial);

    /**
     * name selects the page; HomeActivity sends "about" or "rules".
     */
    @FormUrlEncoded
    @POST("page")
    Call<CallbackPage> getPage(@Field("name") String name, @Field("token") String token,
                               @Field("serial") String serial);

    @FormUrlEncoded
    @POST("news")
    Call<CallbackNews> getNews(@Field("token") String token, @Field("serial") String serial);

    /**
     * Fetches one news entry by its id, as a single NewsItem rather than a list.
     */
    @FormUrlEncoded
    @POST("news/info")
    Call<CallbackNewsInfo> getNewsInfo(@Field("token") String token, @Field("serial") String serial,
                                       @Field("id") String id);
}
