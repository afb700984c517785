package stubs.lock;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * A stand-in for the BLE door lock, a device that can't be had here. It plays the lock's side of
 * /work/shared/PROTOCOL.md on Robolectric's Bluetooth shadows: it advertises through
 * ShadowBluetoothLeScanner, serves its GATT service through ShadowBluetoothGatt, reads what the app
 * writes, and answers with notifications. Crypto and checksum are its own, not the library's.
 */
public class StandInLock {
    static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final String mac;
    public final BluetoothDevice device;
    public final int status = 0x06, chipType = 1, lockType = 3, protocol = 12;
    // Kept state: pairing, keys, parameters, clock, unlocks.
    public String dnaKey;
    public String[] authCodes;
    public boolean enabled;
    /**
     * This clock never runs on its own and moves only with 0x07 and 0xF3. So every unlock between
     * two settings is recorded with the same time, where a running lock clock would give each
     * unlock its own time.
     */
    public long clock = 1_600_000_000L;
    public int timeZone, unlocks, alarm;
    public String rfNetwork;
    public final List<Long> records = new ArrayList<>();
    /** Key id to the 0x17 request's fields from offset 13: type, id, user, password, times. */
    public final Map<Integer, byte[]> keys = new LinkedHashMap<>();
    public final List<Integer> disabledKeys = new ArrayList<>();
    public final byte[] config = {0, 0, 1, 2, 1, 1, 0, 0, 1}; // 0x11 layout: lockOpen..isLockCap, language
    public final byte[] motor = new byte[9];                  // 0x1C layout
    private int nextKeyId = 1;

    private final Random random = new Random();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ByteArrayOutputStream in = new ByteArrayOutputStream();
    private final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
    private BluetoothGatt gatt;
    private long sessionId;
    private String sessionKey;
    private boolean pairing, authed;

    /** Switches the lock on: it advertises and accepts connections. mac as "AA:BB:CC:DD:EE:FF". */
    public StandInLock(String mac) {
        this.mac = mac;
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE) {
            @Override
            public boolean setValue(byte[] value) { // what the app writes to the lock
                byte[] piece = value.clone();
                handler.post(() -> receive(piece));
                return super.setValue(value);
            }
        };
        notify.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        device = adapter.getRemoteDevice(mac);
        ((ShadowBluetoothDevice) Shadow.extract(device)).setGattConnectionInterceptor(g -> {
            gatt = g;
            sessionKey = null;
            in.reset();
            ShadowBluetoothGatt shadow = Shadow.extract(g);
            shadow.addDiscoverableService(service);
            shadow.allowCharacteristicNotification(notify);
            handler.post(() -> shadow.notifyConnection(mac));
        });
        byte[] data = concat(macBytes(), new byte[]{(byte) status, (byte) chipType, (byte) lockType});
        byte[] adv = concat(new byte[]{2, 1, 6, 3, 3, (byte) 0xF0, (byte) 0xFF, (byte) (data.length + 3), (byte) 0xFF, 0x48, 0x58}, data);
        ((ShadowBluetoothLeScanner) Shadow.extract(adapter.getBluetoothLeScanner()))
                .addScanResult(new ScanResult(device, ScanRecord.parseFromBytes(adv), -50, 0));
    }

    /** Sends an event report (command 0x0A) in the current session. */
    public void report(byte[] event) {
        reply(3, 0, 0x0A, 1, event);
    }

    private void receive(byte[] piece) {
        in.write(piece, 0, piece.length);
        byte[] f = in.toByteArray();
        if (f.length < 7 || f.length < u16(f, 3)) return;
        in.reset();
        if (crc(f, f.length - 2) != u16(f, f.length - 2)) return;
        int flags = u16(f, 5);
        byte[] p = aes(Cipher.DECRYPT_MODE, keyFor(flags), Arrays.copyOfRange(f, 7, f.length - 2));
        int cmd = p == null || p.length < 7 ? -1 : p[6] & 0xff;
        if (cmd < 0 || flags != 3 && cmd != 0xF0 && cmd != 0xF1) {
            reply(1, 0, 0xF0, 0xE0, new byte[0]); // could not decrypt: answered with the key all share
            return;
        }
        int seq = p[4] & 0xff, replyFlags = cmd >= 0xF0 && cmd <= 0xF1 ? flags : 3;
        if (cmd != 0xF0 && u32(p, 0) != sessionId) {
            reply(replyFlags, seq, cmd, 0xE5, new byte[0]);
        } else if (p[5] != 1 && p.length > 12 && (p[12] & 0xff) < 12) {
            reply(replyFlags, seq, cmd, 0xEC, new byte[0]); // new-format request without its version byte
        } else if (cmd == 0xF0) {
            sessionId = 1 + random.nextInt(Integer.MAX_VALUE - 1);
            authed = false;
            pairing = flags == 1;
            reply(flags, seq, cmd, 1, new byte[0]);
        } else if (cmd == 0xF1) {
            sessionKey = randomText(16);
            reply(flags, seq, cmd, 1, sessionKey.getBytes(StandardCharsets.UTF_8));
        } else if (cmd == 0xF2) {
            String code = hex(Arrays.copyOfRange(p, p.length - 4, p.length));
            authed = pairing ? dnaKey == null : Arrays.asList(authCodes).contains(code);
            reply(3, seq, cmd, authed ? 1 : pairing ? 0xEA : 0xE1, new byte[0]);
        } else if (!authed) {
            reply(3, seq, cmd, 0xE7, new byte[0]);
        } else {
            command(seq, cmd, p);
        }
    }

    private void command(int seq, int cmd, byte[] p) {
        byte[] out = new byte[0];
        int st = 1;
        byte[] key;
        switch (cmd) {
            case 0xC6: // pair: make the DNA key and the three auth codes
                dnaKey = randomText(16);
                authCodes = new String[]{randomHex(), randomHex(), randomHex()};
                out = dnaInfo(true);
                break;
            case 0xF3: // pair success, with the clock
                enabled = p[7] == 1;
                clock = u32(p, 13);
                break;
            case 0x01:
                unlocks++;
                records.add(clock);
                break;
            case 0x07:
                clock = u32(p, 13);
                timeZone = (int) (u32(p, 16) >> 8);
                break;
            case 0x0C:
                out = dnaInfo(false);
                break;
            case 0x0D:
                out = new byte[26];
                System.arraycopy(config, 0, out, 0, 8);
                out[8] = (byte) (dnaKey != null ? 1 : 0);
                put(out, 9, clock, 4);
                put(out, 13, timeZone, 3);
                out[25] = config[8];
                break;
            case 0x11:
                System.arraycopy(p, 13, config, 0, 9);
                break;
            case 0x1C:
                System.arraycopy(p, 13, motor, 0, 9);
                break;
            case 0x17: { // type, key id, user id, password; the same key twice is refused
                byte[] fields = Arrays.copyOfRange(p, 13, 48);
                for (byte[] k : keys.values()) {
                    if (k[0] == fields[0] && Arrays.equals(Arrays.copyOfRange(k, 5, 17), Arrays.copyOfRange(fields, 5, 17))) {
                        st = 7;
                    }
                }
                if (st == 7) break;
                put(fields, 1, nextKeyId, 2);
                keys.put(nextKeyId, fields);
                out = new byte[4];
                put(out, 0, nextKeyId++, 2);
                out[2] = (byte) keys.size();
                out[3] = (byte) (keys.size() - 1);
                break;
            }
            case 0x18:
                st = keys.remove(u16(p, 17)) != null ? 1 : 8;
                break;
            case 0x1A: // new validity: times, week, day times, count
                key = keys.get(u16(p, 14));
                if (key == null) st = 8;
                else System.arraycopy(p, 16, key, 17, 18);
                break;
            case 0x05: // new password
                key = keys.get(u16(p, 13));
                if (key == null) st = 8;
                else System.arraycopy(p, 15, key, 5, 12);
                break;
            case 0x10: // enable or disable a key
                key = keys.get(u16(p, 17));
                if (key == null) st = 8;
                else if (p[13] == 1) disabledKeys.remove((Integer) u16(p, 17));
                else disabledKeys.add(u16(p, 17));
                break;
            case 0xF4: // delete a temporary key by its number
                st = keys.remove(u16(p, 13)) != null ? 1 : 8;
                break;
            case 0xC0:
                rfNetwork = new String(Arrays.copyOfRange(p, 13, 45), StandardCharsets.UTF_8).trim();
                break;
            case 0x06:
                st = alarm == (p[13] & 0xff) ? 1 : 4;
                if (st == 1) alarm = 0;
                break;
            case 0x08:
                out = new byte[2];
                put(out, 0, records.size(), 2);
                break;
            case 0x19: { // one answer per key from the key number on, 0x0F while more follow
                List<byte[]> found = new ArrayList<>();
                for (byte[] k : keys.values()) {
                    if ((p[13] == 0 || p[13] == k[0]) && u16(k, 1) >= u16(p, 14)) found.add(k);
                }
                for (int i = 0; i < found.size(); i++) {
                    reply(3, seq, cmd, i + 1 < found.size() ? 0x0F : 1, keyRecord(found.get(i)));
                }
                if (found.isEmpty()) reply(3, seq, cmd, 1, out);
                return;
            }
            case 0x09: // two records an answer from the record number on, 0x10 while more follow
                for (int i = u16(p, 13); ; i += 2) {
                    int n = Math.max(0, Math.min(2, records.size() - i));
                    out = new byte[2 + 9 * n];
                    put(out, 0, records.size(), 2);
                    for (int r = 0; r < n; r++) {
                        put(out, 2 + 9 * r, records.get(i + r), 4);
                        out[6 + 9 * r] = 1;
                        put(out, 7 + 9 * r, i + r + 1, 4);
                    }
                    boolean more = i + 2 < records.size();
                    reply(3, seq, cmd, more ? 0x10 : 1, out);
                    if (!more) return;
                }
            case 0xCF:
                break;
            case 0xC7: // unpair
                dnaKey = null;
                authCodes = null;
                keys.clear();
                enabled = false;
                break;
            default:
                st = 6;
        }
        reply(3, seq, cmd, st, st == 1 ? out : new byte[0]);
    }

    /** A key as LockKeyParser reads it. */
    private static byte[] keyRecord(byte[] k) {
        byte[] r = new byte[27];
        System.arraycopy(k, 1, r, 0, 2);   // key number
        System.arraycopy(k, 17, r, 2, 4);  // modified
        r[7] = k[29];                      // week
        System.arraycopy(k, 30, r, 8, 4);  // day start, day end
        r[12] = k[0];                      // type
        System.arraycopy(k, 3, r, 13, 2);  // app user
        System.arraycopy(k, 1, r, 15, 2);  // key id
        r[17] = k[34];                     // count
        System.arraycopy(k, 21, r, 18, 8); // valid start, end
        return r;
    }

    /** The TLVs DnaInfoParser reads: [length incl. type][type][value]; secrets only at pairing. */
    private byte[] dnaInfo(boolean secrets) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        tlv(o, 0x01, macBytes());
        tlv(o, 0x03, new byte[]{(byte) chipType});
        tlv(o, 0x04, "HW1.0".getBytes(StandardCharsets.UTF_8));
        tlv(o, 0x05, "SW2.1".getBytes(StandardCharsets.UTF_8));
        tlv(o, 0x06, new byte[]{(byte) protocol, 0});
        tlv(o, 0x0D, new byte[]{(byte) lockType, 0});
        if (secrets) {
            tlv(o, 0x08, dnaKey.getBytes(StandardCharsets.UTF_8));
            for (int i = 0; i < 3; i++) tlv(o, 0x09 + i, unhex(authCodes[i]));
        }
        return o.toByteArray();
    }

    private void reply(int flags, int seq, int cmd, int st, byte[] payload) {
        byte[] p = new byte[8 + payload.length];
        put(p, 0, sessionId, 4);
        p[4] = (byte) seq;
        p[5] = (byte) protocol;
        p[6] = (byte) cmd;
        p[7] = (byte) st;
        System.arraycopy(payload, 0, p, 8, payload.length);
        byte[] c = aes(Cipher.ENCRYPT_MODE, keyFor(flags), p);
        byte[] f = new byte[9 + c.length];
        System.arraycopy("HSJ".getBytes(StandardCharsets.US_ASCII), 0, f, 0, 3);
        put(f, 3, f.length, 2);
        put(f, 5, flags, 2);
        System.arraycopy(c, 0, f, 7, c.length);
        put(f, f.length - 2, crc(f, f.length - 2), 2);
        ShadowBluetoothGatt shadow = Shadow.extract(gatt);
        for (int i = 0; i < f.length; i += 20) { // notifications of 20 bytes
            notify.setValue(Arrays.copyOfRange(f, i, Math.min(i + 20, f.length)));
            shadow.getGattCallback().onCharacteristicChanged(gatt, notify);
        }
    }

    private String keyFor(int flags) {
        return flags == 3 ? sessionKey : flags == 1 ? "" : dnaKey;
    }

    static byte[] aes(int mode, String key, byte[] data) {
        if (key == null) return null;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    /** CRC-16/CCITT-FALSE. */
    static int crc(byte[] b, int len) {
        int crc = 0xFFFF;
        for (int i = 0; i < len; i++) {
            crc ^= (b[i] & 0xff) << 8;
            for (int k = 0; k < 8; k++) crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
        }
        return crc & 0xFFFF;
    }

    private byte[] macBytes() {
        return unhex(mac.replace(":", ""));
    }

    private String randomText(int n) {
        StringBuilder s = new StringBuilder();
        while (s.length() < n) s.append("abcdefghijkmnpqrstuvwxyz23456789".charAt(random.nextInt(32)));
        return s.toString();
    }

    private String randomHex() {
        return String.format("%08x", random.nextInt());
    }

    private static void tlv(ByteArrayOutputStream o, int type, byte[] value) {
        o.write(value.length + 1);
        o.write(type);
        o.write(value, 0, value.length);
    }

    private static void put(byte[] b, int at, long v, int n) {
        for (int i = 0; i < n; i++) b[at + i] = (byte) (v >> 8 * i);
    }

    private static long u32(byte[] b, int at) {
        return u16(b, at) | (long) u16(b, at + 2) << 16;
    }

    private static int u16(byte[] b, int at) {
        return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x & 0xff));
        return s.toString();
    }

    static byte[] unhex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }
}
