/*
 * Checked exception that carries either a numeric error ID or a text message. An ID-only instance
 * returns null from getMessage; a message-only instance has ID -1.
 */
package calnotia;

public class HttpException extends Exception {

    private int _errorID = -1;
    private String _message = null;

    public HttpException(int errID) {
    	super();
        _errorID = errID;
    }
    
    public HttpException(String mesg) {
    	super();
        _message = mesg;
        _errorID = -1;
    }
    
    @Override
    public String getMessage(){
    	return _message ;
    }

    public int getErrorID() {
        return _errorID;
    }
}
