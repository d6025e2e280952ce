/*
 * Retrofit callback that splits outcomes three ways. A 2xx status with a body goes to the subclass
 * as text; a non-2xx status or a missing body becomes a toast with the status code; a transport
 * failure or a read failure becomes a toast with the exception message.
 */
package com.lanmevo.base;

import android.content.Context;
import android.widget.Toast;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the body text of a successful call to response(String); a failed call or an error
 * status is toasted.
 */
public abstract class OkCallBack implements Callback<ResponseBody> {
    private final Context context;

    public OkCallBack(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A non-2xx status is handled before the body is touched, so response(String) only ever
        // sees a successful body.
        if (!response.isSuccessful() || response.body() == null) {
            toast("服务器错误 " + response.code());
            return;
        }
        try {
            // string() reads the whole body into memory and can be called only once.
            response(response.body().string());
        } catch (IOException e) {
            toast("网络错误 " + e.getMessage());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        toast("网络错误 " + t.getMessage());
    }

    private void toast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs on the thread Retrofit delivers callbacks on, which on Android is the main thread.
     */
    protected abstract void response(String string);
}
