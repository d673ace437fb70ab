package com.ibm.cics.server;

import java.io.Serializable;
import java.util.Vector;

/**
 * Holder class for commarea.
 */

public class CommAreaHolder implements Serializable 
{
    private static Vector<CommAreaHolder> cahInstances;

    /**
     * The default constructor.
     */
    public CommAreaHolder() {
        value = null;
    }
    
    /**
     * Allows callers of this constructor to specify the field.
     * @param value  <code>value</code> field.
     */
    public CommAreaHolder(byte[] value) {
        // Stores the array reference as given, so changes made through value are seen by every
        // holder of that array.
        this.value = value;
    }

    /**
     * Public, and null after the default constructor.
     */
    public byte[] value;

	private static boolean ibmJVMTidyUp() {
		return true;
	}
}
