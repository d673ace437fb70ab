package com.ibm.cics.server;

/**
 * Signalled when a CICS SYMBOLERR response condition is raised.
 * The value of Resp2
 * indicates the particular call associated with the failing method invocation.
 */
public class SymbolErrorException extends CicsResponseConditionException {

    Gas gas;
    private static final String sccsid = "@(#) API/jcicsc/com/ibm/cics/server/SymbolErrorException.java, Java-API, R660, PM23305 1.13.1.3 10/04/22 16:01:47";


    /**
     * 
     * Constructs a SymbolErrorException with no detail message.
     */
    SymbolErrorException() {
        // Every constructor passes the same fixed condition code, 116, to
        // CicsResponseConditionException. Keep them in step if it ever changes.
        super(116);
    }


    /**
     * Constructs a SymbolErrorException.
     *
     * @param Resp2 int that must be set to the Resp2 value returned by the failing call.
     */
    SymbolErrorException(int Resp2) {
        // Resp2 is passed through unchanged.
        super(116, Resp2);
    }

    /**
     * Constructs a SymbolErrorException with the specified detail message.
     *
     * @param s the detail message.
     */
    SymbolErrorException(String s) {
        super(s, 116);
    }


    /**
     * Constructs a SymbolErrorException with the specified detail message, Resp2.
     *
     * @param s the detail message.
     * @param Resp2 int that must be set to the Resp2 value returned by the failing call.
     */
    SymbolErrorException(String s, int Resp2) {
        super(s, 116, Resp2);
    }
    
}
