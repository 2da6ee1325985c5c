package app.tracking2;

import android.util.Patterns;

/**
 * Helpers for validating and parsing user input.
 */
public abstract class InputValidator {

  /**
   * Determine if an {@link String} instance <code>s</code> contains any unicode characters that are /letters/.
   *
   * @param s string to be tested
   * @return True if the string <code>s</code> contains at least one {@link Character} such that {@link Character#isLetter}
   * returns true, otherwise false
   */
  public static boolean containsLetter(String s) {
    // s must not be null. An empty string returns false.
    for (char c : s.toCharArray()) {
      if (Character.isLetter(c)) {
        return true;
      }
    }

    return false;
  }

  public static boolean isValidEmail(CharSequence target) {
    // Null returns false instead of reaching the matcher.
    return target != null && Patterns.EMAIL_ADDRESS.matcher(target).matches();
  }

  /**
   * A password is valid when it is not empty; the server judges it further.
   */
  public static boolean isValidPassword(CharSequence target) {
    return target != null && target.length() > 0;
  }

  public static int parseIntOrDefault(String s, int fallbackValue) {
    try {
      // Null, empty, non-numeric or out-of-range input all throw NumberFormatException here, so
      // each returns the fallback.
      return Integer.parseInt(s);
    } catch (NumberFormatException nfe) {
      return fallbackValue;
    }
  }
}
