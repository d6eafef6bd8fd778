/*
 * Shows a localized description message under a titled border, plus a "click Next" hint. When
 * detail messages are disabled, the content is removed or reduced to the hint alone. When detail
 * messages are enabled, the message appears in full on large screens. On other screens it
 * collapses to "..." with a help icon whose tooltip carries the message. For that tooltip,
 * countLine splits each line into chunks of lineLength characters with <br> between them, and
 * englishLine pulls a short run of letters that wrapped onto a new line back onto the previous
 * one.
 */
package pelvenor;

import calnotia.CalnotiaDataTrek;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 *
 * <p>
 * 詳細メッセージを表示可能で十分な画面なら表示
 */
public class TabWizPleaseNext
    extends JPanel {
  protected BorderLayout borderLayout1 = new BorderLayout();
  private BorderLayout borderLayout2 = new BorderLayout();
  private BorderLayout borderLayout3 = new BorderLayout();
  private BorderLayout borderLayout4 = new BorderLayout();
  private JLabel jLabelPleaClicTheNex = new JLabel();
  protected JLabel jLabelPleaClicTheNexChg = new JLabel();
  private Border border1;
  private Border border2;
  private Border border3;
  protected TitledBorder titledBorder = BorderFactory.createTitledBorder("Description");

  protected CalnotiaHead clpHead = null;
  protected JPanel jPanel1 = new JPanel();
  protected JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  protected JPanel jPanelBtn = new JPanel();

  protected JLabel desHelp = new JLabel();

  /**
   * Chosen once in init from CalnotiaDataTrek.isScreenLarge(). true means the full message is
   * shown; false means the tooltip form is used.
   */
  protected boolean _display = false;
  /**
   * 55 is replaced in init by the column length from the resource bundle.
   */
  protected int lineLength = 55;

  public static final String LINE = "<br>";
  public static final String HTML = "<html>";

  public TabWizPleaseNext(CalnotiaHead head) {
    clpHead = head;
    try {
      jbInit();
      init();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
    border3 = BorderFactory.createEmptyBorder(5, 0, 0, 0);
    border2 = BorderFactory.createEmptyBorder(0, 5, 5, 5);
    jLabelPleaClicTheNex.setText("Please click the [Next] to continue.");
    this.setLayout(borderLayout1);
    this.add(jPanel1, BorderLayout.SOUTH);
    this.setBorder(titledBorder);
    jPanel1.setLayout(borderLayout2);
    jPanel1.setBorder(border1);
    jPanel1.add(jLabelPleaClicTheNex, BorderLayout.SOUTH);
    jPanel2.setLayout(borderLayout3);
    jPanel2.setBorder(border3);
    jPanel2.add(jPanel3, BorderLayout.SOUTH);
    jPanel3.setLayout(borderLayout4);
    jPanel3.setBorder(border2);
    // Fixed preferred size for the message area used in large-screen mode.
    jPanel3.setPreferredSize(new Dimension(164, 164));
    jPanel3.add(jLabelPleaClicTheNexChg, BorderLayout.NORTH);
    jPanelBtn.setLayout(new FlowLayout());
    desHelp.setIcon(new ImageIcon(TabWizPleaseNext.class.getResource(
        "/calnotia/img/wiz_help.gif")));
    desHelp.setText("description");
    jPanelBtn.add(desHelp);
  }

  private void init() {
    //========================
    // 国際化対応
    //========================
    ResourceBundle rb = clpHead.getI18N();
    CalnotiaI18N.setBundle(jLabelPleaClicTheNex,rb,getClass().toString(),"jLabelPleaClicTheNex");
    CalnotiaI18N.setBundle(titledBorder,rb,getClass().toString(),"titledBorder");
    CalnotiaI18N.setBundle(desHelp,rb,getClass().toString(),"desHelp");
    lineLength = CalnotiaI18N.getColLength(rb,getClass().toString(),"lineLength");

    // _display is only ever set to true here, never back to false.
    if( CalnotiaDataTrek.isScreenLarge() )
      _display = true;
  }

  public void setMessage( String msg ) {
    setMessage( msg, false );
  }

  /**
   * Appends a platform suffix to the message key before lookup: "_W" for Windows servers, "_S" for
   * Solaris, "_L" otherwise. setWLMessage uses "_W" or "_LS".
   */
  public void setWLSMessage( String msg ) {
    if( clpHead.isWindowsServer() == true ) {
      msg += "_W";
    }
    else if( clpHead.isSolaris() == true ) {
      msg += "_S";
    }
    else {
      msg += "_L";
    }

    setMessage( msg );
  }

  public void setWLMessage( String msg ) {
    if( clpHead.isWindowsServer() == true ) {
      msg += "_W";
    }
    else {
      msg += "_LS";
    }

    setMessage( msg );
  }

  /**
   * Without detail messages, showDefault keeps only the hint panel; otherwise the panel is
   * emptied. An empty or blank key only clears the message label and leaves the current layout.
   * Otherwise the key is looked up in the bundle, and the layout is rebuilt for the compact or the
   * full form.
   */
  public void setMessage( String msg, boolean showDefault ) {
    if( !clpHead.getClpData().useDetailMessage() ) {
      if( showDefault ) {
        this.removeAll();
        this.setLayout(borderLayout1);
        this.add(jPanel1, BorderLayout.SOUTH);
      }
      else {
        this.removeAll();
      }
    }
    else {
      if( msg == null || msg.trim().length() == 0 ) {
        jLabelPleaClicTheNexChg.setText( "" );
      }
      else {
        this.removeAll();
        this.setLayout(borderLayout1);
        ResourceBundle rb = clpHead.getI18N();
        CalnotiaI18N.setBundle(jLabelPleaClicTheNexChg,rb,getClass().toString(), msg);

        if(!_display){
          this.add(jPanelBtn, BorderLayout.WEST);
          // The tooltip text is built from the label text after lookup, and only then is the label
          // replaced by "...".
          desHelp.setToolTipText(countLine(jLabelPleaClicTheNexChg.getText()));
          jLabelPleaClicTheNexChg.setText("...");

          this.setPreferredSize( new Dimension( 164, 35 ) );
          this.setBorder(null);
        }
        else {
          this.setBorder(titledBorder);
          this.setPreferredSize( new Dimension( 164, 200 ) );
          this.add(jPanel2, BorderLayout.SOUTH);
        }
      }
    }

    jLabelPleaClicTheNexChg.repaint();
    repaint();
  }

  /**
   * Splits on <br>, then cuts each piece with splitStringIntoMultipart, appending <br> after every
   * chunk. The first piece is allowed six extra characters, the length of "<html>", to leave room
   * for a leading tag. A final trailing <br> is then removed if one is still there.
   */
  protected String countLine(String msg) {
    String[] temp = msg.split(LINE);

    StringBuffer msgNew = new StringBuffer();
    for (int i = 0; i < temp.length; i++) {
      String[] s = splitStringIntoMultipart(temp[i],
                                            (i == 0) ? lineLength + HTML.length() : lineLength);
      for (int j = 0; j < s.length; j++) {
        msgNew.append(s[j]);
        msgNew.append(LINE);
      }
    }

    String finalStr = englishLine(msgNew.toString());
    if (finalStr.endsWith(LINE)) {
      finalStr = finalStr.substring(0, finalStr.length() - LINE.length());
    }

    return finalStr;
  }

  /**
   * Scans each character except the last four, so the final <br> added by countLine is not copied.
   * When a quote or ASCII letter is followed by <br> and a run of letters, quotes, periods or
   * closing brackets, that run is joined onto the current line. Example: "xab<br>cd<br>" becomes
   * "xabcd<br>". At 'b' the run "cd" is appended, i moves past "<br>cd", and since another <br>
   * follows, it is skipped too.
   */
  private String englishLine(String str) {
    StringBuffer msgNew = new StringBuffer();
    String s = "";
    String safter = "";
    Pattern pattern = Pattern.compile("^<br>[a-zA-Z\".)」）”]+");
    Pattern patternLine2 = Pattern.compile(
        "^<br>[a-zA-Z\".)」）”]+<br>");
    for (int i = 0; i < str.length() - LINE.length(); i++) {
      s = str.substring(i, i + 1);
      if (!isLetter(s)) {
        msgNew.append(s);
      }
      else {
        safter = str.substring(i + 1);
        Matcher m = pattern.matcher(safter);
        if (!m.find()) {
          msgNew.append(s);
        }
        else {
          String afts = m.group().substring(LINE.length());
          msgNew.append(s);
          msgNew.append(afts);
          msgNew.append(LINE);
          i += LINE.length() + afts.length();

          Matcher mLine2 = patternLine2.matcher(safter);
          if (mLine2.find()) {
            i += LINE.length();
          }
        }
      }
    }

    return msgNew.toString();
  }

  /**
   * True only for a single ASCII letter or a double quote.
   */
  private boolean isLetter(String str) {
    String reg = "[\"a-zA-Z]";
    return str.matches(reg);
  }

  /**
   * eachCount must be positive. Example: 120 characters with eachCount 55 gives 3 parts, at
   * indexes 0-54, 55-109 and 110-119. Empty input gives an empty array, and input no longer than
   * eachCount comes back as one part.
   */
  private String[] splitStringIntoMultipart(String input, int eachCount) {
    if (input.length() == 0)
      return new String[0];
    if (input.length() <= eachCount) {
      String[] s = new String[1];
      s[0] = input;

      return s;
    }

    int partNum;
    if (input.length() % eachCount == 0) {
      partNum = input.length() / eachCount;
    }
    else {
      partNum = input.length() / eachCount + 1;
    }

    String[] result = new String[partNum];
    for (int i = 0; i < partNum - 1; i++) {
      result[i] = input.substring(i * eachCount, i * eachCount + eachCount);
    }
    result[partNum - 1] = input.substring((partNum - 1) * eachCount);

    return result;
  }
}
