/*
 * An ad source built from a position id that always reports itself unavailable and returns a null
 * item.
 */
package unnamed;

/**
 * 说明：空广告
 */
public class NullAdSource extends AdSourceBase {
    public NullAdSource(String pid) {
        super(pid);
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public AdSourceItem getItem() {
        return null;
    }
}
