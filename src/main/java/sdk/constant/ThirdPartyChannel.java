/*
 * Names the two third-party channels by string, which getChannelName returns; allValues lists
 * both.
 */
package sdk.constant;

public enum ThirdPartyChannel {

    TAP("taptap"),
    HYKB("hykb");


    public String channelName;

    ThirdPartyChannel(String channelName) {
        this.channelName = channelName;
    }

    public static ThirdPartyChannel[] allValues() {
        return new ThirdPartyChannel[]{
                TAP,
                HYKB
        };
    }

    public String getChannelName() {
        return channelName;
    }
}
