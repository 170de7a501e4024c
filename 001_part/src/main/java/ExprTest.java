/**
 * Exercises mixed-type arithmetic: testExpressions passes a mix of static and instance fields into
 * test_1, which widens, narrows and sums them and stores the results back into fields.
 */
public class ExprTest {
  public ExprTest () {
    // Field initializers run before this body, so i_iarray already has length 5 and ends up as
    // {1,2,3,4,5}.
    for (int i = 0 ; i < i_iarray.length ; i++) 
      i_iarray[i] = i + 1;
  }

  private char i_char = 'B'; 
  private byte i_byte = 120;
  private short i_short = 12048;
  private int   i_int = 1648706;
  private long  i_long = 123591230941L;
  private float i_float = 23515000;
  private double i_double = 17.6;
  private int [] i_iarray = new int[5];

  private static char s_char = 'a'; 
  private static byte s_byte = -110;
  private static short s_short = 28123;
  private static int   s_int = 3101246;
  private static long  s_long = 81985529216486895L;
  private static float s_float = 2.3145f;
  private static double s_double = 1.469;
  private static int [] s_iarray_null = null;
  private static int [] s_iarray = {1,2,3};
  private static int [][] s_iarray_x2 = {{1,2,3},{3,4,5}};

  public void testExpressions() {
    test_1(s_char, i_byte, s_short, i_int, s_long, i_float, s_double); 
  }

  public void test_1(char p_char, byte p_byte, short p_short,
      int p_int, long p_long, float p_float, double p_double) {

    double l_add;
    long l_subtract;
    long l_multiply;

    l_add = p_double + i_short;
    l_subtract = p_long - p_int;
    // Byte times int is computed in int before widening: 120 * 1648706 = 197844720, which still
    // fits.
    l_multiply = p_byte * p_int; 

    i_double = l_add + s_float;

    // The cast keeps only the low 16 bits of the long difference.
    s_short =  (short)l_subtract;

    // With the values passed from testExpressions: 197844720 + (-110) + 12048 = 197856658.
    i_long = l_multiply + s_byte + i_short;
  }
  public static void main(String [] args) {
    ExprTest e = new ExprTest();
    e.testExpressions();  
    System.out.println("We're done.");
  }
}
