/*
 * Declares the contract for showing and hiding the on-screen keyboard. The DefaultImpls helpers
 * route the two long-named methods to show and hide, so an implementation only has to supply those
 * two.
 */
package androidx.compose.ui.platform;

import androidx.compose.runtime.Stable;
import androidx.compose.ui.ExperimentalComposeUiApi;

import kotlin.jvm.internal.Intrinsics;

@ExperimentalComposeUiApi
@Stable
public interface SoftwareKeyboardController {
    void hide();

    void hideSoftwareKeyboard();

    void show();

    void showSoftwareKeyboard();

    public static final class DefaultImpls {
        /**
         * A null receiver throws here instead of ever reaching hide.
         */
        public static void hideSoftwareKeyboard(SoftwareKeyboardController softwareKeyboardController) {
            Intrinsics.checkNotNullParameter(softwareKeyboardController, "this");
            softwareKeyboardController.hide();
        }

        public static void showSoftwareKeyboard(SoftwareKeyboardController softwareKeyboardController) {
            Intrinsics.checkNotNullParameter(softwareKeyboardController, "this");
            softwareKeyboardController.show();
        }
    }
}
