/*
 * Loads a loan item's URL in a WebView and puts the item's title in the toolbar. The item comes
 * from the intent extra read in initWight.
 */
package com.lanmevo.mvp.detail.widget;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.dy.beam.mvp.presenter.PresenterToolActivity;
import com.lanmevo.R;
import com.lanmevo.bean.LoanTotalBean;
import com.lanmevo.mvp.detail.delegate.LoanDetailWebDelegate;

/**
 * Shows the loan's web page, opened with the "LoanItemObj" extra after a successful applicant form.
 */
public class LoanDetailWebActivity extends PresenterToolActivity<LoanDetailWebDelegate> {
    /**
     * Set in initWight and read again in initToolbar for the title.
     */
    private LoanTotalBean.LoanItem loanItem;

    @Override
    protected void initWight(Bundle savedInstanceState) {
        super.initWight(savedInstanceState);
        setStatusBarColor(R.color.colorAccent);
        // The extra must hold a LoanItem; with no extra, loanItem is null and the next calls on it
        // throw.
        loanItem = (LoanTotalBean.LoanItem) getIntent().getSerializableExtra("LoanItemObj");
        WebView webView = getViewDelegate().get(R.id.loan_web);
        // Enables JavaScript so that the loan page's scripts can run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(loanItem.getUrl());
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        ((TextView) getViewDelegate().get(R.id.tool_title)).setText(loanItem.getTitle());
        // The back button only finishes this screen; the WebView's own history is not walked back.
        getViewDelegate().get(R.id.tool_return_bt).setOnClickListener(v -> finish());
    }
}
