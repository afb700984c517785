/*
 * Drives the app's Activate, lock list, main and door screens under Robolectric, against the Host
 * backend and StandInLock devices. setUp grants the Bluetooth and location permissions, declares
 * BLE support, switches the adapter on and clears BleClientImpl.instance; tearDown stops
 * HxjScanner. Tests log in through the real services with login(), then open screens with
 * Robolectric and work them through activate(), pick(), waitForDoor() and control(). Outcomes are
 * read from StandInLock counters and flags, the backend's unlock records, Host.lastToast and the
 * next started activity. waitFor pumps the looper until a condition holds, because scans, pairing
 * and HTTP answers take many looper steps.
 */
package com.hh.unlock.mvp.ui.activity;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.hxjblinklibrary.blinkble.scanner.HxjScanner;
import com.hh.unlock.R;
import com.hh.unlock.mvp.model.AuthUtil;
import com.hh.unlock.mvp.model.api.service.CommonService;
import com.hh.unlock.mvp.model.api.service.LockService;
import com.hh.unlock.mvp.model.api.service.UserService;
import com.hh.unlock.mvp.model.entity.DoorEntity;
import com.hh.unlock.mvp.model.entity.LockEntity;
import com.hh.unlock.mvp.ui.adapter.DoorAdapter;
import com.hh.unlock.mvp.ui.adapter.LockAdapter;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.ArmsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import blink.ble.client.BleClientImpl;
import stubs.host.Host;
import stubs.lock.StandInLock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Activate, the admin's lock list and the door screen, against the stand-in backend and lock. */
@RunWith(RobolectricTestRunner.class)
public class DoorsTest {
    static final String MAC = "C8:47:8C:12:34:56";
    /**
     * ADMIN logs in for the Activate screen and the lock list. USER logs in for the main and door
     * screens.
     */
    static final String ADMIN = "13800000002", USER = "13800000001"; // user 1 lives in room 101
    private Application app;

    @BeforeClass
    public static void backend() {
        Host.backend();
    }

    @Before
    public void setUp() {
        Host.startProviders();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        // Declares BLE support on the shadow package manager, alongside the permissions and the
        // enabled adapter.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Each test starts without a BleClientImpl instance left over from an earlier one, which
        // later checks on isConnect rely on.
        BleClientImpl.instance = null;
    }

    @After
    public void tearDown() {
        HxjScanner.getInstance().stopScan();
    }

    @Test
    public void activatingScannedLocksOneAfterTheOtherPutsBothInTheAdminsList() {
        activate(new StandInLock(MAC));
        StandInLock second = new StandInLock("C8:47:8C:12:34:57");
        // The second lock's dnaKey is read after activation and must equal the aes_key that the
        // backend lists for it.
        activate(second); // paired, and the screen closes once the backend holds it
        LockListActivity list = Robolectric.buildActivity(LockListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        int[] row = {-1};
        // Polls the adapter data until the first lock has a row and the second is listed with the
        // matching key. row[0] keeps the last index whose MAC matches the first lock.
        assertTrue(waitFor(() -> {
            List<LockEntity> locks = ((LockAdapter) rows.getAdapter()).getData();
            boolean secondListed = false;
            for (int i = 0; i < locks.size(); i++) {
                if ("c8478c123456".equals(locks.get(i).getLock_mac())) row[0] = i;
                secondListed |= "c8478c123457".equals(locks.get(i).getLock_mac()) && second.dnaKey.equals(locks.get(i).getAes_key());
            }
            return row[0] >= 0 && secondListed;
        }));
        // Scrolls to the row and idles, so its view holder is bound before its texts are read.
        rows.scrollToPosition(row[0]);
        idle();
        View shown = rows.findViewHolderForAdapterPosition(row[0]).itemView;
        assertEquals("滨江大学1号宿舍楼101", ((TextView) shown.findViewById(R.id.tv_school)).getText().toString());
        assertEquals("mac地址: c8478c123456", ((TextView) shown.findViewById(R.id.tv_mac)).getText().toString());
    }

    @Test
    public void theDoorScreenOpensThatLockAndTheBackendRecordsIt() {
        StandInLock lock = new StandInLock(MAC);
        activate(lock);
        login(USER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View panel = main.findViewById(R.id.rl_unlock);
        // The unlock panel is clicked only once it becomes visible; the click must start
        // DoorActivity with an intent that is then used to build that screen.
        assertTrue(waitFor(() -> panel.getVisibility() == View.VISIBLE));
        panel.performClick();
        Intent way = shadowOf(app).getNextStartedActivity();
        assertEquals(DoorActivity.class.getName(), way.getComponent().getClassName());
        DoorActivity doors = Robolectric.buildActivity(DoorActivity.class, way).setup().get();
        int row = waitForDoor(doors, "c8478c123456");
        int lockId = doors(doors).get(row).getLock_id();
        // The backend's unlock count is taken before the click, so the new record is the one at
        // that index. It must read "1:" followed by the door's lock id.
        int before = Host.backend().unlocks().size();
        control(doors, row).performClick();
        assertTrue(waitFor(() -> Host.backend().unlocks().size() > before));
        assertEquals("1:" + lockId, Host.backend().unlocks().get(before));
        assertEquals(1, lock.unlocks);
        // After the unlock, the app opens a web page whose URL ends in the lock ad path.
        Intent adv = shadowOf(app).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), adv.getComponent().getClassName());
        assertTrue(adv.getStringExtra("url").endsWith("pages/lockadv-1"));
    }

    @Test
    public void passwordModeShowsTheBackendsPassword() {
        login(USER);
        DoorActivity doors = Robolectric.buildActivity(DoorActivity.class).setup().get();
        int row = waitForDoor(doors, "a1b2c3d4e5f2");
        // Switching to password mode relabels the row's control. Clicking it fetches the password,
        // which is compared with the backend's own lockSingleKey answer.
        doors.findViewById(R.id.tv_password).performClick();
        idle();
        assertEquals("获取密码", control(doors, row).getText().toString());
        control(doors, row).performClick();
        String password = service(LockService.class).lockSingleKey(2).blockingFirst().getData().getPassword();
        assertTrue(waitFor(() -> ("密码 " + password).equals(control(doors, row).getText().toString())));

        // the row bound again to a door with no room or place shows none
        RecyclerView list = doors.findViewById(R.id.rv_list);
        // A DoorEntity holding only the row's lock has no room or place. Binding the existing
        // holder to it by hand must leave both texts empty rather than keep the old ones.
        DoorEntity bare = new DoorEntity();
        bare.setLock(doors(doors).get(row).getLock());
        doors(doors).set(row, bare);
        BaseViewHolder holder = (BaseViewHolder) list.findViewHolderForAdapterPosition(row);
        ((DoorAdapter) list.getAdapter()).onBindViewHolder(holder, row);
        View shown = holder.itemView;
        assertEquals("", ((TextView) shown.findViewById(R.id.tv_room)).getText().toString());
        assertEquals("", ((TextView) shown.findViewById(R.id.tv_school)).getText().toString());
    }

    @Test
    public void leavingTheDoorScreenBeforeTheLockAnswersStillTellsTheAnswer() {
        login(USER); // seed lock 1, a door of user 1, is out of reach
        Robolectric.buildActivity(MainActivity.class).setup(); // where the app goes back to
        ActivityController<DoorActivity> screen = Robolectric.buildActivity(DoorActivity.class).setup();
        // Clicks unlock for the out-of-reach lock, then destroys the door screen before the scan
        // ends. The scan-failure toast must still appear afterwards.
        control(screen.get(), waitForDoor(screen.get(), "a1b2c3d4e5f1")).performClick();
        screen.pause().stop().destroy();
        assertTrue(waitFor(() -> "未扫描到门锁".equals(Host.lastToast())));
    }

    @Test
    public void aBuildingWithoutRoomsLeavesNoRoomToActivateIn() {
        StandInLock lock = new StandInLock(MAC);
        ActivateActivity activate = activateScreen().get();
        pick(activate, R.id.ns_building, "3号宿舍楼"); // no rooms yet
        // Picking the building without rooms must empty the room spinner. Activating then shows
        // the room toast and neither finishes the screen nor enables the lock.
        assertTrue(waitFor(() -> text(activate, R.id.ns_room).isEmpty()));
        activate.findViewById(R.id.btn_activate_btn).performClick();
        idle();
        assertEquals("请正确选择房号", Host.lastToast());
        assertFalse(activate.isFinishing() || lock.enabled);
    }

    @Test
    public void leavingActivateAfterARefusedPairingEndsTheLink() {
        StandInLock lock = new StandInLock(MAC);
        lock.dnaKey = "paired-elsewhere"; // a paired lock refuses to pair again
        ActivityController<ActivateActivity> screen = activateScreen();
        screen.get().findViewById(R.id.btn_activate_btn).performClick();
        // The refusal is reported as a toast. Destroying the screen after it must leave
        // BleClientImpl with no link.
        assertTrue(waitFor(() -> "获取设备锁DNA失败 已经是门锁用户".equals(Host.lastToast())));
        screen.pause().stop().destroy();
        assertTrue(waitFor(() -> !BleClientImpl.instance.isConnect()));
    }

    @Test
    public void leavingActivateWhileItLinksToTheLockEndsThePairing() {
        StandInLock lock = new StandInLock(MAC);
        ActivityController<ActivateActivity> screen = activateScreen();
        screen.get().findViewById(R.id.btn_activate_btn).performClick();
        // The screen is destroyed right after the click, while pairing is under way. After 100
        // idle steps of 100 ms, the lock must not be enabled and no link may remain.
        screen.pause().stop().destroy();
        for (int i = 0; i < 100; i++) idle();
        assertFalse(lock.enabled || BleClientImpl.instance.isConnect());
    }

    @Test
    public void activateRefusesAMissingLock() {
        login(ADMIN);
        ActivateActivity activate = Robolectric.buildActivity(ActivateActivity.class).setup().get();
        // No StandInLock exists here, so the lock spinner stays empty. Activating must refuse with
        // the lock toast and keep the screen open.
        assertTrue(waitFor(() -> "101".equals(text(activate, R.id.ns_room))));
        activate.findViewById(R.id.btn_activate_btn).performClick();
        idle();
        assertEquals("请正确选择门锁", Host.lastToast());
        assertFalse(activate.isFinishing());
    }

    @Test
    public void theDoorScreenTellsThatBluetoothIsOff() {
        login(USER);
        // With the adapter off, opening the door screen shows a toast and starts the system
        // request to enable Bluetooth.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        Robolectric.buildActivity(DoorActivity.class).setup();
        idle();
        assertEquals("该设备未开启蓝牙，马上前往开启蓝牙", Host.lastToast());
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void aLockThatRefusesTheKeyIsShownAndAnotherDoorStillOpens() {
        StandInLock lock = new StandInLock("A1:B2:C3:D4:E5:F1"); // seed lock 1, paired anew since
        // This lock's key and auth codes differ from those the backend holds for seed lock 1. Its
        // unlock is refused with the key toast, and leaves neither a lock count nor a backend
        // record.
        lock.dnaKey = "another-dna-key!";
        lock.authCodes = new String[]{"00000001", "00000002", "00000003"};
        // Seed lock 2 keeps its seed keys, so its door still opens afterwards and the backend
        // records "1:2".
        StandInLock good = seedLock2();
        login(USER);
        DoorActivity doors = Robolectric.buildActivity(DoorActivity.class).setup().get();
        int row = waitForDoor(doors, "a1b2c3d4e5f1");
        int before = Host.backend().unlocks().size();
        control(doors, row).performClick();
        assertTrue(waitFor(() -> "密钥无效，解密失败".equals(Host.lastToast())));
        assertEquals(0, lock.unlocks);
        assertEquals(before, Host.backend().unlocks().size());

        control(doors, waitForDoor(doors, "a1b2c3d4e5f2")).performClick();
        assertTrue(waitFor(() -> Host.backend().unlocks().size() > before));
        assertEquals("1:2", Host.backend().unlocks().get(before));
        assertEquals(1, good.unlocks);
    }

    /** The admin activates the scanned lock in 滨江大学 1号宿舍楼 101 on the Activate screen. */
    private void activate(StandInLock lock) {
        ActivateActivity activate = activateScreen().get();
        // The lock spinner lists scanned locks by compact lowercase MAC, so the colon MAC is
        // turned into that form.
        pick(activate, R.id.ns_lock, lock.mac.replace(":", "").toLowerCase()); // of the scanned locks
        activate.findViewById(R.id.btn_activate_btn).performClick();
        // Activation counts as done only when the screen finishes and the lock reports itself
        // enabled.
        assertTrue(waitFor(() -> activate.isFinishing() && lock.enabled));
    }

    /** The admin's Activate screen, once it shows room 101 and a scanned lock. */
    private ActivityController<ActivateActivity> activateScreen() {
        login(ADMIN);
        ActivityController<ActivateActivity> screen = Robolectric.buildActivity(ActivateActivity.class).setup();
        // Waits until the room spinner shows 101 and the lock spinner is non-empty, that is, until
        // a scan has listed a lock.
        assertTrue(waitFor(() -> "101".equals(text(screen.get(), R.id.ns_room)) && !text(screen.get(), R.id.ns_lock).isEmpty()));
        return screen;
    }

    /** Picks the entry of the screen's spinner by its text. */
    private static void pick(android.app.Activity activity, int spinner, String entry) {
        activity.findViewById(spinner).performClick();
        ListPopupWindow list = ShadowListPopupWindow.getLatestListPopupWindow();
        // Walks the popup's rows with no upper bound until the text matches, so the entry must be
        // listed.
        int row = 0;
        while (!entry.equals(list.getListView().getItemAtPosition(row))) row++;
        list.performItemClick(row);
    }

    /** Seed lock 2 (a door of user 1), with its seed keys. */
    private static StandInLock seedLock2() {
        StandInLock good = new StandInLock("A1:B2:C3:D4:E5:F2");
        good.dnaKey = "Xm4Lp0Qs7Nv2Bc9J";
        good.authCodes = new String[]{"7e1b4d90", "2a6c9f13", "d08e5b27"};
        return good;
    }

    private void login(String phone) {
        service(CommonService.class).authSendCode(phone).blockingFirst();
        // Requests a code, reads it back from the backend, logs in with it and saves the answer's
        // User in AuthUtil.
        AuthUtil.saveAuth(service(UserService.class).login(phone, Host.backend().lastCode(phone)).blockingFirst().getData());
    }

    private <T> T service(Class<T> type) {
        // Services come from the current AppComponent's repository manager, the same path the
        // app's screens use.
        IRepositoryManager repository = ArmsUtils.obtainAppComponentFromContext(app).repositoryManager();
        return repository.obtainRetrofitService(type);
    }

    private static List<DoorEntity> doors(DoorActivity doors) {
        RecyclerView list = doors.findViewById(R.id.rv_list);
        return ((DoorAdapter) list.getAdapter()).getData();
    }

    /** Waits for the door of that lock and returns its row. */
    private static int waitForDoor(DoorActivity doors, String mac) {
        int[] row = {-1};
        assertTrue(waitFor(() -> {
            List<DoorEntity> data = doors(doors);
            // Keeps the last row whose lock MAC matches, and also waits until that row has a bound
            // control view.
            for (int i = 0; i < data.size(); i++) if (mac.equals(data.get(i).getLock().getLock_mac())) row[0] = i;
            return row[0] >= 0 && control(doors, row[0]) != null;
        }));
        return row[0];
    }

    private static TextView control(DoorActivity doors, int row) {
        RecyclerView.ViewHolder holder = ((RecyclerView) doors.findViewById(R.id.rv_list)).findViewHolderForAdapterPosition(row);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // result is null until the row is bound.
        return holder == null ? null : holder.itemView.findViewById(R.id.tv_control);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper (its clock 50 ms a step) until the condition holds, 20 s at most. */
    private static boolean waitFor(BooleanSupplier condition) {
        // The deadline is 20 s of wall time, while each step advances the looper clock by 50 ms.
        // The 10 ms sleep gives work outside the main looper time to progress.
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a failure.
                return false;
            }
        }
        return false;
    }
}
