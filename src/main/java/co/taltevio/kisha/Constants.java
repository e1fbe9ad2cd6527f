/*
 * Holds app-wide constant values; emailFields is a read-only list with the single entry "email".
 */
package co.taltevio.kisha;

import java.util.Collections;
import java.util.List;

public class Constants {

  private Constants() {

  }

  public static final List<String> emailFields = Collections.unmodifiableList(Collections.singletonList("email"));
}
