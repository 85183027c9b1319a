/*
 * Declares iteration over result objects, where stepping or checking for more results can fail
 * with ResultIteratorException.
 */
package com.ibm.license.mgmt.util.integration.dao;

import com.ibm.license.mgmt.util.exceptions.ResultIteratorException;

public interface IResultIterator {

    String COPYRIGHT = "(C) Copyright Sample Vendor Ltd"
            + " 2001, 2013. All rights reserved.";

    Object next() throws ResultIteratorException;

    boolean hasNext() throws ResultIteratorException;

    /**
     * Declares no checked exception, so callers can invoke it during cleanup without another
     * catch.
     */
    void close();

}
