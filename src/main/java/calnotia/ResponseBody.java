/*
 * Holds a response stream with its declared byte length, reads exactly that many bytes once, and
 * exposes them both as decoded text and as the raw byte array.
 */
package calnotia;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

public class ResponseBody {
	private InputStream in = null;

	private String _charSet = new String( "UTF8" );

	private int _length = -1;

	private byte[] body = null;

	public ResponseBody( InputStream in, int length ) {
		// Only -1 is rejected here; other negative lengths pass and are refused later by getInput.
		if ( in != null && length != -1 ) {
			this.in = in;
			this._length = length;
		} else
			throw new IllegalArgumentException(
					"Invalid parameters: null InputStream" );
	}

	public void setCharSet( String charSet ) {
		if ( charSet != null && !charSet.equals( "" ) )
			this._charSet = charSet;
	}

	public StringReader getInput() throws HttpException {
		try {
			if( _length < 0 )
				throw new HttpException( 8007 );

			// Reads in chunks of at most 8192 bytes and never past the declared length, stopping
			// early at end of stream.
			ByteArrayOutputStream buf = new ByteArrayOutputStream( Math.min( _length, 8192 ) );
			byte[] chunk = new byte[8192];
			int off = 0;
			int rdRet = 0;
			while( off < _length ) {
				rdRet = in.read( chunk, 0, Math.min( chunk.length, _length - off ) );
				if( rdRet == -1 )
					break;
				buf.write( chunk, 0, rdRet );
				off += rdRet;
			}
			// The bytes are kept even when the length check below fails, so getBinary still
			// returns them after a short read.
			body = buf.toByteArray();

			if( off != _length )
				throw new HttpException( 8007 );
			
			// An unknown charset name raises UnsupportedEncodingException, which is an
			// IOException, so it ends in a null return just like a read error.
			return new StringReader( new String( body, _charSet ) );
		} catch( IOException e ) {
			return null;
		}
	}

	/**
	 * Null until getInput has run.
	 */
	public byte[] getBinary() throws HttpException {
		return this.body;
	}

	public InputStream getIs() {
		return this.in;
	}

	public int getContentLength() {
		return this._length;
	}
}
