/*
 * Lives in package com.parse so the test tree can reach the plugin classes that reset calls.
 */
package com.parse;

/** Parse keeps its plugins in statics; dropping them lets the next test's Application initialise Parse anew. */
public class ParseReset {
    public static void reset() {
        ParsePlugins.reset();
        ParseCorePlugins.getInstance().reset();
    }
}
