/*
 * All state is in static fields, so the whole process shares one registry. The register and
 * setServiceN methods fill it, and the matching getters read it. Most slots stay null until their
 * module registers, and a later registration replaces the earlier one. The marketing and welive
 * setters wrap the given bus in a new proxy each time instead of storing it. init keeps only the
 * application context, so no screen is held.
 */
package unnamed;

import android.content.Context;

/**
 * Holds the entry point of each module (home, account, CRM, ERP, IM, marketing, welive, person, org
 * card) so that one module opens another's screens without depending on its classes. Modules
 * register their navigators at start-up; callers pass a ReportContext built from their campus
 * context.
 */
public class ServiceLocator {

    /**
     * Null until init runs, and then always the application context.
     */
    public static Context context;

    /**
     * These slots are null until their setters run. Nothing here checks or waits for registration.
     */
    public static HomeService homeService;
    public static CrmBus crmBus;
    public static ErpBusInterface erpBus;
    /**
     * Marketing and welive are wrapped in their proxies, so the getters never return null, even
     * before a module registers.
     */
    public static MarketingBus marketingBus = new MarketingBusProxy(null);
    public static ResponseListener weLiveBus = new WeLiveBusProxy(null);
    public static BusNavigation personBus;
    public static DefaultService accountBus;
    public static ImBus imBus;
    public static ResponseListener orgCardBus;
    /**
     * Event reports and the other-campus prompt; like marketing, never null.
     */
    public static Reporter bridgeProvider = new LogStoreProxy(null);
    /**
     * It has no setter, so the getter returns this instance unless the public field is reassigned.
     */
    public static AutoMessageService autoMessageService = new AutoMessageServiceImpl();

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void register(HomeService service) {
        homeService = service;
    }

    public static HomeService getCommandEngine() {
        return homeService;
    }

    public static void setService1(DefaultService bus) {
        accountBus = bus;
    }

    public static DefaultService getService1() {
        return accountBus;
    }

    public static void setService4(ImBus bus) {
        imBus = bus;
    }

    public static ImBus getService4() {
        return imBus;
    }

    public static void setService2(CrmBus bus) {
        crmBus = bus;
    }

    public static CrmBus getService2() {
        return crmBus;
    }

    /**
     * getService2, getMessageService and getRouter all return the same CRM bus.
     */
    public static CrmBus getMessageService() {
        return crmBus;
    }

    public static CrmBus getRouter() {
        return crmBus;
    }

    public static void setService3(ErpBusInterface bus) {
        erpBus = bus;
    }

    public static ErpBusInterface getService3() {
        return erpBus;
    }

    public static void setService6(MarketingBus bus) {
        // A proxy is made even for null, so getService6 stays non-null after setService6(null).
        marketingBus = new MarketingBusProxy(bus);
    }

    public static MarketingBus getService6() {
        return marketingBus;
    }

    public static void setService7(ResponseListener bus) {
        // As with marketing, a new proxy wraps the bus, so getService7 is never null.
        weLiveBus = new WeLiveBusProxy(bus);
    }

    public static ResponseListener getService7() {
        return weLiveBus;
    }

    public static void setService8(BusNavigation bus) {
        personBus = bus;
    }

    public static BusNavigation getService8() {
        return personBus;
    }

    /**
     * The same slot as getService8.
     */
    public static BusNavigation getRouterService() {
        return personBus;
    }

    public static void setService9(ResponseListener bus) {
        orgCardBus = bus;
    }

    public static ResponseListener getService9() {
        return orgCardBus;
    }

    public static AutoMessageService getAutoMessageService() {
        return autoMessageService;
    }

    /**
     * The home service: openHome is the way back to the home screen.
     */
    public static HomeService getMiniCampusService() {
        return homeService;
    }

    public static Reporter getBridgeProvider() {
        return bridgeProvider;
    }
}
