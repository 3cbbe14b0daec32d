/* Stand-in for the futures library's lock-free queue part NodeHolder; AdHelper only passes it to its hooks. */
package app.futures;

public class NodeHolder {
}
