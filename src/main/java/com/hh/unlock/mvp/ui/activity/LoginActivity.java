package com.hh.unlock.mvp.ui.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * 登录页. Not written yet (a later issue): only the class that ResponseErrorListenerImpl and the
 * mine screen open.
 */
public class LoginActivity extends AppCompatActivity {
}
