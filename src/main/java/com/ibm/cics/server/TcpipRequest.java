/*
 * Gives a TCP/IP request's connection and certificate data for the current thread, and clears it
 * when the task ends. Three static ThreadLocal slots hold one TcpipInfo and two CertificateInfo
 * objects, so all instances on a thread share them and instances on other threads never do. Each
 * getter creates its slot's object on first use and then returns that same object.
 * drive_ibmJVMTidyUp resets and removes all three, so a later call on the thread builds fresh
 * objects. Body, conversion and content handling are left to subclasses.
 */
package com.ibm.cics.server;

/**
 * The base of a request that reached the task over TCP/IP. It offers the
 * connection data of the thread's request through TcpipInfo and CertificateInfo.
 */
public abstract class TcpipRequest implements TidyUpOnTermination
{
	/**
	 * Static, so the cached TcpipInfo belongs to the thread rather than to this object; two
	 * requests handled on one thread see the same one.
	 */
	private static ThreadLocal<TcpipInfo> TInfo = new ThreadLocal<TcpipInfo>();
	private static ThreadLocal<CertificateInfo> owner = new ThreadLocal<CertificateInfo>();
	private static ThreadLocal<CertificateInfo> issuer = new ThreadLocal<CertificateInfo>();

	/**
	 * Lazily creates the thread's TcpipInfo. Every connection getter below goes through here, so
	 * the first getter called on a thread builds the object and the rest reuse it.
	 */
	private static TcpipInfo info() {
		if (TInfo.get() == null)
			TInfo.set(new TcpipInfo());
		return TInfo.get();
	}

	public String getClientHostName() throws InvalidRequestException {
		return info().getClientHostName();
	}

	public String getServerHostName() throws InvalidRequestException {
		return info().getServerHostName();
	}

	public String getClientAddress() throws InvalidRequestException {
		return info().getClientAddress();
	}

	public String getServerAddress() throws InvalidRequestException {
		return info().getServerAddress();
	}

	public byte[] getClientHostAddress() throws InvalidRequestException {
		return info().getClientHostAddress();
	}

	public byte[] getServerHostAddress() throws InvalidRequestException {
		return info().getServerHostAddress();
	}

	public byte[] getClientHostAddress6() throws InvalidRequestException {
		return info().getClientHostAddress6();
	}

	public byte[] getServerHostAddress6() throws InvalidRequestException {
		return info().getServerHostAddress6();
	}

	public int getClientIpFamily() throws InvalidRequestException {
		return info().getClientIpFamily();
	}

	public int getServerIpFamily() throws InvalidRequestException {
		return info().getServerIpFamily();
	}

	public boolean isSSL() throws InvalidRequestException {
		return info().isSSL();
	}

	public boolean isClientAuth() throws InvalidRequestException {
		return info().isClientAuth();
	}

	public String getTcpipService() throws InvalidRequestException {
		return info().getTcpipService();
	}

	public int getPortNumber() throws InvalidRequestException {
		return info().getPortNumber();
	}

	public int getAuthenticate() throws InvalidRequestException {
		return info().getAuthenticate();
	}

	public int getPrivacy() throws InvalidRequestException {
		return info().getPrivacy();
	}

	public int getMaxDataLen() throws InvalidRequestException {
		return info().getMaxDataLen();
	}

	/**
	 * Returns the certificate of the client (CertificateInfo.OWNER) or of its
	 * issuer (CertificateInfo.ISSUER).
	 * @exception InvalidRequestException the request came without a certificate.
	 */
	public CertificateInfo getCertificateInfo(int ownerIssuer) throws InvalidRequestException {
		// Any value other than CertificateInfo.ISSUER selects the owner slot, so at most two
		// certificate objects exist per thread.
		ThreadLocal<CertificateInfo> held = (ownerIssuer == CertificateInfo.ISSUER) ? issuer : owner;
		// Built once per slot with the selector it was first asked for, and returned unchanged on
		// later calls until the tidy-up clears it.
		if (held.get() == null)
			held.set(new CertificateInfo(ownerIssuer));
		return held.get();
	}

	public abstract void setServerConvert();

	public abstract void setNoServerConvert();

	public abstract void setClientCodePage(String characterset);

	public abstract void setCharacterset(String characterset);

	public abstract void setHostCodePage(String hostCodePage);

	public abstract void setNoTruncate();

	public abstract void setTruncate();

	public abstract void setMaxLength(int maxlength) throws LengthErrorException;

	public abstract byte[] getContent(String hostCodePage, String characterset)
		throws InvalidRequestException, RecordNotFoundException, NonHttpDataException;

	public abstract byte[] getContent()
		throws InvalidRequestException, RecordNotFoundException, NonHttpDataException;

	public abstract Container getContentAsContainer(String containerName, String channelName)
		throws InvalidRequestException, RecordNotFoundException, ChannelErrorException, ContainerErrorException;

	public abstract Container getContentAsContainer(String containerName)
		throws InvalidRequestException, RecordNotFoundException, ChannelErrorException, ContainerErrorException;

	public abstract boolean isBodyComplete();

	public abstract boolean isBodyTruncated();

	public abstract boolean isBodyPartial();

	public abstract String getBodyCharset() throws InvalidRequestException;

	public abstract String getMediaType() throws InvalidRequestException;

	/**
	 * Resets and releases the connection data held for this thread.
	 */
	public void drive_ibmJVMTidyUp() {
		// Each slot is checked first, so a slot never used on this thread is skipped rather than
		// created. resetObject runs before remove, so the object itself is cleared and not only
		// the thread's reference to it.
		if (TInfo.get() != null) {
			TInfo.get().resetObject();
			TInfo.remove();
		}
		if (owner.get() != null) {
			owner.get().resetObject();
			owner.remove();
		}
		if (issuer.get() != null) {
			issuer.get().resetObject();
			issuer.remove();
		}
	}
}
