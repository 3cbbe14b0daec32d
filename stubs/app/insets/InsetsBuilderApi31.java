/* Stand-in for the window library's API 31 insets builder; builds as InsetsBuilderBase does. */
package app.insets;

public class InsetsBuilderApi31 extends InsetsBuilderBase {
}
