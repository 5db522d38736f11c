/*
 * Shows the saved appointment records from appointmentDb in a list, or an empty-state layout when
 * there are none, and offers an edit mode for deleting chosen records. Records are loaded into
 * yuyue, and listSelect holds one SelectBean per record at the same index; both are handed to a
 * fresh AppointmentAdapter on each rebind. mHandler message 0 binds the adapter, and message 1
 * rebuilds everything after a deletion and leaves edit mode. backFlag records whether edit mode is
 * on, so the back icon leaves edit mode before it closes the screen.
 */
package com.garvavia.jiling.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.adapter.AppointmentAdapter;
import com.garvavia.jiling.bean.RadioStationProgramBean;
import com.garvavia.jiling.bean.SelectBean;
import com.garvavia.jiling.dbuntils.YuYueBuser;
import com.garvavia.jiling.utils.AlarmUtil;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.UserToast;
import com.garvavia.jiling.views.FontTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AppointmentActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_name;
    private ListView lv;
    /**
     * Kept the same length as yuyue, one SelectBean per record; list item taps flip the flag at
     * the tapped position.
     */
    private List<SelectBean> listSelect;
    private AppointmentAdapter adapter;
    private RelativeLayout rl_appointmentshanchu;
    private FontTextView tv_edit;
    private JLMEApplication application;
    private YuYueBuser appointmentDb;
    /**
     * Reloaded from getListall in onCreate, onResume, after deletion and in handler message 1; the
     * positions in getShanchuList index into this list.
     */
    List<RadioStationProgramBean> yuyue;
    private RelativeLayout relativeLayout;
    /**
     * True only while edit mode is on, as set by the edit toggle and cleared by cancel, back and
     * message 1.
     */
    private boolean backFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the inflated layout uses it.
        if(GreyUtils.newInstance().isGrey()){
            setTheme(R.style.NightTheme);
        }else{
            setTheme(R.style.DayTheme);
        }

        setContentView(R.layout.appointment_layout);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        listSelect = new ArrayList<>();
        application = (JLMEApplication) getApplication();
        appointmentDb = new YuYueBuser(this);
        // Records must be loaded before findView, which sizes listSelect from yuyue.
        yuyue = appointmentDb.getListall();
        findView();
        // With records, the list is shown and binding is posted as message 0; otherwise only the
        // empty-state layout is shown.
        if(IsNonEmptyUtils.isList(yuyue)){
            lv.setVisibility(View.VISIBLE);
            relativeLayout.setVisibility(View.GONE);
            mHandler.sendEmptyMessage(0);
        }else{
            lv.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.VISIBLE);
        }
    }

    private void findView() {
        tv_name = findViewById(R.id.tv_name);
        iv_back = findViewById(R.id.iv_back);
        rl_appointmentshanchu = findViewById(R.id.rl_appointmentshanchu);
        tv_edit = findViewById(R.id.tv_edit);
        relativeLayout = findViewById(R.id.rl_noappiment);
        // Hidden by default; onCreate and message 1 decide whether it appears.
        relativeLayout.setVisibility(View.GONE);

        tv_edit.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        rl_appointmentshanchu.setOnClickListener(this);
        lv = findViewById(R.id.lv);
        tv_name.setText("我的预约");
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Assumes listSelect has at least as many entries as the list has rows, since
                // position indexes it directly.
                SelectBean selectBean = listSelect.get(position);
                selectBean.setSelect(!selectBean.isSelect());
                adapter.notifyDataSetChanged();
            }
        });

        // Example: 3 records give 3 SelectBeans at indices 0 to 2, all in their default state.
        if (IsNonEmptyUtils.isList(yuyue)) {
            for (int i = 0; i < yuyue.size(); i++) {
                listSelect.add(new SelectBean());
            }
        }

    }

    /**
     * Builds a new adapter each time because message 1 replaces listSelect with a new list, which
     * an older adapter would not see.
     */
    private void initData() {
        adapter = new AppointmentAdapter(this, listSelect, yuyue);
        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initDataOnStart(String str, int type) {

    }

    @Override
    protected void initDataOnSuccess(String str, int type) {

    }

    @Override
    protected void initDataOnFailure(String str, int type) {

    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    initData();
                    break;
                // After a deletion, reloads the records, rebuilds listSelect to the new count and
                // resets the edit UI: hides the delete bar, drops the bottom padding, restores the
                // edit label and clears backFlag.
                case 1:
                    if (appointmentDb != null) {
                        yuyue = appointmentDb.getListall();
                        listSelect = new ArrayList<>();
                        for (int i = 0; i < yuyue.size(); i++) {
                            listSelect.add(new SelectBean());
                        }
                        initData();
                    }
                    rl_appointmentshanchu.setVisibility(View.GONE);
                    lv.setPadding(0, 0, 0, 0);
                    if (tv_edit != null)
                    tv_edit.setText("编辑");
                    backFlag = false;
                    if(IsNonEmptyUtils.isList(yuyue)){
                        lv.setVisibility(View.VISIBLE);
                        relativeLayout.setVisibility(View.GONE);
                        // Posts message 0, which binds the adapter once more after the initData
                        // call above.
                        mHandler.sendEmptyMessage(0);
                    }else{
                        lv.setVisibility(View.GONE);
                        relativeLayout.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_appointmentshanchu:
                // For each stored position, the alarm is cancelled by record id and then the row
                // is deleted. yuyue is not reassigned until after the loop, so the positions still
                // point at the right records; for example, [0, 2] over 3 records removes the first
                // and the third.
                List<Integer> shanchuList = JLMEApplication.getShanchuList();
                for (int i = 0; i <  shanchuList.size(); i++) {
                    AlarmUtil.cancelAppointment(AppointmentActivity.this, yuyue.get(shanchuList.get(i)).getId());
                    appointmentDb.detel(yuyue.get(shanchuList.get(i)));
                }
                // Cleared so that the next edit session starts with no positions.
                shanchuList.clear();
                yuyue = appointmentDb.getListall();
                mHandler.sendEmptyMessage(1);

                break;
            case R.id.iv_back:
                // In edit mode the back icon only leaves edit mode (setBiaoshi(2), padding 0, edit
                // label) and does not finish the activity.
                if(backFlag){
                    if(adapter!=null){
                        adapter.setBiaoshi(2);
                        lv.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        rl_appointmentshanchu.setVisibility(View.VISIBLE);
                        rl_appointmentshanchu.setVisibility(View.GONE);
                        lv.setPadding(0, 0, 0, 0);
                        tv_edit.setText("编辑");
                        backFlag= false;
                    }
                }else{
                    finish();
                }
                break;
            case R.id.tv_edit:
                if(IsNonEmptyUtils.isList(yuyue)){
                    // The current button label picks the direction: setBiaoshi(1) enters edit
                    // mode, and the 100 px bottom padding keeps the last row clear of the shown
                    // delete bar.
                    if (tv_edit.getText().toString().equals("编辑")) {
                        if(adapter!=null){
                            adapter.setBiaoshi(1);
                            lv.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            rl_appointmentshanchu.setVisibility(View.VISIBLE);
                            lv.setPadding(0, 0, 0, 100);
                            tv_edit.setText("取消");
                            backFlag= true;
                        }else{
                            UserToast.toSetToast(AppointmentActivity.this,"暂无预约");
                        }
                    } else if (tv_edit.getText().toString().equals("取消")) {
                        if (adapter != null) {
                            adapter.setBiaoshi(2);
                            lv.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            rl_appointmentshanchu.setVisibility(View.VISIBLE);
                            rl_appointmentshanchu.setVisibility(View.GONE);
                            lv.setPadding(0, 0, 0, 0);
                            tv_edit.setText("编辑");
                            backFlag= false;
                        }
                    }
                }else{
                    UserToast.toSetToast(AppointmentActivity.this,"暂无预约节目");
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume so the analytics session matches the activity's
        // foreground time.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        application.setContext(this);
        // Runs after onCreate as well, so records changed elsewhere show up on each return.
        // listSelect is cleared in place and refilled to the current count before the rebind.
        if (appointmentDb != null) {
            yuyue = appointmentDb.getListall();
            listSelect.clear();
            for (int i = 0; i < yuyue.size(); i++) {
                listSelect.add(new SelectBean());
            }
            initData();
        }
    }
}
