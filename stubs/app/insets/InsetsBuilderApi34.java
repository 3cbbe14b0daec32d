/* Stand-in for the window library's API 34 insets builder; builds as InsetsBuilderBase does. */
package app.insets;

public class InsetsBuilderApi34 extends InsetsBuilderBase {
}
