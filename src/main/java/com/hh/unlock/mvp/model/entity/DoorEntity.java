package com.hh.unlock.mvp.model.entity;

import java.io.Serializable;

/**
 * A door the signed-in user may open, from app/userLocks/list?userId: the lock (with its mac, key,
 * auth codes and protocol version) and where it is. password is not sent in the list; the door
 * screen fills it in from app/locks/lockSingleKey.
 */
public class DoorEntity implements Serializable {
    /**
     * Named as the JSON key, which Gson maps by field name; 0 when absent.
     */
    private int lock_id;
    private String password;
    /**
     * The nested objects are null whenever the answer omits them, so check before reading the
     * lock's keys or the place names.
     */
    private LockEntity lock;
    private InstitutionEntity institution;
    private BuildingEntity building;
    private RoomEntity room;

    public int getLock_id() {
        return lock_id;
    }

    public void setLock_id(int lock_id) {
        this.lock_id = lock_id;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public LockEntity getLock() {
        return lock;
    }

    public void setLock(LockEntity lock) {
        this.lock = lock;
    }

    public InstitutionEntity getInstitution() {
        return institution;
    }

    public void setInstitution(InstitutionEntity institution) {
        this.institution = institution;
    }

    public BuildingEntity getBuilding() {
        return building;
    }

    public void setBuilding(BuildingEntity building) {
        this.building = building;
    }

    public RoomEntity getRoom() {
        return room;
    }

    public void setRoom(RoomEntity room) {
        this.room = room;
    }
}
