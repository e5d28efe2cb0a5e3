/*
 * Edits one free-text resume item chosen by the int extra editType: 0 self-description, 1 expected
 * job, 2 skill evaluation. initData sets the title and hint, pre-fills the saved APP text for 0
 * and 2, and shows a remaining-characters counter out of 300. The button stores the text back into
 * APP for 0 and 2, returns it under the extra "editType" with the matching FillResumeActivity
 * result code, and finishes.
 */
package com.fenrebex.petroleumbridge.activity.publish.activity.FillResume;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.zcolin.frame.util.ToastUtil;

/**
 * 可编辑项 自我描述 期望工作 技能评估
 */
public class VariousEditActivity extends BarBaseActivity {

	private int editType;
	private EditText et;
	private TextView textNumberTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_various_edit);
		// A missing editType reads as 0 and opens the self-description editor.
		editType = getIntent().getExtras().getInt("editType");
		initData();
	}

	private void initData() {
		getView(R.id.bt).setOnClickListener(this);
		et = (EditText) getView(R.id.et);
		switch (editType) {
		case 0:
			setTitleString("自我描述");
			et.setHint("请简短地对自己进行评价");
			et.setText(APP.self);
			break;
		case 1:
			setTitleString("期望工作");
			et.setHint("请简短地描述期望工作");
			break;
		case 2:
			setTitleString("技能评价");
			et.setHint("请简短地对自己技能进行评价");
			et.setText(APP.skill);
			break;

		default:
			break;
		}
		contn= (TextView)  getView(R.id.contn);
		et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The counter shows remaining characters, e.g. 280 typed gives "20/300"; above 300
				// it is left at its last value.
				if(et.getText().length()<=300){
					contn.setText((300 - et.getText().length()) + "/300");

				}
				if(et.getText().length()==300){

					ToastUtil.toastShort("输入内容不能超过300个字");
				}


			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}
	TextView contn;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt:
			String title = et.getText().toString();
			switch (editType) {
			case 0:
				APP.self=title;

				// These result codes match the request codes in FillResumeActivity, whose
				// onActivityResult sets the text only when the two are equal.
				setResult(FillResumeActivity.EDIT_SELF_DESCRIPTION, new Intent().putExtra("editType", title));
				break;
			case 1:
				// Expected job is returned only through the Intent and is not written to APP.
				setResult(FillResumeActivity.EDIT_EXPECTED_JOB, new Intent().putExtra("editType", title));
				break;
			case 2:
				APP.skill=title;
				setResult(FillResumeActivity.EDIT_SKILL, new Intent().putExtra("editType", title));
				break;

			default:
				break;
			}
			finish();
			break;

		default:
			break;
		}
	}
}
