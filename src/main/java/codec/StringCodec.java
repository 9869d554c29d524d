/*
 * Callers such as DeviceCheck route their literal strings through decode.
 */
package codec;

/**
 * Hidden-string table of the network SDK: hands back its argument.
 */
public abstract class StringCodec {
    public static String decode(String value) {
        return value;
    }
}
