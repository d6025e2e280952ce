/*
 * Collects a job type, real name and city for the loan item passed in the intent, then posts them
 * with the phone number shown on screen. When the response text contains no msg, it opens the loan
 * detail web page for the same item. initWight reads the item and then builds a one-row grid of
 * job types, and it must do so in that order because setView uses the item's title. The grid and
 * city picker callbacks fill the jobType and cityCode fields, which commitUserData checks and
 * sends. The adapter reads the three parallel image and text arrays by position.
 */
package com.lanmevo.mvp.information.widget;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dy.beam.mvp.presenter.PresenterToolActivity;
import com.dy.http.JackSonUtils;
import com.dy.shape.view.ShapeTextView;
import com.lanmevo.R;
import com.lanmevo.api.ApiHelper;
import com.lanmevo.base.OkCallBack;
import com.lanmevo.bean.CityCodeBean;
import com.lanmevo.bean.LoanTotalBean;
import com.lanmevo.bean.PhoneMsgBean;
import com.lanmevo.mvp.detail.widget.LoanDetailWebActivity;
import com.lanmevo.mvp.information.delegate.PersonInformationDelegate;
import com.lanmevo.picker.bin.CityPicker;
import com.lanmevo.util.UserInfoHelper;

import java.util.HashMap;
import java.util.Map;

public class PersonInformationActivity extends PresenterToolActivity<PersonInformationDelegate> {
    /**
     * Read from the LoanItemObj extra, then forwarded unchanged to LoanDetailWebActivity and used
     * in the commit button's label.
     */
    private LoanTotalBean.LoanItem loanItem;
    private GridView horizontalGridView;
    private MyHorizontalListAdapter mAdapter;

    @Override
    protected void initWight(Bundle bundle) {
        super.initWight(bundle);
        setStatusBarColor(R.color.colorAccent);
        // This must run before setView, which calls getTitle on this item, so the activity depends
        // on the extra being present.
        loanItem = (LoanTotalBean.LoanItem) getIntent().getSerializableExtra("LoanItemObj");
        horizontalGridView = (GridView) findViewById(R.id.horizontal_gridview);
        ((TextView)getViewDelegate().get(R.id.info_phone)).setText(UserInfoHelper.getUserPhone(this));
        // One listener serves both views and is dispatched by view id.
        getViewDelegate().setOnClickListener(v -> {
            switch (v.getId()){
                case R.id.info_commit_btn:
                    commitUserData();
                    break;
                case R.id.info_city:
                    selectCity();
                    break;
            }
        },R.id.info_commit_btn,R.id.info_city);
        setView();
    }

    /**
     * Opens the city picker with GPS lookup and up to three history entries. Choosing a city
     * stores its code in cityCode and shows its name in the city field.
     */
    private void selectCity(){
        CityPicker.with(getViewDelegate().getActivity())
                .setUseGpsCity(true)
                .setMaxHistory(3)
                .setOnCityPickerCallBack(city -> {
                    Log.e("City",city.toString());
                    cityCode = city.getCode();
                    ((TextView)getViewDelegate().get(R.id.info_city)).setText(city.getName());
                }).open();
        // About 100 ms after opening, this passes the city field's current text and the cityCode
        // held at that moment to setGpsCityByBaidu.
        getViewDelegate().get(R.id.info_city).postDelayed(
                () -> CityPicker.setGpsCityByBaidu(((TextView)getViewDelegate().get(R.id.info_city)).getText().toString(),cityCode),100);
    }

    /**
     * Both are set only by the picker and grid callbacks, and commitUserData treats an empty value
     * as not chosen.
     */
    private String cityCode = "";
    private String jobType = "";
    /**
     * Checks the job type, then the name, then the city, toasting for the first missing one and
     * returning without a request. Only when all three are set does it post the four parameters.
     */
    private void commitUserData(){
        if(TextUtils.isEmpty(jobType)){
            getViewDelegate().toast("请选择职业类型");
            return;
        }
        String name = ((EditText)getViewDelegate().get(R.id.info_real_name)).getText().toString();
        if(TextUtils.isEmpty(name)){
            getViewDelegate().toast("请输入真实姓名");
            return;
        }
        if(TextUtils.isEmpty(cityCode)){
            getViewDelegate().toast("请选择城市");
            return;
        }
        String phone = ((TextView)getViewDelegate().get(R.id.info_phone)).getText().toString();
        Map<String,Object> params = new HashMap<>();
        params.put("experience",jobType);
        params.put("realname",name);
        params.put("describe",phone);
        params.put("cityid",cityCode);
        ApiHelper.getInstance().setUserDatainfo(params).enqueue(new OkCallBack(this) {
            @Override
            protected void response(String res) {
                // A body whose text contains msg is parsed as PhoneMsgBean and its message is
                // toasted. Any other body counts as success and opens the detail page with the
                // same loan item.
                if(res.contains("msg")){
                    PhoneMsgBean msgBean = JackSonUtils.jsonToBean(res,PhoneMsgBean.class);
                    getViewDelegate().toast(msgBean.getMsg());

                }else{
                    Intent intent = new Intent();
                    intent.setClass(PersonInformationActivity.this,LoanDetailWebActivity.class);
                    intent.putExtra("LoanItemObj",loanItem);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * images, images_select and descs are parallel, so index i in each belongs to the same job
     * type. The adapter counts items by images.length.
     */
    private int[] images = {R.mipmap.salary_unselect,R.mipmap.student_unselect,
            R.mipmap.business_unselect,R.mipmap.personality_unselect,R.mipmap.unemployed_unselect};
    private int[] images_select = {R.mipmap.salary_select,R.mipmap.student_select,
            R.mipmap.business_select,R.mipmap.personality_select,R.mipmap.unemployed_select};
    private String[] descs = {"工薪族", "学生","企业主","个体户","无固定职业"};

    /**
     * Sizes the grid wide enough to hold all five job types in one row, then wires selection so
     * that a tap stores that type's description as jobType.
     */
    private void setView(){
        int length = descs.length;
        int itemWidth = 100; //定义item宽，单位dp
        int gvWidth; //定义GridView的总宽度
        //获取屏幕密度
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density; // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）

        // Each column reserves 110 dp although an item is 100 dp wide. With density 2.0 and five
        // items, the width is 5 * 110 * 2 = 1100 px and each column is 200 px.
        gvWidth = (int) (length * 110 * density);
        itemWidth = (int)(itemWidth*density);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(

                gvWidth, LinearLayout.LayoutParams.MATCH_PARENT);

        horizontalGridView.setLayoutParams(params);

        horizontalGridView.setColumnWidth(itemWidth); //设置列表项宽

        // The spacing is a raw pixel value and is not scaled by density.
        horizontalGridView.setHorizontalSpacing(15); //设置列表项水平间距

        horizontalGridView.setStretchMode(GridView.NO_STRETCH);

        // One column per item puts every item in a single row.
        horizontalGridView.setNumColumns(length); //设置列数量=列表集合数

        mAdapter = new MyHorizontalListAdapter();
        horizontalGridView.setAdapter(mAdapter);

        // Stores the description, records the position, then redraws so that getView applies the
        // selected image.
        horizontalGridView.setOnItemClickListener((parent, view, position, id) -> {
            jobType = (String) mAdapter.getItem(position);
            mAdapter.setSelection(position);
            mAdapter.notifyDataSetChanged();
        });

        ((ShapeTextView)getViewDelegate().get(R.id.info_commit_btn)).setText("快速进入"+loanItem.getTitle());
    }

    /**
     * Adapter over the parallel arrays. clickedPosition holds the last tapped index, or -1 before
     * any tap, and clickList marks which item currently shows its selected image.
     */
    public class MyHorizontalListAdapter extends BaseAdapter {

        private int clickedPosition = -1;
        private int[] clickList = new int[images.length];

        public MyHorizontalListAdapter() {
            for(int i = 0; i < images.length; i++) {
                //默认全部未选中
                clickList[i] = 0;
            }
        }

        public void setSelection(int position) {

            clickedPosition = position;
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public Object getItem(int position) {
            return descs[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (null == convertView) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(PersonInformationActivity.this, R.layout.info_gridview_item, null);
                viewHolder.imageView = convertView.findViewById(R.id.image);
                viewHolder.textView = convertView.findViewById(R.id.desc);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.textView.setText(descs[position]);

            viewHolder.imageView.setImageResource(images[position]);
            // Every other item already got its unselected image above, so at most the tapped one
            // looks selected. If it is unmarked, it shows the selected image and becomes the sole
            // mark; if it is already marked, it reverts to unselected and is unmarked, so each
            // draw of it alternates the two states.
            if(clickedPosition == position) {
                if (clickList[position] == 0) {
                    viewHolder.imageView.setImageResource(images_select[position]);
                    for(int i = 0; i < images.length; i++) {
                        clickList[i] = 0;
                    }
                    //标记为选中状态
                    clickList[position] = 1;
                } else {
                    viewHolder.imageView.setImageResource(images[position]);
                    //切换到默认预设图片
                    clickList[position] = 0;
                }
            }
            return convertView;
        }

        class ViewHolder {
            ImageView imageView;
            TextView textView;
        }
    }



    @Override
    protected void initToolbar() {
        super.initToolbar();
        ((TextView)getViewDelegate().get(R.id.tool_title)).setText("急速小贷");
        getViewDelegate().get(R.id.tool_return_bt).setOnClickListener(v -> finish());
    }
}
