/*
 * Starts the program by building a Frame1 and making it visible.
 */
package garleTo;

public class HTMLtoJava {
  public static void main(String[] args) {
    new Frame1().setVisible(true);
  }
}
