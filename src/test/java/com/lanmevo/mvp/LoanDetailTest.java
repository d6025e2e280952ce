/*
 * Checks the loan detail screen reached from MainNewActivity's quick-loan button while a user is
 * saved. firstLoan stores a phone, taps the button and opens the detail screen that was started.
 * The tests cover the displayed loan fields and the interest computed from amount, daily rate and
 * chosen term. They also cover the apply button's two targets by login state, and how an amount
 * too large for an int shows under a comma-decimal locale.
 */
package com.lanmevo.mvp;

import static com.lanmevo.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.ListView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanmevo.R;
import com.lanmevo.mvp.detail.widget.LoanDetailActivity;
import com.lanmevo.mvp.information.widget.PersonInformationActivity;
import com.lanmevo.mvp.login.widget.LoginActivity;
import com.lanmevo.mvp.main.widget.MainNewActivity;
import com.lanmevo.util.UserInfoHelper;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LoanDetailTest {
    private LoanDetailActivity firstLoan(String phone) {
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        // With a saved user, the quick-loan button opens the detail screen instead of login.
        UserInfoHelper.putUserInfo(main, null, phone, "pw123456");
        click(main, R.id.quick_loan_btn);
        return next(main, LoanDetailActivity.class);
    }

    @Test // job 6
    public void amountAndTermGiveInterestAndTotal() {
        LoanDetailActivity detail = firstLoan("13800000061");
        assertEquals("闪电贷", text(detail, R.id.tool_title));
        assertEquals("闪电贷", text(detail, R.id.loan_name));
        assertEquals("日利率\n0.05%", text(detail, R.id.loan_day_rate));
        assertEquals("500-5000元", text(detail, R.id.loan_limit));
        assertEquals("14 - 300", text(detail, R.id.loan_term_limit));
        assertEquals("1、18岁以上中国公民即可", text(detail, R.id.loan_condition));
        SimpleDraweeView icon = (SimpleDraweeView) detail.findViewById(R.id.loan_icon);
        assertTrue(icon.getController().toString().contains("asset:///loan1.png"));
        type(detail, R.id.loan_sum, "1000");
        assertEquals("贷款金额\n1000元", text(detail, R.id.loan_sum_tv));
        click(detail, R.id.loan_term);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView terms = (ListView) dialog.findViewById(R.id.listView);
        // Item 1 of the term list is 30, the entry clicked next.
        assertEquals("30", terms.getAdapter().getItem(1));
        terms.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals("贷款期限\n30天", text(detail, R.id.loan_limit_tv));
        // 1000 × 0.05% per day × 30 days gives 15.00 interest, so the total is 1000 + 15 = 1015.0.
        assertEquals("总利息\n15.00元", text(detail, R.id.loan_total_interest));
        assertEquals("1015.0元", text(detail, R.id.loan_amount));
        type(detail, R.id.loan_sum, "");
        // An empty amount counts as zero for both the interest and the total.
        assertEquals("总利息\n0.00元", text(detail, R.id.loan_total_interest));
        assertEquals("0.0元", text(detail, R.id.loan_amount));
        click(detail, R.id.loan_term);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        click(detail, R.id.tool_return_bt);
        assertTrue(detail.isFinishing());
    }

    @Test // job 7
    public void applyOpensFormWhenLoggedInElseLogin() {
        LoanDetailActivity detail = firstLoan("13800000062");
        click(detail, R.id.info_commit_btn);
        assertEquals("13800000062", text(next(detail, PersonInformationActivity.class), R.id.info_phone));
        // Clearing the user sends the same button to login instead of the form.
        UserInfoHelper.removeUserInfo(detail);
        click(detail, R.id.info_commit_btn);
        next(detail, LoginActivity.class);
    }

    @Test // an amount past int range, where the locale writes decimals with a comma
    public void bigAmountInCommaLocale() {
        // Saves the default locale so that finally restores it for later tests in the same JVM.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            LoanDetailActivity detail = firstLoan("13800000063");
            type(detail, R.id.loan_sum, "3000000000");
            // 3000000000 is above Integer.MAX_VALUE (2147483647). The interest shows 0.00, while
            // the total shows 3.0E9, the form Double.toString uses, which ignores the comma
            // locale.
            assertEquals("总利息\n0.00元", text(detail, R.id.loan_total_interest));
            assertEquals("3.0E9元", text(detail, R.id.loan_amount));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
