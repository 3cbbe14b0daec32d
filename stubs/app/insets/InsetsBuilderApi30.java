/* Stand-in for the window library's API 30 insets builder; builds as InsetsBuilderBase does. */
package app.insets;

public class InsetsBuilderApi30 extends InsetsBuilderBase {
}
