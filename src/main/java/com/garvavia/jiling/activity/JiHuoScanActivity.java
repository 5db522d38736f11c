/*
 * Asks for a redeem code typed by hand, because camera scanning is not offered. A non-empty code
 * goes back to the caller with RESULT_OK under the extra result.
 */
package com.garvavia.jiling.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.R;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.UserToast;

/**
 * 扫码激活：本机无扫码相机，手动输入兑换码，以 extra result 交回 JiHuoActivity。
 */
public class JiHuoScanActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activities_text);
        ((TextView) findViewById(R.id.tv_act_title)).setText("扫码激活");
        ((TextView) findViewById(R.id.tv_act_info)).setText("无法使用相机扫码，请输入兑换码");
        final EditText et_input = (EditText) findViewById(R.id.et_act_input);
        // The input is shown explicitly because this shared layout also serves screens that never
        // use it.
        et_input.setVisibility(View.VISIBLE);
        TextView tv_ok = (TextView) findViewById(R.id.tv_act_ok);
        tv_ok.setText("确定");
        tv_ok.setOnClickListener(v -> {
            // The text is trimmed first, so surrounding spaces are neither checked nor returned.
            String code = et_input.getText().toString().trim();
            // A rejected code keeps the screen open with a toast and sets no result.
            if (!IsNonEmptyUtils.isString(code)) {
                UserToast.toSetToast(this, "请输入兑换码");
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("result", code));
            finish();
        });
        // Leaving by the back arrow sets no result, so the caller receives Android's default
        // RESULT_CANCELED with no data.
        findViewById(R.id.tv_act_back).setOnClickListener(v -> finish());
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
