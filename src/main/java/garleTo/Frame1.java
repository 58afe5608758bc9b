/*
 * Turns a chosen HTML file into lines of Java source that rebuild the page as strings, plus
 * declarations for the form field names found in it. At startup jbInit builds the window, reads
 * the last used path from HTMLtoJava.txt and exits unless the license check passes. Choosing a
 * file in the chooser enables the combo box, choosing a mode there enables the start button, and
 * the button runs readF. readF reads the file, has htmltoServlet_HTMLx fill tar_str and
 * fieldNames, and writes a four-section result file. On exit the current path is written back to
 * HTMLtoJava.txt.
 */
package garleTo;

import callsite.callsite_2;

import checklicense.checkLicenseX;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

public class Frame1 extends JFrame {
  private checkLicenseX checkLicenseX = new checkLicenseX();
  private CodeConverter cvt;

  private callsite_2 callsite_21 = new callsite_2();
  /**
   * Last input path: loaded by readFile, replaced by readF on each run, saved by writeFile, and
   * used as the chooser's starting directory.
   */
  private String savedPath = "";
  private String userDir = "";
  private String osName = "";
  /**
   * The combo box is built on this Vector, so the two mode strings added to it later in jbInit
   * become its items.
   */
  private Vector vc = new Vector();
  /**
   * Generated output: built by htmltoServlet_HTMLx, then un-escaped and written by readF;
   * searchValue also overwrites it.
   */
  private String tar_str = "";
  private String osVersion = "";
  private String spare = "";
  /**
   * Default only; jbInit replaces it with the platform's file.separator.
   */
  private String fsep = "/";

  /**
   * name attribute values from the last parsed file; cleared at the start of each parse and after
   * a successful write.
   */
  private Vector fieldNames = new Vector();
  private Vector nmaxS = new Vector();
  private String fileS = "GarleTo.jar";
  /**
   * Relative names, so they resolve against the working directory; file1 holds the saved path.
   */
  private String file1 = "HTMLtoJava.txt";
  private String file2 = "HTMLtoJava.key";
  private String file1x = "";
  private String line = "";
  private String spare1 = "";
  private String spare2 = "";
  private String spare3 = "";
  /**
   * Used both to rejoin the lines read from the input and as the line ending of every line
   * written.
   */
  private String lineSep = "";
  private String modeStr = "";
  /**
   * Each generated line is linePrefix + text + lineSuffix; readF sets both from the selected mode.
   */
  private String linePrefix = "";
  private String lineSuffix = "";
  private String[] seq = null;
  /**
   * splitX stores its result here and returns this same array.
   */
  private String[] tokens;
  private String nstr = "";
  private String tar = "";
  private int np=0;
  private JPanel contentPane;
  private JMenuBar jMenuBar = new JMenuBar();
  private JMenu jMenuFile = new JMenu();
  private JMenuItem jMenuFileExit = new JMenuItem();
  private JMenu jMenuHelp = new JMenu();
  private JMenuItem jMenuHelpAbout = new JMenuItem();
  private FlowLayout m_flw = new FlowLayout();
  private JPanel jPanel1 = new JPanel();
  private JPanel jPanel2 = new JPanel();
  private FlowLayout m_flw1 = new FlowLayout();
  private FlowLayout m_flw2 = new FlowLayout();
  private JButton jButton1 = new JButton();
  private JComboBox jComboBox1 = new JComboBox(vc);
  private JFileChooser fc = new JFileChooser();
  private JLabel jLabel1 = new JLabel();
  //Construct the frame
  public Frame1() {
    // Needed so processWindowEvent receives the window-closing event and can run the exit path.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);

    try  {
      // Errors are only printed, so the frame is still created; the license failure exit inside
      // jbInit ends the process directly.
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  //Component initialization
  private void jbInit() throws Exception  {

    contentPane = (JPanel) this.getContentPane();
    this.contentPane.setLayout(m_flw);
    this.setSize(new Dimension(527, 593));
    this.setTitle("助太刀シリーズ HTMLtoJava");
    jMenuFile.setText("ファイル");
    jMenuFileExit.setText("終了");
    jMenuFileExit.addActionListener(new Frame1_jMenuFileExit_ActionAdapter(this));
    jMenuHelp.setText("ヘルプ");
    jMenuHelpAbout.setText("バージョン情報");
    jMenuHelpAbout.addActionListener(new Frame1_jMenuHelpAbout_ActionAdapter(this));
    jPanel1.setLayout(m_flw1);
    jPanel1.setPreferredSize(new Dimension(460, 35));
    jPanel2.setLayout(m_flw2);
    jPanel2.setPreferredSize(new Dimension(460, 32));
    // Stays disabled until jComboBox1_actionPerformed sees both a file and a mode.
    jButton1.setEnabled(false);
    jButton1.setText("開始");
    jButton1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    // The mode labels; readF only tests whether the selection starts with "println(" and treats
    // everything else as the str += mode.
    this.vc.addElement("str += \"");
    this.vc.addElement("println(\"");

    jComboBox1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jComboBox1_actionPerformed(e);
      }
    });
    // Enabled by jFileChooser1_actionPerformed once a file is chosen.
    jComboBox1.setEnabled(false);
    jComboBox1.setOpaque(false);
    jComboBox1.setPreferredSize(new Dimension(100, 24));
    jComboBox1.setToolTipText("");

    // Runs before the chooser setup below so savedPath already holds the previous path when the
    // start directory is set.
    this.readFile();
    File savedFile = null;
    if (!savedPath.equals("")) {
      try {
        savedFile = new File(savedPath);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      fc.setCurrentDirectory(savedFile);
    }

    fc.setFont(new Font("SansSerif", 0, 11));
    fc.setPreferredSize(new Dimension(460, 400));
    // The chooser fires this on approve and cancel; the handler decides whether the combo box
    // becomes usable.
    fc.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jFileChooser1_actionPerformed(e);
      }
    });
    jPanel1.setPreferredSize(new Dimension(460, 39));
    jPanel2.setPreferredSize(new Dimension(460, 100));
    jButton1.setText("開始");
    jLabel1.setText("");
    jLabel1.setBackground(Color.yellow);
    jLabel1.setOpaque(true);
    jLabel1.setPreferredSize(new Dimension(460, 17));
    callsite_21.setParameters(100, 100, "Example Corp.", "http://www.vendor.example");

    jMenuFile.add(jMenuFileExit);
    jMenuHelp.add(jMenuHelpAbout);
    jMenuBar.add(jMenuFile);
    jMenuBar.add(jMenuHelp);
    this.setJMenuBar(jMenuBar);

    contentPane.add(fc, null);
    contentPane.add(jPanel1, null);

    jPanel1.add(jComboBox1, null);
    contentPane.add(jPanel2, null);

    jPanel2.add(jButton1, null);
    jPanel2.add(jLabel1, null);

    jPanel2.add(callsite_21, null);

    userDir = System.getProperty("user.dir");
    System.out.println("userHome:" + userDir);

    osName = System.getProperty("os.name");
    osVersion = System.getProperty("os.version");
    fsep = System.getProperty("file.separator");
    // Only Windows gets "\r\n"; every other branch, including the fallback, gets "\n".
    if (osName.startsWith("Win")) {
      lineSep = "\r\n"; // Windows
    }
    else if (osName.equals("MacOS_X")) {
      lineSep = "\n"; // MacOS X
    }
    else if (osName.startsWith("Mac")) {
      lineSep = "\n"; // MacOS
    }
    else {
      lineSep = "\n";
    }
    // lineSep is passed on to the license check; a false result ends the program before the window
    // is shown.
    checkLicenseX.setParameters(fileS, file2, "LICENSE_KEY", "LICENSE_SALT", lineSep, 30);
    boolean gogo = false;
    gogo = checkLicenseX.check();
    if (!gogo) { // 無効の場合
      System.exit(0);
    }
  }

  /**
   * Needs a selected file, which the button's enabling rules ensure. savedPath is updated before
   * reading, so even a failed run changes the path saved on exit.
   */
  public void readF() {

    File selectedFile = fc.getSelectedFile();
    String pathXX = selectedFile.getAbsolutePath();
    savedPath = pathXX;
    String ctt_str = "";
    try {
      FileInputStream fis = new FileInputStream(pathXX);
      DataInputStream dis = new DataInputStream(fis);
      boolean keyFlg = true;
      while (keyFlg) { // 読み込みループ
        // readLine drops the line terminator, and each line is rejoined with lineSep, so the
        // platform's line ending is used throughout.
        this.line = dis.readLine();
        if (this.line == null) { // ファイル終に達した場合
          keyFlg = false;
        }
        else {
          ctt_str += this.line + this.lineSep;
        }
      } // 読み込みループ
      fis.close();
    }
    catch (Exception e) {
      System.out.println(pathXX + "が読めない getKeyData():" + e);
      jLabel1.setText(pathXX + "が読めない");
      // On a read failure nothing is converted or written.
      return;
    }
    modeStr = (String) jComboBox1.getSelectedItem();
    // For example, an input line <p> becomes out.println("<p>"); in println mode and str += "<p>";
    // in the other mode.
    if (modeStr.startsWith("println(")) {
      this.linePrefix = "out.println(\"";
      this.lineSuffix = "\");";
    }
    else {
      this.linePrefix = "str += \"";
      this.lineSuffix = "\";";
    }

    htmltoServlet_HTMLx(ctt_str, lineSep);
    // エスケープ文字を尖カッコに戻す。
    tar_str = replaceAllX(tar_str, "&lt;", "<");
    tar_str = replaceAllX(tar_str, "&gt;", ">");

    // ＊＊＊出力ファイル作成＊＊＊
    // The output goes next to the input, with the extension replaced by "_.html". For example,
    // /a/page.htm becomes /a/page_.html, and /a.b/page, which has none, becomes /a.b/page_.html.
    int dotX = pathXX.lastIndexOf(".");
    // An absolute path always contains a separator, so a path with no dot (index -1) also lands
    // here and keeps its full length.
    if (dotX < pathXX.lastIndexOf(fsep)) {
      dotX = pathXX.length();
    }
    String pathXY = pathXX.substring(0, dotX) + "_" + ".html";
    try {
      File f = new File(pathXY);
      FileWriter out = new FileWriter(f);
      out.write("content:1" + lineSep);
      out.write(lineSep);
      // encY runs the text through CodeConverter with "SJIS"; if that encoding is unsupported, the
      // literal text "can't" is written instead.
      out.write(encY(tar_str));
      out.write(lineSep);
      // Sections 2 to 4 each write one block per name collected in fieldNames. Section 2 reads each
      // name as a request parameter and falls back to "" when it is null.
      out.write("content:2"+lineSep);
      out.write(lineSep);

      // 2番目のコンテンツの吐出
      for (int i = 0; i < fieldNames.size(); i++) {
        String varName = (String) fieldNames.elementAt(i);
        // For a field named user this writes String _user = request.getParameter("user"); followed
        // by a null check.
        out.write("String _" + varName + " = request.getParameter(\"" + varName + "\");" + lineSep);
        out.write("if(_" + varName + " == null){" + lineSep);
        out.write("    _" + varName + " = \"\";" + lineSep);
        out.write("}" + lineSep);
      }
      out.write(lineSep);
      out.write("content:3" + lineSep);
      out.write(lineSep);

      // 3番目のコンテンツの吐出
      for (int i = 0; i < fieldNames.size(); i++) {
        String varName = (String) fieldNames.elementAt(i);
        // Unlike section 2, dots become underscores here, so a field a.b gives the identifier
        // _a_b.
        varName = varName.replace('.', '_');
        out.write("String _" + varName + " = \"\";" + lineSep);
      }
      out.write(lineSep);
      out.write("content:4" + lineSep);
      out.write(lineSep);
      // 4番目のコンテンツの吐出
      for (int i = 0; i < fieldNames.size(); i++) {
        String varName = (String) fieldNames.elementAt(i);
        varName = varName.replace('.', '_');
        // Section 4 only reassigns the variables, without declaring them.
        out.write("_" + varName + " = \"\";" + lineSep);
      }
      out.close();
    }
    catch (Exception e) {
      e.printStackTrace();
      jLabel1.setText(pathXY + " へ書出せませんでした。");
      return;
    }
    // Reached only after a successful write; a failed write returns before this, and the next
    // parse clears the list anyway.
    fieldNames.clear();

    jLabel1.setText(pathXY + " へ結果を書出しました。");

  }

  /**
   * Works in two phases: it first consumes working copies of the text to collect field names, then
   * converts the untouched ctt_str line by line into tar_str.
   */
  public void htmltoServlet_HTMLx(String ctt_str, String lineEnd) {
    fieldNames.clear();
    String ctt_strOrg = ctt_str;
    String ctt_strX = ctt_str.toLowerCase();
    int p1, p2, p3;
    boolean ok;
    ok = true;
    boolean gogo = true;
    while (gogo) {
      // Scans a lower-cased copy so "NAME" and "Name" also match, but cuts ctt_strOrg and ctt_strX
      // at the same offsets so positions stay aligned and names keep their original case. Each
      // value found is appended to fieldNames.
      p1 = ctt_strX.indexOf("name");
      if (p1 == -1) {
        gogo = false;
      }
      else {
        // "name" counts only when the character before it is '<' or a space and an '=' follows it;
        // otherwise the scan resumes one character past the match.
        if ((ctt_strX.substring(p1 - 1, p1).equals("<") || ctt_strX.substring(p1 - 1, p1).equals(" "))
            && ctt_strX.substring(p1 + "name".length()).trim().startsWith("=")) {
          ok = true;
        }
        else {
          // For example, in username= the character before "name" is 'r', so the text is cut just
          // past that 'n' and the next search starts at "ame=".
          ctt_strOrg = ctt_strOrg.substring(p1 + 1);
          ctt_strX = ctt_strX.substring(p1 + 1);
          ok = false;
        }
        if (ok) {
          ok = true;
          // Looks at the four characters ending just before the separator, so <meta name="x"> is
          // skipped; p1 must be at least 6 for this slice.
          if (p1 > 5) {
            if (ctt_strX.substring(p1 - 5, p1 - 1).equals("meta")) {
              ctt_strOrg = ctt_strOrg.substring(p1 + 1);
              ctt_strX = ctt_strX.substring(p1 + 1);
              ok = false; // meta はスキップ
            }
            else {
              ok = true;
            }
          }
          else { // これはnameだけだから、その前は無し
            ok = true;
          }
          if (ok) { // ok = true
            // Cuts past "name" and one more character, usually '='. For name="user" id the rest is
            // "user" id, and the loop below strips the opening quote.
            p1 = p1 + "name".length() + 1;
            ctt_strOrg = ctt_strOrg.substring(p1);
            ctt_strX = ctt_strX.substring(p1);
            while (ctt_strOrg.substring(0, 1).equals(" ") ||
                   ctt_strOrg.substring(0, 1).equals("=") ||
                   ctt_strOrg.substring(0, 1).equals("\"") ||
                   ctt_strOrg.substring(0, 1).equals("'")) {
              ctt_strOrg = ctt_strOrg.substring(1);
              ctt_strX = ctt_strX.substring(1);
            }
            // A value ends at the first space or '>', whichever comes first, and a closing quote just
            // before that end is dropped. For example, after the leading quote is stripped, `user" >`
            // gives p2 = 5 and the value "user"; `id>` gives "id".
            p2 = ctt_strOrg.indexOf(" ");
            p3 = ctt_strOrg.indexOf(">");
            // With no space or '>' left, the whole remainder is the name and both copies are
            // emptied, which ends the scan.
            if (p2 == -1 && p3 == -1) {
              fieldNames.add(ctt_strOrg);
              ctt_strOrg = "";
              ctt_strX = "";
            }
            else {
              if (p2 == -1) {
                String varStr = ctt_strOrg.substring(0, p3).replaceAll("[\"']$", "");
                fieldNames.add(varStr);
                ctt_strOrg = ctt_strOrg.substring(p3 + 1);
                ctt_strX = ctt_strX.substring(p3 + 1);
              }
              else {
                if (p3 == -1) {
                  String varStr = ctt_strOrg.substring(0, p2).replaceAll("[\"']$", "");
                  fieldNames.add(varStr);
                  ctt_strOrg = ctt_strOrg.substring(p2 + 1);
                  ctt_strX = ctt_strX.substring(p2 + 1);
                }
                else {
                  if (p2 < p3) {
                    String varStr = ctt_strOrg.substring(0, p2).replaceAll("[\"']$", "");
                    fieldNames.add(varStr);
                    ctt_strOrg = ctt_strOrg.substring(p2 + 1);
                    ctt_strX = ctt_strX.substring(p2 + 1);
                  }
                  else if (p3 < p2) {
                    String varStr = ctt_strOrg.substring(0, p3).replaceAll("[\"']$", "");
                    fieldNames.add(varStr);
                    ctt_strOrg = ctt_strOrg.substring(p3 + 1);
                    ctt_strX = ctt_strX.substring(p3 + 1);
                  }
                }
              }
            }
          }
        }
      }
    }
    // >= and <= are shielded with markers so escapeAngles leaves them alone; they are restored on
    // tar_str at the end.
    ctt_str = ctt_str.replaceAll(">=", "--koko1--");
    ctt_str = ctt_str.replaceAll("<=", "--koko2--");
    ctt_str = ctt_str.replaceAll("&nbsp;", "");

    // \r\n is replaced first so a Windows line ending gives one marker, not two that would leave
    // an empty line between them.
    ctt_str = ctt_str.replaceAll("\r\n", "--koko--");
    ctt_str = ctt_str.replaceAll("\n", "--koko--");
    ctt_str = ctt_str.replaceAll("\r", "--koko--");
    // Gives one element per source line; blank lines become empty strings, which the output step
    // skips.
    seq = splitX(escapeAngles(ctt_str), "--koko--"); // ここできれいにする。
    tar_str = "";
    // gogo is reused here to mean the closing html tag has not been seen yet.
    gogo = true;
    // ここから HTML文になる。
    for (int i = 0; i < seq.length; i++) {
      String x = seq[i];

      /*****************************************************************/

      p1 = x.indexOf("\"");
      p2 = x.indexOf("'");

      if (p1 == -1 && p2 == -1) {
        // ダブルもシングルも参照符号もない、何もしない。
      }
      else {

        if (p1 < 0 || p2 < 0) {
          if (p1 == -1 && p2 != -1) {
            // ダブルがない、シングルがある
          }
          else if (p1 != -1 && p2 == -1) {
            // ダブルがある、シングルがない
            // "S"
            x = replaceAllX(x, "\"", "'");

          }
        }
        else { // ダブル＋シングル両方ある場合
          if (p1 > p2) {
            // まずシングル、次がダブル
            x = replaceAllX(x, "\"", "\\\"");
          }
          else {
            // まずダブル、次がシングル: ダブルとシングルを入れ替える
            x = replaceAllX(x, "'", "\0");
            // Swaps the two quote kinds using NUL as a temporary; the single quotes come out as
            // escaped double quotes.
            x = replaceAllX(x, "\"", "'");
            x = replaceAllX(x, "\0", "\\\"");
          }
        }
      }

      /*****************************************************************/

      if (gogo) {
        if (!x.equals("")) {
          tar_str = tar_str + (linePrefix + x + lineSuffix + lineEnd);
        }
      }
      // gogo is cleared after the append, so the line holding the closing tag is still emitted and
      // only later lines are dropped. The tag is matched in escaped form because escapeAngles has
      // already run.
      if (x.indexOf("&lt;/html") >= 0 || x.indexOf("&lt;/HTML") >= 0) {
        gogo = false;
      }
    } // for

    tar_str = tar_str.replaceAll("--koko1--", ">=");
    tar_str = tar_str.replaceAll("--koko2--", "<=");

  }

  /**
   * Cuts the text at the first boundary, removes line feeds, then returns the text from two
   * characters past the key up to two characters before the next boundary after the key, or to the
   * end if there is none. It also leaves the value in tar_str.
   */
  public String searchValue(String lineX, String keyStr, String boundaryX) {
    lineX = lineX.substring(lineX.indexOf(boundaryX));
    lineX = lineX.replaceAll("\r\n", "");
    lineX = lineX.replaceAll("\n", "");

    String ansStr = "";
    int p1 = lineX.indexOf(keyStr);
    int p2 = lineX.indexOf(boundaryX, p1);
    if (p1 >= 0) { // キーが存在する
      if (lineX.equals("")) {
        System.out.println(keyStr + " ari-null");
      }
      else {
        if (p2 >= 0) {
          ansStr = lineX.substring(p1 + keyStr.length() + 2, p2 - 2);
        }
        else {
          ansStr = lineX.substring(p1 + keyStr.length() + 2);
        }
        tar_str = replaceAllX(ansStr, "\r\n", "");
        tar_str = replaceAllX(ansStr, "\n", "");

      }
    }
    else {
      System.out.println(keyStr + " nasi");
    }
    return ansStr;
  }



  private String escapeAngles(String s) {
    // 尖カッコがなければそのまま
    if (s.indexOf('<') == -1 && s.indexOf('>') == -1) return s;
    // ある場合だけ以下を実行
    StringBuffer sb = new StringBuffer();
    // Each bracket becomes an HTML entity, so every '<' and '>' still in the text at this point is
    // escaped.
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '<') sb.append("&lt;");
      else if (c == '>') sb.append("&gt;");
      else sb.append(c);
    }
    return sb.toString();
  }

  /**
   * str is a set of delimiter characters, not a substring, and runs of delimiters give no empty
   * tokens, so ("a,,b", ",") returns 2. The last token is left in tar.
   */
  public int numbarOfWordX(String paramStr, String str) {
    StringTokenizer st = new StringTokenizer(paramStr, str);
    int index = 0;
    while (st.hasMoreTokens()) {
      tar = st.nextToken();
      index++;
    }
    return index;
  }

  /**
   * First counts the pieces to size the array, then fills it from a fresh copy of the input. Empty
   * pieces are kept: splitting "a||b||" on "||" gives "a", "b" and "".
   */
  public String[] splitX(String orgStr, String paramstr) {
    String backorgStr = orgStr;
    int len = paramstr.length();
    int index = 0;
    int p = 0;
    boolean go = true;
    while (go) {
      p = orgStr.indexOf(paramstr);
      if (p >= 0) {
        index++;
        orgStr = orgStr.substring(p + len);
      }
      else {
        if (orgStr != null) {
          index++;
        }
        go = false;
      }
    }
    tokens = new String[index];

    orgStr = backorgStr;
    index = 0;
    go = true;
    while (go) {
      p = orgStr.indexOf(paramstr);
      if (p >= 0) {
        String word = orgStr.substring(0, p);
        if (word != null) {
          tokens[index] = word;
        }
        index++;
        orgStr = orgStr.substring(p + len);
      }
      else {
        if (orgStr != null) {
          tokens[index] = orgStr;
        }
        go = false;
      }
    }
    return tokens;
  }

  /**
   * Both arguments are literal, unlike String.replaceAll, so a replacement written as \" is
   * inserted as a backslash and quote; matches are replaced left to right without overlap.
   */
  public String replaceAllX(String str, String StrBef, String StrAft) {
    int len = StrBef.length();
    String resultStr = "";
    int p = 0;
    boolean go = true;
    while (go) {
      p = str.indexOf(StrBef);
      if (p >= 0) {
        resultStr = resultStr + (str.substring(0, p) + StrAft);
        str = str.substring(p + len);
      }
      else {
        resultStr += str;
        go = false;
      }
    }
    return resultStr;
  }

  public String encY(String orgStr) {
    String str = "can't";
    try {
      str = CodeConverter.fromBinary(orgStr, "SJIS");
    }
    catch (UnsupportedEncodingException ex) {
    }
    return str;
  }

  /**
   * The whole file content, read in 500-character chunks, becomes savedPath; a missing or
   * unreadable file leaves it empty.
   */
  public void readFile() {
    String dataStr = "";
    try {
      File f = new File(this.file1); // 前回のパスを読み込む。
      if (f.canRead()) {
        this.file1x = f.getAbsolutePath();
        FileReader in = new FileReader(f);
        char buff[] = new char[500];
        int nch;
        while ( (nch = in.read(buff, 0, buff.length)) != -1) {
          dataStr += new String(buff, 0, nch);
        }
        in.close();
        savedPath = dataStr;
      }
      else {
        savedPath = "";
        this.jLabel1.setText("");
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void writeFile() {
    // Skipped when no path is known, so an unused session does not overwrite the saved one.
    if (!savedPath.equals("")) {
      try {
        File f = new File(this.file1); // 今回のパスを保存する。
        FileWriter out = new FileWriter(f);
        out.write(savedPath);
        out.close();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  private String formatDateTime(String formatStr) {
    Date todaydate = new Date();
    GregorianCalendar gc = new GregorianCalendar();
    gc.setTime(todaydate);
    // Calendar months count from 0, hence the +1; each part under 10 is zero-padded, so month 3
    // becomes "03".
    int thismonth = gc.get(gc.MONTH) + 1;
    int thisyear = gc.get(gc.YEAR);
    int thisdate = gc.get(gc.DATE);
    int thishour = gc.get(gc.HOUR_OF_DAY);
    int thisminute = gc.get(gc.MINUTE);
    int thissecond = gc.get(gc.SECOND);
    gc.clear();
    String theYear = Integer.toString(thisyear);
    String theMonth = Integer.toString(thismonth);
    if (thismonth < 10) {
      theMonth = "0" + theMonth;
    }
    String theDate = (Integer.toString(thisdate));
    if (thisdate < 10) {
      theDate = "0" + theDate;
    }
    String thehour = (Integer.toString(thishour));
    if (thishour < 10) {
      thehour = "0" + thehour;
    }
    String theMinute = (Integer.toString(thisminute));
    if (thisminute < 10) {
      theMinute = "0" + theMinute;
    }
    String theSecond = (Integer.toString(thissecond));
    if (thissecond < 10) {
      theSecond = "0" + theSecond;
    }
    // "日付のみ" gives year.month.day only; any other format string adds " hour:minute:second".
    if (formatStr.equals("日付のみ")) {
      return theYear + "." + theMonth + "." + theDate;
    }
    else {
      return theYear + "." + theMonth + "." + theDate + " " + thehour + ":" + theMinute + ":" + theSecond;
    }
  }

  //File | Exit action performed
  public void jMenuFileExit_actionPerformed(ActionEvent e) {
    // Also reached with a null event from processWindowEvent when the window is closed.
    File programFile = new File(userDir + fsep + "GarleTo.jar");
    // When GarleTo.jar exists, its bytes are copied over HTMLtoJava.jar and it is deleted. The
    // path is saved before exiting.
    if (programFile.exists()) {
      writeHash("GarleTo.jar", "HTMLtoJava.jar");
      programFile.delete();

    }
    // The path is saved whether or not the jar copy ran.
    this.writeFile();
    System.exit(0);
  }
  //Help | About action performed
  public void jMenuHelpAbout_actionPerformed(ActionEvent e) {
    Frame1_AboutBox dlg = new Frame1_AboutBox(this);
    Dimension dlgSize = dlg.getPreferredSize();
    Dimension frmSize = getSize();
    Point loc = getLocation();
    // Centres the dialog on the frame: for a 527-wide frame and a 300-wide dialog, x is the
    // frame's left edge plus 113.
    dlg.setLocation( (frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
    dlg.setModal(true);
    dlg.pack();
    dlg.show();
  }
  //Overridden so we can exit when window is closed
  protected void processWindowEvent(WindowEvent e)  {
    // Default handling runs first, then a close request goes through the same exit path as the
    // menu.
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      jMenuFileExit_actionPerformed(null);
    }
  }

  /**
   * Both names resolve against userDir. The whole source is read in one call into a buffer sized
   * by available(); if reading fails, nothing is written.
   */
  public void writeHash(String pathFrom, String pathTo) {
    pathFrom = userDir + fsep + pathFrom;
    pathTo = userDir + fsep + pathTo;
    byte[] data = new byte[0];
    File inputF = new File(pathFrom);
    try {
      FileInputStream inp = new FileInputStream(inputF);
      int len = inp.available(); //get input stream
      //byte read
      data = new byte[len];
      inp.read(data);
      inp.close();
    }
    catch (Exception e) {
      e.printStackTrace();
      return;
    }
    File outputF = new File(pathTo);
    try {
      FileOutputStream out = new FileOutputStream(outputF);
      out.write(data);
      out.close();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  void jButton1_actionPerformed(ActionEvent e) {
    // The status text is set before readF runs, and readF replaces it with the outcome.
    jLabel1.setText("しばらくお待ちください。");
    jLabel1.repaint();
    readF();
  }

  void jComboBox1_actionPerformed(ActionEvent e) {
    // The button is enabled only when a file with a non-empty path is selected and the chosen mode
    // is non-empty.
    if (fc.getSelectedFile() != null) {
      if (!fc.getSelectedFile().getAbsolutePath().equals("")) {
        if (jComboBox1.getSelectedItem() != null) {
          if (jComboBox1.getSelectedItem().equals("")) {
            this.jButton1.setEnabled(false);
          }
          else {
            this.jButton1.setEnabled(true);
          }
        }
      }
    }
  }

  void jFileChooser1_actionPerformed(ActionEvent e) {
    // A null selection, as after a cancel, only makes the combo non-editable; a combo enabled
    // earlier stays enabled.
    if (fc.getSelectedFile() == null) {
      this.jComboBox1.setEditable(false);
    }
    else if (fc.getSelectedFile().getAbsolutePath().equals("")) {
      this.jComboBox1.setEnabled(false);
    }
    else {
      this.jComboBox1.setEnabled(true);
    }
  }

}
