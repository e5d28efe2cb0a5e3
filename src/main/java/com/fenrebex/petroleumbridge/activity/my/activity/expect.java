/*
 * Edits the user's expected job: position as free text, plus job type, salary and work area chosen
 * in picker screens. The fields start from static APP values. Each picker is started for result,
 * and onActivityResult accepts a reply only when the result code equals the request code that
 * launched it. Saving needs all four fields to be filled; it writes them back to the APP statics
 * and finishes, with no network request.
 */
package com.fenrebex.petroleumbridge.activity.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.publish.activity.FillResume.ChooseListActivity;
import com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement.ChooseAreaActivity;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.zcolin.frame.util.ToastUtil;

public class expect extends BarBaseActivity {
    TextView Type, address, price;
    EditText  worlk;
    Button btn;
    /**
     * Serves as both the request code and the expected result code for the area picker, whose
     * reply carries the text in "intro".
     */
    private  final int data_intro = 22;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expect);
        setTitleString("期望工作");

        address = getView(R.id.address);
        Type = getView(R.id.Type);

        worlk = getView(R.id.worlk);

        price = getView(R.id.price);
        // Salary is picked by tapping the whole priceLayout row; the price text itself has no
        // click listener.
        getView(R.id.priceLayout).setOnClickListener(this);

        worlk.setText(APP.zhiwei);
        address.setText(APP.workplace);
        Type.setText(APP.leix);
        price.setText(APP.salary);


        Type.setOnClickListener(this);
        address.setOnClickListener(this);


        getView(R.id.btn).setOnClickListener(this);

        // The launching Intent must carry a "type" extra, since it is read and compared without a
        // null check; "2" calls initView, which fills the fields from the same APP values.
        if(this.getIntent().getExtras().getString("type").equals("2"))
        {
            initView();
        }
    }





    public  void  initView()
    {

        worlk.setText(APP.zhiwei);
        price.setText(APP.salary);
        Type.setText(APP.leix);
        address.setText(APP.workplace);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Type:

                // Opens ChooseListActivity with listType 3 under CHOOSE_JOB_TYPE; the salary case
                // below uses listType 4 under CHOOSE_SALARY.
                startActivityForResult(new Intent(mContext, ChooseListActivity.class).putExtra("listType", 3), CHOOSE_JOB_TYPE);
                break;
            case R.id.priceLayout:

                startActivityForResult(new Intent(mContext, ChooseListActivity.class).putExtra("listType", 4), CHOOSE_SALARY);
                break;

            case R.id.address:
                startActivityForResult(new Intent(mContext, ChooseAreaActivity.class).putExtra("listType",1),data_intro );
                break;
            case R.id.btn:
                String worlk1 = worlk.getText().toString();
                String price1 = price.getText().toString();

                String Type1 = Type.getText().toString();

                String address1 = address.getText().toString();


                // All four values must be non-empty; for example, an empty salary shows the prompt
                // toast, saves nothing and keeps the screen open.
                if (!worlk1.equals("")&&!price1.equals("")&&!Type1.equals("")&&!address1.equals("")) {

                    // Saves only to the shared APP static fields, so other screens see the new
                    // values only by reading APP.
                    APP.workplace=address1;APP.zhiwei=worlk1;APP.leix=Type1;APP.salary=price1;
                    finish();
                }else{
                    ToastUtil.toastShort("请完善信息");
                }

            break;
        }
    }

    /**
     * These constants double as the result codes the pickers must return for their replies to be
     * accepted.
     */
    public static final int CHOOSE_JOB_TYPE = 123;
    public static final int GET_SsatatCALE = 234;
    public static final int CHOOSE_SALARY = 456;  //期望薪资

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled picker, or a result code that does not match, leaves the field unchanged
        // because of the resultCode check in each branch.
        switch (requestCode) {
            case data_intro://详细地址
                if (resultCode == data_intro&&null!=data) {
                    String academicDegree = data.getStringExtra("intro");
                    if (null!=academicDegree) {
                        address.setText(academicDegree);
                    }
                }
                break;
            case CHOOSE_JOB_TYPE:
                if (resultCode == CHOOSE_JOB_TYPE&&null!=data) {
                    String academicDegree1 = data.getStringExtra("academicDegree");
                    if (null!=academicDegree1) {
                        Type.setText(academicDegree1);
                    }
                }
                break;
            case CHOOSE_SALARY:
                if (resultCode == CHOOSE_SALARY&&null!=data) {
                    // Both ChooseListActivity pickers return their choice under the same
                    // "academicDegree" key; the request code alone decides which field receives
                    // it.
                    String academicDegree1 = data.getStringExtra("academicDegree");
                    if (null!=academicDegree1) {
                        price.setText(academicDegree1);
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
