package com.ibm.cics.server;

import java.util.HashMap;
import java.util.Map;

/**The WSAContext class gives access to the WS-Addressing context held on a channel.

Trailing blanks are removed from the action, message id and relates-to 
strings returned.

Use the setChannel or setNationalLang methods to specify values for the
channel name or national language code. These values are used in methods 
to identify data values that are needed or are to be added or removed.
*/
public class WSAContext{
	private static final String COPYRIGHT =
	      "Licensed Materials - Property of IBM 5655-S97 " + 
	      "(c) Copyright IBM Corp. 2008, 2009 All Rights Reserved. " +
	      "US Government Users Restricted Rights - " +
	      "Use, duplication or disclosure restricted by " +
	      "GSA ADP Schedule Contract with IBM Corp.";
	public static final String SCCSID = "@(#) API/jcicsb/com/ibm/cics/server/WSAContext.java, Java-API, R660, PM23305 1.5.1.3 10/04/22 16:01:37";

	/**Represents Remote address EPR*/
	public static final int FROMEPR = 850;

	/**Represents Local address EPR*/
	public static final int TOEPR = 851;

	/**Represents Reply address EPR*/
	public static final int REPLYTOEPR = 852;

	/**Represents Fault address EPR*/
	public static final int FAULTTOEPR = 853;

	/**Represents Request Context indicator*/
	public static final int REQCONTEXT = 854;

	/**Represents Response Context indicator*/
	public static final int RESPCONTEXT = 855;
	
	/**Represents FullEPR value*/
	private static final int IALL = 856;
	
	/**Represents Metadata value*/
	private static final int IMETADATA = 857;

	/**Represents Reference Parameters value*/
	private static final int IREFPARMS = 858;
	
	/**Represents endpoint address value*/
	private static final int IADDRESS = 859;

	/**
	 * Channel name used by the instance methods. The getters and setters send an empty name as
	 * null, so "" and an unset channel behave the same.
	 */
	private String channel;
	
	/**
	 * Passed unchanged to every native call; it may be null.
	 */
	private String natlang;
	
	/**
	 * Delete the WSA channel.
	 * @param channel
	 * @throws IllegalStateException if the channel name is null or empty
	 * @throws InvalidRequestException
	 * @throws ChannelErrorException
	 */
	public static void delete(String channel)throws InvalidRequestException,ChannelErrorException,RecordNotFoundException{
     	// The static form rejects null or empty names itself, so DELETE never receives them.
     	if( channel == null || channel.equals("") )
     		throw new IllegalStateException("Null or empty Channel name");
     	DELETE(channel);
	}
	

	/**
	 * Instance method to delete the channel containing the underlying WSAContext
	 * @throws InvalidRequestException
	 * @throws ChannelErrorException
	 */
	public void delete()throws IllegalStateException,InvalidRequestException,ChannelErrorException,RecordNotFoundException{
     	// Unlike the getters and setters, delete() refuses to run without a channel name rather
     	// than sending null.
     	if( channel != null && !channel.equals("") )
     		DELETE(channel);
     	else
     		throw new IllegalStateException("Channel name not supplied");
	}
	
	/**
	 * The channel name set on this instance of WSAContext
	 * @return channel name
	 */
	public String getChannel(){
		return this.channel;
	}
	
	/**
	 * Set the channel name on this instance of WSAContext
	 * @param channel
	 */
	public void setChannel(String channel){
		this.channel = channel;
	}
	
	/**
	 * The national language code which determines the code page for any
	 * national language data to be returned or set on the WSA Containers
	 * @return natlang
	 */
	public String getNationalLang(){
		return this.natlang;
	}
	
	/**
	 * Set the national language code on this instance of WSAContext - can be
	 * null.
	 * @param natlang natlang
	 */
	public void setNationalLang(String natlang){
		this.natlang = natlang;
	}	
	
	/**
	 * Retrieve the Header &lt;ACTION&gt; field of the incoming/outgoing (behind the scenes) 
	 * SOAP Message from the incoming/outgoing  (behind the scenes) &lt;SOAPHEADER&gt; container.
	 * @param contextType - REQCONTEXT or RESPCONTEXT
	 * @throws IllegalArgumentException if contextType is not REQCONTEXT or RESPCONTEXT  
	 * @return String
	 * @throws InvalidRequestException
	 * @throws CCSIDErrorException
	 * @throws ChannelErrorException
	 * @throws RecordNotFoundException
	 */
	public String getAction(int contextType)throws IllegalArgumentException,InvalidRequestException,CCSIDErrorException,RecordNotFoundException,ChannelErrorException{
		String action = null;
		// Only REQCONTEXT and RESPCONTEXT are accepted. The check runs before any native call.
		if( (contextType != REQCONTEXT)&&(contextType != RESPCONTEXT) )
			throw new IllegalArgumentException("Context type not valid");

		String chn = this.channel;

		if( chn != null && chn.equals("") )
			chn = null;
		
		action = GETACTION(contextType,chn,natlang);
		// trim() drops the trailing blanks the class doc promises to remove, and leading
		// whitespace too. A null result is returned as null.
		if(action != null)
			action = action.trim();
		
		return action;
	}

	/**
	 * Set the &lt;ACTION&gt; field of the outbound SOAP response header, 
	 * - the &lt;SOAPHEADER&gt; container 
	 * @param   action -  the action to set
	 * @throws InvalidRequestException
	 * @throws CCSIDErrorException
	 * @throws ChannelErrorException
	 */
	public void setAction(String action)throws InvalidRequestException,CCSIDErrorException,ChannelErrorException{
    	String chn = this.channel;

    	if( chn != null && chn.equals("") )
    			chn = null;
    	// Each setter calls BUILD with only its own field filled in. The other strings are null,
    	// and eprType and eprPart are 0.
    	BUILD(chn,action,null,null,null,0,0,null,natlang); 
	}

	/**
	 * Retrieve the &lt;SOAPHEADER&gt; &lt;MSGID&gt; field from the incoming/outgoing (behind the scenes) 
	 * SOAP Message from the incoming/outgoing(behind the scenes) &lt;SOAPHEADER&gt; container.
	 * @param contextType - REQCONTEXT or RESPCONTEXT
	 * @throws IllegalArgumentException if contextType is not REQCONTEXT or RESPCONTEXT  
	 * @return String
	 * @throws InvalidRequestException
	 * @throws CCSIDErrorException
	 * @throws ChannelErrorException
	 * @throws RecordNotFoundException
	 */
	public String getMessageId(int contextType)throws IllegalArgumentException,InvalidRequestException,CCSIDErrorException,RecordNotFoundException,ChannelErrorException{
		String messageId = null;
		if( (contextType != REQCONTEXT)&&(contextType != RESPCONTEXT) )
			throw new IllegalArgumentException("Context type not valid");

		String chn = this.channel;

		if( chn != null && chn.equals("") )
			chn = null;
		
		messageId = GETMESSAGEID(contextType,chn,natlang);
		if( messageId != null ){
			messageId = messageId.trim();
			}
		return messageId;
	}

	/**
	 * Set the &lt;MESSAGEID&gt; header field of the outbound SOAP response (behind the scenes) 
	 * or fault header - the &lt;SOAPHEADER&gt; container.
	 * @param messageId The String containing the URI messageId
     * @throws InvalidRequestException
     * @throws ChannelErrorException
     * @throws CCSIDErrorException
	 */
	public void setMessageId(String messageId)throws InvalidRequestException,CCSIDErrorException,ChannelErrorException{
    	String chn = this.channel;

    	if( chn != null && chn.equals("") )
    			chn = null;
		
		BUILD(chn,null,messageId,null,null,0,0,null,natlang);
	}
		
	/**
	 * Retrieve a Map which represents the &lt;RELATESTO&gt; field(s) of the incoming/outgoing (behind the scenes) 
	 * SOAP Message from the incoming/outgoing (behind the scenes) &lt;SOAPHEADER&gt; container.  One or more &lt;RELATESTO&gt; 
	 * header fields can be present. contextType - REQCONTEXT or RESPCONTEXT
	 * @throws IllegalArgumentException if contextType is not REQCONTEXT or RESPCONTEXT  
	 * @return Map
	 * @throws InvalidRequestException
	 * @throws CCSIDErrorException
	 * @throws ChannelErrorException
	 * @throws RecordNotFoundException
	 */
	public Map<String,String> getRelatesTo(int contextType)throws IllegalArgumentException,InvalidRequestException,CCSIDErrorException,RecordNotFoundException,ChannelErrorException{
		// The map is never null; with no entries it comes back empty.
		Map<String,String> relatesTo = new HashMap<String, String>();

		String rString = null;
		if( (contextType != REQCONTEXT)&&(contextType != RESPCONTEXT) )
			throw new IllegalArgumentException("Context type not valid");
		
		String chn = this.channel;

		if( chn != null && chn.equals("") )
			chn = null;
		int i = 1; 		// Read entries by index until RESP2 12 reports the index is past the last one
		// At most 1024 entries are read. If RESP2 12 has not arrived by then, later entries are
		// not returned.
		while ( i <= 1024 ) {  
			try{
				rString = GETRELATES(contextType,chn,i++,natlang);
				// Each entry holds the URI in its first 255 characters and the relationship type
				// after them. For example, a 300-character entry gives a 255-character key field
				// and a 45-character value field, each trimmed. A repeated URI replaces the
				// earlier type.
				relatesTo.put(rString.substring(0,255).trim(),
						rString.substring(255).trim());
				}
			catch(InvalidRequestException ex){
				// Any other InvalidRequestException reaches the caller, and the entries read so
				// far are discarded.
				if( ex.getRESP2() != 12 )
					throw ex;
				break;
				}
			}
		return relatesTo;
	}

	/**
	 * Set the &lt;RELATESTO&gt; header field of the outbound SOAP response (behind the scenes) or fault header -
	 * the &lt;SOAPHEADER&gt; container. 
	 * @param relatesURI
	 * @param relatesType
     * @throws InvalidRequestException
     * @throws CCSIDErrorException
     * @throws ChannelErrorException
	 */
	public void setRelatesTo(String relatesURI,String relatesType)throws InvalidRequestException,CCSIDErrorException,ChannelErrorException{
    	String chn = this.channel;

    	if( chn != null && chn.equals("") )
    			chn = null;
		BUILD(chn,null,null,relatesURI,relatesType,0,0,null,natlang);
	}

	/**
	 * Set the &lt;RELATESTO&gt; header field of the outbound SOAP response (behind the scenes) or fault header -
	 * the &lt;SOAPHEADER&gt; container, without a relationship type.
	 * @param relatesURI
     * @throws InvalidRequestException
     * @throws CCSIDErrorException
     * @throws ChannelErrorException
	 */
	public void setRelatesTo(String relatesURI)throws InvalidRequestException,CCSIDErrorException,ChannelErrorException{
    	String chn = this.channel;

    	if( chn != null && chn.equals("") )
    			chn = null;
		BUILD(chn,null,null,relatesURI,null,0,0,null,natlang);
	}

	/**
	 * Retrieve the anyURI located within the EPR for Address. ie:Address contents. 
	 * from the incoming/outgoing (behind the scenes) SOAP Message - &lt;SOAPHEADER&gt; container read by the pipeline. 
	 * @param contextType - REQCONTEXT or RESPCONTEXT
	 * @param eprType one of FROMEPR, TOEPR, REPLYTOEPR or FAULTTOEPR 
	 * @return String
	 * @throws IllegalArgumentException if contextType or eprType are invalid  
	 * @throws InvalidRequestException
	 * @throws CCSIDErrorException
	 * @throws RecordNotFoundException
	 * @throws ChannelErrorException
	 */
	public String getEprAddress(int contextType,int eprType)throws IllegalArgumentException,InvalidRequestException,CCSIDErrorException,RecordNotFoundException,ChannelErrorException{
		// Default when there is no EPR or no Address element: the WS-Addressing anonymous URI.
		// This method therefore never returns null.
		String address = "http://www.w3.org/2005/08/addressing/anonymous";
		String epr = getEpr(contextType,eprType);

		if( epr != null ){
			String tag = ":Address>";
			int index1 = epr.indexOf(tag);
			if( index1 > -1 ){
				index1 += tag.length();
				int index2 = epr.substring(index1).indexOf(tag);
				while(epr.charAt(index1+index2) != '<')
					--index2;
				address = epr.substring(index1,index1+index2).replace("&lt;", "<").replace("&gt;", ">")
						.replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
				}
			}
		return address;
		}

	/**
	 * Set the address of an EPR &lt;ENDPOINT&gt; header field in the
	 * outbound SOAP response (behind the scenes) or fault header. 
	 * @param eprType one of FROMEPR, TOEPR, REPLYTOEPR or FAULTTOEPR
	 * @param value the String to be saved on the EPR ADDRESS field 
     * @throws InvalidRequestException
     * @throws CCSIDErrorException
	 * @throws IllegalArgumentException when the eprType is invalid
     * @throws ChannelErrorException
	 */
	public void setEprAddress(int eprType,String value) 
	throws IllegalArgumentException,InvalidRequestException,CCSIDErrorException,ChannelErrorException{
		if( (eprType != TOEPR) && 
			(eprType != FROMEPR) && 
			(eprType != REPLYTOEPR )&& 
			(eprType != FAULTTOEPR ) )
			throw new IllegalArgumentException("EPR type not valid");

    	String chn = this.channel;

    	if( chn != null && chn.equals("") )
    			chn = null;
		
		// IADDRESS replaces only the address part of the EPR. The sibling setters pass IREFPARMS,
		// IMETADATA or IALL for the other parts.
		BUILD(chn,null,null,null,null,eprType,IADDRESS,value,natlang); 
	}

	/**
	 * Retrieve the String representing the &lt;REFERENCEPARAMS&gt; field of the incoming/outgoing
	 * (behind the scenes) SOAP Message from the incoming/outgoing (behind the scenes) &lt;SOAPHEADER&gt;
	 * container.  
	 * @param contextType - REQCONTEXT or RESPCONTEXT
	 * @param eprType one of FROMEPR, TOEPR, REPLYTOEPR or FAULTTOEPR 
	 * @return String
	 * @throws IllegalArgumentException if contextType or eprType are invalid  
	 * @throws InvalidRequestException
	 * @throws CCSIDErrorException
	 * @throws RecordNotFoundException
	 * @throws ChannelErrorException
	 */
	public String getEprRefParms(int contextType,int eprType)throws IllegalArgumentException,InvalidRequestException,CCSIDErrorException,RecordNotFoundException,ChannelErrorException{
		String refParms = null;
		String epr = getEpr(contextType,eprType);
		// Returns null, not a default, when there is no EPR or no ReferenceParameters element.
		if( epr != null ){
			String tag = ":ReferenceParameters>";
			int index1 = epr.indexOf(tag);
			if( index1 > -1 ){
				index1 += tag.length();
				// The ending tag search is reverse from the starting tag.
				int index2 = epr.substring(index1).lastIndexOf(tag);
				// lastIndexOf finds the final ":ReferenceParameters>", so nested elements with the
				// same local name stay in the result. The walk back to '<' then drops the closing
				// tag's prefix.
				while(epr.charAt(index1+index2) != '<')
					--index2;
				refParms = epr.substring(index1,index1+index2);
				}
			}
		return refParms;
		}

	/**
	 * Set the &lt;REFERENCEPARAMS&gt; field of the outbound SOAP response (behind the scenes) or fault header -
	 * the &lt;SOAPHEADER&gt; container. 
	 * @param eprType one of FROMEPR, TOEPR, REPLYTOEPR or FAULTTOEPR 
	 * @param value the String to be saved on the EPR REFPARMS field
     * @throws InvalidRequestException
     * @throws CCSIDErrorException
	 * @throws IllegalArgumentException when the eprType is invalid
     * @throws ChannelErrorException
	 */
	public void setEprRefParms(int eprType,String value) 
	throws IllegalArgumentException,InvalidRequestException,CCSIDErrorException,ChannelErrorException{
		if( (eprType != TOEPR) && 
			(eprType != FROMEPR) && 
			(eprType != REPLYTOEPR )&& 
			(eprType != FAULTTOEPR ) )
			throw new IllegalArgumentException("EPR type not valid");

    	String chn = this.channel;

    	if( chn != null && chn.equals("") )
    			chn = null;
		
		BUILD(chn,null,null,null,null,eprType,IREFPARMS,value,natlang);
	}

	/**
	 * Retrieve the String representing the &lt;METADATA&gt; field of the incoming/outgoing
	 * (behind the scenes) SOAP Message from the incoming/outgoing (behind the scenes) &lt;SOAPHEADER&gt;
	 * container.  
	 * @param contextType - REQCONTEXT or RESPCONTEXT
	 * @param eprType one of FROMEPR, TOEPR, REPLYTOEPR or FAULTTOEPR 
	 * @return String
	 * @throws IllegalArgumentException if contextType or eprType are invalid  
	 * @throws InvalidRequestException
	 * @throws CCSIDErrorException
	 * @throws RecordNotFoundException
	 * @throws ChannelErrorException
	 */
	public String getEprMetadata(int contextType,int eprType)throws IllegalArgumentException,InvalidRequestException,CCSIDErrorException,RecordNotFoundException,ChannelErrorException{
		String metadata = null;
		String epr = getEpr(contextType,eprType);
		// Same extraction as getEprRefParms, applied to the Metadata element; returns null when it
		// is absent.
		if( epr != null ){
			String tag = ":Metadata>";
			int index1 = epr.indexOf(tag);
			if( index1 > -1 ){
				index1 += tag.length();
				// The ending tag search is reverse from the starting tag.
				int index2 = epr.substring(index1).lastIndexOf(tag);
				while(epr.charAt(index1+index2) != '<')
					--index2;
				metadata = epr.substring(index1,index1+index2);
				}
			}
		return metadata;
		}

	/**
	 * Set the METADATA field of the outbound SOAP response (behind the scenes) or fault header -
	 * the &lt;SOAPHEADER&gt; container METADATA. 
	 * @param eprType one of FROMEPR, TOEPR, REPLYTOEPR or FAULTTOEPR 
	 * @param value the String to be saved on the EPR METADATA field
     * @throws InvalidRequestException
     * @throws CCSIDErrorException
	 * @throws IllegalArgumentException when the eprType is invalid
     * @throws ChannelErrorException
	 */
	public void setEprMetadata(int eprType,String value) 
	throws IllegalArgumentException,InvalidRequestException,CCSIDErrorException,ChannelErrorException{
		if( (eprType != TOEPR) && 
			(eprType != FROMEPR) && 
			(eprType != REPLYTOEPR )&& 
			(eprType != FAULTTOEPR ) )
			throw new IllegalArgumentException("EPR type not valid");

    	String chn = this.channel;

    	if( chn != null && chn.equals("") )
    			chn = null;
		
		BUILD(chn,null,null,null,null,eprType,IMETADATA,value,natlang);
	}
	
	/**
	 * Retrieve the String representing the EPR &lt;ENDPOINT&gt; field of the incoming/outgoing
	 * (behind the scenes) SOAP Message from the incoming/outgoing (behind the scenes) &lt;SOAPHEADER&gt;
	 * container.  
	 * @param contextType - REQCONTEXT or RESPCONTEXT
	 * @param eprType one of FROMEPR, TOEPR, REPLYTOEPR or FAULTTOEPR 
	 * @return String
	 * @throws IllegalArgumentException if contextType or eprType are invalid  
	 * @throws InvalidRequestException
	 * @throws CCSIDErrorException
	 * @throws RecordNotFoundException
	 * @throws ChannelErrorException
	 */
	public String getEpr(int contextType,int eprType)throws IllegalArgumentException,InvalidRequestException,CCSIDErrorException,RecordNotFoundException,ChannelErrorException{
		// The context type is checked first, so a call with both values invalid reports the
		// context type.
		if( (contextType != REQCONTEXT)&&(contextType != RESPCONTEXT) )
			throw new IllegalArgumentException("Context type not valid");
		else
		if( (eprType != TOEPR) && 
			(eprType != FROMEPR) && 
			(eprType != REPLYTOEPR )&& 
			(eprType != FAULTTOEPR ) )
			throw new IllegalArgumentException("EPR type not valid");

		String chn = this.channel;

		if( chn != null && chn.equals("") )
			chn = null;

		// IALL asks for the whole EPR. The address, reference-parameter and metadata getters all
		// parse this one string rather than asking for their parts.
		return GETEPR(contextType,chn,eprType,IALL,natlang);
		}

	/**
	 * Set an EPR &lt;ENDPOINT&gt; header field in the
	 * outbound SOAP response (behind the scenes) or fault header - 
	 * the  &lt;SOAPHEADER&gt; container. 
	 * @param eprType one of FROMEPR, TOEPR, REPLYTOEPR or FAULTTOEPR
	 * @param eprString String representing the entire content of the EPR ENDPOINT field
     * @throws InvalidRequestException
     * @throws CCSIDErrorException
	 * @throws IllegalArgumentException when the eprType is invalid
     * @throws ChannelErrorException
	 */
	public void setEpr(int eprType,String eprString) 
	throws IllegalArgumentException,InvalidRequestException,CCSIDErrorException,ChannelErrorException{
		if( (eprType != TOEPR) && 
			(eprType != FROMEPR) && 
			(eprType != REPLYTOEPR )&& 
			(eprType != FAULTTOEPR ) )
			throw new IllegalArgumentException("EPR type not valid");

    	String chn = this.channel;

    	if( chn != null && chn.equals("") )
    			chn = null;
		
		// IALL replaces the EPR as a whole with eprString.
		BUILD(chn,null,null,null,null,eprType,IALL,eprString,natlang);
	}

	private final static native void BUILD(String channel,String action,
										   String messageId,String relatesURI,
										   String relatesType,int eprType,
										   int eprPart,String value,String natlang)
	throws InvalidRequestException,CCSIDErrorException;
	private final static native String GETEPR(int contextType,String channel,
										   int eprType,
										   int item,String natlang)
	throws InvalidRequestException,CCSIDErrorException,RecordNotFoundException;
	/**
	 * The index is 1-based; getRelatesTo starts reading at 1.
	 */
	private final static native String GETRELATES(int contextType,String channel,
										   int index,String natlang)
	throws InvalidRequestException,CCSIDErrorException,RecordNotFoundException;
	private final static native String GETACTION(int contextType,String channel,
										   String natlang)
	throws InvalidRequestException,CCSIDErrorException,RecordNotFoundException;
	private final static native String GETMESSAGEID(int contextType,String channel,
										   String natlang)
	throws InvalidRequestException,CCSIDErrorException,RecordNotFoundException;
	private final static native void DELETE(String channel)
	throws InvalidRequestException,ChannelErrorException,RecordNotFoundException;
}
