package com.hh.unlock.mvp.ui.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * 主页 (首页 + 我的). Not written yet (a later issue): only the class that the start screen opens.
 */
public class MainActivity extends AppCompatActivity {
}
