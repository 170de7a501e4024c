#include <jni.h>

/*
 * Native side of Pal.findPalindrome: only the length is passed, so the string is read from the
 * object's own str field. Returns whether its first length characters read the same backwards.
 */
JNIEXPORT jboolean JNICALL Java_Pal_findPalindrome(JNIEnv *env, jobject obj, jint length) {
  jfieldID strField = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), "str",
      "Ljava/lang/String;");
  jstring str = (jstring) (*env)->GetObjectField(env, obj, strField);
  const jchar *chars = (*env)->GetStringChars(env, str, NULL);
  jboolean isPalindrome = JNI_TRUE;

  for (jint i = 0, j = length - 1; i < j; i++, j--) {
    if (chars[i] != chars[j]) {
      isPalindrome = JNI_FALSE;
      break;
    }
  }
  (*env)->ReleaseStringChars(env, str, chars);
  return isPalindrome;
}
