/*
 * Drives the phone verification screens. sendSms validates a phone number and asks the backend,
 * through HttpUtils.postRequest, to send a code; on success it starts a 60-second countdown that
 * disables the given button and shows the seconds left. regOrUpPassClick validates phone, code and
 * password, then posts them to a register or password-update endpoint chosen by type. On success
 * it opens MainActivity and finishes the calling activity. Both methods show validation errors,
 * the reply's msg or a generic failure as long toasts.
 */
package com.pridezo.tonguediagnosis.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.Toast;

import com.pridezo.tonguediagnosis.activity.MainActivity;
import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public class MsgUtil {

    /**
     * Shared with the inner timer. sendSms sets it before any timer can start, and onTick and
     * onFinish update it.
     */
    private Button regGetMsg;

    public void sendSms(Button regGetMsg, Context context, String phoneNumber, String type) {
        /* 发送短信 */
        this.regGetMsg = regGetMsg;
        // Created on every call but started only after a successful reply: 60,000 ms in total,
        // ticking every 1,000 ms.
        CountDownTimer myCountDownTime = new MyCountDownTime(60 * 1000, 1000);

        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(context, "手机号不能为空！", Toast.LENGTH_LONG).show();
        } else if (!AccountValidatorUtils.isMobile(phoneNumber)) {
            Toast.makeText(context, "手机号格式错误！", Toast.LENGTH_LONG).show();
        } else {
            Map<String, String> phoneMap = new HashMap<String, String>();
            phoneMap.put("tcmuser_phone", phoneNumber);
            phoneMap.put("type", type);
            try {
                // Blocks until the reply arrives.
                String result = HttpUtils.postRequest("tcmuser/sendMsg", phoneMap);
                // A non-200 reply leaves result null, and parsing or reading it then throws, which
                // ends in the generic failure toast below.
                Map resultMap = (Map) JSON.parse(result);
                boolean success = (boolean) resultMap.get("success");// 服务器端的结果集
                if (!success) { // 判断结果
                    Toast.makeText(context, (String) resultMap.get("msg"), Toast.LENGTH_LONG).show();
                } else {
                    myCountDownTime.start();
                }
            } catch (Exception e) {
                Toast.makeText(context, "获取失败！", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }

        }
    }

    public void regOrUpPassClick(Activity activity, String regPhone, String regVerificationCode,
                                 String regPassword, String type) {
        String accUrl = "tcmuser/customSave"; // 注册账户
        String errMsg = "注册失败！";
        // Only type "1" selects the password update; any other value, including null, registers a
        // new account.
        if (!CommonlyUtils.isEmpty(type) && type.equals("1")) {
            accUrl = "tcmuser/updatePass";
            errMsg = "修改失败！";
        }
        // Checks run in order, and only the first failing one is reported.
        Context context = activity.getApplicationContext();
        if (TextUtils.isEmpty(regPhone)) {
            Toast.makeText(context, "手机号不能为空！", Toast.LENGTH_LONG).show();
        } else if (!AccountValidatorUtils.isMobile(regPhone)) {
            Toast.makeText(context, "手机号格式错误！", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(regVerificationCode)) {
            Toast.makeText(context, "验证码不能为空！", Toast.LENGTH_LONG).show();
        } else if (!AccountValidatorUtils.isVerificationCode(regVerificationCode)) {
            Toast.makeText(context, "验证码格式错误！", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(regPassword)) {
            Toast.makeText(context, "密码不能为空！", Toast.LENGTH_LONG).show();
        } else if (!AccountValidatorUtils.isPassword(regPassword)) {
            Toast.makeText(context, "密码格式错误！", Toast.LENGTH_LONG).show();
        } else { // 都通过后，跳转界面
            Map<String, String> saveMap = new HashMap<String, String>();
            saveMap.put("tcmuser_phone", regPhone);
            saveMap.put("tcmuser_password", regPassword);
            saveMap.put("msgCode", regVerificationCode);
            try {
                String result = HttpUtils.postRequest(accUrl, saveMap);
                Map resultMap = (Map) JSON.parse(result);
                boolean success = (boolean) resultMap.get("success");// 服务器端的结果集
                if (!success) { // 判断结果
                    Toast.makeText(context, (String) resultMap.get("msg"), Toast.LENGTH_LONG)
                            .show();
                } else {
                    Intent intent = new Intent(context, MainActivity.class);
                    activity.startActivity(intent);
                    // Finishing removes the registration or reset screen, so back navigation does
                    // not return to it.
                    activity.finish();
                }
            } catch (Exception e) {
                Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }
    }

    /*
     * 定时器
     */
    class MyCountDownTime extends CountDownTimer {

        public MyCountDownTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores its label once the 60 seconds are up.
            regGetMsg.setClickable(true);
            regGetMsg.setText("获取");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            regGetMsg.setClickable(false);
            // Integer division truncates, e.g. 42,600 ms left shows "42s".
            regGetMsg.setText(millisUntilFinished / 1000 + "s");
        }

    }
}
