package standin;

/**
 * Stand-in for the app's server: the areas it serves, one line each (an area's class registers its own paths).
 */
public class Areas {

    public static final Area[] ALL = {
            new MobileApi(),
            new ReportsApi(),
            new UsersApi(),
    };
}
