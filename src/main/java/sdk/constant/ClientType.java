/*
 * Tags the client platform with a string code, "1" or "2", which getValue returns.
 */
package sdk.constant;

public enum ClientType {
    ANDROID("1"), IOS("2");

    public String value;

    ClientType(String value) {
        this.value = value;
    }

    public static ClientType[] allValues() {
        return new ClientType[]{
                ANDROID,
                IOS
        };
    }

    public String getValue() {
        return value;
    }
}
