/*
 * Serves as an RxJava error Consumer and shows a short toast made of a fixed prefix plus the
 * throwable's getMessage(); a throwable without a message shows "null" after the prefix.
 */
package com.lanmevo.base;

import android.content.Context;
import android.widget.Toast;

import io.reactivex.functions.Consumer;

/**
 * Toasts the error of a failed request.
 */
public class ErrConsumer implements Consumer<Throwable> {
    private final Context context;

    public ErrConsumer(Context context) {
        this.context = context;
    }

    @Override
    public void accept(Throwable throwable) {
        Toast.makeText(context, "网络错误 " + throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
