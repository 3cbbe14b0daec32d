/* Stand-in for the window library's API 29 insets builder; builds as InsetsBuilderBase does. */
package app.insets;

public class InsetsBuilderApi29 extends InsetsBuilderBase {
}
