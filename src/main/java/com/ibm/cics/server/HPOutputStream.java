package com.ibm.cics.server;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * This class is specifically intended to capture the System.out
 * and System.err output streams, and route the output to a TDQ.
 *
 * It buffers characters in a byte array, until either the internal
 * array is full, or a newline is found.
 *
 * It will then prepend the terminal and transaction name,
 * and write the information to the TDQ using a WRITE command.
 *
 */
class HPOutputStream extends java.io.OutputStream implements OutputRedirectionPlugin {

    private static final String sccsid = "@(#) API/jcics/com/ibm/cics/server/HPOutputStream.java, Java-API, R660, PM23305 1.3.4.3 10/04/22 16:02:44";

    Gas gas;

    private static Environment e = Environment.getEnvironment();

    private static final String systemOutTDQ = "CESO";
    private static final int TDQRecordLength = 105;

    /**
     * A simple byte buffer(array) to build up the bytes that will go onto the TDQ
     */
    private byte[] dataBuffer;

    /**
     * offset for next write to the buffer
     */
    private int dataBufferOffset;

    /**
     * allows the hit of a return(just return) to write a blank line to the TDQ
     */
    private boolean displayBlankLine;

    /**
     * Encoding strings
     */
    private static final String ASCII_cp = "8859_1";

    /**
     * System's file.encoding's property, will be used as the encoding for chars 
     * going into the TDQ.
     */
    private static String fileencoding = System.getProperty("file.encoding");

    private static final byte ASCII_LF = (byte) 0x0a;

    /**
     * A utility buffer full of zero bytes for use in clearing the
     * data buffer.
     */
    private byte[] blankBuffer;

    /**
     * Creates a stream with an empty record buffer.
     */
    HPOutputStream() {
        super();

        // One buffer holds exactly one TDQ record of 105 bytes; once it fills, the bytes are
        // flushed as a record of their own, even with no newline.
        dataBuffer = new byte[TDQRecordLength];
        // This stays all zeros and is copied over dataBuffer after each flush. Later records then
        // never carry bytes left from an earlier, longer one.
        blankBuffer = new byte[TDQRecordLength];
        dataBufferOffset = 0;
        displayBlankLine = false;
    }

    /**
     * Accepts the redirection of either stream, so that its records go to the TDQ.
     */
    public boolean initRedirect(String streamName, java.io.PrintStream original, String applid,
                                String programName, Integer taskNumber, String transid) {
        return true;
    }

    /**
     * Closes the stream, an invoke of this method is silently ignored.
     *
     */
    public void close() throws java.io.IOException {
        return;
    }

    /**
     * Sends the contents of the buffer to the TDQ.
     *
     */
    public void flush()
            throws java.io.IOException {

        // Nothing is written for an empty buffer unless a lone newline asked for a blank line.
        if (dataBufferOffset > 0 || displayBlankLine) {
            java.io.InputStream in;
            java.io.Reader r = null;
            String prefix = null;
            // The flag is cleared before the try, so a failed write does not leave a blank line
            // pending for the next flush.
            displayBlankLine = false;
            try {
                try {
                    Task thisTask = Task.getTask();
                    TerminalPrincipalFacility tpf = (TerminalPrincipalFacility) thisTask.getPrincipalFacility();
                    // The prefix is the terminal name, the transaction name and a space. When the
                    // principal facility is not a terminal, the cast throws and the nine-space
                    // fallback below is used.
                    prefix = tpf.getName() + thisTask.getTransactionName() + " ";
                } catch (Exception e) {
                    prefix = "         ";
                }

                // Fifteen more spaces always follow the prefix, with or without a terminal.
                prefix = prefix + "               ";

                if (dataBufferOffset > 0) {
                    in = new ByteArrayInputStream(dataBuffer);
                    // The whole 105-byte array is decoded, not just the first dataBufferOffset
                    // bytes, so unused positions come through as zero bytes. The bytes were
                    // written in file.encoding, so they are read back in it.
                    r = new java.io.BufferedReader(new java.io.InputStreamReader(in, fileencoding));
                }

                // The size is only a starting capacity. The stream grows if the encoded output is
                // longer.
                java.io.ByteArrayOutputStream byteArrayOut = new java.io.ByteArrayOutputStream(prefix.length() + TDQRecordLength);
                java.io.Writer w = new java.io.BufferedWriter(new java.io.OutputStreamWriter(byteArrayOut,
                        fileencoding));

                w.write(prefix.toCharArray(), 0, prefix.length());

                if (dataBufferOffset > 0) {
                    // The char buffer is ten records long, 1050 chars, so one read normally takes
                    // the whole 105-char record.
                    char[] max = new char[10 * TDQRecordLength];
                    int rlen;

                    if (r != null) {
                        while ((rlen = r.read(max)) != -1) {
                            w.write(max, 0, rlen);
                        }
                        r.close();
                        r = null;
                    }
                }

                w.flush();

                //put the bytes on the TDQ
                WRITE(systemOutTDQ, byteArrayOut.toByteArray(), null, false);
                w.close();
            } //try
            catch (Exception e) {
                // Write failures are reported and swallowed, and the buffer below is reset anyway,
                // so that record's data is dropped.
                System.err.println("Exception: " + e + "\n" + " raised during write to TDQ " + systemOutTDQ + ".");
            }

            //reset the buffer
            System.arraycopy(blankBuffer, 0, dataBuffer, 0, TDQRecordLength);
            dataBufferOffset = 0;

        } //if end of buffer yet
    } //flush()

    /**
     * Writes all the bytes of the byte array b.
     * @param b The array of bytes that the data will come from.
     */
    public void write(byte[] b) throws java.io.IOException {

        this.write(b, 0, b.length);
    } //write(byte [] b) 

    /**
     * Writes the number of bytes specified in len, from the byte array b, starting
     * at a given offset.
     * @param b The array of bytes that the data will come from.
     * @param off The offset within b that is the first byte of data
     * @param len The number of bytes to write to the output Target for Sysout.
     *
     * @exception IOException Is never thrown
     */
    public void write(byte[] b, int off, int len) throws java.io.IOException {

        int blen = b.length;

        // A write of just a newline forces a line out even when the buffer is empty, which gives a
        // blank record.
        if (len == 1 && b[off] == ASCII_LF) {
            displayBlankLine = true;
            flush();
        } else {
            int copyBytes = 0;
            //find a line feed
            int lfPos = index(ASCII_LF, b, off, len);
            do {
                if (off < blen && len > 0) {

                    // The copy is capped at the space left in the record. For example, offset 100
                    // and len 20 copies 5 bytes and leaves 15 for the next pass.
                    copyBytes = (len + dataBufferOffset) < TDQRecordLength ? len : TDQRecordLength - dataBufferOffset;

                    //if a line feed is found, make sure we don't copy past it
                    if (lfPos != -1) {
                        // The copy stops before the newline, so the newline byte itself is never
                        // stored in the record.
                        if (copyBytes > lfPos - off)
                            copyBytes = lfPos - off;
                    }

                    System.arraycopy(b, off, dataBuffer, dataBufferOffset, copyBytes);
                    dataBufferOffset += copyBytes;

                    // A full record is flushed at once. Any remaining bytes start a fresh record
                    // on the next pass.
                    if (dataBufferOffset == TDQRecordLength)
                        flush();

                    //update the offset into the input array
                    off += copyBytes;
                    //update the remaining length
                    len -= copyBytes;
                    /* if there is a line feed, flush &
                     see if there is another one*/
                    if (lfPos != -1 && lfPos <= off) {
                        // The newline ends the line, an empty one when nothing was copied before it.
                        // It is then stepped over, not copied, before the search resumes.
                        displayBlankLine = copyBytes == 0;
                        flush();
                        off += 1;
                        len -= 1;
                        // skip past the line feed before searching for the next one
                        lfPos = index(ASCII_LF, b, lfPos + 1, len);

                    } //if another line feed
                } else {
                    // The loop ends only when off reaches the end of b or len reaches zero.
                    break;
                } //if we're still in b
            }  //do 
            while (true);
        }
    } //write(byte[] b, int off, int len)

    /**
     * Returns the first position in a byte array where
     * a specified character occurs.
     *
     * @param searchFor the byte looked for.
     * @param inHere the byte array to search in.
     * @param fromOffset the first byte to start looking from.
     * @param forLen the number of bytes to search.
     * @return position of the first byte found, or -1 not found.
     */
    private int index(byte searchFor, byte[] inHere, int fromOffset, int forLen) {
        // A zero or negative length means an empty range, so -1 is returned without touching the
        // array.
        if (forLen <= 0)
            return -1;
        int i = fromOffset;
        int index = -1;
        do {
            // fromOffset must be a valid index into inHere, because the first byte is checked
            // before the range test.
            if (inHere[i] == searchFor) {
                index = i;
            } else {
                i++;
            }
        } while ((index == -1) && (i < fromOffset + forLen));

        return index;
    } //index(....)

    /**
     * Writes a single byte to the TDQ output.
     * @param b The byte that will be written.
     * @exception IOException Is never thrown
     */
    public void write(int b) throws java.io.IOException {

        byte[] DataBuffer = new byte[1];
        DataBuffer[0] = (byte) b;
        // A single byte goes through the array path, so a lone newline here also yields a blank
        // line.
        write(DataBuffer, 0, 1);

    } //write(int b)

    static final native void WRITE(
            String queueName,
            byte[] record,
            String sysId,
            boolean wait)
            throws Exception;

}
