/*
 * Lets the user edit a single skills text, then saves it to the server and hands it back to the
 * caller. onCreate calls initView first, which fills the field from the "skill" intent extra and
 * wires the clicks, and only then attaches the TextWatcher, so the prefill does not update the
 * counter. The watcher keeps a remaining-characters counter out of 24 and the clear button in step
 * with the field. The ok button runs getData, which posts through the base class Post. Getsuccess
 * then reads the reply and, on success, returns the new text under result code 21.
 */
package com.fenrebex.petroleumbridge.activity.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;
import com.zcolin.frame.util.ToastUtil;

public class SkillChangeActivity extends NoBarBaseActivity {

    /**
     * Passed to Post as the request tag; Getsuccess does not check it.
     */
    int requestCode = 1;
    /**
     * Result code the caller receives on success, with the edited text in the "skill" extra.
     */
    private final int data_skill = 21;
    EditText skill;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_skill_change);
        initView();
        // Runs after initView has prefilled the field: it puts the cursor after the existing text
        // and shows the clear button if there is any.
        if (!TextUtils.isEmpty(skill.getText())) {
            skill.setSelection(skill.getText().length());
            clear.setVisibility(View.VISIBLE);
        }
        // Must be looked up before the watcher below can fire, because the watcher writes to it on
        // every change.
        conten = getView(R.id.conten);
        skill.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(skill.getText())) {
                    clear.setVisibility(View.VISIBLE);
                }
                // Shows how many characters remain out of a hard-coded 24; for example, 10 typed
                // characters give "14/24" and 24 give "0/24".
                conten.setText((24 - skill.getText().length()) + "/" + 24);
                // The warning toast fires only when the length is exactly 24.
                if (skill.getText().length() == 24) {
                    ToastUtil.toastShort("您不能再进行输入了，已达最大限制！");
                }
                String skil = skill.getText().toString();
                // This is the branch that hides the button again once all text is deleted; the
                // check above only ever shows it.
                if (!skil.equals(""))
                {
                    clear.setVisibility(View.VISIBLE);
                }else{
                    clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Empty text only shows a prompt toast and sends nothing; otherwise the text goes in "goodat",
     * along with the user id from APP.uuid and type "5".
     */
    public void getData() {
        String skil = skill.getText().toString();
        if (!skil.equals("")) {
            RequestParams params = new RequestParams();
            params.put("id", APP.uuid);
            params.put("type", "5");
            params.put("goodat", skil);   //专业技能
            Post(HttpUrl.modifys, params, requestCode);
        } else {
            ToastUtil.toastShort("请填写您的信息");
        }
    }


    public void initView() {
        skill = getView(R.id.skill);
        // The launching Intent must carry an extras bundle, because getExtras() is dereferenced
        // directly.
        skill.setText(getIntent().getExtras().getString("skill"));
        clear = getView(R.id.clear);
        clear.setOnClickListener(this);

        back = getView(R.id.back);
        ok = getView(R.id.ok);
        back.setOnClickListener(this);
        ok.setOnClickListener(this);


    }


    ImageView clear;
    TextView conten;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                //回退功能
                finish();

                break;
            case R.id.clear:
                // Setting empty text also fires the watcher, which hides the button too.
                skill.setText("");
                clear.setVisibility(View.GONE);
                break;
            case R.id.ok:
                getData();
                break;
        }
    }

    RelativeLayout back;
    TextView ok;

    @Override
    public void Getsuccess(JSONObject jsonObject, int what)
    {
        super.Getsuccess(jsonObject, what);

        // The result flag is read from the "msg" key; fastjson's getIntValue gives 0 when the key
        // is absent, so a reply without it takes the failure branch.
        int code = jsonObject.getIntValue("msg");


        if (code == 1) {
            ToastUtil.toastShort("修改成功");

            // Sends the launching Intent back as the result data, with the "skill" extra
            // overwritten by the saved text.
            Intent i = getIntent();
            i.putExtra("skill", skill.getText().toString());
            setResult(data_skill, i);
            finish();
        } else {
            ToastUtil.toastShort("修改失败");

        }

    }
}
