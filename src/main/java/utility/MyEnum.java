package utility;

public class MyEnum {
    /**
     * Show: a progress dialog covers the screen while the request runs.
     */
    public enum displayProgress {
        Show
    }

    /**
     * mask: the request carries values that are not to be shown in clear.
     */
    public enum isMasking {
        mask
    }
}
