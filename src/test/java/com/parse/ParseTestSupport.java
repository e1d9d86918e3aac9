/*
 * Sits in package com.parse to reach Parse's package-private members, and does nothing when Parse
 * is not initialized.
 */
package com.parse;

/** Test sources only: reaches Parse's package-private destroy, so each test's Application can initialize again. */
public final class ParseTestSupport {
    private ParseTestSupport() {}

    public static void resetIfInitialized() {
        if (Parse.isInitialized()) {
            // destroy() NPEs on a queue made without ACCESS_NETWORK_STATE: drop the queue first.
            Parse.eventuallyQueue = null;
            Parse.destroy();
        }
    }
}
