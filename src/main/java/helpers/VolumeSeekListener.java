package helpers;

/** The volume bar listener under the name the other version's screens use. */
public class VolumeSeekListener extends VolumeChangeListener {

    public VolumeSeekListener(Object host, int code) {
        super(host, code);
    }
}
