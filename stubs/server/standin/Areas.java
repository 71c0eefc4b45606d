package standin;

/**
 * Stand-in for the app's server: the areas it serves, one line each (an area's class registers its own paths).
 */
public class Areas {

    public static final Area[] ALL = {
            new MobileApi(),
            new RblApi(),
            new IPayApi(),
            new VouchersApi(),
            new PlanSheetApi(),
            new CdnApi(),
            new SpApi(),
            new BusApi(),
            new RechargeApi(),
            new EkoApi(),
            new PlanApi(),
            new AccountApi(),
            new ReportsApi(),
            new UsersApi(),
            new ProfileApi(),
            new PaymentApi(),
    };
}
