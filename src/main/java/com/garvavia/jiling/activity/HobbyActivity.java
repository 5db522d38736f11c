/*
 * Lets the user tick hobbies from the act_hobby array in a multi-choice grid. Items are pre-ticked
 * from the login bean passed as the extra resultbean. Saving joins the ticked names in array order
 * with commas, stores the string on the Application's login bean and returns it with result code
 * 6.
 */
package com.garvavia.jiling.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.LoginResultBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 兴趣爱好：多选，保存后写入登录信息，并以 extra hobby（逗号分隔）交回 PrivateSettingActivity。
 */
public class HobbyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activities_list);
        ((TextView) findViewById(R.id.tv_act_title)).setText("兴趣爱好");
        findViewById(R.id.tv_act_back).setOnClickListener(v -> finish());
        final List<String> hobbys = Arrays.asList(getResources().getStringArray(R.array.act_hobby));
        final GridView gv_list = (GridView) findViewById(R.id.gv_act_list);
        gv_list.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        gv_list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, hobbys));
        LoginResultBean resultbean = (LoginResultBean) getIntent().getSerializableExtra("resultbean");
        // Each comma-separated piece must match an array item exactly. Stored "reading,music"
        // ticks both items, but "reading, music" leaves music unticked because of the leading
        // space. Names not in the array are dropped on the next save.
        if (resultbean != null && resultbean.getHobby() != null) {
            List<String> mine = Arrays.asList(resultbean.getHobby().split(","));
            for (int i = 0; i < hobbys.size(); i++) {
                gv_list.setItemChecked(i, mine.contains(hobbys.get(i)));
            }
        }
        TextView tv_ok = (TextView) findViewById(R.id.tv_act_ok);
        tv_ok.setText("保存");
        tv_ok.setOnClickListener(v -> {
            List<String> checked = new ArrayList<>();
            // Positions that were never touched read false from the sparse array, so checking
            // every index is enough.
            SparseBooleanArray positions = gv_list.getCheckedItemPositions();
            for (int i = 0; i < hobbys.size(); i++) {
                if (positions.get(i)) {
                    checked.add(hobbys.get(i));
                }
            }
            // With nothing ticked, the result is an empty string, not null.
            String hobby = TextUtils.join(",", checked);
            ((JLMEApplication) getApplication()).getLoginResultBean().setHobby(hobby);
            // The result code is 6, not RESULT_OK, so the caller must test for 6.
            setResult(6, new Intent().putExtra("hobby", hobby));
            finish();
        });
    }

    @Override
    protected void initDataOnStart(String url, int code) {
    }

    @Override
    protected void initDataOnSuccess(String result, int code) {
    }

    @Override
    protected void initDataOnFailure(String error, int code) {
    }
}
