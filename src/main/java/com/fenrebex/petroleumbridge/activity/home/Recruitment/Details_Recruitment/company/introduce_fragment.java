/*
 * Fills the company introduction tab. Once the host activity exists it looks up its views, binds a
 * grid to a list of benefit labels, and posts the shared APP.id as "id" to the company endpoint.
 * Getsuccess reads the companyinfo object from a reply whose msg is 1. It fills the brief, scale,
 * industry, website and address texts, and turns five benefit flags into grid labels.
 */
package com.fenrebex.petroleumbridge.activity.home.Recruitment.Details_Recruitment.company;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.BaseFragment;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.gridviewad;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;

import java.util.ArrayList;
import java.util.List;

public class introduce_fragment extends BaseFragment {
    TextView url, address;
    TextView lt_Introduction;
    GridView lv_gradview;
    TextView scale, industry;
    View v;
    int companyRequestCode = 1;
    gridviewad adapter;
    List<String> list = new ArrayList<>();
    /**
     * Labels shown by the grid; the adapter is given this same list, so the list is changed in
     * place, never replaced.
     */
    List<String> list1 = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // v is kept because initview looks up views through it, so initview can only run after
        // this method.
        v = inflater.inflate(R.layout.fragment_introduce, null);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initview runs before the request so the views and the adapter exist by the time the
        // reply is handled.
        initview();
        getData();
    }

    public void getData() {
        RequestParams params = new RequestParams();
        params.put("id", APP.id);
        httpPostWithBar(HttpUrl.company, params, companyRequestCode);
    }

    public void initview() {
        lt_Introduction = (TextView) v.findViewById(R.id.lt_Introduction);

        lv_gradview = (GridView) v.findViewById(R.id.lv_gradview);
        adapter = new gridviewad(getActivity(), list1);
        lv_gradview.setAdapter(adapter);
        scale = (TextView) getView(R.id.scale);
        industry = (TextView) getView(R.id.industry);
        url = (TextView) getView(R.id.url);
        address = (TextView) getView(R.id.address);
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        // Any msg other than 1 leaves every view as it was.
        if (jsonObject.getIntValue("msg") == 1) {
            JSONObject company = jsonObject.getJSONObject("companyinfo");
            String brief = company.getString("brief");
            lt_Introduction.setText(brief);
            // Cleared first so a second reply rebuilds the labels instead of adding to them.
            list1.clear();
            String insurance = company.getString("insurance");
            String bonus = company.getString("bonus");
            String fangjoa = company.getString("fangjoa");
            String attendance = company.getString("attendance");
            String subsidy = company.getString("subsidy");
            // Each flag adds its label unless it is the string "0", and the labels go in a fixed
            // order, not the order the fields are read. For example, insurance "1" with the other
            // four "0" leaves one label, and the grid shows one cell.
            if (!insurance.equals("0")) {
                list1.add("五险一金");
            }
            if (!fangjoa.equals("0")) {
                list1.add("带薪年假");
            }
            if (!attendance.equals("0")) {
                list1.add("全勤奖");
            }
            if (!subsidy.equals("0")) {
                list1.add("餐补");
            }
            if (!bonus.equals("0")) {
                list1.add("年终奖");
            }
            if (list1 == null) {
                lv_gradview.setVisibility(View.GONE);
            } else {
                // Makes the grid read list1 again and redraw its cells.
                adapter.notifyDataSetChanged();
            }
            String scale1 = company.getString("scale");
            scale.setText(scale1);
            String industry1 = company.getString("industry");
            industry.setText(industry1);
            String url1 = company.getString("url");
            url.setText(url1);
            String address1 = company.getString("address");
            address.setText(address1);
        }
    }
}
