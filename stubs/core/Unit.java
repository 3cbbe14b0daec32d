/* Stand-in for the language runtime's unit value. */
package core;

public final class Unit {
    public static final Unit INSTANCE = new Unit();
}
