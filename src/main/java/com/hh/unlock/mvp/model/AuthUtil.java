/*
 * Stores the signed-in user in SPUtils' default preferences and shows a privacy dialog on first
 * launch. saveAuth writes the whole User as Gson JSON under "auth", and also writes the token and
 * id under their own keys. getToken and getUserId read those keys directly, while getAuth and
 * isLogin parse the JSON. setToken writes only the separate token key, so isLogin, which reads the
 * token inside the JSON, does not see that write. The first-launch flag defaults to true and
 * decides whether isShowPrivacyView opens the dialog; the dialog's two buttons set the flag again.
 */
package com.hh.unlock.mvp.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hh.unlock.R;
import com.hh.unlock.mvp.model.entity.User;
import com.hh.unlock.mvp.ui.activity.WebviewActivity;

import java.lang.reflect.Type;

public class AuthUtil {
    private static final String SP_AUTH = "auth";
    private static final String SP_TOKEN = "token";
    private static final String SP_USER_ID = "user_id";
    private static final String KEY_FIRST_ENTER_APP = "is_first_enter_app";

    /**
     * user must be non-null, because getToken and getId are called on it. A null or empty token is
     * stored as an empty string.
     */
    public static void saveAuth(User user){
        SPUtils.getInstance().put(SP_AUTH, new Gson().toJson(user));
        SPUtils.getInstance().put(SP_TOKEN, TextUtils.isEmpty(user.getToken()) ? "" : user.getToken());
        SPUtils.getInstance().put(SP_USER_ID, user.getId());
    }

    /**
     * Returns null only when the "auth" key is missing or empty. Otherwise the JSON is parsed into
     * a new User on every call.
     */
    public static User getAuth() {
        String auth = SPUtils.getInstance().getString(SP_AUTH);
        if (!TextUtils.isEmpty(auth)) {
            Type type = new TypeToken<User>() {
            }.getType();
            return new Gson().fromJson(auth, type);
        }else{
            return null;
        }
    }

    /**
     * True only when stored JSON exists and the token inside it is non-empty.
     */
    public static boolean isLogin() {
        User user = getAuth();
        return (null != user && !TextUtils.isEmpty(user.getToken()));
    }

    /**
     * Writes the JSON of a new User instead of removing the key. getAuth therefore returns a
     * non-null User afterwards, so isLogin turns false only if that User's token is empty.
     */
    public static void clearAuth(){
        SPUtils.getInstance().put(SP_AUTH, new Gson().toJson(new User()));
        SPUtils.getInstance().put(SP_TOKEN, "");
        SPUtils.getInstance().put(SP_USER_ID, 0);
    }


    /**
     * Changes only the token key; the JSON copy under "auth" keeps its old token.
     */
    public static void setToken(String token) {
        SPUtils.getInstance().put(SP_TOKEN, TextUtils.isEmpty(token) ? "" : token);
    }

    public static String getToken() {
        return SPUtils.getInstance().getString(SP_TOKEN);
    }

    public static int getUserId() {
        return SPUtils.getInstance().getInt(SP_USER_ID);
    }



    /***
     * 第一次进入应用时弹出隐私提示
     */
    public static void isShowPrivacyView(Activity activity) {
        // Shows the dialog while the stored flag is still true, which includes the case where it
        // was never written.
        if (isFirstEnterApp()) {
            startDialog(activity);
        }
    }

    /**
     * 是否第一次进入App,默认为true
     */
    public static boolean isFirstEnterApp() {
        return SPUtils.getInstance().getBoolean(KEY_FIRST_ENTER_APP, true);
    }


    /**
     * 保存是否第一次进入App的标识
     *
     * @param isFirstLaunch
     */
    public static void saveFirstEnterApp(boolean isFirstLaunch) {
        SPUtils.getInstance().put(KEY_FIRST_ENTER_APP, isFirstLaunch);
    }

    /**
     * The custom layout is set on the window after show(), so it replaces the AlertDialog's own
     * content and is not overwritten when the dialog is first shown.
     */
    public static void startDialog(Activity activity) {
        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.show();
        //点击dialog外部区域不会让dialog消失
        alertDialog.setCancelable(false);
        Window window = alertDialog.getWindow();
        // Without a window there are no views to bind, so the dialog stays shown but empty.
        if (null != window) {
            window.setContentView(R.layout.dialog_initmate);
            window.setGravity(Gravity.CENTER);

            TextView tvContent = window.findViewById(R.id.tv_content);
            TextView tvCancel = window.findViewById(R.id.tv_cancel);
            TextView tvAgree = window.findViewById(R.id.tv_agree);

            String tipContent = "    感谢您对本公司的支持!" +
                    "本公司非常重视您的个人信息和隐私保护。" +
                    "为了更好地保障您的个人权益，在您使用我们的产品前，" +
                    "请务必审慎阅读《隐私政策》和《用户协议》内的所有条款，" +
                    "尤其是:\n 1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，" +
                    "以及您的用户权利等条款;" + "\n 2. 约定我们的限制责任、免责条款;\n 3.其他以颜色或加粗进行标识的重要条款。\n" +
                    "如您对以上协议有任何疑问，可通过人工客服或发邮件至support@mail.example与我们联系。您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击“同意”，开始使用我们的产品和服务!";
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(tipContent);
            //可点击的范围
            int privacyStartIndex = tipContent.indexOf("《");
            int privacyEndIndex = privacyStartIndex + 6;//6是指《隐私政策》有6个字符
            builder.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View view) {
                                    // The resource string is passed through Html.fromHtml and
                                    // toString, so any markup or entities in it become the plain
                                    // URL text that is handed to the web page.
                                    String url = Html.fromHtml(activity.getResources().getString(R.string.privacy_policy)).toString();
                                    gotoWeb(url,"隐私政策");
                                }

                                @Override
                                public void updateDrawState(@NonNull TextPaint paint) {
                                    super.updateDrawState(paint);
                                    // Both links use the same blue colour without an underline, so
                                    // they look alike.
                                    int color = activity.getResources().getColor(android.R.color.holo_blue_light);
                                    paint.setColor(color); //字体的颜色
                                    paint.setUnderlineText(false); //去掉点击字体时下方的横线
                                }
                            },
                    privacyStartIndex, privacyEndIndex, 0);

            // lastIndexOf picks the last 《 in the text, which is 《用户协议》. Any later 《 added to the
            // text would take over this link.
            int serviceStartIndex = tipContent.lastIndexOf("《");
            int serviceEndIndex = serviceStartIndex + 6;//6是指《用户协议》有6个字符
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    String url =  Html.fromHtml(activity.getResources().getString(R.string.user_agreement)).toString();
                    gotoWeb(url,"用户协议");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint paint) {
                    super.updateDrawState(paint);
                    int color = activity.getResources().getColor(android.R.color.holo_blue_light);
                    paint.setColor(color); //字体的颜色
                    paint.setUnderlineText(false); //去掉点击字体时下方的横线
                }
            }, serviceStartIndex, serviceEndIndex, 0);
            // LinkMovementMethod is needed for taps on the ClickableSpans to reach their onClick.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(builder, TextView.BufferType.SPANNABLE);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keeps the flag true, so the dialog opens again on the next launch, and then
                    // closes the activity that showed it.
                    AuthUtil.saveFirstEnterApp(true);
                    alertDialog.cancel();
                    activity.finish();
                }
            });
            tvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //已同意，之后不再弹出
                    AuthUtil.saveFirstEnterApp(false);
                    alertDialog.cancel();
                }
            });
        }
    }

    /**
     * Starts the web page from the current top activity, not from the dialog's activity, and
     * passes the link and title under the extras keys url_data and title.
     */
    public static void gotoWeb(String url, String title) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), WebviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url_data", url);
        bundle.putString("title", title);
        intent.putExtras(bundle);
        ActivityUtils.getTopActivity().startActivity(intent);
    }

}
