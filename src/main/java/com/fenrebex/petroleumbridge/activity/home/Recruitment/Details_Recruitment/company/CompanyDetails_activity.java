/*
 * Shows one company's details screen. The name, picture, type and scale arrive as extras on the
 * launching intent and are written into the header views. Below them, two tabs swap an
 * introduction fragment and a positions fragment in one container. initView builds both fragments
 * but attaches only the first; switchContent adds the second on its first visit and after that
 * only hides and shows, so each tab keeps its loaded data. fragmentShow records which fragment is
 * visible, and every tab switch reads and updates it.
 */
package com.fenrebex.petroleumbridge.activity.home.Recruitment.Details_Recruitment.company;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.zcolin.frame.imageloader.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class CompanyDetails_activity extends BarBaseActivity {
    /**
     * The fragment now visible in the container; switchContent hides this one when another tab is
     * chosen.
     */
    Fragment fragmentShow = null;
    TextView title, type1, scale1;
    TextView lt_introduce;
    TextView lt_position;
    public LinearLayout tabHost;
    public List<Fragment> fragmentList;
    FragmentManager manager;
    String name, picture, type, scale;
    ImageView picture1;
    int requestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_details_activity);
        setTitleString("企业详情");
        // getExtras() is used directly, so the launching intent must carry an extras bundle; a
        // missing key only gives a null string.
        name = getIntent().getExtras().getString("name");
        picture = getIntent().getExtras().getString("picture");
        type = getIntent().getExtras().getString("type");
        scale = getIntent().getExtras().getString("scale");
        initView();
    }

    public void initView() {

        lt_introduce = (TextView) findViewById(R.id.lt_introduce);
        lt_position = (TextView) findViewById(R.id.lt_position);
        picture1 = (ImageView) getView(R.id.picture);
        picture1.setScaleType(ImageView.ScaleType.FIT_XY);
        // The picture extra is appended to the HttpUrl.lll prefix to form the image address; the
        // placeholder shows until the image loads, or stays if loading fails.
        ImageLoaderUtils.displayImageCenterCrop(this, HttpUrl.lll + picture, picture1, R.drawable.ic_placeholder);
        title = (TextView) getView(R.id.title);
        title.setText(name);
        type1 = (TextView) getView(R.id.type);
        type1.setText(type);
        scale1 = (TextView) getView(R.id.scale);
        scale1.setText(scale);
        lt_introduce.setOnClickListener(this);
        lt_position.setOnClickListener(this);

        tabHost = (LinearLayout) findViewById(R.id.fragment_tabhost);
        // Child i gets a listener holding i, and i indexes fragmentList, so the tab order in the
        // layout must match the order the fragments are added below.
        for (int i = 0; i < tabHost.getChildCount(); i++) {
            tabHost.getChildAt(i).setOnClickListener(new TabHostClickListener(i));
        }
        fragmentList = new ArrayList<>();
        fragmentList.add(new introduce_fragment());
        fragmentList.add(new position_fragment());
        // Starts with the introduction tab styled as selected; these four calls must stay in step
        // with the lt_introduce case in TabHostClickListener.
        lt_introduce.setBackgroundResource(R.color.wenhong);
        lt_introduce.setTextColor(getResources().getColor(R.color.white));
        lt_position.setBackgroundResource(R.color.white);
        lt_position.setTextColor(getResources().getColor(R.color.wenhong));
        manager = getSupportFragmentManager();
        // A screen made again (after a rotation) gets back the tabs it held: they give way to the
        // new ones, which would otherwise be shown over them. The image loader's fragment stays.
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.getId() == R.id.fragment_far) {
                // commitNow runs the removal at once instead of queueing it, so the old fragment
                // is gone before the add below is queued.
                manager.beginTransaction().remove(fragment).commitNow();
            }
        }
        manager.beginTransaction().add(R.id.fragment_far, fragmentList.get(0)).commit();
        fragmentShow = fragmentList.get(0);
        tabHost.getChildAt(0).setSelected(true);

    }

    //Fragment切换
    public void switchContent(Fragment from, Fragment to) {
        // A click on the tab already shown does nothing, so there is no second add or hide of the
        // same fragment.
        if (fragmentShow != to) {
            fragmentShow = to;
            FragmentTransaction transaction = manager.beginTransaction();
            // The first visit adds the fragment, which makes it send its request; later visits
            // only show it, so its views and list are not built or loaded again.
            if (!to.isAdded()) { //判断to有没有被添加
                transaction.hide(from).add(R.id.fragment_far, to).commit();
            } else {
                transaction.hide(from).show(to).commit();
            }
        }
    }

    /**
     * Click handler for one tab, holding that tab's index in both the tab row and fragmentList.
     */
    class TabHostClickListener implements View.OnClickListener {
        int index;

        TabHostClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // Only children 0 and 1 are updated, which fits a row of exactly two tabs.
            tabHost.getChildAt(0).setSelected(index == 0);
            tabHost.getChildAt(1).setSelected(index == 1);
            switchContent(fragmentShow, fragmentList.get(index));
            // Restyles by the clicked view's id; a tab with any other id changes selection and
            // content but keeps its old colors.
            switch (v.getId()) {
                case R.id.lt_introduce:
                    lt_introduce.setBackgroundResource(R.color.wenhong);
                    lt_introduce.setTextColor(getResources().getColor(R.color.white));
                    lt_position.setBackgroundResource(R.color.white);
                    lt_position.setTextColor(getResources().getColor(R.color.wenhong));
                    break;
                case R.id.lt_position:
                    lt_introduce.setBackgroundResource(R.color.white);
                    lt_introduce.setTextColor(getResources().getColor(R.color.wenhong));
                    lt_position.setBackgroundResource(R.color.wenhong);
                    lt_position.setTextColor(getResources().getColor(R.color.white));
                    break;
            }
        }
    }




}
