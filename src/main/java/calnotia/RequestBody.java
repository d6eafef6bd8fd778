/*
 * Builds a request as a query string of the form command.js?name=value&name=value, with values
 * percent-encoded as UTF-8. It also carries optional upload data: four file-info lines, a file
 * stream with its size, or raw post lines. Parameters sit in one vector as alternating name and
 * value entries, which toString reads back two at a time. setCommand or the one-argument
 * constructor resets all of this state. One of them must come before addParamater and the size or
 * content methods, which read the command and the file-info array.
 */
package calnotia;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Vector;

public class RequestBody
{
	private String			_command = null;

	/**
	 * Holds alternating name, value, name, value entries; the count is always even because
	 * addParamater adds both together.
	 */
	private Vector			_params = new Vector();

	/**
	 * Four slots, FILENAME, SIZE, TYPE and OVERWRITE, filled by setFileInfo; null until a command
	 * is set.
	 */
	private String[]		_fileInfo = null;

	private FileInputStream	_fis = null;

	private long			_outFileSize;

	private String[]		_postData = null;

	public final static String	CMD_SUFFIX	= ".js?";

	public final static String	CMD_SUFFIXF	= ".js";

	private static final String	LINK_CODE	= "=";

	private static final String	SEPARATER	= "&";

	public RequestBody()
	{
	}

	public RequestBody( String cmd )
	{
		if( cmd == null )
			throw new IllegalArgumentException( "Invalid parameters!" );

		this._command = cmd;
		_params.removeAllElements();
		_fileInfo = new String[4];
		_fis = null;
		_outFileSize = 0;
		_postData = null;
	}

	public void setCommand( String cmd )
	{
		if( cmd == null )
			throw new IllegalArgumentException( "Invalid parameters!" );

		this._command = cmd;
		_params.removeAllElements();
		_fileInfo = new String[4];
		_fis = null;
		_outFileSize = 0;
		_postData = null;
	}

	public String getCommand()
	{
		return this._command;
	}

	/**
	 * Returns the flat alternating name/value list, so a request with two parameters yields four
	 * elements.
	 */
	public Object[] getParamaters()
	{
		int length = _params.size();
		Object[] pArray = new Object[length];

		for( int i = 0; i < length; i++ )
		{
			pArray[i] = _params.get( i );
		}
		return pArray;
	}

	public boolean addParamater( String name, String value )
	{
		if( name == null )
			throw new IllegalArgumentException( "Invalid parameters!" );

		try
		{
			if( value != null )
			{
				// URLEncoder turns spaces into '+' and a literal '+' into %2B, so replacing every
				// remaining '+' with %20 only affects spaces. For example, a b&c becomes a+b%26c
				// and then a%20b%26c. The name itself is not encoded.
				value = URLEncoder.encode( value, "UTF-8" );
				StringBuffer sb = new StringBuffer();

				for( int i = 0; i < value.length(); i++ )
				{
					if( value.charAt( i ) == '+' )
					{
						sb.append( "%20" );
					} else
					{
						sb.append( value.charAt( i ) );
					}
				}
				value = sb.toString();
			}
		} catch( UnsupportedEncodingException e )
		{
			// On encoding failure the value is kept unencoded and the parameter is still added.
			System.out.println( "parameter could not encode." );
		}

		// For UploadFile the name is stored with the value as well, keeping the name/value
		// pairing that toString reads.
		if( !_command.equals( "UploadFile" ) )
		{
			_params.add( name );

			String val = ( value == null ) ? "" : value;

			_params.add( val );
		} else
		{
			_params.add( name );

			String val = ( value == null ) ? "" : value;

			_params.add( val );
		}

		return true;
	}

	public boolean addParameter( FileInputStream is )
	{
		if( is == null )
			throw new IllegalArgumentException( "Invalid parameters!" );

		// Only the stream is stored; the file size is left as it was, unlike setFileStream.
		this._fis = is;
		return true;
	}

	public byte[] getRequestContent()
	{
		int allSize = 0;

		// Slots not yet filled by setFileInfo are skipped.
		for( int i = 0; i < this._fileInfo.length; i++ )
		{
			if( this._fileInfo[i] == null )
				continue;
			allSize += this._fileInfo[i].length();
		}

		allSize = (int)( allSize + this._outFileSize );

		byte[] ret = new byte[allSize];

		int bufSize = 0;
		for( int i = 0; i < this._fileInfo.length; i++ )
		{
		}

		bufSize = (int)this.getFileSize();
		byte[] buf = new byte[bufSize];

		int off = 0;
		int rdRet = 0;

		// The returned bytes are the query string from toString, encoded with the platform default
		// charset, or null when no command is set.
		String reqString = this.toString();

		if( reqString == null )
			return null;

		return reqString.getBytes();
	}

	public int getRequestContentSize()
	{
		int allSize = 0;

		// Post data, when present, decides the size alone. Each line counts its characters plus
		// two for CRLF, so the lines ab and cde give 4 + 5 = 9.
		if( this._postData != null )
		{
			for( int i = 0; i < this._postData.length; i++ )
			{
				allSize += this._postData[i].length();
				allSize += "\r\n".length();
			}

			return allSize;
		}

		// Otherwise each file-info line that has been set is counted with its CRLF, and the file
		// size is added at the end.
		for( int i = 0; i < this._fileInfo.length; i++ )
		{
			if( this._fileInfo[i] == null )
				continue;
			allSize += this._fileInfo[i].length();
			allSize += "\r\n".length();
		}
		allSize = (int)( allSize + this._outFileSize );

		return allSize;
	}

	public String toString()
	{
		if( this._command != null )
		{
			String reqString = null;
			String name = null;
			String value = null;

			boolean paramStart = false;

			if( !_command.equals( "UploadFile" ) )
				reqString = this._command + CMD_SUFFIX;
			else
				reqString = this._command + CMD_SUFFIX;

			Enumeration elements = _params.elements();

			while( elements.hasMoreElements() )
			{
				name = (String)( elements.nextElement() );
				value = (String)( elements.nextElement() );

				// The first pair follows the '?' directly and later pairs get '&'. Command GetInfo
				// with id=7 and n="a b" gives GetInfo.js?id=7&n=a%20b; with no parameters the
				// result is GetInfo.js?.
				if( paramStart == true )
				{
					reqString =
							reqString + SEPARATER + name + LINK_CODE
									+ value;
				} else
				{
					paramStart = true;

					reqString = reqString + name + LINK_CODE + value;
				}
			}

			paramStart = false;
			return reqString;
		}
		return null;
	}

	public void setFileInfo( String saveFileName, String fileSize,
			String fileType, String overWrite )
	{
		_fileInfo[0] = "FILENAME" + LINK_CODE + saveFileName;
		_fileInfo[1] = "SIZE" + LINK_CODE + fileSize;
		_fileInfo[2] = "TYPE" + LINK_CODE + fileType;
		_fileInfo[3] = "OVERWRITE" + LINK_CODE + overWrite;
	}

	public String[] getFileInfo()
	{
		return this._fileInfo;
	}

	public void setFileStream( String fileName )
	{
		try
		{
			File tmp = new File( fileName );

			this._fis = new FileInputStream( tmp );

			// The size comes from File.length at open time. If opening fails the stream is
			// cleared, but any earlier size is kept.
			this._outFileSize = tmp.length();
		} catch( IOException e )
		{
			this._fis = null;
		}
	}

	public FileInputStream getFileStream()
	{
		return this._fis;
	}

	public long getFileSize()
	{
		return this._outFileSize;
	}

	public void setPostData( String[] data )
	{
		this._postData = data;
	}

	public String[] getPostData()
	{
		return this._postData;
	}
}
