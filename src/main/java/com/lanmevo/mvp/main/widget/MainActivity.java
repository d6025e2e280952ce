/*
 * Main list screen. initWight wires a recycler with a MainAdapter, a header, and load-more, error
 * and pull-to-refresh handlers, then calls onRefresh to show the first page. Each load goes
 * through refresh, which adds page 1's loan items from MainDelegate.initData to the adapter. The
 * page field tracks which page a load-more asks for. Tapping a row opens LoanDetailActivity, the
 * toolbar icons open MineActivity and LoanHelpActivity, and two back presses within three seconds
 * exit.
 */
package com.lanmevo.mvp.main.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dy.recycler.EasyRecyclerView;
import com.dy.recycler.adapter.RecyclerArrayAdapter;
import com.dy.recycler.decoration.SpaceDecoration;
import com.dy.utils.DisplayUtils;
import com.lanmevo.R;
import com.lanmevo.base.BasicBarActivity;
import com.lanmevo.bean.LoanTotalBean;
import com.lanmevo.mvp.detail.widget.LoanDetailActivity;
import com.lanmevo.mvp.help.widget.LoanHelpActivity;
import com.lanmevo.mvp.main.adapter.MainAdapter;
import com.lanmevo.mvp.main.adapter.header.MainHeaderView;
import com.lanmevo.mvp.main.delegate.MainDelegate;
import com.lanmevo.mvp.mine.widget.MineActivity;

import java.util.ArrayList;

public class MainActivity extends BasicBarActivity<MainDelegate> implements SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.easyWrapRv)
    EasyRecyclerView easyRecyclerView;
    /**
     * Time of the last back press that showed the exit hint; it stays 0 until the first press.
     */
    private long firstTime = 0;
    /**
     * Next page to load; onRefresh resets it to 1, and each refresh call adds 1.
     */
    private int page;

    @Override
    protected void initWight(Bundle bundle) {
        super.initWight(bundle);
        setStatusBarColor(R.color.colorAccent);

        // Must run before easyRecyclerView is used below, since the field is null until then.
        ButterKnife.inject(this);

        easyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        SpaceDecoration itemDecoration = new SpaceDecoration(DisplayUtils.dip2px(this, 1));

        easyRecyclerView.addItemDecoration(itemDecoration);

        final MainAdapter mainAdapter = new MainAdapter(this);
        // The item at the clicked position goes to LoanDetailActivity under the "LoanItemObj"
        // extra.
        mainAdapter.setOnItemClickListener(position -> {
            LoanTotalBean.LoanItem loanObj = mainAdapter.getItem(position);
            Intent intent = new Intent();
            intent.setClass(this, LoanDetailActivity.class);
            intent.putExtra("LoanItemObj", loanObj);
            startActivity(intent);
        });

        mainAdapter.addHeader(new MainHeaderView(){
            @Override
            protected void createView(ViewGroup parent) {
            }
        });

        mainAdapter.setNoMore(R.layout.view_nomore);
        mainAdapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                mainAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                mainAdapter.resumeMore();
            }
        });
        mainAdapter.setNoMore(R.layout.view_nomore);
        // Load-more requests the current page value, which is 2 after the first load.
        mainAdapter.setMore(R.layout.view_more, () -> refresh(page));
        easyRecyclerView.setAdapter(mainAdapter);
        easyRecyclerView.setRefreshListener(this);


        // Fills the list once on start, the same way a pull-to-refresh does.
        onRefresh();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        getViewDelegate().get(R.id.toolbar_mine).setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(MainActivity.this, MineActivity.class);
            startActivity(intent);
        });
        getViewDelegate().get(R.id.toolbar_question).setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(MainActivity.this, LoanHelpActivity.class);
            startActivity(intent);
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        refresh(page);
    }

    private void refresh(int pageNo)
    {
        ArrayList<LoanTotalBean.LoanItem> list = new ArrayList<>();
        // Only page 1 gets data: the whole allTagsList from the raw JSON. Any later page keeps the
        // empty list, so addAll adds nothing while page still advances, e.g. from 2 to 3.
        if (pageNo == 1) {
            LoanTotalBean bean = getViewDelegate().initData();
            list = bean.allTagsList;
        }
        // Found by the same id as the injected field, through the delegate.
        EasyRecyclerView easyRecyclerView = getViewDelegate().get(R.id.easyWrapRv);
        MainAdapter mainAdapter = (MainAdapter) easyRecyclerView.getAdapter();
        if (pageNo == 1) {
            // Clearing first makes a refresh replace the rows instead of appending a second copy.
            mainAdapter.clear();
        }
        mainAdapter.addAll(list);
        page++;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // firstTime starts at 0, so the first press always shows the hint. A second press
            // within 3000 ms, e.g. 2500 ms later, finishes the activity and ends the process.
            if ((System.currentTimeMillis() - firstTime) > 3000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // Returning true consumes the back key, so the default handling does not also close
            // the screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
