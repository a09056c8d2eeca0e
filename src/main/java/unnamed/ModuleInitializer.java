/*
 * Eager singleton: when initialize is called, it registers new CrmBusImpl, ErpBusNavigator and
 * ImBusImpl instances in ServiceLocator's service slots 2, 3 and 4.
 */
package unnamed;

/**
 * Registers the CRM and ERP modules' navigators with ServiceLocator once the session starts.
 */
public class ModuleInitializer {

    public static final ModuleInitializer instance = new ModuleInitializer();

    public static ModuleInitializer getInstance() {
        return instance;
    }

    public void initialize() {
        ServiceLocator.setService2(new CrmBusImpl());
        ServiceLocator.setService3(new ErpBusNavigator());
        ServiceLocator.setService4(new ImBusImpl());
    }
}
