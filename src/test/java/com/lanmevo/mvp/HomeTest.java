/*
 * Checks the home list on MainActivity: its header and loan rows, the load-more footer, pull to
 * refresh, and the links out of the screen. The fields take the swipe container from the layout
 * and find its RecyclerView child. The row helper scrolls to a position and forces a measure and
 * layout at the list's current size, so that a view holder exists for that adapter position. The
 * labels and shows helpers read texts from a row, and badge reports which mipmap built the row's
 * tag image, or 0 when the tag is hidden.
 */
package com.lanmevo.mvp;

import static com.lanmevo.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dy.recycler.EasyRecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanmevo.R;
import com.lanmevo.mvp.detail.widget.LoanDetailActivity;
import com.lanmevo.mvp.help.widget.LoanHelpActivity;
import com.lanmevo.mvp.main.widget.MainActivity;
import com.lanmevo.mvp.mine.widget.MineActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    private final EasyRecyclerView swipe = (EasyRecyclerView) main.findViewById(R.id.easyWrapRv);
    private final RecyclerView list = (RecyclerView) child(RecyclerView.class, true);

    /**
     * Returns the first child of the swipe container whose type match equals is; with is false it
     * gives the first child that is not a RecyclerView, which the refresh test uses as the spinner
     * view.
     */
    private View child(Class<?> type, boolean is) {
        for (int i = 0; ; i++) {
            if (type.isInstance(swipe.getChildAt(i)) == is) return swipe.getChildAt(i);
        }
    }

    private View row(int position) {
        list.scrollToPosition(position);
        // EXACTLY specs at the list's own size make layout bind the scrolled-to row without
        // changing the list's bounds.
        int w = list.getWidth(), h = list.getHeight(), exactly = View.MeasureSpec.EXACTLY;
        list.measure(View.MeasureSpec.makeMeasureSpec(w, exactly), View.MeasureSpec.makeMeasureSpec(h, exactly));
        list.layout(0, 0, w, h);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String labels(View row, int... ids) {
        StringBuilder all = new StringBuilder();
        for (int id : ids) all.append(((TextView) row.findViewById(id)).getText()).append(' ');
        return all.toString().trim();
    }

    private boolean shows(View row, String text) {
        ArrayList<View> found = new ArrayList<>();
        row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private int badge(int position) {
        ImageView tag = (ImageView) row(position).findViewById(R.id.loan_tag);
        // getCreatedFromResId gives the resource id the drawable came from; a hidden tag counts as
        // 0, which row 3 expects below.
        return tag.getVisibility() == View.VISIBLE ? shadowOf(tag.getDrawable()).getCreatedFromResId() : 0;
    }

    @Test // job 2
    public void rowsUnderHeaderWithBadges() {
        // Adapter position 0 is the header, so loan rows start at position 1.
        assertTrue(shows(row(0), "极速审批 · 最快3分钟放款"));
        assertEquals("闪电贷 18周岁以上，有身份证即可 500-5000元 0.05% 12580人已申请", labels(row(1), R.id.loan_detail_name,
                R.id.loan_detail_condition, R.id.loan_detail_limit, R.id.loan_detail_rate, R.id.loan_detail_number));
        SimpleDraweeView icon = (SimpleDraweeView) row(1).findViewById(R.id.loan_detail_icon);
        assertTrue(icon.getController().toString().contains("asset:///loan1.png"));
        assertEquals(R.mipmap.hot_loan, badge(1));
        assertEquals(R.mipmap.new_loan, badge(2));
        assertEquals(0, badge(3));
    }

    @Test // job 3; Robolectric never ends the spinner's animation, so the test ends it as a drawn frame would
    public void loadMoreEndsThenRefreshRefills() throws Exception {
        // Position 7 is the footer, which shows its loading text until the looper runs the load.
        assertTrue(shows(row(7), "正在加载…"));
        ShadowLooper.idleMainLooper();
        // The count stays 8 and the footer switches to its no-more text, so the load added no
        // rows.
        assertEquals(8, list.getAdapter().getItemCount());
        assertTrue(shows(row(7), "没有更多了"));
        row(0);
        // Drags from y=10 to y=400 in 30-pixel steps: DOWN at 10, MOVE from 40 to 370, UP at 400.
        for (int y = 10; y <= 400; y += 30) {
            int action = y == 10 ? MotionEvent.ACTION_DOWN : y < 400 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            swipe.dispatchTouchEvent(MotionEvent.obtain(0, y, action, 100, y, 0));
        }
        assertTrue(swipe.isRefreshing());
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        // onAnimationEnd is protected in View, so reflection calls it on the spinner child found
        // by child(RecyclerView.class, false).
        end.invoke(child(RecyclerView.class, false));
        ShadowLooper.idleMainLooper();
        assertFalse(swipe.isRefreshing());
        // The refresh refills the same 8 items, with the first loan back at position 1.
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("闪电贷", labels(row(1), R.id.loan_detail_name));
    }

    @Test // job 4
    public void rowToolbarAndBack() {
        row(2).performClick();
        assertEquals("小鹿钱包", text(next(main, LoanDetailActivity.class), R.id.loan_name));
        click(main, R.id.toolbar_mine);
        next(main, MineActivity.class);
        click(main, R.id.toolbar_question);
        next(main, LoanHelpActivity.class);
        // One back press only shows the exit prompt; the activity must stay open.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
