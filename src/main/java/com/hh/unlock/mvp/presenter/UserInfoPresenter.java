/*
 * Drives the user profile screen. It lets the user pick an avatar through an image-selector
 * library or through a system chooser that offers the gallery and the camera, uploads the chosen
 * files, and sends profile edits. Network calls go through the injected Model as RxJava streams
 * that run on an IO thread, show and hide the view's loading indicator on the main thread, and end
 * with the view's lifecycle. A successful avatar upload updates both the view and the locally
 * stored User. showFileChooser records the camera output path in mCameraFilePath, which the caller
 * reads back with getCameraFilePath once the chooser result arrives.
 */
package com.hh.unlock.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.hh.unlock.mvp.contract.UserInfoContract;
import com.hh.unlock.mvp.model.AuthUtil;
import com.hh.unlock.mvp.model.entity.BaseResponse;
import com.hh.unlock.mvp.model.entity.PicResultEntity;
import com.hh.unlock.mvp.model.entity.User;
import com.hh.unlock.mvp.ui.activity.UserInfoActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.PermissionUtil;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@ActivityScope
public class UserInfoPresenter extends BasePresenter<UserInfoContract.Model, UserInfoContract.View> {
    /**
     * Request code the chooser is started with; the receiving onActivityResult must compare
     * against this value to recognise the chooser's result.
     */
    public static final int REQUEST_CODE_FILE_CHOOSER = 10000;
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    /**
     * Absolute path the camera app is told to write to. It is null until showFileChooser first
     * runs and is replaced on every call, so only the latest chooser's path is kept.
     */
    private String mCameraFilePath;

    @Inject
    public UserInfoPresenter(UserInfoContract.Model model, UserInfoContract.View rootView) {
        super(model, rootView);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the injected references once the base teardown has run, so a lingering presenter
        // no longer points at the Application or the error handler.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    public void isLogin() {
        AuthUtil.getAuth();
        AuthUtil.isLogin();
    }


    public void selectImages() {
        // Asks for one image, with the camera allowed, cropped to a 1:1 square. The result comes
        // back to the view's Activity under UserInfoActivity.REQUEST_LIST_CODE, not
        // REQUEST_CODE_FILE_CHOOSER.
        ImageSelector.builder()
                .useCamera(true)
                .setCrop(true)
                .setCropRatio(1)
                .setSingle(true)
                .canPreview(true)
                .start(mRootView.getActivity(), UserInfoActivity.REQUEST_LIST_CODE);
    }

    public void uploadImage(List<String> paths) {
        Map<String, RequestBody> params = new HashMap<>();
        List<MultipartBody.Part> files = new ArrayList<>();
        // Every path becomes a part named "file" carrying the file's own name, and all parts go
        // out in one request; an empty list still sends a request with no parts.
        for (String path : paths) {
            File file = new File(path);
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            files.add(part);
        }
        // The first subscribeOn puts the upload on an IO thread. The later subscribeOn(mainThread)
        // only governs the subscription-time steps above it, so showLoading runs on the main
        // thread. doFinally hides the loader on success, error or disposal, and the lifecycle
        // binding disposes the call when the view goes away. A failed upload is retried once.
        mModel.uploadImage(files)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 1))
                .doOnSubscribe((disposable) -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<PicResultEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseResponse<PicResultEntity> response) {
                        if (response != null) {
                            if (!TextUtils.isEmpty(response.getMsg())) {
                                ToastUtils.showShort(response.getMsg());
                            }
                            // The stored User is updated only when the server returns data, so a
                            // message-only response changes nothing locally.
                            if (response.getData() != null) {
                                // This check guards only the display; the stored User is still
                                // updated after the view is gone.
                                if (mRootView != null) {
                                    mRootView.showAvatar(response.getData().getUrl());
                                }
                                User user = AuthUtil.getAuth();
                                user.setAvatar(response.getData().getUrl());
                                AuthUtil.saveAuth(user);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        // Hands the error to the RxErrorHandler given to the subscriber, which
                        // does the reporting.
                        super.onError(t);
                    }
                });
    }

    public void updateUserInfo(String id, String name, String nickname, String sex, String idcard, String avatar) {
        // Uses the same threading and loader pattern as uploadImage, with up to three retries. The
        // response message is only toasted, and the locally stored User is not changed here.
        mModel.updateUserInfo(id, name, nickname, sex, idcard, avatar)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe((disposable) -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseResponse<Object> response) {
                        if (response != null) {
                            if (!TextUtils.isEmpty(response.getMsg())) {
                                ToastUtils.showShort(response.getMsg());
                            }
                        }
                    }

                });
    }

    public void checkPicPermission(Object context) {
        // The chooser opens only after camera permission is granted; both denial callbacks are
        // empty, so a refusal leaves the screen as it was.
        PermissionUtil.launchCamera(new PermissionUtil.RequestPermission() {

            @Override
            public void onRequestPermissionSuccess() {
                showFileChooser(context);
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
            }
        }, mRootView.getRxPermissions(), mErrorHandler);
    }

    /**
     * Read this after the chooser returns to find the camera photo; it is null if no chooser has
     * been shown yet.
     */
    public String getCameraFilePath() {
        return mCameraFilePath;
    }

    private void showFileChooser(Object context) {
        // 2、创建选择意图
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, null);
        // Gallery intent restricted to images in shared external storage; it becomes the chooser's
        // main intent.
        galleryIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        // 3、创建拍照意图
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A millisecond timestamp names the file, so each call points the camera at a new .jpg in
        // the external storage root.
        mCameraFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        if (Build.VERSION.SDK_INT >= 24) {
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(ActivityUtils.getTopActivity(), "com.hh.zhlc.fileProvider", new File(mCameraFilePath)));
        } else {
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraFilePath)));
        }

        // 4、创建最终的选择意图
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_TITLE, "文件选择");
        // 设置必须包含的意图（圈中间蓝色部分）
        chooser.putExtra(Intent.EXTRA_INTENT, galleryIntent);
        // 设定可选意图（底部列表）
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{takePictureIntent});
        // Starting from the given Activity or support Fragment routes the result to that object's
        // onActivityResult; any other value falls back to whatever Activity is on top.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(chooser, REQUEST_CODE_FILE_CHOOSER);
        } else if (context instanceof Fragment) {
            ((Fragment) context).startActivityForResult(chooser, REQUEST_CODE_FILE_CHOOSER);
        } else {
            ActivityUtils.getTopActivity().startActivityForResult(chooser, REQUEST_CODE_FILE_CHOOSER);
        }
    }
}
