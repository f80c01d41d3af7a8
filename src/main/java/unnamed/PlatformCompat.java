/*
 * Static helpers that wrap Android framework calls for typefaces and BiometricPrompt, so callers
 * reach them through one class. Each helper passes its arguments straight to a framework
 * constructor or setter and adds no state or checks of its own.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.hardware.biometrics.BiometricPrompt;

import java.util.concurrent.ExecutorService;

import javax.crypto.Cipher;

public abstract class PlatformCompat {

  public static void noOp() {
  }

  /**
   * Uses weight 600 on the 100 to 900 scale, not italic. Typeface.create with a weight needs API
   * 28, and withWeight takes any other weight.
   */
  public static Typeface makeBold(Typeface base) {
    return Typeface.create(base, 600, false);
  }

  public static Typeface withWeight(Typeface base, int weight) {
    return Typeface.create(base, weight, false);
  }

  public static BiometricPrompt.Builder newPromptBuilder(Context ctx) {
    return new BiometricPrompt.Builder(ctx);
  }

  public static void applyNegativeButton(
      BiometricPrompt.Builder b,
      CharSequence text,
      ExecutorService ex,
      DialogInterface.OnClickListener l) {
    b.setNegativeButton(text, ex, l);
  }

  public static BiometricPrompt.CryptoObject newCryptoObject(Cipher c) {
    return new BiometricPrompt.CryptoObject(c);
  }

  public static void applyNegativeButtonCompat(
      BiometricPrompt.Builder b,
      CharSequence text,
      ExecutorService ex,
      DialogInterface.OnClickListener l) {
    b.setNegativeButton(text, ex, l);
  }

  public static void consumeAuthResult(Object r) {
    BiometricPrompt.AuthenticationResult result = (BiometricPrompt.AuthenticationResult) r;
  }
}
