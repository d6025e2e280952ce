/*
 * Builds one shared Retrofit client for the app's server and wraps each endpoint in a method that
 * serializes a parameter map to JSON. Account calls return an unstarted Call<ResponseBody>, which
 * the caller enqueues itself and reads as raw text. Logout and region calls return Observables
 * that the Gson converter parses into beans, passed through RxSchedulersHelper.getObservableIo
 * before they are returned. The base URL comes from a system property that is read once, when
 * getInstance first builds the client.
 */
package com.lanmevo.api;

import com.dy.http.RxSchedulersHelper;
import com.google.gson.Gson;
import com.lanmevo.bean.BaseRecordSetBean;
import com.lanmevo.bean.CityCodeBean;
import com.lanmevo.bean.PhoneMsgBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The app's server API. Each endpoint is interfaces-Name.html with the call's parameters as JSON
 * in "data"; cookies are kept between calls, so the server knows the logged-in session.
 */
public class ApiHelper {
    /**
     * System property naming the server's base URL; runs and tests point it at the stand-in.
     */
    public static final String BASE_URL_PROPERTY = "lanmevo.api.url";

    /**
     * Created lazily by getInstance. The base URL property must therefore be set before the first
     * call, because later changes never reach the built client.
     */
    private static ApiHelper instance;

    /**
     * Retrofit-generated implementation of ApiService, built once in the constructor.
     */
    private final ApiService service;
    private final Gson gson = new Gson();

    /**
     * The Call endpoints hand back the body untouched; the Observable endpoints are decoded by
     * GsonConverterFactory into the declared bean types.
     */
    interface ApiService {
        @GET("interfaces-UserLogin.html")
        Call<ResponseBody> userLogin(@Query("data") String data);

        @GET("interfaces-UserRegister.html")
        Call<ResponseBody> userRegister(@Query("data") String data);

        @GET("interfaces-GetPhoneCode.html")
        Call<ResponseBody> getPhoneCode(@Query("data") String data);

        @GET("interfaces-UserResetPwd.html")
        Call<ResponseBody> userResetPwd(@Query("data") String data);

        @GET("interfaces-SetUserDatainfo.html")
        Call<ResponseBody> setUserDatainfo(@Query("data") String data);

        @GET("interfaces-UserLoginOut.html")
        Observable<PhoneMsgBean> userLoginOut();

        @GET("interfaces-RegionList.html")
        Observable<BaseRecordSetBean<CityCodeBean>> regionList(@Query("data") String data);

        @GET("interfaces-RegionAllList.html")
        Observable<BaseRecordSetBean<CityCodeBean>> regionAllList(@Query("data") String data);
    }

    /**
     * Retrofit rejects a base URL that does not end in "/", so a value set through the property
     * needs the trailing slash that the default has.
     */
    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, "http://api.example/v1/");
    }

    /**
     * Synchronized so that two threads calling at the same time cannot build two clients with
     * separate cookie stores.
     */
    public static synchronized ApiHelper getInstance() {
        if (instance == null) {
            instance = new ApiHelper();
        }
        return instance;
    }

    /**
     * The OkHttp client and its cookie map live only inside this instance, so the login cookie is
     * shared only by calls made through getInstance().
     */
    private ApiHelper() {
        // Keyed by host name alone. Cookies therefore follow a host across every path and port.
        final Map<String, List<Cookie>> cookies = new HashMap<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(new CookieJar() {
                    @Override
                    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
                        // The list from a response replaces whatever was stored for that host; it
                        // is not merged with it.
                        cookies.put(url.host(), list);
                    }

                    @Override
                    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> list = cookies.get(url.host());
                        // A host with no stored cookies gets an empty list, so the request goes
                        // out without a Cookie header.
                        return list != null ? list : new ArrayList<Cookie>();
                    }
                })
                .build();
        // The Gson converter is used only by the Observable endpoints, because the Call endpoints
        // ask for ResponseBody.
        service = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * The map becomes the data query value; for example {"name" -> "x"} is sent as
     * data={"name":"x"}, URL-encoded by Retrofit.
     */
    public Call<ResponseBody> userLogin(Map<String, String> params) {
        return service.userLogin(gson.toJson(params));
    }

    public Call<ResponseBody> userRegister(Map<String, String> params) {
        return service.userRegister(gson.toJson(params));
    }

    public Call<ResponseBody> getPhoneCode(Map<String, String> params) {
        return service.getPhoneCode(gson.toJson(params));
    }

    public Call<ResponseBody> userResetPwd(Map<String, String> params) {
        return service.userResetPwd(gson.toJson(params));
    }

    /**
     * Takes Object values, so nested or numeric values are serialized as JSON types rather than as
     * strings.
     */
    public Call<ResponseBody> setUserDatainfo(Map<String, Object> params) {
        return service.setUserDatainfo(gson.toJson(params));
    }

    /**
     * The only endpoint without a data parameter; it relies on the stored session cookie.
     */
    public Observable<PhoneMsgBean> userLoginOut() {
        return RxSchedulersHelper.getObservableIo(service.userLoginOut());
    }

    /**
     * Returns the recordset of CityCodeBean rows for the given query.
     */
    public Observable<BaseRecordSetBean<CityCodeBean>> regionList(Map<String, Object> params) {
        return RxSchedulersHelper.getObservableIo(service.regionList(gson.toJson(params)));
    }

    public Observable<BaseRecordSetBean<CityCodeBean>> regionAllList(Map<String, Object> params) {
        return RxSchedulersHelper.getObservableIo(service.regionAllList(gson.toJson(params)));
    }
}
