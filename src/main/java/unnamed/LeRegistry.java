/*
 * Process-wide singleton holding two NetworkRequester instances; INSTANCE is created when
 * InstanceHolder is first initialized, and both requesters are built along with it.
 */
package unnamed;

public class LeRegistry {


    public static final class InstanceHolder {
        public static final LeRegistry INSTANCE = new LeRegistry();

        public static LeRegistry getInstance() {
            return INSTANCE;
        }
    }

    public static LeRegistry getInstance(){
        return InstanceHolder.getInstance();
    }

    public NetworkRequester primary = new NetworkRequester();
    public NetworkRequester secondary = new NetworkRequester();

    public NetworkRequester getPrimary(){
        return primary;
    }

    public NetworkRequester getSecondary(){
        return  secondary;
    }

}
