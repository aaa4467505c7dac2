/* Stand-in for the obfuscated protobuf runtime that RelayProtos imports: MessageLite and its Builder. */
package talvator.BTECH_Relay_ATAK_Plugin;

import com.google.protobuf.ExtensionRegistryLite;

import java.io.IOException;

public interface lk {
    void N9(o8 output) throws IOException;

    int M5();

    lk.a W();

    lk.a G();

    eo<? extends lk> p1();

    interface a {
        lk F();

        lk T();

        lk.a clear();

        lk.a Q();

        lk.a Z(m8 input, ExtensionRegistryLite extensionRegistry) throws IOException;
    }
}
