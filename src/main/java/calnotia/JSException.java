/*
 * Checked exception with an error ID, a message and optional arguments. The ID constructors use
 * the ID's decimal text as the message; the message-only constructor leaves the ID at -1 and the
 * arguments null.
 */
package calnotia;

public class JSException extends Exception {

    private int _errorID = -1;
    private String _message = null;

    private String[] _arguments = null;


    public JSException(int errID) {
        _errorID = errID;
        _message = Integer.toString(_errorID);
    }

    /**
     * A null argument array is rejected.
     */
    public JSException(int errID, String[] arguments) {
        if( arguments==null )
            throw new IllegalArgumentException("Invalid parameters!");
        _errorID = errID;
        _message = Integer.toString(_errorID);
        _arguments = arguments;
    }

    public JSException(String mesg) {
        _message = mesg;
    }

    public int getErrorID() {
        return _errorID;
    }

    @Override
    public String getMessage(){
    	return _message ;
    }

    public String[] getArguments(){
    	return _arguments ;
    }

}
