/* Stand-in for the protobuf runtime's invalid-data exception (bad UTF-8 and the like). */
package androidx.datastore.preferences.protobuf;

import java.io.IOException;

public class A_2 extends IOException {
    public A_2(String message) {
        super(message);
    }
}
