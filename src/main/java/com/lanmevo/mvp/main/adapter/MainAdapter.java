/*
 * Binds loan entries to list rows. MainAdapter creates one MainViewHolder per row, and each holder
 * inflates loan_detail_item. When a row is bound or rebound, setData fills the icon, the text
 * fields and the tag badge from a LoanItem. Icons load through Fresco from the app's assets.
 */
package com.lanmevo.mvp.main.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dy.recycler.adapter.BaseViewHolder;
import com.dy.recycler.adapter.RecyclerArrayAdapter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanmevo.R;
import com.lanmevo.bean.LoanTotalBean;

public class MainAdapter extends RecyclerArrayAdapter<LoanTotalBean.LoanItem> {

    public MainAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(parent);
    }

    /**
     * Rows are recycled, so setData may run many times on the same views, and every field it
     * touches is set again on each call.
     */
    static class MainViewHolder extends BaseViewHolder<LoanTotalBean.LoanItem> {
        public MainViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.loan_detail_item);
        }

        @Override
        public void setData(LoanTotalBean.LoanItem data) {
            super.setData(data);

            setImage($(R.id.loan_detail_icon), data.getIcon());
            ((TextView)$(R.id.loan_detail_name)).setText(data.getTitle());
            ((TextView)$(R.id.loan_detail_condition)).setText(data.getCondition());
            ((TextView)$(R.id.loan_detail_limit)).setText(data.getLimit());
            ((TextView)$(R.id.loan_detail_rate)).setText(data.getDayrate());
            ((TextView)$(R.id.loan_detail_number)).setText(data.getNumber());

            // getTag() must not be null here. "1" shows the hot badge and "2" the new badge. Every
            // branch sets visibility, so a recycled row never keeps a badge from an earlier item.
            if(data.getTag().equals("1")) {
                $(R.id.loan_tag).setVisibility(View.VISIBLE);
                ((ImageView)$(R.id.loan_tag)).setImageResource(R.mipmap.hot_loan);
            }
            else if(data.getTag().equals("2")) {
                $(R.id.loan_tag).setVisibility(View.VISIBLE);
                ((ImageView)$(R.id.loan_tag)).setImageResource(R.mipmap.new_loan);
            }
            else {
                $(R.id.loan_tag).setVisibility(View.GONE);
            }


        }

        private void setImage(SimpleDraweeView draweeView, String name) {
            Uri uri = Uri.parse("asset:///" + name);
            // Passing the row's current controller lets Fresco reuse it for the new request when a
            // row is rebound.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setOldController(draweeView.getController())
                    .build();
            draweeView.setController(controller);
        }

    }
}
