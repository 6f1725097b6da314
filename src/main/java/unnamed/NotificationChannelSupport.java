package unnamed;

public class NotificationChannelSupport {
    /**
     * Nothing to prepare: the framework has channels from API 26 on, which the caller checks.
     */
    public static void initialize() {
    }
}
