/*
 * Decides whether the program may run. check() calls readLicense, which joins the key file's
 * non-empty lines and splits them back into keyArray. buildResult then takes single characters
 * from those lines at the positions listed in rule and concatenates them. If that string equals
 * keyWord, the run is allowed at once. Otherwise a trial period is checked, either from a marker
 * file beside the program or from the program file's modification time via calcElapsedDays, and a
 * modal messDlg from showMessage supplies the user's answer. setParameters must run before check,
 * since every path reads the fields it sets.
 */
package checklicense;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.Date;

public class checkLicenseX  {
  private String programPath="";  //プログラムのフルパスが入ります。
  private String keyWord="";  //参照するキーワードの文字列が入ります
  private String keyFileName = ""; // キーファイルのパス
  private String rule="";  //参照するキーワードの文字列のキーワードの位置が入います。
  private int usageDays = 0;
  private String lineSeparator="";
  private String userDir = "";
  private String osName = "";
  private String unusedStr1 = "";
  private String unusedStr2 = "";
  private String unusedStr3 = "";

  private String fileSeparator = "/";
  private String[] splitParts;
  private String[] keyArray = new String[0];
  private messDlg dialog;

  public checkLicenseX() {
    userDir = System.getProperty("user.dir");
    System.out.println("userHome:"+userDir);
    if (osName.startsWith("Win")) {
      lineSeparator="\r\n";
    } else {
      if (osName.equals("MacOS_X")) {
        lineSeparator="\n";
      } else {
        if (osName.startsWith("Mac")) {
          lineSeparator="\n";
        } else {
          lineSeparator="\n";
        }
      }
    }
  }
  /**
   * Overwrites the line separator chosen in the constructor. usageDays is the trial length in days
   * and is compared with the count from calcElapsedDays.
   */
  public void setParameters(String PathPrgStr, String keyfileNMstr, String KeyWordStr, String rulestr, String kaigyouStr, int siyouKikanInt) {
    rule=rulestr;
    programPath=PathPrgStr;
    keyFileName = keyfileNMstr;
    keyWord=KeyWordStr;
    lineSeparator=kaigyouStr;
    usageDays = siyouKikanInt;
  }
  /**
   * Returns true when the key matches or when the user presses OK on a trial dialog. Returns false
   * after expiry or when the dialog is closed from its window.
   */
  public boolean check() {
    boolean go = true;

    String licenseStr = readLicense();
    if (licenseStr.equals(keyWord)) {
      // ライセンスが一致した場合
      System.out.println("ライセンス確認いたしました。");
      go = true;
    }
    else {
      // ライセンスが一致しない場合は試用期間をチェックする
      // プログラム名にXを付けたファイルが存在する場合は残り日数のみ表示する
      int keikabi=0;
      long longDate = 0l;

      // programPath must contain a dot, because with none indexOf gives -1 and substring(0, -1)
      // throws. The X goes before the first dot in the whole path, so "/app/tool.jar" becomes
      // "/app/toolX.jar", while a dot in a directory name would take it instead.
      int p = programPath.indexOf(".");
      String altPath = programPath.substring(0, p)+"X"+programPath.substring(p);
      File f = new File(altPath);
      if (f.exists()) {
        // On this path the full usageDays is shown and no elapsed time is computed.
        showMessage("残り "+usageDays+" 日です。");

        // dialog is the one showMessage just created. show() on a modal dialog returns only after
        // it is disposed, so okCancel is settled here.
        if (dialog.okCancel.equals("ok")) {
          go = true;
        } else {
          go = false;
        }
      } else {
        f = new File(programPath);
        longDate = f.lastModified();
        // lastModified gives 0 for a missing file, so the count then runs from the epoch before
        // the shift and wrap in calcElapsedDays.
        keikabi = calcElapsedDays(longDate);
        if (keikabi>usageDays) {
          // Expiry returns false whichever way the dialog is closed.
          showMessage("期限が来てしまいました。経過日:".concat(String.valueOf(String.valueOf(keikabi))));
          go = false;
        } else {

          showMessage("残り "+(usageDays-keikabi)+" 日です。"+"経過日:"+keikabi);
          System.out.println("mDlg.okCancel:"+dialog.okCancel);
          if (dialog.okCancel.equals("ok")) {
            go = true;
          } else {
            go = false;
          }

        }
      }
    }
    return go;
  }
  private void showMessage(String mess) {
    // A fresh dialog on each call replaces the field, so okCancel starts at "cancel" for every
    // message. It is centred on the screen rather than a parent, since the owner is null.
    dialog = new messDlg(null, "警告", true);

    Dimension dlgSize = dialog.getPreferredSize();
    Dimension frmSize = Toolkit.getDefaultToolkit().getScreenSize();
    dialog.setLocation( (frmSize.width - dlgSize.width) / 2, (frmSize.height - dlgSize.height) / 2);
    dialog.setModal(true);
    dialog.setMessage(mess);
    dialog.pack();
    dialog.show();

  }
  private String readKeyFileChars() {
    String dataStr = "";
    String resultStr = "";
    boolean go = false;
    File f;
    try {
      f = new File(keyFileName);
      if (f.canRead()) {
        FileReader in = new FileReader(f);
        int nch;
        char [] buf = new char[500];
        while ((nch = in.read(buf, 0, buf.length)) != -1) {
          dataStr = dataStr.concat(String.valueOf(String.valueOf(new String(buf, 0, nch))));
        }
        in.close();
        System.out.println("dataStr:"+dataStr);
        keyArray = split(dataStr, "%%");
        resultStr = buildResult();
      }
      else {
        resultStr = "キーファイルが読めません。e-no:001";
      }
    }
    catch(Exception e) {
      e.printStackTrace();
      resultStr = "キーファイルが読めません。e-no:002";
    }

    return resultStr;
  }
  /**
   * Reads the key file as UTF-8, skips empty lines and joins the rest with "%%", so keyArray
   * indices count only non-empty lines: "abc", "", "de" gives "abc%%de%%", then ["abc", "de", ""].
   * A line that itself contains "%%" splits into extra entries and shifts later indices. Any
   * exception, including one thrown from buildResult, yields the e-no:002 text instead of a key.
   */
  private String readLicense() {
    String dataStr = "";
    String resultStr = "";
    String line = "";
    boolean go = false;
    File f;
    try {
      f = new File(keyFileName);
      if (f.canRead()) {

        String pathXX = f.getAbsolutePath();  // 絶対パスを取得
        FileInputStream fis = new FileInputStream(pathXX);
        // ファイルの読込時に、UTF-8の指定をしてみる。
        BufferedReader dis = new BufferedReader(new InputStreamReader(fis, "UTF-8"));

        boolean keyFlg = true; //キー定義行フラグ
        while (keyFlg) {

          line = dis.readLine();
          if (line == null) {
            keyFlg = false;  //end of file
          }
          else if (line.equals("")) {
            // 空行は読み飛ばす
          }
          else {
            dataStr = dataStr.concat(line + "%%");
          }
        }

        dis.close();
        keyArray = split(dataStr, "%%");
        resultStr = buildResult();
        System.out.println("keyAryStr.length-:".concat(String.valueOf(String.valueOf(keyArray.length))));

        if (resultStr.length() == 1) {
        }
      }
      else {
        // Error texts are returned as the result and are compared with keyWord like a key.
        resultStr = "キーファイルが読めません。e-no:001";
      }
    }
    catch(Exception e) {
      e.printStackTrace();
      resultStr = "キーファイルが読めません。e-no:002";
    }

    System.out.println("resultStr:" + resultStr);
    return resultStr;
  }
  /**
   * Each space-separated rule token is two digits, column then line. With rule "21 03" the result
   * is the character at index 2 of keyArray[1] followed by index 0 of keyArray[3]. Only a token's
   * first two characters are read, so both coordinates range from 0 to 9.
   */
  private String buildResult() {
    String resultStrX = "";

//引数のrule を配列に入れる
    String []ruleAry = split(rule, " ");

//長さ１は未登録なので存在チェックを行う
    boolean go = true;
    for (int i = 0; i < ruleAry.length; i++) {
      String str = ruleAry[i];
      // Any token of length 0 or 1 ends the scan, since i = 1000 leaves the loop, and makes the
      // result empty. An empty rule splits into one empty token and so also yields "".
      if (str.length() <= 1) {
        i = 1000;
        go = false;
      }
    }

    if (go) {
//keyArray[y].substring(x,x+1)    が文字
      System.out.println("ruleAry.length:".concat(String.valueOf(String.valueOf(ruleAry.length))));
      for (int i = 0; i < ruleAry.length; i++) {
        String str = ruleAry[i];
        // A non-digit throws NumberFormatException, and an index past a line or past keyArray also
        // throws; readLicense catches these.
        int x = new Integer(str.substring(0, 1)).intValue();
        int y = new Integer(str.substring(1, 2)).intValue();
        System.out.println("x:" + x + " " + "y:" + y);
        resultStrX = resultStrX.concat(String.valueOf(String.valueOf(keyArray[y].substring(x, x + 1))));
        System.out.println("resultStrX:".concat(String.valueOf(String.valueOf(resultStrX))));
      }
    }
    return resultStrX;
  }

  /**
   * Splits on every occurrence of paramstr and keeps empty pieces, so n delimiters give n + 1
   * entries: "ab%%cd%%" gives ["ab", "cd", ""]. The first pass counts the pieces to size
   * splitParts, and the second fills it.
   */
  private String[] split(String orgStr, String paramstr) {
    String backorgStr = orgStr;
    int len = paramstr.length();
    String resultStr = "";
    int index = 0;
    int p = 0;

    boolean go = true;
    while (go) {
      p = orgStr.indexOf(paramstr);
      if (p >= 0) {
        index++;
        orgStr = orgStr.substring(p + len);
      } else {
        if (orgStr != null) {
          index++;
        }
        go = false;

      }
    }
    splitParts = new String[index];
    orgStr = backorgStr;
    index = 0;
    go = true;
    while (go) {
      p = orgStr.indexOf(paramstr);
      if (p >= 0) {
        String word = orgStr.substring(0, p);
        if (word != null) {
          splitParts[index] = word;
        }
        index++;
        orgStr = orgStr.substring(p + len);
      } else {
        if (orgStr != null) {
          splitParts[index] = orgStr;
        }
        go = false;

      }
    }
    return splitParts;
  }

  /**
   * Takes whole days since longX, truncated by integer division, then shifts them by 3 and folds
   * them into 0 to 48. For example, 10.5 days gives 10, then 13, and 46 days gives 49, folded to
   * 0. A time exactly 3 days ahead gives -3, then 0, then 49, then 0.
   */
  private int calcElapsedDays(long longX) {
    int keikabi = 0;
    Date makeDate = new Date();
    makeDate.setTime(longX);
    Date todayDate = new Date();
    Date elapsedDate = new Date();
    long mirisecond = 0;

    mirisecond =  todayDate.getTime() -makeDate.getTime(); //経過の差

    Long elapsedLong = new Long(mirisecond);
    Long dayMillis = new Long(1000 * 60 * 60 * 24); //1日のミリ秒
    keikabi = (int) (elapsedLong.longValue()/dayMillis.longValue());
// 経過日を3日増とし、49日で折り返す
    keikabi = keikabi+3;
    if (keikabi<=0) keikabi = keikabi+49;
    if (keikabi>=49) keikabi = keikabi-49;

    return keikabi;
  }
}
