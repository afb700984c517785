/*
 * Collects the details for activating a lock: a site type, then an institution, building and room
 * chosen in cascading spinners, a lock address and an optional remark. Each choice is held in an
 * mCur field. Changing type, institution or building asks the presenter for the next level's list,
 * and the presenter answers through the set...Data callbacks, which preselect the first entry. The
 * activate button passes all current fields to lockAddAction. A presenter scan starts after
 * Bluetooth is enabled and is stopped by killMyself.
 */
package com.hh.unlock.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.flyco.roundview.RoundTextView;
import com.hh.unlock.R;
import com.hh.unlock.di.component.DaggerActivateComponent;
import com.hh.unlock.di.module.ActivateModule;
import com.hh.unlock.mvp.contract.ActivateContract;
import com.hh.unlock.mvp.presenter.ActivatePresenter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import org.angmarch.views.NiceSpinner;

public class ActivateActivity extends BaseActivity<ActivatePresenter> implements ActivateContract.View {
    /**
     * Request code for the Bluetooth-enable prompt. onActivityResult starts a scan only when this
     * code comes back with RESULT_OK, so a refused prompt starts nothing.
     */
    public static final int REQUEST_ENABLE_BLE = 8000;

    @BindView(R.id.toolbar_back)
    RelativeLayout mToolbarBack;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ns_type)
    NiceSpinner mNsType;
    @BindView(R.id.lv_type)
    LinearLayout mLvType;
    @BindView(R.id.sv_info)
    ScrollView mSvInfo;
    @BindView(R.id.btn_activate_btn)
    RoundTextView mBtnActivateBtn;
    @BindView(R.id.ns_institution)
    NiceSpinner mNsInstitution;
    @BindView(R.id.lv_institution)
    LinearLayout mLvInstitution;
    @BindView(R.id.ns_building)
    NiceSpinner mNsBuilding;
    @BindView(R.id.lv_building)
    LinearLayout mLvBuilding;
    @BindView(R.id.ns_room)
    NiceSpinner mNsRoom;
    @BindView(R.id.lv_room)
    LinearLayout mLvRoom;
    @BindView(R.id.ns_lock)
    NiceSpinner mNsLock;
    @BindView(R.id.lv_lock)
    LinearLayout mLvLock;
    @BindView(R.id.ed_remark)
    EditText mEdRemark;
    @BindView(R.id.lv_remark)
    LinearLayout mLvRemark;

    @Inject
    RxPermissions mRxPermissions;
    MaterialDialog mLoadingDialog;

    /**
     * Display labels and the values sent to the presenter are parallel lists matched by index; for
     * example, the second label maps to "plot". Both lists must keep the same length and order.
     */
    List<String> types = new LinkedList<>(Arrays.asList("学校", "小区", "工厂"));
    List<String> typeValues = new LinkedList<>(Arrays.asList("college", "plot", "factory"));

    /**
     * These are null until set. mCurMacAddress stays null until a non-empty address list arrives,
     * and mRemark stays null until the remark text first changes.
     */
    String mCurType;
    String mCurInstitution;
    String mCurBuild;
    String mCurRoom;
    String mCurMacAddress;
    String mRemark;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ENABLE_BLE) {
            if (mPresenter != null) {
                mPresenter.startScan();
            }
        }
    }

    @Override
    public RxPermissions getRxPermissions() {
        return mRxPermissions;
    }

    /**
     * Each setter below replaces a spinner's list and, when it is non-empty, selects and records
     * the first item. An empty list clears the mCur value, so activation asks for that choice.
     */
    @Override
    public void setInstitutionData(List<String> data) {
        mNsInstitution.attachDataSource(data);
        if (data.size() > 0) {
            mNsInstitution.setSelectedIndex(0);
            mCurInstitution = data.get(0);
        } else {
            mCurInstitution = null;
        }
    }

    @Override
    public void setBuildingData(List<String> data) {
        mNsBuilding.attachDataSource(data);
        if (data.size() > 0) {
            mNsBuilding.setSelectedIndex(0);
            mCurBuild = data.get(0);
        } else {
            mCurBuild = null;
        }
    }

    @Override
    public void setRoomData(List<String> data) {
        mNsRoom.attachDataSource(data);
        if (data.size() > 0) {
            mNsRoom.setSelectedIndex(0);
            mCurRoom = data.get(0);
        } else {
            mCurRoom = null;
        }
    }

    /**
     * Unlike the three setters above, an empty list leaves mCurMacAddress at its previous value.
     */
    @Override
    public void setAddressData(List<String> data) {
        mNsLock.attachDataSource(data);
        if (data.size() > 0) {
            mNsLock.setSelectedIndex(0);
            mCurMacAddress = data.get(0);
        }
    }


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Dagger builds the activity component from the app-wide component and a module wrapping
        // this view, then fills the @Inject fields such as mRxPermissions and the presenter.
        DaggerActivateComponent
                .builder()
                .appComponent(appComponent)
                .activateModule(new ActivateModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_activate;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("激活门锁");
        // Type 0 is preselected and its value recorded, matching the first institutions request at
        // the end of this method.
        mNsType.attachDataSource(types);
        if (types != null && types.size() > 0) {
            mNsType.setSelectedIndex(0);
            mCurType = typeValues.get(0);
        }
        mNsType.setOnSpinnerItemSelectedListener((parent, view, position, id) -> {
            // The selected label is looked up in types and its index read from typeValues; a label
            // not in types would give index -1 and throw.
            mCurType = typeValues.get(types.indexOf(parent.getItemAtPosition(position)));
            if (mPresenter != null) {
                // Every list request in this class is preceded by setGetNew(true) on the
                // presenter.
                mPresenter.setGetNew(true);
                mPresenter.institutionsList(mCurType);
            }
        });
        mNsInstitution.setOnSpinnerItemSelectedListener((parent, view, position, id) -> {
            mCurInstitution = (String) parent.getItemAtPosition(position);
            if (mPresenter != null) {
                mPresenter.setGetNew(true);
                // The presenter turns the shown name back into an id, since the building request
                // takes an id rather than a name.
                int val = mPresenter.getInstitutionId(mCurInstitution);
                mPresenter.buildingsList(val);
            }
        });
        mNsBuilding.setOnSpinnerItemSelectedListener((parent, view, position, id) -> {
            mCurBuild = (String) parent.getItemAtPosition(position);
            if (mPresenter != null) {
                mPresenter.setGetNew(true);
                int val = mPresenter.getBuildingId(mCurBuild);
                mPresenter.roomsList(val);
            }
        });
        // Room and lock are the last levels, so their listeners only record the choice and request
        // nothing.
        mNsRoom.setOnSpinnerItemSelectedListener((parent, view, position, id) -> {
            mCurRoom = (String) parent.getItemAtPosition(position);
        });
        mNsLock.setOnSpinnerItemSelectedListener((parent, view, position, id) -> {
            mCurMacAddress = (String) parent.getItemAtPosition(position);
        });
        mEdRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only afterTextChanged does work; the remark is copied on each edit so it is
                // current when the button is pressed.
                mRemark=s.toString();
            }
        });
        if (mPresenter != null) {
            // Permissions are requested first, then institutions for type index 0, which fills the
            // cascade from the top.
            mPresenter.initPermission();
            mPresenter.setGetNew(true);
            mPresenter.institutionsList(typeValues.get(0));
        }
    }

    @OnClick({R.id.btn_activate_btn})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.btn_activate_btn) {
            if (mPresenter != null) {
                // Fields are passed as they stand and may be null; nothing in this class checks
                // them.
                mPresenter.lockAddAction(mCurType,mCurInstitution,mCurBuild,mCurRoom,mCurMacAddress,mRemark);
            }
        }
    }

    /**
     * 显示加载对话框
     */
    @Override
    public void showLoading() {

        // Each call builds and shows a new indeterminate dialog and keeps only the latest one in
        // mLoadingDialog, which is the one hideLoading dismisses.
        mLoadingDialog = new MaterialDialog.Builder(this).title("加载中").content("请稍后").progress(true, 0).progressIndeterminateStyle(false).show();


    }

    /**
     * 隐藏加载对话框
     */
    @Override
    public void hideLoading() {
        // The dialog is null until showLoading first runs, so hiding before any load does nothing.
        if (mLoadingDialog != null) {

            mLoadingDialog.dismiss();
        }
    }

    /**
     * 显示信息
     *
     * @param message
     */
    @Override
    public void showMessage(@NonNull String message) {
        // Throws on a null message before anything is shown.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    /**
     * 跳转到下一个界面
     *
     * @param intent
     */
    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    /**
     * 杀死自己
     */
    @Override
    public void killMyself() {
        if (mPresenter != null) {
            // Scanning is stopped before finishing so it does not outlive the screen.
            mPresenter.stopScan();
        }
        finish();
    }

    /**
     * 获取应用页面
     */
    @Override
    public Activity getActivity() {
        return this;
    }

}
