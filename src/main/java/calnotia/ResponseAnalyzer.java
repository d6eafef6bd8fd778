/*
 * Parses a text response made of name=value lines into two tables. One holds plain values keyed by
 * name; the other holds arrays built from name[i]=value lines, whose length comes from an earlier
 * name.Length line. Parsing runs once in the constructor, and the getters then read the tables,
 * strip enclosing quotes from values, and split comma-separated structures while keeping quoted
 * commas together. The raw response bytes are kept so that a file's content can be cut from the
 * end of the body, with its size taken from the File structure.
 */
package calnotia;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class ResponseAnalyzer
{
	private BufferedReader	_in = null;

	private DataInputStream	_iStream = null;

	private int				_length = 0;

	private byte[]			_binData = null;

	/**
	 * Plain entries, stored as their raw text including any quotes.
	 */
	private Hashtable		_nameList = new Hashtable();

	/**
	 * Completed arrays keyed by their base name, holding the raw element text with quotes
	 * included.
	 */
	private Hashtable		_arrayList = new Hashtable();

	private String			_currLine = null;

	private String			enc = null;

	/**
	 * At -1 every line is parsed; otherwise lines whose zero-based number is at or beyond this
	 * value are skipped.
	 */
	private int				_binaryLine = -1;

	private static final String			COMMENT = "//";

	private static final char			STRING_QUOTE = '"';

	private static final char			STRUCTURE_SPARATER = ',';

	private static final char			EQUAL = '=';

	private static final char			ARRAY_SIGN_LEFT = '[';

	private static final char			ARRAY_SIGN_RIGHT = ']';

	public ResponseAnalyzer( ResponseBody resp )
			throws HttpException
	{
		if( resp == null )
			throw new IllegalArgumentException(
					"Invalid parameters: null ResponseBody" );

		// getInput reads the body and also fills the buffer that getBinary returns, so it has to
		// be called before getBinary below.
		StringReader srd = resp.getInput();

		if( srd == null )
			throw new IllegalArgumentException(
					"Invalid parameters: null Responsecontent" );

		this._in = new BufferedReader( srd );
		this._iStream = new DataInputStream( resp.getIs() );
		this._length = resp.getContentLength();

		this._binData = resp.getBinary();
		this.initdata();
	}

	public ResponseAnalyzer( ResponseBody resp, int binaryLine )
			throws HttpException
	{
		if( resp == null )
			throw new IllegalArgumentException(
					"Invalid parameters: null ResponseBody" );

		StringReader srd = resp.getInput();

		if( srd == null )
			throw new IllegalArgumentException(
					"Invalid parameters: null Responsecontent" );

		this._in = new BufferedReader( srd );
		this._iStream = new DataInputStream( resp.getIs() );
		this._length = resp.getContentLength();

		this._binData = resp.getBinary();
		this._binaryLine = binaryLine;
		this.initdata();
	}

	private void initdata() throws HttpException
	{
		try
		{
			int index = 0;
			int length = 0;
			int currentLineNo = -1;
			String[] array = null;
			while( ( _currLine = _in.readLine() ) != null )
			{
				++currentLineNo;
				if( _binaryLine != -1 && currentLineNo >= _binaryLine )
				{
					continue;
				}
				_currLine = _currLine.trim();
			
				// Lines without '=' are dropped before the comment check, so only comments that
				// contain '=' reach it.
				if( _currLine.indexOf( EQUAL ) == -1 )
					continue;

				if( _currLine.startsWith( COMMENT ) )
					continue;

				if( this.isArray() )
				{
					// The first element line of an array fixes its length from the name.Length
					// entry already stored, e.g. Items.Length=2 before Items[0]=a. A length larger
					// than the declared content length is rejected.
					if( index == 0 )
					{
						length = this.getArrayLength();

						if( length < 0 || length > this._length )
							throw new HttpException( 8000 );

						array = new String[length];
					}

					int arrayIndex = this.getArrayIndex();

					if( arrayIndex < 0 || arrayIndex >= length )
						throw new HttpException( 8000 );

					// Elements may arrive in any index order; the counter only tracks how many
					// have been seen.
					array[arrayIndex] = this.getValue();

					++index;

					// Once as many element lines as the length have been read, the array is stored
					// and the state is cleared for the next array. With Items.Length=2, Items[0]=a
					// and Items[1]=b, this stores {a, b} under Items.
					if( index >= length )
					{
						_arrayList.put( this.getArrayName(), array );
						index = 0;
						length = 0;
						array = null;
					}
					continue;
				}
				// A later line with the same name replaces the earlier value.
				_nameList.put( this.getName(), this.getValue() );
			}
		} catch( IOException e )
		{
			throw new HttpException( 8000 );
		}
	}

	private boolean isArray()
	{
		// Only the part left of the first '=' is checked, so a '[' inside the value does not make
		// the line an array.
		String value = this.subString( 0, _currLine.indexOf( EQUAL ) );

		if( value.indexOf( ARRAY_SIGN_LEFT ) != -1 )
			return true;

		return false;
	}

	private int getArrayIndex()
	{
		int posStart = _currLine.indexOf( ARRAY_SIGN_LEFT ) + 1;
		int posEnd = _currLine.indexOf( ARRAY_SIGN_RIGHT );

		return Integer.parseInt( _currLine.substring( posStart, posEnd ) );
	}

	/**
	 * True when the text has no quote, or when it starts with a quote and contains a second one.
	 * For example, abc and "x" pass, while "x and a"b fail.
	 */
	private boolean isPair(String value) {
		if( value.indexOf( STRING_QUOTE ) == -1 ) {
			return true;
		}
		else if (value.indexOf( STRING_QUOTE ) != 0 ) {
			return false;
		}
		
		String str = value.substring(1, value.length());
		
		if (str.indexOf(STRING_QUOTE) == -1) {
			return false;
		}
		
		return true;		
	}
	
	private int getArrayLength()
	{
		// return array length 
		return Integer.parseInt((String) _nameList.get(getArrayName()+".Length"));
	}

	private String getValue()
	{
		return this.subString( _currLine.indexOf( EQUAL ) + 1,
				_currLine.length() );
	}
	
	public String getContent( String value )
	{		
		String str = value;
		int q = str.indexOf( STRING_QUOTE ) ;

		// Strips the first and last character only when the value starts with a quote and no
		// leading comma-separated part is already a complete quoted value. So "a,b" becomes a,b,
		// while "a","b" is returned unchanged.
		if( q == 0 && commaDisquotedCheck(value) == false )
			return str.substring( 1, str.length() - 1 );
		else
			return str;
	}
	
	// true if a leading comma-separated part already forms a complete quoted value
	private boolean commaDisquotedCheck(String value) {
		// Parts are joined without their commas, and the last part is never tested on its own. For
		// "a","b" the first part "a" is already a pair, so the result is true.
		StringBuffer str = new StringBuffer();
		String[] member = value.split(",");
		for(int i=0; i<member.length - 1; i++) {	
				str.append(member[i]);
				if (isPair(str.toString())) {
						return true;
				}
		}
		return false;
	}
	
	private String getArrayName()
	{
		String value = this.subString( 0, _currLine.indexOf( EQUAL ) );

		// The array name is the text before the first '[', e.g. Items for Items[0]=a.
		return _currLine.substring( 0, value.indexOf( ARRAY_SIGN_LEFT ) );
	}

	private String getName()
	{
		return _currLine.substring( 0, _currLine.indexOf( EQUAL ) );
	}

	private String subString( int start, int end )
	{
		try
		{
			// Out-of-range positions, such as an end index of -1 from a missing character, yield
			// null instead of an exception.
			return _currLine.substring( start, end );
		} catch( Exception e )
		{
			return null;
		}
	}

	public String getValueByName( String name )
	{
		if( name == null )
			throw new IllegalArgumentException( "Invalid parameters: null key!" );

		// The raw value is looked up and then unquoted through getContent; a missing name gives
		// null.
		String str = (String)_nameList.get( name );
		
		if (str == null) {
			return null;
		}
		else {
			return getContent(str);
		}
	}

	public int getIntByName( String name )
	{
		String value = this.getValueByName( name );

		if( value == null )
			throw new IllegalArgumentException( "Invalid parameters!" );

		try
		{
			int i = Integer.parseInt( value );

			return i;
		} catch( NumberFormatException e )
		{
			throw new IllegalArgumentException( "Invalid parameters!" );
		}
	}

	public String[] getArrayToString( String arrayName )
	{
		if( arrayName == null )
			throw new IllegalArgumentException( "Invalid parameters: null key!" );

		String[] strs = null;
		String[] strsn = null;
		int i = 0;
		if( ( strs = (String[])_arrayList.get( arrayName ) ) == null )
		{
			// With no stored array but a .Length entry, as with Items.Length=0 where no element
			// lines exist, an empty array is returned; with neither, null is returned. Elements
			// are copied raw, without quote stripping.
			if( this.getValueByName(arrayName+".Length") != null )
				strsn = new String[0];
		} else
		{
			i = strs.length;
			strsn = new String[i];
			for( i = 0; i < strs.length; i++ )
			{
				strsn[i] = strs[i];
			}
		}
		return strsn;
	}

	public int[] getArrayToInteger( String arrayName )
	{
		if( arrayName == null )
			throw new IllegalArgumentException( "Invalid parameters: null key!" );

		String[] array = null;
		int[] arrayn = null;

		int i = 0;
		if( ( array = (String[])_arrayList.get( arrayName ) ) == null )
		{
			if( this.getValueByName(arrayName+".Length") != null ) 
				arrayn = new int[0];
		} else
		{
			i = array.length;
			arrayn = new int[i];
			for( i = 0; i < array.length; i++ )
			{
				// Each raw element must parse as an int, and any quotes are still present here, or
				// NumberFormatException is thrown.
				arrayn[i] = Integer.parseInt( array[i] );
			}
		}
		return arrayn;
	}

	public String[] analyzeStructureToString( String structure )
	{
		if( structure == null )
			throw new IllegalArgumentException(
					"Invalid parameters: null string!" );

		// StringTokenizer drops empty tokens, so ,, contributes nothing.
		StringTokenizer token = new StringTokenizer( structure, ",", false );
		Vector strs = new Vector();

		String value = null;
		String content = null;
		
		boolean start = false;

		while( token.hasMoreTokens() )
		{
			value = token.nextToken();

			// A token that is not a pair opens a quoted field or closes the open one. Pairs are
			// added directly, or appended while a field is open. For "a,b",12 the tokens "a and b"
			// are rejoined and unquoted to a,b, then 12 is added, giving two elements.
			if( isPair(value.trim()) == true )
			{
				if( start == true ) {					
					content = content + ',' + value;
				}
				else	{					
					strs.add( getContent(value.trim()) );
				}
			} else
			{
				if( start == true )
				{					
					content = content + ',' + value;					
					strs.add( getContent(content.trim()) );
					start = false;			
					content = null;
				} else
				{
					start = true;
					content = value;
				}
			}
		}

		String[] ret = new String[strs.size()];

		strs.toArray( ret );
		return ret;
	}

	public String getFileName()
	{
		// The File value is a structure whose first element is the file name and whose second is
		// its size.
		String[] fileinfo = this.analyzeStructureToString( this.getValueByName( "File" ) );
		return fileinfo[0];
	}

	public int getFileSize()
	{
		String[] fileinfo = this.analyzeStructureToString( this.getValueByName( "File" ) );
		return Integer.parseInt( fileinfo[1] );
	}

	public String getFileType( String fileName )
	{
		return "bin";
	}

	public byte[] getFileContent( String fileName )
	{
		int binSize = this.getFileSize();

		int sizeAll = 0;

		sizeAll = this._length;

		// The file occupies the last binSize bytes of the declared content. With a length of 100
		// and a size of 30, bytes 70 to 99 are copied.
		if( this._binData == null || binSize < 0 || sizeAll < binSize
				|| sizeAll > this._binData.length )
			throw new IllegalArgumentException( "Invalid parameters!" );

		byte[] content = new byte[binSize];

		System.arraycopy( this._binData, sizeAll - binSize, content, 0, binSize );

		return content;
	}
}
