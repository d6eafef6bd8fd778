package calnotia;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 *
 *
 * <P>
 * Title:CalnotiaProcess
 * </P>
 * <P>
 * Description: <br>
 * Various support methods for processing subprocesses.<br>
 * </P>
 *
 */

public class CalnotiaProcess {

  /**
   *
   * Create the standard output data of the process as an array.
   * @param is InputSteam of the process.
   * @return Standard output of the process (array formatted by line break).
   */
  /* (Non Javadoc.)
   * プロセスの標準出力データを配列化して作成する。
   * @param is プロセスのInputSteam
   * @return プロセスの標準出力(改行区切りの配列)
   */
  public static ArrayList getStream(InputStream is){
    // Each line is one element, without its line terminator; an empty stream gives an empty list.
    ArrayList retA = new  ArrayList();
    BufferedReader br = null;
    try{
      String str = null;
      br = new BufferedReader(new InputStreamReader(is));
      // Reads to end of stream, so the call blocks until the process closes its output.
      while( (str = br.readLine()) != null ){
          retA.add(str);
      }
    }
    catch (IOException ie){
    }
    finally {
      // Closing the reader also closes the stream passed in.
      try {if (br != null) br.close(); } catch (IOException e) {}
    }
    return retA;
  }

  /**
   * Dispose the standard output of the process.
   * @param is InputSteaming of the process.
   */
  /* (Non Javadoc.)
   * プロセスの標準出力を破棄する。
   * @param is プロセスのInputSteam
   */
  public static void clearStream(InputStream is){
    BufferedReader br = null;
    try{
      br = new BufferedReader(new InputStreamReader(is));
      while(br.readLine() != null ){
        // discard.
      }
    }
    catch (IOException ie){
      // discard.
    }
    finally {
      try {if (br != null) br.close(); } catch (IOException e) {}
    }
  }


}
