package com.caltenex.cyb.base;

import java.io.Serializable;

/**
 * 实体基类：服务端返回的每个实体都带 id
 *
 * Serializable, so entities travel in Intent extras (e.g. "petEntity", "actionEntity").
 */
public class BaseEntity implements Serializable {

    private String id;

    public String getId() {
        return id;
    }
}
