/**
 * Runs the native palindrome check on two strings, then the arithmetic test.
 */
class Main {
  public static void main(String[] args) {

    Pal p = new Pal("malayalam");
    p.testNative();

    p = new Pal("abcdefg");
    p.testNative();

    ExprTest e = new ExprTest();
    e.testExpressions();  
  }
}
