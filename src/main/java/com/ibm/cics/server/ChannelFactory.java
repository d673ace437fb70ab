package com.ibm.cics.server;

import java.util.ArrayList;
import java.util.ListIterator;

/**
 * A Channel Factory.
 *
 * This class creates Channel objects.
 *
 */
public class ChannelFactory {
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. 5655-S97 (c) Copyright Example Corp. 2004, 2009 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  private static final String sccsid = "@(#) API/jcics/com/ibm/cics/server/ChannelFactory.java, Java-API, R660, PM23305 1.15.1.4 10/10/05 15:34:52";

 /** The size of the Channel list */
  final static int CHANNEL_LIST_SIZE = 16;

 /** The maximum length of a Channel name. */
  final static int MAX_NAME_LEN = 16;

  /**
   * Searched linearly by padded name.
   */
  private ArrayList<Channel> channelList = new ArrayList<Channel>(CHANNEL_LIST_SIZE);

 /**
  * Create a Channel Factory with the supplied Channel.
  *
  * @param currentChan the current Channel, if any.     */
  ChannelFactory(Channel currentChan) {
    if (currentChan != null) {
      add(currentChan);
    }
  }


 /**
  * Pad a name to the right length for a Channel or Container name. This has the effect of converting all names to a
  * fixed-length string with trailing nulls translated to blanks. That is, official Channel and Container names are 16 bytes
  * long, with trailing blanks (ascii 0x20) rather than nulls (ascii 0x00).
  *
  * This method produces names padded with ascii blank bytes, not nulls.
  *
  * @param name the name to pad.
  *
  * @return The padded name, or null if the name is too long.     */
  static String padName(String name) {
    // A null name throws NullPointerException. Length is counted in chars, not bytes.
    int strLen = name.length();

    // A name of exactly 16 chars is returned unchanged, including any trailing nulls.
    if (strLen == MAX_NAME_LEN) {
      // Name is already the correct length.
      return name;
    }
    else {
      if (strLen > MAX_NAME_LEN) {
        // Name is too long - error.
        return null;
      }
      else {
        // Name is too short: pad it out, and convert trailing nulls to blanks.
        StringBuffer sb = new StringBuffer(name);
        // setLength fills the new positions with (char)0x00. The loop then turns trailing nulls
        // into blanks, working back from the end, and stops at the first other char. Example:
        // "ABC" becomes "ABC" plus 13 blanks, and "" becomes 16 blanks.
        sb.setLength(MAX_NAME_LEN);
        for(int i = MAX_NAME_LEN-1; i >= 0; i--) {
          if (sb.charAt(i) == (char)0x00) {
            sb.setCharAt(i, ' ');
          } else {
            break; // This string is no longer all nulls or blanks - we can stop.
          }
        }
        return sb.toString();
      }
    }
  }

 /**
  * Decide whether the supplied name is catalogued as a Channel.
  *
  * @param channelName the new Channel name to test.
  *
  * @return true if this is a Channel name.
  *
  * @throws ChannelErrorException The length of the name provided is too long.
  */

	boolean channelExists(String channelName) throws ChannelErrorException {
    // A name that is too long throws here instead of returning false.
    String fullName = padName(channelName);
    if (fullName == null) {
      throw new ChannelErrorException("Channel name \"" + channelName + "\"" +
        " is longer than " + MAX_NAME_LEN +
        " characters", ChannelErrorException.RESP2_BAD_CHANNEL_NAME);
		}

    ListIterator<Channel> li = channelList.listIterator();
    while (li.hasNext()) {
      Channel chan = li.next();
      if(chan.getName().equals(fullName)) {
        return true;
      }
	 }
	 return false;
  }

 /**
  * Add a new Channel to the ChannelFactory control block.
  *
  * @param chan the new Channel.     */
  void add(Channel chan) {
    // Duplicates are not checked for here.
    channelList.add(chan);
  }
	
 /**
  * Create a Channel of the supplied name and add it to the Factory control block.
  *
  * @param channelName the new Channel name.
  * @param containerListSize The size of the Channel's internal container list.
  *
  * @return the new Channel.
  *
  * @throws ChannelErrorException If the Channel already exists.     */
  Channel createChannel(String channelName, int containerListSize) throws ChannelErrorException {

    // Existence is checked only against this factory's list, not in CICS.
    if (!channelExists(channelName)) {
      Channel chan = new Channel(channelName, containerListSize);
      add(chan);
      return chan;
    } else {
      throw new ChannelErrorException("Channel \"" + channelName + "\"" +
      " already exists", ChannelErrorException.RESP2_BAD_CHANNEL_NAME);

    }
  }

 /**
  * Find a supplied Channel managed by this Factory. If not found - create one.
  * Do <b>not</b> check for existence in CICS.
  *
  * @param channelName the name to check.
  *
  * @return the Channel.
  *
  * @throws ChannelErrorException
  */
	   
  protected Channel returnChannel(String channelName) throws ChannelErrorException {
    String fullName = padName(channelName);
    ListIterator<Channel> li = channelList.listIterator();
    while (li.hasNext()) {
      Channel chan = li.next();
      if (chan.getName().equals(fullName)) {
        return chan;
      }
	}

    // Channel not found: create it.
    Channel chan = new Channel(channelName, Channel.DEFAULT_CONTAINER_LIST_SIZE);
    add(chan);
    return chan;
  }
  
 /**
  * Retrieve a supplied Channel managed by this Factory.
  *
  * @param chanName the name of the Channel to retrieve     */    
	  
  protected Channel getChannel(String chanName) {
    // A name that is too long pads to null, which matches no stored name, so null is returned
    // rather than an exception being thrown.
    String channelName = padName(chanName);
    Channel result = null;
    Channel chan = null;

    // The result == null condition ends the scan at the first match.
    for (ListIterator<Channel> li = channelList.listIterator(); result == null && li.hasNext(); ) {
      chan = li.next();
      if (chan.getName().equals(channelName)) {
        result = chan;
      }
    }
    return result;
  }


}
