/*
 * Pairs a list of LockLog entries with a list of LockLogV2 entries. Both are null until set, and
 * the setters store the given list reference while the getters return that same reference, so
 * changes made through either side are shared.
 */
package com.example.hxjblinklibrary.blinkble.entity.reslut;

import java.util.List;

public final class LockRecordDataResult {
    public List<LockLog> lockLogList;
    public List<LockLogV2> lockLogV2List;

    public List<LockLog> getLockLogList() {
        return lockLogList;
    }

    public List<LockLogV2> getLockLogV2List() {
        return lockLogV2List;
    }

    public void setLockLogList(List<LockLog> lockLogList) {
        this.lockLogList = lockLogList;
    }

    public void setLockLogV2List(List<LockLogV2> lockLogV2List) {
        this.lockLogV2List = lockLogV2List;
    }
}
