package com.ibm.cics.server;

/**
 * A TCP/IP helper class. An object of this class holds the
 * TCP/IP connection information of the current task.
 */
class TcpipInfo
{
    private static final String sccsid = "@(#) API/jcicsc/com/ibm/cics/server/TcpipInfo.java, Java-API, R660, PM23305 1.20.1.3 10/04/22 16:01:48";

	/**
	 * EXTRACT(boolean onlyNames) is expected to fill the cached fields below. A getter calls it
	 * again whenever its field still reads null or NOTSET.
	 */
	Gas gas;

	/** Value for integers not set yet */
	public final static int NOTSET = -1;

	private String clientName = null;
	private String serverName = null;
	private String clientAddr = null;
	private String serverAddr = null;

	private byte[] clientAddrNu = null;
	private byte[] serverAddrNu = null;
	private byte[] clntAddr6Nu = null;
	private byte[] srvrAddr6Nu = null;

	private int clntIpFamily = NOTSET;
	private int srvrIpFamily = NOTSET;

	private int sslType = NOTSET;

	private String tcpipService = null;
	private int portNumNu = NOTSET;
	private int authenticate = NOTSET;

	private int privacy = NOTSET;

	private int maxDataLen = NOTSET;


	/**
	 * EXTRACT tcpip info
	 */
	private native void EXTRACT(boolean onlyNames)
        throws InvalidRequestException;


	/**
	 * Extract the client host name
	 * @return name of client host
	 */
	public String getClientHostName()
	   throws InvalidRequestException
	{
		if (clientName == null)
		{
			// Names and text addresses use the names-only extract. The binary addresses, families,
			// SSL, service, port, privacy and length fields use the full extract.
			EXTRACT (true);
		}

		return clientName;
	}


	/**
	 * Extract the server host name
	 * @return the server host name
	 */
	public String getServerHostName()
   	   throws InvalidRequestException
	{
		if (serverName == null)
		{
			EXTRACT (true);
		}

		return serverName;
	}


	/**
	 * Extract the client address in text form
	 * @return the client address in text form
	 */
	public String getClientAddress()
   	   throws InvalidRequestException
	{
		if (clientAddr == null)
		{
			EXTRACT (true);
		}

		return clientAddr;
	}


	/**
	 * Extract server's address in text form
	 * @return the server's address in text form
	 */
	public String getServerAddress()
	   throws InvalidRequestException
	{
		if (serverAddr == null)
		{
			EXTRACT (true);
		}

		return serverAddr;
	}


	/**
	 * Extract the client address in IPv4 binary form.
	 * @return the client's host IP address
	 */
	public byte[] getClientHostAddress()
	   throws InvalidRequestException
	{
		if (clientAddrNu == null)
		{
			EXTRACT (false);
		}

		return clientAddrNu;
	}


	/**
	 * Extract the server address in IPv4 binary form.
	 * @return the server's IP address
	 */
	public byte[] getServerHostAddress()
	   throws InvalidRequestException
	{
		if (serverAddrNu == null)
		{
			EXTRACT (false);
		}

		return serverAddrNu;
	}


	/**
	 * Extract the client address in IPv6 binary form.
	 * @return the client's IPv6 address
	 */
	public byte[] getClientHostAddress6()
	   throws InvalidRequestException
	{
		if (clntAddr6Nu == null)
		{
			EXTRACT (false);
		}

		return clntAddr6Nu;
	}


	/**
	 * Extract the server address in IPv6 binary form.
	 * @return the server's IPv6 address
	 */
	public byte[] getServerHostAddress6()
	   throws InvalidRequestException
	{
		if (srvrAddr6Nu == null)
		{
			EXTRACT (false);
		}

		return srvrAddr6Nu;
	}


	/**
	 * Extract the client address family type.
	 * @return the client's IP address family type
	 */
	public int getClientIpFamily()
	   throws InvalidRequestException
	{
		if (clntIpFamily == NOTSET)
		{
			EXTRACT (false);
		}

		return clntIpFamily;
	}


	/**
	 * Extract the server address family type.
	 * @return the server's IP address family type
	 */
	public int getServerIpFamily()
	   throws InvalidRequestException
	{
		if (srvrIpFamily == NOTSET)
		{
			EXTRACT (false);
		}

		return srvrIpFamily;
	}


	/**
	 * Extract the SSL flag
	 * @return TRUE if SSL in use
	 */
	public boolean isSSL()
	   throws InvalidRequestException
	{
		if (sslType == NOTSET)
		{
			EXTRACT (false);
		}

		// Any sslType other than 1031 reports SSL, including -1 if extraction left it unset.
		return (sslType != 1031);
	}


	/**
	 * Extract the client authentication flag
	 * @return TRUE if client has to authenticate itself
	 */
	public boolean isClientAuth()
	   throws InvalidRequestException
	{
		if (sslType == NOTSET)
		{
			EXTRACT (false);
		}

		// Only the value 1032 means client authentication. It shares the cached sslType with
		// isSSL, so either call fills it for both.
		return (sslType == 1032);
	}


	/**
	 * Extract the TCPIPSERVICE attribute
	 * @return the tcpipservice name
	 */
	public String getTcpipService()
	   throws InvalidRequestException
	{
		if (tcpipService == null)
		{
			EXTRACT (false);
		}

		return tcpipService;
	}


	/**
	 * Extract the port number attribute
	 * @return the connection port number
	 */
	public int getPortNumber()
	   throws InvalidRequestException
	{
		if (portNumNu == NOTSET)
		{
			EXTRACT (false);
		}

		return portNumNu;
	}


	/**
	 * Extract the authenticate attribute
	 * @return the authenticate value
	 */
	public int getAuthenticate()
	   throws InvalidRequestException
	{
		if (authenticate == NOTSET)
		{
			// This field uses the names-only extract, unlike privacy and the other int attributes,
			// which use the full extract.
			EXTRACT (true);
		}

		return authenticate;
	}


	/**
	 * Extract the privacy attribute
	 * @return the privacy value
	 */
	public int getPrivacy()
	   throws InvalidRequestException
	{
		if (privacy == NOTSET)
		{
			EXTRACT (false);
		}

		return privacy;
	}


	/**
	 * Extract the maximum data length attribute
	 * @return the maximum data length
	 */
	public int getMaxDataLen()
	   throws InvalidRequestException
	{
		if (maxDataLen == NOTSET)
		{
			EXTRACT (false);
		}

		return maxDataLen;
	}


	/**
	 * Reset the fields contained in this object so that they are
	 * extracted again on next use.
	 */
	protected void resetObject()
	{
		// Every cached field must go back to its unset marker here. Any field missed would keep
		// returning stale data, because each getter only extracts when its field is unset.
		clientName = null;
		serverName = null;
		clientAddr = null;
		serverAddr = null;

		clientAddrNu = null;
		serverAddrNu = null;
		clntAddr6Nu  = null;
		srvrAddr6Nu  = null;

		clntIpFamily = NOTSET;
		srvrIpFamily = NOTSET;

		sslType = NOTSET;

		tcpipService = null;
		portNumNu = NOTSET;
		authenticate = NOTSET;

		privacy = NOTSET;

		maxDataLen = NOTSET;
	}

}
