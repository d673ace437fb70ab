package com.ibm.cics.server;

import java.util.ArrayList;
import java.util.ListIterator;

/**
 * Channels for passing extra data between programs.
 * 
 * This class represents a channel within CICS.
 * 
 */

public class Channel {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. 5655-S97 (c) Copyright Example Corp. 2004, 2009 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static final String sccsid = "@(#) API/jcics/com/ibm/cics/server/Channel.java, Java-API, R660, PM23305 1.17.1.3 10/04/22 16:02:28";

	/** The default size of the Channel's internal container list. **/
	final static int DEFAULT_CONTAINER_LIST_SIZE = 16;

	/**
	 * The default size of the Channel's internal ContainerIterator list.
	 */
	final static int DEFAULT_ITERATOR_LIST_SIZE = 2;

	private String name;

	private ArrayList<Container> containerList;

	ArrayList<ContainerIterator> iteratorList;

	/**
	 * Create a channel.
	 * 
	 * @param channelName
	 *            the name of the Channel.
	 * @throws ChannelErrorException
	 */

	Channel(String channelName) throws ChannelErrorException {
		this(channelName, DEFAULT_CONTAINER_LIST_SIZE);
	}

	/**
	 * Create a channel.
	 * 
	 * @param channelName
	 *            the name of the Channel.
	 * 
	 * @param containerListSize
	 *            an int specifying the initial size of the Channel's container
	 *            list.
	 * @throws ChannelErrorException
	 */

	Channel(String channelName, int containerListSize)
			throws ChannelErrorException {
		// padName returns null for names longer than MAX_NAME_LEN, and a null channelName throws
		// NullPointerException inside it. A stored name is always exactly 16 characters.
		name = ChannelFactory.padName(channelName);
		if (name == null) {
			throw new ChannelErrorException("Channel name \"" + channelName
					+ "\"" + " is longer than " + ChannelFactory.MAX_NAME_LEN
					+ " characters",
					ChannelErrorException.RESP2_BAD_CHANNEL_NAME);
		}
		containerList = new ArrayList<Container>(containerListSize);
		iteratorList = new ArrayList<ContainerIterator>(DEFAULT_ITERATOR_LIST_SIZE);
	}

	/**
	 * Find a container in the Channel.
	 * 
	 * @param containerName
	 *            the name of the Container.
	 * @return the Container, or null if it was not found.
	 */

	Container findContainer(String containerName)
			throws ContainerErrorException {
		// Lookups compare padded names, so "AB" and "AB" followed by blanks or trailing nulls find
		// the same Container.
		String tmpName = ChannelFactory.padName(containerName);
		if (tmpName == null) {
			throw new ContainerErrorException("Container name \""
					+ containerName + "\"" + " is longer than "
					+ ChannelFactory.MAX_NAME_LEN + " characters",
					ContainerErrorException.RESP2_BAD_CONTAINER_NAME);
		}

		// This is a linear scan of the local list only; CICS is not consulted.
		ListIterator<Container> li = containerList.listIterator();
		while (li.hasNext()) {
			Container c = li.next();
			if (c.getName().equals(tmpName)) {
				return c;
			}
		}
		return null;
	}

	/**
	 * Add a Container to the Channel.
	 * 
	 * @param c
	 *            the Container to add.
	 */
	void add(Container c) {
		// Add the container if it isn't already in the list.
		if (!containerList.contains(c)) {
			// Duplicate detection relies on Container.equals, so the list holds each container at
			// most once by that test.
			containerList.add(c);
		}
	}

	/**
	 * Remove a Container from the Channel.
	 * 
	 * @param c
	 *            the Container to remove.
	 */
	void remove(Container c) {
		// Only delete it if it is in the list
		int i = containerList.indexOf(c);
		// i must be read before the removal, because each registered iterator receives that index
		// through delete(i).
		if (i != -1) {
			containerList.remove(i);
			// This is so that any outstanding Iterators don't "see" the
			// Container.
			ListIterator<ContainerIterator> li = iteratorList.listIterator();
			while (li.hasNext()) {
				ContainerIterator ci = li.next();
				// Adjust each iterator as necessary:
				ci.delete(i);
			}
		}
	}

	/**
	 * Create a new container with the supplied name in this Channel.
	 * 
	 * @param containerName
	 *            the name for the new Container.
	 * @return the new Container.
	 * @throws ContainerErrorException
	 *             if a Container with that name already exists in this Channel.
	 */
	public Container createContainer(String containerName)
			throws ContainerErrorException, ChannelErrorException {
		// Only the local list is checked here. A container known to CICS but never looked up
		// through this Channel is not found.
		Container c = findContainer(containerName);

		if (c == null) {
			c = new Container(containerName, this);
			add(c);
			return c;
		} else {
			throw new ContainerErrorException("Container \"" + containerName
					+ "\"" + " already exists",
					ContainerErrorException.RESP2_BAD_CONTAINER_NAME);
		}
	}

	/**
	 * Get a container with the name supplied from this Channel.
	 * 
	 * @param containerName
	 *            the name of the Container.
	 * @return the Container, or null if it does not exist.
	 * @throws ContainerErrorException
	 *             if the Container name is too long.
	 */
	public Container getContainer(String containerName)
			throws ContainerErrorException {
		Container c = findContainer(containerName);

		if (c == null) {
			c = new Container(containerName, this);
			// Now test for existence by getting its length.
			try {
				// getLength is the existence probe. A new Container is added to the list only if
				// the probe succeeds.
				c.getLength();
				add(c);
			}
			catch (CicsConditionException ce) {
				// No - return null.
				c = null;
			}
		} else {
			// Test for continuing existence by getting its length.
			try {
				c.getLength();
			}
			catch (CicsConditionException ce) {
				// A cached Container that fails the probe is taken off the list, and every open
				// iterator is adjusted, before null is returned.
				remove(c);
				c = null;
			}
		}
		return c;
	}

    /**
	 * Delete a Container from this Channel.
	 * 
	 * @param containerName
	 *            the name of the Container.
	 * @throws ContainerErrorException
	 *             if a Container with that name does not exist in this Channel.
     * @throws CCSIDErrorException 
     * @throws CodePageErrorException 
	 */
	public void deleteContainer(String containerName)
			throws ContainerErrorException, ChannelErrorException, CCSIDErrorException, CodePageErrorException, InvalidRequestException {
		Container c = findContainer(containerName);

		if (c == null) {
			// If it exists, delete it; else, throw an exception.
			c = new Container(containerName, this);
			// Any exception from get or delete is reported as "does not exist" with response code
			// 10, after remove clears any matching list entry.
			try {
				c.get();
				c.delete();
			}
			catch (Exception ce) {
				remove(c);
				throw new ContainerErrorException("Container \""
						+ containerName + "\"" + " does not exist",
						ContainerErrorException.RESP2_CONTAINER_NOT_FOUND);
			}
		} else {
			c.delete();

		}
	}

	/**
	 * Return the name of the Channel.
	 * 
	 * @return the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Provide an iterator on the Containers in this channel.
	 */
	public ContainerIterator containerIterator() {
		ContainerIterator ci = null;

		try {
		ci = new ContainerIterator(this, containerList);
		// Each iterator is recorded so remove can adjust it. If construction throws a
		// CicsConditionException, null is returned and nothing is recorded.
		iteratorList.add(ci);
		}
		catch (CicsConditionException ce) {
		// Defensive: a failure to create the iterator returns null.
		}

		return ci;
	}

	/**
	 * Find a container in the Channel. <b>Does not</b> check to see if it
	 * exists in CICS.
	 * 
	 * @param containerName
	 *            the name of the Container.
	 * @return the Container.
	 */

	protected Container returnContainer(String containerName)
			throws ContainerErrorException {
		Container c = findContainer(containerName);

		// Unlike getContainer, there is no CICS probe; the Container is created locally and added
		// to the list.
		if (c == null) {
			// Container not found: create it.
			c = new Container(containerName, this);
			add(c);
		}
		return c;
	}

}
