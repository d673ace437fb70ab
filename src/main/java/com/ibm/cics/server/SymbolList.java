package com.ibm.cics.server;

/**
 * Represents a CTI symbol list.
 */
public class SymbolList {

    private static final String sccsid = "@(#) API/jcicsc/com/ibm/cics/server/SymbolList.java, Java-API, R660, PM23305 1.16.1.3 10/04/22 16:01:47";

    Gas gas;

    /**
     * Value returned from method {@link #getLength}
     * if {@link #setSymbolList} was not set to a non-null String or byte array.
     */
    public static final int NOTSET = -1;

    /**
     * At most one of symbolList and symbolListBA is non-null, because each setter clears the other
     * form. length follows whichever form was set last, and is NOTSET for null.
     */
    private String symbolList = null;
    private byte[] symbolListBA = null;
    private int length = NOTSET;
    /**
     * Defaults for the constructors that take no delim and unesc.
     */
    private char delimiter = '&';
    private boolean unescaped = false;  


    /**
     * Constructs a SymbolList object from a string.
     *
     * @param sList the input parameter.
     */
    public SymbolList(String sList) {
        setSymbolList(sList);
    }

    /**
     * Constructs a SymbolList object from a byte array.
     *
     * @param sList the input parameter.
     */
    public SymbolList(byte[] sList) {
        setSymbolList(sList);
    }

    /**
     * Constructs a SymbolList object.
     *
     * @param sList The input parameter.
     * @param delim The delimiter, as a <code>char</code>.
     * @param unesc Whether the input parameter is already unescaped, as a <code>boolean</code>.
     */
    public SymbolList(String sList, char delim, boolean unesc) {
        setSymbolList(sList);
        setDelimiter(delim);
        setUnescaped(unesc);
    }

    /**
     * Constructs a SymbolList object.
     *
     * @param sList The input parameter.
     * @param delim The delimiter, as a <code>char</code>.
     * @param unesc Whether the input parameter is already unescaped, as a <code>boolean</code>.
     */
    public SymbolList(byte[] sList, char delim, boolean unesc) {
        setSymbolList(sList);
        setDelimiter(delim);
        setUnescaped(unesc);
    }

    /**
     * Returns the input string, as set by the most
     * recent call to {@link #setSymbolList} or {@link #SymbolList}.
     * <p>
     * If {@link #setSymbolList} was called with a byte array as the
     * input parameter, additional data conversion may occur to return the
     * result as a string.
     *
     * @return the input parameter.
     */
    public String getSymbolList() {
        if (symbolList != null) {
            return symbolList;
        }
        if (symbolListBA != null) {
            // Decoded with the platform default charset on every call; the result is not cached.
            return new String(symbolListBA);
        }
        return null;
    }

    /**
     * Returns the input byte array, as set by the most
     * recent call to {@link #setSymbolList} or {@link #SymbolList}.
     * <p>
     * If {@link #setSymbolList} was called with a string as the
     * input parameter, additional data conversion may occur to return the
     * result as a byte array.
     *
     * @return the input parameter.
     */
    public byte[] getSymbolListAsByteArray() {
        if (symbolListBA != null) {
            // Returns the held array itself. Changes made through it show in this object, but
            // length is not updated.
            return symbolListBA;
        }
        if (symbolList != null) {
            // Encoded with the default charset. The byte count can differ from getLength(), which
            // counts chars: 3 two-byte characters give 6 bytes, but getLength() returns 3.
            return symbolList.getBytes();
        }
        return null;
    }

    /**
     * Returns the length of the input parameter, as set by the most
     * recent call to {@link #setSymbolList} or {@link #SymbolList}.
     * <p>
     * If the most recent value was non-null, <code>getLength</code>
     * returns the length of this value, otherwise it returns
     * {@link #NOTSET}.
     *
     * @return the length of the input parameter previously set
     * by a call to {@link #setSymbolList} or {@link #SymbolList},
     * or {@link #NOTSET} if it was set to <code>null</code>.
     */
    public int getLength() {
        return length;
    }

    /**
     * Returns the delimiter for symbols in the symbol list.
     *
     * @return the delimiter as a char, as set by the most
     * recent call to {@link #setDelimiter} or {@link #SymbolList}, or '&amp;' 
     * if neither <code>setDelimiter</code> nor <code>SymbolList</code> were called.
     */
    public char getDelimiter() {
        return delimiter;
    }

    /**
     * Returns whether the symbol list has already been unescaped.
     *
     * @return whether the symbol list is already unescaped, as set by the most
     * recent call to {@link #setUnescaped} or {@link #SymbolList}.
     * <p>
     * Returns false if neither <code>setUnescaped</code> nor <code>SymbolList</code> 
     * were ever called.
     */
    public boolean getUnescaped() {
        return unescaped;
    }

    /**
     * Sets the input string, replacing any byte array previously set.
     * <p>
     * A valid value is a string that represents a CTI symbol list,
     * or <code>null</code>.
     * <p>
     * If <code>null</code> is specified, the length returned by {@link #getLength}
     * is set to {@link #NOTSET}.
     *
     * @param sList A string that represents a CTI symbol list.
     */
    public void setSymbolList(String sList) {
        symbolList = sList;
        symbolListBA = null;
        if (symbolList != null) {
            // Counts UTF-16 chars, not bytes.
            length = symbolList.length();
        } else {
            length = NOTSET;
        }
    }

    /**
     * Sets the input byte array, replacing any string previously set.
     * <p>
     * A valid value is a byte array that represents a CTI symbol list,
     * or <code>null</code>.
     * If <code>null</code> is specified, the length returned by {@link #getLength}
     * is set to {@link #NOTSET}.
     *
     * @param sList A byte array that represents a CTI symbol list.
     */
    public void setSymbolList(byte[] sList) {
        symbolListBA = sList;
        symbolList = null;
        // Byte count of the array as given.
        length = symbolListBA == null ? NOTSET : symbolListBA.length;
    }

    /**
     * Sets the delimiter for symbols in the symbol list.
     *
     * @param delim a <code>char</code> value.
     */
    public void setDelimiter(char delim) {
        delimiter = delim;
    }

    /**
     * Sets whether the symbol list has already been unescaped.
     *
     * @param unesc A <code>boolean</code> value.
     */
    public void setUnescaped(boolean unesc) {
        unescaped = unesc;
    }


}
