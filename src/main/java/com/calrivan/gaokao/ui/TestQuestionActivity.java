/*
 * Shows a personality test's questions fetched from the server, records each answer on its
 * question object, and on submit either points the user to unanswered questions or opens the
 * result screen with the score. questionList is the shared state: the network callback replaces
 * it, the adapter displays it, the answer listener writes each question's status into it, and the
 * counting helpers read it. A status of "1" marks a right choice, "2" a wrong one, and an empty
 * status an unanswered question.
 */
package com.calrivan.gaokao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.eventbus.MessageEventHelper;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.api.ApiImpl;
import com.calrivan.gaokao.entity.RespTestQuestionList;
import com.calrivan.gaokao.entity.VoTestQuestion;
import com.calrivan.gaokao.ui.adapter.TestQuestionListAdapter;
import com.calrivan.gaokao.ui.listener.OnTestQuestionListener;
import com.calrivan.gaokao.umeng.UmApp;

import java.util.ArrayList;
import java.util.List;

public class TestQuestionActivity extends BaseActivity {
	
	private static final String TAG = "TestQuestionActivity";
	private ListView lv_data;
	private TestQuestionListAdapter testQuestionListAdapter;
	/**
	 * Starts empty so the counting helpers and submit work before the request answers; onSuccess
	 * replaces it with the server's list.
	 */
	private List<VoTestQuestion> questionList =new ArrayList<>();
	private TextView tv_submit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Starts the screen with no extras, matching handIntent, which reads nothing.
	 */
	public static void start(Context context){
		Intent intent = new Intent(context,TestQuestionActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void initViews() {
		setTitle(true,"职业人格测评");
		findViewById(R.id.tv_submit).setOnClickListener(onClickListener);
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setText("测评报告");
		btn_right.setOnClickListener(onClickListener);
		lv_data=(ListView) findViewById(R.id.lv_data);
		testQuestionListAdapter=new TestQuestionListAdapter(mContext,questionList);
		testQuestionListAdapter.setListener(onTestQuestionListener);
		lv_data.setAdapter(testQuestionListAdapter);
		// The request is sent after the adapter is attached, so its success only has to hand the
		// new list to the adapter.
		_requestTestQuestionList();
		MessageEventHelper.sendEvent(16,"专业测评");
	}

	/**
	 *已经做了的题
	 * @return
	 */
	private int selectNum(){
		// Counts questions with any non-empty status, right or wrong; statuses "1", "", "2" give
		// 2.
		int count=0;
		if (questionList != null && questionList.size() > 0){
			for (VoTestQuestion question:questionList){
				if (!TextUtils.isEmpty(question.getStatus())){
					count++;
				}
			}
		}
		return count;
	}
	
	/**
	 * 得分
	 * @return
	 */
	private int getScore(){
		// Counts only status "1"; statuses "1", "2", "1", "" give 2, so wrong answers neither add
		// nor subtract.
		int score=0;
		if (questionList != null && questionList.size() > 0) {
			for (VoTestQuestion question:questionList){
				if (!TextUtils.isEmpty(question.getStatus()) && question.getStatus().equals("1")){
					score++;
				}
			}
		}
		return score;
	}
	
	/**
	 * 返回第一个木有做到到题目
	 * @return
	 */
	private int getNoFirst(){
		// Returns the index of the first empty status, e.g. 2 for "1", "2", "", ""; it falls back
		// to 0 when every question is answered or the list is empty.
		int position=0;
		if (questionList != null && questionList.size() > 0) {
			for (int i = 0; i < questionList.size(); i++) {
				if (TextUtils.isEmpty(questionList.get(i).getStatus())){
					position=i;
					return position;
				}
			}
		}
		return position;
	}
	
	/**
	 * 测评题目
	 */
	private void _requestTestQuestionList() {
		// A loading dialog covers the request from onStart until onFinish dismisses it; onFail,
		// onHandle and onHandJson do nothing, so a failed request leaves the list as it was.
		ApiImpl.getTestQuestionList(mContext, true, new ApiCallBack<RespTestQuestionList>() {
			@Override public void onHandJson(String info) {
				
			}
			
			@Override
			public void onStart() {
				BaseDialog.showDialogLoading(mContext, "请求中...");
			}
			
			@Override
			public void onFinish() {
				BaseDialog.dismissDialog();
			}
			
			@Override
			public void onSuccess(RespTestQuestionList info) {
				// A reply without questions keeps the list it has, so submit still counts on it.
				if (info == null || info.getData() == null) return;
				questionList=info.getData();
				// An empty list is stored but not passed to the adapter, which then keeps the rows
				// it already had.
				if (questionList != null && questionList.size() > 0){
					testQuestionListAdapter.setData(questionList);
				}
			}
			
			@Override
			public void onHandle(RespTestQuestionList info, int code) {
				
			}
			
			@Override
			public void onFail(int errorCode) {
				
			}
			
			@Override public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
				
			}
		});
	}

	@Override
	protected int setLayoutId() {
		return R.layout.activity_test_question;
	}
	
	private OnTestQuestionListener onTestQuestionListener=new OnTestQuestionListener() {
		// position indexes questionList; picking again overwrites the earlier status, so selectNum
		// still counts that question once.
		@Override public void onTestQuestionClick(int position, boolean rightWrong) {
			VoTestQuestion testQuestion=questionList.get(position);
			testQuestion.setStatus(rightWrong?"1":"2");
			questionList.set(position,testQuestion);
			// Refreshes the adapter so the row shows the chosen answer.
			testQuestionListAdapter.setData(questionList);
		}
	};
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override public void onClick(View v) {
			switch (v.getId()) {
				case R.id.tv_submit:
					// With 10 questions and 7 answered the dialog reads 您还有3题未做完; an empty list
					// gives 0 == 0 and goes straight to the result with score 0.
					if (selectNum()!=questionList.size()){
						BaseDialog.showDialog(mContext, null, "您还有" + (questionList.size() - selectNum()) + "题未做完", "取消", "", null,new View.OnClickListener() {
							@Override public void onClick(View view) {
										// Scrolls the list to the first unanswered question when
										// the listener handed to the dialog fires.
										lv_data.setSelection(getNoFirst());
							}
						}, true);
					}else {
						// Passes the score with an empty id, whereas the record list passes a
						// stored record's id.
						TestResultActivity.start(mContext,getScore(),"");
					}
					break;
				case R.id.btn_right:
					// The top-right 测评报告 button opens the list of saved reports.
					TestRecordActivity.start(mContext);
					break;
			}
		}
	};
	
	@Override
	protected void handIntent(Intent intent) {
	
	}
	
	@Override
	protected int getFragmentContentId() {
		return 0;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// UmApp.onResume here is paired with UmApp.onPause in onPause.
		UmApp.onResume(this);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		UmApp.onPause(this);
	}
	
	
}
