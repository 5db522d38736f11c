/*
 * Runs a voice-live screen whose chat area grows only on this device. At start it adds five icon
 * rows. Typing text swaps the send button in for the list panel, and tapping send adds a message
 * row with that text and clears the input. A button label toggles between two strings, and the
 * cancel image closes the screen. All state lives in view fields that initView fills, so initView
 * must run before initData.
 */
package com.garvavia.jiling.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 语音直播界面
 */
public class VoiceLiveActivity extends BaseActivity implements View.OnClickListener{

	private EditText et_messageinput;
	private TextView tv_send;
	/**
	 * ll_contentmessage collects sent message rows, ll_addicon receives the rows added by
	 * initData, and ll_liebiao is the panel shown while the input is empty.
	 */
	private LinearLayout ll_contentmessage,ll_addicon,ll_liebiao;
	private JLMEApplication application;
	private Button but_attention;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voice_live);
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		// Keeps the soft keyboard hidden when the screen opens, so the input field does not raise
		// it on entry.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
		application = (JLMEApplication) getApplication();
		// Order matters: initData adds into ll_addicon, which stays null until initView looks it
		// up.
		initView();
		initData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Registers this activity as the application's current context each time it comes back to
		// the foreground.
		application.setContext(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	//添加数据
	private void initData()
		{
			// Adds exactly five icon rows; the count is fixed here and does not come from any
			// data.
			for( int i=0; i <5 ;i++){
				addIcon();
			}
		}
	
	private void addIcon()
		{
			// Inflated with a null parent, then attached by addView, so each call appends one new
			// row to the end of ll_addicon.
			View ivIcon = LayoutInflater.from(this).inflate(R.layout.
					add_icon_item,null);
			ll_addicon.addView(ivIcon);
		}


	private void initView() {
		ll_contentmessage = (LinearLayout) findViewById(R.id.ll_content);
		ll_addicon = (LinearLayout) findViewById(R.id.ll_addicon);
		et_messageinput = (EditText) findViewById(R.id.et_messageinput);
		tv_send = (TextView) findViewById(R.id.tv_send);
		tv_send.setOnClickListener(this);
		ll_liebiao = (LinearLayout) findViewById(R.id.ll_liebiao);
		//退出直播
		findViewById(R.id.img_canncel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		//编写和发送文字
		et_messageinput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only the length matters here. At 0 characters the send button hides and
				// ll_liebiao returns, so clearing the field after a send restores the panel.
				if(s.length() == 0)
				{
					tv_send.setVisibility(View.GONE);
					ll_liebiao.setVisibility(View.VISIBLE);
				}
				else
				{
					tv_send.setVisibility(View.VISIBLE);
					ll_liebiao.setVisibility(View.GONE);
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		et_messageinput.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// On Enter it hides the keyboard; returning false still lets the EditText handle
				// the key itself.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					et_messageinput.getText().toString().trim();
				}
				return false;
			}
			
		});
		//关注
		but_attention = (Button) findViewById(R.id.but_attention);
		but_attention.setOnClickListener(this);
	}
	
	@Override
	protected void initDataOnStart(String responseBody, int requestCode) {

	}

	@Override
	protected void initDataOnFailure(String responseBody, int requestCode) {

	}

	@Override
	protected void initDataOnSuccess(String responseBody, int requestCode) {

	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.but_attention:
			// Compares the trimmed label with the first literal and switches to the other, so each
			// tap alternates between the two strings; any other label text becomes the first
			// string.
			if("关注".equals(but_attention.getText().toString().trim())){
				but_attention.setText("已关注");
			}else{
				but_attention.setText("关注");
			}
			break;
		case R.id.tv_send:
			String s = et_messageinput.getText().toString();
			// An empty string is not posted, but the keyboard is hidden either way; the text is
			// not trimmed, so text made only of spaces still posts.
			if(!s.equals("")){
				addMessageAndLiWu(s);
			}
			InputMethodManager  imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
	        // Uses the decor view's window token, so hiding works whichever view holds focus.
	        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
			break;
		default:
			break;
		}
	}
	
	//点击发评论时生成评论布局
	private void addMessageAndLiWu(String s)
	{
		// Each send inflates a new livemessage_chat row and appends it to ll_contentmessage; this
		// class never removes rows.
		View view = LayoutInflater.from(this).inflate(R.layout.livemessage_chat,null);
		TextView content = (TextView) view.findViewById(R.id.tv_content);
		content.setText(s);
		
		ll_contentmessage.addView(view);
		// Clearing the field fires the TextWatcher with length 0, which hides the send button and
		// shows ll_liebiao again.
		et_messageinput.setText("");  
	}
}
