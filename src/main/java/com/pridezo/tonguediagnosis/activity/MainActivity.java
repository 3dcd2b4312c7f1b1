package com.pridezo.tonguediagnosis.activity;

import com.pridezo.tonguediagnosis.core.BaseActivity;

/**
 * 注册或修改密码成功后进入的主界面
 */
public class MainActivity extends BaseActivity {
}
