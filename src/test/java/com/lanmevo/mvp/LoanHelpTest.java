/*
 * Opens the help screen from the main toolbar and clicks the in-loan tab. It checks that this
 * tab's text is shown, that only this tab takes the accent color while the other three stay black,
 * and that the toolbar back button finishes the screen.
 */
package com.lanmevo.mvp;

import static com.lanmevo.TestSupport.*;
import static org.junit.Assert.*;

import android.widget.TextView;

import com.lanmevo.R;
import com.lanmevo.mvp.help.widget.LoanHelpActivity;
import com.lanmevo.mvp.main.widget.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoanHelpTest {
    @Test // job 11
    public void tabShowsItsTextAndIsTheOnlyHighlighted() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.toolbar_question);
        LoanHelpActivity help = next(main, LoanHelpActivity.class);
        assertEquals("新手帮助", text(help, R.id.tool_title));
        click(help, R.id.help_loan_in);
        assertTrue(text(help, R.id.help_loan_text).startsWith("1、怎么绑定银行卡"));
        int[] tabs = {R.id.help_loan_before, R.id.help_loan_in, R.id.help_loan_after, R.id.help_loan_other};
        for (int tab : tabs) {
            // Only the clicked tab of the four expects colorAccent.
            int color = tab == R.id.help_loan_in ? R.color.colorAccent : R.color.black;
            assertEquals(help.getResources().getColor(color), ((TextView) help.findViewById(tab)).getCurrentTextColor());
        }
        click(help, R.id.tool_return_bt);
        assertTrue(help.isFinishing());
    }
}
