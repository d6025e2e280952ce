/*
 * View delegate for the main list screen. It binds activity_main, puts toolbar_main in the toolbar
 * and offers initData. initData reads the raw resource named "json" and parses it with Gson into a
 * LoanTotalBean.
 */
package com.lanmevo.mvp.main.delegate;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.dy.beam.CustomToolbar;
import com.dy.beam.mvp.annotation.BindLayoutId;
import com.dy.beam.mvp.view.ViewToolDelegate;
import com.google.gson.Gson;
import com.lanmevo.R;
import com.lanmevo.bean.LoanTotalBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

@BindLayoutId(R.layout.activity_main)
public class MainDelegate extends ViewToolDelegate {
    @Override
    public CustomToolbar setCustomToolbar(Toolbar toolbar) {
        return new CustomToolbar(toolbar, R.layout.toolbar_main);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
    }

    public LoanTotalBean initData()
    {
        StringBuilder builder = new StringBuilder();
        // The lookup by name returns 0 when no raw "json" resource exists, and openRawResource
        // then throws Resources.NotFoundException.
        int id = getActivity().getResources().getIdentifier("json", "raw", getActivity().getPackageName());
        InputStream inputStream = getActivity().getResources().openRawResource(id);

        try {
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String line = "";
            // Lines are joined with no separator; JSON treats line breaks as whitespace, so the
            // parse is unaffected.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            reader.close();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Gson gson = new Gson();
        return gson.fromJson(builder.toString(), LoanTotalBean.class);
    }
}
