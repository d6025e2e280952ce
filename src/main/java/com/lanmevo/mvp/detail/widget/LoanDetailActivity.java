/*
 * Shows one loan product taken from the launching Intent and lets the user estimate its cost:
 * typing an amount or picking a term in a bottom dialog recomputes total interest and repayment
 * from the product's daily rate. initWight reads the LoanItem extra, and initToolbar, the text
 * watcher and the dialog handler all read that same field. When noLoginVer(true) returns false,
 * the submit button forwards the same item to PersonInformationActivity. Interest is simple
 * interest: amount times days times daily rate.
 */
package com.lanmevo.mvp.detail.widget;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanmevo.R;
import com.lanmevo.base.BasicBarActivity;
import com.lanmevo.bean.LoanTotalBean;
import com.lanmevo.mvp.detail.delegate.LoanDetailDelegate;
import com.lanmevo.mvp.information.widget.PersonInformationActivity;

import java.util.Locale;

public class LoanDetailActivity extends BasicBarActivity<LoanDetailDelegate> {
    private LoanTotalBean.LoanItem loanItem;
    private TextView loan_day_rate,loan_limit_tv,loan_name,loan_limit,loan_term_limit,loan_sum_tv,loan_total_interest,loan_amount;
    private TextView loan_condition,loan_data,loan_advantage;
    /**
     * Term choices in days. The dialog lists them in this order, so a list position indexes this
     * array directly. The range label shows the first and last entries, for example "14 - 300",
     * which assumes the array stays in ascending order.
     */
    private String[] limit = {"14", "30", "60", "100", "200", "300"};
    private EditText loan_sum;
    private TextView loan_term;
    /**
     * Keeps the most recently opened dialog so that both the item-click and cancel handlers can
     * close it. Each call to showDialog replaces it.
     */
    private Dialog selectLimitDialog;
    @Override
    protected void initWight(Bundle bundle) {
        super.initWight(bundle);
        setStatusBarColor(R.color.colorAccent);
        // The extra is required: every getter below dereferences loanItem.
        loanItem = (LoanTotalBean.LoanItem) getIntent().getSerializableExtra("LoanItemObj");
        ((TextView)getViewDelegate().get(R.id.loan_day_rate)).setText("日利率\n"+loanItem.getDayrate());
        ((TextView)getViewDelegate().get(R.id.loan_name)).setText(loanItem.getTitle());
        ((TextView)getViewDelegate().get(R.id.loan_limit)).setText(loanItem.getLimit());
        ((TextView)getViewDelegate().get(R.id.loan_term_limit)).setText(limit[0]+" - "+limit[limit.length-1]);
        // One listener handles both ids and branches on the clicked view's id.
        getViewDelegate().setOnClickListener(view -> {
            switch (view.getId()){
                case R.id.info_commit_btn:
                    if (!noLoginVer(true)){
                        //跳转信息收集页面
                        Intent intent = new Intent();
                        intent.setClass(this, PersonInformationActivity.class);
                        intent.putExtra("LoanItemObj",loanItem);
                        startActivity(intent);}
                    break;
                case R.id.loan_term:
                    // The position i can index limit because showDialog builds its adapter from
                    // that same array. Both results are recomputed from whatever is currently
                    // typed in loan_sum.
                    showDialog((adapterView, view1, i, l) -> {
                        String loanDay = limit[i];
                        loan_term.setText(loanDay);
                        loan_limit_tv.setText("贷款期限\n"+loanDay+"天");
                        ((TextView) getViewDelegate().get(R.id.loan_total_interest)).setText("总利息\n"+getTotalInterest(loan_sum.getText().toString(),loanDay,loanItem.getDayrate())+"元");
                        ((TextView) getViewDelegate().get(R.id.loan_amount)).setText(getTotalMoney(loan_sum.getText().toString(),loanDay,loanItem.getDayrate())+"元");
                        if (selectLimitDialog!=null){
                            selectLimitDialog.cancel();
                        }
                    });
                    break;
            }
        },R.id.info_commit_btn,R.id.loan_term);
        // These fields are assigned after the click listener is registered, which works because
        // the lambda reads them only when a click happens.
        loan_sum = getViewDelegate().get(R.id.loan_sum);
        loan_term = getViewDelegate().get(R.id.loan_term);
        loan_limit_tv = getViewDelegate().get(R.id.loan_limit_tv);
        ((TextView)getViewDelegate().get(R.id.loan_condition)).setText("1、18岁以上中国公民即可");
        ((TextView)getViewDelegate().get(R.id.loan_data)).setText("1、本人二代身份证\n" +
                "2、银行卡卡号");
        ((TextView)getViewDelegate().get(R.id.loan_advantage)).setText("1、纯线上APP申请，最快3分钟放款");

        setImage(getViewDelegate().get(R.id.loan_icon),loanItem.getIcon());
        // The watcher is attached last because afterTextChanged reads loan_term, which is assigned
        // above.
        loan_sum.addTextChangedListener(loanSumTextWatcher);
    }
    private void showDialog(AdapterView.OnItemClickListener itemClickListener)
    {
        // A fresh dialog is built on every open instead of being reused.
        selectLimitDialog = new Dialog(this, R.style.BaseDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_limit, null);
        selectLimitDialog.setContentView(view);
        ListView listView = view.findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<>(this,R.layout.dialog_select_limit_item,limit));
        listView.setOnItemClickListener(itemClickListener);
        TextView textView = view.findViewById(R.id.dialog_cancel);
        textView.setOnClickListener((view1)->{
            if (selectLimitDialog!=null){
                selectLimitDialog.cancel();
            }
        });
        Window window = selectLimitDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Full width and bottom gravity make the dialog sit like a sheet along the bottom of the
        // screen.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        selectLimitDialog.show();
    }
    private void setImage(SimpleDraweeView simpleDraweeView,String iconName){
        // The icon is loaded from the app's assets by file name through Fresco's asset scheme.
        Uri uri = Uri.parse("asset:///"+iconName);
        // Passing the old controller lets Fresco reuse it instead of allocating a new one.
        DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(uri).setOldController(simpleDraweeView.getController()).build();
        simpleDraweeView.setController(draweeController);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        ((TextView)getViewDelegate().get(R.id.tool_title)).setText(loanItem.getTitle());
        getViewDelegate().get(R.id.tool_return_bt).setOnClickListener((v)->{
            finish();
        });
    }
    private TextWatcher loanSumTextWatcher  = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs on every edit, so the amount, interest and total labels follow the input live,
            // using the currently selected term.
            String sum = editable.toString();
            ((TextView) getViewDelegate().get(R.id.loan_sum_tv)).setText("贷款金额\n"+sum+"元");
            ((TextView) getViewDelegate().get(R.id.loan_total_interest)).setText("总利息\n"+getTotalInterest(sum,loan_term.getText().toString(),loanItem.getDayrate())+"元");
            ((TextView) getViewDelegate().get(R.id.loan_amount)).setText(getTotalMoney(sum,loan_term.getText().toString(),loanItem.getDayrate())+"元");
        }
    };
    private String getTotalInterest(String loanMoney,String loanDay,String dayRate){
        // Empty input counts as zero, so an empty amount or an unselected term yields "0.00".
        double loanSum = TextUtils.isEmpty(loanMoney)?0:Double.valueOf(loanMoney);
        double loanDays = TextUtils.isEmpty(loanDay)?0:Double.valueOf(loanDay);
        // A rate such as "0.05%" has its percent sign stripped, giving 0.05, then is scaled by
        // 0.01 to 0.0005 per day.
        double rate = TextUtils.isEmpty(dayRate)?0:Double.parseDouble(dayRate.replace("%",""))*0.01;

        // For example, 1000 × 30 × 0.0005 = 15.0, which is formatted as "15.00".
        double totalInterest = loanSum*loanDays*rate;
        // Rounds to two decimals for display, and getTotalMoney parses this rounded text back, so
        // the decimal point must not follow the device locale.
        return String.format(Locale.US,"%.2f",totalInterest);
    }
    private String getTotalMoney(String loanMoney,String loanDay,String dayRate){
        // The interest is taken from the rounded string, so the total matches the interest shown
        // on screen.
        String totalInterest = getTotalInterest(loanMoney,loanDay,dayRate);
        double loanSum = TextUtils.isEmpty(loanMoney)?0:Double.valueOf(loanMoney);
        double amount = loanSum+Double.parseDouble(totalInterest);
        // String.valueOf does not round to two places: 1000 + 15.00 gives "1015.0".
        return String.valueOf(amount);
    }
}
