/**
 * Wraps a string and reports, through a native method, whether it is a palindrome.
 */
class Pal {
  String str;

  static {
    // Runs once at class initialization, so the library is loaded before any findPalindrome call.
    System.loadLibrary("Pal");
  } 

  public Pal(String p_str) {
    str = p_str;
  }

  public native boolean findPalindrome(int length);

  public void testNative( ) {
    boolean isPalindrome;  

    isPalindrome = findPalindrome(str.length());
    if (isPalindrome) { 
      System.out.println(" The string " + str + " is a palindrome" ); 
    } else {
      System.out.println (" The string " + str  + " is not a palindrome");
    }
  }
}
