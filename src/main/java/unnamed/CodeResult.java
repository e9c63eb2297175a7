/*
 * Value holder whose integer state is one of the three constants below, optionally paired with
 * data.
 */
package unnamed;

public class CodeResult extends ValueHolder<Object> {
    public static final int STATE_NONE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_DONE = 2;

    public CodeResult(int state) {
        super(state);
    }

    public CodeResult(int state, Object data) {
        super(state, data);
    }
}
