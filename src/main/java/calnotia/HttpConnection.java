/*
 * Sends HTTP GET or POST requests to a URL built by appending the request's text to the root URL
 * supplied by CalnotiaHead, and wraps a successful reply in a ResponseAnalyzer. sendRequest0 runs
 * sendRequest1 (GET) or sendRequest2 (POST) on a new worker thread, which records its outcome in
 * an HttpRequestResult. Meanwhile the calling thread polls that result until the configured
 * connect timeout runs out. Both request methods store the open connection, status code and
 * content type in instance fields. sendRequest disconnects the connection after a normal return.
 * Both request methods check for thread interruption after each blocking step, turn any non-200
 * status into an HttpException, and accept only an "application/x-javascript" body.
 */
package calnotia;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpConnection {

    /**
     * Opened by sendRequest1 or sendRequest2 on the worker thread, then disconnected by
     * sendRequest after sendRequest0 returns normally.
     */
    private HttpURLConnection _connection = null;
    /**
     * Content type of the latest response; reset to null at the start of each request and read
     * only on the 200 path.
     */
    private String _curRespContentType = null;

    /**
     * Status code of the latest response; stays -1 until a request reaches getResponseCode.
     */
    private int _responseCode = -1;
    private String _requestMethod = null;

    /**
     * Supplies the root URL, the Authorization header value, the connect timeout, the i18n-free
     * logging and the interrupt context used by every request.
     */
    private CalnotiaHead _calnotiaHead = null;
    /**
     * Set to 2 by a DownloadFile GET and back to -1 by any other GET.
     */
    private int binaryLine = -1;

    public HttpConnection(CalnotiaHead head) {
        _calnotiaHead = head;
    }

    /**
     * GET request with the connection disconnected afterwards.
     */
    public ResponseAnalyzer sendRequest(RequestBody req) throws HttpException {
        return sendRequest(req, false);
    }

    /**
     * Only a normal return reaches disconnect. An HttpException is logged and rethrown.
     * HttpInterruptException is unchecked and not an HttpException, so it passes through this
     * catch untouched.
     */
    public ResponseAnalyzer sendRequest(RequestBody req, boolean isPost) throws HttpException {

        ResponseAnalyzer ret = null;
        try {
            ret = sendRequest0(req, isPost);
            _connection.disconnect();
        } catch (HttpException e) {
                _calnotiaHead.LOG(8,"sendRequest0() throws HttpException:"+e);
                throw e;
        }

        return ret;
    }
    
    /**
     * GET through the worker thread, without the disconnect done by sendRequest.
     */
    public ResponseAnalyzer sendRequest0(RequestBody req) throws HttpException {
        return sendRequest0(req,false);
    }
    
    /**
     * The worker thread performs the request while this thread sleeps in 100 ms steps and checks
     * the shared result after each step. The first finished result is returned or rethrown. If
     * none arrives within the timeout, HttpException(8001) is thrown.
     */
    public ResponseAnalyzer sendRequest0(final RequestBody req, final boolean isPost) throws HttpException {

        // Written only by the worker thread and read only by the polling loop below.
        final HttpRequestResult result = new HttpRequestResult();

        // Only HttpInterruptException and HttpException are caught. Any other runtime failure
        // leaves the result at RESULT_INITIAL, so the poll keeps waiting until the timeout and
        // ends with 8001.
        Thread th = new Thread(){
        	  public void run() {
                try {

                	ResponseAnalyzer res = null;
            		if(!isPost)
            			res = sendRequest1(req);
            		else
            			res = sendRequest2(req);
                	
                    result.setAnalyzer(res);
                    result.setResult(HttpRequestResult.RESULT_SUCCESS);
                } catch (HttpInterruptException e) {
                    _calnotiaHead.LOG(1,"HttpInterruptException in sendRequest0(1):"+e);
                    result.setException(e);
                    result.setResult(HttpRequestResult.RESULT_INTERRUPT);
                } catch (HttpException e) {
                	_calnotiaHead.LOG(1,"HttpException in sendRequest0(2):"+e);
                    result.setException(e);
                    result.setResult(HttpRequestResult.RESULT_EXCEPTION);
                }
            }
        };


        th.start();
        // The worker has already been started when this check runs. Missing clp data, or a caller
        // that is already interrupted, ends the call at once with HttpInterruptException.
        if (null != _calnotiaHead.getClpData() && Thread.currentThread().isInterrupted() == false) {
            long timeout = _calnotiaHead.getClpData().getConnectTimeout();
            // getConnectTimeout is treated as seconds; e.g. 30 becomes 30000 ms.
            timeout *= 1000;
            // poll the worker thread every 100 ms until the connect timeout elapses
            long time = timeout / 100;

            // With 30000 ms the loop runs 30000 / 100 = 300 times, about 30 seconds. A timeout
            // under 100 ms gives zero passes and an immediate 8001.
            for (int i = 0; i < time; i++) {
                try {
                    Thread.currentThread();
                    // Interrupting the caller during this sleep raises InterruptedException, which
                    // the catch below turns into HttpInterruptException.
                    Thread.sleep(100);
                } catch (Exception e) {
                	_calnotiaHead.LOG(1,"throw new HttpInterruptException()   ;;");
                    throw new HttpInterruptException(
                            "Http connection request is terminated!");
                }

                // RESULT_INITIAL means the worker has not finished yet, so this pass only waits.
                if (result.isFinished() == false) {
                    continue;
                } else {
                    _calnotiaHead.LOG(8,"result.isFinished()  !!");
                }

                switch (result.getResult()) {
                case HttpRequestResult.RESULT_SUCCESS:
                	_calnotiaHead.LOG(8,"HttpRequestResult.RESULT_SUCCESS:");
                    return result.getAnalyzer();

                case HttpRequestResult.RESULT_INTERRUPT:
                	_calnotiaHead.LOG(1,"HttpRequestResult.RESULT_INTERRUPT:");
                    throw ((HttpInterruptException) result.getException());

                case HttpRequestResult.RESULT_EXCEPTION:
                	_calnotiaHead.LOG(1,"HttpRequestResult.RESULT_EXCEPTION:");
                    throw ((HttpException) result.getException());

                // isFinished excludes RESULT_INITIAL, so this branch is not reached after the
                // check above. With assertions disabled, control would fall out of the switch into
                // the next poll.
                case HttpRequestResult.RESULT_INITIAL:
                default:
                    assert (false);
                }

            }
            
        	_calnotiaHead.LOG(1,"TIMEOUT  !!");
            // Reached only after every poll found the worker unfinished.
            throw new HttpException(8001);

        } else {
        	_calnotiaHead.LOG(1,"throw new HttpInterruptException();");
            throw new HttpInterruptException(
                    "Http connection request is terminated!");
        }
    }

    /**
     * Performs a GET on the current thread. Interruption and a null root URL both give
     * HttpInterruptException. Errors are reported as HttpException IDs: 8006 for a bad URL, 8000
     * for I/O failure, 8010 and 8009 for status codes 403 and 506, 8004 for a body that cannot be
     * read, and 8007 for a wrong content type.
     */
    public ResponseAnalyzer sendRequest1(RequestBody req) throws HttpException {

        ResponseBody response = null;
        URL httpUrl = null;
        URL rootUrl = _calnotiaHead.getRootUrl();

        if (Thread.currentThread().isInterrupted() == false && rootUrl != null) {

            httpUrl = null;
            _curRespContentType = null;

            try {
                // Plain string concatenation adds no separator, so the request text must supply
                // any leading "/" or "?" it needs.
                httpUrl = new URL(rootUrl.toString() + req.toString());

            } catch (MalformedURLException e) {
                throw new HttpException(8006);
            }
            
            _calnotiaHead.LOG(8,"httpUrl:"+httpUrl.toString());

            int contentLen = -1;

            try {
                _connection = (HttpURLConnection) httpUrl.openConnection();

                _connection.setRequestProperty("Pragma", "no-cache");
                _connection.setUseCaches(false);
                _connection.setRequestProperty("Authorization",
                        _calnotiaHead.getConfigAuthorize());
                _connection.connect();

                // Interruption is checked again after each blocking call, so a request cancelled
                // mid-way never reaches status or body handling.
                if (Thread.currentThread().isInterrupted() == true) {
                    throw new HttpInterruptException(
                            "Http connection request is terminated!");
                }

                // HttpURLConnection returns -1 here when the server sends no Content-Length; the
                // value is passed to ResponseBody unchanged.
                contentLen = _connection.getContentLength();
                _responseCode = _connection.getResponseCode();

                if (Thread.currentThread().isInterrupted() == true) {
                    throw new HttpInterruptException(
                            "Http connection request is terminated!");
                }


                _calnotiaHead.LOG(8,"_responseCode:"+_responseCode);
                // Any status other than 200 ends the request. 403 gives ID 8010 and 506 gives ID
                // 8009. Every other code, e.g. 404, gives an HttpException whose message is
                // "Error. (404)" and whose ID is -1.
                if (_responseCode != HttpURLConnection.HTTP_OK) {
                	
                	
                    int id;
                    String[] args = new String[2];
                    
                    if( _responseCode>=500   &&  _responseCode<=505 ){
                    	id = _responseCode % 500 + 16;
                    }else if( _responseCode==403 ){
                    	throw new HttpException(8010);
                    }else if( _responseCode>=400   &&  _responseCode<=415 ){
                    	id = _responseCode % 400;
                    }else{
                    	id = 16;
                    }

                    if (_responseCode == 506) {
                        throw new HttpException(8009);
                    } else {
                        throw new HttpException("Error. ("
                                + Integer.toString(_responseCode) + ")");
                    }            
                }

                // Read only after a 200 response, so an error status never sets a content type.
                _curRespContentType = _connection.getContentType();
                
            } catch (IOException e) {
                if (Thread.currentThread().isInterrupted() == true) {
                    throw new HttpInterruptException(
                            "Http connection request is terminated!");
                }
                
                
                throw new HttpException(8000);
            }

            if (Thread.currentThread().isInterrupted() == true) {
                throw new HttpInterruptException(
                        "Http connection request is terminated!");
            }

            // Exact string match, so a header with parameters such as "application/x-javascript;
            // charset=UTF-8" does not match and gives 8007.
            if ("application/x-javascript".equals(_curRespContentType)) {
                try {

                	InputStream in = _connection.getInputStream();

                    // ResponseBody consumes the stream using the length found above. Any exception
                    // while getting or reading the stream becomes 8004.
                    response = new ResponseBody(in, contentLen);

                } catch (Exception e) {
                    throw new HttpException(8004);
                }

                // The command name selects binaryLine, which is passed on to ResponseAnalyzer.
                // Only a "DownloadFile" request gets 2; every other GET gets -1.
                if (req.getCommand().equals("DownloadFile")) {
                    binaryLine = 2;
                } else {
                    binaryLine = -1;
                }

                return new ResponseAnalyzer(response, binaryLine);

            } else {
                throw new HttpException(8007);
            }

        } else {
            throw new HttpInterruptException(
                    "Http connection request is terminated!");
        }
    }

    /**
     * Performs a POST on the current thread, with Content-Length taken from the request. The body
     * is either a file upload or a list of text lines. The error mapping is the same as for GET,
     * plus 8200 when an OutOfMemoryError is raised.
     */
    @SuppressWarnings("resource")
	public ResponseAnalyzer sendRequest2(RequestBody req) throws HttpException {

        ResponseBody response = null;
        URL httpUrl = null;
        URL rootUrl = _calnotiaHead.getRootUrl();


        if (Thread.currentThread().isInterrupted() == false && rootUrl != null) {

            httpUrl = null;
            _curRespContentType = null;

            try {
                httpUrl = new URL(rootUrl.toString() + req.toString());

            } catch (MalformedURLException e) {
                throw new HttpException(8006);
            }
            
            _calnotiaHead.LOG(8,"httpUrl:"+httpUrl.toString());
            int contentLen = -1;
            
            DataOutputStream dos = null;
            FileInputStream fis = null;

            try {

                _connection = (HttpURLConnection) httpUrl.openConnection();

                // setDoOutput must be called before getOutputStream below, or the connection
                // refuses to give an output stream.
                _connection.setRequestMethod("POST");
                _connection.setDoOutput(true);

                _connection.setRequestProperty("Pragma", "no-cache");
                _connection.setUseCaches(false);
                _connection.setRequestProperty("Authorization",
                        _calnotiaHead.getConfigAuthorize());

                _calnotiaHead.LOG(32,"call getRequestContentSize:");

                // The header value must equal the number of bytes written below, or the server
                // will see a short or overlong body.
                String requestSize = String.valueOf(req.getRequestContentSize());

                _calnotiaHead.LOG(32,"ret getRequestContentSize:"+requestSize);
                _connection.setRequestProperty("Content-Length", requestSize);

                // A null post-data array selects the file upload. In that case the non-null
                // fileInfo lines are written first, each followed by CRLF, and then the raw file
                // bytes.
                if( req.getPostData() == null )
                {
                    String[] fileInfo = req.getFileInfo();
                    fis = req.getFileStream();
                    dos = new DataOutputStream(_connection.getOutputStream());
                    
                    for (int i = 0; i < fileInfo.length; i++) {
                        if (fileInfo[i] == null) continue;
                        dos.writeBytes(fileInfo[i]);
                        dos.writeBytes("\r\n");
                    }
                    
                    // The whole file is buffered at once, so its size must fit in an int. A large
                    // file can raise the OutOfMemoryError that is mapped to 8200.
                    int bufSize = (int)req.getFileSize();
                    byte[] buf = new byte[bufSize];
                    
                    int off = 0;
                    int rdRet = 0;
                    // read may return fewer bytes than asked. For a 10-byte file, reads of 4 and
                    // then 6 bytes bring off to 10 and end the loop. An early end of stream (-1)
                    // ends it too.
                    while( true )
                    {
                        rdRet = fis.read(buf, off, bufSize-off);
                        if( rdRet >= 0 ) off += rdRet;
                        if( off == bufSize ) break;
                        if( rdRet == -1 ) break;
                    }
                    
                    dos.write(buf, 0, bufSize);
                }
                else
                {
                    // Each post-data line is followed by CRLF. writeBytes keeps only the low byte
                    // of each char.
                    String[] postData = req.getPostData();
                    dos = new DataOutputStream(_connection.getOutputStream());
                    
                    for (int i = 0; i < postData.length; i++) {
                        dos.writeBytes(postData[i]);
                        dos.writeBytes("\r\n");
                    }
                }
                
                // getOutputStream has already opened the connection, and HttpURLConnection ignores
                // connect on an open connection.
                _connection.connect();

                if (Thread.currentThread().isInterrupted() == true) {
                    throw new HttpInterruptException(
                            "Http connection request is terminated!");
                }

                contentLen = _connection.getContentLength();
                _responseCode = _connection.getResponseCode();

                if (Thread.currentThread().isInterrupted() == true) {
                    throw new HttpInterruptException(
                            "Http connection request is terminated!");
                }

                _calnotiaHead.LOG(8,"_responseCode:"+_responseCode);

                // Same status mapping as the GET path, but the message for an unmapped code reads
                // "Connect Error(POST).  response(<code>)".
                if (_responseCode != HttpURLConnection.HTTP_OK) {
                	
                    int id;
                   
                    String[] args = new String[2];
                    if( _responseCode>=500   &&  _responseCode<=505 ){
                        	id = _responseCode % 500 + 16;
                    }else if( _responseCode==403 ){
                    	throw new HttpException(8010);
                    }else if( _responseCode>=400   &&  _responseCode<=415 ){
                    	id = _responseCode % 400;
                    }else{
                    	id = 16;
                    }
                    

                    if (_responseCode == 506) {
                        throw new HttpException(8009);
                    } else {
                        throw new HttpException("Connect Error(POST).  response("
                                + _responseCode + ")");
                    }
                }

                _curRespContentType = _connection.getContentType();

            } catch (IOException e) {
                if (Thread.currentThread().isInterrupted() == true) {
                    throw new HttpInterruptException(
                            "Http connection request is terminated!");
                }
                _calnotiaHead.LOG(1,"102 throw  ERR_CONNECT_FAIL");
                
                
                throw new HttpException(8000);
            }catch(OutOfMemoryError memerr){
            	throw new HttpException(8200);
            }finally{
            	if( null != fis ){
            		try {
						fis.close();
					} catch (IOException e) {
					}
            	}
            	
            	if( null != dos ){
            		try {
						dos.close();
					} catch (IOException e) {
					}
            	}	
            }

            if (Thread.currentThread().isInterrupted() == true) {
                _calnotiaHead.LOG(1,"103 throw  Http connection request is terminated!");
                throw new HttpInterruptException(
                        "Http connection request is terminated!");
            }

            // Same exact content-type rule as the GET path. The analyzer is built without a
            // binaryLine argument.
            if ("application/x-javascript".equals(_curRespContentType)) {
                try {

                	InputStream in = _connection.getInputStream();
                	
                    response = new ResponseBody(in, contentLen);

                } catch (Exception e) {
                	_calnotiaHead.LOG(1,"104 throw:"+e);
                    throw new HttpException(8004);
                }

                return new ResponseAnalyzer(response);

            } else {

            	_calnotiaHead.LOG(1,"105 throw");
                throw new HttpException(8007);
            }

        } else {
            throw new HttpInterruptException(
                    "Http connection request is terminated!");
        }
    }

    /**
     * Hands the worker thread's outcome to the polling thread. The worker sets the analyzer or the
     * exception before it sets the result code, and isFinished looks only at that code.
     */
    class HttpRequestResult {

        public static final int RESULT_INTERRUPT = -1;
        public static final int RESULT_EXCEPTION = -2;
        public static final int RESULT_SUCCESS = 0;
        public static final int RESULT_INITIAL = 1;
        
        private int _result = RESULT_INITIAL;
        private ResponseAnalyzer _analyzer = null;
        private Exception _exp = null;

        public void setResult(int result) {
            // The range -2 to 1 covers exactly the four constants above. Any other value throws.
            if (result >= RESULT_EXCEPTION && result <= RESULT_INITIAL) {
                _result = result;
            } else
                throw new IllegalArgumentException("Invalid parameters!");
        }

        public void setAnalyzer(ResponseAnalyzer analyzer) {
            _analyzer = analyzer;
        }

        public void setException(Exception exp) {
            _exp = exp;
        }

        public ResponseAnalyzer getAnalyzer() {
            return _analyzer;
        }

        public Exception getException() {
            return _exp;
        }

        public int getResult() {
            return _result;
        }

        public boolean isFinished() {
            return _result != RESULT_INITIAL;
        }
    }

 

}
