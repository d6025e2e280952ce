/*
 * Single-action home screen. initWight loads the loan data once through MainNewDelegate and keeps
 * the first item. The quick-loan button then opens LoanDetailActivity for that item, and the
 * toolbar icons open MineActivity and LoanHelpActivity.
 */
package com.lanmevo.mvp.main.widget;

import android.content.Intent;
import android.os.Bundle;

import com.lanmevo.R;
import com.lanmevo.base.BasicBarActivity;
import com.lanmevo.bean.LoanTotalBean;
import com.lanmevo.mvp.detail.widget.LoanDetailActivity;
import com.lanmevo.mvp.help.widget.LoanHelpActivity;
import com.lanmevo.mvp.main.delegate.MainNewDelegate;
import com.lanmevo.mvp.mine.widget.MineActivity;

public class MainNewActivity extends BasicBarActivity<MainNewDelegate>{

    @Override
    protected void initWight(Bundle bundle) {
        super.initWight(bundle);

        LoanTotalBean bean = getViewDelegate().initData();
        // allTagsList must be non-null and hold at least one item, or this throws during setup.
        LoanTotalBean.LoanItem loanObj = bean.allTagsList.get(0);

        getViewDelegate().get(R.id.quick_loan_btn).setOnClickListener(v -> {
            // When noLoginVer(true) returns true, the click stops here and no detail screen opens.
            if(noLoginVer(true)) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(this, LoanDetailActivity.class);
            // The item is captured once at setup, so every click sends the same entry under the
            // "LoanItemObj" extra.
            intent.putExtra("LoanItemObj", loanObj);
            startActivity(intent);
        });
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        getViewDelegate().get(R.id.toolbar_mine).setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(MainNewActivity.this, MineActivity.class);
            startActivity(intent);
        });
        getViewDelegate().get(R.id.toolbar_question).setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(MainNewActivity.this, LoanHelpActivity.class);
            startActivity(intent);
        });
    }
}
