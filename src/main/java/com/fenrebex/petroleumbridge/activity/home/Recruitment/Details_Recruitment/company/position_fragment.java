/*
 * Lists a company's open positions in the second tab. It posts the shared APP.id as "companyid" to
 * the positions endpoint, parses the reply's recruitinfo array into jobs, and shows them through
 * position_adapter. Tapping a row opens Position_activity with that job's id. The jobs list is
 * shared with the adapter, so the fragment only changes it in place and then notifies.
 */
package com.fenrebex.petroleumbridge.activity.home.Recruitment.Details_Recruitment.company;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.BaseFragment;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.Details_Recruitment.Position_activity;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.Details_Recruitment.company.bean.recruitinfo;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;

import java.util.ArrayList;
import java.util.List;

public class position_fragment extends BaseFragment {
    ListView list;
    View v;
    int positionRequestCode = 1;
    position_adapter adapter;
    /**
     * Shared by reference with the adapter, whose other methods index it directly, so it must stay
     * non-null.
     */
    List<recruitinfo> jobs = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_position, null);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request is only posted here; the reply is handled in Getsuccess, which relies on the
        // adapter that initview creates.
        getData();
        initview();
    }

    public void getData() {
        RequestParams params = new RequestParams();
        params.put("companyid", APP.id);
        httpPostWithBar(HttpUrl.positions, params, positionRequestCode);
    }

    public void initview() {
        list = (ListView) v.findViewById(R.id.listview);
        adapter = new position_adapter(getActivity(), jobs);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity(), Position_activity.class);
            // The row position indexes jobs directly, which holds because the adapter shows jobs
            // in the same order.
            intent.putExtra("id", jobs.get(position).getId());
            startActivity(intent);
        });
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        // Every reply is parsed the same way, whatever its request code, by reading the
        // recruitinfo array directly.
        JSONArray jobArray = jsonObject.getJSONArray("recruitinfo");
        List<recruitinfo> newJobs = JSONObject.parseArray(jobArray.toJSONString(), recruitinfo.class);
        // New jobs are appended after any already held rather than replacing them, and the adapter
        // then redraws from the shared list.
        jobs.addAll(newJobs);
        adapter.notifyDataSetChanged();
    }
}
