package com.ibm.cics.server;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * This iterator allows an application to iterate over all the
 * containers in a Channel.
 * 
 */
public class ContainerIterator implements Iterator<Container>
{
  private final static String COPYRIGHT =
    "Licensed Materials - Property of IBM "
    + "5655-S97 "
    + "(c) Copyright IBM Corp. 2004, 2009 All Rights Reserved. "
    + "US Government Users Restricted Rights - "
    + "Use, duplication or disclosure restricted by "
    + "GSA ADP Schedule Contract with IBM Corp.";


  private final static String sccsid =
    "@(#) API/jcics/com/ibm/cics/server/ContainerIterator.java, Java-API, R660, PM23305 1.11.1.3 10/04/22 16:02:35";

  private Object owner;
  private List<Container> containerList;
  private boolean hasMore;
  private int browseToken;
  /**
   * nextIndex is the list index last returned by next(), and hasNextIndex the index last fetched
   * by hasNext(); both start at -1. When hasNextIndex is greater than nextIndex, one container has
   * been fetched but not yet returned.
   */
  private int nextIndex;
  private int hasNextIndex;
  // The container hasNext() found or made for the name GETNEXT gave.
  private Container fetched;

  ContainerIterator(Object chan, List<Container> list)
    throws ChannelErrorException, NotAuthorisedException
  {
    owner = chan;
    containerList = list;
    hasMore = true;
    nextIndex = -1;
    hasNextIndex = -1;
    // The browse starts when the iterator is built, so a NotAuthorisedException surfaces here and
    // not on the first hasNext().
    browseToken = STARTBROWSE(((Channel)owner).getName());
  }

  /**
   * When the channel removes the container at index, both indices shift down if index is at or
   * before the fetched position, so they keep pointing at the same containers. The check is on
   * hasNextIndex only, so nextIndex can also drop.
   */
  void delete(int index)
  {
    if (index <= hasNextIndex)
    {
      hasNextIndex--;
      nextIndex--;
    }
  }

  /**
   * Gets the Channel being iterated over.
   * @return The channel being iterated over.
   */
  public Object getOwner()
  {
    return owner;
  }

  /**
   * Checks if there are more Containers.
   * 
   * @return boolean True if there are more containers otherwise False.
   */
  public boolean hasNext()
  {
    String cName;

    //A container fetched by an earlier call has not been returned by next() yet
    if (hasMore && hasNextIndex > nextIndex)
    {
      return true;
    }

    if (hasMore)
    {
      try
      {
        cName = GETNEXT(browseToken);
        //Check container doesn't already exist in channel
        fetched = ((Channel)owner).findContainer(cName);
        if (fetched == null)
        {
          //It doesn't - create it in the channel; its data is held in CICS
          fetched = ((Channel)owner).createContainer(cName);
          fetched.setDataInCICS();
        }
        hasNextIndex++;
      }
      catch (CicsConditionException cce1)
      {
        //Browse ended or failed - no more containers; the channel need no longer adjust this iterator
        hasMore = false;
        ((Channel)owner).iteratorList.remove(this);
        try
        {
          // ENDBROWSE runs once, on the first failed GETNEXT; hasMore stays false afterwards, so
          // later calls never reach GETNEXT again.
          ENDBROWSE(browseToken);
        }
        catch (CicsConditionException cce2)
        {
          //Ignored - the browse is over either way
        }
      }
    }
    return hasMore;
  }

  /**
   * Gets the next Container.
   * 
   * @return Container The next container.
   * @exception NoSuchElementException If there are no more containers.
   */
  public Container next() throws NoSuchElementException
  {
    Container c = null;
    if (hasMore)
    {
      // The element is the container hasNext() found or made for the name GETNEXT gave.
      if (hasNextIndex > nextIndex)
      {
        //Container already fetched by an earlier hasNext()
        c = fetched;
      }
      else
      {
        //Otherwise we must fetch the next container from hasNext();
        if (hasNext())
        {
          c = fetched;
        }
        else
        {
          //There are no more containers - hasNext() will have
          //closed the browse.
          throw new NoSuchElementException();
        }
      }
      nextIndex++;
      return c;
    }
    else
    {
      // Once the browse has ended, next() always throws, even if containers remain in the list.
      throw new NoSuchElementException();
    }

  }

  /**
   * Removing Containers through the iterator is not supported;
   * UnsupportedOperationException is always thrown.
   * 
   * @exception UnsupportedOperationException Container removal not supported
   */
  public void remove() throws UnsupportedOperationException
  {
    throw new UnsupportedOperationException("remove()");
  }

  native int STARTBROWSE(String channelName)
    throws ChannelErrorException, NotAuthorisedException;

  native String GETNEXT(int browseToken)
    throws EndException, LogicException, TokenErrorException;

  native void ENDBROWSE(int browseToken)
    throws LogicException, TokenErrorException;
    
}
