package com.ibm.license.mgmt.util.dto;

/**
 * An external id (uuid) of an entity, a row of lic.entity_ext_ids.
 */
public class UuidProperties {

    public static final String COPYRIGHT = "(C) Copyright Sample Vendor Ltd"
            + " 2001, 2013. All rights reserved.";

    /** ext_id */
    private String uuid;

    /** entity_id */
    private long id;

    /** entity_type */
    private short type;

    public UuidProperties(String uuid, long id, short type) {
        this.uuid = uuid;
        this.id = id;
        this.type = type;
    }

    public String getUuid() {
        return uuid;
    }

    public long getId() {
        return id;
    }

    public short getType() {
        return type;
    }
}
