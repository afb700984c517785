package com.hh.unlock.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The "data" of every list answer: {"data": [...]}. Gson fills data with the element type the
 * service method names (ListEntity&lt;DoorEntity&gt; and so on).
 */
public class ListEntity<T> implements Serializable {
    /**
     * Null when the answer carries no data key; HomePresenter.items turns that, and a null
     * response, into an empty list.
     */
    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
