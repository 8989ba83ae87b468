// Stand-in for the live-agent companion library (not served): the network the device is on.
package f.o.a.a.a.e.d.b;

public class ConnectivityInfo {

    private final NetworkType mType;
    private final RadioType mRadio;

    public ConnectivityInfo(NetworkType type, RadioType radio) {
        mType = type;
        mRadio = radio;
    }

    public NetworkType getType() {
        return mType;
    }

    public RadioType getRadio() {
        return mRadio;
    }
}
