/*
 * Holds one lic.oid row: a table name, its block size and the last id reserved. The constructor
 * sets all three, and OidManager reads the block size of the row whose trimmed table name matches.
 */
package com.ibm.license.mgmt.util.dto;

/**
 * The oid sequence of one table, a row of lic.oid.
 */
public class OidProperties {

    public static final String COPYRIGHT = "(C) Copyright Sample Vendor Ltd"
            + " 2001, 2013. All rights reserved.";

    /** block_size */
    private int blockSize;

    /** table_name */
    private String tableName;

    /** last_id */
    private long lastId;

    public OidProperties(int blockSize, String tableName, long lastId) {
        this.blockSize = blockSize;
        this.tableName = tableName;
        this.lastId = lastId;
    }

    public int getBlockSize() {
        return blockSize;
    }

    public String getTableName() {
        return tableName;
    }
}
