package com.ibm.cics.server;

//
// class Document
//
public class Document
{
  private static final String sccsid="@(#) API/jcicsc/com/ibm/cics/server/Document.java, Java-API, R660, PM23305 1.27.1.3 10/04/22 16:01:41";
  //------------------------------------------------------------------------------------------------
  // instance variables
  //
  Gas gas;

  /**
    Indicate for all numeric parameters that it has been not set.
  **/
  public static final int NOTSET = -1;

  /**
   * The 'documentToken' returned after a DocumentCreate() or returned by a DocumentInsert()
   */
  private byte[] docToken = null;
  /**
   * This holds NOTSET until a retrieve sets it, and goes back to NOTSET on delete.
   */
  private int    docSize = NOTSET;
  private byte[] doc     = null;

  /**
   * Once this is true, every public method except setSymbolList(null) throws
   * RecordNotFoundException with RESP2_DOCUMENT_DELETED.
   */
  private boolean docDeleted = false;

  private static final int RESP2_DOCUMENT_DELETED = 1;
  private static final int RESP2_FROM_DOCUMENT_DELETED = 2;

  private native void CREATE() throws InvalidRequestException;

  private native void INSERT( byte[] code_docToken
                             ,byte[] code_fromData
                             ,byte[] code_textData
                             ,byte[] code_binaryData
                             ,int    code_binaryLen
                             ,String code_symbol
                             ,String code_template
                             ,byte[]code_fromDocToken
                             ,String code_bookmark
                             ,String code_hostCodePage
                             ,String code_locationAt
                             ,String code_locationTo ) throws DuplicateRecordException, InvalidRequestException, NotAuthorisedException, RecordNotFoundException, TemplateErrorException;

  private native void RETRIEVE( byte[]  code_docToken
                               ,String  code_characterset
                               ,boolean code_dataOnly ) throws InvalidRequestException;

  private native void SET( byte[]  code_docToken
                          ,byte[] code_symbol
                          ,byte[] code_value
                          ,int code_valueLength
                          ,byte[] code_symbolString
                          ,char code_delim
                          ,boolean  code_Unescaped ) throws InvalidRequestException, RecordNotFoundException, SymbolErrorException, LengthErrorException;

  private native void DELETE( byte[] code_docToken ) throws RecordNotFoundException;


  //------------------------------------------------------------------------------------------------
  // constructors
  //
  /**
  Obtains a document token for a new, empty document.
  **/
  public Document() throws InvalidRequestException
  {
    CREATE();
  }
  //------------------------------------------------------------------------------------------------

  /**
  Creates a document from data retrieved using the DocumentRetrieve call.

  @param from The data retrieved from a DocumentRetrieve call.
  **/
  public void createFromDocRetrieve( byte[] from ) throws DuplicateRecordException, InvalidRequestException, NotAuthorisedException, RecordNotFoundException, TemplateErrorException
  {
    if(docDeleted){throw new RecordNotFoundException( "Document deleted", RESP2_DOCUMENT_DELETED);}
    // INSERT arguments are positional. Here only the from-data slot and its length are set, and
    // every other source and location slot is null.
    INSERT( docToken,from, null, null,from.length, null,null,null,null,null,null,null );
  }

  /**
  Creates a document from data retrieved using a DocumentTemplate call.

  @param from The template data retrieved from a DocumentRetrieve call.
  **/
  public void createFromTemplate( String from ) throws DuplicateRecordException, InvalidRequestException, NotAuthorisedException, RecordNotFoundException, TemplateErrorException
  {
    if(docDeleted){throw new RecordNotFoundException( "Document deleted", RESP2_DOCUMENT_DELETED );}
    INSERT( docToken,from.getBytes(), null, null,from.getBytes().length, null,null,null,null,null,null,null );
  }

  /**
  Creates a document from text data.

  @param text The text.
  **/
  public void createText( String text ) throws DuplicateRecordException, InvalidRequestException, NotAuthorisedException, RecordNotFoundException, TemplateErrorException
  {
    createText( text, null );
  }



  /**
  Creates a document from text data.

  @param text The text.
  @param hostCodePage The host code page value
  **/
  public void createText( String text, String hostCodePage ) throws DuplicateRecordException, InvalidRequestException, NotAuthorisedException, RecordNotFoundException, TemplateErrorException
  {
    if(docDeleted){throw new RecordNotFoundException( "Document deleted", RESP2_DOCUMENT_DELETED );}
    // The host code page is padded or cut to 8 characters, and null stays null.
    hostCodePage = spacePad( hostCodePage, 8 );
    INSERT( docToken,null, text.getBytes(), null, text.getBytes().length, null,null,null,null,hostCodePage,null,null );
  }

  /**
  Creates a document from binary.

  @param binary The binary data.
  **/
  public void createBinary( byte[] binary ) throws DuplicateRecordException, InvalidRequestException, NotAuthorisedException, RecordNotFoundException, TemplateErrorException
  {
    if(docDeleted){throw new RecordNotFoundException( "Document deleted", RESP2_DOCUMENT_DELETED );}
    INSERT( docToken,null, null, binary, binary.length, null,null,null,null,null,null,null );
  }

  /**
  Creates a document from a document.

  @param fromDoc The doc.
  **/
  public void createFromDoc( Document fromDoc ) throws DuplicateRecordException, InvalidRequestException, NotAuthorisedException, RecordNotFoundException, TemplateErrorException
  {
    if(docDeleted){throw new RecordNotFoundException( "Document deleted", RESP2_DOCUMENT_DELETED );}

    // have to check fromDoc is valid. Can only do this by getting it's token and seeing what happens. If an exception, carry on and report.
    try
    {
      // getDocToken throws when fromDoc has been deleted. Catching it here reports
      // RESP2_FROM_DOCUMENT_DELETED, so the caller can tell the source document from this one.
      fromDoc.getDocToken();
    }
    catch(Exception e)
    {
      throw new RecordNotFoundException( "fromDoc deleted", RESP2_FROM_DOCUMENT_DELETED);
    }

    // A length of NOTSET is passed whenever no data buffer is supplied, that is when the source is a
    // token, template, symbol or bookmark.
    INSERT( docToken,null, null, null, NOTSET, null,null,fromDoc.getDocToken(),null,null,null,null );
  }

  /**
  Creates a template.

  @param template The template
  **/
  public void createTemplate( String template ) throws DuplicateRecordException, InvalidRequestException, NotAuthorisedException, RecordNotFoundException, TemplateErrorException
  {
    createTemplate( template, null );
  }



  /**
  Creates a document from a template.

  @param template The template
  @param hostCodePage The host code page value
  **/
  public void createTemplate( String template, String hostCodePage ) throws DuplicateRecordException, InvalidRequestException, NotAuthorisedException, RecordNotFoundException, TemplateErrorException
  {
    hostCodePage = spacePad( hostCodePage, 8 );
    // Template names are fixed at 48 characters, symbols at 32 and bookmarks at 16, all space
    // padded.
    template = spacePad( template, 48 );
    if(docDeleted){throw new RecordNotFoundException( "Document deleted", RESP2_DOCUMENT_DELETED );}
    INSERT( docToken,null, null, null, NOTSET, null,template,null,null,hostCodePage,null,null );
  }

  //------------------------------------------------------------------------------------------------

  /**
  Returns the document token for this document.

  @return byte[] a byte array representing the document token
  @exception RecordNotFoundException If the document has been deleted.
  **/
  public byte[] getDocToken() throws RecordNotFoundException
  {
    if(docDeleted){throw new RecordNotFoundException( "Document deleted", RESP2_DOCUMENT_DELETED );}
    return docToken;
  }

  /**
  Returns the size of the retrieved document.

  This will only return the correct size if one of the retrieve methods have been called.
  If one of the add methods has been called to add data to the document in the meantime,
  the size returned will be incorrect. If a retrieve method is called, the size is reset.

  @return the size of the retrieved document
  **/
  public int getDocSize() throws RecordNotFoundException
  {
    if(docDeleted){throw new RecordNotFoundException( "Document deleted", RESP2_DOCUMENT_DELETED );}
    return docSize;
  }

  //------------------------------------------------------------------------------------------------

  /**
  Appends to a document from data retrieved using the DocumentRetrieve call.

  @param from The data retrieved from a DocumentRetrieve call.
  **/
  public void appendFromDocRetrieve( byte[] from ) throws DuplicateRecordException, InvalidRequestException, NotAuthorisedException, RecordNotFoundException, TemplateErrorException
  {
    if(docDeleted){throw new RecordNotFoundException( "Document deleted", RESP2_DOCUMENT_DELETED );}
    INSERT( docToken,from,null,null,from.length, null,null,null,null,null,null,null );
  }

  /**
  Appends from a document from data retrieved using a DocumentTemplate call.

  @param from The template data retrieved from a DocumentRetrieve call.
  **/
  public void appendFromTemplate( String from ) throws DuplicateRecordException, InvalidRequestException, NotAuthorisedException, RecordNotFoundException, TemplateErrorException
  {
    if(docDeleted){throw new RecordNotFoundException( "Document deleted", RESP2_DOCUMENT_DELETED );}
    INSERT( docToken,from.getBytes(),null,null,from.getBytes().length, null,null,null,null,null,null,null );
  }

  /**
  Appends binary data to a document.

  @param binary The binary data.
  **/
  public void appendBinary( byte[] binary ) throws DuplicateRecordException, InvalidRequestException, NotAuthorisedException, RecordNotFoundException, TemplateErrorException
  {
    if(docDeleted){throw new RecordNotFoundException( "Document deleted", RESP2_DOCUMENT_DELETED );}
    INSERT( docToken,null, null, binary, binary.length, null,null,null,null,null,null,null );
  }


  /**
  Appends text data to a document.

  @param text The text.
  **/
  public void appendText( String text ) throws DuplicateRecordException, InvalidRequestException, NotAuthorisedException, RecordNotFoundException, TemplateErrorException
  {
    appendText( text, null );
  }



  /**
  Appends text data to a document.

  @param text The text.
  @param hostCodePage The host code page value
  **/
  public void appendText( String text, String hostCodePage ) throws DuplicateRecordException, InvalidRequestException, NotAuthorisedException, RecordNotFoundException, TemplateErrorException
  {
    hostCodePage = spacePad( hostCodePage, 8 );
    if(docDeleted){throw new RecordNotFoundException( "Document deleted", RESP2_DOCUMENT_DELETED );}
    INSERT( docToken,null, text.getBytes(), null, text.getBytes().length, null,null,null,null,hostCodePage,null,null );
  }


  /**
  Append a line to a document.

  A CRLF is appended to the passed string before appending it to the document.

  @param text The text to append.
  @param hostCodePage The host code page value
  **/
  public void appendLine( String text, String hostCodePage ) throws DuplicateRecordException, InvalidRequestException, NotAuthorisedException, RecordNotFoundException, TemplateErrorException
  {
    byte[] textBytes = text.getBytes();
    int textLen = textBytes.length;
    byte[] baText = new byte[textLen+2];

    System.arraycopy( textBytes, 0, baText, 0, textLen );
    // CR and LF, encoded as the text beside them is
    System.arraycopy( "\r\n".getBytes(), 0, baText, textLen, 2 );
    hostCodePage = spacePad( hostCodePage, 8 );
    if(docDeleted){throw new RecordNotFoundException( "Document deleted", RESP2_DOCUMENT_DELETED );}
    INSERT( docToken,null, baText, null, textLen+2, null,null,null,null,hostCodePage,null,null );
  }

  /**
  Append a CRLF to a document
  **/
  public void appendCRLF() throws DuplicateRecordException, InvalidRequestException, NotAuthorisedException, RecordNotFoundException, TemplateErrorException
  {
    if(docDeleted){throw new RecordNotFoundException( "Document deleted", RESP2_DOCUMENT_DELETED );}
    // These are the same two line-end bytes as appendLine, but no host code page is passed.
    byte[] newLine = "\r\n".getBytes();
    INSERT( docToken,null, newLine, null, 2, null,null,null,null,null,null,null );
  }


  /**
  Generates printable data from a document symbol.
  **/
  public void appendSymbol( String symbol ) throws DuplicateRecordException, InvalidRequestException, NotAuthorisedException, RecordNotFoundException, TemplateErrorException
  {
    appendSymbol( symbol, null );
  }

  /**
  Generates printable data from a document symbol.

  @param symbol The symbol.
  @param hostCodePage The host code page value
  **/
  public void appendSymbol( String symbol, String hostCodePage ) throws DuplicateRecordException, InvalidRequestException, NotAuthorisedException, RecordNotFoundException, TemplateErrorException
  {
    symbol = spacePad( symbol, 32 );
    hostCodePage = spacePad( hostCodePage, 8 );
    if(docDeleted){throw new RecordNotFoundException( "Document deleted", RESP2_DOCUMENT_DELETED );}
    INSERT( docToken,null,null,null,NOTSET,symbol,null,null,null,hostCodePage,null,null );
  }

  /**
  Appends a template to a document.

  @param template The template
  **/
  public void appendTemplate( String template ) throws DuplicateRecordException, InvalidRequestException, NotAuthorisedException, RecordNotFoundException, TemplateErrorException
  {
    appendTemplate( template, null );
  }



  /**
  Appends a template to a document.

  @param template The template
  @param hostCodePage The host code page value
  **/
  public void appendTemplate( String template, String hostCodePage ) throws DuplicateRecordException, InvalidRequestException, NotAuthorisedException, RecordNotFoundException, TemplateErrorException
  {
    template = spacePad( template, 48 );
    hostCodePage = spacePad( hostCodePage, 8 );
    if(docDeleted){throw new RecordNotFoundException( "Document deleted", RESP2_DOCUMENT_DELETED );}
    INSERT( docToken,null, null, null, NOTSET, null,template,null,null,hostCodePage,null,null );
  }

  /**
  Inserts a copy of one document into another.

  @param doc A doc that will be appended to the one calling this method
  **/
  public void appendDocument( Document doc ) throws DuplicateRecordException, InvalidRequestException, NotAuthorisedException, RecordNotFoundException, TemplateErrorException
  {
    if(docDeleted){throw new RecordNotFoundException( "Document deleted", RESP2_DOCUMENT_DELETED );}
    // There is no separate check of doc here, so a deleted doc surfaces from doc.getDocToken with
    // RESP2_DOCUMENT_DELETED, not RESP2_FROM_DOCUMENT_DELETED.
    INSERT( docToken,null, null, null, NOTSET, null,null,doc.getDocToken(),null,null,null,null );
  }


  /**
  Inserts a bookmark into a document.

  @param bookmark The bookmark
  **/
  public void appendBookmark( String bookmark ) throws DuplicateRecordException, InvalidRequestException, NotAuthorisedException, RecordNotFoundException, TemplateErrorException
  {
    bookmark = spacePad( bookmark, 16 );
    if(docDeleted){throw new RecordNotFoundException( "Document deleted", RESP2_DOCUMENT_DELETED );}
    INSERT( docToken,null, null, null, NOTSET, null,null,null,bookmark,null,null,null );
  }

  //------------------------------------------------------------------------------------------------

  /**
  Inserts from document retrieve to a document.

  The inserted document is placed at the specified document reference point:
  *  PARA (start of paragraph)
  *  LINE (start of line)
  *  VISI (start of visible data)
  *  LOGI (start of logical data)
  *  SYMB (start of identified symbol)
  *  BKMK (start of identified BOOKMARK)
  *  PAGE (start of identified PAGE)
  *  FIRS (start of document)
  *  LAST (end of document).

  Caution:
  Adding information to a document might result in the data no longer matching the indirectly
  referenced template causing subsequent users to be unable to retrieve or modify the document.
  To prevent the user from encountering such problems you might need to use document locking.
  You can reference only one document each time you invoke this command.

  @param from The data retrieved from a DocumentRetrieve call.
  @param locn A document reference point
  **/
  public void insertFromDocRetrieve( byte[] from, DocumentLocation locn ) throws DuplicateRecordException, InvalidRequestException, NotAuthorisedException, RecordNotFoundException, TemplateErrorException
  {
    if(docDeleted){throw new RecordNotFoundException( "Document deleted", RESP2_DOCUMENT_DELETED );}
    INSERT( docToken,from,null,null,from.length, null,null,null,null,null,locn.getAt(),locn.getTo() );
  }

  /**
  Inserts from document template to a document.

  The inserted document is placed at the specified document reference point:
  *  PARA (start of paragraph)
  *  LINE (start of line)
  *  VISI (start of visible data)
  *  LOGI (start of logical data)
  *  SYMB (start of identified symbol)
  *  BKMK (start of identified BOOKMARK)
  *  PAGE (start of identified PAGE)
  *  FIRS (start of document)
  *  LAST (end of document).

  Caution:
  Adding information to a document might result in the data no longer matching the indirectly
  referenced template causing subsequent users to be unable to retrieve or modify the document.
  To prevent the user from encountering such problems you might need to use document locking.
  You can reference only one document each time you invoke this command.

  @param from The data retrieved from a DocumentRetrieve call.
  @param locn A document reference point identifying where to start the insert
  **/
  public void insertFromTemplate( String from, DocumentLocation locn ) throws DuplicateRecordException, InvalidRequestException, NotAuthorisedException, RecordNotFoundException, TemplateErrorException
  {
    if(docDeleted){throw new RecordNotFoundException( "Document deleted", RESP2_DOCUMENT_DELETED );}
    INSERT( docToken,from.getBytes(),null,null,from.getBytes().length, null,null,null,null,null,locn.getAt(),locn.getTo() );
  }

  /**
  Inserts binary data into a document.

  @param binary The binary data.
  @param locn A document reference point
  **/
  public void insertBinary( byte[] binary, DocumentLocation locn ) throws DuplicateRecordException, InvalidRequestException, NotAuthorisedException, RecordNotFoundException, TemplateErrorException
  {
    if(docDeleted){throw new RecordNotFoundException( "Document deleted", RESP2_DOCUMENT_DELETED );}
    INSERT( docToken,null, null, binary, binary.length, null,null,null,null,null,locn.getAt(),locn.getTo() );
  }


  /**
  Inserts text into a document.

  @param text The text.
  @param locn A document reference point
  **/
  public void insertText( String text, DocumentLocation locn ) throws DuplicateRecordException, InvalidRequestException, NotAuthorisedException, RecordNotFoundException, TemplateErrorException
  {
    insertText( text, null, locn );
  }



  /**
  Inserts text into a document.

  @param text The text.
  @param hostCodePage The host code page value
  @param locn A document reference point
  **/
  public void insertText( String text, String hostCodePage, DocumentLocation locn ) throws DuplicateRecordException, InvalidRequestException, NotAuthorisedException, RecordNotFoundException, TemplateErrorException
  {
    hostCodePage = spacePad( hostCodePage, 8 );
    if(docDeleted){throw new RecordNotFoundException( "Document deleted", RESP2_DOCUMENT_DELETED );}
    INSERT( docToken,null, text.getBytes(), null, text.getBytes().length, null,null,null,null,hostCodePage,locn.getAt(),locn.getTo() );
  }


  /**
  Inserts printable data into a document based on a document symbol.
  **/
  public void insertSymbol( String symbol, DocumentLocation locn ) throws DuplicateRecordException, InvalidRequestException, NotAuthorisedException, RecordNotFoundException, TemplateErrorException
  {
    insertSymbol( symbol, null, locn );
  }

  /**
  Inserts printable data into a document based on a document symbol.

  @param symbol The symbol.
  @param hostCodePage The host code page value
  @param locn A document reference point
  **/
  public void insertSymbol( String symbol, String hostCodePage, DocumentLocation locn ) throws DuplicateRecordException, InvalidRequestException, NotAuthorisedException, RecordNotFoundException, TemplateErrorException
  {
    symbol = spacePad( symbol, 32 );
    hostCodePage = spacePad( hostCodePage, 8 );
    if(docDeleted){throw new RecordNotFoundException( "Document deleted", RESP2_DOCUMENT_DELETED );}
    INSERT( docToken,null,null,null,NOTSET,symbol,null,null,null,hostCodePage,locn.getAt(),locn.getTo() );
  }

  /**
  Inserts a template into a document.

  @param template The template
  @param locn A document reference point
  **/
  public void insertTemplate( String template, DocumentLocation locn ) throws DuplicateRecordException, InvalidRequestException, NotAuthorisedException, RecordNotFoundException, TemplateErrorException
  {
    insertTemplate( template, null, locn );
  }



  /**
  Inserts a template into a document.

  @param template The template
  @param hostCodePage The host code page value
  @param locn A document reference point
  **/
  public void insertTemplate( String template, String hostCodePage, DocumentLocation locn ) throws DuplicateRecordException, InvalidRequestException, NotAuthorisedException, RecordNotFoundException, TemplateErrorException
  {
    template = spacePad( template, 48 );
    hostCodePage = spacePad( hostCodePage, 8 );
    if(docDeleted){throw new RecordNotFoundException( "Document deleted", RESP2_DOCUMENT_DELETED );}
    INSERT( docToken,null, null, null, NOTSET, null,template,null,null,hostCodePage,locn.getAt(),locn.getTo() );
  }


  /**
  Inserts a copy of one document into another.

  @param doc A doc that will be inserted into the one calling this method
  @param locn A document reference point
  **/
  public void insertDocument( Document doc, DocumentLocation locn ) throws DuplicateRecordException, InvalidRequestException, NotAuthorisedException, RecordNotFoundException, TemplateErrorException
  {
    if(docDeleted){throw new RecordNotFoundException( "Document deleted", RESP2_DOCUMENT_DELETED );}

    // have to check fromDoc is valid. Can only do this by getting it's token and seeing what happens. If an exception, carry on and report.
    try
    {
      doc.getDocToken();
    }
    catch(Exception e)
    {
      // This reports the source document as deleted, with resp2 2, as distinct from this
      // document's own resp2 1.
      throw new RecordNotFoundException( "fromDoc deleted", RESP2_FROM_DOCUMENT_DELETED);
    }

    INSERT( docToken,null, null, null, NOTSET, null,null,doc.getDocToken(),null,null,locn.getAt(),locn.getTo() );
  }

  /**
  Inserts a bookmark into a document.

  @param bookmark The bookmark
  @param locn A document reference point
  **/
  public void insertBookmark( String bookmark, DocumentLocation locn ) throws DuplicateRecordException, InvalidRequestException, NotAuthorisedException, RecordNotFoundException, TemplateErrorException
  {
    bookmark = spacePad( bookmark, 16 );
    if(docDeleted){throw new RecordNotFoundException( "Document deleted", RESP2_DOCUMENT_DELETED );}
    INSERT( docToken,null, null, null, NOTSET, null,null,null,bookmark,null,locn.getAt(),locn.getTo() );
  }
  //------------------------------------------------------------------------------------------------
  /**
  Retrieves the document data only, in the default code page.
  **/
  public byte[] retrieve() throws InvalidRequestException, RecordNotFoundException
  {
    // The no-argument form asks for data only, while retrieve(characterset) passes dataOnly false.
    return  retrieve( null, true );
  }

  /**
  Retrieves a doc.

  @param characterset The character set in which the document is transformed.
  **/
  public byte[] retrieve( String characterset ) throws InvalidRequestException, RecordNotFoundException
  {
    return  retrieve( characterset, false );
  }

  /**
  Retrieves a doc.

  @param characterset The character set in which the document is transformed.
  @param dataOnly Whether only the data is retrieved.
  **/
  public byte[] retrieve( String characterset, boolean dataOnly ) throws InvalidRequestException, RecordNotFoundException
  {
    // The character set is padded or cut to 40 characters, and null is left as null.
    characterset = spacePad( characterset, 40 );
    if(docDeleted){throw new RecordNotFoundException( "Document deleted", RESP2_DOCUMENT_DELETED );}
    RETRIEVE( docToken, characterset, dataOnly );
    // This returns the doc field as it stands after RETRIEVE; within this class only delete and
    // docDeleted otherwise change it, and both set it to null.
    return doc;
  }
  //------------------------------------------------------------------------------------------------

  /**
  Substitutes a symbol with data.

  @param symbol The symbol.
  @param value Data
  **/
  public void addSymbol( String symbol, String value ) throws InvalidRequestException, RecordNotFoundException, SymbolErrorException, LengthErrorException
  {

    symbol = spacePad( symbol, 32 );
    if(docDeleted){throw new RecordNotFoundException( "Document deleted", RESP2_DOCUMENT_DELETED );}
    byte[] value_bytes = null;

  	if (value != null) value_bytes = value.getBytes();

    // A null value sends null bytes with length NOTSET. Otherwise the length is the byte count of
    // value, not its character count, and the delimiter is fixed at '&' with escaping left on.
    SET( docToken,symbol.getBytes(),value_bytes,(value == null) ? NOTSET : value.getBytes().length, null, '&', false );
  }


  /**
  Substitutes a list of symbols with data.

  @param symbolList The list of symbols and their values.
  **/
  public void setSymbolList( SymbolList symbolList ) throws InvalidRequestException, RecordNotFoundException, SymbolErrorException, LengthErrorException
  {
    // A null list does nothing at all, not even the deleted check.
    if (symbolList != null)
    {
      if(docDeleted){throw new RecordNotFoundException( "Document deleted", RESP2_DOCUMENT_DELETED );}
      // The symbol and value slots stay null, and the whole list goes as one byte array with its
      // own delimiter and unescaped setting.
      SET( docToken,null,null,symbolList.getSymbolListAsByteArray().length, symbolList.getSymbolListAsByteArray(), symbolList.getDelimiter(), symbolList.getUnescaped() );
    }
  }

  //------------------------------------------------------------------------------------------------
  /**
  Deletes a document object and all handle and data information relating to it.
  **/
  public void delete() throws RecordNotFoundException
  {
    if(docDeleted){throw new RecordNotFoundException( "Document deleted", RESP2_DOCUMENT_DELETED );}
    // DELETE runs before the state is cleared. If it throws, this object still reports itself as
    // not deleted and its token is kept.
    DELETE( docToken );
    docToken     = null;
    docSize =  NOTSET;
    doc          = null;
    docDeleted = true;
  }

  /**
  Sets this objects docDelete field to true - this is in response to an exception thrown that says the doc has been deleted.
  **/
  protected void docDeleted()
  {
    // This does the same reset as delete() but without the native DELETE, for when the document is
    // already gone.
    docToken     = null;
    docSize =  NOTSET;
    doc          = null;
    docDeleted = true;
  }


  /**
   * Increase the String to the given newLength by adding spaces and then trunct to newLength
   */
  private String spacePad( String data, int newLength  )
  {
    // Worked example: spacePad("AB", 8) appends 8 spaces and cuts to 8, giving "AB" plus 6 spaces,
    // while a 10-character input keeps only its first 8. A null or a length of 0 or less returns
    // data unchanged, so null still reaches the native call as "not supplied".
    if(newLength >0 && data != null)
    {
      for( int i=0; i<newLength; i++ )
      {
        data += " ";
      }
      return data.substring(0,newLength);
    }
    else
    {
      return data;
    }
  }

} // Document
