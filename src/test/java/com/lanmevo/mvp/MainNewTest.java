/*
 * Checks MainNewActivity's quick-loan button: with no saved user it starts login, and once a user
 * is stored through UserInfoHelper the same button opens the detail screen for the first loan.
 */
package com.lanmevo.mvp;

import static com.lanmevo.TestSupport.*;
import static org.junit.Assert.*;

import com.lanmevo.R;
import com.lanmevo.mvp.detail.widget.LoanDetailActivity;
import com.lanmevo.mvp.login.widget.LoginActivity;
import com.lanmevo.mvp.main.widget.MainNewActivity;
import com.lanmevo.util.UserInfoHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainNewTest {
    @Test // job 5
    public void quickLoanOpensLoginThenFirstLoan() {
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        click(main, R.id.quick_loan_btn);
        next(main, LoginActivity.class);
        UserInfoHelper.putUserInfo(main, null, "13800000051", "pw123456");
        click(main, R.id.quick_loan_btn);
        assertEquals("闪电贷", text(next(main, LoanDetailActivity.class), R.id.loan_name));
    }
}
